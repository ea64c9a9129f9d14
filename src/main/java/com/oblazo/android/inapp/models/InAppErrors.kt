package com.oblazo.android.inapp.models

enum class InAppErrorCode(val errorId: Int) {
    INAPP_ERROR(4900),
    INAPP_CAMPAIGN_NOT_EXIST(4901),
    INAPP_WAS_EXPIRED(4902),
    INAPP_WAS_SHOWN_MANY_TIMES(4903),
    INAPP_WAS_CLICKED_MANY_TIMES(4904),
    INAPP_FORM_TYPE_NOT_CORRECT(4905),
    INAPP_FORM_FIELD_IS_EMPTY(4906),
    POPUP_DISMISSED_FOREVER(4910),
    POPUP_WAS_SHOWN_MANY_TIMES(4911),
    POPUP_WAS_CLICKED_MANY_TIMES(4912)
}

class InAppErrorModel(val errorCode: InAppErrorCode, val errorMessage: InAppErrorMessage, val descriptionMessage: String?)
