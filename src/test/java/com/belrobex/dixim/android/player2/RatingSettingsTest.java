/*
 * Runs the settings provider under its authority with a plain activity, then drives the PIN and
 * rating classes directly. PIN checks read the latest toast and the stored PinCode. The rating
 * test picks an item in the dialog's list, resets the static value as a new start would, and reads
 * it back from the settings.
 */
package com.belrobex.dixim.android.player2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.ProviderInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The PIN that guards the rating, and the rating kept in the settings. */
@RunWith(RobolectricTestRunner.class)
public class RatingSettingsTest {
	/**
	 * Set up anew before each test; the dialogs and toasts use it.
	 */
	private Activity activity;
	/**
	 * The resolver through which PreferenceStore reaches the provider.
	 */
	private ContentResolver cr;

	@Before
	public void setUp() {
		// The provider is registered under the authority PreferenceStore queries, so its reads and
		// writes land in it.
		ProviderInfo info = new ProviderInfo();
		info.authority = "com.belrobex.dixim.android.dmp.fujitsu.q5.SettingProvider";
		Robolectric.buildContentProvider(SettingProvider.class).create(info);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		cr = activity.getContentResolver();
	}

	/** The PIN dialog's fields, filled in as typed. */
	private View pinView(String pin, String again) {
		// Inflated with no parent, as a dialog's view would be.
		View v = LayoutInflater.from(activity).inflate(R.layout.pin_input, null);
		((EditText) v.findViewById(R.id.pin_view_edit)).setText(pin);
		((EditText) v.findViewById(R.id.pin_view_edit2)).setText(again);
		return v;
	}

	@Test
	public void aPinHasFourDigitsAndIsNotStoredAsTyped() {
		RatingSettings settings = new RatingSettings();
		// onClick takes no dialog or button here; false is passed as the listener's flag.
		new SetPinClickListener(settings, pinView("123", "123"), activity, false).onClick(null, 0);
		assertEquals(activity.getString(R.string.error_input_four_char_pincode), ShadowToast.getTextOfLatestToast());
		// A refused PIN stores nothing.
		assertNull(PreferenceStore.getSettingValue(cr, "PinCode"));

		new SetPinClickListener(settings, pinView("0042", "0042"), activity, false).onClick(null, 0);
		assertEquals(activity.getString(R.string.success_set_pin_code), ShadowToast.getTextOfLatestToast());
		// A four-digit PIN is stored, but not as the text typed.
		assertEquals(false, "0042".equals(PreferenceStore.getSettingValue(cr, "PinCode")));

		// asked for, three digits are refused as such and the rating menu stays closed
		new PinCheckClickListener(settings, activity, pinView("042", "")).onClick(null, 0);
		assertEquals(activity.getString(R.string.error_input_four_char_pincode), ShadowToast.getTextOfLatestToast());
		// No dialog opens after the refusal.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void theRatingChosenIsTheOneLoadedAtTheNextStart() {
		RatingSettings settings = new RatingSettings();
		settings.showRatingSettingDialog(activity);
		ListView list = settings.ratingDialog.getListView();
		// Clicks position 5 with id 5; child 0 only serves as the view passed.
		list.performItemClick(list.getChildAt(0), 5, 5);
		// Runs the work the click posted, so the choice is saved before reading.
		ShadowLooper.idleMainLooper();
		// a new start: the value is read back from the settings
		RatingSettings.ratingValue = 0;
		RatingSettings.loadRatingSetting(activity);
		assertEquals(5, RatingSettings.getRatingValue());
		settings.showRatingSettingDialog(activity);
		// The dialog reopens with the stored rating checked.
		assertEquals(5, settings.ratingDialog.getListView().getCheckedItemPosition());
		// Cleared again so the static does not carry into other tests.
		RatingSettings.ratingValue = 0;
	}
}
