package com.oblazo.android.commons.models

import android.content.Context
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.DateUtils
import org.json.JSONObject

/**
 * The application's remote configuration. A fresh one (not read from the cache) is cached with its
 * reload date, serviceSyncTime minutes from now.
 */
open class CoreApplication(context: Context, json: JSONObject?, fromCache: Boolean) {
    init {
        if (!fromCache && json != null) {
            CorePreferenceUtils.setConfigV2(context, json.toString())
            val minutes = json.optInt("serviceSyncTime", 0)
            if (minutes > 0) DateUtils.getDateStringFormatFromCache(minutes * 60000)?.let {
                CorePreferenceUtils.setConfigV2ServiceSyncTime(context, it)
            }
        }
    }
}
