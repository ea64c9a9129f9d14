/*
 * Builds the publish URL for the BAM event server from the chosen environment. DES and any other
 * unlisted value fall back to the development host, or to OBConfig.customHost when OBConfig is set
 * to CUSTOM. A non-empty clientId is appended as a trailing segment.
 */
package com.zenmeto.onboarding.bam2.interactor

import com.zenmeto.onboarding.OBConfig

class BAMDataConexion(val enviroment: Environment, val clientId: String, val bearer: String) {

    enum class Environment {
        PRE, PRO, API, DES, DEMO
    }

    fun getBasePath(): String {
        val basePath = when (enviroment) {
            Environment.PRE ->
                "https://pre.platform.example/kafka/publish/bam-pre"

            Environment.API ->
                "https://api.platform.example/kafka/publish/bam-api"
            Environment.PRO ->
                "https://pro.platform.example/kafka/publish/bam-pro"
            Environment.DEMO ->
                "https://des.platform.example/kafka/publish/bam-desa"

            // CUSTOM reaches the BAM server on OBConfig.customHost, as the backend and logger do.
            else -> if (OBConfig.environment == OBConfig.Environment.CUSTOM) OBConfig.customHost + "kafka/publish/bam-desa" else "https://des.platform.example/kafka/publish/bam-desa"
        }
        // No separator is added before the id, so PRE with clientId "abc" yields
        // ".../bam-preabc/", while an empty clientId returns the base path unchanged.
        if (clientId.isNotEmpty()) {
            return "$basePath$clientId/"
        }
        return basePath
    }
}
