package com.oblazo.android.inapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {

    public static final class drawable {
        public static final int background_pop_up = 0x7f080088;
        public static final int ic_cancel_black_24dp = 0x7f080143;
    }


    public static final class id {
        public static final int imageView = 0x7f0a0373;
        public static final int inAppPopUp = 0x7f0a037a;
        public static final int layoutWebView = 0x7f0a0403;
        public static final int webViewLayout = 0x7f0a0791;
    }


    public static final class string {
        public static final int app_name_inapp = 0x7f130029;
    }


    public static final class layout {
        public static final int webview_popup = 0x7f0d0a4b;
    }
}
