package com.zenmeto.onboarding.facial.entity

/**
 * Enum that holds on the state of the device.
 * @UP the device is orientated in landscape
 * @DOWN the device is orientated upside down
 * @RECT the device is neither on landscape nor upside down
 */
internal enum class DeviceState {
    UP,
    DOWN,
    RECT
}
