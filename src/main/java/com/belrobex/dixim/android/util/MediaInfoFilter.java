package com.belrobex.dixim.android.util;

/**
 * An interface used to determine whether a {@code MediaInfo} object should
 * be handled.
 */
public interface MediaInfoFilter {
    /**
     * Determines whether a <code>MediaInfo</code> object should be handled.
     * @param mediaInfo the media info object to test
     * @return <code>true</code> if the media info object
     * should be handled otherwise <code>false</code>
     */
    boolean matches(MediaInfo mediaInfo);
}
