package com.dortevik.revelocksdklib.services

import com.dortevik.revelocksdklib.utils.app.AppInfoCollector

internal class AppLaunchTask(private val appInfo: AppInfoCollector) {
    /**
     * Each call builds a new AppInfoPollingLoop and invokes it inside this suspend call.
     */
    suspend operator fun invoke() { com.dortevik.revelocksdklib.utils.app.AppInfoPollingLoop()() }
}
