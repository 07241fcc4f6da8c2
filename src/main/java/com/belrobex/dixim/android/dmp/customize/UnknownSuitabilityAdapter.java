/*
 * ResInfoAdapter variant that hides the suitability text. Rows with a high or low bitrate keep the
 * image view's current icon; all other rows get the none icon.
 */
package com.belrobex.dixim.android.dmp.customize;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrobex.dixim.android.player2.R;
import com.belrobex.dixim.android.util.ResInfo;

import java.util.List;

public class UnknownSuitabilityAdapter extends ResInfoAdapter {

    protected UnknownSuitabilityAdapter(Context context, int layoutResId, List collection) {
        super(context, layoutResId, collection);
    }

    @Override
    protected void bindSuitability(ResInfo resInfo, ImageView imageViewInOutside, TextView textViewSuitablePlace) {
        // Hidden with GONE on every call, so the view takes no layout space; the text and colour
        // set below are never visible.
        textViewSuitablePlace.setVisibility(View.GONE);

        // High- and low-bitrate rows set no icon, so the ImageView keeps whatever its layout or an
        // earlier bind gave it.
        if (resInfo.isHighBitrate() || resInfo.isLowBitrate()) {
            // なにもしない
        }
        else {
            imageViewInOutside.setImageResource(R.drawable.ic_none);
            textViewSuitablePlace.setText(R.string.res_selector_dialog_unknown);
            textViewSuitablePlace.setTextColor(Color.parseColor("#999999"));
        }
    }
}
