/*
 * Turns a successful JSON response into an InApp built with the stored context and hands it to the
 * abstract onSuccess(InApp); failures are ignored unless a subclass overrides onFail.
 */
package com.oblazo.android.inapp.callbacks;

import android.content.Context;

import com.oblazo.android.commons.callbacks.BaseCallback;
import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.inapp.models.InApp;

import org.json.JSONObject;

public abstract class InAppCallback extends BaseCallback {

    private Context context;

    /**
     * InAppCallback en el constructor
     * @param context
     */
    public InAppCallback(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            InApp app = new InApp(context, jsonObject);
            // If parsing throws, the stack trace is printed and onSuccess(InApp) is not called.
            onSuccess(app);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(ErrorModel error) {

    }

    public abstract void onSuccess(InApp inApp);
}
