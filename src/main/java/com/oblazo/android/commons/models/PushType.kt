/*
 * Two push kinds, each carrying a lowercase string value such as "liveactivity".
 */
package com.oblazo.android.commons.models

enum class PushType(val value: String) {
    PUSH("push"),
    LIVE_ACTIVITY("liveactivity")
}
