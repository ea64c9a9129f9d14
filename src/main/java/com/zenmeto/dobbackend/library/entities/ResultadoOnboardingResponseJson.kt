/*
 * Turns the response object of an onboarding result into a holder with thirteen nullable fields.
 * fromJson checks each known key with has, then reads its value either as a nested JSONObject or
 * as a String. A key that is absent, or present with a value of the wrong kind, leaves its field
 * null. No key is required, so an empty object gives an instance with every field null, and
 * fromJson lets no JSONException escape.
 */
package com.zenmeto.dobbackend.library.entities

import org.json.JSONException
import org.json.JSONObject

class ResultadoOnboardingResponseJson {

    /**
     * The object-valued parts stay raw JSONObjects; none of their inner keys are read here, so
     * callers must navigate them on their own.
     */
    var transactionData: JSONObject? = null
    var resultData: JSONObject? = null
    /**
     * scoring, documentType, scoringKyc and signData are the four fields read with getString; the
     * other nine are read as objects.
     */
    var scoring: String? = null
    var documentType: String? = null
    var ocr: JSONObject? = null
    var mrz: JSONObject? = null
    var docVerification: JSONObject? = null
    var faceVerification: JSONObject? = null
    var scoringKyc: String? = null
    var signData: String? = null
    var statistics: JSONObject? = null
    var determination: JSONObject? = null
    var direccion: JSONObject? = null


    companion object {

        /**
         * Every block follows the same has-then-try pattern. Adding a field means adding a
         * property above and one more block here, using the same key text.
         */
        fun fromJson(response: JSONObject): ResultadoOnboardingResponseJson {
            val resultadoOnboardingResponseJson = ResultadoOnboardingResponseJson()

            // has only tests whether the key is present, so a key holding a value of another kind
            // still enters the block and then relies on the catch.
            if (response.has("transactionData")) {
                try {
                    resultadoOnboardingResponseJson.transactionData =
                            response.getJSONObject("transactionData")
                } catch (e: JSONException) {
                    // Reached when the value is not an object. For example, {"transactionData":
                    // "abc"} makes getJSONObject throw, and the field stays null, just as if the
                    // key were missing.
                    resultadoOnboardingResponseJson.transactionData = null
                }

            }
            if (response.has("resultData")) {
                try {
                    val jResultData = response.getJSONObject("resultData")
                    resultadoOnboardingResponseJson.resultData = jResultData
                } catch (e: JSONException) {
                    resultadoOnboardingResponseJson.resultData = null
                }

            }
            if (response.has("scoring")) {
                try {
                    resultadoOnboardingResponseJson.scoring = response.getString("scoring")
                } catch (e: JSONException) {
                    resultadoOnboardingResponseJson.scoring = null
                }

            }
            if (response.has("documentType")) {
                try {
                    resultadoOnboardingResponseJson.documentType = response.getString("documentType")
                } catch (e: JSONException) {
                    resultadoOnboardingResponseJson.documentType = null
                }

            }
            // For example, {"ocr": {"name": "A"}, "mrz": 5} sets ocr to that nested object and
            // leaves mrz null, because 5 is not an object.
            if (response.has("ocr")) {
                try {
                    resultadoOnboardingResponseJson.ocr = response.getJSONObject("ocr")
                } catch (e: JSONException) {
                    resultadoOnboardingResponseJson.ocr = null
                }

            }
            if (response.has("mrz")) {
                try {
                    resultadoOnboardingResponseJson.mrz = response.getJSONObject("mrz")
                } catch (e: JSONException) {
                    resultadoOnboardingResponseJson.mrz = null
                }

            }
            if (response.has("docVerification")) {
                try {
                    resultadoOnboardingResponseJson.docVerification = response.getJSONObject("docVerification")
                } catch (e: JSONException) {
                    resultadoOnboardingResponseJson.docVerification = null
                }

            }
            if (response.has("faceVerification")) {
                try {
                    resultadoOnboardingResponseJson.faceVerification = response.getJSONObject("faceVerification")
                } catch (e: JSONException) {
                    resultadoOnboardingResponseJson.faceVerification = null
                }

            }
            if (response.has("scoringKyc")) {
                try {
                    resultadoOnboardingResponseJson.scoringKyc = response.getString("scoringKyc")
                } catch (e: JSONException) {
                    resultadoOnboardingResponseJson.scoringKyc = null
                }

            }
            if (response.has("signData")) {
                try {
                    resultadoOnboardingResponseJson.signData = response.getString("signData")
                } catch (e: JSONException) {
                    resultadoOnboardingResponseJson.signData = null
                }

            }
            if (response.has("statistics")) {
                try {
                    resultadoOnboardingResponseJson.statistics = response.getJSONObject("statistics")
                } catch (e: JSONException) {
                    resultadoOnboardingResponseJson.statistics = null
                }

            }
            if (response.has("determination")) {
                try {
                    resultadoOnboardingResponseJson.determination = response.getJSONObject("determination")
                } catch (e: JSONException) {
                    resultadoOnboardingResponseJson.determination = null
                }

            }
            // Keys are matched exactly, including case, so a reply that spells this key
            // "Direccion" leaves the field null.
            if (response.has("direccion")) {
                try {
                    resultadoOnboardingResponseJson.direccion = response.getJSONObject("direccion")
                } catch (e: JSONException) {
                    resultadoOnboardingResponseJson.direccion = null
                }

            }

            // Each call returns a new instance, and fromJson keeps no state between calls.
            return resultadoOnboardingResponseJson
        }
    }
}
