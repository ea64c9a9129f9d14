package com.zenmeto.onboarding.nfc.entity

import android.net.Uri

/**
 * Constructor of the NFC Instructions object
 *
 * @param videoViewPath Video with the instructions
 * @param instructionsText Text with additional instructions
 */
class NfcInstructionsObject(var videoViewPath: Uri, var instructionsText: String)
