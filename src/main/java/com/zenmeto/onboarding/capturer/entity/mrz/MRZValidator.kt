/*
 * Checks candidate MRZ lines for a layout by parsing them into MRZData and comparing each stored
 * check digit with one recomputed from its field. validateMRZ dispatches on the layout; the TD1
 * and TD3 paths check the line count and lengths, then AND every comparison together, so one
 * mismatch rejects the read.
 */
package com.zenmeto.onboarding.capturer.entity.mrz

object MRZValidator {

    //Caracteres y pesos ICAO utilizados para calcular los digitos de control MRZ

    private val icaoLetters =
        charArrayOf('1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G',
                'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
                'Y', 'Z')
    /**
     * Weights apply by position in a cycle: the first character gets 7, the second 3, the third 1,
     * the fourth 7 again.
     */
    private val icaoWeight = intArrayOf(7, 3, 1)


    fun validateMRZ(mrzLines: Array<String?>, mrzType: MRZTypes?): Boolean {
        return when (mrzType) {
            MRZTypes.TD1 -> {
                validateTD1(mrzLines)
            }
            MRZTypes.TD2 -> {
                validateTD2(mrzLines)
            }
            MRZTypes.TD3 -> {
                validateTD3(mrzLines)
            }
            null -> {
                false
            }
        }

    }

    /**
     * Validate TD3
     */
    private fun validateTD3(mrzLines: Array<String?>): Boolean {
        // The size guard comes before mrzLines[1] is read, so a wrong line count returns false
        // instead of throwing.
        if (mrzLines.size != 2) return false
        val mrzData = MRZData(mrzLines, MRZTypes.TD3)
        val docType = mrzLines.size == 2
        // Only the second line's length is tested; each comparison below uses `!!`, so a null
        // MRZData field throws rather than yielding false.
        val docLength = mrzLines[1]?.length == 44
        val documentNumberCheck =
            mrzData.documentNumberCheckDigit!!.toInt() == calculateCheckDigit(mrzData.documentNumber)
        val dobCheck =
            mrzData.dateOfBirthCheckDigit!!.toInt() == calculateCheckDigit(mrzData.dateOfBirth)
        val doeCheck =
            mrzData.dateOfExpiryCheckDigit!!.toInt() == calculateCheckDigit(mrzData.dateOfExpiry)
        val optional1Check =
            mrzData.optionalDataCheckDigit1!!.toInt() == calculateCheckDigit(mrzData.optionalData1)
        val finalCheck =
            mrzData.finalCheckDigit!!.toInt() == calculateCheckDigit(mrzData.finalCheckDigitString)
        return docType && docLength && documentNumberCheck && dobCheck && doeCheck && optional1Check && finalCheck
    }

    /**
     * Validate TD1
     */
    private fun validateTD1(mrzLines: Array<String?>): Boolean {
        // Three lines are required; lines one and two must be 30 characters, while the third
        // line's length is not tested here.
        if (mrzLines.size != 3) return false
        val mrzData = MRZData(mrzLines, MRZTypes.TD1)
        val docType = mrzLines.size == 3
        val docLength1 = mrzLines[0]?.length == 30
        val docLength2 = mrzLines[1]?.length == 30
        val documentNumberCheck =
            mrzData.documentNumberCheckDigit!!.toInt() == calculateCheckDigit(mrzData.documentNumber)
        val dobCheck =
            mrzData.dateOfBirthCheckDigit!!.toInt() == calculateCheckDigit(mrzData.dateOfBirth)
        val doeCheck =
            mrzData.dateOfExpiryCheckDigit!!.toInt() == calculateCheckDigit(mrzData.dateOfExpiry)
        val finalCheck =
            mrzData.finalCheckDigit!!.toInt() == calculateCheckDigit(mrzData.finalCheckDigitString)
        return docType && docLength1 && docLength2 && documentNumberCheck && dobCheck && doeCheck && finalCheck
    }

    /**
     * Calculate the MRZ Check digit for `word`
     *
     * @param word The word to be checked
     * @return The check digit (in decimal). -1 if the word is incorrect
     */
    private fun calculateCheckDigit(word: String?): Int {

        val chars = icaoLetters.toList()
        var weightPos = 0
        var sum = 0
        // A null word throws at `!!`; an empty word sums to 0.
        for (c in word!!.toCharArray()) {
            if (c !in chars && c != '0' && c != '<') {
                return -1 // Invalid char
            }
            // Digits and letters map to their index in icaoLetters plus one, so '7' is 7 and 'A'
            // is 10; '0' and the filler '<' count as 0.
            val value = if (c != '0' && c != '<') chars.indexOf(c) + 1 else 0
            sum += value * icaoWeight[weightPos]
            weightPos = (if (weightPos == 2) 0 else weightPos + 1)
        }
        // Example: "A1<" gives 10*7 + 1*3 + 0*1 = 73, so the check digit is 3. Any character other
        // than a digit, a capital or '<' returns -1 before this point.
        return sum % 10
    }

    /**
     *
     * Validate TD2
     */
    private fun validateTD2(mrzLines: Array<String?>): Boolean {
        return false
    }
}
