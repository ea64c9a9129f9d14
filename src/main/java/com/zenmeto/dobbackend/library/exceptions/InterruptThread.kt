/*
 * Watchdog runnable that waits timeout milliseconds, then disconnects the given connection whether
 * or not its request has finished.
 */
package com.zenmeto.dobbackend.library.exceptions

import java.net.HttpURLConnection
import java.net.URLConnection

class InterruptThread(private val parent: Thread, private val conn: URLConnection, private val timeout: Long) : Runnable {

    // Waits for the timeout and then closes the connection.
    override fun run() {
        try {
            // An interrupt ends the wait early but still falls through to the disconnect.
            Thread.sleep(timeout)
        } catch (e: InterruptedException) {
        }

        try {
            (conn as HttpURLConnection).disconnect()
        } catch (e: Exception) {
        }

    }

    companion object {

        // Atributos
        private val TAG = "InterruptThread"
    }
}
