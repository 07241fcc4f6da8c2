/*
 * Single-method hook that maps one name string to another string.
 */
package com.belrobex.dixim.android.autodownload;

public interface NameTransformer {
    String transform(String name);
}
