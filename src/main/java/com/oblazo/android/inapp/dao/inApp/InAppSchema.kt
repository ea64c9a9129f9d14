package com.oblazo.android.inapp.dao.inApp

/** The table of the campaigns shown. */
interface InAppSchema

/** The columns of the inApp table. */
val INAPP_COLUMNS = arrayOf("created_at", "updated_at", "inAppId", "createdTime", "expiredTime", "lastVersionId",
    "showOnce", "renewalTime", "timesShowed", "timesClicked", "contentUrl", "showTime", "numberOfShows",
    "numberOfClicks", "version", "code", "width", "height", "dismissForever", "wasDismissed", "layout",
    "action", "customData", "filters", "name")
