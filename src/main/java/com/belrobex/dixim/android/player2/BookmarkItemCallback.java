/*
 * Receives the browse result for one bookmarked item. On success it rebuilds the item's object
 * info from the result and the device's current discoverable, connectable and connected state,
 * then posts a ForwardRunnable wrapping itself to the activity's main handler. Any error type
 * other than NONE is dropped with no update and no post.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.BrowseResponse;
import com.belrobex.dixim.android.util.DeviceDatabase;
import com.belrobex.dixim.android.util.DeviceEventListener;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.ErrorType;

import java.util.List;
import java.util.Map;

/**
 * ブックマークいたアイテムの情報を受け取るためのコールバック
 */
class BookmarkItemCallback implements DeviceEventListener {
	final BookmarkListActivity activity;
	private ContainerItem item;
	/**
	 * Position of the item in the bookmark list, passed into the new DidlObjectInfo.
	 */
	private int index;
	
	public BookmarkItemCallback(BookmarkListActivity activity, ContainerItem item, int index) {
		this.activity = activity;
		this.item = item;
		this.index = index;
	}
	
	@Override
	public void onDeviceEvent(BrowseResponse response) {
		if (response.getErrorType() == ErrorType.NONE) {
			// ブラウズ成功
			String list = response.getResults();
			Map params = DmpHelper.getParamMap(list, 0);
			String udn = response.getRequest().getUdn();
			boolean discoverable = DmpHelper.isDiscoverable(udn);
			boolean connectable = DmpHelper.isConnectable(udn);
			boolean selected = DeviceDatabase.isConnected(activity.getContentResolver(), udn);
			DidlObjectInfo objectInfo = new DidlObjectInfo(
					udn, response.getResults(), 0, index, params, discoverable, connectable, selected);
			// Holding the bookmarks list's lock keeps this write from interleaving with other code
			// that locks the same list.
			synchronized (activity.bookmarks) {
				item.setObjectInfo(objectInfo);
			}
			// 呼び出し元に新しい情報を渡す
			activity.getMainHandler().post(new ForwardRunnable(this));
		}
	}
}
