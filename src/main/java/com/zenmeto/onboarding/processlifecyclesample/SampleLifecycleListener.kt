package com.zenmeto.onboarding.processlifecyclesample

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Hears the whole app move to the foreground and to the background.
 */
class SampleLifecycleListener : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> Log.d("SampleLifecycle", "Moving to foreground")
            Lifecycle.Event.ON_STOP -> Log.d("SampleLifecycle", "Moving to background")
            else -> Unit
        }
    }
}
