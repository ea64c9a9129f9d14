/*
 * Collects shared compile-time constants: error result codes, camera orientation and aspect-ratio
 * values, request and result codes, intent extra keys, permission request ids and scan-state
 * values. Callers compare against these values directly, so each group must keep its values
 * distinct.
 */
package com.zenmeto.onboarding.commons.entity

object Constants {

    /**
     * Error codes start at 10001; 10005, 10014, 10019, 10024 and 10025 are not used.
     */
    const val DOC_DETECTED_ERROR_RESULT = 10001
    const val FACE_SCAN_INTERRUPTED = 10002
    const val FACE_SCAN_TIMEOUT = 10003
    const val FACE_NOT_ID_OR_TOKEN_FOUND = 10004
    const val DOC_SCAN_INTERRUPTED = 10006
    const val FACE_CHANNEL_CONNECTION_ERROR = 10007
    const val FACE_CHANNEL_INTERRUPTED = 10008
    const val SEND_DOC_ERROR = 10009
    const val SEND_FACE_ERROR = 10010
    const val LOW_VIDEO_BPS = 10011
    const val CHECK_DOC_ERROR = 10012
    const val DOC_FATAL_ERROR = 10013
    const val WORKFLOW_ERROR = 10015
    const val NEW_DEVICE_ERROR = 10016
    const val SEND_EVIDENCES_FATAL_ERROR = 10017
    const val FACE_DETECTION_UNAVAILABLE = 10018
    const val CAMERA_PERMISSION_REJECTED = 10020
    const val AUDIO_PERMISSION_REJECTED = 10021
    const val NFC_SCAN_TIMEOUT = 10022
    const val MRZ_SCAN_TIMEOUT = 10023
    const val PERMISSIONS_CAMERA_STORAGE = 10026
    /**
     * NO_ERROR is negative, so it cannot collide with any of the positive error codes above.
     */
    const val NO_ERROR = -4444

    /*
     * Camera
     * */
    const val ORIENTATION_PORTRAIT = 1
    const val ORIENTATION_PORTRAIT_UPSIDE_DOWN = 2
    const val ORIENTATION_LANDSCAPE_LEFT = 4
    /**
     * Landscape right is 3 and landscape left is 4, the reverse of declaration order.
     */
    const val ORIENTATION_LANDSCAPE_RIGHT = 3
    /**
     * Long side over short side: a long side of 1586 pixels gives a short side of 1000.
     */
    const val CARD_ASPECT_RATIO = 1.586f
    const val PASSPORT_ASPECT_RATIO = 1.420454f

    /**
     * Intents Request/Result code
     */
    const val SCAN_BACK_RESULT = 600
    /**
     * Scan result codes (300 to 900, plus 850) are all distinct, so each scan kind is told apart
     * by its code.
     */
    const val SCAN_FRONT_RESULT = 500
    const val UNDEFINED_SCAN_RESULT = 700
    const val PASSPORT_SCAN_RESULT = 800
    const val FACIAL_SCAN_RESULT = 400
    const val ALL_DOCUMENTS_RESULT = 300
    const val RETRY_STEP_RESULT = 900
    private const val DATA_ENTRY_REQUEST_ID = 10
    const val PERMISSION_REQUEST_ID = 11
    const val RESTORE_GUIDE_STATUS = 2
    const val CERTIFICATE_SCAN_RESULT = 850
    /**
     * The sender and the receiver of an intent must use the same key string.
     */
    const val EXTRA_SHOW_FLASH = "com.zenmeto.capture.show flash"
    const val EXTRA_SCAN_OVERLAY_LAYOUT_ID = "com.zenmeto.capture.scanOverlayLayoutId"
    const val EXTRA_SCAN_SIDE = "scan_side_extra"
    const val EXTRA_STEP = "extra_step_code"
    const val IMAGE_HD_EXTRA = "image_hd"

    /**
     * Permissions
     */
    const val REQUEST_PERMISSION_CAMERA = 1001
    /**
     * Permission request codes 1001 to 1003 do not overlap the request ids 10 and 11.
     */
    const val REQUEST_RECORD_AUDIO = 1002
    const val REQUEST_GOOGLE_PLAY_SERVICES = 1003

    /**
     * scan mode constants
     */
    const val SCAN_NO_DETECTION = 1
    /**
     * Scan detection states; value 2 is not defined.
     */
    const val SCAN_ALMOST_DETECTION = 3
    const val HOLD_POSITION = 4

    const val UP_AND_DOWN_ANIMATION_DURANTION = 500
    const val HEIGHT_CONTENT_PROGRESSBAR = 150
}
