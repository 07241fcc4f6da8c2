/*
 * Shows the detail screen for one media item passed in the launching intent's extras, and lets the
 * user turn its title into an auto-download filter. onCreate loads a string table from an XML
 * resource, reads the item, server name and container name, builds the screen through unbindAll
 * and binds AutoDownloadService. Because unbindAll reinflates the layout, each caller must reapply
 * the broadcast-item hiding afterwards. The add_filter menu item opens the filter editor when the
 * service reports it is running; otherwise it first asks whether to start auto-download.
 * startAutoDownload and scheduleUpdate call the bound service directly, so they need it already
 * bound.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belrobex.dixim.android.autodownload.AutoDownloadDialogs;
import com.belrobex.dixim.android.autodownload.AutoDownloadService;
import com.belrobex.dixim.android.autodownload.ContainerInfo;
import com.belrobex.dixim.android.autodownload.EditFilterDialogFragment;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.ConfigStrings;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.TimeFormatter;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 詳細情報を表示するActivity
 */
public class DetailInfoActivity extends ActionBarHostActivity {

	/** 詳細情報対象のアイテム */
	private DidlObjectInfo didlObjectInfo = null;

	/** サーバ名 */
	private String serverName = null;

	/** コンテナ名 */
	private String containerName = null;

	/** サーバ名 intent extra */
	public static final String SERVER_NAME_EXTRA = DetailInfoActivity.class
			.getName() + ":SERVER_NAME";

	/** コンテナ名 intent extra */
	public static final String CONTAINER_NAME_EXTRA = DetailInfoActivity.class
			.getName() + ":CONTAINER_NAME";

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        try {
			// A failure to load the string table is only printed, and creation carries on.
			ConfigStrings.init(this, R.xml.aribword);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		// The extras bundle is used without a null check, so the intent must carry extras; an
		// absent name extra becomes an empty string rather than null.
		Bundle extras = getIntent().getExtras();
		didlObjectInfo = new DidlObjectInfo(extras);
		serverName = extras.getString(SERVER_NAME_EXTRA, "");
		containerName = extras.getString(CONTAINER_NAME_EXTRA, "");

		// serverName must be set before this call because the action bar title is taken from it.
		unbindAll();
		Intent intent = new Intent(DetailInfoActivity.this,
				AutoDownloadService.class);
		// Binding starts only after the screen is built; onOptionsItemSelected checks the service
		// for null before using it.
		bindService2(AutoDownloadService.class.getName(), intent, false);

		// Broadcast items hide the date and duration rows; this must come after unbindAll, whose
		// setContentView would otherwise restore the layout's default visibility.
		if (didlObjectInfo.isVideoBroadcast()) {
			findViewById(R.id.textDate).setVisibility(View.GONE);
			findViewById(R.id.textDateValue).setVisibility(View.GONE);
			findViewById(R.id.textDuration).setVisibility(View.GONE);
			findViewById(R.id.textDurationValue).setVisibility(View.GONE);
		}
	}

