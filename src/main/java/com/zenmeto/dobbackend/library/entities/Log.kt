/*
 * Provides a lazily created shared Log whose error method discards its arguments, so callers can
 * log without producing output.
 */
package com.zenmeto.dobbackend.library.entities

/**
 * Empty Log
 */
class Log private constructor() {

    fun error(tag: String, message: String) {
    }

    companion object {
        private const val TAG = "Log"
        private var INSTANCE: Log? = null
        fun get(): Log? {
            if (INSTANCE == null) {
                INSTANCE = Log()
            }
            return INSTANCE
        }
    }
}
