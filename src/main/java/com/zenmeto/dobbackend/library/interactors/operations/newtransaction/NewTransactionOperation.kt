/*
 * Contract for a blocking new-transaction request exposing the ErrorCode, raw response, user id
 * and tokenDob.
 */
package com.zenmeto.dobbackend.library.interactors.operations.newtransaction

import com.zenmeto.dobbackend.library.entities.ErrorCode

interface NewTransactionOperation {

    fun startOperation(): ErrorCode

    fun getJsonResponse(): String

    fun getUserId(): String

    fun getTokenDob(): String
}
