/*
 * Builds altered copies of a DidlObjectInfo. Each method first makes a new object with the copy
 * constructor and then applies its changes to that new object. copyWithMetadata overwrites the
 * resource URL, MIME type, sizes and transfer-mode flags one by one, while copyWithResource takes
 * its resource fields from a ResInfo.
 */
package com.belrobex.dixim.android.util;

public class DidlObjectInfoFactory {
    public static DidlObjectInfo copyWithMetadata(
            DidlObjectInfo didlObjectInfo,
            String resourceUrl,
            String resourceMimetype,
            String additionalInfo,
            Long size,
            Long cleartextsize,
            boolean supportsStreaming,
            boolean supportsInteractive,
            boolean supportsBackground) {
        DidlObjectInfo newInfo = new DidlObjectInfo(didlObjectInfo);
        // The rating is always cleared on a metadata copy rather than carried over from the
        // source. The cast makes the null call resolve to the setter taking an Integer.
        newInfo.setRating((Integer) null);
        newInfo.setResourceUrl(resourceUrl);
        newInfo.setResourceMimetype(resourceMimetype);
        newInfo.setAdditionalInfo(additionalInfo);
        newInfo.setSize(size);
        newInfo.setCleartextSize(cleartextsize);
        newInfo.setSupportedTransferModeStreaming(supportsStreaming);
        newInfo.setSupportedTransferModeInteractive(supportsInteractive);
        newInfo.setSupportedTransferModeBackground(supportsBackground);
        return newInfo;
    }

    public static DidlObjectInfo copyWithResource(
            DidlObjectInfo objectInfo,
            ResInfo resInfo) {
        DidlObjectInfo newInfo = new DidlObjectInfo(objectInfo);
        
        newInfo.copyFromResInfo(resInfo);
        return newInfo;
    }
}
