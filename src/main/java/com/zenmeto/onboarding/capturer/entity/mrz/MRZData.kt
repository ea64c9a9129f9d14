package com.zenmeto.onboarding.capturer.entity.mrz

import android.text.TextUtils
import com.zenmeto.doblogger.DobLog
import com.zenmeto.doblogger.DobLogImp
import com.zenmeto.doblogger.library.entities.DataConexion
import com.zenmeto.onboarding.OBConfig
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.commons.entity.StringUtils
import org.json.JSONException
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Fields are filled once, at construction; any field whose source line is null stays null, and
 * every field stays null if the type is neither TD1 nor TD3.
 */
class MRZData(mrzLines: Array<String?>, type: MRZTypes) {

    //Full MRZ String
    var fullMrzString: String? = null

    //Final check digit string to calculate checksum value
    var finalCheckDigitString: String? = null
    var lines: Array<String?>
    var documentClassCode: String? = null
    var issuingStateCode: String? = null
    var name: String? = null
    var dateOfBirth: String? = null
    var dateOfExpiry: String? = null
    var sex: String? = null
    var surname: String? = null
    var secondSurname: String? = null
    var optionalData1: String? = null
    var dateOfBirthCheckDigit: String? = null
    var dateOfExpiryCheckDigit: String? = null
    var documentNumber: String? = null
    var documentNumberCheckDigit: String? = null
    var optionalData2: String? = null
    private var dobLog: DobLog? = null
    var optionalDataCheckDigit1: String? = null
    var optionalDataCheckDigit2: String? = null
    var nationalityCode: String? = null
    var finalCheckDigit: String? = null

    /**
     * Gets the formatted [date of birth][.dateOfBirth].
     *
     * @return the formatted date of birth.
     */
    val dateOfBirthFormatted: String?
        get() = try {
            // Try to parse the MRZ date; a birth date lies within the last hundred years
            val d = SimpleDateFormat("yyMMdd").apply {
                set2DigitYearStart(Calendar.getInstance().apply { add(Calendar.YEAR, -100) }.time)
            }.parse(dateOfBirth)
            //its use a local format, for now we change to this
            SimpleDateFormat("dd/MM/yyyy").format(d)
        } catch (ex: ParseException) {
            // The raw date is returned after logging, so a malformed date never throws here.
            dobLog!!.error(TAG, ex.message)
            // The MRZ was not formed as expected, return the original date
            dateOfBirth
        }

    /**
     * Gets the formatted [date of expiry][.dateOfExpiry].
     *
     * @return the formatted date of expiry.
     */
    val dateOfExpiryFormatted: String?
        get() = try {
            // Try to parse the MRZ date
            val d = SimpleDateFormat("yyMMdd").parse(dateOfExpiry)
            //its use a local format, for now we change to this
            SimpleDateFormat("dd/MM/yyyy").format(d)
        } catch (ex: ParseException) {
            dobLog!!.error(TAG, ex.message)
            // The MRZ was not formed as expected, return the original date
            dateOfExpiry
        }

    /**
     * Splits a three-line TD1 MRZ into its fields.
     */
    fun computeTD1() {
        // TD1 needs at least three entries in lines, and each non-null line needs 30 characters,
        // or substring throws.
        val line1 = lines[0]
        val line2 = lines[1]
        val line3 = lines[2]

        // [A] Document code - 2 chars
        documentClassCode = line1?.substring(0, 2)

        // [B] Issuing country code - ISO 3166-1 alpha 3
        issuingStateCode = line1?.substring(2, 5)

        // [C] MRZ data
        // Primary identifier - Surname
        // Secodary identifiers - Given names

        // [D] Document number - 9 chars
        documentNumber = line1?.substring(5, 14)

        // [E] Check digit for document number
        documentNumberCheckDigit = line1?.substring(14, 15)

        //[F] Optional data
        optionalData1 = line1?.substring(15, 30)

        // [G] Date of birth - 6 chars
        dateOfBirth = line2?.substring(0, 6)

        // [H] Check digit for date of birth
        dateOfBirthCheckDigit = line2?.substring(6, 7)

        // [I] Sex
        sex = line2?.substring(7, 8)

        // [J] Date of expiry - 6 chars
        dateOfExpiry = line2?.substring(8, 14)

        // [K] Check digit for date of expiry
        dateOfExpiryCheckDigit = line2?.substring(14, 15)

        // [L] Nationality code
        nationalityCode = line2?.substring(15, 18)

        // [M] Optional data
        optionalData2 = line2?.substring(18, 29)

        // [N] Final check digit
        finalCheckDigit = line2?.substring(29, 30)


        //Construim el string que s'ha de cumprovar el ultim checksum
        finalCheckDigitString = line1?.substring(5, 30) + dateOfBirth + dateOfBirthCheckDigit + dateOfExpiry + dateOfExpiryCheckDigit + optionalData2

        // trimIndent strips the shared indentation, so the result is the lines joined by single
        // newlines.
        fullMrzString = """
            $line1
            $line2
            $line3
            """.trimIndent()

        // [P] Name
        if (line3 != null) {
            processSurnameAndGivenNames(line3.substring(0, 30))
        }
    }


