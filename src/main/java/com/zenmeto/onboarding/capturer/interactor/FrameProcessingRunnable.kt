package com.zenmeto.onboarding.capturer.interactor

import android.annotation.SuppressLint
import android.graphics.ImageFormat
import android.hardware.Camera
import android.os.SystemClock
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.zenmeto.onboarding.ObCore
import java.nio.ByteBuffer

/**
 * Feeds camera preview frames to the detector on a dedicated thread. Only the newest unprocessed
 * frame is kept.
 */
class FrameProcessingRunnable(private var mDetector: Detector<*>?) : Runnable {

    companion object {
        private const val TAG = "FrameProcessingRunnable"
    }

    private val mStartTimeMillis = SystemClock.elapsedRealtime()
    private var processingThread: Thread? = null

    // This lock guards all of the member variables below.
    private val mLock = Object()
    private var mActive = true

    private var mPendingTimeMillis: Long = 0
    private var mPendingFrameId = 0
    private var mPendingFrameData: ByteBuffer? = null

    // Preview parameters
    private var camera: Camera? = null
    private var previewHeight = 0
    private var previewWidth = 0
    private var rotation = 0

    /**
     * Releases the underlying detector. The processing thread is expected to be terminated.
     */
    fun release() {
        // Throws if no processing thread was ever set.
        val currentProcesingThread: Thread = processingThread!!
        // The detector must not be released while run() may still call receiveFrame.
        assert(Thread.State.TERMINATED == currentProcesingThread.state)
        mDetector?.run {
            release()
            mDetector = null
        }
    }

    /**
     * Sets the thread that runs this runnable and wakes up any thread waiting on the lock.
     */
    fun setProcessingThread(processingThread: Thread?) {
        synchronized(mLock) {
            this.processingThread = processingThread
            mLock.notifyAll()
        }
    }

    /**
     * Sets the active state of the runnable.  If the runnable is set to inactive, it will be unblocked if it is waiting
     * for a new frame.  In this case, any work performed by run() will be skipped.  Additionally, if there is no frame
     * currently being processed, a call to release() may immediately result in a call to Detector.release(). Otherwise
     * the underlying Detector will be released upon finishing the current processing call to run();
     */
    fun setActive(active: Boolean) {
        synchronized(mLock) {
            mActive = active
            mLock.notifyAll()
        }
    }

    /**
     * Sets the frame data received from the camera.  This adds the previous unused frame buffer (if present) back to
     * the camera, and keeps a pending reference to the frame data for future use.
     */
    fun setNextFrame(data: ByteArray?, camera: Camera, previewWidth: Int, previewHeight: Int,
            rotation: Int) {
        synchronized(mLock) {
            this.previewHeight = previewHeight
            this.previewWidth = previewWidth
            this.rotation = rotation
            this.camera = camera
            // Only one frame is kept pending. An older unprocessed frame is dropped, and its
            // buffer goes back to the camera for reuse.
            if (mPendingFrameData != null) {
                camera.addCallbackBuffer(mPendingFrameData?.array())
                mPendingFrameData = null
            }

            // Timestamp and frame ID are maintained here, which will give a more consistent value
            // than those generated in the camera driver.
            mPendingTimeMillis = SystemClock.elapsedRealtime() - mStartTimeMillis
            // The id increments for every frame received, dropped ones included, so gaps in ids
            // show skipped frames.
            mPendingFrameId++
            mPendingFrameData = ByteBuffer.wrap(data)

            // Notify the processor thread if it is waiting on the next frame (see below).
            mLock.notifyAll()
        }
    }

    /**
     * As long as the processing thread is active, this executes detection on frames continuously.  The next pending
     * frame is either immediately available or hasn't been received yet.  Once it is available, we transfer the frame
     * info to local variables and run detection on that frame.  It immediately loops back for the next frame without
     * pausing.
     *
     *
     * If detection takes longer than the time in between new frames from the camera, this will mean that this loop
     * will run without ever waiting on a frame, avoiding any context switching overhead, but frames will get skipped.
     * Conversely, if detection is too fast for new frames, the loop will block with the generic Object.wait() until a
     * new frame is available.  No hard work here, but it should be the best option between the two.
     */
    @SuppressLint("Assert")
    override fun run() {
        var outputFrame: Frame
        var data: ByteBuffer?

        while (true) {
            synchronized(mLock) {
                // The condition is rechecked after every wake-up, because notifyAll also fires on
                // thread and active-state changes.
                while (mActive && mPendingFrameData == null) {
                    try {
                        mLock.wait()
                    } catch (e: InterruptedException) {
                        // Interrupting the thread ends processing.
                        return
                    }
                }
                // Inactive takes precedence over a pending frame, which is then left unprocessed.
                if (!mActive) {
                    return
                }

                outputFrame = Frame.Builder().setImageData(mPendingFrameData, previewWidth,
                        previewHeight, ImageFormat.NV21).setId(mPendingFrameId)
                        .setTimestampMillis(mPendingTimeMillis).setRotation(rotation).build()
                // Hold onto the frame data locally, so that we can use this for detection
                // below.  We need to clear mPendingFrameData to ensure that this buffer isn't
                // recycled back to the camera before we are done using that data.
                data = mPendingFrameData
                // The camera's buffer is cleared here, so a new frame arriving mid-detection
                // cannot hand it back to the camera while it is still in use.
                mPendingFrameData = null
            }

            // The code below needs to run outside of synchronization, because this will allow
            // the camera to add pending frame(s) while we are running detection on the current
            // frame.
            try {
                mDetector!!.receiveFrame(outputFrame)
            } catch (t: Throwable) {
                // A failing detection is logged, and the loop continues with the next frame.
                ObCore.dobLog!!.error(TAG, t.message)
            } finally {
                // Runs even when detection fails, so a failed frame does not lose its buffer.
                camera!!.addCallbackBuffer(data!!.array())
            }
        }
    }
}
