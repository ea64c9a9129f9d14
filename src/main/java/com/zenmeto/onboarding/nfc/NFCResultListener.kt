/*
 * Receives the final result of an NFC read: the collected request on success, or the stage that
 * failed.
 */
package com.zenmeto.onboarding.nfc

import com.zenmeto.onboarding.nfc.entity.NFCDataRequest
import com.zenmeto.onboarding.nfc.entity.NFCErrorCode

interface NFCResultListener {
    fun onNFCSuccess(request: NFCDataRequest?)

    fun onNFCFailed(errorCode: NFCErrorCode?)
}
