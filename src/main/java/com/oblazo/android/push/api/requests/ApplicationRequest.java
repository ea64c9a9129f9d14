/*
 * Fills the inherited params with the platform query value: harmony when the Harmony preference is
 * on, otherwise android. It returns itself so Client.getApplicationAll can send it as a GET.
 */
package com.oblazo.android.push.api.requests;

import android.content.Context;

import com.oblazo.android.commons.api.requests.BaseRequest;
import com.oblazo.android.commons.utils.CorePreferenceUtils;

/**
 * Application request
 */
public class ApplicationRequest extends BaseRequest {

    public ApplicationRequest(Context context) {
        super(context);
    }

    /**
     * Get request with params
     *
     * @return Request
     */
    public ApplicationRequest getApplicationRequest() {
        if(CorePreferenceUtils.getHarmonyEnabled(context)) {
            params = "platform=harmony";
        } else {
            params = "platform=android";
        }

        return this;
    }
}
