package com.belrobex.dixim.android.util;

import java.util.Map;

/**
 * Utility for rewriting the resources of encrypted content.
 *
 */
public class ResourceUrlDecryptor {

    /**
     * Rewrites the content format and the resource, original resource and
     * thumbnail URLs of an entry whose content format marks encrypted data.
     * Other entries are returned unchanged.
     *
     * @param bundle The result that came from a DMS browse request
     * @return bundle with same or rewritten data.
     */
    public static Map decryptResources(Map bundle) {
        // A null map is returned as null.
        if (bundle != null) {
            String contentFormat = (String)bundle.get("content_format");
            // Only entries whose content format names the encrypted-data type are rewritten. The
            // map is changed in place and also returned.
            if (contentFormat != null &&
                    contentFormat.contains("application/x-dixim-encrypted-data")) {
                if (bundle.containsKey("content_format")) {
                    bundle.put("content_format", DlnaFlags.rewriteDtcpHost(contentFormat));
                }
                String original_resource_url = (String)bundle.get("original_resource_url");
                // A URL key that is absent stays absent, and nothing is added for it.
                if (original_resource_url != null) {
                    if (bundle.containsKey("original_resource_url")) {
                        bundle.put("original_resource_url",
                                DlnaFlags.rewriteHostToLocal(original_resource_url));
                    }
                }
                String resource_url = (String)bundle.get("res");
                if (resource_url != null) {
                    if (bundle.containsKey("res")) {
                        bundle.put("res", DlnaFlags.rewriteHostToLocal(resource_url));
                    }
                }
                String thumbnail_url = (String)bundle.get("thumbnail_url");
                if (thumbnail_url != null) {
                    if (bundle.containsKey("thumbnail_url")) {
                        bundle.put("thumbnail_url", DlnaFlags.rewriteHostToLocal(thumbnail_url));
                    }
                }
            }
        }
        return bundle;
    }

}
