/*
 * Holds the document number and the two dates used as a BAC key. Each date that DateUtils accepts
 * is turned into a six-character form, and each rejected date is stored as an empty string.
 */
package com.zenmeto.onboarding.nfc.entity

import com.zenmeto.onboarding.commons.entity.DateUtils

class NFCBACKey {
    constructor()

    constructor(documentNumber: String?, dateOfBirth: String, dateOfExpiry: String) {
        this.documentNumber = documentNumber
        this.dateOfBirth = if(DateUtils.isValidDate(dateOfBirth))
            parseToBACFormat(dateOfBirth)
        else
            ""
        this.dateOfExpiry = if(DateUtils.isValidDate(dateOfExpiry))
            parseToBACFormat(dateOfExpiry)
        else
            ""
    }

    var documentNumber: String? = null
    var dateOfBirth: String? = null
    var dateOfExpiry: String? = null


    /**
     * Takes the last two characters, then positions 3 to 4, then positions 0 to 1; for example,
     * "25/12/1990" becomes "901225".
     */
    private fun parseToBACFormat(date: String): String {
        return StringBuilder()
                .append(date.substring(date.length - 2, date.length))
                .append(date.substring(3, 5))
                .append(date.substring(0, 2))
                .toString()
    }

}
