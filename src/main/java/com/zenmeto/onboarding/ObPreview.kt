/*
 * Two mutable process-wide flags, both true by default.
 */
package com.zenmeto.onboarding

object ObPreview {
    var previewDocument =  true
    var previewSelfie   = true
}
