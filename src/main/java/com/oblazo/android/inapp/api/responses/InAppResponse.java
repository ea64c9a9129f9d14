/*
 * Routes an in-app API response to a callback after the base class has stored the status, message
 * and data. A 2xx status with an empty JSON object is reported through onError as a campaign that
 * does not exist, any other 2xx through onSuccess with the data, and any other status through
 * onFail. Both constructors only pass their callback to the base class.
 */
package com.oblazo.android.inapp.api.responses;

import android.content.Context;

import com.oblazo.android.commons.api.responses.BaseResponse;
import com.oblazo.android.commons.callbacks.BaseCallback;
import com.oblazo.android.commons.utils.ErrorUtils;
import com.oblazo.android.inapp.callbacks.InAppTopicListCallback;
import com.oblazo.android.inapp.models.InAppErrorCode;
import com.oblazo.android.inapp.models.InAppErrorMessage;

import org.json.JSONObject;

public class InAppResponse extends BaseResponse {

    /**
     * BaseCallback en el constructor
     * @param context
     * @param callback
     */
    public InAppResponse(Context context, BaseCallback callback) {
        super(context, callback);
    }

    /**
     * InAppTopicListCallback en el constructor
     * @param context
     * @param callback
     */
    public InAppResponse(Context context, InAppTopicListCallback callback) {
        super(context, callback);
    }

    /**
     * comprobar si la respuesta es correcta
     * @param statusCode
     * @param message
     * @param data
     */
    @Override
    public void processData(int statusCode, String message, JSONObject data) {
        super.processData(statusCode, message, data);
        if (this.statusCode >= 200  && this.statusCode < 300) {
            // Emptiness is tested on the serialized text, so only a body of exactly {} counts. For
            // example, status 200 with {} goes to onError, while 404 goes to onFail.
            if (this.data.toString().equals("{}")) {
                if (callback != null) {
                    callback.onError(
                            InAppErrorCode.INAPP_CAMPAIGN_NOT_EXIST.getErrorId(),
                            InAppErrorMessage.INAPP_CAMPAIGN_NOT_EXIST.getErrorMessage(),
                            this.message
                    );
                }
            } else if (callback != null) {
                callback.onSuccess(this.data);
            }
        } else if (callback != null) {
            callback.onFail(ErrorUtils.INSTANCE.showError(this.statusCode, this.message));
        }
    }
}
