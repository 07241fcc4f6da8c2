/*
 * Names shared with the activation component: intent extra keys, two activation status codes, and
 * the package and activity class names used to reach it. Each package name is its private prefix
 * followed by the same suffix string.
 */
package com.belrobex.dixim.android.definitions;

public class ActivationNames {

    public static final String EXTRA_DEVICE_KEY = "deviceKey";
    public static final String EXTRA_ORIENTATION = "orientation";
    
    public static final int ACTIVATION_STATUS_2 = 2;
    public static final int ACTIVATION_STATUS_3 = 3;

    private static final String ACTIVATION_PACKAGE_PREFIX = "com.belrobex.dixim.android.activation";
    private static final String DMP_PACKAGE_PREFIX = "com.belrobex.dixim.android.dmp";
    public static final String ACTIVATION_PACKAGE = ACTIVATION_PACKAGE_PREFIX
            + ".fujitsu.q5";
    public static final String DMP_PACKAGE = DMP_PACKAGE_PREFIX
            + ".fujitsu.q5";
    /**
     * Activity names are full class names under the unsuffixed prefix, so an explicit component
     * needs ACTIVATION_PACKAGE as its package plus one of these.
     */
    public static final String ACTIVATION_STATE_ACTIVITY = "com.belrobex.dixim.android.activation.ActivationStateActivity";
    public static final String GET_ACTIVATION_STATE_ACTIVITY = "com.belrobex.dixim.android.activation.GetActivationStateActivity";
    public static final String ACTIVATION_ACTIVITY = "com.belrobex.dixim.android.activation.ActivationActivity";

}
