/*
 * Holds a topic's code, name, visibility, subscription state and parent code, built empty or
 * restored from a Parcel, with JSON key names in the companion object.
 */
package com.oblazo.android.commons.models

import android.os.Parcel

open class CoreTopic() {

    var channel: Channel = Channel.PUSH
    var code: String? = null
    var name: String? = null
    var visible: Boolean = false
    var subscribed: Boolean = false
    var parentCode: String? = null

    /**
     * Reads fields in a fixed order that must match the order they were written in; channel is not
     * read and stays PUSH, and booleans are stored as bytes where 1 means true.
     */
    constructor(parcel: Parcel) : this() {
        code = parcel.readString()
        name = parcel.readString()
        visible = parcel.readByte() == 1.toByte()
        subscribed = parcel.readByte() == 1.toByte()
        parentCode = parcel.readString()
    }

    open fun isSubscribed(): Boolean {
        return subscribed
    }

    open fun isVisible(): Boolean {
        return visible
    }

    companion object {

        const val JSON_CHANNEL = "channel"
        const val JSON_CODE = "code"
        const val JSON_DATA = "data"
        const val JSON_NAME = "name"
        const val JSON_PARENT_CODE = "parentCode"
        const val JSON_SUBSCRIBED = "subscribed"
        const val JSON_TOPICS = "topics"
        const val JSON_VISIBLE = "visible"
    }

}
