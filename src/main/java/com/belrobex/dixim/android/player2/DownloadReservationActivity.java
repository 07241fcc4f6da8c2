/*
 * Shows the auto-download settings as a preference fragment and keeps them in step with
 * AutoDownloadService. Most values are read through PreferenceStore.getSettingValue with the
 * content resolver. A missing value falls back to a default: true for flags, 0:00 for the start of
 * the time window and 6:00 for its end. The fragment binds the service in onCreate, acquires a
 * helper in onResume and releases it in onPause. In onDestroy it releases the helper, detaches the
 * state listener, drops any pending task and unbinds. updateSummary turns the service's helper
 * state into the enabled state and summary of the time-window switch.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belrobex.dixim.android.autodownload.AutoDownloadService;
import com.belrobex.dixim.android.util.TimePicker24Hours;

import java.util.Calendar;
import java.util.Locale;

public class DownloadReservationActivity extends Activity {
	public final static String CLASS_NAME = "DownloadReservationActivity";

	public final static String PREF_WATCH_CONTAINER_LIST = "preference_watch_container_list";
	public final static String PREF_DOWNLOAD_FILTER_LIST = "preference_download_filter_list";
	public final static String PREF_DOWNLOAD_CONTENT_LIST = "preference_download_content_list";
	public final static String PREF_FORBID_DL_WHEN_POWER_DISCONNECTED = 
			"preference_forbid_dl_when_when_power_disconnected";
	public final static String PREF_SET_HIGH_PRIORITY_TO_LOW_DEFINITION = 
			"preference_set_high_priority_to_low_definition";
	public final static String PREF_FORBID_DOWNLOAD_MOVE_ITEM = "preference_forbid_download_move_item";
	public final static String PREF_DOWNLOAD_ENABLED_HOUR = "preference_download_enabled_hour";
	public final static String PREF_AUTO_DOWNLOAD_HELP_LINK = "preference_auto_download_help_link";
	/**
	 * Each suffix is appended to PREF_DOWNLOAD_ENABLED_HOUR to form one of the four time keys, for
	 * example preference_download_enabled_hour_start_hour.
	 */
	public final static String SUFFIX_START_HOUR = "_start_hour";
	public final static String SUFFIX_START_MINUTE = "_start_minute";
	public final static String SUFFIX_END_HOUR = "_end_hour";
	public final static String SUFFIX_END_MINUTE = "_end_minute";
	
	/**
	 * Used both as the start hour and as every minute default, so an unset window reads as 0:00 -
	 * 6:00.
	 */
	public final static String DEFAULT_START_VALUE = "0";
	public final static String DEFAULT_END_HOUR = "6";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Replacing the content view means the fragment is the whole screen, and there is no
		// layout of its own.
		getFragmentManager().beginTransaction()
			.replace(android.R.id.content, new DownloadReservationPreferenceFragment())
			.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId())
	    {
    	    // The up arrow enabled in onCreate arrives as android.R.id.home and just closes this
    	    // screen.
    	    case android.R.id.home:
    	        // app icon in action bar clicked; go home
    	        finish();
    	        return true;
	    }
	    
	    return super.onOptionsItemSelected(item);
	}

	/**
	 * Holds the service binding and the dialogs. Every setting read goes through readIntSetting or
	 * readSettingFlag, or calls PreferenceStore directly.
	 */
	public static class DownloadReservationPreferenceFragment extends PreferenceFragment {
		
		/**
		 * Returns the {@link Handler} to be used when launching {@link Runnable}s (typical in the event handlers)
		 */
	    protected Handler getHandler ()
	    {
	    	return handler;
	    }

		/**
		 * This and the two preferences below are enabled or disabled together by
		 * setPreferencesEnabled.
		 */
		Preference watchContainerPref;

		Preference filterPref;

		Preference contentPref;

		/**
		 * Read with a null check in onResume, onPause and onDestroy, but updateSummary calls it
		 * directly.
		 */
		AutoDownloadService autoDownloadService;

		/**
		 * Cleared each time showTimePicker opens a new dialog.
		 */
		boolean reservationChanged = false;

		/**
		 * Keeps the result of bindService so onDestroy unbinds only after a bind that succeeded.
		 */
		boolean serviceBound = false;
		
		private final Handler handler = new Handler();
		
		Dialog timeDialog = null;
		
	    /**
	     * 0 means no helper is held. Otherwise it holds the value from acquireHelper, which is
	     * passed back to releaseHelper.
	     */
	    int downloadState;
	    
	    /**
	     * Set to true inside onDestroy while the state listener is cleared and the pending task is
	     * removed.
	     */
	    Boolean destroyLock;

	    /**
	     * A Runnable posted to the handler. onDestroy removes it so it cannot run after teardown.
	     */
	    Runnable pendingTask;

		private ServiceConnection serviceConnection;

		public DownloadReservationPreferenceFragment() {
			downloadState = 0;
			destroyLock = false;
			pendingTask = null;
			serviceConnection = new DownloadReservationAutoDownloadConnection(this);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// Points the preference manager at this named file, so the XML preferences read and
			// write there instead of the default file.
			getPreferenceManager().setSharedPreferencesName("com.belrobex.dixim.android.dmp.fujitsu.q5_preferences");

			addPreferencesFromResource(R.xml.download_reservation);

			Preference p = null;
			
			// Each key looked up here must exist in R.xml.download_reservation, because the result
			// is used without a null check.
			p = findPreference(DownloadReservationActivity.PREF_WATCH_CONTAINER_LIST);
			watchContainerPref = p;
			p.setOnPreferenceClickListener(new WatchListClickListener(this));

			p = findPreference(DownloadReservationActivity.PREF_DOWNLOAD_FILTER_LIST);
			filterPref = p;
			p.setOnPreferenceClickListener(new FilterListClickListener(this));

	        p = findPreference(DownloadReservationActivity.PREF_DOWNLOAD_CONTENT_LIST);
	        contentPref = p;
	        p.setOnPreferenceClickListener(new OpenProgressClickListener(this));

	        CheckBoxPreference pc = (CheckBoxPreference) findPreference(DownloadReservationActivity.PREF_SET_HIGH_PRIORITY_TO_LOW_DEFINITION);
	        boolean checked = true;
	        // The checkbox state comes from PreferenceStore, not from the shared preferences, and
	        // a missing value shows as checked.
	        String s = PreferenceStore.getSettingValue(getActivity().getContentResolver(), DownloadReservationActivity.PREF_SET_HIGH_PRIORITY_TO_LOW_DEFINITION);
	        if (s == null) s = String.valueOf(checked);
	        checked = s.equals(String.valueOf(true));
	        pc.setChecked(checked);
	        pc.setOnPreferenceChangeListener(new HighPriorityToLowDefinitionListener(this));

	        pc = (CheckBoxPreference) findPreference(DownloadReservationActivity.PREF_FORBID_DOWNLOAD_MOVE_ITEM);
	        checked = true;
	        s = PreferenceStore.getSettingValue(getActivity().getContentResolver(), DownloadReservationActivity.PREF_FORBID_DOWNLOAD_MOVE_ITEM);
	        if (s == null) s = String.valueOf(checked);
	        checked = s.equals(String.valueOf(true));
	        pc.setChecked(checked);
	        pc.setOnPreferenceChangeListener(new ForbidMoveItemChangeListener(this));
	        
	        SwitchPreference sp = (SwitchPreference) findPreference(DownloadReservationActivity.PREF_DOWNLOAD_ENABLED_HOUR);
	        sp.setOnPreferenceChangeListener(new DownloadEnabledHourChangeListener(this));
	        // The switch starts disabled, and only updateSummary turns it on, when the service
	        // reports a usable helper state.
	        sp.setEnabled(false);

	        p = findPreference(DownloadReservationActivity.PREF_AUTO_DOWNLOAD_HELP_LINK);
	        p.setOnPreferenceClickListener(new HelpLinkClickListener(this));

	        Intent service = new Intent(getActivity(), AutoDownloadService.class);
	        // BIND_AUTO_CREATE starts AutoDownloadService if it is not running.
	        serviceBound = getActivity().bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
		}

	    void setPreferencesEnabled(boolean enabled)
	    {
	        watchContainerPref.setEnabled(enabled);
	        filterPref.setEnabled(enabled);
	        contentPref.setEnabled(enabled);
	    	
	    }

	    final void updateSummary()
	    {
	        // Formats the window with unpadded hours and two-digit minutes: start 23:5 and end 6:0
	        // give "23:05 - 6:00".
	        String str = String.format(Locale.getDefault(), "%d:%02d - %d:%02d",
	        		readIntSetting(DownloadReservationActivity.PREF_DOWNLOAD_ENABLED_HOUR + DownloadReservationActivity.SUFFIX_START_HOUR, DownloadReservationActivity.DEFAULT_START_VALUE),
	        		readIntSetting(DownloadReservationActivity.PREF_DOWNLOAD_ENABLED_HOUR + DownloadReservationActivity.SUFFIX_START_MINUTE, DownloadReservationActivity.DEFAULT_START_VALUE),
	        		readIntSetting(DownloadReservationActivity.PREF_DOWNLOAD_ENABLED_HOUR + DownloadReservationActivity.SUFFIX_END_HOUR, DownloadReservationActivity.DEFAULT_END_HOUR),
	        		readIntSetting(DownloadReservationActivity.PREF_DOWNLOAD_ENABLED_HOUR + DownloadReservationActivity.SUFFIX_END_MINUTE, DownloadReservationActivity.DEFAULT_START_VALUE));

	        str += "\n" + getResources().getString(R.string.auto_download_summary_on); 
	        
	        SwitchPreference p = (SwitchPreference) findPreference(DownloadReservationActivity.PREF_DOWNLOAD_ENABLED_HOUR);

	        boolean checked = false;
	        String s = PreferenceStore.getSettingValue(getActivity().getContentResolver(), DownloadReservationActivity.PREF_DOWNLOAD_ENABLED_HOUR);
	        if (s == null) s = String.valueOf(checked);
			
	        // Only helper states 2 and 3 enable the switch and set it from isRunning. Any other
	        // state disables it and clears the summary.
	        if (autoDownloadService.getHelperState() == 2
				|| autoDownloadService.getHelperState() == 3)
	        {
		    	// While the service runs, the switch shows the time window and the list
		    	// preferences are usable. Otherwise both are blanked or disabled.
		    	if (autoDownloadService.isRunning()) {
			        p.setSummaryOn(str);
			        setPreferencesEnabled(true);
			    } else {
			        p.setSummaryOn("");
			        setPreferencesEnabled(false);
		    	}
		    	p.setChecked(autoDownloadService.isRunning());
		        p.setEnabled(true);
	        }
	        else
	        {
		        p.setSummaryOn("");
		        p.setEnabled(false);
	        }
	    }

		@Override
	    public void onResume()
	    {
	    	// Acquires only when no helper is held, so a second onResume without an onPause does
	    	// not acquire twice.
	    	if (downloadState == 0 && autoDownloadService != null) {
	    		downloadState = autoDownloadService.acquireHelper();
	    	}
	        
	        super.onResume();
	    }
	    
		@Override
	    public void onPause()
	    {
	    	if (autoDownloadService != null) {
	    		autoDownloadService.releaseHelper(downloadState);
	    		// Reset to 0 so the next onResume acquires again.
	    		downloadState = 0;
	    	}
	    	
	        super.onPause();
	    }

	    @Override
		public void onDestroy()
		{
	        if (serviceBound)
	        {
	        	if (autoDownloadService != null)
	        	{
	        		// downloadState is passed here without being reset, so after onPause it is
	        		// already 0.
	        		autoDownloadService.releaseHelper(downloadState);
	        		
	                // Block any action from the service until the activity gets destroyed
	                synchronized (destroyLock)
	                {
	                    destroyLock = true;
	                	// Detaching the listener stops the service from calling back into a
	                	// fragment that is being destroyed.
	                	autoDownloadService.clearStateListener();
	                    if (pendingTask != null) {
	                        getHandler().removeCallbacks(pendingTask);
	                        pendingTask = null;
	                    }
	                }
	            }
	        	
	        	// Unbinds only when the bind in onCreate succeeded, which keeps unbindService from
	        	// getting a connection that was never registered.
	        	getActivity().unbindService(serviceConnection);
	        	serviceBound = false;
	        }
			super.onDestroy();
		}
		
		void showMessageDialog( int message )
		{
			AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
			builder.setMessage( message );					
			// The only button carries the positive_answer label but sits in the negative slot,
			// with a listener.
			builder.setNegativeButton( R.string.positive_answer, new DownloadReservationCancelDialogListener(this));
			builder.create();
			builder.show();
		}

		final void showConfirmDialog()
		{
		    View layout = LayoutInflater.from( getActivity() ).inflate(R.layout.confirm_download_setting, (ViewGroup) getActivity().findViewById(R.id.root));
			Dialog	dialog= new AlertDialog.Builder(getActivity())
										.setTitle( R.string.confirmation )
										.setView( layout )
										.setCancelable( true )
										.setNegativeButton( R.string.positive_answer, null)
										.create();
			
			int hhStart = readIntSetting(DownloadReservationActivity.PREF_DOWNLOAD_ENABLED_HOUR + DownloadReservationActivity.SUFFIX_START_HOUR, DownloadReservationActivity.DEFAULT_START_VALUE);
			int mmStart = readIntSetting(DownloadReservationActivity.PREF_DOWNLOAD_ENABLED_HOUR + DownloadReservationActivity.SUFFIX_START_MINUTE, DownloadReservationActivity.DEFAULT_START_VALUE);
			// Converts the start time to minutes after midnight: 2:30 gives 150.
			int dayStart = hhStart * 60 + mmStart;
			
			Time now = new Time();
			now.setToNow();
			int dayNow = now.hour * 60 + now.minute;
			Calendar calendar = Calendar.getInstance();
	    	// If now is already past the start (14:00 = 840 > 150), the shown date moves to
	    	// tomorrow. At exactly the start minute it stays today.
	    	if (dayNow > dayStart)
	    	{
	    		calendar.add(Calendar.DAY_OF_MONTH, 1);
	    	}

			// Calendar months count from zero, hence the + 1 to get a date such as 2024/3/7.
			String text = String.format("%d/%d/%d", calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), calendar
					.get(Calendar.DAY_OF_MONTH));
			text = getString(R.string.download_after_string, text);
			TextView tv = (TextView) layout.findViewById(R.id.auto_reservation_date);
			tv.setText( text );
			
	        text = String.format(Locale.getDefault(), "%d:%02d - %d:%02d",
	        		readIntSetting(DownloadReservationActivity.PREF_DOWNLOAD_ENABLED_HOUR + DownloadReservationActivity.SUFFIX_START_HOUR, DownloadReservationActivity.DEFAULT_START_VALUE),
	        		readIntSetting(DownloadReservationActivity.PREF_DOWNLOAD_ENABLED_HOUR + DownloadReservationActivity.SUFFIX_START_MINUTE, DownloadReservationActivity.DEFAULT_START_VALUE),
	        		readIntSetting(DownloadReservationActivity.PREF_DOWNLOAD_ENABLED_HOUR + DownloadReservationActivity.SUFFIX_END_HOUR, DownloadReservationActivity.DEFAULT_END_HOUR),
	        		readIntSetting(DownloadReservationActivity.PREF_DOWNLOAD_ENABLED_HOUR + DownloadReservationActivity.SUFFIX_END_MINUTE, DownloadReservationActivity.DEFAULT_START_VALUE));
	        tv = (TextView) layout.findViewById(R.id.auto_reservation_time);
	        tv.setText( text );

	        String m1, m2, m3;
	        boolean isOn = true;
	        m1 = getResources().getString(R.string.auto_download_message0) + "\n";
	        // Each flag sets an ON or OFF label and picks one of two message lines. High priority
	        // picks message1 over message3, and forbid-move picks message2 over message4. Both
	        // lines are appended to message0 to make m3.
	        isOn = readSettingFlag(DownloadReservationActivity.PREF_SET_HIGH_PRIORITY_TO_LOW_DEFINITION);
	        int id = R.string.ON;
	        if (!isOn) id = R.string.OFF;
	        tv = (TextView) layout.findViewById(R.id.auto_download_setting_message2);
	        tv.setText( id );
	        id = R.string.auto_download_message3;
	        if (isOn) id = R.string.auto_download_message1;
	        m2 = m1 + getResources().getString(id) + "\n";
	        isOn = readSettingFlag(DownloadReservationActivity.PREF_FORBID_DOWNLOAD_MOVE_ITEM);
	        id = R.string.ON;
	        if (!isOn) id = R.string.OFF;
	        tv = (TextView) layout.findViewById(R.id.auto_download_setting_message3);
	        tv.setText( id );
	        id = R.string.auto_download_message4;
	        if (isOn) id = R.string.auto_download_message2;
	        m3 = m2 + getResources().getString(id);
	        

	        tv = (TextView) layout.findViewById(R.id.auto_download_message);
	        tv.setText(m3);
		    
			dialog.show();
		}

		private boolean readSettingFlag(String key)
		{
			String s = PreferenceStore.getSettingValue(getActivity().getContentResolver(), key);
			// A missing value counts as true, and any stored text other than exactly "true" counts
			// as false.
			if (s == null) s = String.valueOf(true);
			boolean flag = s.equals(String.valueOf(true));
			return flag;
		}

		final boolean showTimePicker()
		{        
		    View layout = LayoutInflater.from( getActivity() ).inflate(R.layout.download_reservation_time, (ViewGroup) getActivity().findViewById(R.id.root));
		    TimePicker24Hours picker1 = (TimePicker24Hours) layout.findViewById(R.id.timePciker1);
		    TimePicker24Hours picker2 = (TimePicker24Hours) layout.findViewById(R.id.timePciker2);
		    
		    int oldValue1 = readIntSetting(DownloadReservationActivity.PREF_DOWNLOAD_ENABLED_HOUR + DownloadReservationActivity.SUFFIX_START_HOUR, DownloadReservationActivity.DEFAULT_START_VALUE);
		    int oldValue1m = readIntSetting(DownloadReservationActivity.PREF_DOWNLOAD_ENABLED_HOUR + DownloadReservationActivity.SUFFIX_START_MINUTE, DownloadReservationActivity.DEFAULT_START_VALUE);
		    // The pickers start from the stored window, so an unset window opens at 0:00 to 6:00.
		    picker1.setCurrentHour(oldValue1);
		    picker1.setCurrentMinute(oldValue1m);

		    int oldValue2 = readIntSetting(DownloadReservationActivity.PREF_DOWNLOAD_ENABLED_HOUR + DownloadReservationActivity.SUFFIX_END_HOUR, DownloadReservationActivity.DEFAULT_END_HOUR);
		    int oldValue2m = readIntSetting(DownloadReservationActivity.PREF_DOWNLOAD_ENABLED_HOUR + DownloadReservationActivity.SUFFIX_END_MINUTE, DownloadReservationActivity.DEFAULT_START_VALUE);
		    picker2.setCurrentHour(oldValue2);
		    picker2.setCurrentMinute(oldValue2m);
		    
		    // Cleared before the dialog opens, so each dialog begins with no change recorded.
		    reservationChanged = false;
			timeDialog = new AlertDialog.Builder( getActivity() )
									        .setTitle( R.string.time_setting_title )
											.setView( layout )
											.setCancelable( true )
											.setPositiveButton( R.string.positive_answer, new DownloadReservationOkListener(this))
											.setNegativeButton( R.string.negative_answer, null)
											.create();
			
			// The dismiss listener gets both pickers, so it can read the chosen times however the
			// dialog closes.
			timeDialog.setOnDismissListener(new ReservationDismissListener(this, picker1, picker2));
			timeDialog.show();
			return true;
		}

	    private int readIntSetting(String key, String defaultValue)
	    {
	        String s = PreferenceStore.getSettingValue(getActivity().getContentResolver(), key);
	        if (s == null) s = defaultValue;
	        // A stored value that is not a decimal integer makes parseInt throw
	        // NumberFormatException.
	        return Integer.parseInt(s); 
	    }

		private NumberPicker createNumberPicker(View layout, int id, int maxValue, String key, String defaultValue, boolean padding)
		{		
			NumberPicker picker = (NumberPicker) layout.findViewById(id);
	        // The picker covers 0 to maxValue, with the formatter deciding whether to zero-pad,
	        // and starts at the stored value.
	        picker.setMinValue(0);
	        picker.setMaxValue(maxValue);
	        picker.setFormatter(new HourFormatter(this, padding));
	        
	        int oldValue = readIntSetting(key, defaultValue);
			picker.setValue(oldValue);
			return picker;
		}

	}

}
