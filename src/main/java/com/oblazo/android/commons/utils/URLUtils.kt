package com.oblazo.android.commons.utils

import android.util.Patterns

object URLUtils {
    fun isValidURL(url: String?): Boolean = url != null && Patterns.WEB_URL.matcher(url).matches()
}