	/**
	 * アイテムをバインドする。
	 */
	private void unbindAll() {

		// A fresh setContentView replaces every view on each call, so this method rebuilds the
		// whole screen and drops any earlier visibility changes.
		setContentView(R.layout.detail);

        // フォルダタイトルを「詳細情報」に設定
		getActionBar().setTitle(serverName);
		TextView page_title = (TextView) findViewById(R.id.PathTextView);
		page_title.setText(R.string.detail_info);

		// Without a title the value view keeps the layout's default text.
		if (null != didlObjectInfo.getTitle()) { // タイトル
			TextView textTitleValue = (TextView) findViewById(R.id.textTitleValue);
			textTitleValue.setText(ConfigStrings.getValue(didlObjectInfo
					.getTitle()));
		}
		// 日時
		TextView tv = (TextView) findViewById(R.id.textDateValue);
		// The scheduled start time wins over the plain date; with neither, the date field is
		// blanked.
		String dtStr = didlObjectInfo.getScheduledStartTime();
		if (dtStr == null) {
			dtStr = didlObjectInfo.getDate();
		}
		if (dtStr != null) {
			dtStr = TimeFormatter.formatDateTime(dtStr);
		} else {
			dtStr = "";
		}
		tv.setText(dtStr);

		// 番組時間
		tv = (TextView) findViewById(R.id.textDurationValue);
		// The parsed duration is divided by 1000 before it is formatted.
		tv.setText(TimeFormatter.formatDuration(TimeFormatter.parseDuration(didlObjectInfo.getDuration()) / 1000));

		// チャンネル
		String channel = "";
		tv = (TextView) findViewById(R.id.textChannelValue);
		String tname = didlObjectInfo.getAribObjectType();
		// ft marks the three ARIB broadcast types, which take the numeric channel format below;
		// SPTV_CS and any CATV_ prefix get a label but the string-cut format, and unknown or empty
		// types get neither a label nor ft.
		boolean ft = false;
		String type = null;
		if (tname != null && !tname.isEmpty()) {
			if (tname.equals("ARIB_TB")) { // 地上波
				ft = true;
				type = getString(R.string.aribobjecttype_tb);
			} else if (tname.equals("ARIB_BS")) { // BS
				ft = true;
				type = getString(R.string.aribobjecttype_bs);
			} else if (tname.equals("ARIB_CS")) { // CS
				ft = true;
				type = getString(R.string.aribobjecttype_cs);
			} else if (tname.equals("SPTV_CS")) { // スターデジオ
				type = getString(R.string.aribobjecttype_sptv_cs);
			} else if (tname.startsWith("CATV_")) { // CATV
				type = getString(R.string.aribobjecttype_catv);
			}
		}
		if (type != null) {
			// The label prefix has the form "[label] " and is followed by the channel name when
			// there is one.
			channel = "["+type+"] ";
		}
		if (null != didlObjectInfo.getChannelName()) {
			channel += didlObjectInfo.getChannelName();
		}
		if (ft) {
			if (null != didlObjectInfo.getChannelNr()) {
				// The number is parsed as an int, so a non-numeric value throws
				// NumberFormatException; otherwise it is taken modulo 10000, divided by 10 and
				// zero-padded to three digits, so "1024" gives 102 and "[102]", and "30590" gives
				// 590, then 59, then "[059]".
				channel += "[" + String.format("%03d", (Integer.valueOf(didlObjectInfo.getChannelNr()) % 10000) / 10) + "]";
			}
		} else {
			String chnr = didlObjectInfo.getChannelNr();
			// Numbers of three characters or fewer are left out; longer ones are cut by length, so
			// "1234" keeps "123", "12345" keeps "23", "123456" keeps "3", and seven or more
			// characters are appended unchanged.
			if (chnr != null && chnr.length() > 3) {
				if (chnr.length() <= 4) {
					chnr = chnr.substring(0, 3);
				} else if (chnr.length() == 5) {
					chnr = chnr.substring(1, 3);
				} else if (chnr.length() == 6) {
					chnr = chnr.substring(2, 3);
				}
				channel += "[" + chnr + "]";
			}
		}
		// An empty string means no label, name or number was found, so both the caption and the
		// value rows are hidden.
		if (channel.equals("")) {
			findViewById(R.id.textChannel).setVisibility(View.GONE);
			tv.setVisibility(View.GONE);
		} else {
			tv.setText(channel);
		}

		if (null != didlObjectInfo.getGenre()) { // ジャンル
			TextView textGenreValue = (TextView) findViewById(R.id.textGenreValue);
			textGenreValue.setText(ConfigStrings.getValue(didlObjectInfo
					.getGenre()));
		}

		// 内容
		String str = didlObjectInfo.getDescription();
		String lstr = didlObjectInfo.getLongDescription();
		String description="";
		TextView textDescriptionValue = (TextView) findViewById(R.id.textDescriptionValue);
		// The short and long descriptions each go through ConfigStrings; when both exist they are
		// joined by a blank line, and when neither exists the view gets an empty string.
		if (str != null) {
			description = ConfigStrings.getValue(str);
		}
		if (lstr != null) {
			if (!description.equals("")) {
				description += "\n\n";
			}
			description += ConfigStrings.getValue(lstr);
		}
		textDescriptionValue.setText(description);

        // 閉じるボタンのリスナを設定
        final View.OnClickListener dl = new DetailCloseListener(this);
        // The listener is attached again on every call because setContentView replaced the button.
        findViewById(R.id.BackButton).setOnClickListener(dl);

	}

