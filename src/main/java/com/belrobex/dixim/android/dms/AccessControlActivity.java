/*
 * Shows a preference screen for deciding which network clients may reach the server. The activity
 * only puts AccessControlPreferenceFragment into its content view. The fragment loads the
 * access_control XML into a named shared-preferences file, starts background tasks for the default
 * access setting and the client list, and refills that list on every resume. Long-pressing a
 * client row either toggles its permission through DmsHelper.acSetPermission or removes it with
 * RemoveAccessedClientTask. The fragment's onCreate and onResume finish the activity instead when
 * DmsService.isRunning() is false.
 */
package com.belrobex.dixim.android.dms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.belrobex.dixim.android.dms.helper.DmsHelper;

public class AccessControlActivity extends Activity {
    /**
     * Stays true until the first menu key press on API 11 and later, so invalidateOptionsMenu runs
     * only once per activity instance.
     */
    private boolean menuKeyPending;
    private AccessControlPreferenceFragment preferenceFragment;

    public AccessControlActivity() {
        this.menuKeyPending = true;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.preferenceFragment = new AccessControlPreferenceFragment();
        // replace swaps out whatever fragment holds the content container, and a new fragment is
        // built on every onCreate, including after the activity is recreated.
        this.getFragmentManager().beginTransaction().replace(android.R.id.content, this.preferenceFragment).commit();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        if(Build.VERSION.SDK_INT >= 11) {
            // Rebuild the options menu the first time the menu key is pressed.
            if(this.menuKeyPending && keyCode == 82) {
                // Forces onPrepareOptionsMenu to run again, so the remove item's enabled state is
                // recomputed from the current client count.
                this.invalidateOptionsMenu();
                this.menuKeyPending = false;
            }

            ret = super.onKeyDown(keyCode, event);
        }
        else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    public static class AccessControlPreferenceFragment extends PreferenceFragment {
        /**
         * These keys reappear as literals in the findPreference calls below and must exist in the
         * access_control XML, because the results are cast and used without a null check.
         */
        private static final String KEY_ACCESSED_CLIENTS_CATEGORY = "accessed_clients_category";
        private static final String KEY_DEFAULT_ACCESS = "default_access_setting";
        private static final int DIALOG_DEFAULT_ACCESS = 1;
        /**
         * Context menu ids: 1 removes the client and 2 toggles its permission. onCreateContextMenu
         * and onContextItemSelected use the same numbers as literals.
         */
        private static final int MENU_REMOVE_CLIENT = 1;
        private static final int MENU_TOGGLE_ACCESS = 2;
        private static final String VALUE_ALLOW = "allow";
        private static final String VALUE_DENY = "deny";

        public AccessControlPreferenceFragment() {
        }

        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if(!DmsService.isRunning()) {
                this.getActivity().finish();
            }
            else {
                // Must come before addPreferencesFromResource, so the inflated preferences keep
                // their values in this named file rather than the default one.
                this.getPreferenceManager().setSharedPreferencesName("com.belrobex.dixim.android.dms.fujitsu.q5_preferences");
                this.addPreferencesFromResource(R.xml.access_control);
                this.initPreferences();
                this.setHasOptionsMenu(true);
            }
        }

        public void onDestroy() {
            super.onDestroy();
        }

        public void onResume() {
            super.onResume();
            if(!DmsService.isRunning()) {
                this.getActivity().finish();
            }
            else {
                // Rebuilding on every resume picks up changes made while another activity, such as
                // RemoveAccessedClientsActivity, was in front.
                this.refreshAccessedClients();
            }
        }

        /**
         * Only id 1 yields a dialog; any other id returns null, which showDialog logs instead of
         * showing. OK hands off to DefaultAccessClickListener, while Cancel has no listener and
         * only dismisses.
         */
        private Dialog createDialog(int id) {
            Dialog dialog = null;
            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            switch(id) {
                case 1:{
                    builder.setIcon(R.drawable.ic_dialog_alert).setTitle(R.string.default_access_setting).setMessage(R.string.default_access_setting_dialog_message).setPositiveButton(R.string.alert_dialog_ok, new DefaultAccessClickListener(this)).setNegativeButton(R.string.alert_dialog_cancel, null);
                    dialog = builder.create();
                    break;
                }
            }

            return dialog;
        }

        final void showDialog(int id) {
            Dialog dialog = this.createDialog(id);
            if(dialog != null) {
                dialog.show();
            }
            else {
                Log.e(AccessControlPreferenceFragment.class.getSimpleName(), "!! not show Dialog. id=" + id);
            }
        }

        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.access_control_menu, menu);
        }

        public void onPrepareOptionsMenu(Menu menu) {
            PreferenceCategory category = (PreferenceCategory)this.findPreference("accessed_clients_category");
            MenuItem item = menu.findItem(R.id.remove_accessed_clients);
            // An empty client category disables the remove item, so the removal screen is not
            // opened when there is nothing to remove.
            item.setEnabled(category.getPreferenceCount() != 0);
        }

        public boolean onOptionsItemSelected(MenuItem item) {
            boolean ret;
            switch(item.getItemId()) {
                case R.id.refresh_accessed_client_list: {
                    this.refreshAccessedClients();
                    ret = true;
                    break;
                }
                case R.id.remove_accessed_clients: {
                    this.startActivity(new Intent(this.getActivity(), RemoveAccessedClientsActivity.class));
                    ret = true;
                    break;
                }
                default: {
                    Log.e(this.getClass().getSimpleName(), "Unknown options menu item is pushed.");
                    ret = false;
                }
            }

            return ret;
        }

        /**
         * Items are added only when the long-pressed row is a client, so other rows get an empty
         * menu. The toggle label offers the opposite of the current state: an allowed client shows
         * the deny action.
         */
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            super.onCreateContextMenu(menu, v, menuInfo);
            AccessedClientPreference pref = this.getAccessedClientPreference(menuInfo);
            if(pref != null) {
                menu.setHeaderTitle(pref.getHostName());
                if(pref.isAccessAllowed()) {
                    menu.add(0, 2, 0, R.string.deny_accessing_from_this_client);
                }
                else {
                    menu.add(0, 2, 0, R.string.allow_accessing_from_this_client);
                }

                menu.add(0, 1, 0, R.string.remove_this_client);
            }
        }

        public boolean onContextItemSelected(MenuItem item) {
            boolean ret = false;
            AccessedClientPreference pref = this.getAccessedClientPreference(item.getMenuInfo());
            if(pref != null) {
                // Toggling asks the server first and flips the checkbox only when
                // applyAccessPermission reports success. A failed call leaves both the row and the
                // stored flag unchanged. Removal runs asynchronously.
                switch(item.getItemId()) {
                    case 1:{
                        new RemoveAccessedClientTask(this, pref).execute(new Void[0]);
                        ret = true;
                        break;
                    }
                    case 2:{
                        if(this.applyAccessPermission(pref)) {
                            // Flipping from the checkbox's own state keeps it matching
                            // isAccessAllowed, which applyAccessPermission has just flipped,
                            // provided the two agreed before.
                            boolean checked = !pref.isChecked();
                            pref.setChecked(checked);
                            ret = true;
                        }
                        break;
                    }
                    default: {
                        Log.e(this.getClass().getSimpleName(), "Unknown context menu item is pushed.");
                    }
                }
            }

            return ret;
        }

        /**
         * The menu position indexes the flattened rows of the whole screen, category headers
         * included, so the row is resolved through the screen's root adapter. Returns null for
         * menu info that does not come from an adapter view, or for rows that are not clients.
         */
        private AccessedClientPreference getAccessedClientPreference(ContextMenu.ContextMenuInfo menuInfo) {
            AccessedClientPreference ret = null;
            if(menuInfo != null && menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
                AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo)menuInfo;
                Preference pref = (Preference)this.getPreferenceScreen().getRootAdapter().getItem(adapterMenuInfo.position);
                if(pref != null && pref instanceof AccessedClientPreference) {
                    ret = (AccessedClientPreference)pref;
                }
            }

            return ret;
        }

        private void initPreferences() {
            this.setupDefaultAccessPreference();
        }

        private void setupDefaultAccessPreference() {
            Preference pref = this.findPreference("default_access_setting");
            // execute returns at once, so the change listener is attached while the default value
            // is still being loaded.
            new LoadDefaultAccessTask(this).execute(new Void[0]);
            pref.setOnPreferenceChangeListener(new DefaultPermissionChangeListener(this));
        }

        private void refreshAccessedClients() {
            PreferenceCategory category = (PreferenceCategory)this.findPreference("accessed_clients_category");
            // Each call starts a new task that fills the category; both onResume and the refresh
            // menu item use it.
            new AccessedClientCategoryAdapter(this, this.getActivity(), category).execute(new Void[0]);
        }

        /**
         * Sends the opposite of the current permission for the client's MAC address; for example,
         * an allowed client is sent deny. A nonzero result counts as success and flips the local
         * flag to match. Zero changes nothing and returns false.
         */
        boolean applyAccessPermission(AccessedClientPreference pref) {
            boolean ret = false;
            String macAddress = pref.getMacAddress();
            String permission = pref.isAccessAllowed() ? "deny" : "allow";
            int result = DmsHelper.acSetPermission(macAddress, permission);
            if(result != 0) {
                boolean newPermission = !pref.isAccessAllowed();
                pref.setAccessAllowed(newPermission);
                ret = true;
            }

            return ret;
        }
    }
}
