/*
 * Resource list adapter that ResInfoItemAdapter.create returns when outside viewing is not
 * supported. Every entry with a bitrate level gets the inside icon and the green-labelled style,
 * with only the label text varying by level. Entries without a level show the unknown label.
 */
package com.belrobex.dixim.android.secureplayer.resinfo;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrobex.dixim.android.player.R;
import com.belrobex.dixim.android.util.ResInfo;

import java.util.List;

/**
 * 適した場所として屋内のみを表示するResInfoItemAdapter
 */
public class InsideResInfoItemAdapter extends ResInfoItemAdapter {

    protected InsideResInfoItemAdapter(Context context, int layoutResId, String path, List<ResInfo> resourceList) {
        super(context, layoutResId, path, resourceList);
    }

    @Override
    protected void setSuitability(ResInfo resInfo, ImageView imageView, TextView textView) {
        if (resInfo.hasBitrateLevel()) {
            imageView.setImageResource(R.drawable.ic_inside);
            // Levels 1 to 4 share the low label, 5 uses middle and 6 high; any other level leaves
            // the text as it was, while the icon and color are still set.
            switch (resInfo.getBitrateLevel()) {
                case 1:
                case 2:
                case 3:
                case 4:
                    textView.setText(R.string.res_selector_dialog_item_suitable_inside_low);
                    break;
                case 5:
                    textView.setText(R.string.res_selector_dialog_item_suitable_inside_middle);
                    break;
                case 6:
                    textView.setText(R.string.res_selector_dialog_item_suitable_inside_high);
                    break;
            }
            textView.setTextColor(Color.parseColor("#1eae06"));
        } else {
            imageView.setImageResource(R.drawable.ic_none);
            textView.setText(R.string.res_selector_dialog_unknown);
            textView.setTextColor(Color.parseColor("#999999"));
        }
    }

}
