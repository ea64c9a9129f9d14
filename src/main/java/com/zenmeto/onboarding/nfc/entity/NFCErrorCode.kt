/*
 * Names which NFC stage failed, with one value for each read stage.
 */
package com.zenmeto.onboarding.nfc.entity

enum class NFCErrorCode {
    ACCESS_CONTROL,
    FACIAL,
    CHIP_VERIFICATION,
    PERSONAL_DATA
}
