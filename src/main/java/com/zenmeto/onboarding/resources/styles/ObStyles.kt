/*
 * Holds app-wide, mutable style settings, mostly Android resource ids for fonts, colors and
 * drawables, plus a few on/off flags and one gravity value, grouped into nested objects by the
 * screen element they describe. Because every object is a process-wide singleton with var fields,
 * a value assigned once is seen by every later reader, so customizations should be made before the
 * values are read.
 */
package com.zenmeto.onboarding.resources.styles

import android.view.Gravity
import com.zenmeto.R

/**
 * Object to customize different styles to the library
 */
object ObStyles {
    var defaultFont = R.font.poppins_regular
    var regular = R.font.poppins_regular
    var italicFont = R.font.poppins_light
    var nfcInfoFont = R.font.poppins_regular
    var titleFont = R.font.poppins_bold
    var titleColor = R.color.colorPrimary
    /**
     * Holds a Gravity constant such as CENTER, not a resource id, so it is not looked up in
     * resources.
     */
    var textAlignment = Gravity.CENTER
    var primaryColor = R.color.colorPrimary
    /**
     * Despite the name, this holds a drawable id, not a color id.
     */
    var warningErrorImageColor = R.drawable.ic_warning_red

    /**
     * The flag shares its object's name, so callers read it as ObStyles.statusBar.statusBar.
     */
    object statusBar {
        var statusBar = true
    }

    object snackbar {
        var infoBackgroundColor = R.color.colorDetectionNormal //Color used if no error in the info
        var errorBackgroundColor = R.color.colorDetectionError //Color for the error in the info
    }

    object navigationBar {
        var show = true
        var backgroundColor = R.color.colorPrimary
        object backButton {
            var backButton = true
        }
        var headerImage = R.drawable.toolbar_generic_inetum

        var backButtonImage = R.drawable.ic_back

    }

    object logo {
        /**
         * These first three are theme attribute ids, which must be resolved against the current
         * theme to reach a drawable; the rest are direct drawable ids.
         */
        var iconFrontIDImage = R.attr.iconDocumentFront
        var iconReverseIDImage = R.attr.iconDocumentBack
        var iconSelfieImageAttr = R.attr.iconSelfieImage
        var iconPassportImage = R.drawable.ic_passport
        var iconNFCImage = R.drawable.ic_nfc
        var tickImage = R.drawable.check

    }

    object button {
        object primary {
            var font = R.font.poppins_bold
            var backgroundColor = R.color.colorPrimary
            var textColor = R.color.white
            var borderColor = R.color.colorPrimary
        }
    }

    object frameDetector {

        object captureState {
            var capturedColor = R.color.colorDetectionSuccess
        }
        object flashButton {
            private val flashButton = false
        }
    }

    object bigToast {
        var backgroundColor = R.color.transparent_black
        object message {
            var messageBackgroundColor = R.color.transparent_black
            var messageTextColor = R.color.white
        }
    }

    object animation {
        object info {
            /**
             * Every entry starts at the same drawable, so each screen's image differs only once it
             * is reassigned.
             */
            var manualCaptureID = R.drawable.img_default
            var manualCaptureIDReverse = R.drawable.img_default
            var instructionsscanpassport = R.drawable.img_default
            var mrzCaptureID = R.drawable.img_default
            var selfie = R.drawable.img_default
            var mrzCapturePassport = R.drawable.img_default
            var videoSelfie = R.drawable.img_default
        }

        object video {
            var flipCard = R.drawable.img_default
            var frontFlipCard = R.drawable.flip_card_front
            var backFlipCard = R.drawable.flip_card_back
        }

        object nfc {
            /**
             * Passport holds seven entries, the seventh named animarion7, while id below holds
             * six.
             */
            object passport{
                var animation1 = R.drawable.img_default
                var animation2 = R.drawable.img_default
                var animation3 = R.drawable.img_default
                var animation4 = R.drawable.img_default
                var animation5 = R.drawable.img_default
                var animation6 = R.drawable.img_default
                var animarion7 = R.drawable.img_default
            }

            object id {
                var animation1 = R.drawable.img_default
                var animation2 = R.drawable.img_default
                var animation3 = R.drawable.img_default
                var animation4 = R.drawable.img_default
                var animation5 = R.drawable.img_default
                var animation6 = R.drawable.img_default
            }
        }
    }

}
