package com.zenmeto.onboarding.capturer.entity.detector

/**
 * A wrapper class for the configuration of Card.io native libraries.
 */
internal object CardIONativeLibsConfig {
    var alternativeLibsPath: String? = null
        private set


    /**
     * Sets the alternative path of the native libraries.
     *
     * @param path The path to the alternative folder that contains the native libraries.
     */
    fun init(path: String?) {
        // Passing null clears any previously set path; only this method can change it.
        alternativeLibsPath = path
    }
}
