/*
 * Models a play list whose items are loaded lazily from a bound DMP service. The constructor makes
 * one empty playItems slot per item, stores the starting item from the player options and binds
 * the service. Callers work with positions, which order maps to playItems slots and which
 * shuffling or sorting reorders. next, previous and requestItem start AcquireItemTask or
 * RequestItemTask; these dispatch a loaded item or call onBrowseRequested, and browse replies fill
 * the slot in serviceListener and notify the listeners. next and previous do nothing while
 * busyState is busy, and unbind releases the service binding.
 */
package com.belrobex.dixim.android.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.belrobex.dixim.android.player2.IDmpService;
import com.belrobex.dixim.android.player2.IDmpServiceListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A play-list model.
 */
public abstract class PlayList {
    /**
     * Event index should be handled.
     */
    public static final int EVENT_INDEX = 0;

    /**
     * Event item should be handled.
     */
    public static final int EVENT_ITEM = 1;

    public static final int EVENT_ALL = 2;

    public static final String PLAY_LIST_TYPE_KEY = "playListType";
    public static final String BROWSE_CONTAINER_KEY = "browseContainer";

    /**
     * Type tags returned by PlaylistInfo.getType; create picks the subclass to build from them.
     */
    public static final String VIDEO_HISTORY_TYPE = "videoPlaybackHistory";
    public static final String MUSIC_HISTORY_TYPE = "musicPlaybackHistory";
    public static final String PHOTO_HISTORY_TYPE = "photoPlaybackHistory";

    /**
     * Listener to handle play-list events.
     */
    private PlayListListener playListListener;

    /**
     * Listener to handle item update events.
     */
    private ItemUpdateListener itemListener;

    /**
     * Listener to handle index changed events.
     */
    private IndexChangeListener indexListener;

    /**
     * Returned by getItems; the constructor only clears it.
     */
    protected List loadedItems;
    /**
     * Raw playItems slots with a browse request in flight, added in onBrowseRequested and removed
     * when browseFinished arrives for that slot.
     */
    protected List requestedIndices;
    protected ContextWrapper context;
    /**
     * Set by PlayListServiceConnection on connect and cleared on disconnect or unbind; while it is
     * null no browse requests are sent.
     */
    protected IDmpService dmpService;
    protected String containerId;
    protected int rating;
    /**
     * A position in order, not a playItems slot; AcquireItemTask, selectItem, setShuffleEnabled
     * and the clamping steps also write it.
     */
    int currentIndex;

    private MediaInfoFilter mediaFilter;

    private boolean repeatEnabled;
    private boolean shuffleEnabled;

    // In shuffle mode order will not be sorted.
    List<Integer> order;


    private ServiceConnection serviceConnection;
    protected IDmpServiceListener.Stub serviceListener;
    /**
     * True from bindService until unbind or a service disconnect; unbind does nothing while it is
     * false.
     */
    boolean bound;

    /**
     * STATE_BUSY while AcquireItemTask waits for its target item; it returns to idle on selection,
     * on a browse reply for that item, on a failed browse, on a filter rejection or on cancelLoad.
     */
    int busyState;

    /**
     * One slot per item in original order, holding PlayListItem entries or null until loaded; the
     * item at position p is playItems.get(order.get(p)).
     */
    List playItems;

    /**
     * Subclasses return their own PlaylistInfo subtype describing the current state, which create
     * maps back to the same subclass.
     */
    public abstract PlaylistInfo getParams();

