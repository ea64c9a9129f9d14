/*
 * Holds personal data read from an identity document's chip and turns it into a flat JSON object.
 * parseNfcData(DG1File) fills the machine-readable-zone fields, picking fixed column offsets by
 * whether the document is the three-line ID1 layout or the two-line ID3 layout, and converts dates
 * through getFormatedDate. parseNfcData(DG11File) adds address, place of birth and full birth
 * date. The two parse calls write disjoint fields, so either order works on one instance, and
 * toJSON reads whatever has been set by then.
 */
package com.zenmeto.onboarding.nfc.entity

import com.zenmeto.doblogger.DobLog
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.commons.entity.StringUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import net.sf.scuba.data.Gender
import org.jmrtd.lds.DG11File
import org.jmrtd.lds.DG1File
import org.json.JSONException
import org.json.JSONObject

class NFCPersonalData {

    var documentNumber: String? = null
    var checkDigitOfBirthDate: String? = null
    var dateOfExpiry: String? = null
    var optionalData: String? = null
    var sex: String? = null
    var personalNumber: String? = null
    /**
     * Not assigned anywhere in this class, as with nationality, so it stays null unless set from
     * outside and its key is then left out of toJSON.
     */
    var issuingState: String? =null
    var surnameAndGivenNames: String? = null
    var nationalityCode: String? = null
    var nationality: String? = null
    var givenNames: String? = null
    var issuingStateCode: String? = null
    var mrzLines: String? = null
    var checkDigitOfNumber: String? = null
    var documentClassCode: String? = null
    var checkDigitOfExpiryDate: String? = null
    var dateOfBirth: String? = null
    /**
     * Set only by the DG11 parse and not written by toJSON.
     */
    var fullDataOfBirth: Date? = null //only DG11
    var surname: String? = null
    var finalCheckDigit: String? = null
    var address: String? = null  //only DG11
    var placeOfBirthCity: String ?=null
    var checkDigitOfOptionalData: String? = null
    var optionalData2: String? = null
    /**
     * Read from ObCore once per instance and used only to log date parse failures.
     */
    private val dobLog: DobLog?=ObCore.dobLog

    fun parseNfcData(dg1: DG1File) {

        // Any other documentType, such as DOC_TYPE_ID2, leaves every DG1 field untouched.
        if (dg1.mrzInfo.documentType == DOC_TYPE_ID1) {
            mrzLines = dg1.mrzInfo.toString()
            // Index 0 is the first MRZ line and index 1 the second; ID1 check digits are then read
            // by column, e.g. a second line "8503127M3001015…" gives birth check "7" at column 6
            // and expiry check "5" at column 14.
            val lines = mrzLines!!.split("\\n".toRegex()).toTypedArray()

            documentNumber = dg1.mrzInfo.documentNumber
            checkDigitOfBirthDate = lines[1].substring(6, 7)
            dateOfExpiry=getFormatedDate(dg1.mrzInfo.dateOfExpiry)
            optionalData = dg1.mrzInfo.optionalData1

            sex = when {
                dg1.mrzInfo.gender == Gender.MALE -> "M"
                dg1.mrzInfo.gender == Gender.FEMALE -> "F"
                else -> "U"
            }

            personalNumber = dg1.mrzInfo.personalNumber
            nationalityCode = dg1.mrzInfo.nationality
            // Fillers between name parts become spaces and the ends are trimmed, so "ANNA<MARIA<<"
            // becomes "ANNA MARIA".
            givenNames = dg1.mrzInfo.secondaryIdentifier.replace("<", " ").trim { it <= ' ' }
            issuingStateCode = dg1.mrzInfo.issuingState
            checkDigitOfNumber = lines[0].substring(14, 15)
            documentClassCode = dg1.mrzInfo.documentCode
            checkDigitOfExpiryDate = lines[1].substring(14, 15)
            dateOfBirth =getFormatedDate(dg1.mrzInfo.dateOfBirth, true)

            surname = dg1.mrzInfo.primaryIdentifier.replace("<", " ").trim { it <= ' ' }
            // The composite check digit is the last character of the second line, whatever its
            // length.
            finalCheckDigit = lines[1].substring(lines[1].length - 1, lines[1].length)

            surnameAndGivenNames = "$surname $givenNames"
        } else if (dg1.mrzInfo.documentType == DOC_TYPE_ID3) {

            mrzLines = dg1.mrzInfo.toString()
            val lines = mrzLines!!.split("\\n".toRegex()).toTypedArray()

            documentNumber = dg1.mrzInfo.documentNumber
            // In the ID3 layout all three check digits sit on the second line: document number at
            // column 9, birth date at 19, expiry at 27.
            checkDigitOfBirthDate = lines[1].substring(19, 20)
            dateOfExpiry=getFormatedDate(dg1.mrzInfo.dateOfExpiry)
            // optional data is followed by its check digit, separated by fillers
            val optionalParts = dg1.mrzInfo.optionalData1.split("<".toRegex()).toTypedArray()
            // Splitting on each single filler turns "AB12<<<<7" into "AB12", three empty pieces
            // and "7", so this gets "AB12" and the next line "7"; with no filler both get the
            // whole string.
            optionalData = optionalParts[0]
            checkDigitOfOptionalData = optionalParts[optionalParts.size - 1]
            sex = when {
                dg1.mrzInfo.gender == Gender.MALE -> "M"
                dg1.mrzInfo.gender == Gender.FEMALE -> "F"
                else -> "U"
            }
            // Reuses the first optional-data piece rather than mrzInfo.personalNumber.
            personalNumber = optionalData
            nationalityCode = dg1.mrzInfo.nationality
            givenNames = dg1.mrzInfo.secondaryIdentifier.replace("<", " ").trim { it <= ' ' }
            issuingStateCode = dg1.mrzInfo.issuingState
            checkDigitOfNumber = lines[1].substring(9, 10)
            documentClassCode = dg1.mrzInfo.documentCode
            checkDigitOfExpiryDate = lines[1].substring(27, 28)
            dateOfBirth = getFormatedDate(dg1.mrzInfo.dateOfBirth, true)

            surname = dg1.mrzInfo.primaryIdentifier.replace("<", " ").trim { it <= ' ' }
            finalCheckDigit = lines[1].substring(lines[1].length - 1, lines[1].length)
            surnameAndGivenNames = "$surname $givenNames"
        }
    }

