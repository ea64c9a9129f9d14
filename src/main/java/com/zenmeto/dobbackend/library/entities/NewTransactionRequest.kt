/*
 * Builds the JSON body for a new transaction request. Callers either create an instance with the
 * no-argument constructor and set properties one by one, or pass every value to the full
 * constructor, and then call getJson. Each flag and field is written under a key from the
 * companion object, so the names on the wire come from those constants and not from the property
 * names. getJson keeps no state, so it can be called any number of times, and each call builds a
 * fresh JSONObject.
 */
package com.zenmeto.dobbackend.library.entities

import org.json.JSONException
import org.json.JSONObject

class NewTransactionRequest {

    var userID: String = ""
    /**
     * The JvmName annotations give the Java accessors the exact names is/set plus the property
     * name, so Java callers see iswFtype_Facial and setwFtype_Facial; every wFtype flag below
     * follows the same pattern.
     */
    @get:JvmName("iswFtype_Facial")
    @set:JvmName("setwFtype_Facial")
    var wFtype_Facial: Boolean = false
    @get:JvmName("iswFtype_OCR")
    @set:JvmName("setwFtype_OCR")
    var wFtype_OCR: Boolean = false
    @get:JvmName("iswFtype_Video")
    @set:JvmName("setwFtype_Video")
    var wFtype_Video: Boolean = false
    @get:JvmName("iswFtype_Sign")
    @set:JvmName("setwFtype_Sign")
    var wFtype_Sign: Boolean = false
    @get:JvmName("iswFtype_VerifNFC")
    @set:JvmName("setwFtype_VerifNFC")
    var wFtype_VerifNFC: Boolean = false
    @get:JvmName("iswFtype_AntiSpoofing")
    @set:JvmName("setwFtype_AntiSpoofing")
    var wFtype_AntiSpoofing: Boolean = false
    @get:JvmName("iswFtype_UECertificate")
    @set:JvmName("setwFtype_UECertificate")
    var wFtype_UECertificate: Boolean = false
    var application: String = ""
    var docID: String = ""
    var name: String = ""
    var lastname1: String = ""
    var lastname2: String = ""
    var country: String = ""
    var mobilePhone: String = ""
    var email: String = ""
    /**
     * The defaults 3, 3 and 30 are what a request carries if the caller sets nothing. No range is
     * checked, so zero or negative values go into the JSON unchanged.
     */
    var priority: Int = 3
    var maxRetries: Int = 3
    var maxProcessTime: Int = 30
    var clientID: String = ""


    /**
     * Assigns again the defaults the property initializers already set, and leaves every flag
     * false, so a bare instance serializes as empty strings, false flags and 3, 3, 30.
     */
    constructor()  {
        this.userID= ""
        this.application= ""
        this.docID= ""
        this.name= ""
        this.lastname1= ""
        this.lastname2= ""
        this.country= ""
        this.mobilePhone= ""
        this.email= ""
        this.priority= 3
        this.maxRetries= 3
        this.maxProcessTime= 30
        this.clientID= ""
    }

    /**
     * Parameters are positional, and their order differs from the property order: VerifNFC and
     * AntiSpoofing come before Sign, and UECertificate comes last, after clientID. A caller
     * passing the booleans by position must follow this list.
     */
    constructor(
            userID: String,
            wFtype_Facial: Boolean,
            wFtype_OCR: Boolean,
            wFtype_Video: Boolean,
            wFtype_VerifNFC: Boolean,
            wFtype_AntiSpoofing: Boolean,
            wFtype_Sign: Boolean,
            application: String,
            docID: String,
            name: String,
            lastname1: String,
            lastname2: String,
            country: String,
            mobilePhone: String, email: String,
            priority: Int,
            maxRetries: Int,
            maxProcessTime: Int,
            clientID: String,
            wFtype_UECertificate: Boolean)
    {
        this.userID= userID
        this.wFtype_Facial= wFtype_Facial
        this.wFtype_OCR= wFtype_OCR
        this.wFtype_Video= wFtype_Video
        this.wFtype_Sign= wFtype_Sign
        this.wFtype_VerifNFC= wFtype_VerifNFC
        this.wFtype_AntiSpoofing= wFtype_AntiSpoofing
        this.wFtype_UECertificate= wFtype_UECertificate
        this.application= application
        this.docID= docID
        this.name= name
        this.lastname1= lastname1
        this.lastname2= lastname2
        this.country= country
        this.mobilePhone= mobilePhone
        this.email= email
        this.priority= priority
        this.maxRetries= maxRetries
        this.maxProcessTime= maxProcessTime
        this.clientID= clientID
    }