    /**
     * Splits a two-line TD3 MRZ into its fields.
     */
    private fun computeTD3() {
        // TD3 needs at least two entries in lines, and each non-null line needs 44 characters.
        val line1 = lines[0]
        val line2 = lines[1]

        // [A] Document code - 2 chars
        documentClassCode = line1?.substring(0, 2)

        // [B] Issuing country code - ISO 3166-1 alpha 3
        issuingStateCode = line1?.substring(2, 5)

        // [C] MRZ data
        // Primary identifier - Surname
        // Secodary identifiers - Given names
        if (line1 != null) {
            processSurnameAndGivenNames(line1.substring(5, 44))
        }


        // [D] Document number - 9 chars
        documentNumber = line2?.substring(0, 9)

        // [E] Check digit for document number
        documentNumberCheckDigit = line2?.substring(9, 10)

        // [F] Nationality code
        nationalityCode = line2?.substring(10, 13)

        // [G] Date of birth - 6 chars
        dateOfBirth = line2?.substring(13, 19)

        // [H] Check digit for date of birth
        dateOfBirthCheckDigit = line2?.substring(19, 20)

        // [I] Sex
        sex = line2?.substring(20, 21)

        // [J] Date of expiry - 6 chars
        dateOfExpiry = line2?.substring(21, 27)

        // [K] Check digit for date of expiry
        dateOfExpiryCheckDigit = line2?.substring(27, 28)

        // [L] Optional data
        optionalData1 = line2?.substring(28, 42)

        // [M] Optional data check digit
        optionalDataCheckDigit1 = line2?.substring(42, 43)

        // [N] Final check digit
        finalCheckDigit = line2?.substring(43, 44)

        //Construim el string que s'ha de cumprovar el ultim checksum
        val checkLastField = line2?.substring(0, 10) + line2?.substring(13, 20) + line2?.substring(21, 43)

        // Built from line2 chars 0-10, 13-20 and 21-43, so it skips nationality and sex: 10 + 7 +
        // 22 = 39 characters.
        finalCheckDigitString = checkLastField
        fullMrzString = """
            $line1
            $line2
            """.trimIndent()
    }

    private fun processSurnameAndGivenNames(str: String) {

        /**
         * The name field holds the primary identifier (surname) and the
         * secondary identifier (given names), separated by "<<".
         * Single "<" fillers inside each identifier stand for spaces.
         */
        val trimmed = StringUtils.trimStringByString(str, "<")

        // For "GARCIA<LOPEZ<<JUAN", the split gives ["GARCIA<LOPEZ", "JUAN"], and surname becomes
        // "GARCIA LOPEZ".
        val names = trimmed.split(Regex("<<")).toTypedArray()  // The primary and secondary identifiers would be split by splitstring

        // Any other number of parts, such as a name with no "<<", leaves surname and name
        // unchanged.
        if (names.size == 2) {
            // [P1, P2, P3] Primary identifier - Surname
            surname = names[0].replace("<", " ")

            // [S1, S2, S3] Secondary identifier - Given names
            name = names[1].replace("<", " ")
        }
    }

    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        val json = JSONObject()

        json.put("document_number", documentNumber)

        json.put("check_digit_of_birth_date", dateOfBirthCheckDigit)

        // The date is "dd/MM/yyyy" when the MRZ date parses, and the raw yyMMdd string otherwise.
        // A two-digit year is placed within 80 years before and 20 after the current date, so
        // "850312" gives "12/03/1985".
        json.put("date_of_expiry", dateOfExpiryFormatted)

        // This throws if optionalData1 is null, which happens when the line holding it was null or
        // the type was not parsed.
        json.put("optional_data", optionalData1!!.replace("<", ""))

        json.put("sex", sex)

        // Personal number is only added for Spanish nationality
        if (nationalityCode == "ESP") {
            // For ESP, personal_number holds the same text as optional_data.
            json.put("personal_number", optionalData1!!.replace("<", ""))
        }

        json.put("surname_and_given_names", "$surname $name")

        json.put("nationality_code", nationalityCode)

        json.put("given_names", name)

        json.put("issuing_state_code", issuingStateCode)

        json.put("mrz_lines", TextUtils.join("\n", lines))

        json.put("check_digit_of_document_number", documentNumberCheckDigit)

        json.put("document_class_code", documentClassCode)

        json.put("check_digit_of_expiry_date", dateOfExpiryCheckDigit)

        json.put("date_of_birth", dateOfBirthFormatted)

        json.put("surname", surname)

        json.put("final_check_digit", finalCheckDigit)


        return json
    }

    /**
     * Converts a MRZ record.
     *
     * mrzLines: the lines of the MRZ record.
     * type: the MRZ format (TD1 or TD3).
     */
    init {
        // Runs before the parsing so that the formatted date getters always find a logger.
        dobLog = initDoBLogger()
        // This must come before computeTD1/computeTD3, which read lines.
        this.lines = mrzLines
        if (type === MRZTypes.TD1) {
            computeTD1()
        } else if (type === MRZTypes.TD3) {
            computeTD3()
        }
    }

    companion object {
        private const val TAG = "MRZData"

        fun initDoBLogger(): DobLog {
            // DES is kept only if OBConfig.environment matches none of the branches below.
            var env = DataConexion.Environment.DES
            when (OBConfig.environment) {
                OBConfig.Environment.API -> env = DataConexion.Environment.API
                OBConfig.Environment.DEMO -> env = DataConexion.Environment.DEMO
                OBConfig.Environment.DES -> env = DataConexion.Environment.DES
                OBConfig.Environment.PRE -> env = DataConexion.Environment.PRE
                OBConfig.Environment.PRO -> env = DataConexion.Environment.PRO
                else -> {}
            }
            val dts = DataConexion(env, ObCore.userId, OBConfig.bearer)
            return DobLogImp.init(OBConfig.logEnable, OBConfig.showLogs, dts)
        }
    }
}
