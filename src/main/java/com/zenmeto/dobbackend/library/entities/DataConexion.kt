/*
 * Holds the environment, client id and bearer used to reach the server, and builds the base URL
 * from the environment's host with the client id appended as a path segment.
 */
package com.zenmeto.dobbackend.library.entities

import com.zenmeto.onboarding.OBConfig

/**
 * Entity that define the connection with the DoB server access
 */
class DataConexion(
    val enviroment: Environment,
    val clientId: String,
    val bearer: String
) {
    enum class Environment {
        PRE, PRO, API, DES, DEMO
    }

    /**
     * Recomputed on every read, so a change to the onboarding config's custom host is picked up.
     */
    val basePath: String
        get() {
            var URL = when (enviroment) {
                Environment.PRE -> "https://pre.idcheck.example/"
                Environment.API -> "https://api.idcheck.example/"
                Environment.PRO -> "https://pro.idcheck.example/"
                Environment.DEMO -> "https://demo.idcheck.example/"
                Environment.DES -> if (OBConfig.environment == OBConfig.Environment.CUSTOM) OBConfig.customHost else "https://des.idcheck.example/"
            }

            // An empty clientId leaves the host unchanged, while clientId "abc" on PRE gives the
            // PRE host followed by "abc/".
            if (clientId.isNotEmpty()) {
                URL += clientId + "/"
            }

            return URL
        }
}