    fun parseNfcData(dg11: DG11File) {
        // Each address entry is passed to StringUtils.join with a caret separator; place of birth
        // is handled the same way.
        address = StringUtils.join(dg11.permanentAddress, "^")
        placeOfBirthCity = StringUtils.join(dg11.placeOfBirth, "^")

        fullDataOfBirth = dg11.fullDateOfBirth

    }

    /**
     * Keys are snake_case; org.json's put drops a key whose value is null, so fields never set are
     * absent rather than JSON null.
     */
    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        val jsonBody = JSONObject()

        jsonBody.put("document_number", documentNumber)
        jsonBody.put("check_digit_of_birth_date", checkDigitOfBirthDate)
        jsonBody.put("date_of_expiry", dateOfExpiry)
        jsonBody.put("optional_data", optionalData)
        jsonBody.put("sex", sex)
        jsonBody.put("personal_number", personalNumber)
        jsonBody.put("issuing_state", issuingState)
        jsonBody.put("surname_and_given_names", surnameAndGivenNames)
        jsonBody.put("nationality_code", nationalityCode)
        jsonBody.put("nationality", nationality)
        jsonBody.put("given_names", givenNames)
        jsonBody.put("issuing_state_code", issuingStateCode)
        jsonBody.put("mrz_lines", mrzLines)
        jsonBody.put("check_digit_of_document_number", checkDigitOfNumber)
        jsonBody.put("document_class_code", documentClassCode)
        jsonBody.put("check_digit_of_expiry_date", checkDigitOfExpiryDate)
        jsonBody.put("date_of_birth", dateOfBirth)

        jsonBody.put("surname", surname)
        jsonBody.put("final_check_digit", finalCheckDigit)
        jsonBody.put("address", address)
        jsonBody.put("place_of_birth_city", placeOfBirthCity)
        return jsonBody
    }
    /**
     * Converts "yyMMdd" to "dd/MM/yyyy", for example "850312" to "12/03/1985". The two-digit year
     * is placed within 80 years before and 20 years after now, or, for a birth date, within the
     * last hundred years. Formatters are created per call because SimpleDateFormat is not
     * thread-safe.
     */
    private fun getFormatedDate(date:String, birth:Boolean = false):String{
        // On ParseException the failure is logged and the raw yyMMdd input is returned unchanged.
        // SimpleDateFormat is lenient by default, so an out-of-range value rolls over instead of
        // failing: "851332" yields "01/02/1986".
        try {
            val format=SimpleDateFormat("yyMMdd")
            // Birth dates are not in the future, so the window runs from a hundred years ago up to
            // now instead of extending twenty years ahead.
            if (birth) format.set2DigitYearStart(Calendar.getInstance().apply { add(Calendar.YEAR, -100) }.time)
            val newFormat=SimpleDateFormat("dd/MM/yyyy")
            val newDate=format.parse(date)
            return newFormat.format(newDate)
        }catch(e:ParseException){
            dobLog!!.error(TAG,e.message)
            return date
        }
    }
    /**
     * The type constants are compared against mrzInfo.documentType; only ID1 and ID3 have a
     * parsing branch.
     */
    companion object {
        private const val TAG = "NFCPersonalData"
        const val DOC_TYPE_UNSPECIFIED = 0
        const val DOC_TYPE_ID1 = 1
        const val DOC_TYPE_ID3 = 3
        const val DOC_TYPE_ID2 = 2
    }
}
