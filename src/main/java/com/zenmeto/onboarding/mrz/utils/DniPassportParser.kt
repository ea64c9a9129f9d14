package com.zenmeto.onboarding.mrz.utils

import com.zenmeto.onboarding.mrz.model.DocumentResult

object DniPassportParser {

	/**
	 * This object is shared, so calls to it are serialised.
	 */
	@Synchronized
	fun parser(data: String): DocumentResult {
		var mrzLines = listOf<String>()
		
		val documentResult = DocumentResult(
				DocumentResult.DocumentType.OTHER,
				"",
				arrayOfNulls(3)
		)
		try {
			// Spaces are removed before the split, which makes the line lengths of 30 and 44
			// exclude spaces.
			val finalData = data.replace(" ", "")
			if (data.isNotEmpty()) {
				mrzLines = finalData.lines()
			}
			if (mrzLines.size < 2) {
				return documentResult
			}

			// Only the trailing lines are kept, so noise lines read above the MRZ are dropped. If
			// the third-to-last line starts with "ID", three lines are kept. Otherwise, if the
			// second-to-last line starts with "P", two lines are kept.
			if (mrzLines.size >= 3) {
				val firstSmall = mrzLines[mrzLines.size - 3].take(2)
				val firstBig = mrzLines[mrzLines.size - 2].take(1) + ""

				mrzLines = if (firstSmall == "ID") {
					listOf(mrzLines[mrzLines.size - 3], mrzLines[mrzLines.size - 2], mrzLines[mrzLines.size - 1])
				} else if (firstBig == "P") {
					listOf(mrzLines[mrzLines.size - 2], mrzLines[mrzLines.size - 1])
				} else {
					return documentResult
				}
			}

			// This is stored before validation, so even an OTHER result carries the chosen lines.
			documentResult.setMrzLines(mrzLines.toTypedArray<String?>())

			// ID CARD 
			if (mrzLines.size == 3 && mrzLines[0].length == 30 && mrzLines[1].length == 30 && mrzLines[2].length == 30) {

				val type = mrzLines[0].substring(0,2)
				val country = mrzLines[0].substring(2, 5)
				val numberSerial = mrzLines[0].substring(5, 14)
				val controlDigitNumberSerial = mrzLines[0].substring(14,15)

				if(checkControlDigit(numberSerial,controlDigitNumberSerial)) {
					val othersData = mrzLines[0].substring(15,24)

					if(checkValidDniNumber(othersData)) {
						val birthDate = mrzLines[1].substring(0, 6)
						val controlDigitBirthDate = mrzLines[1].substring(6, 7)

						// Check control digit of the birth date
						if (checkControlDigit(birthDate, controlDigitBirthDate)) {
							val sex = mrzLines[1].substring(7, 8)
							val expireDate = mrzLines[1].substring(8, 14)
							val controlDigitExpireDate = mrzLines[1].substring(14, 15)

							// Check control digit of the expiry date
							if (checkControlDigit(expireDate, controlDigitExpireDate)) {
								val nationality = mrzLines[1].substring(15, 18)
								val controlDigitComposite = mrzLines[1].substring(29, 30)

								val unionData = mrzLines[0].substring(5, 30)+birthDate+controlDigitBirthDate+expireDate+controlDigitExpireDate+mrzLines[1].substring(18, 29)
								if (checkControlDigit(unionData, controlDigitComposite)) {
									val name = mrzLines[2]
									documentResult.documentType = DocumentResult.DocumentType.ID_CARD
									documentResult.data = finalData
									return documentResult
								}
							}
						}
					}
				}
			}

			// PASSPORT
			if (mrzLines.size == 2 && mrzLines[0].length == 44 && mrzLines[1].length == 44) {

				// line 0
				val type = mrzLines[0].substring(0, 1)
				if(type != "P") return documentResult
				val countryCode = mrzLines[0].substring(2, 5)
				val name = mrzLines[0].substring(5, 43)

				// line 1
				val passportNumber = mrzLines[1].substring(0, 9)
				val controlDigitpassportNumber = mrzLines[1].substring(9, 10)

				// Check control digit of the passport number
				if (! checkControlDigit(passportNumber, controlDigitpassportNumber)) {
					return documentResult
				}

				val nationality = mrzLines[1].substring(10, 13)
				val birthDate = mrzLines[1].substring(13, 19)
				val controlDigitBirthDate = mrzLines[1].substring(19, 20)

				// Check control digit of the birth date
				if (!checkControlDigit(birthDate, controlDigitBirthDate)) {
					return documentResult
				}

				val sex = mrzLines[1].substring(20, 21)
				val expireDate = mrzLines[1].substring(21, 27)
				val controlDigitExpireDate = mrzLines[1].substring(27, 28)

				// Check control digit of the expiry date
				if (!checkControlDigit(expireDate, controlDigitExpireDate)) {
					return documentResult
				}

				val optional1 = mrzLines[1].substring(28, 42)
				val controlDigitValidationString = mrzLines[1].substring(42, 43)

				// Check control digit of the optional data
				if (!checkControlDigit(optional1, controlDigitValidationString) && !(controlDigitValidationString == "<" && optional1.all { it == '<' })) {
					return documentResult
				}

				val controlDigitComposite = mrzLines[1].substring(43, 44)

				val unionData = passportNumber + controlDigitpassportNumber+birthDate + controlDigitBirthDate+expireDate+ controlDigitExpireDate+optional1+controlDigitValidationString
				// Check composite control digit
				if (!checkControlDigit(unionData, controlDigitComposite)) {
					return documentResult
				}
				documentResult.documentType = DocumentResult.DocumentType.PASSPORT
				documentResult.data = finalData
				return documentResult
			}
		} catch (e: Throwable) {
			return documentResult
		}

		return documentResult
	}


