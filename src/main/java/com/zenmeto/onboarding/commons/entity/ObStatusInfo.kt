package com.zenmeto.onboarding.commons.entity

import com.zenmeto.onboarding.commons.entity.step.ObStep

/**
 * stepType, additionalInfoType and additionalInfo may be null. The two-argument constructor leaves
 * the last two null, for events with no extra data.
 */
class ObStatusInfo(
    val stepType: ObStep.ObStepType?, val state: State, val additionalInfoType: AditionalInfoType?,
    val additionalInfo: String?
) {
    /**
     *  List of states that could be received for a specific step.
     */
    enum class State {
        START,
        ERROR,
        FACIAL_SCAN,
        FACIAL_SCAN_ERROR,
        FACIAL_SCAN_TIMEOUT_ERROR,
        PASSPORT_SCAN_ERROR,
        DOC_SCAN_ERROR,
        EXPIRED,
        ERROR_UPLOAD_FILE,
        END,
        UPLOADED,
        VIDEO_FRONT_START,
        VIDEO_FRONT_OK,
        VIDEO_BACK_START,
        VIDEO_BACK_OK
    }

    /**
     *  List of additional info that maybe are not set in [additionalInfo] object.
     */
    enum class AditionalInfoType {
        RETRIES,
        PERIOD_IN_SEC
    }

    constructor(stepType: ObStep.ObStepType?, state: State) : this(stepType, state, null, null)
}
