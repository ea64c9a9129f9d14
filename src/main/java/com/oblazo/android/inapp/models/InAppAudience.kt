package com.oblazo.android.inapp.models

import org.json.JSONArray
import org.json.JSONObject

/**
 * This class represents the InApp audience object.
 *
 * @param json JSONObject with the information of the InApp audience.
 * @constructor Creates a new instance of the InAppAudience class.
 * @see JSONObject
 */
class InAppAudience(json: JSONObject?) {

    private val TAG: String = "[IND]InAppAudience"
    var audiences: ArrayList<String>? = null
    var lastUpdate: String? = null

    /**
     * Constructor of the class InAppAudience.
     *
     * @param jsonString String with the information of the InApp audience.
     */
    constructor(jsonString: String) : this(JSONObject(jsonString))

    init {
        json?.let {
            if (it.has(JSON_AUDIENCES)) {
                // A present but non-array "audiences" value gives an empty list. An absent key
                // leaves audiences null.
                audiences = ArrayList()
                if (it.get(JSON_AUDIENCES) is JSONArray) {
                    val array: JSONArray = it.getJSONArray(JSON_AUDIENCES)
                    for (index in 0 until array.length()) {
                        // Elements are kept in string form, so a number 7 becomes "7".
                        audiences?.add(array.get(index).toString())
                    }
                }
            }
            if (it.has(JSON_LAST_UPDATE)) {
                lastUpdate = it.getString(JSON_LAST_UPDATE)
            }
        }
    }

    /**
     * This method returns the string representation of the InApp audience object.
     *
     * @return String with the information of the InApp audience.
     */
    override fun toString(): String {
        return toJson().toString()
    }

    /**
     * This method returns the JSONObject representation of the InApp audience object.
     *
     * @return JSONObject with the information of the InApp audience.
     */
    fun toJson(): JSONObject {
        val json: JSONObject = JSONObject()

        // Null audiences are omitted from the JSON, while an empty list is written as [].
        audiences?.let {
            val array: JSONArray = JSONArray()
            it.forEach { code ->
                array.put(code)
            }
            json.put(JSON_AUDIENCES, array)
        }

        lastUpdate?.let {
            json.put(JSON_LAST_UPDATE, it)
        }

        return json
    }

    companion object {
        const val JSON_AUDIENCES: String = "audiences"
        const val JSON_LAST_UPDATE: String = "lastUpdate"
    }
}
