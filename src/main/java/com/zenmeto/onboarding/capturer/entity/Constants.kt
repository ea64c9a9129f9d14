/*
 * Shared capture constants: a permission-state bundle key, a vibration pattern and a degree
 * tolerance.
 */
package com.zenmeto.onboarding.capturer.entity

object Constants {
    const val BUNDLE_WAITING_FOR_PERMISSION = "com.zenmeto.capture.waitingForPermission"
    val VIBRATE_PATTERN = longArrayOf(0, 70, 10, 40)
    const val DEGREE_DELTA = 15
}
