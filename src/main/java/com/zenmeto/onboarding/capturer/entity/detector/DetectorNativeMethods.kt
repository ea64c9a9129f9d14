package com.zenmeto.onboarding.capturer.entity.detector

import android.graphics.Rect
import com.zenmeto.onboarding.capturer.JNIEventsListener

/**
 * The document detector: finds a card's four edges along the guide frame in the luminance plane of
 * an NV21 preview frame, and scores the frame's focus. Written in plain Kotlin in place of the
 * native library the members' names come from.
 */
class DetectorNativeMethods(private val listener: JNIEventsListener) {

    private var previewWidth = 0
    private var previewHeight = 0
    private var documentWidth = 0
    private var documentHeight = 0
    private var minFocusScore = 0f

    /**
     * Sets the preview size and the size, in preview pixels, of the document inside the guide.
     */
    fun nPreConfig(previewWidth: Int, previewHeight: Int, documentWidth: Int, documentHeight: Int) {
        this.previewWidth = previewWidth
        this.previewHeight = previewHeight
        this.documentWidth = documentWidth
        this.documentHeight = documentHeight
    }

    /**
     * The focus score a frame needs to count as complete. Scans are never suppressed here, since
     * the detector only looks for edges.
     */
    fun nSetup(suppressScan: Boolean, minFocus: Float) {
        minFocusScore = minFocus
    }

    /**
     * Fills the four edge flags and the focus score of one frame, then reports them to the listener.
     */
    fun nScanCard(data: ByteArray, width: Int, height: Int, orientation: Int, info: DetectionInfo) {
        val guide = frameGuide(width, height)
        val band = Math.max(EDGE_BAND_MIN, Math.min(guide.width(), guide.height()) / 8)
        info.topEdge = horizontalEdge(data, width, height, guide.top, guide.left, guide.right, band)
        info.bottomEdge = horizontalEdge(data, width, height, guide.bottom, guide.left, guide.right, band)
        info.leftEdge = verticalEdge(data, width, height, guide.left, guide.top, guide.bottom, band)
        info.rightEdge = verticalEdge(data, width, height, guide.right, guide.top, guide.bottom, band)
        info.focusScore = focusScore(data, width, height, guide)
        info.complete = info.detected() && info.focusScore >= minFocusScore
        listener.onEdgeUpdate(info)
    }

    /**
     * The guide, centred in a view of the given size, with the document's share of the preview's
     * width and the given aspect ratio; turned upright for orientations 3 and 4 (landscape).
     */
    fun nGetGuideFrame(orientation: Int, width: Int, height: Int, rect: Rect, ratio: Float) {
        val share = if (previewWidth > 0) documentWidth.toFloat() / previewWidth else GUIDE_SHARE
        val portrait = orientation == 3 || orientation == 4
        val across = if (portrait) height else width
        val along = if (portrait) width else height
        var long = across * share
        if (long / ratio > along * GUIDE_SHARE) long = along * GUIDE_SHARE * ratio
        val short = long / ratio
        val w = (if (portrait) short else long).toInt()
        val h = (if (portrait) long else short).toInt()
        rect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
    }

    fun nCleanup() {
        previewWidth = 0
        previewHeight = 0
    }

    /**
     * The document's place in the frame: centred, with the preconfigured size scaled to this frame.
     */
    private fun frameGuide(width: Int, height: Int): Rect {
        val w = if (previewWidth > 0) documentWidth * width / previewWidth else (width * GUIDE_SHARE).toInt()
        val h = if (previewHeight > 0) documentHeight * height / previewHeight else w * 10 / 16
        return Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
    }

    private fun luma(data: ByteArray, width: Int, x: Int, y: Int): Int = data[y * width + x].toInt() and 0xFF

