package com.zenmeto.doblogger.library

import com.zenmeto.doblogger.library.entities.ErrorCode

/**
 * Contract linking DobLogImp, the presenter and the interactor. Send results come back through the
 * listeners.
 */
interface Contractor {
    interface Presenter {
        interface PresenterListenner {
            fun logSendedSuccessfull()
            fun logSendedError(errorCode: ErrorCode)
        }

        fun debug(tag: String?, message: String?)
        fun info(tag: String?, message: String?)
        fun warning(tag: String?, message: String?)
        fun verbose(tag: String?, message: String?)
        fun error(tag: String?, message: String?)
    }

    interface LoggerInteractor {
        interface LoggerInteractorListenner {
            fun logSendedSuccessfull()
            fun logSendedError(errorCode: ErrorCode?)
        }

        fun debug(tag: String?, message: String?)
        fun info(tag: String?, message: String?)
        fun warning(tag: String?, message: String?)
        fun verbose(tag: String?, message: String?)
        fun error(tag: String?, message: String?)
    }
}
