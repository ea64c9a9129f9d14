/*
 * Parses an audience JSON response and stores its last-update stamp and its audience list through
 * the preference and audience utilities. It then hands the parsed InAppAudience to the typed
 * onSuccess. onError turns an in-app error model into a common error through ErrorUtils and sends
 * it to onFail.
 */
package com.oblazo.android.inapp.callbacks

import android.content.Context
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.utils.ErrorUtils
import com.oblazo.android.inapp.Utils.InAppAudienceUtils
import com.oblazo.android.inapp.Utils.InAppPreferenceUtils
import com.oblazo.android.inapp.models.InAppAudience
import com.oblazo.android.inapp.models.InAppErrorModel
import org.json.JSONObject

internal abstract class InAppAudienceCallback(val context: Context) : BaseCallback() {

    override fun onSuccess(json: JSONObject?) {
        // A null response is ignored: nothing is stored and no success callback fires.
        json?.let {
            val audience = InAppAudience(it)
            val lastSync = audience.lastUpdate
            // Each part is stored only when present, so a response without a stamp leaves the
            // saved stamp unchanged.
            if (lastSync != null) {
                InAppPreferenceUtils.setAudienceLastUpdate(context, lastSync)
            }

            if (audience.audiences != null)
                InAppAudienceUtils.saveAudiences(context, audience)

            onSuccess(audience)
        }
    }


    open fun onError(error: InAppErrorModel) {
        onFail(ErrorUtils.showError(error.errorCode.errorId, error.errorMessage.errorMessage))
    }

    abstract fun onSuccess(audience: InAppAudience)
}
