/*
 * Callback that receives updated card edge detection results as DetectionInfo.
 */
package com.zenmeto.onboarding.capturer

import com.zenmeto.onboarding.capturer.entity.detector.DetectionInfo

interface JNIEventsListener {
    fun onEdgeUpdate(dInfo: DetectionInfo)
}
