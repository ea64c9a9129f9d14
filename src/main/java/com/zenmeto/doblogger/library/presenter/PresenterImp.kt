/*
 * Layer between the caller and LoggerInteractorImp. The five level methods pass straight to the
 * interactor. Upload outcomes come back through the interactor listener and go on to the
 * presenter's own listener. The interactor is built at construction with the presenter itself as
 * its callback target.
 */
package com.zenmeto.doblogger.library.presenter

import com.zenmeto.doblogger.library.Contractor
import com.zenmeto.doblogger.library.entities.DataConexion
import com.zenmeto.doblogger.library.entities.ErrorCode
import com.zenmeto.doblogger.library.interactors.LoggerInteractorImp

/**
 * PresenterImp
 */

class PresenterImp(val listener: Contractor.Presenter.PresenterListenner, sendLog: Boolean, showLogs: Boolean, dataConexion: DataConexion?) : Contractor.Presenter, Contractor.LoggerInteractor.LoggerInteractorListenner {

    var loggerInteractor: Contractor.LoggerInteractor

    init {
        loggerInteractor = LoggerInteractorImp(this, sendLog, showLogs, dataConexion)

    }

    override fun debug(tag: String?, message: String?) {
        loggerInteractor.debug(tag, message)
    }

    override fun info(tag: String?, message: String?) {
        loggerInteractor.info(tag, message)

    }

    override fun warning(tag: String?, message: String?) {
        loggerInteractor.warning(tag, message)

    }

    override fun verbose(tag: String?, message: String?) {
        loggerInteractor.verbose(tag, message)

    }

    override fun error(tag: String?, message: String?) {
        loggerInteractor.error(tag, message)
    }

    override fun logSendedSuccessfull() {
        listener.logSendedSuccessfull()
    }

    override fun logSendedError(errorCode: ErrorCode?) {
        // A null error code is replaced with one built from UNKNOWN_ERROR_CODE, so the outer
        // listener always gets a non-null value.
        listener.logSendedError(errorCode ?: ErrorCode(ErrorCode.UNKNOWN_ERROR_CODE))
    }
}
