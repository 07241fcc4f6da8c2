package com.belrobex.dixim.android.upnp.controlpoint;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmcCallback;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmcEventCallback;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmcResultCallback;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.upnp.controlpoint.helper.PauseResult;
import com.belrobex.dixim.android.upnp.controlpoint.helper.PlayResult;
import com.belrobex.dixim.android.upnp.controlpoint.helper.PositionInfoResult;
import com.belrobex.dixim.android.upnp.controlpoint.helper.ProtocolInfoResult;
import com.belrobex.dixim.android.upnp.controlpoint.helper.SeekResult;
import com.belrobex.dixim.android.upnp.controlpoint.helper.SetUriResult;
import com.belrobex.dixim.android.upnp.controlpoint.helper.SetVolumeResult;
import com.belrobex.dixim.android.upnp.controlpoint.helper.StopResult;
import com.belrobex.dixim.android.upnp.controlpoint.helper.TransportInfoResult;
import com.belrobex.dixim.android.upnp.controlpoint.helper.TransportStateEvent;
import com.belrobex.dixim.android.util.ErrorType;
import com.belrobex.dixim.android.util.TimeFormatter;
import com.belrobex.dixim.android.util.UpnpDescriptionParser;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Timer;

/**
 * Singleton that drives a renderer through DmpHelper by queuing ControlCommand objects and
 * matching the helper's asynchronous results back to them by request id. The enqueue methods
 * append to a shared LinkedList and restart a daemon timer that polls the queue every 500 ms.
 * Result callbacks go through completeRequest, which removes a finished command or keeps a failed
 * head command for one retry, and then report to the ControlPointCallback listener or the
 * DmpStateCallback eventListener. start must run first: it sets both listeners, enables and
 * registers the controller, queues a stop and the media, and binds DeviceManagerService; stop
 * clears this state and unbinds.
 */
public class DmcController implements DmcCallback, DmcEventCallback, DmcResultCallback {
	
	public static final String CMD_SET_MEDIA = "SETMEDIA";
	public static final String CMD_PLAY = "PLAY";
	public static final String CMD_PAUSE = "PAUSE";
	public static final String CMD_STOP = "STOP";
	public static final String CMD_SEEK = "SEEK";
	public static final String CMD_SET_VOLUME = "SETVOLUME";
	public static final String CMD_SET_MUTE = "SETMUTE";
	
	// How frequently queue is checked.
	private static final int POLL_INTERVAL_MS = 500;
	
    private static final int REQUEST_TIMEOUT_MS = 35000;
	
	private static final int RETRY_DELAY_MS = 2000;

	/**
	 * Built eagerly when the class loads; because the constructor is private, this is the only
	 * instance.
	 */
	private static DmcController INSTANCE = new DmcController(); 
	/**
	 * Null means unknown, and isStopped counts it as stopped. It is cleared after a successful
	 * play and by stop.
	 */
	String transportState;
	ControlPointCallback listener;
	
	/**
	 * Pending commands in send order. Clears and edits lock the list itself, and completeRequest
	 * relies on the head position to decide whether to retry.
	 */
	LinkedList<ControlCommand> queue = new LinkedList<ControlCommand>();
	private Timer pollTimer;
	private DmpStateCallback eventListener;
	/**
	 * A nonzero value marks a pending request id: hasPendingRequests reports it, and a set-URI
	 * result carrying the same id notifies the listener of a stop and resets it to 0.
	 */
	int queueId = 0;
	/**
	 * Passed to listener.notifyState when a set-URI fails; cleared by enqueue-media, stop,
	 * releaseQueue, and by a STOPPED event while it equals CMD_SET_MEDIA.
	 */
	private String queuedRequest = null;
	static int queueRetry = 0;
	
	/**
	 * Holds the result of the last checkCompatibility call.
	 */
	boolean compatible = false;
		
	// Device manager.
	IDeviceManagerService deviceManager = null;
	private DeviceServiceConnection connection = null;
	private DeviceEventReceiver receiver = null;
	
	/**
	 * Set from DmpHelper.getDmr in connect and cleared in unbind.
	 */
	String dmrDevice = null;
	
	/**
	 * Replaced by the volume reported in each successful set-volume result.
	 */
	int volume = 18;
	
