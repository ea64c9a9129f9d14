/*
 * Contract for a blocking new-device request returning an ErrorCode, response body and token.
 */
package com.zenmeto.dobbackend.library.interactors.operations.newdevice

import com.zenmeto.dobbackend.library.entities.ErrorCode

interface NewDeviceOperation {

    fun startOperation(): ErrorCode

    fun getJsonResponse(): String

    fun getTokenAuth(): String
}
