/*
 * Adds streaming and transfer-mode details to a DidlObjectInfo and lets the object travel in a
 * Bundle or a Parcel. The subclass declares no fields of its own, so all state sits in the base
 * class.
 */
package com.belrobex.dixim.android.player2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.belrobex.dixim.android.util.DidlObjectInfo;

public class DownloadObjectInfo extends DidlObjectInfo implements Parcelable
{
    private static final long serialVersionUID = -1377494784569927072L;
    
    /**
     * Raw-typed creator that Android looks up by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new DownloadObjectInfoCreator();

    /**
     * Constructor duplicating values of a DidlObjectInfo, and holding supported transfer modes
     */
    public DownloadObjectInfo(DidlObjectInfo other, String url, String mime, String profile, Long size, boolean streamingMode, boolean interactiveMode, boolean backgroundMode)
    {
        // The base copy runs first, so the setters below overwrite any resource URL, mimetype,
        // additional info, size or transfer-mode flags taken from other.
        super(other);
        
        setResourceUrl(url);
        setResourceMimetype(mime);
        setAdditionalInfo(profile);
        setSize(size);
        setSupportedTransferModeStreaming(streamingMode);
        setSupportedTransferModeInteractive(interactiveMode);
        setSupportedTransferModeBackground(backgroundMode);
    }

    /**
     * Constructor which loads the object from a Bundle
     * @param bundle
     */
    public DownloadObjectInfo(Bundle bundle)
    {
        super(bundle);
    }
    
    /**
     * Only the base fields are read back, which matches writeToParcel below, so the values set in
     * the first constructor survive a round trip only because the base stores them.
     */
    protected DownloadObjectInfo(Parcel in)
    {
        super(in);
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);
    }

}
