/*
 * Gives each error case a numeric id: API_ entries carry HTTP status numbers such as 401 and 404,
 * the others ids such as 600 and 4800.
 */
package com.oblazo.android.commons.models

enum class ErrorCode(val errorId: Int?) {

    GENERAL_ERROR(600),
    APPKEY_BAD_REQUEST(604),
    CALL_TIME_OUT(605),
    API_SERVER_ERROR(500),
    API_PARAMETER_MISSING(400),
    API_APPKEY_NOT_VALID(401),
    API_FORBIDDEN_REQUEST(403),
    API_NOT_FOUND(404),
    API_TOPICS_ARE_INSERTED(409),
    BAD_REQUEST_SERVER_ERROR(4800),
    IN_APP_NOT_ENABLED(4801),
    DISABLED_CHANNEL(4404)

}
