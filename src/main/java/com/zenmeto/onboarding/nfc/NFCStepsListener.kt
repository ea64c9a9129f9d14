/*
 * Splits an NFC document read into four stages: access control, personal data, facial image and
 * chip authentication. A presenter starts each stage, and a view receives that stage's success
 * value or an integer error code. Only access control takes the card service and the BAC key as
 * arguments.
 */
package com.zenmeto.onboarding.nfc

import com.zenmeto.onboarding.nfc.entity.NFCBACKey
import com.zenmeto.onboarding.nfc.entity.NFCPersonalData
import com.zenmeto.onboarding.nfc.entity.NFCPhotoFacial

import net.sf.scuba.smartcards.CardService

import org.jmrtd.ChipAuthenticationResult

interface NFCStepsListener {
    interface View {

        fun onAccessControlSuccess(result: Boolean)
        fun onAccessControlError(errorCode: Int)

        fun onPersonalDataSuccess(nfcPersonalData: NFCPersonalData?)
        fun onPersonalDataError(errorCode: Int)

        fun onFacialSucess(nfcPhotoFacial: NFCPhotoFacial?)
        fun onFacialError(errorCode: Int)

        fun onChipAuthenticationSucess(chipAuthenticationResult: ChipAuthenticationResult?)
        fun onChipAuthenticationError(errorCode: Int)
    }

    interface Presenter {
        fun doAccessControl(cs: CardService, nfcbacKey: NFCBACKey)
        fun doPersonalData()
        fun doFacialImage()
        fun doChipAuthentication()
    }
}
