/*
 * Defines the logging contract: five level methods that each take a tag and a nullable message,
 * plus an optional listener told whether sending logs succeeded or failed with an ErrorCode.
 */
package com.zenmeto.doblogger

import com.zenmeto.doblogger.library.entities.ErrorCode

interface DobLog {

    interface DobLoggerListenner{
        fun logSendedSuccessfull()
        fun logSendedError(errorCode:ErrorCode)
    }
    var listener: DobLoggerListenner?
    fun debug(tag: String, message: String?)
    fun info(tag: String, message: String?)
    fun warning(tag: String, message: String?)
    fun verbose(tag: String, message: String?)
    fun error(tag: String, message: String?)

}
