package com.oblazo.android.push.models;

/** Errors of the push token: an id and its message. */
public enum PushErrorCode {
    PUSH_FCM_REGISTRATION(4701, "Fetching the push token failed"),
    PUSH_FCM_GET_INSTANCE(4702, "The push service is not available"),
    PUSH_TOKEN_ERROR(4703, "Push token error");

    private final Integer errorId;
    private final String errorMessage;

    PushErrorCode(Integer errorId, String errorMessage) {
        this.errorId = errorId;
        this.errorMessage = errorMessage;
    }

    public Integer getErrorId() {
        return errorId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
