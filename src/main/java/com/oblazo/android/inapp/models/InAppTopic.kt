/*
 * Builds in-app topics from server JSON and turns them back into JSON. topicArrayFromJson takes
 * the topic objects from a JSON array and hands each one to topicFromJson. topicFromJson fills the
 * fields it finds and sets the subscribed flag by checking the topic code against the topic list
 * saved through InAppPreferenceUtils. jsonFromTopic and the two array helpers go the other way and
 * always write the INAPP channel.
 */
package com.oblazo.android.inapp.models

import android.content.Context
import com.oblazo.android.commons.models.Channel
import com.oblazo.android.commons.models.CoreTopic
import com.oblazo.android.inapp.Utils.InAppPreferenceUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Model InApp topic
 */

class InAppTopic: CoreTopic {

    constructor(): super()

    /**
     * A topic built from a bare code reuses the code as its name and starts visible, subscribed
     * and without a parent.
     */
    constructor(code:String?, channel: Channel = Channel.INAPP): this(){
        this.code = code
        this.name = code
        this.visible = true
        this.subscribed = true
        this.parentCode = ""
        this.channel = channel
    }

    companion object {

        /**
         * Returns the topic array from json
         */

        fun topicArrayFromJson(context: Context, json: JSONObject?): ArrayList<InAppTopic>? {
            // The result is null when json is null or has neither key. Because the list is
            // assigned before the loop, a JSONException part way through returns the items parsed
            // so far.
            var list: ArrayList<InAppTopic>? = null
            if (json != null) {
                try {
                    // When both keys are present, only "topics" is read.
                    if (json.has("topics")) {
                        val jsonArray = json.getJSONArray("topics")
                        list = java.util.ArrayList()
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            list.add(topicFromJson(context, jsonArray.getJSONObject(i)))
                        }
                    } else if (json.has("data")) {
                        val jsonArray = json.getJSONArray("data")
                        list = java.util.ArrayList()
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            list.add(topicFromJson(context, jsonArray.getJSONObject(i)))
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            return list

        }

        /**
         * Returns the topic from json
         */

        fun topicFromJson(context: Context, json: JSONObject?): InAppTopic {
            // Each field is changed only when its key is present, so absent keys leave the values
            // the no-argument constructor sets.
            val topic = InAppTopic()
            if (json != null) {
                try {
                    if (json.has("code")) {
                        topic.code = json.getString("code")
                    }
                    if (json.has("name")) {
                        topic.name = json.getString("name")
                    }
                    if (json.has("visible")) {
                        topic.visible = json.getBoolean("visible")
                    }
                    if (json.has("parentCode")) {
                        topic.parentCode = json.getString("parentCode")
                    }
                    // The flag is reset and then set again from the stored list, which is parsed
                    // as a JSON array. For example, with a stored list of ["news","sports"] and
                    // code "sports", the topic ends up subscribed. An element only matches if it
                    // equals the code, so non-string elements never match.
                    topic.subscribed = false
                    val inAppTopicList = InAppPreferenceUtils.getInAppTopicList(context)
                    if (inAppTopicList != null) {
                        val array = JSONArray(inAppTopicList)
                        val length = array.length()
                        for (i in 0 until length) {
                            if (array.get(i) == topic.code) {
                                topic.subscribed = true
                            }
                        }
                    }
                    // This is reached only when no JSONException was thrown, so a stored list that
                    // cannot be parsed leaves the channel as the no-argument constructor set it.
                    topic.channel = Channel.INAPP
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            return topic
        }

        /**
         * Returns the json from topic
         */

        fun jsonFromTopic(topic: InAppTopic): JSONObject {
            val json = JSONObject()
            try {
                json.put("code", topic.code)
                json.put("name", topic.name)
                json.put("visible", topic.visible)
                json.put("subscribed", topic.subscribed)
                json.put("parentCode", topic.parentCode)
                // The channel written is always INAPP, whatever the topic's own channel field
                // holds.
                json.put("channel", Channel.INAPP)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return json
        }

        /**
         * Returns the json array from topic list
         */

        fun jsonArrayFromTopicArrayList(topics: ArrayList<InAppTopic>): JSONArray {
            // The array keeps the list's iteration order, with one object per topic.
            val array = JSONArray()
            val it = topics.iterator()
            while (it.hasNext()) {
                array.put(jsonFromTopic(it.next()))
            }
            return array
        }

        /**
         * Returns the json array from topic array
         */

        fun jsonArrayFromTopicArray(
            topics: Array<InAppTopic>,
            isFromSubscribe: Boolean
        ): JSONArray {
            val array = JSONArray()
            for (topic in topics) {
                // This changes the caller's topic objects in place, so their subscribed flag stays
                // set after the call returns.
                topic.subscribed = isFromSubscribe
                array.put(jsonFromTopic(topic))
            }
            return array
        }
    }

}
