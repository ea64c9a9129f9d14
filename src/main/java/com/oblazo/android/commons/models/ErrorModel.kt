package com.oblazo.android.commons.models

class ErrorModel(val errorCode: ErrorCode, val errorMessage: ErrorMessage, val descriptionMessage: String?)
