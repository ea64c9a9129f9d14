/*
 * Abstract listener for an in-app lookup, with one method for each outcome: found, not found, or
 * rejected because it expired, was shown too many times, was dismissed forever or was clicked out.
 */
package com.oblazo.android.inapp.callbacks

import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppErrorModel

abstract class GetInAppCallback {

    @Deprecated(message = "Did Expired is not used on V2", level = DeprecationLevel.WARNING)
    abstract fun didExpired(inApp: InApp, errorModel: InAppErrorModel)
    abstract fun didFound(inApp: InApp)
    abstract fun didShowManyTimes(inApp: InApp, errorModel: InAppErrorModel)
    abstract fun didDismissForever(inApp: InApp, errorModel: InAppErrorModel)
    abstract fun didClickOut(inApp: InApp, errorModel: InAppErrorModel)
    abstract fun notFound()
}
