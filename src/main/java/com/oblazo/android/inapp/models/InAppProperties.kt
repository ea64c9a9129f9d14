package com.oblazo.android.inapp.models

import org.json.JSONObject

/** How a campaign is shown: its content, show time, limits and button action. */
class InAppProperties(properties: Any?) {
    var contentUrl: String? = null
    var showTime: Int = 0
    var numberOfShows: Int = 0
    var numberOfClicks: Int = 0
    var dismissForever: Boolean = false
    var layout: InAppLayout? = null
    var action: InAppAction? = null

    init {
        val json = if (properties is String) JSONObject(properties) else properties as? JSONObject
        if (json != null) {
            contentUrl = getContentUrlFromJson(json)
            showTime = json.optInt(SHOW_TIME)
            numberOfShows = json.optInt(NUMBER_OF_SHOWS)
            numberOfClicks = json.optInt(NUMBER_OF_CLICKS)
            dismissForever = json.optBoolean(DISMISS_FOREVER)
            json.optJSONObject(LAYOUT)?.let { layout = InAppLayout(it) }
            if (json.has(ACTION)) action = InAppAction(json.get(ACTION))
        }
    }

    override fun toString(): String = JSONObject().apply {
        put(CONTENT_URL, contentUrl)
        put(SHOW_TIME, showTime)
        put(NUMBER_OF_SHOWS, numberOfShows)
        put(NUMBER_OF_CLICKS, numberOfClicks)
        put(DISMISS_FOREVER, dismissForever)
        layout?.let { put(LAYOUT, JSONObject(it.toString())) }
        action?.let { put(ACTION, it.toJson()) }
    }.toString()

    companion object {
        private const val CONTENT_URL = "contentUrl"
        private const val SHOW_TIME = "showTime"
        private const val NUMBER_OF_SHOWS = "numberOfShows"
        private const val NUMBER_OF_CLICKS = "numberOfClicks"
        private const val DISMISS_FOREVER = "dismissForever"
        private const val LAYOUT = "layout"
        private const val ACTION = "action"

        @JvmStatic
        fun getContentUrlFromJson(json: JSONObject): String? = if (json.has(CONTENT_URL)) json.getString(CONTENT_URL) else null
    }
}
