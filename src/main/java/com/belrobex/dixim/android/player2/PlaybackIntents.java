/*
 * Builds the Intent that starts local playback of a browsed DIDL object. It first clears the
 * current renderer and refreshes the object. For video items only, it then reorders protected
 * resources, may fill in a missing count and broadcasts a pause action. The final Intent comes
 * from LocalPlaybackIntentFactory, with browse parameters built from the item's index, the offset
 * and the object's container.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.BrowseContainerParams;
import com.belrobex.dixim.android.util.DeviceDatabase;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.ResInfo;
import com.belrobex.dixim.android.util.customize.PreferredValueComparator;
import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;

import java.util.Comparator;

/**
 * A helper that creates playback Intents.
 *
 */
class PlaybackIntents {

    public static Intent createPlaybackIntent(Context context,
            String contextObjectId, DmpDidlObject object, int offset,
            int count,
            ContextCondition qualityOption, String localDmsUdn,
            ResInfo selectedResInfo) {
        DmpHelper.unsetDmr();
        object.refreshProperties();
        DidlObjectInfo didlObjectInfo = object.toDidlObjectInfo();
        if (object.isVideoItem()) {
            // Content-type checks use contains, so "application/x-dixim-encrypted" also matches a
            // type containing "application/x-dixim-encrypted-data".
            if (object.getContentType().contains("application/x-dtcp1") ||
                    (object.getContentType().contains(
                            "application/x-dixim-encrypted"))) {
                Comparator<ResInfo> comparator;
                // Same selection rule as PlaybackItem.loadDetails; the fallback comparator
                // receives the connection state for contextObjectId.
                if (didlObjectInfo.containsResInfo(selectedResInfo)) {
                    comparator = new PreferredValueComparator(selectedResInfo
                            .getUri());
                } else {
                    // The toast appears only when a specific resource was requested but is
                    // missing; a null selection goes to the factory comparator without a message.
                    if (selectedResInfo != null) {
                        Toast.makeText(
                                        context,
                                        R.string.res_selector_auto_selected_url_not_exist,
                                        Toast.LENGTH_LONG).show();
                    }
                    // Comparatorを取得
                    boolean remote_device_connected = DeviceDatabase
                            .isConnected(context.getContentResolver(),
                                    contextObjectId);
                    comparator = CustomizeFactory.createSortComparator(context,
                            remote_device_connected);
                }
                didlObjectInfo.sortResInfos(comparator);
                // Normalization runs after sorting, and only for the encrypted-data encoded
                // format, not for DTCP content.
                if (didlObjectInfo.getEncodedContentFormat().contains(
                        "application/x-dixim-encrypted-data")) {
                    didlObjectInfo.normalizeResInfos();
                }
            }
            // A positive count is kept. Otherwise the count is queried only when a quality option
            // is given and available; for example, count 0 with an available option becomes the
            // factory's query result.
            if (count <= 0 && qualityOption != null
                    && qualityOption.isAvailable(context)) {
                count = CustomizeFactory.queryCount(
                        context.getContentResolver(), didlObjectInfo);
            }
            context.sendBroadcast(new Intent(
                    "com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.pause"));
        }
        // The factory is told to fetch the count itself when the object does not yet know it.
        boolean fetchCount = !object.isCountKnown();
        return new LocalPlaybackIntentFactory(context,
                contextObjectId, fetchCount).createIntent(
                new BrowseContainerParams(
                        didlObjectInfo.getIndex().intValue(), offset, object
                                .getBrowseRequestInfo().getContainerId(),
                        "com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.browse"),
                didlObjectInfo, count, localDmsUdn);
    }
}
