/*
 * Declares the callback contract a host implements to follow an onboarding flow: one method
 * receives progress events and the other receives errors. Both are enums that carry a string name,
 * and OBError also carries an integer code. Their companion lookups turn a raw name or code back
 * into a constant. Each lookup scans values() in declaration order and returns null when nothing
 * matches.
 */
package com.zenmeto.onboarding.commons.entity.workflow

interface OBEventsDelegate {
    /**
     * Function to handle the current flow events
     * @param currentEvent is the current flow event
     */
    fun currentEvent(currentEvent: CurrentEvent)

    /**
     * Function to handle the current flow error
     * @param obError is the current error in the flow
     */
    fun currentError(obError: OBError)

    /**
     * Each constant pairs with a camelCase stepName. getFromName compares against that string, not
     * the enum name, so ON_VIDEO_ERROR is found by "onVideoError" and not by "ON_VIDEO_ERROR".
     */
    enum class CurrentEvent(val stepName: String) {
        // These stepName strings are the lookup keys, so editing one changes what getFromName
        // accepts even though the constant itself stays the same.
        ON_PROCCESS_START("onProccessStart"),
        ON_FRONT_CAPTURED("onFrontCaptured"),
        ON_FRONT_CAPTURE_ERROR("onFrontCaptureError"),
        ON_FRONT_CAPTURE_SENT("onFrontCaptureSent"),
        ON_FRONT_PREVIEW("onFrontPreview"),
        ON_BACK_PREVIEW("onBackPreview"),
        ON_BACK_CAPTURED("onBackCaptured"),
        ON_BACK_CAPTURE_ERROR("onBackCaptureError"),
        ON_BACK_CAPTURE_SENT("onBackCaptureSent"),
        ON_VIDEO_START("onVideoStart"),
        ON_VIDEO_FRONT_START("onVideoFrontStart"),
        ON_VIDEO_FRONT_OK("onVideoFrontOk"),
        ON_VIDEO_BACK_START("onVideoBackStart"),
        ON_VIDEO_BACK_OK("onVideoBackOk"),
        ON_VIDEO_SELFIE_START("onVideoSelfieStart"),
        ON_VIDEO_SELFIE_UPLOADED("onVideoSelfieUploaded"),
        ON_VIDEO_SELFIE_UPLOADED_SOME_RETRIES("onVideoSelfieUploadedSomeRetries"),
        ON_VIDEO_TIMEOUT_ERROR("onVideoTimeoutError"),
        ON_VIDEO_ERROR("onVideoError"),
        ON_PROCESS_FINISH("onProcessFinish"),
        ON_GENERIC_ERROR("onGenericError"),
        INITIAL_INSTRUCTIONS_OPEN("initialInstructionsOpen"),
        OBVERSE_INSTRUCTIONS_OPEN("obverseInstructionsOpen"),
        FRONT_OPEN_AUTO("frontOpenAuto"),
        FRONT_OPEN_MANUAL("frontOpenManual"),
        BACK_OPEN_AUTO("backOpenAuto"),
        BACK_OPEN_MANUAL("backOpenManual"),
        SELFIE_OPEN_MANUAL("selfieOpenManual"),
        SELFIE_OPEN_AUTO("selfieOpenAuto"),
        VIDEO_INSTRUCTIONS_OPEN("videoInstructionsOpen"),
        RECORD_VIDEO_OPEN("recordVideoOpen"),
        PROCESS_FINISH_OPEN("processFinishOpen"),
        ERROR_OPEN("errorOpen");

        companion object {
            /**
             * Each call builds a fresh array from values() and scans it, so a miss checks all 33
             * constants before returning null.
             */
            fun getFromName(stepName: String): CurrentEvent? {
                for (currentEvent in CurrentEvent.values()) {
                    // The comparison uses equals, so it is exact and case-sensitive:
                    // "onvideoerror" returns null.
                    if (currentEvent.stepName.equals(stepName)) {
                        return currentEvent
                    }
                }
                return null
            }
        }
    }

