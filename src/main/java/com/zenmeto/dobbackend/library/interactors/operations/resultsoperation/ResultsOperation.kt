/*
 * Contract for one blocking fetch of a user's results: call startOperation, then read the parsed
 * or raw reply.
 */
package com.zenmeto.dobbackend.library.interactors.operations.resultsoperation

import com.zenmeto.dobbackend.library.entities.ErrorCode
import com.zenmeto.dobbackend.library.entities.ResultsResponse

interface ResultsOperation {
    fun startOperation(): ErrorCode
    val resultsResponse: ResultsResponse?
    val jsonResponse: String?
}
