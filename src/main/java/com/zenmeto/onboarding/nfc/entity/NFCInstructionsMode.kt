/*
 * Two modes, ID and PASSPORT, naming the document type.
 */
package com.zenmeto.onboarding.nfc.entity

enum class NFCInstructionsMode {
    ID, PASSPORT
}
