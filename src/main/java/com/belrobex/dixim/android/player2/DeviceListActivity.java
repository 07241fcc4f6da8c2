/*
 * Base screen listing the UPnP devices known to DmpService, kept in sync with device-added and
 * device-removed broadcasts. When onAllBound runs it loads every device through upsertDevice.
 * upsertDevice asks the service for details, lets the subclass turn them into entries through
 * createDeviceItem, and replaces or appends them in the devices list that fetchItems returns. A
 * manual refresh clears thumbnails, asks the service to search again and sets refreshDelay to 2000
 * ms, and finish is then postponed by that delay. Subclasses supply the entry factory and can
 * react through onDeviceAdded and onDeviceRemoved.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrobex.dixim.android.util.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * デバイス一覧を表示する。
 */
public abstract class DeviceListActivity extends ListActivity implements
		AdapterView.OnItemClickListener, ItemFilter {

	/**
	 * One receiver instance handles both actions and is unregistered in onDestroy.
	 */
	private DeviceListReceiver receiver = new DeviceListReceiver(this);
	/**
	 * This is the list fetchItems returns; the upsert, removal and clear paths all change it in
	 * place.
	 */
	private final ArrayList<UpnpDeviceEntry> devices = new ArrayList<UpnpDeviceEntry>();

	/**
	 * The refresh menu passes this to reloadDevices, so by default a refresh empties the list
	 * first.
	 */
	protected boolean startDmsInBackground() {
		return true;
	}

	/**
	 * Returning null leaves the device out of the list.
	 */
	abstract public UpnpDeviceEntry createDeviceItem(UpnpDeviceInfo deviceInfo);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		// listener登録
		super.onCreate(savedInstanceState);
		registerReceiver(receiver,
				new IntentFilter(DmpService.DEVICE_ADDED_ACTION));
		registerReceiver(receiver,
				new IntentFilter(DmpService.DEVICE_REMOVED_ACTION));
		// 終了までの遅延時間
		refreshDelay = 0;

		// 戻るボタンを非表示に
        findViewById(R.id.BackButton).setVisibility(View.GONE);
		findViewById(R.id.BackButtonDummy).setVisibility(View.GONE);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void finish() {

		// refreshDelay だけ遅らせて終了する
		getMainHandler().postDelayed(new DeviceListFinishRunnable(this),
				refreshDelay);
	}

	/**
	 * 遅延後に実際にActivityを終了する。
	 */
	void finishNow() {
		// Calls the inherited finish directly, skipping the delayed override above.
		super.finish();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onDestroy() {
		// The list is emptied before the receiver is removed.
		devices.clear();
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	protected UpnpDeviceEntry handleMenuAction(final int menuItemIndex) {
		// The index must be valid for getItems(), and the element is cast to UpnpDeviceEntry.
		return (UpnpDeviceEntry) getItems().get(menuItemIndex);
	}

	/**
	 * 指定したUDNのデバイスを返す
	 * 
	 * @param udn
	 *            デバイスのUDN
	 * @return UDNがudnと一致するDeviceInfo。一致するものが無ければnullを返す。
	 */
	protected UpnpDeviceEntry findDevice(final String udn) {
		UpnpDeviceEntry ret = null;
		// udn must be non-null because equals is called on it; null entries are skipped and the
		// first match wins.
		for (final UpnpDeviceEntry device : fetchItems()) {
			if (device != null && udn.equals(device.getUdn())) {
				return device;
			}
		}
		return ret;
	}

	/**
	 * デバイスを#devicesにセットする
	 * 
	 * @param udn
	 *            追加/更新するデバイスのUDN
	 */
	private void upsertDevice(final String udn) {

		UpnpDeviceInfo deviceInfo = null;
		try {
			// A RemoteException leaves the list unchanged.
			deviceInfo = getDmpService().getUpnpDeviceInfo(udn);
		} catch (RemoteException e) {
			e.printStackTrace();
			return;
		}
		if (deviceInfo != null) {
			final UpnpDeviceEntry deviceItem = createDeviceItem(deviceInfo);
			if (deviceItem != null) {
				final UpnpDeviceEntry exists = findDevice(deviceItem.getUdn());
				if (exists != null) {
					// Replacing at the old index keeps the device's position; indexOf works
					// because findDevice searches this same list.
					devices.set(devices.indexOf(exists), deviceItem);
				} else {
					devices.add(deviceItem);
					// A newly added device hides the no-content text if it is showing.
					final TextView noContentTextView = (TextView) findViewById(R.id.no_content_text_view);
					if (noContentTextView.getVisibility() == View.VISIBLE) {
						noContentTextView.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * 全デバイスを読み込んで#devicesにセットし、一覧を更新する。
	 */
	private void loadDoNotShowPreference() {

		List<String> deviceList = null;
		try {
			deviceList = getDmpService().getDeviceList();
		} catch (RemoteException e) {
			e.printStackTrace();
			return;
		}

		for (final String device : deviceList) {
			upsertDevice(device);
		}

		// The view is refreshed once after all devices are loaded, not once per device.
		refreshContent();
	}

	@Override
	protected void onAllBound() {
		loadDoNotShowPreference();
	}

	void handleDeviceAdded(Intent intent) {
		String udn = intent.getStringExtra("udn");
		upsertDevice(udn);
		refreshContent();
		// The subclass hook runs after the list has been refreshed.
		onDeviceAdded(udn);
	}

	void handleDeviceRemoved(Intent intent) {
		String udn = intent.getStringExtra("udn");
		final UpnpDeviceEntry removed = findDevice(udn);
		if (removed != null) {
			devices.remove(removed);
			refreshContent();
		}
		// The hook runs even when the UDN was not in the list.
		onDeviceRemoved(udn);
	}

	protected void onDeviceAdded(String udn) {
	}

	protected void onDeviceRemoved(String udn) {
	}

	@Override
	protected void showEmptyState() {
		// The empty-state check is posted to run 3000 ms later rather than at once.
		getMainHandler().postDelayed(new DeviceListEmptyCheckRunnable(this),
				3000);
	}

	protected void saveDoNotShowPreference(final boolean isChecked) {
		final View textView = findViewById(R.id.no_content_text_view);
		// true shows the no-content text and false hides it.
		textView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
	}

	/** デバイス一覧を返す。 */
	@Override
	protected List<UpnpDeviceEntry> fetchItems() {
		return this.devices;
	}

	/**
	 * DMSデバイスを読み込む
	 * 
	 * @param useWakeUpParamOnRetry
	 *            trueならデバイス一覧を消去してから読み込む
	 */
	protected void reloadDevices(final boolean useWakeUpParamOnRetry) {
		// true clears both the parent's items and this list before a refresh that passes false;
		// clearAndReloadDevices always clears and passes true.
		if (useWakeUpParamOnRetry) {
			clearItems();
			this.devices.clear();
			refreshContent();
		}
		requestRefresh(false);
	}

	/**
	 * デバイスを全て除去して読み込む
	 */
	protected void clearAndReloadDevices() {
		clearItems();
		this.devices.clear();
		refreshContent();
		requestRefresh(true);
	}

	/**
	 * Delay in milliseconds applied by finish; it starts at 0 and becomes 2000 once a refresh
	 * reaches the service.
	 */
	int refreshDelay = 0;

	/**
	 * デバイスの更新を要求する
	 * 
	 * @param leftOut
	 *            除去して更新するのであればtrue
	 */
	protected void requestRefresh(final boolean leftOut) {
		showEmptyState();
		for (UpnpDeviceEntry m : devices) {
			// Every listed device's thumbnail is dropped.
			m.setThumbnail((Bitmap) null);
		}

		// Without a service, only the empty-state check and the thumbnail reset happen, and
		// refreshDelay keeps its value.
		if (getDmpService() != null) {
			refreshDelay = 2000;
			try {
				getDmpService().refreshDeviceList(leftOut);
			} catch (RemoteException e) {
			}
			// This is posted even if the refresh call threw, since that exception is ignored.
			getMainHandler().postDelayed(new ResetCounterRunnable(this),
					refreshDelay);
		}
	}

	/**
	 * 再検索ボタンを追加する。
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// When the parent declines to show a menu, the refresh item is not added.
		if (!super.onCreateOptionsMenu(menu)) {
			return false;
		}

		getMenuInflater().inflate(R.menu.dmp_menu_refresh, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_refresh) {
			reloadDevices(startDmsInBackground());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 選択済みデバイスか否かを判定する。
	 */
	@Override
	public boolean accept(MediaItem item) {
		boolean result = false;
		// Only device entries whose service record exists and is marked selected are accepted;
		// other items, and a RemoteException, give false.
		if (item != null && (item instanceof UpnpDeviceEntry)) {
			String udn = ((UpnpDeviceEntry) item).getUdn();
			UpnpDeviceInfo deviceInfo = null;
			try {
				deviceInfo = getDmpService().getUpnpDeviceInfo(udn);
			} catch (RemoteException e) {
				e.printStackTrace();
				return result;
			}

			if (deviceInfo != null && deviceInfo.getSelected()) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * アイテムが選択可能か否かを判定する
	 * 
	 * @param item
	 *            対象となるメディアアイテム
	 * @return 選択可能な場合はtrue
	 */
	@Override
	protected boolean canSelect(MediaItem item) {
		// Selection follows the same rule as accept.
		return accept(item);
	}

	/**
	 * アイテムが選択解除可能か否かを判定する
	 * 
	 * @param item
	 *            対象となるメディアアイテム
	 * @return 常にfalse
	 */
	@Override
	protected boolean canDeselect(MediaItem item) {
		// A device can never be deselected here.
		return false;
	}

	@Override
	protected boolean isContentAvailable() {
		return true;
	}

	@Override
	protected int getBackgroundResId() {
		return 0;
	}

	@Override
	protected String getPathText() {
		return null;
	}

	@Override
	protected void onItemClick4(AdapterView parent, View view, int position,
			long id) {
	}

	@Override
	protected boolean isThumbnailEnabled() {
		return true;
	}

	@Override
	protected int getBackButtonId() {
		// The action bar's home item acts as the back button.
		return android.R.id.home;
	}

}
