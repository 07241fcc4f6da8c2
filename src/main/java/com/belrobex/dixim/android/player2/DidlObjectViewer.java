/*
 * Opens the parent container of one DIDL item on a given media server, and falls back to the
 * server list when that fails. onCreate reads the DIDL XML, UDN and call type from the intent, and
 * selectDevice accepts only the requested device. checkAllBound then browses the item's parent
 * container and waits up to 9 seconds for its title. On success it records the server as the last
 * used one and opens the content list jumped to that container. With no extras, or with any call
 * type extra, it instead opens the move-contents screen on top of the server list.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.os.Bundle;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.BrowseRequest;
import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;

/**
 * DIDLで指定されたコンテンツの上位コンテナを開く。
 * 指定のDMSデバイスが見つからない時はデバイス選択画面を表示する。
 */
public class DidlObjectViewer extends BootupSplashActivity {

	/** DIDL内の上位コンテナIDのキー文字列。値は"parentID"。 */
	public static final String PARENT_ID_KEY = "parentID";
	/** DIDLを指定する外部インタフェース用のキー文字列。値は"didlXml"。 */
	public static final String DIDL_XML_KEY	= "didlXml";
	/** DLNAデバイスを指定する外部インタフェース用のキー文字列。値は"udn"。 */
	public static final String UDN_KEY		= "udn";
	public static final String MOVE_CONTAINER_TYPE = "move_container";

    /** UDNの接頭辞。値は"uuid:" */
    public static final String UUID_PREFIX = "uuid:";
    public static final String CALL_TYPE_KEY = "CALLTYPE";
    /** DIDL */
    private String didlXml = null;
	/** DMSデバイス */
    private String udn = null;
	/** 上位コンテナタイトル */
    String containerTitle = null;
    private String callType = null;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
        didlXml = getIntent().getStringExtra(DIDL_XML_KEY);
        udn = getIntent().getStringExtra(UDN_KEY);
        callType = getIntent().getStringExtra(CALL_TYPE_KEY);
        // With none of the three extras, the call type becomes MOVE_CONTAINER_TYPE, which sends
        // checkAllBound down the move-contents path.
        if(callType == null && didlXml == null && udn == null) {
        	callType = MOVE_CONTAINER_TYPE;
        	super.onCreate(savedInstanceState);
        } else {
        	// A bare UDN gets the prefix, so "1234" becomes "uuid:1234", which is the form
        	// selectDevice compares against.
        	if (udn != null && !udn.startsWith(UUID_PREFIX)) {
				// UUIDの接頭辞(uuid:)がないならつける
				udn = UUID_PREFIX + udn;
			}
	        // A missing DIDL or UDN closes the screen right after the parent's onCreate has run.
	        if (didlXml == null || udn == null) {
	        	super.onCreate(savedInstanceState);
	            finish();
	        } else {
		        super.onCreate(savedInstanceState);
	        }
        }
	}

	@Override
	protected boolean selectDevice(String deviceUdn) {
		// 指定されたUDNのデバイスのみ選択対象とする
		if (deviceUdn.equals(udn) && DmpHelper.isValidDevice(deviceUdn)) {
			// Only the requested UDN becomes currentDevice, and only if DmpHelper reports it as
			// valid.
			currentDevice = new DmpDeviceInfo(deviceUdn);
            return true;
        }
		return false;
	}

	@Override
	protected void deselectDevice(String deviceUdn) {
		// Losing the requested device clears currentDevice, which sends checkAllBound to the
		// server list.
		if (deviceUdn.equals(udn)) {
			currentDevice = null;
		}
	}

	@Override
	protected void checkAllBound() {
		// Any non-null call type takes this path; startActivities puts the move-contents screen on
		// top of the server list.
		if (callType != null) {
            Intent[] intents = {
                    new Intent(DidlObjectViewer.this, DmsListActivity.class),
                    new Intent(DidlObjectViewer.this, MoveContentsListActivity.class)
            };
            startActivities(intents);
            finish();
            return;
        }
		if (currentDevice != null) {
			// Didl情報をMapに変換し、上位コンテナIDを取得
            String containerId = (String) DmpHelper.parseDidlMap(didlXml, 0).get(PARENT_ID_KEY);
            BrowseRequest request = new BrowseRequest(udn, containerId, "*");
            DmpHelper.browse(request, new TitleLoadListener(this), CustomizeFactory.buildOptionalList(udn));
            synchronized (this) {
                try {
                    // wait releases this object's monitor and returns after 9000 ms or on an
                    // earlier notify on this object; if containerTitle is still null at that
                    // point, the lookup counts as failed.
                    wait(9000L);
                    if (containerTitle == null) {
                        // 上位コンテナ情報取得エラーの場合は録画フォルダ選択画面へ
						Intent deviceListIntent = new Intent(DidlObjectViewer.this, DmsListActivity.class);
						deviceListIntent.putExtra(DmsListActivity.EXTRA_SHOW_NO_LAST_DMS, true);
                        startActivity(deviceListIntent);
                        finish();
                        return;
                    }
                } catch (InterruptedException e) {
                    // 上位コンテナ情報取得エラーの場合は録画フォルダ選択画面へ
					Intent deviceListIntent = new Intent(DidlObjectViewer.this, DmsListActivity.class);
					deviceListIntent.putExtra(DmsListActivity.EXTRA_SHOW_NO_LAST_DMS, true);
                    startActivity(deviceListIntent);
                    finish();
                    return;
                }
            }
            // 最終接続DMSを保存
            PreferenceStore.saveUdnByName(getContentResolver(), "LAST_DMS", udn);
            // EXTRA設定
            Intent didlObjectListIntent = new Intent(this, DmpModeDidlObjectListActivity.class);
            // currentDevice's UDN equals udn, because selectDevice accepts no other device.
            didlObjectListIntent.putExtra(DidlObjectListActivity.EXTRA_DEVICE_UDN, currentDevice.getUdn());
			// 上位コンテナへのジャンプを指定
			didlObjectListIntent.putExtra("jump_to_container", true);
			didlObjectListIntent.putExtra("jump_to_container_id", containerId);
			didlObjectListIntent.putExtra("jump_to_container_title", containerTitle);
            startActivity(didlObjectListIntent);
        } else {
			// デバイス選択画面へ
            Intent deviceListIntent = new Intent(this, DmsListActivity.class);
			deviceListIntent.putExtra(DmsListActivity.EXTRA_SHOW_NO_LAST_DMS, true);
            startActivity(deviceListIntent);
        }
        // Every path that reaches this point ends this screen.
        finish();
	}
}
