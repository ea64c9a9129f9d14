/*
 * Parses a complete results reply. fromJson requires code, description and a response object; if
 * any of them is missing, or the text is not valid JSON, a JSONException reaches the caller. The
 * nested object goes to ResultadoOnboardingResponseJson.fromJson, whose fields are all optional,
 * so only these three outer keys can fail the parse.
 */
package com.zenmeto.dobbackend.library.entities

import org.json.JSONException
import org.json.JSONObject

class ResultsResponse {

    var code: Int = 0

    var description: String? = null

    var response: ResultadoOnboardingResponseJson? = null

    constructor() {
    }

    constructor(code: Int, description: String?, response: ResultadoOnboardingResponseJson?) {
        this.code = code
        this.description = description
        this.response = response
    }

    companion object {

        @SuppressWarnings("WeakerAccess")
        @Throws(JSONException::class)
        fun fromJson(response: String): ResultsResponse {
            val resultsResponse = ResultsResponse()

            val jsonObject = JSONObject(response)

            resultsResponse.code = jsonObject.getInt("code")
            resultsResponse.description = jsonObject.getString("description")
            resultsResponse.response =
                    ResultadoOnboardingResponseJson.fromJson(jsonObject.getJSONObject("response"))

            return resultsResponse
        }
    }
}
