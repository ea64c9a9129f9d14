/*
 * Receives events about showing an in-app in a WebView. Subclasses must handle load, failure and
 * the end of display time, while the success, close, dismiss, click, form and limit hooks do
 * nothing by default and can be overridden as needed.
 */
package com.oblazo.android.inapp.callbacks;

import android.webkit.WebView;

import com.oblazo.android.inapp.models.InApp;
import com.oblazo.android.inapp.models.InAppAction;
import com.oblazo.android.inapp.models.InAppErrorModel;

import java.util.ArrayList;

public abstract class ShowInAppCallback {

    public void onSuccess(InApp inApp) {
    }

    public abstract void onLoad(String webid, WebView view);

    public abstract void onFail(String webId, WebView webView, String errorMessage);

    public abstract void onShowTimeFinished(String webid, WebView view, int showTime);

    public void didClosed(){
    }

    public void didDismissed(){
    }

    /**
     * Deprecated no-op hook that takes the same arguments as didDismissForever.
     */
    @Deprecated
    public void didExpired(
            InApp inApp,
            InAppErrorModel error
    ){
    }

    public void didDismissForever(
            InApp inApp,
            InAppErrorModel error
    ){
    }

    public void didClicked() {
    }

    /**
     * Overload of didClicked that also passes the InApp and the chosen action; it is separate from
     * the no-argument form, and both are empty by default.
     */
    public void didClicked(
            InApp inAppId,
            InAppAction inAppAction
    ) {
    }

    public void didClickOut(
            InApp inApp,
            InAppErrorModel error
    ){
    }

    public void didShowManyTimes(
            InApp inApp,
            InAppErrorModel error
    ){
    }

    public void didFormSubmit(InApp inApp){
    }

    public void didFormError(
            InApp inApp,
            ArrayList<InAppErrorModel> errorModels
    ){
    }

}
