/*
 * Runs a non-suspending action on a new coroutine scope, Dispatchers.IO by default, and waits
 * interval milliseconds between runs. Cancel the returned Job to stop it.
 */
package com.dortevik.revelocksdklib.utils

import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Injectable
class JobScheduler @Inject constructor(
    private val scope: CoroutineContext = Dispatchers.IO
) {
    fun launchRepeating(interval: Long, jobAction : () -> Unit, repeat: Boolean): Job {
        return CoroutineScope(scope).launch {
            // With repeat false the action never runs at all.
            while (repeat) {
                jobAction()
                delay(interval)
            }
        }
    }
}
