/*
 * Filter that accepts a media item only when it is non-null and has a resource URL and a MIME type
 * starting with "image/".
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.MediaInfo;
import com.belrobex.dixim.android.util.MediaInfoFilter;

class PhotoImageFilter implements MediaInfoFilter {
  final DmcPhotoControllerActivity activity;

  PhotoImageFilter(DmcPhotoControllerActivity activity) {
    this.activity = activity;
  }

  public boolean matches(MediaInfo object) {
    // The checks short-circuit from left to right, so a null object is never dereferenced;
    // "video/mp4" is rejected.
    return object != null &&
           object.getResourceUrl() != null &&
           object.getResourceMimetype() != null &&
           object.getResourceMimetype().startsWith("image/");
  }
}