	/**
	 * Validates the given checkDigit with the given input.
	 *
	 * @param toVerify       the data to create the checksum of
	 * @param controlDigit the digit for checking
	 * @return true if the calculated validation digit is the same as [controlDigit]
	 */
	fun checkControlDigit(toVerify: String, controlDigit: String): Boolean {
		val weight = arrayListOf(7, 3, 1)
		// Weights 7, 3, 1 repeat along the input and letters count as A=10 through Z=35. Only the
		// last decimal digit of the sum is compared. For example, "1A2" gives 1*7 + 10*3 + 2*1 =
		// 39, so the digit is "9". The filler "<" counts as 0. Any other character outside digits
		// and A-Z throws NumberFormatException. Inside parser that exception becomes an OTHER result.
		val keys = arrayListOf('A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z')
		var sum = 0
		var calculatedDigit: Int
		var weightCount = 0
		for (i in 0 until toVerify.length) {
			calculatedDigit = if (keys.contains(toVerify[i])) keys.indexOf(toVerify[i]) + 10 else if (toVerify[i] == '<') 0 else toVerify[i].toString().toInt()
			sum += calculatedDigit * weight[weightCount]
			weightCount++
			if (weightCount == 3) {
				weightCount = 0
			}
		}
		val finalDigit = sum.toString().substring(sum.toString().length - 1, sum.toString().length)
		return controlDigit == finalDigit
	}

	fun checkValidDniNumber(dni: String): Boolean {
		val keysLetter = arrayListOf("T", "R", "W", "A", "G", "M", "Y", "F", "P", "D", "X", "B", "N", "J", "Z", "S", "Q", "V", "H", "L", "C", "K", "E")
		val dniLetter = dni.substring(dni.length - 1, dni.length)
		var dniNumber: Int
		dniNumber = if (dni.substring(0, 1) == "X" || dni.substring(0, 1) == "Y" || dni.substring(0, 1) == "Z") {
			when (dni.substring(0, 1)) {
				"X" -> ("0" + dni.substring(1, dni.length - 1)).toInt()
				"Y" -> ("1" + dni.substring(1, dni.length - 1)).toInt()
				"Z" -> ("2" + dni.substring(1, dni.length - 1)).toInt()
				else -> 0
			}
		} else {
			dni.substring(0, dni.length - 1).toInt()
		}
		// The expected letter is the number mod 23 used as an index. For example, 12345678 % 23 =
		// 14, so the letter is "Z". A leading X, Y or Z is replaced by 0, 1 or 2 before the number
		// is taken.
		val finalLetter = keysLetter[dniNumber % 23]
		return dniLetter == finalLetter
	}

}
