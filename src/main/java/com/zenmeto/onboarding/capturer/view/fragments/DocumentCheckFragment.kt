package com.zenmeto.onboarding.capturer.view.fragments

/**
 * Fragment to confirm the dni frontal
 */
interface DocumentCheckFragment {

    /**
     * set the progress of the service
     * @param[percentage] Progress of upload file percentage.
     */
    fun setProgress(percentage:Int)
}