    /**
     * The codes are 0 through 13, skipping 7 and 8, plus -1 down to -25. No value appears twice,
     * so getFromValue has at most one match.
     */
    enum class OBError(val value: Int, val stepName: String) {
        NONE(0, "none "),
        CONNECTION_ERROR(1, "connectionError"),
        DOCUMENT_CHECK_ERROR(2, "documentCheckError"),
        PERMISSIONS_REJECTED(3, "permissionsRejected"),
        TIMEOUT_FACIL_ERROR(4, "timeoutFacialError"),
        NFC_READ_ERROR(5, "nfcReadError"),
        SELFIE_NO_FACE(6, "selfieNoFace"),
        NFC_NOT_AVAILABLE(9, "nfcNotAvailable"),
        SELFIE_BACKGROUND(10, "selfieBackground"),
        CARD_BACKGROUND(11, "cardBackground"),
        VIDEO_SELFIE_CONNECTION_ERROR (12, "videoSelfieConnectionError"),
        LEAVE_PROCESS(13, "leaveProcess"),
        UNKNOWN(-1, "unknown"),
        INCORRECT_INPUT_PARAMS(-2, "incorrectInputParams"),
        TOKEN_ERROR(-3, "tokenError"),
        WRONG_UID(-4, "wrongUID"),
        EVIDENCE_NOT_AVAILABLE(-5, "evidenceNotAvailable"),
        DOCUMENT_NOT_RECEIVE_CORRECTLY(-6, "documentNotReceivedCorrectly"),
        UNRECOGNIZED_SIGN_ID(-7, "unrecognizedSignId"),
        EMPTY_DATABASE_QUERY_RESULT(-8, "emptyDatabaseQueryResult"),
        UNRECOGNIZED_ACTION(-9, "unrecognizedAction"),
        FILE_SIZE_TOO_BIG(-10, "fileSizeTooBig"),
        EVIDENCE_ALREADY_LOADED(-11, "evidenceAlreadyLoaded"),
        CANNOT_IDENTIFY_DOCUMENT_TYPE(-12, "cannotIdentifyDocumentType"),
        EVIDENCE_NOT_ALLOWED(-13, "evidenceNotAllowed"),
        EVIDENCE_SENT_NOT_CORRESPOND_TO_THE_PREVIOUS(-14, "evidenceSentNotCorrespondToThePrevious"),
        EXPIRED_DOCUMENT(-15, "expiredDocument"),
        LOW_IMAGE_QUALITY(-16, "lowImageQuality"),
        VERIFICATION_DATA_CONFIGURATION_DISABLED(-17, "verificationDataConfigurationDisabled"),
        TRANSACTION_NOT_PROCESSED_YET(-18, "transactionNotProcessedYet"),
        ZIP_NOT_AVAILABLE(-19, "zipNotAvailable"),
        INCORRECT_MRZ_READING(-20, "incorrectMRZReading"),
        INVALID_UID(-21, "invalidUID"),
        YOUNGER_USER(-22, "youngerUser"),
        UNSUPPORTED_DOCUMENT_TYPE(-23, "unsupportedDocumentType"),
        DOCUMENT_TYPE_DOES_NOT_MATCH_EVIDENCE_TYPE(-24, "documentTypeDoesNotMatchEvidenceType"),
        INVALID_CLIENT_ID(-25, "invalidClientID");

        companion object {

            /**
             * An unlisted code gives null, not UNKNOWN. For example, 7 returns null while -1
             * returns UNKNOWN, so callers must handle the null themselves.
             */
            fun getFromValue(value: Int): OBError? {
                for (obError in OBError.values()) {
                    if (obError.value == value) {
                        return obError
                    }
                }
                return null
            }

            /**
             * Uses the same linear scan as getFromValue but matches stepName exactly with equals.
             * The first constant in declaration order wins.
             */
            fun getFromName(stepName: String): OBError? {
                for (obError in OBError.values()) {
                    if (obError.stepName.equals(stepName)) {
                        return obError
                    }
                }
                return null
            }
        }
    }
}
