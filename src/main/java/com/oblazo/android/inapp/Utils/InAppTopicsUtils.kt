/*
 * Manages the local list of in-app topic codes, which is kept as JSON array text in the
 * InAppPreferenceUtils topic list. saveTopics merges new codes into that list and deleteTopics
 * removes codes from it. Each of them rewrites the whole stored list, then reports the resulting
 * InAppTopic list through the callback, or calls onError if any exception is thrown.
 * isSubscribeToTopics tests the stored codes against numeric codes. The other helpers convert
 * between JSON arrays, InAppTopic objects and plain strings.
 */
package com.oblazo.android.inapp.Utils

import android.content.Context

import com.oblazo.android.commons.models.Channel
import com.oblazo.android.inapp.callbacks.InAppTopicCallback
import com.oblazo.android.inapp.models.InAppErrorCode
import com.oblazo.android.inapp.models.InAppErrorMessage
import com.oblazo.android.inapp.models.InAppErrorModel
import com.oblazo.android.inapp.models.InAppTopic

import org.json.JSONArray
import org.json.JSONException

object InAppTopicsUtils {

    /**
     * Each string element becomes a topic whose code, name and parentCode are all that string,
     * marked visible and subscribed on the INAPP channel. A non-string element still adds a
     * default InAppTopic, so the list is always as long as the array. For example, ["a",5] gives
     * two entries, and the second has default fields. Malformed JSON gives an empty list.
     */
    fun parseTopicsFromArray(stringTopics: String): ArrayList<InAppTopic> {
        return try {
            val topics = JSONArray(stringTopics)
            val list: ArrayList<InAppTopic> = ArrayList()

            for (i in 0 until topics.length()) {
                val topic = InAppTopic()
                if (topics.get(i) is String) {
                    topic.code = topics.getString(i)
                    topic.name = topics.getString(i)
                    topic.parentCode = topics.getString(i)
                    topic.visible = true
                    topic.channel = Channel.INAPP
                    topic.subscribed = true
                }
                list.add(topic)
            }
            list
        } catch (e: JSONException) {
            e.printStackTrace()
            ArrayList()
        }
    }

    fun saveTopics(
        context: Context,
        topicCodes: Array<String>,
        callback: InAppTopicCallback?
    ) {
        try {
            var topics = JSONArray()
            val topicsList = ArrayList<InAppTopic>()
            if (InAppPreferenceUtils.getInAppTopicList(context) != null) {
                val stringTopics = InAppPreferenceUtils.getInAppTopicList(context)
                topics = JSONArray()
                if (stringTopics != "") {
                    topics = JSONArray(stringTopics)
                }
                if (topics.length() > 0) {
                    for (i in 0 until topics.length()) {
                        topicsList.add(InAppTopic(topics.getString(i)))
                    }
                    // Appends only codes that are not already stored. topics grows as codes are
                    // put, so a code repeated in the input is caught on its second pass. For
                    // example, stored ["a","b"] with input ["b","c","c"] gives ["a","b","c"].
                    for (topicCode in topicCodes) {
                        var exists = false
                        for (i in 0 until topics.length()) {
                            // Compares a String with the raw element, so a numeric element never
                            // equals an input code.
                            if (topicCode == topics.get(i)) {
                                exists = true
                            }
                        }
                        if (!exists) {
                            topics.put(topicCode)
                            topicsList.add(InAppTopic(topicCode))
                        }
                    }
                }
            }
            // Reached with an empty array when nothing is stored, when the stored value is an
            // empty string, or when it is "[]". In that case the distinct input codes are stored
            // in their order: ["x","x","y"] becomes ["x","y"].
            if(topics.length() == 0) {
                for (topicCode in topicCodes.distinct()) {
                    topics.put(topicCode)
                    topicsList.add(InAppTopic(topicCode))
                }
            }
            // Rewrites the whole list even when no code was added.
            InAppPreferenceUtils.setInAppTopicList(context, topics.toString())
            callback?.onSuccess(topicsList)
        } catch (ex: Exception) {
            callback?.onError(
                InAppErrorModel(
                    InAppErrorCode.INAPP_ERROR,
                    InAppErrorMessage.INAPP_ERROR,
                    "error when save Topics"
                )
            )
        }
    }

    fun deleteTopics(
        context: Context,
        topicCodes: Array<String>,
        callback: InAppTopicCallback?
    ) {
        try {
            var topics = JSONArray()
            var topicsToKeep = arrayOf<String>()
            val topicsList = ArrayList<InAppTopic>()
            if (InAppPreferenceUtils.getInAppTopicList(context) != null) {
                if (InAppPreferenceUtils.getInAppTopicList(context) != "") {
                    topics = JSONArray(InAppPreferenceUtils.getInAppTopicList(context))
                }

                if (topics.length() > 0) {
                    val currentStore =
                        Array(topics.length()) { topics.getString(it) }
                    val topicsTodDelete = topicCodes.toSet()
                    // Uses a set difference, and Kotlin's toSet keeps the first-seen order. Stored
                    // duplicates collapse, and codes that are not stored are ignored. For example,
                    // stored ["a","b","c"] minus ["b","z"] gives ["a","c"].
                    topicsToKeep = (currentStore.toSet() - topicsTodDelete).toTypedArray()
                    for (topic in topicsToKeep) {
                        topicsList.add(InAppTopic(topic))
                    }
                }
            }
            // Rebuilt only from topicsToKeep, so a missing or empty stored list ends up stored as
            // "[]" and the callback gets an empty list.
            topics = JSONArray()
            for (topicCode in topicsToKeep) {
                topics.put(topicCode)
            }
            InAppPreferenceUtils.setInAppTopicList(context, topics.toString())
            callback?.onSuccess(topicsList)
        } catch (ex: Exception) {
            callback?.onError(
                InAppErrorModel(
                    InAppErrorCode.INAPP_ERROR,
                    InAppErrorMessage.INAPP_ERROR,
                    "error when delete Topics"
                )
            )
        }
    }

    /**
     * join puts each string in quotes, so the quotes are stripped afterwards: ["a","b"] becomes
     * a,b. Any quote inside a value is removed as well. A null array gives null.
     */
    fun topicsToString(topics: JSONArray?): String? {
        return topics?.join(",")?.replace("\"", "")
    }

    /**
     * Position i of the result holds the code of topics[i].
     */
    fun topicsArrayToStringArray(topics: Array<InAppTopic>): Array<String?> {
        val topicArray = arrayOfNulls<String>(topics.size)
        for (i in topics.indices) {
            topicArray[i] = topics[i].code
        }
        return topicArray
    }

    /**
     * Returns true on the first stored code found in topicCodes. There is no catch here: an empty
     * stored string makes the JSONArray constructor throw, and a non-numeric string element makes
     * toInt throw NumberFormatException.
     */
    fun isSubscribeToTopics(context: Context, topicCodes: ArrayList<Int>): Boolean {
        if (InAppPreferenceUtils.getInAppTopicList(context) != null) {
            val topics = JSONArray(InAppPreferenceUtils.getInAppTopicList(context))
            if (topics.length() > 0 && topicCodes.isNotEmpty()) {
                for (i in 0 until topics.length()) {
                    if (topics.get(i) is String) {
                        val topic = topics.getString(i)
                        // String elements are compared as numbers, so a stored "12" matches 12 in
                        // topicCodes.
                        if (topicCodes.contains(topic.toInt()))
                            return true
                    } else {
                        if (topicCodes.contains(topics.getInt(i)))
                            return true
                    }
                }
            }
        }
        return false
    }
}
