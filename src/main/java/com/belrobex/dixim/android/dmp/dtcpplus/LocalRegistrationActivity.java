/*
 * Hosts the registration form. The form reads the server's UDN, name and icon Uri from the
 * launching intent and fills the register name with the device model. Once the agreement box is
 * checked and the button pressed, it passes the trimmed name to
 * LocalRegistrationFragment.register. When an icon Uri is given, a loader fetches the icon and the
 * result is placed in the icon view; processBitmap scales an image to the bounds taken from that
 * view's layout size.
 */
package com.belrobex.dixim.android.dmp.dtcpplus;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrobex.dixim.android.definitions.WebPageDefinitions;
import com.belrobex.dixim.android.player2.R;

/**
 * 仮登録画面。Shows the server, asks for the agreement and the name this player is registered
 * under, then registers it at the server.
 */
public class LocalRegistrationActivity extends Activity {
	/** UDN of the server. */
	public static final String EXTRA_UDN = "udn";
	/** Friendly name of the server. */
	public static final String EXTRA_NAME = "name";
	/** Uri of the server's device description. */
	public static final String EXTRA_LOCATION = "location";
	/** The same extra as EXTRA_UDN, as My Cloud Access names it. */
	public static final String EXTRA_DTCP_PLUS_UDN = EXTRA_UDN;
	/** The same extra as EXTRA_NAME, as My Cloud Access names it. */
	public static final String EXTRA_MY_CLOUD_SERVER_NAME = EXTRA_NAME;
	/** Uri of the server's icon. */
	public static final String EXTRA_ICON_URI = "iconUri";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_registration_activity);
		setTitle(R.string.remote_str_local_registration_title);
		// After recreation the fragment manager restores the fragment itself; adding it again
		// would stack a second form.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	/**
	 * The registration form. The register button is enabled only while the agreement is checked.
	 */
	public static class PlaceholderFragment extends LocalRegistrationFragment
			implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, LoaderManager.LoaderCallbacks {
		Uri imageUri;
		Rect imageBounds;
		private String udn;
		private String serverName;
		private ImageView iconView;
		private EditText registerNameView;
		private Button registerButton;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.local_registration_fragment, container, false);
			Intent intent = getActivity().getIntent();
			udn = intent.getStringExtra(EXTRA_UDN);
			serverName = intent.getStringExtra(EXTRA_NAME);
			imageUri = intent.getParcelableExtra(EXTRA_ICON_URI);

			((TextView) view.findViewById(R.id.server_name)).setText(serverName);
			iconView = (ImageView) view.findViewById(R.id.icon);
			ViewGroup.LayoutParams size = iconView.getLayoutParams();
			// The bounds hold the width and height declared in the view's layout params, and
			// processBitmap scales to exactly these values.
			imageBounds = new Rect(0, 0, size.width, size.height);

			// The layout links the URLs in these texts.
			((TextView) view.findViewById(R.id.text_agreement_here)).setText(
					getString(R.string.remote_str_local_registration_agreement, WebPageDefinitions.getAgreementUrl()));
			((TextView) view.findViewById(R.id.text_service_detail_here)).setText(
					getString(R.string.remote_str_local_registration_service_detail, WebPageDefinitions.getServiceUrl()));

			registerNameView = (EditText) view.findViewById(R.id.register_name);
			registerNameView.setText(Build.MODEL);
			registerButton = (Button) view.findViewById(R.id.register_button);
			registerButton.setOnClickListener(this);
			// The button starts disabled; onCheckedChanged turns it on only while the agreement
			// box is checked.
			registerButton.setEnabled(false);
			((CheckBox) view.findViewById(R.id.check_conform_register)).setOnCheckedChangeListener(this);
			view.findViewById(R.id.cancel_button).setOnClickListener(this);
			return view;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// Without an icon Uri no loader starts, and the icon view keeps whatever the layout
			// gives it.
			if (imageUri != null) {
				getLoaderManager().initLoader(0, null, this);
			}
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			registerButton.setEnabled(isChecked);
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.register_button) {
				// The name is trimmed first, so "  Phone " registers as "Phone".
				register(udn, serverName, registerNameView.getText().toString().trim());
			} else {
				// Any other clicked view, which here is the cancel button, closes the screen
				// without registering.
				getActivity().finish();
			}
		}

		/** Scales the icon to fit imageBounds, keeping its aspect ratio. */
		Bitmap processBitmap(Bitmap bitmap) {
			if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
				return bitmap;
			}
			// Taking the smaller ratio keeps both sides inside the bounds: a 200x100 bitmap in
			// 50x50 bounds gives min(0.25, 0.5) = 0.25 and a 50x25 result.
			float scale = Math.min((float) imageBounds.width() / bitmap.getWidth(),
					(float) imageBounds.height() / bitmap.getHeight());
			// Max with 1 keeps each side at least one pixel, since a very thin image could
			// otherwise round to zero.
			int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
			int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
			return Bitmap.createScaledBitmap(bitmap, w, h, true);
		}

		@Override
		public Loader onCreateLoader(int id, Bundle args) {
			// Only loader id 0 is ever started, so id and args are not consulted.
			return new ImageLoader(this, getActivity());
		}

		@Override
		public void onLoadFinished(Loader loader, Object data) {
			// A null result leaves the icon view unchanged.
			if (data != null) {
				iconView.setImageBitmap((Bitmap) data);
			}
		}

		@Override
		public void onLoaderReset(Loader loader) {
		}
	}
}
