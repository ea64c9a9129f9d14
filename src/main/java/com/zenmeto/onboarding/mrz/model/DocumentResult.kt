/*
 * Carries one recognition outcome: the detected document kind, a data string and the MRZ lines,
 * whose entries may be null.
 */
package com.zenmeto.onboarding.mrz.model

class DocumentResult(documentType: DocumentType, data: String, mrzLines: Array<String?>) {
    enum class DocumentType {
        ID_CARD, PASSPORT, OTHER
    }

    var documentType: DocumentType
    var data: String
    private var mrzLines: Array<String?>
    /**
     * Returns the stored array reference itself.
     */
    fun getMrzLines(): Array<String?> {
        return mrzLines
    }

    fun setMrzLines(mrzLines: Array<String?>) {
        this.mrzLines = mrzLines
    }

    /**
     * Assigns the constructor parameters, since the properties are declared without initializers.
     */
    init {
        this.documentType = documentType
        this.data = data
        this.mrzLines = mrzLines
    }
}
