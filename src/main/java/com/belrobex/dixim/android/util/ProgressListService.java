/*
 * Base Android service that works through a queue of ProgressItems one at a time. Subclasses
 * supply the items, the async task that processes one item, notification ids and event callbacks.
 * enqueueItem appends an item with a rising position and, if no item has status 2, marks it active
 * and posts a ProgressListUpdater. runItem sets status 2 and executes a task from createTask, and
 * finishItem closes the item and either runs the first item with status 0 or leaves foreground.
 * The items list is the lock for queue changes, and enqueueItem and finishItem end with a
 * broadcast on getBroadcastAction().
 */
package com.belrobex.dixim.android.util;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ProgressListService extends Service {
	/**
	 * Created in onCreate, so the list methods need the service created first. Access is guarded
	 * by synchronizing on the list itself.
	 */
	private volatile ArrayList<ProgressItem> items = null;
	/**
	 * Offset added to getNotificationBaseId() when cancelNotification runs; reset to 0 afterwards.
	 */
	private int notificationId = 0;
	/**
	 * Next position handed out by enqueueItem, starting at 1. removeItem finds items by this
	 * position.
	 */
	private int nextSequence = 1;
	
	private ProgressAsyncTask currentTask = null;
	private final Handler handler = new Handler();
	/**
	 * Set by enqueueItem when no item had status 2; runItem synchronizes on this object.
	 */
	volatile ProgressItem activeItem = null;
	/**
	 * Set when removeItem cancels a running task. It decides whether emptying the list stops the
	 * service or only releases the wake lock and leaves foreground.
	 */
	private boolean keepForeground = false;
	protected WakeLockManager notifier = null;
	
	private String broadcastAction = null;
	
	public abstract class ProgressListBinder extends Binder {
		public abstract ProgressListService getService();
	}
	
	public void setBroadcastAction(String broadcastAction){
		this.broadcastAction = broadcastAction;
	}
	
	@Override
	public void onCreate ()
	{
		// The manager gets broadcastAction as it stands at this moment, so only a value set before
		// onCreate reaches it.
		this.notifier = new WakeLockManager(this, broadcastAction);
		super.onCreate();
		this.items = new ArrayList<ProgressItem>();
	}
	
    
    @Override
    public int onStartCommand (Intent intent, int flags, int startId){
    	super.onStartCommand(intent, flags, startId);
    	// START_REDELIVER_INTENT makes the system restart a killed service and hand it its last
    	// intent again.
    	return START_REDELIVER_INTENT;
    }
	
	final void runItem(ProgressItem item) {
		synchronized(this.activeItem) {
			//アイテムステータスを変更
			item.setStatus(2);
			
			// The task is kept in currentTask so that removeItem can cancel it while the item has
			// status 2.
			currentTask = createTask(item);
			currentTask.execute();
		}
	}

	public void finishItem(ProgressItem completed, boolean removed) {
		ProgressItem nextItem = null;
		synchronized (items) {
			if (!removed) {
				// A finished item stays in the list with status 3. Transfer type 12 reports it as
				// failed instead of completed.
				completed.setStatus(3);
				if( completed.getTransferType() == 12)
				 {
					 onItemFailed();
				 }
				 else
				 {
					 onItemCompleted();
				 }
			} else{
				// A removed item leaves the list, so the search below cannot pick it again.
				items.remove(completed);
			}
			// Pick the first item still waiting in the queue
			Iterator<ProgressItem> it = items.iterator();
			while (it.hasNext()) {
				ProgressItem item = it.next();
				if (item.getStatus() == 0) {
					nextItem = item;
					break;
				}
			}

			// Cleared before the next item runs, because runItem assigns a new task.
			currentTask = null;

			if (nextItem != null) {
				// Starting the next item resets keepForeground, as enqueueItem does for a new
				// active item.
				keepForeground = false;
				runItem(nextItem);
			} else {
				// With nothing waiting, the service leaves foreground, drops the notification and
				// calls onIdle. It stops itself only when the list is empty, so finished items
				// with status 3 keep it running.
				stopForeground(true);
				cancelNotification();
				onIdle();

				// onItemRemoved fires only when the last finished item was removed and removeItem
				// did not set keepForeground.
				if (removed && !keepForeground) {
					onItemRemoved();
				}
				if (items.size() == 0) {
					stopSelf();
				}
			}
		}
		// The broadcast is sent after the lock is released.
		broadcastUpdate();
	}
    
	protected void onIdle() {
	}

	public void broadcastUpdate(){
		Intent updates = new Intent(getBroadcastAction());
		sendBroadcast(updates);
	}

	public void refreshNotification() {
		notifier.acquire();
	}
	

	/**
	 * Cancels the notification with id getNotificationBaseId() + notificationId, e.g. base 100 and
	 * offset 3 cancels 103. It then resets the offset, so the next cancel targets the base id.
	 */
	private void cancelNotification() {
    	((NotificationManager)getSystemService(NOTIFICATION_SERVICE)).
    	cancel(getNotificationBaseId() + notificationId);
    	notificationId = 0;
    }
    
    /**
     * Cancels by getNotificationType() alone, without the base id or offset that
     * cancelNotification uses.
     */
    public void clearNotification() {
    	((NotificationManager)getSystemService(NOTIFICATION_SERVICE)).
    		cancel(getNotificationType());
    }
    
    public int getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}


	public boolean removeItem(ProgressItem itemToRemove){
    	// The task is read once at entry, so the cancel below acts on the task that was current
    	// then.
    	ProgressAsyncTask task = currentTask;
    	boolean noMoreItems = false;
    	
    	// Make sure the item is still in the list
    	synchronized (items) {
    		boolean found = false;
    		for (ProgressItem i : items) {
    			// Presence is checked by position, not identity, so the caller may pass an object
    			// with the same position. The removal below still goes through equals.
    			if (i.getPosition() == itemToRemove.getPosition()) {
					found = true;
					break;
				}
			}
    		
    		if (!found){
    			Log.i("ProgressListService","removeProgressItem not found index="+itemToRemove.getPosition());
    			return false;
    		}
    	}
    	
    	//ステータスがダウンロード中の場合は、ダウンロード処理をキャンセル
    	if (itemToRemove != null && itemToRemove.getStatus() == 2 && task != null) {
    		// Reached only for an item with status 2 while a task exists. keepForeground then
    		// stays true until another item is started.
    		task.cancelTask();

    		this.keepForeground = true;
    	}

    	// listからアイテムを削除
    	synchronized (items) {
    		items.remove(itemToRemove);
    		if (items.size() == 0) {
    			noMoreItems = true;
    		}
		}
    	
    	// Once the list is empty, the service stops at once unless a running task was cancelled.
    	// In that case it releases the wake lock and leaves foreground instead.
    	if (!keepForeground && noMoreItems) {
    		stopSelf();
    	}
    	if (keepForeground && noMoreItems) {
    		this.notifier.release();
    		stopForeground(true);
    	}
    	
		return true;
    }
    
    public void removeAllItems() {
    	synchronized (items) {
        	// Walks backwards so that removals do not shift the indexes still to visit. The
        	// monitor is reentrant, so removeItem can lock the list again.
        	for (int i=items.size()-1; i>=0; --i) {
        		removeItem(items.get(i));
        	}
		}
    }
    
    public ProgressItem findItem(String uuid) {
    	ProgressItem res = null;
    	if (uuid != null) {
        	synchronized (items) {
				for (ProgressItem item : items) {
					// Matches uuid against getObjectId; a null uuid finds nothing.
					if (uuid.equals(item.getObjectId())) {
						res = item;
						break;
					}
				}
			}
    	}
    	return res;
    }
    
    public void clearQueue(){
    	synchronized (items) {
        	for (int i=items.size()-1; i>=0; --i) {
        		removeItem(getItem(i));
        	}
		}
    }
    
    protected boolean isQueued(DidlObjectInfo info) {
    	boolean res = false;
    	synchronized (items) {
    		for (ProgressItem item : items) {
    			// An item counts as queued while its status is not 3, so a URL whose item has
    			// finished can be queued again. A null resource URL never matches.
    			if (info.getResourceUrl() != null && info.getResourceUrl().equals(item.getResourceUrl()) && item.getStatus() != 3) {
            		res = true;
            		break;
        		}
    		}
		}
    	return res;
    }
	
	public ProgressItem getItem(int index){
		ProgressItem item = null;
		synchronized (items) {
			// An index at or past the end returns null; a negative index reaches items.get and
			// throws.
			if (index < items.size()) {
				item = items.get(index);
			}
		}
		return item;
	}
	
	public int getItemCount(){
		int count = 0;
		synchronized (items) {
			count = items.size();
		}
		return count;
	}
	
	protected void enqueueItem(ProgressItem newItem){
		
		synchronized (items) {
			// Add the new item to the end
			newItem.setPosition(nextSequence);
			items.add(newItem);
			++nextSequence;

			// If nothing else is downloading, set the new item to be the active one
			boolean otherItemDownloading = false;
			Iterator<ProgressItem> it = items.iterator();
			while (it.hasNext()) {
				ProgressItem existingItem = it.next();
				if (existingItem.getStatus() == 2) {
					otherItemDownloading = true;
					break;
				}
			}
			if (!otherItemDownloading) {
				keepForeground = false;
				this.activeItem = newItem;
				this.activeItem.setStatus(2);
				// The start is posted to the handler, so it runs later on the handler's thread
				// instead of inside this lock.
				handler.post(new ProgressListUpdater(this));
			}
		}
		
		// Make sure the service will start
	    startService(createServiceIntent());
	    this.broadcastUpdate();
    	
	    Thread.yield();
	}
	
    
	public void enqueueInfo(DidlObjectInfo objectInfo) {
        enqueueItem(createItem(objectInfo));
    }
    
    public void enqueueUri(String uri, String microJpegUri, String thumbUri) {
        enqueueItem(createItemFromUri(uri, microJpegUri, thumbUri));
    }
    
    public abstract int getNotificationType();
    protected abstract ProgressItem createItem(DidlObjectInfo objectInfo);
    protected abstract ProgressItem createItemFromUri(String uri, String microJpegUri, String thumbUri);
    protected abstract ProgressAsyncTask createTask(ProgressItem item);
    public abstract int getNotificationBaseId();
    protected abstract void onItemStarted();
    protected abstract void onItemCompleted();
    protected abstract void onItemFailed();
    protected abstract void onItemRemoved();
    protected abstract Intent createServiceIntent();
    public abstract String getNotificationTitle();
    protected abstract String getBroadcastAction();
    public abstract String getProgressActivityPackageName();
    public abstract String getProgressActivityClassName();
}
