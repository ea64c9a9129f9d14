package com.zenmeto.onboarding

/**
 * BaseActivityListener
 *
 * Listener for the BaseActivity
 *
 */
interface BaseActivityListener {

    /**
     * executeCurrent
     *
     * Listener method for the execution of the current fragment
     */
    fun executeCurrent()

    /**
     * retryStep
     *
     * Listener method for retrying
     */
    fun retryStep()

    /**
     * onClickBack
     *
     * Method for action when clicking the back button
     */
    fun onClickBack()

    /**
     * onScanFront
     *
     * Method for action when the Scan Front Fragment is completed
     *
     * @param scanFront the image
     */

    fun onScanFront(scanFront: ByteArray?)

    /**
     * onScanPassport
     *
     * Method for action when the Scan Passport Fragment is completed
     *
     * @param scanPassport the image
     */
    fun onScanPassport(scanPassport: ByteArray?)

    /**
     * onScanDocError
     *
     * Method for action when the Scan Front/Back Fragment fails
     *
     * @param errorCode error code of the scan failure
     * @param scanSide side of the scan card error, zero = front; one = back;
     */
    fun onScanDocError(errorCode: Int, scanSide: Int)

    /**
     * onScanBack
     *
     * Method for action when the Scan Back Fragment is completed
     *
     * @param scanBack scan back bytes
     */
    fun onScanBack(scanBack: ByteArray?)

    /**
     * onFacialScan
     *
     * Method for action when the Facial Scan process is completed
     *
     * @param scanFace ByteArray
     */
    fun onFacialScan(scanFace: ByteArray?)

    /**
     * onFacialScanError
     *
     * Method for action when the Facial Scan process fails
     *
     * @param errorCode error code
     */
    fun onFacialScanError(errorCode: Int)

    /**
     * onRequestCamera
     *
     * Method for action when the Camera permission request is answered
     *
     * @param resultCode Activity ResultOk or ResultError
     */
    fun onRequestCamera(resultCode: Int)

    /**
     * onRequestRecordAudio
     *
     * Method for action when the Audio permission request is answered
     *
     * @param resultCode Activity ResultOk or ResultError
     */
    fun onRequestRecordAudio(resultCode: Int)

    /**
     * hasCameraPermission
     *
     * Method to check whether camera permissions are allowed
     *
     * @return boolean camera permissions allowed or not
     */
    fun hasCameraPermission(): Boolean

    /**
     * hasRecordAudioPermission
     *
     * Method to check whether audio recording permissions are allowed
     *
     * @return boolean audio permissions allowed or not
     */
    fun hasRecordAudioPermission(): Boolean

    /**
     * requestCamera
     *
     * Method to request Camera permissions needed
     *
     */
    fun requestCamera()

    /**
     * requestRecordAudio
     *
     * Method to request Audio permissions needed
     *
     */
    fun requestRecordAudio()
}
