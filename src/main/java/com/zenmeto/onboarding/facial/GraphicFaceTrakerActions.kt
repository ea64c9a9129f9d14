/*
 * Contract for a face tracker: whether it has started, a blocking frame lookup by id, and capture
 * readiness.
 */
package com.zenmeto.onboarding.facial

import android.graphics.YuvImage
import java.util.concurrent.ExecutionException

interface GraphicFaceTrakerActions {
    fun isStart(): Boolean

    @Throws(ExecutionException::class, InterruptedException::class)
    fun getFrame(frameId: Int): YuvImage?

    fun isReadyToCapture(): Boolean
}
