package com.belrobex.dixim.android.dmp.dtcpplus;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.widget.Toast;

import com.belrobex.dixim.android.player2.R;
import com.belrobex.dixim.android.remoteaccess.IRemoteAccessService;
import com.belrobex.dixim.android.remoteaccess.LRErrorInfo;
import com.belrobex.dixim.android.remoteaccess.RemoteAccessService;
import com.belrobex.dixim.android.util.MessageDialogFragment;

/**
 * 仮登録を行う画面の共通部分。Binds the remote access service while the fragment exists and runs
 * the registration with a spinner.
 */
public class LocalRegistrationFragment extends Fragment {
	/** null until the service is connected. */
	IRemoteAccessService remoteService;

	private final ServiceConnection remoteServiceConnection = new RemoteServiceConnection(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Activity activity = getActivity();
		activity.bindService(new Intent(activity, RemoteAccessService.class), remoteServiceConnection,
				Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onDestroy() {
		getActivity().unbindService(remoteServiceConnection);
		remoteService = null;
		super.onDestroy();
	}

	/**
	 * Registers this player at the server udn under registerName. serverName titles the spinner,
	 * the toast and the error dialog.
	 */
	void register(String udn, String serverName, String registerName) {
		DtcpRegistrationHelper registration = DtcpRegistrationHelper.create(remoteService, udn, registerName);
		new RegisterDeviceTask(this, getFragmentManager(), registration, serverName,
				getString(R.string.remote_msg_now_register), udn, serverName).execute();
	}

	/** 登録成功: shows the toast and closes the screen. */
	void onRegistered(String udn, String deviceName) {
		Activity activity = getActivity();
		Toast.makeText(activity, getString(R.string.remote_toast_register_succeed, deviceName),
				Toast.LENGTH_LONG).show();
		activity.finish();
	}

	static void showRegistrationError(LocalRegistrationFragment fragment, LRErrorInfo error, String deviceName) {
		MessageDialogFragment dialog = RegistrationMessages.createErrorDialog(fragment.getActivity(), error);
		dialog.title = deviceName;
		dialog.showDialog(fragment.getFragmentManager());
	}
}
