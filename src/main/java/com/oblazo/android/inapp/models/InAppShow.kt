/*
 * Holds how often an in-app message was shown and clicked and whether it was dismissed, and
 * converts this state to and from JSON using the key constants in the companion object.
 */
package com.oblazo.android.inapp.models

import org.json.JSONObject

/**
 * Model InAppShow
 */

class InAppShow(var timesShowed: Int=0,
var timesClicked: Int=0,
var wasDismissed: Boolean=false){

    /**
     * An empty string keeps all defaults, and a key missing from the JSON keeps its field's
     * default; a non-empty string that is not a JSON object makes the JSONObject constructor
     * throw.
     */
    constructor(jsonString: String): this(){
        if (jsonString != ""){
            val json = JSONObject(jsonString)
            if (json.has(TIMES_SHOWED)){
                this.timesShowed = json.getInt(TIMES_SHOWED)
            }
            if (json.has(TIMES_CLICKED)){
                this.timesClicked = json.getInt(TIMES_CLICKED)
            }
            if (json.has(WAS_DISMISSED)){
                this.wasDismissed = json.getBoolean(WAS_DISMISSED)
            }
        }
    }

    /**
     * Returns json object from InAppShow
     */
    fun toJson():JSONObject{
        // All three keys are always written, so parsing this output with the string constructor
        // restores every field.
        val json = JSONObject()
        json.put(TIMES_SHOWED,this.timesShowed)
        json.put(TIMES_CLICKED, this.timesClicked)
        json.put(WAS_DISMISSED, this.wasDismissed)
        return json
    }

    override fun toString(): String {
        return this.toJson().toString()
    }

    companion object {
        const val INAPP_SHOW: String = "inAppShow"
        const val TIMES_SHOWED: String = "timesShowed"
        const val TIMES_CLICKED: String = "timesClicked"
        const val WAS_DISMISSED: String = "wasDismissed"
    }
}
