package com.zenmeto.onboarding.commons.entity

/**
 * Callback to receive notifications about the status of the onboarding.
 */
interface ObStatusChanged {
    /**
     * Called on every occurrence of an event during the on-boarding process in a step.
     *
     * @param obStatusInfo Model with the information related to the current step.
     */
    fun onStatusChanged(obStatusInfo: ObStatusInfo)
}
