package com.zenmeto.onboarding.exceptions

/**
 * Thrown when no user id or token is available to identify the video session.
 */
class IdentificationNotFoundException : Exception()
