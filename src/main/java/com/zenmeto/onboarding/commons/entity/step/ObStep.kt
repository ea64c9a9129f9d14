package com.zenmeto.onboarding.commons.entity.step

import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.instructions.StartUpHolder

/**
 * Abstract class that defines the step of the onboarding
 */
abstract class ObStep {

    /**
     * Step type
     */
    open lateinit var obStepType: ObStepType

    /**
     * Null until a subclass sets it in its init block.
     */
    var rowItem: StartUpHolder.RowItem? = null

    /**
     * Contains all the steps that an onboarding flow can contain
     * @param value the step value
     * @param stepName the step of name
     */
    enum class ObStepType(val value: Int, val stepName: String) {
        ID_BACK_INSTRUCTIONS(1,"ID_BACK_INSTRUCTIONS"),
        ID_FRONT_INSTRUCTIONS(2,"ID_FRONT_INSTRUCTIONS"),
        ID_MRZ_INSTRUCTIONS(3,"ID_MRZ_INSTRUCTIONS"),
        PASSPORT_MRZ_INSTRUCTIONS(4,"PASSPORT_MRZ_INSTRUCTIONS"),
        PASSPORT_INSTRUCTIONS(5,"PASSPORT_INSTRUCTIONS"),
        SELFIE_INSTRUCTIONS(6,"SELFIE_INSTRUCTIONS"),
        VIDEOSELFIE_INSTRUCTIONS(7,"VIDEOSELFIE_INSTRUCTIONS"),
        SELFIE(8,"SELFIE"),
        ID_FRONT(9,"ID_FRONT"),
        ID_BACK(10,"ID_BACK"),
        VIDEO_SELFIE(11,"VIDEO_SELFIE"),
        MRZ(12,"MRZ"),
        NFC(13,"NFC"),
        PASSPORT(14,"PASSPORT"),
        RETRY(15,"RETRY"),
        INITIAL_INSTRUCTIONS(16,"INITIAL_INSTRUCTIONS"),
        END_INSTRUCTIONS(17,"END_INSTRUCTIONS"),
        ERROR(18,"ERROR"),
        MANUAL(19,"MANUAL"),
        CERTIFICATE(20,"CERTIFICATE");

        companion object {
            /**
             * Returns null when no entry has this value; EvidenceType.EvidenceTypeFromInt throws
             * instead.
             */
            fun getFromValue(value: Int): ObStepType? = values().find { it.value == value }
            /**
             * Matches on stepName, which equals the constant's own name for every entry, so 20 is
             * a valid value but "CERTIFICATE" and 20 give the same entry.
             */
            fun getFromName(stepName: String): ObStepType? = values().find { it.stepName == stepName }
        }
    }

    /**
     * Execute the step
     *
     * @param baseActivity context of onboarding
     */
    abstract fun execute(baseActivity: ObBaseActivity?)

}
