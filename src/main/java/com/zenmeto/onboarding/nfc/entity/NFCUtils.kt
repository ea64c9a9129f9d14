package com.zenmeto.onboarding.nfc.entity

import android.app.Activity
import android.content.Context
import android.nfc.NfcAdapter

/**
 * NFC helpers for the chip reading screen: whether the device has NFC and has it switched on,
 * and reader mode for ISO-DEP tags while the screen is reading.
 */
class NFCUtils(private val activity: Activity) {

    fun enableDispatch(callback: NfcAdapter.ReaderCallback) {
        NfcAdapter.getDefaultAdapter(activity)?.enableReaderMode(
            activity, callback,
            NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
            null
        )
    }

    fun disableDispatch() {
        NfcAdapter.getDefaultAdapter(activity)?.disableReaderMode(activity)
    }

    companion object {
        @JvmStatic
        fun isNfcAvailable(context: Context): Boolean = NfcAdapter.getDefaultAdapter(context) != null

        @JvmStatic
        fun isNfcEnabled(context: Context): Boolean = NfcAdapter.getDefaultAdapter(context)?.isEnabled == true
    }
}
