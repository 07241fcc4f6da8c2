/*
 * Asks the user for a home-screen shortcut name and builds the launcher broadcast that installs
 * the shortcut. Callers set objectId, parentId and objectTitle before showing the dialog, and the
 * title prefills the text field. installShortcut places an ACTION_VIEW intent for
 * BootupSplashActivity, carrying both ids and the title, inside an INSTALL_SHORTCUT broadcast with
 * a bookmark icon.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.belrobex.dixim.android.util.MessageDialogFragment;

public class AddShortcutDialogFragment extends MessageDialogFragment {

    public String objectId = null;
    public String parentId = null;
    public String objectTitle = "";

    /**
     * Returns without sending anything if the fragment is detached or any of the three fields is
     * null.
     */
    final void installShortcut() {
        if (getActivity() == null
                || objectId == null
                || parentId == null
                || objectTitle == null) {
            return;
        }

        // Create intent to start DMP with specific bookmark
        Intent launcherIntent = new Intent(Intent.ACTION_VIEW);
        launcherIntent.setClassName(getActivity(), BootupSplashActivity.class.getName());
        launcherIntent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // objectId is stored under the device UDN extra and parentId under the bookmark container
        // extra.
        launcherIntent.putExtra(DidlObjectListActivity.EXTRA_DEVICE_UDN, objectId);
        launcherIntent.putExtra(DidlObjectListActivity.EXTRA_BOOKMARK_CONTAINER_ID, parentId);
        launcherIntent.putExtra("title", objectTitle);

        // Create intent to install the shortcut
        Intent shortcutIntent = new Intent();
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, objectTitle);
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
                getActivity(),
                R.drawable.ic_launcher_bookmark);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getActivity().sendBroadcast(shortcutIntent);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // @formatter:off
        title = getString(R.string.add_shortcut);
        negativeLabel = getString(android.R.string.cancel);
        dismissCallback = new AddShortcutTask(this, getActivity());

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        customView = inflater.inflate(R.layout.create_shortcut_dialog, null);
        // @formatter:on

        final AlertDialog dialog = (AlertDialog)super.onCreateDialog(savedInstanceState);

        // Built after super.onCreateDialog because the listener needs the dialog that call
        // creates.
        final DialogInterface.OnShowListener shortcutShowListener =
                new ShortcutDialogShowListener(this, dialog);

        final EditText editText = (EditText)customView.findViewById(R.id.editShortcutName);
        editText.setText(objectTitle);
        editText.addTextChangedListener(new ShortcutNameWatcher(this, dialog));

        final DialogInterface.OnShowListener keyboardShowListener =
                new ShowKeyboardListener(this, editText);
        // A Dialog holds a single OnShowListener, so this wrapper runs both listeners in order;
        // setting them one after the other would keep only the last.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface shownDialog) {
                shortcutShowListener.onShow(shownDialog);
                keyboardShowListener.onShow(shownDialog);
            }
        });

        return dialog;
    }

}
