package com.google.android.gms.maps;

public final class R {

    public static final class attr {
        public static final int ambientEnabled = 2130968672;
        public static final int backgroundColor = 2130968706;
        public static final int cameraBearing = 2130968799;
        public static final int cameraMaxZoomPreference = 2130968800;
        public static final int cameraMinZoomPreference = 2130968801;
        public static final int cameraTargetLat = 2130968802;
        public static final int cameraTargetLng = 2130968803;
        public static final int cameraTilt = 2130968804;
        public static final int cameraZoom = 2130968805;
        public static final int latLngBoundsNorthEastLatitude = 2130969388;
        public static final int latLngBoundsNorthEastLongitude = 2130969389;
        public static final int latLngBoundsSouthWestLatitude = 2130969390;
        public static final int latLngBoundsSouthWestLongitude = 2130969391;
        public static final int liteMode = 2130969499;
        public static final int mapId = 2130969526;
        public static final int mapType = 2130969527;
        public static final int uiCompass = 2130970141;
        public static final int uiMapToolbar = 2130970142;
        public static final int uiRotateGestures = 2130970143;
        public static final int uiScrollGestures = 2130970144;
        public static final int uiScrollGesturesDuringRotateOrZoom = 2130970145;
        public static final int uiTiltGestures = 2130970146;
        public static final int uiZoomControls = 2130970147;
        public static final int uiZoomGestures = 2130970148;
        public static final int useViewLifecycle = 2130970155;
        public static final int zOrderOnTop = 2130970195;
    }

    public static final class id {
        public static final int hybrid = 2131362642;
        public static final int none = 2131363085;
        public static final int normal = 2131363086;
        public static final int satellite = 2131363302;
        public static final int terrain = 2131363444;

    }

    public static final class styleable {
        public static final int[] MapAttrs = {
                2130968672,
                2130968706,
                2130968799,
                2130968800,
                2130968801,
                2130968802,
                2130968803,
                2130968804,
                2130968805,
                2130969388,
                2130969389,
                2130969390,
                2130969391,
                2130969499,
                2130969526,
                2130969527,
                2130970141,
                2130970142,
                2130970143,
                2130970144,
                2130970145,
                2130970146,
                2130970147,
                2130970148,
                2130970155,
                2130970195,
        };
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_backgroundColor = 1;
        public static final int MapAttrs_cameraBearing = 2;
        public static final int MapAttrs_cameraMaxZoomPreference = 3;
        public static final int MapAttrs_cameraMinZoomPreference = 4;
        public static final int MapAttrs_cameraTargetLat = 5;
        public static final int MapAttrs_cameraTargetLng = 6;
        public static final int MapAttrs_cameraTilt = 7;
        public static final int MapAttrs_cameraZoom = 8;

        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 9;

        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 10;

        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 11;

        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 12;

        public static final int MapAttrs_liteMode = 13;
        public static final int MapAttrs_mapId = 14;
        public static final int MapAttrs_mapType = 15;
        public static final int MapAttrs_uiCompass = 16;
        public static final int MapAttrs_uiMapToolbar = 17;
        public static final int MapAttrs_uiRotateGestures = 18;
        public static final int MapAttrs_uiScrollGestures = 19;
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 20;
        public static final int MapAttrs_uiTiltGestures = 21;
        public static final int MapAttrs_uiZoomControls = 22;
        public static final int MapAttrs_uiZoomGestures = 23;
        public static final int MapAttrs_useViewLifecycle = 24;
        public static final int MapAttrs_zOrderOnTop = 25;
    }
}
