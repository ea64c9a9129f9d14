package com.zenmeto.onboarding.capturer.entity.detector

/**
 * Runtime exception to throw when the camera can't be connected to.
 */
class CameraUnavailableException : RuntimeException() {

    private val serialVersionUID = 1L
}
