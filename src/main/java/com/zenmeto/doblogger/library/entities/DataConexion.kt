/*
 * Holds the logger's environment, user id and bearer, and turns the first two into the base path
 * for log requests.
 */
package com.zenmeto.doblogger.library.entities

import com.zenmeto.onboarding.OBConfig

class DataConexion(val environment: Environment,
                   val userId: String,
                   val bearer: String) {

    enum class Environment {
        PRE,
        PRO,
        API,
        DES,//desarrollo
        DEMO,
    }

    fun getBasePath(): String {
        //por defecto
        var basePath = "https://des.sample-backend.example/"

        when (environment) {
            Environment.PRE -> {
                basePath = "https://pre.sample-backend.example/"
            }
            Environment.API -> {
                basePath = "https://api.sample-backend.example/"
            }
            Environment.PRO -> {
                basePath = "https://pro.sample-backend.example/"
            }
            Environment.DES -> {
                // DES is the only branch that reads OBConfig: when that separate setting is
                // CUSTOM, OBConfig.customHost is used as given, so its trailing slash matters once
                // the user id is appended.
                basePath = if (OBConfig.environment == OBConfig.Environment.CUSTOM) OBConfig.customHost else "https://des.sample-backend.example/"
            }
            Environment.DEMO -> {
                basePath = "https://demo.sample-backend.example/"
            }
            else -> {
                basePath = "https://des.sample-backend.example/"
            }
        }

        if(userId.isNotEmpty()) basePath=basePath+userId+"/"

        return basePath
    }
}
