/*
 * Receives a list of topics and reduces it to one comma-separated string, built by
 * InAppTopicsUtils, which goes to the abstract string onSuccess.
 */
package com.oblazo.android.inapp.callbacks

import android.text.TextUtils
import com.oblazo.android.inapp.Utils.InAppTopicsUtils
import com.oblazo.android.inapp.models.InAppErrorModel
import com.oblazo.android.inapp.models.InAppTopic

abstract class InAppTopicCallback {

    open fun onSuccess(topics: ArrayList<InAppTopic>) {
        val topicStringArray: Array<String?> = InAppTopicsUtils.topicsArrayToStringArray(topics.toTypedArray())
        // For example, topics that convert to a and b give "a,b", and an empty list gives an empty
        // string.
        val topicStringList = TextUtils.join(",", topicStringArray)
        onSuccess(topicStringList)
    }

    abstract fun onSuccess(topicCodes: String)

    abstract fun onError(error: InAppErrorModel)
}
