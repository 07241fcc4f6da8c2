/*
 * Drives the parental rating feature: a settings entry, PIN dialogs and a rating choice list, all
 * gated on the version provider type. A tap on the entry leads either to the set-PIN path (a
 * confirmation, then a two-field PIN dialog) or to the change path (a one-field PIN check, then
 * the rating menu). The rating menu links to the rating choice list and back to the two-field PIN
 * dialog. The chosen rating lives in a static field, while the open choice dialog is kept per
 * instance so its click handler can close it.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrobex.dixim.android.dmp.customize.DefaultVersionProvider;
import com.belrobex.dixim.android.dmp.customize.VersionChecker;

public class RatingSettings {

	private static final String PIN_KEY = "PinCode";
	private static final String RATING_KEY = "RatingSetting";
	private static final int DEFAULT_RATING = 0;
	/**
	 * Static, so getRatingValue works without an instance; it stays 0 until loadRatingSetting or a
	 * choice changes it.
	 */
	static int ratingValue = DEFAULT_RATING;
	AlertDialog ratingDialog = null;
	/**
	 * Evaluated once, when the class loads. When it is false, loadRatingSetting leaves the rating
	 * untouched and no preference entry is added.
	 */
	private static boolean ratingEnabled = VersionChecker.getProvider() instanceof DefaultVersionProvider;

	
	// Masks the PIN before it is stored or compared
	static int transformPin( int a )
	{
		// XOR with a fixed constant is its own inverse, so applying it twice gives back the input.
		// Storing and checking each apply it once to the typed number.
		int k = 0x2ed5 ^ a;
		return k;
	}
	
	public static int getRatingValue() {
		return ratingValue;
	}

	public static void loadRatingSetting(Context context) {
		if ( ratingEnabled ) {
			// A missing stored value keeps the current rating. The choice handler stores the value
			// as decimal text, which is why it is parsed back here.
			String itemValue = PreferenceStore.getSettingValue(context.getContentResolver(), RatingSettings.RATING_KEY);
			if (itemValue != null) {
				ratingValue = Integer.parseInt(itemValue);
			}
		}
	}
	
	public static final int ratingRequestCode = 17;

	public void addRatingPreference(PreferenceFragment settingFragment) {
		if ( ratingEnabled ) {
			// The entry is inflated from XML and then looked up by key, so the click handler that
			// starts the PIN flow can be attached.
			settingFragment.addPreferencesFromResource(R.xml.settings_rating);
			Preference ratingPreference = settingFragment.findPreference("preference_rating_entry");
			bindRatingPreference(settingFragment.getActivity(), ratingPreference);
		}
	}

	private void bindRatingPreference( Activity parent, Preference server ) {
		server.setOnPreferenceClickListener( new RatingPreferenceClickListener( this, parent ) );
	}
	
	/**
	 * First-time path: the positive button opens the two-field PIN dialog in customize mode, and
	 * the negative button just closes.
	 */
	void showSetPinDialog( Activity parent ) {
    	new AlertDialog.Builder( parent )
        .setTitle(R.string.rating_pin_code_title)
        .setCancelable( true )
        .setMessage( R.string.alert_dialog_set_first_pincode_confirm)
        .setNegativeButton(R.string.cancel, null)
        .setPositiveButton(R.string.positive_answer, new SetPinConfirmClickListener( this, parent ))
        .show();
	}

	final void showChangePinDialog( Activity parent ) {
	    LayoutInflater factory = LayoutInflater.from( parent );
		// Reuses the two-field PIN layout, retitled, with the second field and the confirm view
		// hidden, so the check handler reads a single entry.
		final View ratingView = factory.inflate(R.layout.pin_input, (ViewGroup) parent.findViewById(R.id.root));
		TextView pinTitle = (TextView) ratingView.findViewById(R.id.pin_view);
		pinTitle.setText(R.string.alert_dialog_pin_view_change);
		EditText editText2 = (EditText) ratingView.findViewById(R.id.pin_view_edit);
		// Numeric password input gives a digit keypad and masks the typed digits.
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		EditText editText3 = (EditText) ratingView.findViewById(R.id.pin_view_edit2);
		editText3.setVisibility(View.GONE);
		ratingView.findViewById(R.id.pin_confirm).setVisibility(View.GONE);
		Dialog dialog = new AlertDialog.Builder( parent )
        .setTitle(R.string.rating_pin_code_title)
        .setView( ratingView )
        .setCancelable( true )
        .setPositiveButton(R.string.positive_answer, new PinCheckClickListener( this, parent, ratingView ))
        .setNegativeButton(R.string.negative_answer, null)
        .create();
		
		// The show listener is attached before show() so that it runs for this display.
		dialog.setOnShowListener(new PinDialogShowListener( this, parent, editText2 ));
		dialog.show();
	}

	/**
	 * Wires the two rows of the menu: one opens the rating choice list, the other opens the PIN
	 * entry dialog in non-customize mode.
	 */
	void showRatingMenu( Activity parent ) {
	    LayoutInflater factory = LayoutInflater.from( parent );
		final View ratingView = factory.inflate(R.layout.rating_menu, (ViewGroup) parent.findViewById(R.id.root));
		ratingView.findViewById(R.id.enableRatingContent).setOnClickListener(new RatingMenuOpenClickListener( this, parent ));
		ratingView.findViewById(R.id.pin_view).setOnClickListener(new PinChangeClickListener( this, parent ));
		new AlertDialog.Builder( parent )
        .setTitle( R.string.preference_rating_entry )
        .setView( ratingView )
        .setPositiveButton(R.string.back, null)
        .show();
	}
	
	final void showRatingSettingDialog( Activity parent ) {
		// Kept in a field so RatingChoiceClickListener can dismiss it after a choice; the current
		// rating is preselected by index.
		ratingDialog = new AlertDialog.Builder( parent )
        .setTitle(R.string.rating_setting)
        .setCancelable( true )
        .setSingleChoiceItems(R.array.rating_setting_array, ratingValue, new RatingChoiceClickListener( this, parent ))
        .setPositiveButton(R.string.back, null)
        .show();
	}

	/**
	 * Two-field PIN entry. isCustomize is passed to the save handler, which afterwards either
	 * reopens the rating menu (true) or only confirms with a toast (false).
	 */
	void showCustomizePinDialog( Activity parent, boolean isCustomize ) {
	    LayoutInflater factory = LayoutInflater.from( parent );
		final View ratingView = factory.inflate(R.layout.pin_input, (ViewGroup) parent.findViewById(R.id.root));
		EditText editText1 = (EditText) ratingView.findViewById(R.id.pin_view_edit);
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		EditText editText2 = (EditText) ratingView.findViewById(R.id.pin_view_edit2);
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		Dialog dialog = new AlertDialog.Builder( parent )
        .setTitle(R.string.customize_pin_code)
        .setView(ratingView)
        .setCancelable( true )
        .setPositiveButton(R.string.positive_answer, new SetPinClickListener( this, ratingView, parent, isCustomize ))
        .setNegativeButton(R.string.negative_answer, null)
        .create();

		dialog.setOnShowListener(new SetPinDialogShowListener( this, parent, editText1 ) );
		dialog.show();
	}
}
