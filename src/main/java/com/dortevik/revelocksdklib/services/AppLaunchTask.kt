package com.dortevik.revelocksdklib.services

import com.dortevik.revelocksdklib.utils.app.AppInfoCollector

internal class AppLaunchTask(private val appInfo: AppInfoCollector) {
    /**
     * Each call builds a new polling loop and invokes it inside this suspend call.
     */
    suspend operator fun invoke() { appInfo.createPollingLoop()() }
}
