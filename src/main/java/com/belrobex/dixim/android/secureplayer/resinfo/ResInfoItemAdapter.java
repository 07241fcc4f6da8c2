/*
 * Binds ResInfo entries to rows of a resource selection list. create() picks this class or the
 * inside-only subclass depending on PackageChecks.isOutsideSupported(). createView and
 * populateView override ResInfoAdapter hooks for inflating and filling a row. Each row shows where
 * the resource suits, through the overridable setSuitability, plus a content-type icon, bitrate,
 * size, resolution and a quality-level icon. A border marks the entry whose URI matches the one
 * given at construction.
 */
package com.belrobex.dixim.android.secureplayer.resinfo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrobex.dixim.android.player.R;
import com.belrobex.dixim.android.util.PackageChecks;
import com.belrobex.dixim.android.util.ResInfo;
import com.belrobex.dixim.android.util.customize.ResInfoAdapter;

import java.util.List;

/**
 * ResInfoに対するアダプタ
 */
public class ResInfoItemAdapter extends ResInfoAdapter {
    /**
     * Used for string lookups in populateView and left visible to subclasses.
     */
    protected final Context context;
    // リストアイテムを生成するためのインスタンス
    private final LayoutInflater inflater;
    // リストアイテムのレイアウト
    private final int layoutResId;
    // 現在再生しているURI
    private final String playingUri;

    /**
     * インスタンスを生成します。
     *
     * @param context コンテキスト
     * @param layoutResId リストアイテムのレイアウトを表すリソースID
     * @param uri 現在再生しているURI
     * @param resourceList リソース情報リスト
     */
    protected ResInfoItemAdapter(Context context, int layoutResId, String uri, List<ResInfo> resourceList) {
        super(layoutResId, resourceList);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResId = layoutResId;
        playingUri = uri;
    }

    /**
     * ResInfoItemAdapterのインスタンスを生成します。
     * 条件によって適した場所の表示が異なるので、それに応じて生成するクラスを変更しています。
     */
    public static ResInfoItemAdapter create(Context context, int layoutResId, String uri, List<ResInfo> resourceList) {
        if (PackageChecks.isOutsideSupported()) {
            return new ResInfoItemAdapter(context, layoutResId, uri, resourceList);
        } else {
            return new InsideResInfoItemAdapter(context, layoutResId, uri, resourceList);
        }
    }

    /**
     * ビューを生成します。
     */
    @Override
    protected View createView(ViewGroup parent) {
        // attachToRoot false leaves attaching the row to the list, while parent still supplies its
        // layout params.
        return inflater.inflate(layoutResId, parent, false);
    }

    /**
     * アイテムにデータをセットします。
     */
    @Override
    protected void populateView(View view, ResInfo info) {
        // A null view or info leaves the row untouched.
        if (view == null || info == null) return;
        // 画像(IN/OUT)
        final ImageView imageViewInOutside = (ImageView) view.findViewById(R.id.imageViewInOutside);
        // 適した場所
        final TextView textViewSuitablePlace = (TextView) view.findViewById(R.id.textViewSuitablePlace);
        // コンテンツタイプ
        final ImageView imageViewContentsType = (ImageView) view.findViewById(R.id.imageViewContentsType);
        // ビットレート
        final TextView textViewBitrate = (TextView) view.findViewById(R.id.textViewBitrate);
        // データ量
        final TextView textViewTotalSize = (TextView) view.findViewById(R.id.textViewTotalSize);
        // 解像度
        final TextView textViewResolution = (TextView) view.findViewById(R.id.textViewResolution);
        // 品質レベル
        final TextView textViewQualityLevel = (TextView) view.findViewById(R.id.textViewQualityLevel);

        final LinearLayout linearLayoutResInfoBorder = (LinearLayout) view.findViewById(R.id.linearLayoutResInfoBorder);

        // Prefix plus a space, put before bitrate and size; a missing value shows "---" without
        // the prefix.
        final String atableStr = this.context.getString(R.string.res_selector_dialog_item_about) + " ";
        setSuitability(info, imageViewInOutside, textViewSuitablePlace);
        // isMpegTsJp is checked first, so an entry matching both shows ic_dr. An entry matching
        // neither gets an INVISIBLE icon, which keeps its space in the layout.
        if (info.isMpegTsJp()) {
            imageViewContentsType.setVisibility(View.VISIBLE);
            imageViewContentsType.setImageResource(R.drawable.ic_dr);
        } else if (info.isAvcTsJpAac()) {
            imageViewContentsType.setVisibility(View.VISIBLE);
            imageViewContentsType.setImageResource(R.drawable.ic_avc);
        } else {
            imageViewContentsType.setVisibility(View.INVISIBLE);
        }
        textViewBitrate.setText(info.formatBitrate() != null ? atableStr + info.formatBitrate() : "---");
        textViewTotalSize.setText(info.formatSize() != null ? atableStr + info.formatSize() : "---");
        textViewResolution.setText(info.getResolution() != null ? info.getResolution().toString() : "---");
        // Levels 0 to 6 map to drawables level0 to level6, and any other value keeps level0.
        int rsc = R.drawable.level0;
        switch (info.getBitrateLevel()) {
            case 0:
                rsc = R.drawable.level0;
                break;
            case 1:
                rsc = R.drawable.level1;
                break;
            case 2:
                rsc = R.drawable.level2;
                break;
            case 3:
                rsc = R.drawable.level3;
                break;
            case 4:
                rsc = R.drawable.level4;
                break;
            case 5:
                rsc = R.drawable.level5;
                break;
            case 6:
                rsc = R.drawable.level6;
                break;
        }
        // Places the level icon on the right of the text; 0 for the other sides means no drawable.
        textViewQualityLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, rsc, 0);

        // Exact string match against the URI given at construction; a null playingUri marks no
        // row.
        if (playingUri != null && playingUri.equals(info.getUri())) {
            linearLayoutResInfoBorder.setBackgroundResource(R.drawable.resinfo_border_onplay);
        } else {
            linearLayoutResInfoBorder.setBackgroundResource(R.drawable.resinfo_border_none);
        }
    }

    /**
     * 適した場所をセットする。
     */
    protected void setSuitability(ResInfo resInfo, ImageView imageView, TextView textView) {
        // A high bitrate is checked before a low one. High gives the inside icon with labels for
        // levels 4 to 6, and low gives the outside icon with labels for levels 1 to 3, each in its
        // own color. Other levels in either branch leave the text unchanged. Entries that are
        // neither show the unknown label, and InsideResInfoItemAdapter overrides this whole
        // choice.
        if (resInfo.isHighBitrate()) {
            imageView.setImageResource(R.drawable.ic_inside);
            switch (resInfo.getBitrateLevel()) {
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
        } else if (resInfo.isLowBitrate()) {
            imageView.setImageResource(R.drawable.ic_outside);
            switch (resInfo.getBitrateLevel()) {
                case 1:
                    textView.setText(R.string.res_selector_dialog_item_suitable_outside_3g);
                    break;
                case 2:
                    textView.setText(R.string.res_selector_dialog_item_suitable_outside_lte);
                    break;
                case 3:
                    textView.setText(R.string.res_selector_dialog_item_suitable_outside_broadband);
                    break;
            }
            textView.setTextColor(Color.parseColor("#0099cc"));
        } else {
            imageView.setImageResource(R.drawable.ic_none);
            textView.setText(R.string.res_selector_dialog_unknown);
            textView.setTextColor(Color.parseColor("#999999"));
        }
    }

}
