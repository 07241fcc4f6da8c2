/*
 * Playback entry for one media object, identified by an item id, URL and file path, that derives
 * details from an attached DidlObjectInfo. getUpnpClass, getSize4 and getResources parse the
 * object's DIDL XML on first use and cache the results in metadata and resources. loadDetails
 * re-parses the metadata and rebuilds info with device flags for the item id. For DTCP or
 * encrypted-data formats it then sorts the resources with a preferred-URI or factory comparator.
 * Getters that depend on info return null while no info is set.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.widget.Toast;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.BrowseResponse;
import com.belrobex.dixim.android.util.ConfigStrings;
import com.belrobex.dixim.android.util.DeviceDatabase;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.IconType;
import com.belrobex.dixim.android.util.MediaItem;
import com.belrobex.dixim.android.util.ResInfo;
import com.belrobex.dixim.android.util.customize.PreferredValueComparator;
import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaybackItem extends MediaItem implements Serializable {

    /** serialVersionUID. */
    private static final long serialVersionUID = 5023100337124383159L;

    /** item id. */
    private String itemId;

    /** Url. */
    private String url;

    /** File Path. */
    private String filePath;

    /** DidlObjectInfo. */
    private DidlObjectInfo info;

    /** BrowseResponse. */
    private BrowseResponse resourceSelector;

    /** Underlying metadata parsed from 'info'. */
    private Map metadata = null;

    /** List of underlying resources. */
    List resources = null;

    /**
     * Construct PlaybackItem.
     * 
     */
    public PlaybackItem(String itemId, String url, String filePath) {
        super();
        this.itemId = itemId;
        this.url = url;
        this.filePath = filePath;

    }

    /**
     * 詳細情報が有るかどうかの判定をする.
     * 
     * @return 有る場合TRUE、無い場合FALSE
     */
    public boolean hasDetails() {
        // Details count as present only when info exists and carries a resource URL.
        return (info != null) && (info.getResourceUrl() != null);
    }

    @Override
    public int getSize() {
        // Every item reports the music icon drawable id from this override.
        return R.drawable.ic_music;
    }

    @Override
    public String getName2() {
        return ConfigStrings.getValue(filePath);
    }

    @Override
    public boolean isFolder() {
        // Always reported as a folder with a count of 0, whatever the DIDL object is.
        return true;
    }

    @Override
    public int getCount() {
        return 0;
    }

    /**
     * get itemId.
     * 
     * @return itemId
     */
    public String getItemId() {
        return itemId;
    }

    /**
     * get url.
     * 
     * @return Url
     */
    public String getUrl() {
        return url;
    }

    /**
     * set info.
     * 
     * @param info
     *            設定する info
     */
    public void setInfo(DidlObjectInfo info) {
        this.info = info;
    }

    /**
     * get info.
     * 
     * @return 取り出す info
     */
    public DidlObjectInfo getInfo() {
        return info;
    }

    /**
     * Sets the browse response for this item. May be null.
     */
    public void setResourceSelector(BrowseResponse resourceSelector) {
        this.resourceSelector = resourceSelector;
    }

    public BrowseResponse getResourceSelector() {
        return resourceSelector;
    }

    @Override
    public String getPath() {
        // The thumbnail URL from info serves as the icon path, paired with the THUMBNAIL kind
        // below.
        return (info == null ? null : info.getThumbnailUrl());
    }

    @Override
    public IconType getKind() {
        return IconType.THUMBNAIL;
    }

    /**
     * コンテンツのフォーマットを取得する.
     * 
     * @return info のフォーマット、info が無い場合null
     */
    public String getEncodedContentFormat() {
        return (info == null ? null : info.getEncodedContentFormat());

    }
    
    /**
     * get upnpClass.
     * 
     * @return upnpClass
     */
    public String getUpnpClass() {
        String upnpClass = null;
        if (info != null) {
            // Parsed once from the DIDL XML at the item's index; if parsing yields null, the next
            // call tries again.
            if (metadata == null) {
                metadata = DmpHelper.getMetadata(info
                        .getDidlXml(), info.getIndexInXml().intValue());
            }
            if (metadata != null)
                upnpClass = (String) metadata.get("upnp:class");
        }
        return upnpClass;
    }

    public Long getSize4() {
        Long size4 = null;
        if (info != null) {
            if (metadata == null) {
                metadata = DmpHelper.getMetadata(info
                        .getDidlXml(), info.getIndexInXml().intValue());
            }
            if (metadata != null) {
                if (info.getCleartextSize() != null) {
                    size4 = info.getCleartextSize();
                }
                else if (((String) metadata.get("dlna:cleartextSize")) != null) {
                    size4 = Long.parseLong((String) metadata
                            .get("dlna:cleartextSize"));
                }
            }
        }
        return size4;
    }

    /**
     * get rating.
     * 
     * @return rating
     */
    public Integer getRating() {
        return (info == null ? null : info.getRating());
    }

    /**
     * 詳細情報読み込み.
     * 
     * @param context
     *            コンテキスト
     * @param resInfo
     *            リソースインフォ
     */
    public void loadDetails(Context context, ResInfo resInfo) {
        if (info != null) {
            // Re-parses even when metadata is already cached, so loadDetails always refreshes from
            // the current DIDL XML.
            Map map = DmpHelper.getMetadata(info.getDidlXml(), info
                    .getIndexInXml().intValue());
            if (map != null) {
                if (this.metadata != null)
                    this.metadata.clear();
                // The cache becomes a new HashMap copy of the parsed map, replacing the previous
                // map after it has been cleared.
                this.metadata = new HashMap(map);
                // These three flags describe the item id's device and go into the rebuilt info;
                // the connection flag also chooses the fallback comparator below.
                boolean isRemoteDmp = DmpHelper.isRemoteDmp(getItemId());
                boolean isDmp = DmpHelper.isDmp(getItemId());
                boolean isRemoteDeviceConnected = DeviceDatabase
                        .isConnected(context.getContentResolver(), getItemId());
                // The rebuilt info keeps the old XML, XML index and item index but takes the fresh
                // metadata and flags.
                this.info = new DidlObjectInfo(getItemId(),
                        info.getDidlXml(), info.getIndexInXml()
                                .intValue(), info.getIndex()
                                .intValue(), this.metadata, isRemoteDmp, isDmp,
                        isRemoteDeviceConnected);

                // Only DTCP or encrypted-data formats get their resources reordered; other formats
                // keep the parsed order.
                if (info.getEncodedContentFormat().contains(
                        "application/x-dtcp1")
                        || (info.getEncodedContentFormat()
                                .contains("application/x-dixim-encrypted-data"))) {
                    Comparator<ResInfo> comparator;
                    // A requested resource that is present wins by URI. A requested but absent one
                    // triggers a toast, and a null request goes straight to the factory comparator
                    // built from the connection flag.
                    if (info.containsResInfo(resInfo)) {
                        comparator = new PreferredValueComparator(resInfo.getUri());
                    } else {
                        if (resInfo != null) {
                            Toast
                                    .makeText(
                                            context,
                                            R.string.res_selector_auto_selected_url_not_exist,
                                            Toast.LENGTH_LONG)
                                    .show();
                        }
                        //Comparatorを取得
                        comparator = CustomizeFactory.createSortComparator(context, isRemoteDeviceConnected);
                    }
                    info.sortResInfos(comparator);
                }
            }
        }
    }
    
    /**
     * Returns the list of resources for this item. May be null.
     */
    public List getResources() {
        if (info == null)
            return null;
        // Parsed once per item and then reused; getUpnpClass may parse metadata as a side effect,
        // and the connection flag comes from info.
        if (resources == null) {
            resources = ResInfo.parseResources(info
                    .getDidlXml(), info.getIndexInXml()
                    .intValue(), this.getUpnpClass(), info.isRemoteDeviceConnected());
        }
        return resources;
    }
}
