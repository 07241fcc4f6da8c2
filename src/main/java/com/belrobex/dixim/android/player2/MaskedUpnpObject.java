/*
 * DIDL object that hides an item's details. Every text getter returns a fixed row of asterisks,
 * while path, thumbnail, resource, content type and base URI return null, so these getters expose
 * no link or media location.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;

import com.belrobex.dixim.android.util.BrowseRequest;

import java.io.Serializable;

public class MaskedUpnpObject extends DmpDidlObject implements Serializable {
    
    private final static long SERIAL_VERSION = -2543866746599599184L;
    /**
     * The single value returned in place of every masked text field.
     */
    private final static String MASK_TEXT = "*****";

    public MaskedUpnpObject(
        DmpDidlObject parent,
        String object_id,
        int type,
        BrowseRequest request,
        boolean ignoreCopyControl
    ) {
        // All arguments are passed through, except the fifth superclass argument, which is fixed
        // to true.
        super(parent, object_id, type, request, true, ignoreCopyControl);
    }

    @Override
    public String getName2() {
        return MASK_TEXT;
    }

    @Override
    public String getDisplayName() {
        return MASK_TEXT;
    }

    @Override
    public String getRawTitle() {
        return MASK_TEXT;
    }

    @Override
    public String getPath() {
        // Returns null rather than the mask, so callers asking for a path get none.
        return null;
    }

    @Override
    public String getAlbum() {
        return MASK_TEXT;
    }

    @Override
    public String getDate() {
        return MASK_TEXT;
    }

    @Override
    public String getGenre() {
        return MASK_TEXT;
    }

    @Override
    public String getArtist() {
        return MASK_TEXT;
    }

    @Override
    public String getDescription3() {
        return MASK_TEXT;
    }

    @Override
    public String getChannelName() {
        return MASK_TEXT;
    }

    @Override
    public String getChannelNr() {
        return MASK_TEXT;
    }

    @Override
    public String getScheduledStartTime() {
        return MASK_TEXT;
    }

    @Override
    public String getScheduledEndTime() {
        return MASK_TEXT;
    }

    @Override
    public String getThumbnailLink() {
        // Link-type getters return null instead of the mask, unlike the text getters.
        return null;
    }

    @Override
    public String getResource() {
        return null;
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getBaseUri() {
        return null;
    }

    @Override
    public String getDescription() {
        return MASK_TEXT;
    }

    @Override
    public String getExtra() {
        return MASK_TEXT;
    }

    @Override
    public String getSummary(Context context) {
        // The context is ignored, so the summary is the mask whatever the context holds.
        return MASK_TEXT;
    }

    @Override
    public String getDetail() {
        return MASK_TEXT;
    }

}