    /**
     * Puts the flags and fields into a new JSONObject and returns its text. Numbers and booleans
     * keep their JSON types, so priority 3 appears as "priority":3 and not as a string.
     */
    fun getJson(): String {
        val jsonObject = JSONObject()
        // A JSONException from any put skips the remaining puts and is swallowed by the empty
        // catch, so the returned text then holds only the keys written before the failure.
        try {
            jsonObject.put(FACIAL_JSON_KEY, this.wFtype_Facial)
            jsonObject.put(ANTISPOOFING_JSON_KEY, this.wFtype_AntiSpoofing)
            jsonObject.put(OCR_JSON_KEY, this.wFtype_OCR)
            jsonObject.put(VIDEO_JSON_KEY, this.wFtype_Video)
            jsonObject.put(SIGN_JSON_KEY, this.wFtype_Sign)
            jsonObject.put(NFC_JSON_KEY, this.wFtype_VerifNFC)
            jsonObject.put(APP_JSON_KEY, this.application)
            jsonObject.put(DOC_JSON_KEY, this.docID)
            jsonObject.put(NAME_JSON_KEY, this.name)
            jsonObject.put(LAST_NAME1_JSON_KEY, this.lastname1)
            jsonObject.put(LAST_NAME2_JSON_KEY, this.lastname2)
            jsonObject.put(COUNTRY_JSON_KEY, this.country)
            jsonObject.put(MOBILE_JSON_KEY, this.mobilePhone)
            jsonObject.put(EMAIL_JSON_KEY, this.email)
            jsonObject.put(PRIORITY_JSON_KEY, this.priority)
            jsonObject.put(MAX_RETRIES_JSON_KEY, this.maxRetries)
            jsonObject.put(MAX_PROCESS_TIME_JSON_KEY, this.maxProcessTime)
            jsonObject.put(CLIENT_ID_JSON_KEY, this.clientID)
            jsonObject.put(CERTIFICATE_JSON_KEY, this.wFtype_UECertificate)
        } catch (e: JSONException) {
        }

        return jsonObject.toString()
    }

    companion object {

        private val TAG = NewTransactionRequest::class.java.simpleName

        const val USER_ID_JSON_KEY = "userID"
        const val FACIAL_JSON_KEY = "wFtype_Facial"
        const val OCR_JSON_KEY = "wFtype_OCR"
        const val VIDEO_JSON_KEY = "wFtype_Video"
        const val SIGN_JSON_KEY = "wFtype_Sign"
        const val NFC_JSON_KEY = "wFtype_VerifNFC"
        /**
         * This wire key is not the property name: it has an underscore before Spoofing.
         * CLIENT_ID_JSON_KEY likewise differs, as "clienteID". Code that maps keys to properties
         * by name must use these constants.
         */
        const val ANTISPOOFING_JSON_KEY = "wFtype_Anti_Spoofing"
        const val CERTIFICATE_JSON_KEY = "wFtype_UECertificate"
        const val APP_JSON_KEY = "application"
        const val DOC_JSON_KEY = "docID"
        const val NAME_JSON_KEY = "name"
        const val LAST_NAME1_JSON_KEY = "lastname1"
        const val LAST_NAME2_JSON_KEY = "lastname2"
        const val COUNTRY_JSON_KEY = "country"
        const val MOBILE_JSON_KEY = "mobilePhone"
        const val EMAIL_JSON_KEY = "email"
        const val PRIORITY_JSON_KEY = "priority"
        const val MAX_RETRIES_JSON_KEY = "maxRetries"
        const val MAX_PROCESS_TIME_JSON_KEY = "maxProcessTime"
        const val CLIENT_ID_JSON_KEY = "clienteID"


    }
}
