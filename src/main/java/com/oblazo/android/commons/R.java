package com.oblazo.android.commons;

public final class R {
    public static final class string {
        public static final int app_name_commons = 0x7f130028;
    }

    public static final class drawable {
        public static final int ic_volume_off = 0x7f0801ff;
        public static final int ic_volume_on = 0x7f080200;
    }
}
