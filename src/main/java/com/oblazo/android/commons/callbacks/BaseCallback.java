package com.oblazo.android.commons.callbacks;

import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.commons.utils.ErrorUtils;

import org.json.JSONObject;

/**
 * Base of every callback: the server's JSON on success, an ErrorModel on failure.
 */
public abstract class BaseCallback {

    public abstract void onSuccess(JSONObject json);

    public abstract void onFail(ErrorModel errorModel);

    public void onError(int errorId, String errorMessage, String errorDescription) {
        onFail(ErrorUtils.INSTANCE.showError(errorId, errorDescription != null ? errorDescription : errorMessage));
    }
}
