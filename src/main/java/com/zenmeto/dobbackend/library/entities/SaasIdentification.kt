/*
 * Holds three nullable values: tokenAuth, userId and tokenDob. clean() resets all three to null.
 */
package com.zenmeto.dobbackend.library.entities

class SaasIdentification {

    var tokenAuth: String? = null
    var userId: String? = null
    var tokenDob: String? = null

    fun clean() {
        this.userId = null
        this.tokenDob = null
        this.tokenAuth = null
    }
}
