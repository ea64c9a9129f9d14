package com.zenmeto.dobbackend.library.entities

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Request body for one uploaded evidence. Only type, data, format and identifiers are serialized.
 * Source is stored but never written to the JSON.
 */
class UploadDataRequest {

    // Atributos
    var type: String
    var source: String? = null
    private var format: String? = null
    var dataInBase64: String
    var identifiers: ArrayList<String> = ArrayList()

    /**
     * Consturctor
     * @param type type.
     * @param data data.
     */
    constructor(type: String, data: String) {
        this.type = type
        this.dataInBase64 = data
        // Format stays null for this constructor and the one taking identifiers alone, so the JSON
        // then has no "format" key.
        format = null
    }

    /**
     * Consturctor
     * @param type type.
     * @param data data.
     * @param format format.
     */
    constructor(type: String, data: String, format: String?) {
        this.type = type
        this.dataInBase64 = data
        this.format = format
    }

    /**
     * Constructor
     * @param type type.
     * @param data data.
     * @param identifiers identifiers.
     * @param source source.
     */
    constructor(type: String, data: String, source: String?, identifiers: ArrayList<String>) {
        this.type = type
        this.dataInBase64 = data
        this.source = source
        this.identifiers = identifiers
    }

    /**
     * Constructor
     * @param type type.
     * @param data data.
     * @param identifiers identifiers.
     */
    constructor(type: String, data: String, identifiers: ArrayList<String>) {
        this.type = type
        this.dataInBase64 = data
        format = null
        this.identifiers = identifiers
    }

    /**
     * Return json string.
     * @return json.
     */
    fun getJson(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(TYPE_JSON_KEY, type)
            jsonObject.put(BINARY_JSON_KEY, dataInBase64)
            jsonObject.put(FORMAT_JSON_KEY, format)
            if (identifiers != null) {
                jsonObject.put(IDENTIFIERS_KEY, JSONArray(identifiers))
            }
        } catch (exc: JSONException) {
        }

        return jsonObject.toString()
    }

    /**
     * Two requests are equal when type and base64 data match. Source, format and identifiers are
     * ignored, so requests that differ only in those count as duplicates.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as UploadDataRequest?

        return if (type != that!!.type) false else dataInBase64 == that.dataInBase64
    }

    /**
     * Hashes the same two fields as equals so both stay consistent. Example: result = 31 *
     * type.hashCode() + dataInBase64.hashCode().
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + dataInBase64.hashCode()
        return result
    }

    companion object {

        // Atributos
        private val TAG = "UploadDataRequest"

        // Atributos del Json
        const val TYPE_BACK = "img_doc_reverse" // Imagen doc dorso
        const val TYPE_FRONT = "img_doc_front" // Imagen doc frontal
        const val TYPE_SELFIE = "img_selfie" // Imagen selfie
        const val TYPE_VIDEO_SELFIE = "video_selfie" // Imagen video selfie
        const val TYPE_PASSPORT = "img_passport" // Imagen pasaporte
        const val TYPE_JSON_KEY = "evidenceType"
        const val BINARY_JSON_KEY = "binary"
        const val FORMAT_JSON_KEY = "format"
        const val SOURCE_KEY = "source"
        const val IDENTIFIERS_KEY = "identifiers"
        const val TYPE_DATA_NFC = "data_nfc"
    }
}
