/*
 * Build-time logging switches, both off, plus default levels and the java.util.logging level.
 */
package com.belrobex.dixim.android.definitions;

import java.util.logging.Level;

public class LoggingDefinitions {
    public static final boolean DEBUG_ENABLED = false;
    public static final boolean VERBOSE_ENABLED = false;

    public static final int DEFAULT_LEVEL_A = 0;
    public static final int DEFAULT_LEVEL_B = 0;

    public static final Level JUL_LOG_LEVEL = Level.ALL;
}
