/*
 * Stateless helpers for the video session: a condition check, thread and device logging, building
 * the room URL and room id from configuration and session values, and byte buffer copying. Logging
 * goes through ObCore.dobLog, which is dereferenced with !! and so must be set before these calls.
 */
package com.zenmeto.onboarding.facial

import android.content.Context
import android.os.Build
import com.zenmeto.onboarding.OBConfig
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.exceptions.IdentificationNotFoundException
import org.webrtc.RTCStats
import java.nio.ByteBuffer
import java.util.HashMap

internal object UtilsRTC {
    const val CURRENT_BPS_KEY = "current_bps"
    const val FPS_KEY = "current_fps"
    const val TARGET_BPS_KEY = "target_bps"
    const val MIN_BPS_THRESHOLD = 500
    private val TAG = "UtilsRTC"

    /**
     * Throws AssertionError when the condition is false, whatever the JVM assertion setting.
     */
    fun assertIsTrue(condition: Boolean) {
        if (!condition) {
            throw AssertionError("Expected condition to be true")
        }
    }

    fun getThreadInfo(): String {
        return "@[name=" + Thread.currentThread().name + ", id=" + Thread.currentThread().id + "]"
    }

    fun logDeviceInfo(tag: String) {
        ObCore.dobLog!!.debug(
            tag, ("Android SDK: " + Build.VERSION.SDK_INT + ", "
                    + "Release: " + Build.VERSION.RELEASE + ", "
                    + "Brand: " + Build.BRAND + ", "
                    + "Device: " + Build.DEVICE + ", "
                    + "Id: " + Build.ID + ", "
                    + "Hardware: " + Build.HARDWARE + ", "
                    + "Manufacturer: " + Build.MANUFACTURER + ", "
                    + "Model: " + Build.MODEL + ", "
                    + "Product: " + Build.PRODUCT)
        )

    }

    /**
     * Appends the fixed segment dob-video to the configured base path.
     */
    fun getRoomUrl(context: Context?): String {
        return OBConfig.getBasePath() + "dob-video"
    }

    /**
     * Joins user id, token and bearer with underscores; in the DES environment the bearer is
     * dropped but the trailing underscore stays, so id 7 and token abc give 7_abc_.
     */
    @Throws(IdentificationNotFoundException::class)
    fun getRoomId(): String {
        val id = ObCore.userId
        val tmp = ObCore.tokenAuth
        val bearer = OBConfig.bearer
        return try {
            if (OBConfig.environment == OBConfig.Environment.DES) {
                "$id" + "_" + "$tmp" + "_"
            } else {
                "$id" + "_" + "$tmp" + "_" + bearer
            }

        } catch (e: NullPointerException) {
            // Any NullPointerException is logged and reported as IdentificationNotFoundException.
            ObCore.dobLog!!.error(TAG, e.toString())
            throw IdentificationNotFoundException()
        }

    }

    // Copies the whole of src into dst and rewinds dst.
    private fun copyPlane(src: ByteBuffer, dst: ByteBuffer) {
        src.position(0).limit(src.capacity())
        // Throws BufferOverflowException if dst has less room left than src's full capacity.
        dst.put(src)
        dst.position(0).limit(dst.capacity())
    }

    /**
     * Copies bytes 0 up to the original's limit into a new heap buffer of equal capacity;
     * duplicate keeps the original's position and limit unchanged.
     */
    fun cloneByteBuffer(original: ByteBuffer): ByteBuffer {
        val clone = ByteBuffer.allocate(original.capacity())
        val readOnlyCopy = original.duplicate()
        readOnlyCopy.rewind()
        clone.put(readOnlyCopy)
        readOnlyCopy.rewind()
        // Sets the clone's limit to the bytes written and its position to 0, ready for reading.
        clone.flip()
        return clone
    }

    /**
     * Copies every stats member into a new map; a null report throws through the !!.
     */
    private fun getReportMap(report: RTCStats?): Map<String, Any?> {
        val reportMap = HashMap<String, Any?>()
        for (key in report!!.members.keys) {
            reportMap[key] = report.members[key]
        }
        return reportMap
    }
}
