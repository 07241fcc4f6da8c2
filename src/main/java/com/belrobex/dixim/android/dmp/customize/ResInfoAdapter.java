/*
 * Fills a row view for one ResInfo resource: an inside/outside icon with suitability text, a
 * content-type icon, the bitrate, the size, the resolution and a quality-level drawable.
 * createView inflates the layout given at construction, and populateView binds a ResInfo into that
 * view. bindSuitability is the one step that subclasses override, as InsideSuitabilityAdapter and
 * UnknownSuitabilityAdapter do, while the rest of the binding stays shared. create returns this
 * base variant, and createUnknownAdapter returns the variant that hides the suitability text.
 */
package com.belrobex.dixim.android.dmp.customize;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrobex.dixim.android.player2.R;
import com.belrobex.dixim.android.util.ResInfo;

import java.util.List;

/**
 * ResInfoを表示するアダプター
 *
 */
public class ResInfoAdapter extends com.belrobex.dixim.android.util.customize.ResInfoAdapter {
    private final Context context;
    private final int layoutResId;
    private final LayoutInflater inflater;

    protected ResInfoAdapter(Context context, int layoutResId, List collection) {
        // The base class gets the layout id and the collection; the context is kept here for
        // reading strings.
        super(layoutResId, collection);
        this.context = context;
        // The inflater is fetched once from the context's system service and reused for every row.
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResId = layoutResId;
    }

    public static ResInfoAdapter create(Context context, int layoutResId, List collection) {
        return new ResInfoAdapter(context, layoutResId, collection);
    }

    public static ResInfoAdapter createUnknownAdapter(Context context, int layoutResId, List collection) {
        return new UnknownSuitabilityAdapter(context, layoutResId, collection);
    }
    
    @Override
    protected View createView(ViewGroup parent) {
        // Inflates with a null root and attachToRoot false, so the parent argument is not used and
        // the root's layout params are not resolved against a parent.
        return inflater.inflate(layoutResId, null, false);
    }

    @Override
    protected void populateView(View view, ResInfo resInfo) {
        // A null view or a null resource leaves the row untouched.
        if (view == null) {
            return;
        }
        if (resInfo == null) {
            return;
        }

        ImageView imageViewInOutside = (ImageView)view.findViewById(R.id.imageViewInOutside);
        TextView textViewSuitablePlace = (TextView)view.findViewById(R.id.textViewSuitablePlace);
        ImageView imageViewContentsType = (ImageView)view.findViewById(R.id.imageViewContentsType);
        TextView textViewBitrate = (TextView)view.findViewById(R.id.textViewBitrate);
        TextView textViewTotalSize = (TextView)view.findViewById(R.id.textViewTotalSize);
        TextView textViewResolution = (TextView)view.findViewById(R.id.textViewResolution);
        TextView textViewQualityLevel = (TextView)view.findViewById(R.id.textViewQualityLevel);

        // Prefix made of a localized string and a trailing space, placed before the bitrate and
        // size values.
        String about = this.context.getString(R.string.res_selector_dialog_item_about) + " ";

        bindSuitability(resInfo, imageViewInOutside, textViewSuitablePlace);

        // The isMpegTsJp check runs first, so a resource that passes both checks shows ic_dr.
        if (resInfo.isMpegTsJp()) {
            imageViewContentsType.setVisibility(View.VISIBLE);
            imageViewContentsType.setImageResource(R.drawable.ic_dr);
        }
        else if (resInfo.isAvcTsJpAac()) {
            imageViewContentsType.setVisibility(View.VISIBLE);
            imageViewContentsType.setImageResource(R.drawable.ic_avc);
        }
        else {
            // 領域を残したまま非表示にする
            imageViewContentsType.setVisibility(View.INVISIBLE);
        }

        // When a formatter returns null the field shows "---"; formatBitrate and formatSize are
        // each called twice.
        textViewBitrate.setText((resInfo.formatBitrate() != null) ? (about + resInfo.formatBitrate()): "---");

        textViewTotalSize.setText((resInfo.formatSize() != null) ? (about + resInfo.formatSize()): "---");

        textViewResolution.setText((resInfo.getResolution() != null) ? resInfo.getResolution().toString() : "---");

        // Levels 1 to 6 select level1 to level6; 0 or any other value keeps level0. The drawable
        // is placed to the right of the text.
        int qualityLevelResId = R.drawable.level0;
        switch (resInfo.getBitrateLevel()) {
        case 1:
            qualityLevelResId = R.drawable.level1;
            break;
        case 2:
            qualityLevelResId = R.drawable.level2;
            break;
        case 3:
            qualityLevelResId = R.drawable.level3;
            break;
        case 4:
            qualityLevelResId = R.drawable.level4;
            break;
        case 5:
            qualityLevelResId = R.drawable.level5;
            break;
        case 6:
            qualityLevelResId = R.drawable.level6;
            break;
        }
        textViewQualityLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, qualityLevelResId, 0);
    }

    /**
     * Default suitability: a high bitrate gives the inside icon and green text, a low bitrate
     * gives the outside icon and blue text, and anything else gives the none icon and grey unknown
     * text. The high check runs first.
     */
    protected void bindSuitability(ResInfo resInfo, ImageView imageViewInOutside, TextView textViewSuitablePlace) {
        if (resInfo.isHighBitrate()) {
            imageViewInOutside.setImageResource(R.drawable.ic_inside);
            // Only levels 4 to 6 have inside text here; e.g. a high-bitrate level 2 keeps its old
            // text but turns green.
            switch (resInfo.getBitrateLevel()) {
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
        else if (resInfo.isLowBitrate()) {
            imageViewInOutside.setImageResource(R.drawable.ic_outside);
            // Levels 1 to 3 map to the 3G, LTE and broadband texts; any other level leaves the
            // text unchanged.
            switch (resInfo.getBitrateLevel()) {
            case 1:
                textViewSuitablePlace.setText(R.string.res_selector_dialog_item_suitable_outside_3g);
                break;
            case 2:
                textViewSuitablePlace.setText(R.string.res_selector_dialog_item_suitable_outside_lte);
                break;
            case 3:
                textViewSuitablePlace.setText(R.string.res_selector_dialog_item_suitable_outside_broadband);
                break;
            }
            textViewSuitablePlace.setTextColor(Color.parseColor("#0099cc"));
        }
        else {
            imageViewInOutside.setImageResource(R.drawable.ic_none);
            textViewSuitablePlace.setText(R.string.res_selector_dialog_unknown);
            textViewSuitablePlace.setTextColor(Color.parseColor("#999999"));
        }
    }
}
