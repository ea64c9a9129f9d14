/*
 * Parses a JSON response into a list of InAppTopic and passes it to the abstract onSuccess. In-app
 * errors are converted to common errors for onFail.
 */
package com.oblazo.android.inapp.callbacks

import android.content.Context
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.utils.ErrorUtils
import com.oblazo.android.inapp.models.InAppErrorModel
import com.oblazo.android.inapp.models.InAppTopic
import org.json.JSONObject

abstract class InAppTopicListCallback(val context: Context) : BaseCallback() {

    override fun onSuccess(json: JSONObject?) {
        // A null parse result becomes an empty list, so onSuccess never receives null.
        val topics: ArrayList<InAppTopic> = InAppTopic.topicArrayFromJson(context, json) ?: ArrayList()
        onSuccess(topics)
    }

    open fun onError(error: InAppErrorModel) {
        onFail(ErrorUtils.showError(error.errorCode.errorId, error.errorMessage.errorMessage))
    }

    abstract fun onSuccess(topics: ArrayList<InAppTopic>)

}
