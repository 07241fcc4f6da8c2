/*
 * Shows playback history entries in a switchable list and lets the user play them on this device
 * or on a renderer, or upload them through a bound upload service. onActivityCreated binds the
 * upload service, loads the list from the subclass's getSwitcher, registers for device added and
 * removed broadcasts, and adds the menu actions. isListShown then queues one metadata browse per
 * item, but only once the host activity has a DMP service, and the populated flag stops it from
 * doing so again until onPause or updateGridColumns clears it. A click passes through accept and
 * then takes either the local path (warning dialog, resource selector or data-usage check, then
 * startPlayerForResult) or the renderer path (a direct play intent or DmrListActivity).
 * onActivityResult forwards switch results to DmrListActivity and turns upload choices into upload
 * service items.
 */
package com.belrobex.dixim.android.player2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrobex.dixim.android.definitions.ResultCode;
import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.dmp.customize.ResInfoAdapter;
import com.belrobex.dixim.android.dmp.selector.DlnaSelector;
import com.belrobex.dixim.android.dmp.selector.SelectorFactory;
import com.belrobex.dixim.android.dms.IDmsService;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.BrowseRequest;
import com.belrobex.dixim.android.util.DeviceDatabase;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DidlObjectInfoIntent;
import com.belrobex.dixim.android.util.DisplayUtils;
import com.belrobex.dixim.android.util.MediaItem;
import com.belrobex.dixim.android.util.MessageDialogFragment;
import com.belrobex.dixim.android.util.PlaylistInfo;
import com.belrobex.dixim.android.util.ResInfo;
import com.belrobex.dixim.android.util.customize.MultiResSelectorDialogFragment;
import com.belrobex.dixim.android.util.customize.ResInfoComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PlaybackHistoryFragment extends SwitchableListFragment
{
    /**
     * Extra key under which the chosen PlaybackItem is read back from an upload result.
     */
    private static final String PLAYBACK_HISTORY_ITEM_KEY = "playbackhistorydidlitem";
    /**
     * Request code that onActivityResult uses to recognise upload results; results with other
     * codes that are not switch results go to the superclass.
     */
    private static final int UPLOAD_REQUEST_CODE = 1104;

    /**
     * Set once browse requests have been queued for the current items, so isListShown does not
     * queue them again; onPause and updateGridColumns reset it.
     */
    private boolean populated;

    /**
     * One receiver serves both device broadcasts and is unregistered in onDestroy.
     */
    private PlaybackRefreshReceiver receiver = new PlaybackRefreshReceiver(this);

    /**
     * Current list from getSwitcher; it is replaced on each repopulate and cleared under its own
     * lock in onDestroy.
     */
    List items;
    /**
     * Requests already handed to DmpHelper.browseMetadata; queueRequest adds to it before the
     * browse starts.
     */
    final List activeRequests = Collections.synchronizedList(new ArrayList());
    /**
     * Requests waiting their turn; scheduleScrollLoad takes them one at a time from the front.
     */
    final List pendingRequests = Collections.synchronizedList(new ArrayList());

    protected abstract List getSwitcher();
    protected abstract PlaylistInfo showView(int position);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The connection object is unbound in onDestroy only if serviceBound has been set by then.
        Intent intent = new Intent(IUploadService.class.getName())
            .setClass(getApp(), UploadService.class);
        getApp().bindService(
                intent, serviceConnection, Context.BIND_AUTO_CREATE);

        // Cleared so that the next isListShown call queues browses for the freshly loaded list.
        populated = false;
        items = getSwitcher();
        setItems(items);

        if (getItems().isEmpty()) showEmptyState();
        registerReceiver2(receiver,
                new IntentFilter(DmpService.DEVICE_ADDED_ACTION));
        registerReceiver2(receiver,
                new IntentFilter(DmpService.DEVICE_REMOVED_ACTION));
        
        // Each action is given this fragment and appended to menuActions, so their order here is
        // the order they are added.
        PlayGuidanceAction playAction = new PlayGuidanceAction(this);
        menuActions.add(playAction);

        ResumeGuidanceAction resumeAction = new ResumeGuidanceAction(this);
        menuActions.add(resumeAction);

        RemotePlayGuidanceAction remotePlayAction = new RemotePlayGuidanceAction(this);
        menuActions.add(remotePlayAction);
        
        RemoteResumeGuidanceAction remoteResumeAction = new RemoteResumeGuidanceAction(this);
        menuActions.add(remoteResumeAction);

        UploadGuidanceAction uploadAction = new UploadGuidanceAction(this);
        menuActions.add(uploadAction);

        DeleteGuidanceAction deleteAction = new DeleteGuidanceAction(this);
        menuActions.add(deleteAction);
        
        DownloadGuidanceAction downloadAction = new DownloadGuidanceAction(this);
        menuActions.add(downloadAction);

        InfoGuidanceAction infoAction = new InfoGuidanceAction(this);
        menuActions.add(infoAction);

    }

    /**
     * Sends the item to DmrListActivity to pick a renderer. The intent carries the item id, the
     * list size and the playlist that showView builds for the item's index. For video items with
     * an available condition it also carries a resume position from CustomizeFactory.queryCount,
     * and 0 otherwise; non-video items get no seek extra at all.
     */
    void startPlayback(PlaybackItem item, ContextCondition condition)
    {
        int seek;

        DidlObjectInfo info = item.getInfo();
        DidlObjectInfoIntent intent = new DidlObjectInfoIntent(
                null, item.getItemId(), getItems().size(), "", info);
        // indexOf gives -1 for an item no longer in the list, and showView receives that value
        // unchanged.
        intent.putExtra("palylistInfo", showView(getItems().indexOf(item)));

        intent.putExtra("recordingPlaybackHistory", false);
        
        if ((null != info) && info.isVideoItem())
        {
            if (condition == null ||
                    !condition.isAvailable(getActivity()))
                seek = 0;
            else
                seek = CustomizeFactory.queryCount(getResolver(), info);

            intent.putExtra("seekToMSec", seek);
        }

        intent.setClass(getActivity(), DmrListActivity.class);
        startActivity(intent);
    }

    /**
     * Reloads the items and queues one browse per index, skipping all work once populated is set.
     * If the host has no DMP service yet, populated stays false, so a later call (for example from
     * onBindingChanged) tries again.
     */
    public void isListShown()
    {
        if (populated) return;

        items = getSwitcher();
        setItems(items);

        // setupAdapters only casts the host activity, so this fragment must live in a
        // PlaybackHistoryTabHostActivity.
        PlaybackHistoryTabHostActivity activity = setupAdapters();
        if (activity.getDmpService() != null)
        {
            for (int i = 0; i < items.size(); i++)
            {
                // queueRequest returns false and keeps nothing when the item's device is
                // unavailable, so such rows get no browse.
                queueRequest(new ObjectBrowseListener(
                            this, (PlaybackItem)items.get(i), i));
            }

            populated = true;
        }
    }

    final void updateGridColumns()
    {
        // Forces a full reload by clearing the guard before calling isListShown.
        populated = false;
        isListShown();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // A resumed fragment therefore browses its items again on the next isListShown.
        populated = false;
    }

    /**
     * The item must have metadata, must not come from the device whose UDN cancelScrollLoad
     * returns, and must have a resource DlnaSelector reports as playable and none protected.
     */
    boolean isQueueable(PlaybackItem item)
    {
        return item.getInfo() != null &&
                !isCurrentDeviceItem(item) &&
                DlnaSelector.hasPlayableUnprotected(item.getResources());
    }

    @Override
    public boolean accept(MediaItem item)
    {
        PlaybackItem playbackItem = (PlaybackItem)item;

        if (playbackItem.getInfo() == null) return false;

        if (SettingsActivity.isPlayerLocal(getActivity()))
            return playbackItem.hasDetails();
        else
        {
            String selectedDmr = DmpHelper.getDmr();

            // With no renderer chosen, handleItemClick sends the item to DmrListActivity, where
            // one can be picked.
            if (selectedDmr == null) return true;

            DidlObjectInfo info = playbackItem.getInfo();

            return DmpHelper.canPlay(selectedDmr,
                    info.getDidlXml(), info.getIndexInXml().intValue());
        }
    }

    @Override
    protected int getBackgroundResId()
    {
        return R.drawable.playback_history_list_background;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
        PlaybackItem item = (PlaybackItem)getItems().get(info.position);

        // Null rows and VideoItem rows count as placeholders and get no context menu.
        if (isPlaceholder(item)) {
            return;
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    protected void showEmptyState()
    {
        TextView dmpTextView = (TextView)findViewById(R.id.no_content_text_view);
        dmpTextView.setVisibility(View.VISIBLE);
        dmpTextView.setText(R.string.no_playback_history);
    }

    @Override
    protected void onLoadStarted()
    {
        // Hands the current list back to the base class each time loading starts.
        setItems(items);
    }

    @Override
    protected void onItemsLoaded() {}

    @Override
    protected boolean isGridDefault()
    {
        return false;
    }

    private ServiceConnection serviceConnection = new UploadServiceConnection(this);
    IUploadService uploadService = null;
    boolean serviceBound = false;

    /**
     * Browses the item's metadata with the "*" filter, which asks the server for all properties,
     * and uses the listener as the callback. It returns false without touching either queue when
     * DmpHelper reports the device unavailable.
     */
    private boolean queueRequest(ObjectBrowseListener request)
    {
        if (!DmpHelper.isDeviceAvailable(request.item.getItemId()))
            return false;

        activeRequests.add(request);

        DmpHelper.browseMetadata(new BrowseRequest(request.item.getItemId(),
                request.item.getUrl(), "*"), request,
                CustomizeFactory.buildOptionalList(request.item.getItemId()));

        return true;
    }

    final void scheduleScrollLoad()
    {
        // The head request is removed before queueRequest runs, so a request whose device is gone
        // is dropped rather than put back.
        if (!pendingRequests.isEmpty())
            queueRequest((ObjectBrowseListener)pendingRequests.remove(0));
    }

    /**
     * Asks for confirmation only when the intent marks a remote device as connected and the user
     * has not hidden the data-usage play message; the dialog's dismiss callback then runs
     * PlaybackIntentRunnable with the same intent.
     */
    protected void playWithDataWarning(Intent intent)
    {
    	boolean isRemoteDeviceConnected = intent.getBooleanExtra("isRemoteDeviceConnected", false);
    	
        if (isRemoteDeviceConnected && !DataUsageMsgDialogFragment.isPlayMessageHidden(getActivity()))
        {
        	DataUsageMsgDialogFragment dialogFragment = new DataUsageMsgDialogFragment();
    		// Name of the "do not show again" setting the dialog uses.
    		dialogFragment.message2 = "DoNotShowDataUsageMsgDialogPlay";
    		dialogFragment.positiveLabel = getString(R.string.remote_label_play);
            dialogFragment.dismissCallback = new PlaybackIntentRunnable(this, intent);
            dialogFragment.showDialog(getActivity().getFragmentManager());
        }
        else
        {
        	startPlayerForResult(intent);
        }
    }

    void startPlayerForResult(Intent intent)
    {
        try
        {
            // The ignore-DLNA setting is read right before launch so the player gets the current
            // value; the request code is 0.
            intent.putExtra("isIgnoreDLNAMode",
                    SettingsActivity.isIgnoreDlnaMode(getActivity()));

            startActivityForResult(intent, 0);
        }
        catch (ActivityNotFoundException e)
        {
            // With no activity to handle the intent, a player-not-found callback is shown instead.
            CustomizeFactory.createPlayerNotFoundCallback().onActivity(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Switch results are checked before the request code, so they are handled for any request.
        // Their extras are copied to DmrListActivity with autoPlay set.
        if (resultCode == ResultCode.RESULT_SWITCH.getCode())
        {
            if (intent.getExtras() != null)
            {
                Intent intent2 = new Intent(getActivity(), DmrListActivity.class);

                intent2.putExtras(intent.getExtras());
                intent2.putExtra("autoPlay", true);

                startActivity(intent2);
            }
        }
        else if (requestCode == UPLOAD_REQUEST_CODE)
        {
            // An upload result needs an intent, extras, a target server under "uploadDms" and the
            // stored item; when any of these is missing, nothing happens.
            if (intent != null)
            {
                try
                {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null)
                    {
                        String uploadServer = bundle.getString("uploadDms");
                        if (uploadServer != null)
                        {
                            PlaybackItem playbackItem = (PlaybackItem)bundle
                                .getSerializable(PLAYBACK_HISTORY_ITEM_KEY);
                            if (playbackItem != null)
                            {

                                // Uploads the first resource from the selector built with type 2
                                // over the item's resources.
                                ResInfo item = new SelectorFactory()
                                        .create(2,
                                                playbackItem.getResources())
                                        .getItem(0);

                                UploadObjectInfo info = new UploadObjectInfo(
                                        uploadServer, playbackItem.getInfo(), item.getUri(),
                                        item.getMediaType(), item.getAdditionalInfo(), item.getSize());
                                // Until the upload service is connected, the choice is dropped
                                // without notice.
                                if (uploadService != null)
                                    uploadService.addItem(info);
                            }
                        }
                    }
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onDestroy()
    {
        // Stops device broadcasts first, then drops queued and active requests and the items, and
        // unbinds only if a bind is recorded. The connection is nulled afterwards.
        unregisterReceiver2(receiver);

        pendingRequests.clear();
        activeRequests.clear();

        // Locks the list itself while clearing it.
        synchronized (items) { items.clear(); }

        if (serviceBound)
        {
            getApp().unbindService(serviceConnection);
            serviceBound = false;
        }

        serviceConnection = null;

        super.onDestroy();
    }

    /**
     * An item counts as from the current device when its id equals the UDN returned by
     * cancelScrollLoad; a null id never matches.
     */
    protected boolean isCurrentDeviceItem(PlaybackItem item)
    {
        if (item.getItemId() == null) return false;

        String selectedDmr = cancelScrollLoad();
        return selectedDmr != null && selectedDmr.equals(item.getItemId());
    }

    /**
     * Returns the UDN of the host activity's DMS service, or null when that service is absent or
     * the remote call fails. The host must be a WithDiximServiceActivity.
     */
    final String cancelScrollLoad()
    {
        IDmsService dmsService =
            ((WithDiximServiceActivity)getActivity()).getDmsService();
        if (dmsService != null)
        {
            try
            {
                return dmsService.getUdn();
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected void handleItemClick(AdapterView l, View v, int position, long id)
    {
        // Items that accept rejects are ignored on click.
        PlaybackItem item = (PlaybackItem)getItems().get(position);

        if (!accept(item)) return;

        if (SettingsActivity.isPlayerLocal(getActivity()))
        {
            // The checks short-circuit: once the warning is shown, the selector is not checked,
            // and PlaybackStartTask carries on when the dialog is dismissed.
            if (!tryShowMiracastWarning(item, new SettingsCondition()) &&
                    !tryShowResSelector(item, new SettingsCondition()))
            {
                playWithDataWarning(buildPlaybackIntent(item, new SettingsCondition(), null));
            }
        }
        else
        {
            String selectedDmr = DmpHelper.getDmr();
            String selectStyle = SettingsActivity.getTargetSelect(getActivity());
            SettingsCondition settingsCondition = new SettingsCondition();

            // A direct play is built only when the target style is not "selecteach" and a renderer
            // is already chosen; every other case goes through DmrListActivity.
            if (!selectStyle.equals("selecteach") && selectedDmr != null)
            {
            	DmpHelper.setDmr(selectedDmr);
            	Intent intent = buildDirectPlayIntent(item, settingsCondition);
            	// The intent is started only when the factory returns one.
            	if (intent != null)
                {
                    startActivity(intent);
                }
            }
            else
            {
                startPlayback(item, settingsCondition);
            }
        }
    }

    /**
     * For DTCP or DiXiM-encrypted content, with automatic resource selection off, shows the
     * selector and returns true. The format is read from getEncodedContentFormat and must be
     * non-null here.
     */
    final boolean tryShowResSelector(PlaybackItem item, ContextCondition settings)
    {   	
        String contentFormat = item.getEncodedContentFormat();
        if ((contentFormat.equals("application/x-dtcp1") ||
        		contentFormat.equals("application/x-dixim-encrypted-data")) &&
        		!SettingsActivity.isAutoSelectRes(getActivity())) {
            showResourceSelector(item, settings);
            return true;
        }
        return false;
    }

    private void showResourceSelector(PlaybackItem playbackItem, ContextCondition settings)
    {
        DidlObjectInfo info = playbackItem.getInfo();
		// Sorts the item's resource list in place before the adapter and the dialog both receive
		// it, so the two show the same order.
		info.sortResInfos(new ResInfoComparator());
		
        // The callback keeps the item and condition so playback can continue with the resource the
        // user picks.
        PlaybackResultCallback callback =
            new PlaybackResultCallback(this, playbackItem, settings);
        ResInfoAdapter adapter = ResInfoAdapter.create(getActivity(),
                R.layout.resinfo_list, info.getResInfos());
        
		MultiResSelectorDialogFragment fragment =
            MultiResSelectorDialogFragment.newInstance(
        		info.getResInfos(), callback, adapter, getResources().getDrawable(R.drawable.resinfo_border));
		fragment.title = getString(R.string.res_selector_dialog_title);
        fragment.positiveText = getString(R.string.back);

        fragment.display(getActivity().getFragmentManager());
    }

    final boolean tryShowMiracastWarning(PlaybackItem item, ContextCondition settings)
    {        
    	// The warning is shown only for DTCP-format content when DisplayUtils reports display type
    	// 3. The format is null-checked here, unlike in tryShowResSelector.
    	if (item.getEncodedContentFormat() != null && item.getEncodedContentFormat().equals("application/x-dtcp1")
                && DisplayUtils.hasDisplayType(getActivity(), 3)) {
            showMiracastWarning(item, settings);
            return true;
        }

        return false;
    }

    private void showMiracastWarning(PlaybackItem item, ContextCondition settings)
    {
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.title = getString(R.string.dmp_app_name);
        fragment.message = getString(R.string.miracast_note_msg);
        // Playback resumes from PlaybackStartTask when the dialog is dismissed.
        fragment.dismissCallback = new PlaybackStartTask(this, getActivity(), item, settings);
        fragment.showDialog(getActivity().getFragmentManager());
    }

    /**
     * Opens the detail screen for the item's device, passing a count of 1. (Named as the list
     * activities' showItemDetail: under the base class's name, requestLoad, it would take the
     * thumbnail requests of bound rows.)
     */
    void showItemDetail(MediaItem item)
    {
        // The item must be a PlaybackItem with non-null info.
        DidlObjectInfo info = ((PlaybackItem)item).getInfo();
        DidlObjectInfoIntent intent = new DidlObjectInfoIntent(Intent.ACTION_VIEW,
        		info.getDeviceUdn(), 1, "", info);
        intent.setClassName(getActivity().getPackageName(),
        		DetailInfoActivity.class.getName());
        startActivity(intent);
    }

    protected boolean isPlaceholder(PlaybackItem item)
    {
        // Null and VideoItem entries are treated as placeholders.
        return item == null || item instanceof VideoItem;
    }

    /**
     * Builds the local player intent. It clears the renderer choice, loads details for the chosen
     * resource (null when none was picked), and for video works out a resume position and
     * broadcasts a pause action. The intent carries the playlist for the item's index, the info,
     * the seek value and the DMS UDN.
     */
    final Intent buildPlaybackIntent(PlaybackItem playbackItem,
    		ContextCondition settings, ResInfo item)
    {
        DmpHelper.unsetDmr();

        playbackItem.loadDetails(getActivity(), item);
        DidlObjectInfo info = playbackItem.getInfo();

        int seek;

        if (!info.isVideoItem())
            seek = 0;
        else
        {
        	String contentFormat = playbackItem.getEncodedContentFormat();
        	if (contentFormat.contains("application/x-dtcp1") ||
        			contentFormat.contains("application/x-dixim-encrypted-data"))
        	{
        		String encodedContentFormat = info.getEncodedContentFormat();
        		// The item's format and the loaded info's own format are checked separately, and
        		// only the second one decides whether the resource infos are normalized.
        		if (encodedContentFormat.contains("application/x-dixim-encrypted-data"))
        		{
        			info.normalizeResInfos();
        		}
        	}

            // Example: a video item with an available condition seeks to the queryCount result,
            // while a missing or unavailable condition gives 0.
            if (settings == null ||
                    !settings.isAvailable(getActivity()))
                seek = 0;
            else
                seek = CustomizeFactory.queryCount(getResolver(), info);

            // Sent only on the video branch, before the intent is built.
            sendBroadcastIntent(new Intent("com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.pause"));
        }

        return new LocalPlaybackIntentFactory(getActivity(),
                info.getDeviceUdn(), false).createIntent(showView(getItems().indexOf(playbackItem)), info, seek, cancelScrollLoad());
    }

    final boolean isInLibrary(PlaybackItem item)
    {
        // True when the device database has a device under the item's id.
        return DeviceDatabase.hasDevice(getResolver(), item.getItemId());
    }

    final Intent buildDirectPlayIntent(PlaybackItem item, ContextCondition settings)
    {
        DidlObjectInfo info = item.getInfo();
        int seek;

        // The info is converted for the renderer first, so the video check and queryCount both use
        // the converted info.
        info = DmpHelper.convertForDmr(info);

        if (!info.isVideoItem())
            seek = 0;
        else if (settings == null ||
                !settings.isAvailable(getActivity()))
            seek = 0;
        else
            seek = CustomizeFactory.queryCount(getResolver(), info);

        Intent intent =  new PlaybackIntentFactory(
        		getActivity(), false).createIntent(showView(getItems().indexOf(item)), info, seek, cancelScrollLoad());

        // Sets the renderer choice again to its current value after the intent has been built.
        DmpHelper.setDmr(DmpHelper.getDmr());
        
        return intent;
    }

    final PlaybackHistoryTabHostActivity setupAdapters()
    {
        return (PlaybackHistoryTabHostActivity)getActivity();
    }
}
