package com.oblazo.android.commons.api.responses;

import android.content.Context;

import com.oblazo.android.commons.callbacks.BaseCallback;

import org.json.JSONObject;

/**
 * Holds the HTTP result that BaseClient hands to processData; subclasses pass it to the callback.
 */
public class BaseResponse {
    protected Context context;
    protected BaseCallback callback;
    protected int statusCode;
    protected String message;
    protected JSONObject data;

    public BaseResponse(Context context, BaseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void processData(int statusCode, String message, JSONObject data) {
        this.statusCode = statusCode;
        this.message = message;
        this.data = data != null ? data : new JSONObject();
    }
}
