/*
 * Watchdog runnable that sleeps for the timeout in milliseconds and then disconnects the
 * connection; an interrupt only ends the wait early.
 */
package com.zenmeto.doblogger.library.exceptions

import java.net.HttpURLConnection
import java.net.URLConnection

/**
 * InterruptThread
 */

class InterruptThread(private val parent: Thread, private val conn: URLConnection,
                      private val timeout: Long) : Runnable {


    override fun run() {

        try {
            Thread.sleep(timeout)
        } catch (e: InterruptedException) {
        }

        // Any failure, including a connection that is not HTTP, is swallowed.
        try {
            (conn as HttpURLConnection).disconnect()
        } catch (e: Exception) {
        }

    }

    companion object {
        private val TAG = "InterruptThread"
    }

}
