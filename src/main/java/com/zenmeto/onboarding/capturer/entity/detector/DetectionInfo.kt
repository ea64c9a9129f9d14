package com.zenmeto.onboarding.capturer.entity.detector

/**
 * <strong>INTERNAL ONLY:</strong> objects of this class are populated directly from the native
 * detector.
 */
class DetectionInfo {

    /**
     * Compares the visible edges with another detection.
     *
     * @param other The other DetectionInfo
     * @return True when they have the same edges
     */
    fun sameEdgesAs(other: DetectionInfo): Boolean {
        // Compares only the four edge flags; prediction, complete and focusScore are ignored.
        return other.topEdge == topEdge && other.bottomEdge == bottomEdge
                && other.leftEdge == leftEdge && other.rightEdge == rightEdge
    }

    /**
     * Detects whether all edges of card are visible.
     *
     * @return True if all edges are visible
     */
    fun detected(): Boolean {
        return topEdge && bottomEdge && rightEdge && leftEdge
    }

    /**
     * Calculates the number of visible edges.
     *
     * @return The number of visible edges
     */
    fun numVisibleEdges(): Int {
        return (if (topEdge) 1 else 0) + (if (bottomEdge) 1 else 0) +
                (if (leftEdge) 1 else 0) + if (rightEdge) 1 else 0
    }

    /**
     * Gives the same count as numVisibleEdges.
     */
    fun numberOfSidesDetected(): Int {
        return (if (topEdge) 1 else 0) + (if (bottomEdge) 1 else 0) +
                (if (rightEdge) 1 else 0) + if (leftEdge) 1 else 0
    }

    var prediction: IntArray = IntArray(16)
    /**
     * Set independently of detected(), which checks only the edge flags.
     */
    var complete: Boolean = false
    var topEdge: Boolean = false
    var bottomEdge: Boolean = false
    var leftEdge: Boolean = false
    var rightEdge: Boolean = false
    var focusScore: Float = 0.toFloat()

    init {
        // Only the first and last of the 16 prediction slots start at -1; the rest start at 0.
        prediction[0] = -1
        prediction[prediction.size - 1] = -1
    }
}