	boolean serviceBound = false;
	
	// Gets singleton instance of the controller.
	public static DmcController getInstance() {
		return INSTANCE;
	}
	
	
	private DmcController() {

		// INSTANCE is built at class load, so this check sees libDir as it is at that moment; if
		// it is null then, no event callback is set here.
		if(NativeLibConfig.libDir != null){
			DmpHelper.setEventCallback(this);
		}
		
	}
	
	
	// Schedules polling of the command queue.
	private  void schedulePoll() {
		// Cancelling first keeps at most one poll timer; an empty queue leaves polling stopped.
		cancelPoll();
		
		if((queue == null) || (queue.size() <= 0)){
			return;
		}
		
		// Reset retry count.
		queueRetry = 0;
		
		// A daemon timer does not keep the process alive; the first poll runs at once and then
		// every 500 ms.
		pollTimer = new Timer(true);
		pollTimer.schedule(new QueuePollTask(this), 0, POLL_INTERVAL_MS);
	}
	
	
	// Cancels polling task.
	public void cancelPoll() {
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
	}
	
	// Remove commands from queue by name.
	private void removeCommands(String name) {
		// Iterator.remove keeps the iteration valid while deleting; for example, with names [SEEK,
		// PLAY, SEEK] and name SEEK, the queue becomes [PLAY].
		synchronized (queue) {
			for (ListIterator iter = queue.listIterator(); iter.hasNext();) {
				ControlCommand cmd = (ControlCommand) iter.next();
				if (cmd.getName().equals(name)) {
					iter.remove();
				}
			}
		}
	}

	
	private synchronized boolean isStopped() {
		return (transportState == null)
			|| transportState.equals("NO_MEDIA_PRESENT")
			|| transportState.equals("STOPPED");
	}
	
	public String getTransportState() {
		return transportState;
	}
	
	// Sets media to DMR.
	public boolean start(Context context, ControlPointCallback controlCallback, DmpStateCallback eventCallback, 
			String uri, int pos) {
		boolean success = false;
		
		// Goes ahead when the renderer is stopped or a stop was queued; otherwise stops the
		// controller and returns false.
		if (isStopped() || enqueueStop()) {
			listener = controlCallback;
			eventListener = eventCallback;

			// The queue is reset to a single stop, so the media lands after it as [STOP,
			// SETMEDIA]. If enableDmc returns 0, the method returns false before any media is
			// queued.
			enqueueStop();
			if (DmpHelper.enableDmc(this) == 0) {
				return success;
			}
			
			// Enqueue media file.
			if (!enqueueSetMedia(uri, pos)) {
				return success;
			}
			
			DmpHelper.registerDmc(this);
			
			connect(context);
			
			success = true;
		} else {
			stop(context);
		}
		
		return success;
	}
	
	public synchronized boolean enqueueSetMedia(String uri, int pos) {
		boolean success = false;
		queuedRequest = null;
		success = queue.offer(new SetMediaCommand(this, uri, pos));
		schedulePoll();
		return success;
	}
	
	public synchronized boolean enqueuePlay() {
		boolean success = false;
		success = queue.offer(new PlayCommand(this, CMD_PLAY));
		schedulePoll();
		return success;
	}
	
	
	public synchronized boolean enqueuePause() {
		boolean success = false;
		success = queue.offer(new PauseCommand(this, CMD_PAUSE));
		schedulePoll();
		return success;
	}
	

	public synchronized boolean enqueueStop() {
		boolean success = false;
		synchronized (queue) {
			// A stop discards everything pending, so [PLAY, SEEK] becomes [STOP].
			queue.clear();
		}
		queuedRequest = null;
		cancelPoll();
		success = queue.offer(new StopCommand(this, CMD_STOP));
		schedulePoll();
		return success;
	}
	
	
	// Clears queued commands and stops.
	public synchronized int releaseQueue() {
		synchronized (queue) {
			queue.clear();
		}
		queuedRequest = null;
		cancelPoll();
		// Unlike enqueueStop, nothing is queued: the queue is emptied and the helper is told to
		// stop directly.
		return DmpHelper.stopDmc(this);
	}
	
	
	// Asks the renderer for the playback position; returns the request id, 0 when refused.
	public int requestPositionInfo() {
		return DmpHelper.getPosition(getInstance());
	}
	
	
	public boolean requestMute() {
		// A nonzero request id from the helper means the request was issued.
		return (DmpHelper.requestMute(getInstance()) == 0) ? false : true;
	}
	

