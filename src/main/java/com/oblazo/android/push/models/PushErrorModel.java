package com.oblazo.android.push.models;

public class PushErrorModel {
    private final PushErrorCode errorCode;
    private final String descriptionMessage;

    public PushErrorModel(PushErrorCode errorCode, String descriptionMessage) {
        this.errorCode = errorCode;
        this.descriptionMessage = descriptionMessage;
    }

    public PushErrorCode getErrorCode() {
        return errorCode;
    }

    /** The code carries its message. */
    public PushErrorCode getErrorMessage() {
        return errorCode;
    }

    public String getDescriptionMessage() {
        return descriptionMessage;
    }
}
