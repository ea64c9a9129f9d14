/*
 * Asynchronous form of the new-device request; results arrive through listener callbacks instead
 * of a return value.
 */
package com.zenmeto.dobbackend.library.interactors.operations.newdevice

import com.zenmeto.dobbackend.library.entities.ErrorCode

interface NewDeviceOperationThread {

    fun startOperation()

    interface listener {

        fun onNewDeviceFinish(jsonResponse: String, tokenAuth: String)
        fun onNewDeviceError(errorCode: ErrorCode)
    }
}
