/*
 * Binds rows of the device table cursor to icon_text_list views for RemoteDeviceListActivity.
 * bindView reads the device info, the connection_status column and a registration status computed
 * against the current time. From these it picks the icon, the expiry line and its color, and the
 * info button. Rows with a positive expire time show the description and an info button that opens
 * the device detail; rows without one hide both.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrobex.dixim.android.dmp.dtcpplus.RegistrationMessages;
import com.belrobex.dixim.android.remoteaccess.RemoteDeviceInfo;
import com.belrobex.dixim.android.util.DeviceDatabase;
import com.belrobex.dixim.android.util.RegistrationStatus;

import java.util.Date;

/**
 * Adapter for the remote device list.
 */
class DeviceListAdapter extends CursorAdapter
{
    final RemoteDeviceListActivity activity;
    private LayoutInflater inflater;

    public DeviceListAdapter(RemoteDeviceListActivity activity,
            Context context, Cursor c)
    {
        // FLAG_REGISTER_CONTENT_OBSERVER makes the adapter observe content changes on the cursor
        // it holds.
        super(context, c, FLAG_REGISTER_CONTENT_OBSERVER);
        this.activity = activity;

        inflater = (LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        return inflater.inflate(R.layout.icon_text_list, parent, false);
    }
    
    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        RemoteDeviceInfo deviceInfo = null;
        final int connectStatus;
        RegistrationStatus registrationStatus;
        
        // Each bind reads a fresh RemoteDeviceInfo from the cursor's current row.
        deviceInfo = DeviceDatabase.readDeviceInfo(cursor);
        
        connectStatus =
                cursor.getInt(cursor.getColumnIndex("connection_status"));
        
        // One timestamp feeds both the registration status and the expiry text, so the two agree
        // for the row.
        Date now = new Date();
        registrationStatus = DeviceDatabase.getRegistrationStatus(cursor, now);

        // details
        TextView firstInfoText = null;
        ImageButton infoButton = null;
        View descriptionView = null;
        {
            // Row views are recycled, so visibility is reset on every bind; the description is
            // hidden again below when there is no expire time.
            view.findViewById(R.id.item_info).setVisibility(View.VISIBLE);

            view.findViewById(R.id.description).setVisibility(View.VISIBLE);
        }

        // title
        TextView listTitleView =
                (TextView)view.findViewById(R.id.list_title);
        listTitleView.setVisibility(View.VISIBLE);

        // description
        descriptionView = view.findViewById(R.id.description);

        // list_first_info
        firstInfoText =
            (TextView)view.findViewById(R.id.list_first_info);

        ImageView icon = (ImageView)view.findViewById(R.id.list_icon);
        icon.setVisibility(View.VISIBLE);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // set icon
        int iconId;
        // connection_status 2 selects ic_remote_connect and, below, skips the registration-based
        // icons.
        if (connectStatus == 2) {
            iconId = R.drawable.ic_remote_connect;
        } else {
            iconId = R.drawable.ic_remote;
        }
        infoButton = (ImageButton)view.findViewById(R.id.right_info_button);

        listTitleView.setText(deviceInfo.getName());

        // set icon image
        if (connectStatus != 2) {
            // Reached only when the status is not 2. Unregistered and Expired map to ic_remote_c
            // and NearlyExpired to ic_remote_a; NoError keeps ic_remote.
            switch (registrationStatus) {
            case Unregistered:
            case Expired:
                iconId = R.drawable.ic_remote_c;
                break;
            case NearlyExpired:
                iconId = R.drawable.ic_remote_a;
                break;
            case NoError:
            default:
                break;
            }
        }
        
        // The expire time is multiplied by 1000 to give Date its milliseconds, so a value of 5
        // becomes 5000 ms.
        if (deviceInfo.getExpireTime() > 0) {
            firstInfoText.setText(
                    RegistrationMessages.getExpireDateText(context,
                            new Date(deviceInfo.getExpireTime() * 1000), now));
            firstInfoText.setVisibility(View.VISIBLE);
            // Default color for NoError; the switch below overrides it for the other states.
            int textColorId = R.color.description_color;

            switch (registrationStatus) {
            case Unregistered:
                // Unregistered replaces the expiry text with a fixed label; both it and Expired
                // use the error color.
                firstInfoText.setText(R.string.remote_device_list_unregistered);
                textColorId = R.color.error_textcolor;
                break;
            case Expired:
                textColorId = R.color.error_textcolor;
                break;
            case NearlyExpired:
                textColorId = R.color.notification_textcolor;
                break;
            case NoError:
            default:
                break;
            }
            // The color is set on every bind because a recycled view keeps the previous row's
            // color.
            firstInfoText.setTextColor(
                    context.getResources().getColor(textColorId));

            descriptionView.setVisibility(View.VISIBLE);
            infoButton.setVisibility(View.VISIBLE);
            // The tag and the listener both carry this row's deviceInfo; the listener passes it to
            // openDeviceDetail.
            infoButton.setTag(deviceInfo);
            infoButton.setImageResource(R.drawable.btn_info);
            infoButton.setScaleType(ImageView.ScaleType.CENTER);
            infoButton.setOnClickListener(
                    new InfoButtonClickListener(this, deviceInfo));
        } else {
            descriptionView.setVisibility(View.GONE);
            infoButton.setVisibility(View.GONE);
        }

        // The icon is applied only after both choices, so the registration override wins over the
        // status-based icon.
        icon.setImageResource(iconId);
        final ProgressBar progress =
                (ProgressBar)view.findViewById(R.id.list_progress);
        // The progress bar is hidden on every row of this list.
        progress.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the device info at the given position.
     * @param position
     * @return
     */
    public RemoteDeviceInfo getDeviceInfo(int position)
    {
        // getItem moves the cursor to position before returning it, so the info read belongs to
        // that row.
        return DeviceDatabase.readDeviceInfo((Cursor)getItem(position));
    }
}
