/*
 * Tests the error dialog of VideoPlayerActivity by building the activity from a VIEW intent and
 * sending it a TransferEvent carrying a code and a detail. The main looper is idled so the dialog
 * is shown, and then the message text and the code line are compared with the string resources.
 * AsyncTask work runs at once on the calling thread during each test and is reset afterwards. A
 * code with no message of its own shows the general playback message, and closing that dialog
 * finishes the activity.
 */
package com.belrobex.dixim.android.secureplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belrobex.dixim.android.player.R;
import com.belrobex.dixim.android.secureplayer.helper.TransferEvent;
import com.belrobex.dixim.android.util.BrowseContainerParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A player error shows the message of its code with the code and its detail; an unknown code the general one. */
@RunWith(RobolectricTestRunner.class)
public class ErrorMessageMapTest {

	@Before
	public void runTasksAtOnce() {
		// Runs every AsyncTask on the calling thread, so work the activity starts in the
		// background has ended before the assertions run.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void restoreTasks() {
		// Restores the default executor so that later tests are not affected by the override.
		ShadowPausedAsyncTask.reset();
	}

	private static VideoPlayerActivity player() {
		// granted on a phone from the manifest
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH);
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.putExtra("class", "object.item.videoItem");
		intent.putExtra("title", "Programme");
		intent.putExtra("resourceUrl", "http://192.168.0.5:80/1");
		intent.putExtra("contentFormat", "application/x-dtcp1;DTCP1HOST=192.168.0.5;DTCP1PORT=5000");
		intent.putExtra(VideoPlayerActivity.OPTION_RATING, 17);
		intent.putExtra("palylistInfo", new BrowseContainerParams(0, 1, "", "com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.browse"));
		// The intent carries a DTCP content format, rating 17 and playlist details; create() runs
		// onCreate, which reads these extras.
		return Robolectric.buildActivity(VideoPlayerActivity.class, intent).create().get();
	}

	private static void assertErrorShown(VideoPlayerActivity player, int code, long detail, int message) {
		// The event is posted, and idling the main looper lets the dialog be built before it is
		// looked up as the latest dialog.
		player.onTransfer(new TransferEvent(player, code, detail));
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(player.getString(message), ((TextView) dialog.findViewById(R.id.errorMessage)).getText().toString());
		// The code line is the errorcode format string filled with the code and the detail; the
		// detail is cast to int because the format takes an int.
		assertEquals(player.getString(R.string.errorcode, code, (int) detail),
				((TextView) dialog.findViewById(R.id.errorcode)).getText().toString());
	}

	@Test
	public void eachCodeShowsItsOwnMessage() {
		assertErrorShown(player(), 2101, 7, R.string.error_connection_http_403);
		assertErrorShown(player(), 4003, 0, R.string.error_unsupported_video_stream);
	}

	@Test
	public void unknownCodeShowsTheGeneralMessageAndClosingItClosesThePlayer() {
		VideoPlayerActivity player = player();
		// 1234 has no message of its own, so the general playback_error text is shown, still with
		// its code and detail.
		assertErrorShown(player, 1234, 5, R.string.playback_error);
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		// Dismissing the dialog and idling the looper again leaves the activity finishing.
		assertTrue(player.isFinishing());
	}
}
