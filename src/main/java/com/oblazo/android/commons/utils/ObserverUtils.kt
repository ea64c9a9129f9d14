package com.oblazo.android.commons.utils

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.oblazo.android.commons.models.ObserverState

/** Follows the app between foreground and background and keeps the state in the preferences. */
object ObserverUtils {
    private var observerAdded = false

    fun initObserver(context: Context) {
        if (observerAdded) return
        observerAdded = true
        CorePreferenceUtils.setObserverState(context, ObserverState.BACKGROUND)
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> CorePreferenceUtils.setObserverState(context, ObserverState.FOREGROUND)
                Lifecycle.Event.ON_STOP -> CorePreferenceUtils.setObserverState(context, ObserverState.BACKGROUND)
                else -> Unit
            }
        })
    }

    fun isNotOnForeground(context: Context, fromTag: String, fromMethod: String): Boolean {
        val notOnForeground = CorePreferenceUtils.getObserverState(context) != ObserverState.FOREGROUND
        if (notOnForeground) Log(fromTag, context).d("$fromMethod: app is not on foreground").writeLog()
        return notOnForeground
    }
}