    protected PlayList(ContextWrapper context, Bundle playerOptions, PlaylistInfo playlistInfo) {
        containerId = null;
        loadedItems = new ArrayList();
        requestedIndices = new ArrayList();
        dmpService = null;
        rating = 0;
        currentIndex = 0;

        repeatEnabled = false;
        shuffleEnabled = false;

        bound = false;
        busyState = AcquireItemTask.STATE_IDLE;

        serviceConnection = new PlayListServiceConnection(this);

        serviceListener = new PlayListBrowseListener(this) {
            public void browseFinished(int index, Bundle result) throws RemoteException {
                // Removed first, so the slot can be requested again even when the reply is out of
                // range or empty.
                requestedIndices.remove(Integer.valueOf(index));
                if (index < 0 || index >= playItems.size()) {
                    return;
                }
                PlayListItem item = new PlayListItem(result);
                // index is the playItems slot; position is what the listeners receive.
                int position = order.indexOf(index);
                if (item.getMediaInfo() == null) {
                    // the item could not be browsed, so it is skipped from now on
                    item.setStatus(ItemStatus.COULD_NOT_ACQUIRED);
                    playItems.set(index, item);
                    busyState = AcquireItemTask.STATE_IDLE;
                    // The index listener learns which position failed; nextIndex and previousIndex
                    // skip it from now on.
                    notifyIndexChanged(EVENT_ITEM, position);
                    return;
                }
                item.setStatus(ItemStatus.ACQUIRED);
                playItems.set(index, item);
                // Only the item AcquireItemTask is waiting for gets selected. For example, while
                // busy with currentIndex 3, a reply for position 3 goes through dispatchMediaInfo,
                // and a reply for position 5 only goes to dispatchItemUpdate.
                if (busyState == AcquireItemTask.STATE_BUSY && position == currentIndex) {
                    busyState = AcquireItemTask.STATE_IDLE;
                    dispatchMediaInfo(item.getMediaInfo());
                } else {
                    dispatchItemUpdate(item.getMediaInfo());
                }
            }

            public void parentalControlUpdate(Intent intent) throws RemoteException {
            }
        };

        // A total of 0 passes this check, but the set at getPosition below then throws
        // IndexOutOfBoundsException because playItems is empty.
        if (playlistInfo.getTotal() < 0)
            throw new IllegalArgumentException();

        this.context = context;

        // A missing rating option gives 0; the value is sent with every browse request.
        rating = playerOptions.getInt("com.belrobex.dixim.android.secureplayer.VideoPlayerActivity.OPTION_RATING", 0);
        playItems = new ArrayList();
        order = new ArrayList<Integer>();
        // For example, a total of 3 gives playItems [null, null, null] and order [0, 1, 2], so
        // each slot starts equal to its position.
        for (int i = 0; i < playlistInfo.getTotal(); i++) {
            playItems.add(null);
            order.add(new Integer(i));
        }

        // The starting item is already known, so it fills its slot without a browse; getPosition
        // must lie in 0..total-1.
        PlayListItem item = new PlayListItem(playerOptions);
        playItems.set(playlistInfo.getPosition(), item);
        currentIndex = playlistInfo.getPosition();

        loadedItems.clear();
        requestedIndices.clear();
        containerId = playlistInfo.getSortCriteria();

        Intent intent = new Intent();
        intent.setClassName(
            "com.belrobex.dixim.android.dmp.fujitsu.q5",
            "com.belrobex.dixim.android.player2.DmpService");
        // bound is set before bindService so unbind can undo the binding even before
        // onServiceConnected; dmpService stays null until that callback.
        bound = true;
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Any type other than the three history tags is treated as a browse container; params of the
     * wrong class for their type fail with ClassCastException.
     */
    public static PlayList create(ContextWrapper context, Bundle playerOptions, PlaylistInfo playlistInfo){
        if (playlistInfo.getType().equals(MUSIC_HISTORY_TYPE)){
            return new MusicPlayList(context, playerOptions, (MusicPlayListParams)playlistInfo);
        } else if (playlistInfo.getType().equals(PHOTO_HISTORY_TYPE)){
            return new PhotoPlayList(context, playerOptions, (PhotoPlayListParams)playlistInfo);
        } else if (playlistInfo.getType().equals(VIDEO_HISTORY_TYPE)){
            return new VideoPlaybackHistoryLoader(context, playerOptions, (VideoPlaybackHistory)playlistInfo);
        } else {
            return new BrowseRequestTask(context, playerOptions, (BrowseContainerParams)playlistInfo);
        }
    }

    public void unbind() {
        if (context != null && bound) {
            context.unbindService(serviceConnection);
            bound = false;
            // Cleared so no more browse requests are sent after unbinding.
            dmpService = null;
        }
    }

    /**
     * Called from the tasks' background threads with a raw playItems slot whose item is not loaded
     * or has no resource URL.
     */
    protected abstract void onBrowseRequested(int index);

    private int currentOrderIndex() {
    	return getOrderIndex(currentIndex);
	}

	/**
	 * Maps a position to its playItems slot; a position outside order throws
	 * IndexOutOfBoundsException.
	 */
	protected int getOrderIndex(int i) {
		return order.get(i);
	}

    /**
     * getIndex is taken as a playItems slot and mapped back to its position, giving -1 if it is
     * not in order.
     */
    public int indexOf(MediaInfo mediaInfo) {
        return order.indexOf(mediaInfo.getIndex());
    }

	public MediaInfo getCurrentMediaInfo() {
        PlayListItem item = (PlayListItem)playItems.get(currentOrderIndex());
        return item == null ? null : item.getMediaInfo();
    }

    public MediaInfo getMediaInfo(int position) {
        PlayListItem item = (PlayListItem)playItems.get(getOrderIndex(position));
        return item == null ? null : item.getMediaInfo();
    }

    /**
     * Needs a loaded item: for an unloaded one, getMediaInfo returns null and this throws
     * NullPointerException.
     */
    public boolean isPlayable(int position) {
        return getMediaInfo(position).sortEncryptedDataFirst();
    }

    /**
     * Does nothing for an unloaded item.
     */
    public void setPlayable(int position, boolean playable) {
        if(getMediaInfo(position)!=null)
        	getMediaInfo(position).booleanToString(playable);
    }

	/**
	 * Only items whose browse failed count; a slot that is still null does not.
	 */
	private boolean isUnavailable(int position) {
		PlayListItem item = (PlayListItem)playItems.get(getOrderIndex(position));
        return item == null ? false : item.getStatus() == ItemStatus.COULD_NOT_ACQUIRED;
    }

	/**
	 * Scans forward from position+1 and then wraps from 0 up to position-1. It returns the first
	 * position that is not unavailable and is either unloaded or passes sortEncryptedDataFirst;
	 * unloaded ones are fetched by AcquireItemTask once chosen. Example: size 4, position 2,
	 * position 3 unavailable, position 0 unloaded gives 0; -1 if no other position qualifies.
	 */
	public int nextIndex(int position) {
        for (int i = position + 1; i<order.size(); i++) {
            if (!isUnavailable(i) && (getMediaInfo(i) == null ||
            		getMediaInfo(i).sortEncryptedDataFirst())) {
                return i;
            }
        }
        for(int i = 0; i<position; i++){
        	if(!isUnavailable(i) && (getMediaInfo(i) == null ||
            		getMediaInfo(i).sortEncryptedDataFirst())){
        		return i;
        	}
        }
        return -1;
	}

	/**
	 * Mirror of nextIndex: scans backward from position-1, then wraps down from the end to
	 * position+1, returning -1 when no other position qualifies.
	 */
	public int previousIndex(int position) {
        for (int i = position - 1; i >= 0; i--) {
            if (!isUnavailable(i) && (getMediaInfo(i) == null ||
            		getMediaInfo(i).sortEncryptedDataFirst())) {
                return i;
            }
        }
        for(int i = order.size()-1; i>position; i--){
        	if(!isUnavailable(i) && (getMediaInfo(i) == null ||
            		getMediaInfo(i).sortEncryptedDataFirst())){
        		return i;
        	}
        }
        return -1;
	}

	/**
	 * Falls back to 0 when no position qualifies.
	 */
	private int firstPlayableIndex() {
        for (int i = 0; i<order.size(); i++) {
            if (!isUnavailable(i) && (getMediaInfo(i) == null ||
            		getMediaInfo(i).sortEncryptedDataFirst())) {
                return i;
            }
        }
        return 0;
	}

	/**
	 * Falls back to the last position, which is -1 for an empty list.
	 */
	private int lastPlayableIndex() {
        for (int i = order.size()-1; i>=0; i--) {
            if (!isUnavailable(i) && (getMediaInfo(i) == null ||
            		getMediaInfo(i).sortEncryptedDataFirst())) {
                return i;
            }
        }
        return order.size()-1;
	}


    public int getCurrentIndex() {
        return currentIndex;
    }

    public List getItems() {
        return loadedItems;
    }

    /**
     * Converts pending slots to positions as they are now, so after a shuffle the values follow
     * the new order.
     */
    public List getRequestedIndices() {
        List l = new ArrayList();
        for (Iterator iter = requestedIndices.iterator(); iter.hasNext();) {
        	Integer requestedIndex = (Integer) iter.next();
        	l.add(new Integer(order.indexOf(requestedIndex)));
        }
        return l;
    }

    /**
     * Takes a position. Only a loaded item with a non-null resource URL becomes current and goes
     * to the listener; in every other case it returns false with currentIndex unchanged, and
     * AcquireItemTask then browses for the item.
     */
    public final boolean selectItem(int index) {
        PlayListItem playListEntry = (PlayListItem)playItems.get(getOrderIndex(index));
        
        if (playListEntry == null){
            return false;
        } else {
        	MediaInfo mediaInfo = playListEntry.getMediaInfo();
            if (mediaInfo == null) {
                return false;
            } else {
                if (mediaInfo.getResourceUrl() != null) {
                    currentIndex = index;
                    dispatchMediaInfo(mediaInfo);
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

	/**
	 * Compares against the first qualifying position, so leading unavailable items count as
	 * already passed.
	 */
	private boolean isAtFirst() {
		return getCurrentIndex() <= firstPlayableIndex();
	}

	private boolean isAtLast() {
		return getCurrentIndex() >= lastPlayableIndex();
	}

    /**
     * With no way forward the listener gets onEndReached. Otherwise, while idle, it picks the next
     * qualifying position, converts it to a slot and starts AcquireItemTask. It returns false when
     * busy or when nothing qualifies.
     */
    public boolean next() {
        if(!canGoNext()){
        	notifyEndOfList();
        } else {
            int i = -1;
            if (busyState == AcquireItemTask.STATE_IDLE) {
                // A one-item list has no other position for nextIndex to find, so with repeat on
                // it replays position 0 if that item is playable.
                if(isRepeatEnabled() && order.size() == 1) {
                    if (isPlayable(currentIndex)) {
                        i = 0;
                    }
                } else {
                    i = nextIndex(currentIndex);
                }
                if (i >= 0) {
                    // The task takes a raw slot and maps it back to a position itself.
                    i = getOrderIndex(i);
                    if (i >= 0){
                        new AcquireItemTask(this, i).execute(new Integer(i));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unlike next, it has no one-item repeat case and sends no notification at the start of the
     * list.
     */
    public boolean previous() {
        if (canGoPrevious() && busyState == AcquireItemTask.STATE_IDLE) {
        	int i = previousIndex(currentIndex);
            if (i >= 0 ){
            	i = getOrderIndex(i);
            	if (i >= 0){
            		new AcquireItemTask(this, i).execute(new Integer(i));
            		return true;
            	}
            }
        }
        return false;
    }

    public int size() {
        return playItems.size();
    }

    public String getContainerId() {
        return containerId;
    }

    /**
     * Does nothing unless both a listener and a filter are set. An item the filter rejects is
     * marked unplayable at currentIndex and the busy state ends. If the skip filter also rejects
     * it, the index listener gets EVENT_INDEX with -1 and currentIndex is clamped to the first or
     * last qualifying position.
     */
    void dispatchMediaInfo(MediaInfo mediaInfo) {
        if (playListListener != null && mediaFilter != null) {
            if (mediaFilter.matches(mediaInfo)) {
                playListListener.onItemSelected(mediaInfo);
            } else {
            	//set item as unplayable
            	setPlayable(currentIndex, false);
            	busyState = AcquireItemTask.STATE_IDLE;
            	if(skipFilter != null && !skipFilter.accepts(mediaInfo)){
                    notifyIndexChanged(EVENT_INDEX, -1);
                    if (isAtFirst()) {
                        currentIndex = firstPlayableIndex();
                    } else if (isAtLast()) {
                        currentIndex = lastPlayableIndex();
                    }
            	}
            }
        }
    }

    private void notifyEndOfList() {
		if (playListListener != null) {
            // Only moves currentIndex to the last qualifying position when a listener is
            // registered.
            currentIndex = lastPlayableIndex();
            playListListener.onEndReached();
        }
	}

    /**
     * Items the filter rejects are reported as EVENT_ITEM index changes rather than item updates;
     * items whose slot has no position are dropped.
     */
    void dispatchItemUpdate(MediaInfo mediaInfo) {
        if (itemListener != null && mediaFilter != null){
            int index = order.indexOf(mediaInfo.getIndex());
            if (index >= 0){
                if (!mediaFilter.matches(mediaInfo)) {
                    notifyIndexChanged(EVENT_ITEM, index);
                } else {
                    itemListener.onItemUpdated(mediaInfo, index);
                }
            }
        }
    }

    void notifyIndexChanged(int eventType, int row){
        if (indexListener != null) {
            indexListener.onIndexChanged(eventType, row);
        }
    }

    /**
     * Sets the {@code PlayListListener} for this model.
     * @param playListListener the listener to be registered
     */
    public void setPlayListListener(PlayListListener playListListener){
        this.playListListener = playListListener;
    }

    /**
     * Sets the {@code MediaInfoFilter} for this model, used to
     * determine whether an item should be handled by a
     * {@code PlayListListener}.
     * @param filter the filter to be used
     */
    public void setMediaFilter(MediaInfoFilter filter){
        this.mediaFilter = filter;
    }

    /**
     * Sets the {@code ItemUpdateListener} for this model, used to
     * notify when an item has been updated.
     * @param listener the listener to be registered
     */
    public void setItemListener(ItemUpdateListener listener){
        this.itemListener = listener;
    }

    /**
     * Sets the {@code IndexChangeListener} for this model, used
     * to notify when an index has been changed.
     * @param listener the listener to be registered
     */
    public void setIndexListener(IndexChangeListener listener){
        this.indexListener = listener;
    }

    /**
     * Optional; while it is null, items the filter rejects never trigger the clamping in
     * dispatchMediaInfo.
     */
    SkipPredicate skipFilter;
    /**
     * Sets the {@code SkipPredicate} for this model. This
     * determines which items should be skipped.
     * @param filter the filter used to skip items in the play list
     */
    public void setSkipFilter(SkipPredicate filter){
        this.skipFilter = filter;
    }

    public void setRepeatEnabled(boolean repeat) {
        repeatEnabled = repeat;
    }

    public boolean isRepeatEnabled() {
        return repeatEnabled;
    }

    public void setShuffleEnabled(boolean shuffle) {
        shuffleEnabled = shuffle;
        // Shuffling keeps the current slot at position 0. For example, order [0,1,2,3] with
        // currentIndex 2 holds slot 2; a shuffle to [3,2,0,1] followed by the swap gives [2,3,0,1]
        // and currentIndex 0.
        if (shuffle) {
        	int currentItem = currentOrderIndex();
        	Collections.shuffle(order);
        	//make sure current item is first
        	Collections.swap(order, 0, order.indexOf(currentItem));
        	//set current index to first element in ArrayList
        	currentIndex = 0;
        } else {
			// Sorting restores the identity order, where a slot equals its position, so the old
			// slot becomes the new position. For example, order [2,0,1] with currentIndex 1 means
			// slot 0, and after sorting currentIndex is 0.
			int oldCurrentIndex = currentOrderIndex();
			Collections.sort(order);
			currentIndex = oldCurrentIndex;
        }
    }

    public boolean isShuffleEnabled() {
        return shuffleEnabled;
    }

    /**
     * Repeat always allows moving on; otherwise the current position must come before the last
     * qualifying one.
     */
    public boolean canGoNext() {
        return !isAtLast() || isRepeatEnabled();
    }

    public boolean canGoPrevious() {
        return !isAtFirst() || isRepeatEnabled();
    }

    /**
     * Request that the item in this model for the given index is
     * loaded into memory as soon as possible. This is only a
     * request and not required for this operation to succeed.
     * @param index the index of the item to ensure is loaded
     * into memory
     */
    public void requestItem(int index) {
        // Accepts positions 0..size-1 and passes the slot to the task, which maps it back to a
        // position.
        if (index >= 0 && index+1 <= playItems.size()){
        	int i = getOrderIndex(index);
            if (i >= 0){
        		new RequestItemTask(this).execute(new Integer(i));
        	}
        }
    }

    /**
     * Same loaded-item and resource-URL test as selectItem, but it reports through
     * dispatchItemUpdate without touching currentIndex; RequestItemTask browses when this returns
     * false.
     */
    final boolean tryDispatchItem(int index) {
        PlayListItem playListEntry = (PlayListItem)playItems.get(getOrderIndex(index));
        if (playListEntry == null) {
            return false;
        } else {
        	MediaInfo mediaInfo = playListEntry.getMediaInfo();
                if (mediaInfo == null) {
                 return false;
                } else {
                    if (mediaInfo.getResourceUrl() != null){
                        dispatchItemUpdate(mediaInfo);
                        return true;
                    } else {
                        return false;
                    }
                }
	    }
	}

}