    /**
     * {@inheritDoc}
     *
     * デバイスの向きが変わったときにレイアウトをアップデートする。
     */
    @Override
	public void onConfigurationChanged(final Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      // The layout is rebuilt for the new configuration, and the broadcast hiding below is
      // repeated for the same reason as in onCreate.
      unbindAll();
      if (didlObjectInfo.isVideoBroadcast()) {
        findViewById(R.id.textDate).setVisibility(View.GONE);
        findViewById(R.id.textDateValue).setVisibility(View.GONE);
        findViewById(R.id.textDuration).setVisibility(View.GONE);
        findViewById(R.id.textDurationValue).setVisibility(View.GONE);
      }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
      // The item is found only if the menu already contains it; returning true keeps the menu
      // shown.
      MenuItem item = menu.findItem(R.id.add_filter);
      if (item != null) {
    	  item.setVisible(true);
      }
      return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.add_filter) {
        	// While the service is unbound, the tap is consumed and does nothing.
        	if (getAutoDownloadService() != null) {
	        	// A running service goes straight to the filter editor seeded with the item's
	        	// title; otherwise the user is first asked to start auto-download.
	        	if (getAutoDownloadService().isRunning()) {
	        		showFilterDialog(didlObjectInfo.getTitle());
	        	} else {
	        		//フィルタ追加時に自動ダウンロード起動確認
	        		refreshDrawerItems();
	        	}
        	}
        	return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * フィルタ数が上限に達したことを知らせるダイアログを表示する。
     */
    final void checkAllBound() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
  	  	// The limit shown in the message is the fixed number 50, passed as its format argument.
  	  	String message = getResources().getString(R.string.alert_limit_filters,
  	  							Integer.valueOf(50));
  	  	builder.setMessage(message);
  		builder.setPositiveButton(R.string.button_settings,new DetailReservationConfirmListener(this));
  		builder.setNegativeButton(R.string.cancel,new DetailNeutralListener(this));
  		AlertDialog dialog= builder.create();
  		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  		builder.show();
	}

    /**
     * 自動ダウンロードを開始するかどうかの確認ダイアログを表示する。
     */
    private void refreshDrawerItems() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(R.string.confirm_auto_download_title);
      builder.setMessage(getResources().getString(R.string.alert_start_auto_download_detail));
    	builder.setPositiveButton(R.string.button_settings, new DetailReservationPromptListener(this));
      builder.setNegativeButton(R.string.cancel, new DetailCancelListener(this));
      AlertDialog dialog= builder.create();
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      builder.show();
    }

    /**
     * 自動ダウンロードのタスクを追加する。
     */
    void startAutoDownload(final String filter) {
	  	// The container title sent with the task is the device's friendly name looked up by UDN,
	  	// while the container name is the one from the intent extra.
	  	String containerTitle = DmpHelper.getFriendlyName(didlObjectInfo.getDeviceUdn());

  		ContainerInfo containerInfo = new ContainerInfo(didlObjectInfo.getDeviceUdn(),
  				containerTitle, didlObjectInfo.getParentId(),
  				containerName, filter);

  		int result = getAutoDownloadService().addTask(containerInfo,
  				new DetailDownloadCallback(this));

  		// addTask reports success as 0; any other value is handed to the error dialog as an error
  		// code.
  		if (result != 0) {
  			AutoDownloadDialogs.showErrorDialog(this, result);
  		}
    }

    /**
     * フィルタを追加し、メインスレッドで後続処理を行う。
     */
    void scheduleUpdate(String filterTerm, String msg) {
    	// The filter is added on the calling thread; only the follow-up carrying msg is posted to
    	// the main handler.
    	getAutoDownloadService().addFilter(filterTerm);
    	getMainHandler().post(new DetailRefreshRunnable(this, msg));
    }

    /**
     * この番組情報を表すフィルタを作成するダイアログを表示する。
     */
    private void showFilterDialog(final String folderName) {
        EditFilterDialogFragment dialogFragment = new EditFilterDialogFragment();
        // The editor starts with the title after ConfigStrings' fallback mapping and trimming,
        // filterTerm begins equal to it, and the dismiss callback is given the fragment itself.
        dialogFragment.initialTerm = ConfigStrings.getFallback(folderName).trim();
        dialogFragment.filterTerm = dialogFragment.initialTerm;
        dialogFragment.dismissCallback = new DetailEditFilterRunnable(this, dialogFragment);
        dialogFragment.showDialog(getFragmentManager());
    }
}
