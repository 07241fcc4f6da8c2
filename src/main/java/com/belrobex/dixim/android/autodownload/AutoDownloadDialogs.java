/*
 * Turns an auto-download error code into feedback for the user: showErrorDialog picks, per code,
 * either a short toast or an AlertDialog wired to its own listeners. Dialogs with a settings
 * button open DownloadReservationActivity through the Settings listeners. The cancel and OK
 * listeners do nothing, so those buttons just close the dialog. Every helper builds its UI from
 * the passed Context, so showErrorDialog needs an Activity that can still show a dialog.
 */
package com.belrobex.dixim.android.autodownload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.belrobex.dixim.android.player2.R;

public class AutoDownloadDialogs {

    public static void showErrorDialog(Activity activity, int errCode) {
        // Only the listed codes get a specific reaction; any other value, for example 500, falls
        // through to the default branch.
        switch (errCode) {
            case 487:
                showLimitDialog(activity);
                break;
            case 495:
                showCannotDownloadToast(activity);
                break;
            case 483:
                showDuplicateToast(activity);
                break;
            case 481:
                // This code reuses the plain message dialog, which has a single OK button and no
                // route to settings.
                String msg = activity.getResources().getString(R.string.failed_browse_src_container_msg);
                showMessageDialog(activity, msg);
                break;
            case 480:
                showDmsNotFoundDialog(activity);
                break;
            // Any unmatched code gets the generic failed-add-task text together with a settings
            // shortcut.
            default:
                String msg2 = activity.getResources().getString(R.string.failed_add_task_msg);
                showMessageWithSettingsDialog(activity, msg2);
                break;
        }
    }

    private static void showLimitDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The string resource is formatted with the fixed argument 8 inserted into its
        // placeholder.
        builder.setMessage(context.getResources().getString(R.string.alert_limit_auto_download, 8));
        builder.setPositiveButton(R.string.button_settings, new LimitSettingsListener(context));
        builder.setNegativeButton(R.string.cancel, new LimitCancelListener());
        builder.create().requestWindowFeature(1);
        builder.show();
    }

    private static void showDmsNotFoundDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.dms_not_found_auto_download_msg);
        builder.setPositiveButton(R.string.button_settings, new DmsNotFoundSettingsListener(context));
        builder.setNegativeButton(R.string.cancel, new DmsNotFoundCancelListener());
        builder.create().requestWindowFeature(1);
        builder.show();
    }

    private static void showMessageDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.positive_answer, new MessageOkListener());
        builder.create().requestWindowFeature(1);
        builder.show();
    }

    private static void showMessageWithSettingsDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.button_settings, new AddTaskSettingsListener(context));
        builder.setNegativeButton(R.string.cancel, new AddTaskCancelListener());
        builder.create().requestWindowFeature(1);
        builder.show();
    }

    /**
     * Toasts serve the two cases that offer no button or follow-up action, unlike the dialogs
     * above.
     */
    private static void showCannotDownloadToast(Context context) {
        Toast.makeText(context, R.string.cannot_auto_download_msg, 0).show();
    }

    private static void showDuplicateToast(Context context) {
        Toast.makeText(context, R.string.duplication_auto_download_msg, 0).show();
    }

    private static void showAddTaskFailedToast(Context context) {
        Toast.makeText(context, R.string.failed_add_task_msg, 1).show();
    }
}