	public boolean requestVolume(){
		return (DmpHelper.requestVolume(getInstance()) == 0) ? false : true;
	}
	
	// Enqueues seek command.
	public synchronized boolean enqueueSeek(boolean inTrack, int timeInMs) {
		// Only the latest seek stays queued.
		removeCommands(CMD_SEEK);
		// Whole seconds only: milliseconds are truncated, so 61999 ms becomes 61 s before
		// formatting.
		String target = TimeFormatter.formatDuration(timeInMs / 1000);
		boolean success = false;
		success = queue.offer(new SeekCommand(this, inTrack, target));
		schedulePoll();
		return success;
	}
	
	public synchronized boolean hasPendingRequests() {
		return queueId != 0;
	}
	
	// Enqueue command for mute.
	public synchronized boolean enqueueSetMute(boolean mute) {
		boolean success = false;
		// Only the latest mute request stays queued.
		removeCommands(CMD_SET_MUTE);
		success = queue.offer(new SetMuteCommand(this, mute));
		schedulePoll();
		return success;
	}


	public synchronized boolean enqueueSetVolume(int volumeInLevel) {
		boolean success = false;
		// Only the latest volume request stays queued.
		removeCommands(CMD_SET_VOLUME);
		success = queue.offer(new SetVolumeCommand(this, volumeInLevel));
		schedulePoll();
		return success;
	}
	
	
	/////////////////////////////////////////////////////////////////////////////////////
	///                                                                               ///
	/// DMP_HELPER Callback                                                           ///
	///                                                                               ///
	/////////////////////////////////////////////////////////////////////////////////////
	
	// State notification from UPnP device.
	@Override
	public synchronized void onTransportStateChanged(TransportStateEvent stateChanged) {
		// Every state goes to the listener; a STOPPED state ends a pending set-media wait.
		transportState = stateChanged.getTransportState();
	
		if (listener != null) {
			listener.notifyMediaUri(transportState);
		}

		if ( (queuedRequest != null)
				&& queuedRequest.equals(CMD_SET_MEDIA)
				&& transportState.equals("STOPPED")) {
			queuedRequest = null;
		}
		
	}	
	
	
	// Removes a finished request from the queue, or marks the failed head of the queue for one retry.
	// Returns true if the request is retried.
	private boolean completeRequest(int requestId, ErrorType errorType) {
		ControlCommand request = null;
		boolean retry = false;
		
		synchronized (queue) {
			request = findRequest(requestId);
					
			// For an unknown id the queue is left as is, and polling stops only if the queue is
			// already empty.
			if (request == null) {
				if((queue != null) && (queue.size() > 0)){
					// Don't do anything if cannot find.
				}else{
					cancelPoll();
				}
			}else{		
				// Success removes the command; any matched result resets the static retry count.
				if(errorType == ErrorType.NONE){
					queueRetry = 0;
					queue.remove(request);
				}else{    // Request is error.
					queueRetry = 0;
					
					// A second failure of the same command drops it, so each command is retried at
					// most once.
					if(request.isFailed()){  // Request has already been retried, but it failed.
						queue.remove(request);
					}else{
						try{
							request.setFailed(true);
							
							ControlCommand queueHead = queue.get(0);
							// getResult holds the request id, since findRequest matches on it. If
							// the failed head had id 7, it is marked failed, its id becomes -1 so
							// id 7 no longer matches, and done is cleared. A failed non-head
							// command only gets the failed flag.
							if(request.getResult() == queueHead.getResult()){ // The request is head of queue.
								request.setDone(false);			// Mark request for retry.
								request.setResult(-1);
								
								queue.set(0, request);
								retry = true;
							}else{
								retry = false;
							}
						}catch(Exception e){
							Log.e("Dmc", "request retry error.");
						}
					}
				}
				

				// Emptying the queue stops the poll timer.
				if((queue != null) && (queue.size() > 0)){
					// Don't exit.
				}else{
					cancelPoll();
				}	
			}
			
		}
		
		return retry;
	}
	

