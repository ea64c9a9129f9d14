package com.oblazo.android.commons.callbacks;

import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.commons.utils.Log;

import org.json.JSONObject;

/**
 * Base of every callback: the server's JSON on success, an ErrorModel on failure.
 */
public abstract class BaseCallback {

    public abstract void onSuccess(JSONObject json);

    public abstract void onFail(ErrorModel errorModel);

    /** An answer that carries an error of its own (such as a campaign that doesn't exist); subclasses that wait for it take it. */
    public void onError(int errorId, String errorMessage, String errorDescription) {
        new Log("[IND]BaseCallback").e(errorId + " " + errorMessage + ": " + errorDescription).writeLog();
    }
}
