package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Notice shown inside a screen (in its notificationStub) with a message, a server name, a
 * "do not show again" box and two buttons. The host activity gets the choice through
 * {@link NotificationActionListener}.
 */
public class InnerNotificationFragment extends Fragment {
	/** The host activity; set when the fragment is attached. */
	NotificationActionListener listener;

	private CheckBox notShowAfter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (NotificationActionListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.inner_notification, container, false);
		((TextView) layout.findViewById(R.id.text_message)).setText(getArguments().getString("message_text"));
		((TextView) layout.findViewById(R.id.text_server_name)).setText(getArguments().getString("server_name"));
		notShowAfter = (CheckBox) layout.findViewById(R.id.checkbox_not_show_after);
		layout.findViewById(R.id.button_detail).setOnClickListener(new NotificationAcceptClickListener(this));
		layout.findViewById(R.id.button_cancel).setOnClickListener(new NotificationDeclineClickListener(this));
		return layout;
	}

	public boolean isNotShowAfterChecked() {
		return notShowAfter != null && notShowAfter.isChecked();
	}

	/**
	 * Removes this notice from its screen.
	 */
	void dismissFragment() {
		getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
	}
}
