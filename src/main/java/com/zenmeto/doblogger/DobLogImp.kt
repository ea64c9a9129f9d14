/*
 * Implements DobLog by passing each level call unchanged to a PresenterImp built from the sendLog,
 * showLogs and DataConexion settings. The presenter gets this object as its PresenterListenner and
 * reports send outcomes back through logSendedSuccessfull and logSendedError. Those outcomes go on
 * to the public listener when one is set and are dropped otherwise. Instances come only from init,
 * which returns the DobLog interface type.
 */
package com.zenmeto.doblogger

import com.zenmeto.doblogger.library.Contractor
import com.zenmeto.doblogger.library.entities.DataConexion
import com.zenmeto.doblogger.library.entities.ErrorCode
import com.zenmeto.doblogger.library.presenter.PresenterImp

class DobLogImp private constructor(sendLog: Boolean, showLogs: Boolean, dataConexion: DataConexion) : DobLog,
    Contractor.Presenter.PresenterListenner {
    override var listener: DobLog.DobLoggerListenner? = null
    /**
     * Built during construction while listener is still null, so any outcome the presenter reports
     * before the caller assigns a listener is not forwarded.
     */
    val presenter: Contractor.Presenter = PresenterImp(this, sendLog, showLogs,dataConexion)
    override fun debug(tag: String, message: String?) {
        presenter.debug(tag,message)
    }

    override fun info(tag: String, message: String?) {
        presenter.info(tag,message)
    }

    override fun warning(tag: String, message: String?) {
        presenter.warning(tag,message)
    }

    override fun verbose(tag: String, message: String?) {
        presenter.verbose(tag,message)
    }

    override fun error(tag: String, message: String?) {
        presenter.error(tag,message)
    }

    companion object{
        fun init(sendLog: Boolean, showLogs: Boolean, dataConexion: DataConexion):DobLog{
            return DobLogImp(sendLog, showLogs, dataConexion)
        }
    }

    override fun logSendedSuccessfull() {
        listener?.let {
            it.logSendedSuccessfull()
        }
    }

    override fun logSendedError(errorCode: ErrorCode) {
        listener?.let {
            it.logSendedError(errorCode)
        }
    }

}
