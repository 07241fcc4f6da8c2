/*
 * Variant of ResInfoAdapter that treats every resource with a known bitrate level as suited to
 * inside use; it has no outside case.
 */
package com.belrobex.dixim.android.dmp.customize;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrobex.dixim.android.player2.R;
import com.belrobex.dixim.android.util.ResInfo;

import java.util.List;

public class InsideSuitabilityAdapter extends ResInfoAdapter {

    protected InsideSuitabilityAdapter(Context context, int layoutResId, List collection) {
        super(context, layoutResId, collection);
    }

    @Override
    protected void bindSuitability(ResInfo resInfo, ImageView imageViewInOutside, TextView textViewSuitablePlace) {
        // Any resource with a bitrate level gets the inside icon and green text: levels 1 to 4 say
        // low, 5 says middle and 6 says high. A level outside 1 to 6 leaves the text unchanged but
        // still sets the colour.
        if (resInfo.hasBitrateLevel()) {
            imageViewInOutside.setImageResource(R.drawable.ic_inside);
            switch (resInfo.getBitrateLevel()) {
            case 1:
            case 2:
            case 3:
            case 4:
                textViewSuitablePlace.setText(R.string.res_selector_dialog_item_suitable_inside_low);
                break;

            case 5:
                textViewSuitablePlace.setText(R.string.res_selector_dialog_item_suitable_inside_middle);
                break;

            case 6:
                textViewSuitablePlace.setText(R.string.res_selector_dialog_item_suitable_inside_high);
                break;
            }
            textViewSuitablePlace.setTextColor(Color.parseColor("#1eae06"));
        }
        else {
            // With no bitrate level, the row shows the none icon and the grey unknown text.
            imageViewInOutside.setImageResource(R.drawable.ic_none);
            textViewSuitablePlace.setText(R.string.res_selector_dialog_unknown);
            textViewSuitablePlace.setTextColor(Color.parseColor("#999999"));
        }
    }
}