    /**
     * An edge lies across the band around row y when most sampled columns show a strong vertical
     * step, and most of those steps sit on one line.
     */
    private fun horizontalEdge(data: ByteArray, width: Int, height: Int, y: Int, left: Int, right: Int, band: Int): Boolean {
        val inset = (right - left) / 8
        val hits = ArrayList<Int>()
        var samples = 0
        var x = left + inset
        while (x < right - inset) {
            samples++
            val at = strongestStep(band, y) { r -> if (r < STEP || r >= height - STEP) -1 else Math.abs(luma(data, width, x, r + STEP) - luma(data, width, x, r - STEP)) }
            if (at >= 0) hits.add(at)
            x += SAMPLE_STEP
        }
        return onOneLine(hits, samples)
    }

    private fun verticalEdge(data: ByteArray, width: Int, height: Int, x: Int, top: Int, bottom: Int, band: Int): Boolean {
        val inset = (bottom - top) / 8
        val hits = ArrayList<Int>()
        var samples = 0
        var y = top + inset
        while (y < bottom - inset) {
            samples++
            val row = y
            val at = strongestStep(band, x) { c -> if (c < STEP || c >= width - STEP) -1 else Math.abs(luma(data, width, c + STEP, row) - luma(data, width, c - STEP, row)) }
            if (at >= 0) hits.add(at)
            y += SAMPLE_STEP
        }
        return onOneLine(hits, samples)
    }

    /**
     * The position within centre ± band of the largest step, or -1 when none reaches EDGE_STEP.
     */
    private inline fun strongestStep(band: Int, centre: Int, step: (Int) -> Int): Int {
        var best = EDGE_STEP - 1
        var at = -1
        for (p in centre - band..centre + band) {
            val s = step(p)
            if (s > best) {
                best = s
                at = p
            }
        }
        return at
    }

    private fun onOneLine(hits: List<Int>, samples: Int): Boolean {
        if (samples == 0 || hits.size * 10 < samples * EDGE_SHARE) return false
        val median = hits.sorted()[hits.size / 2]
        return hits.count { Math.abs(it - median) <= LINE_TOLERANCE } * 10 >= samples * EDGE_SHARE
    }

    /**
     * How sharp the frame's steps are, 0 to 10: along rows of the guide area, each step's two-pixel
     * rise against the contrast around it, averaged. A sharp step scores 10, a blurred one less.
     */
    private fun focusScore(data: ByteArray, width: Int, height: Int, guide: Rect): Float {
        val top = Math.max(0, guide.top - EDGE_BAND_MIN)
        val bottom = Math.min(height, guide.bottom + EDGE_BAND_MIN)
        val left = Math.max(FOCUS_WINDOW, guide.left - EDGE_BAND_MIN)
        val right = Math.min(width - FOCUS_WINDOW - 1, guide.right + EDGE_BAND_MIN)
        var sum = 0f
        var count = 0
        var y = top
        while (y < bottom) {
            for (x in left + 1 until right - 1) {
                val d = rise(data, width, x, y)
                if (d < rise(data, width, x - 1, y) || d <= rise(data, width, x + 1, y)) continue
                var min = 255
                var max = 0
                for (k in x - FOCUS_WINDOW..x + FOCUS_WINDOW) {
                    val v = luma(data, width, k, y)
                    if (v < min) min = v
                    if (v > max) max = v
                }
                if (max - min >= MIN_CONTRAST) {
                    sum += d.toFloat() / (max - min)
                    count++
                }
            }
            y += SAMPLE_STEP
        }
        return if (count == 0) 0f else 10f * sum / count
    }

    private fun rise(data: ByteArray, width: Int, x: Int, y: Int): Int =
        Math.abs(luma(data, width, x + 1, y) - luma(data, width, x - 1, y))

    companion object {
        private const val GUIDE_SHARE = 0.8f
        private const val EDGE_BAND_MIN = 8
        private const val SAMPLE_STEP = 4
        private const val STEP = 3
        private const val EDGE_STEP = 48
        /** Tenths of the sampled lines that must cross an edge. */
        private const val EDGE_SHARE = 6
        private const val LINE_TOLERANCE = 3
        private const val FOCUS_WINDOW = 5
        private const val MIN_CONTRAST = 32

        /**
         * The detector is plain code, so every processor runs it.
         */
        fun processorSupported(): Boolean = true
    }
}
