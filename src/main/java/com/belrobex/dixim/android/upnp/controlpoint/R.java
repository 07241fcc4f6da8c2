package com.belrobex.dixim.android.upnp.controlpoint;

public final class R {
    public static final class raw {
        public static final int capability=0x7f060001;
        public static final int libexif=0x7f060008;
        public static final int libiconv=0x7f060009;
    }
    public static final class integer {
        public static final int compatible_version_code_for_lib_ext=0x7f070000;
    }
}
