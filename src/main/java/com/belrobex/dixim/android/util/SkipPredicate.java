package com.belrobex.dixim.android.util;

/**
 * A predicate that accepts or rejects <code>MediaInfo</code> objects.
 *
 */
public interface SkipPredicate {
    /**
     * Determines whether a <code>MediaInfo</code> object is accepted.
     * @param mediaInfo the media info object to test
     * @return <code>true</code> if the media info object
     * is accepted otherwise <code>false</code>
     */
    boolean accepts(MediaInfo mediaInfo);
}
