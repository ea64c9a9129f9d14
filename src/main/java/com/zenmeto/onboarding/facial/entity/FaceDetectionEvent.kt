package com.zenmeto.onboarding.facial.entity

/**
 * Auxiliary Class that holds  the  state of the face for the tracking and a boolean that storages the check of the
 * IOU
 */
class FaceDetectionEvent {
    /**
     * The no-argument constructor keeps these defaults: no face and IoU not correct.
     */
    var state = FaceState.NO_DETECTION
    var isIouCorrect = false

    constructor()

    constructor(state: FaceState, iouCorrect: Boolean) {
        this.state = state
        this.isIouCorrect = iouCorrect
    }
}
