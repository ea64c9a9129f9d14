/*
 * Attaches a single listener to the process-wide lifecycle when the application starts, so it
 * observes the app as a whole.
 */
package com.zenmeto.onboarding.processlifecyclesample

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner

@Suppress("MemberVisibilityCanBePrivate")
class SampleApp : Application() {

    /**
     * Built on first access, inside onCreate.
     */
    private val lifecycleListener by lazy {
        SampleLifecycleListener()
    }

    override fun onCreate() {
        super.onCreate()
        setupLifecycleListener()
    }

    private fun setupLifecycleListener() {
        val lifecycleOwner = ProcessLifecycleOwner.get()
        lifecycleOwner.lifecycle.addObserver(lifecycleListener)
    }
}
