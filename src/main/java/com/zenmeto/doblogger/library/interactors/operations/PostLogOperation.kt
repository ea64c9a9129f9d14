/*
 * Contract for sending one log request with the given connection data and returning the outcome as
 * an ErrorCode.
 */
package com.zenmeto.doblogger.library.interactors.operations

import com.zenmeto.doblogger.library.entities.DataConexion
import com.zenmeto.doblogger.library.entities.ErrorCode
import com.zenmeto.doblogger.library.entities.LoggerRequest

/**
 * PostLogOperation
 */

interface PostLogOperation {

    fun startOperation(body: LoggerRequest, dataConexion: DataConexion): ErrorCode?

}
