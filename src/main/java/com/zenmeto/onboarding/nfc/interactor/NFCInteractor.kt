/*
 * Declares the NFC chip-reading steps and their callbacks. Access control takes a card service and
 * an NFCBACKey, and reports through onAccessControlFinish a PassportService of the type that the
 * personal data, chip authentication and facial image steps accept. FinishListener has one success
 * callback and one error callback for each step, with errors given as integer codes.
 */
package com.zenmeto.onboarding.nfc.interactor

import com.zenmeto.onboarding.nfc.entity.NFCBACKey
import com.zenmeto.onboarding.nfc.entity.NFCPersonalData
import com.zenmeto.onboarding.nfc.entity.NFCPhotoFacial
import net.sf.scuba.smartcards.CardService
import org.jmrtd.ChipAuthenticationResult
import org.jmrtd.PassportService

interface NFCInteractor {
    fun doAccessControl(cs: CardService?, nfcbacKey: NFCBACKey?)

    fun doPersonalData(passportService: PassportService?)

    fun doChipAuthentication(passportService: PassportService?)

    fun doFacialImage(passportService: PassportService?)

    interface FinishListener {
        fun onAccessControlFinish(result: Boolean, passportService: PassportService?)
        fun onAccessControlError(errorCode: Int)

        fun onPersonalDataSuccess(nfcPersonalData: NFCPersonalData)
        fun onPersonalDataError(errorCode: Int)

        fun onChipAuthenticationSucess(chipAuthenticationResult: ChipAuthenticationResult)
        fun onChipAuthenticationError(errorCode: Int)

        fun onFacialSucess(nfcPhotoFacial: NFCPhotoFacial)
        fun onFacialError(errorCode: Int)
    }
}