	/**
	 * Linear search on the id held by getResult, returning null when nothing matches;
	 * completeRequest calls it while holding the queue lock.
	 */
	private ControlCommand findRequest(int requestId){
		ControlCommand cmd = null;
		for(Iterator iter = queue.iterator(); iter.hasNext();){
			cmd = (ControlCommand)iter.next();
			if(cmd.getResult() == requestId){
				break;
			}
			cmd = null;
		}
		return cmd;
	}
	
	
	// SetURI result from DMR.
	@Override
	public synchronized void onSetUriResult(SetUriResult setUriR) {
	
		boolean retry;
	
		retry = completeRequest(setUriR.getRequestId(), setUriR.getError());
	
		// Notifies error.
		if ((setUriR.getError() != ErrorType.NONE) && !retry) {
			if (listener != null) {
				listener.notifyState(queuedRequest);
			}
		}
		
		// A result matching queueId ends the pending request, so hasPendingRequests turns false.
		if (setUriR.getRequestId() == queueId) {
			if (listener != null) {
				listener.notifyStopped();
			}
			queueId = 0;
		}		

	}
	
	
	// Play result from DMR.
	@Override
	public synchronized void onPlayResult(PlayResult playR) {
		boolean retry;
		
		retry = completeRequest(playR.getRequestId(), playR.getError());
		
		if(playR.getError().equals(ErrorType.NONE)){
			// A successful play drops the cached state until the next transport event sets it.
			clearTransportState();
		}
		
		if (listener != null) {
			// A failure that is being retried is reported as NONE, so the listener sees an error
			// only once the retry fails too.
			ErrorType result = (retry) ? ErrorType.NONE : playR.getError();
			listener.notifyItem(result);
		}
	}
	
	
	// Clears transport state;
	final synchronized boolean clearTransportState() {
		transportState = null;
		return DmpHelper.clearTransportState();
	}
	
	
	// Paused result from DMR.
	@Override
	public synchronized void onPauseResult(PauseResult pausedR) {
		completeRequest(pausedR.getRequestId(), pausedR.getError());
		
		// Only a successful pause replaces the cached state with the one in the result.
		if(pausedR.getError() == ErrorType.NONE){
		    transportState = pausedR.getTransportState();
		}
	}

	
	// Stopped result from DMR.
	@Override
	public synchronized void onStopResult(StopResult stoppedR) {
		completeRequest(stoppedR.getRequestId(), stoppedR.getError());
		// Only failures reach the event listener.
		if (stoppedR.getError() != ErrorType.NONE && eventListener != null) {
			eventListener.notifyActionAdded(stoppedR.getError());
		}
	}

	
	// Seeked result from DMR.
	@Override
	public synchronized void onSeekResult(SeekResult seekedR) {
		completeRequest(seekedR.getRequestId(), seekedR.getError());
		// Only failures reach the event listener.
		if (seekedR.getError() != ErrorType.NONE && eventListener != null) {
			eventListener.notifyItemChanged(seekedR.getError());
		}
	}

	
	// Playback position result from DMR.
	@Override
	public synchronized void onPositionInfoResult(PositionInfoResult mediainfo) {
		completeRequest(mediainfo.getRequestId(), mediainfo.getError());
		
		// Failed position requests are not reported to the listener.
		if((mediainfo.getError() == ErrorType.NONE) && (listener != null)){
			// The listener takes the position first, then the duration, and the track's URI last.
			listener.notifyEvent(mediainfo.getRequestId(), mediainfo.getRelTime(),
					mediainfo.getTrackDuration(), mediainfo.getAbsTime(), mediainfo.getTrack());
		}
	
	}
	
    
	// Transport info result from DMR.
	@Override
	public synchronized void onTransportInfoResult(TransportInfoResult transportInfo) {
		// Nothing is reported while the request is being retried; otherwise errors and successes
		// go to different eventListener methods.
		if (!completeRequest(transportInfo.getRequestId(), transportInfo.getError())) {
			if(eventListener != null) {
				if (transportInfo.getError() != ErrorType.NONE) {
					eventListener.notifyAction(transportInfo.getError());
				} else {
					eventListener.notifyVolumeChanged(transportInfo.getTransportInfo());
				}
			}
		}
	}
	
	
	// Protocol info result from DMR.
	@Override
	public synchronized void onProtocolInfoResult(ProtocolInfoResult protocolInfo) {
		// Nothing is reported while the request is being retried; otherwise errors and successes
		// go to different eventListener methods.
		if (!completeRequest(protocolInfo.getRequestId(), protocolInfo.getError())) {
			if (eventListener != null) {
				if (protocolInfo.getError() != ErrorType.NONE) {
					eventListener.notifyActionChanged(protocolInfo.getError());
				} else {
					eventListener.notifyMuteChanged(protocolInfo.getProtocolInfo());
				}
			}
		}
	}
	
	
	// Receives set volume result.
	@Override
	public synchronized void onSetVolumeResult(SetVolumeResult setVolume) {
		completeRequest(setVolume.getRequestId(), setVolume.getError());
		if (setVolume.getError() == ErrorType.NONE) {
			volume = setVolume.getVolume();
		}
	}
	
	
	// Stops control and disconnects from DeviceManagerService.
	public void stop(Context context) {
		DmpHelper.unsubscribeAvtEvent();
		
		// Clearing the listener under the lock stops later results from reaching it.
		synchronized (this) {
			queue.clear();
			transportState = null;
			listener = null;
			queuedRequest = null;
		}
		
		unbind(context);
		DmpHelper.setResultCallback(this);
		
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	///                                                                               ///
	/// UPnP Compatibility Check                                                      ///
	///                                                                               ///
	/////////////////////////////////////////////////////////////////////////////////////
	private boolean isUctt(String url)
	{
		String xml = DmpHelper.getDeviceDescription(url);
		if ((null == xml)) {
			return false;
		}
		xml += '\0';
		
		String modelDescription = UpnpDescriptionParser.getModelDescription(xml);
		String manufacturerUrl  = UpnpDescriptionParser.getManufacturerUrl(xml);
		String manufacturer     = UpnpDescriptionParser.getManufacturer(xml);
		
		// Any null field, a manufacturer that is not an exact match, or a URL or description
		// without the expected prefix makes the check fail.
		if (null == manufacturer
			|| !manufacturer.equals("UPnP Forum")
			|| null == manufacturerUrl 
			|| !manufacturerUrl.startsWith("http://www.upnp.org")
			|| null == modelDescription
			|| !modelDescription.startsWith("UCTT")
			) {
			return false;
		}
		
		return true;
	}
	
	
	/**
	 *     Indicates the result of the last check for UPnP compatibility.
	 * 
	 * @return true means compatible.
	 */	
	public boolean isCompatible() {
		return compatible;
	}
	
	
	/**
	 *     Check for UPnP compatibility.
	 */
	public boolean checkCompatibility(String locationDmc, String locationDmr) {
		
		// Reset first, so a failed check leaves false; the second description is fetched only if
		// the first passes.
		compatible = false;
		
		if (isUctt(locationDmc)) {
			if (isUctt(locationDmr)) {
				compatible = true;
			}
		}
		
		return compatible;
	}
	
	
	/////////////////////////////////////////////////////////////////////////////////////
	///                                                                               ///
	/// Device Manager Linkage                                                        ///
	///                                                                               ///
	/////////////////////////////////////////////////////////////////////////////////////
	
	void connect(Context context) {
		// One receiver serves both join and leave actions, and BIND_AUTO_CREATE starts
		// DeviceManagerService if it is not already running.
		dmrDevice = DmpHelper.getDmr();
		connection = new DeviceServiceConnection(this);
		receiver = new DeviceEventReceiver(this);
		Intent bind = new Intent(context, DeviceManagerService.class);
		context.registerReceiver(
				receiver, new IntentFilter(DeviceManagerService.ACTION_JOIN));
		context.registerReceiver(
				receiver, new IntentFilter(DeviceManagerService.ACTION_LEAVE));
		context.bindService(bind, connection, Context.BIND_AUTO_CREATE);
	}
	
	
	// Disconnects DeviceManagerService
	void unbind(Context context) {
		// Each part is skipped once cleared, so repeated calls do nothing more. unbindService runs
		// whenever a connection is held.
		if (connection != null) {
			context.unbindService(connection);
			serviceBound = false;
			connection = null;
		}
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		dmrDevice = null;
	}

}
