/*
 * Declares the per-activity client that SdkManager keeps one of for each activity. SdkManager
 * replays its stored settings and field registrations into the client, feeds it window touch
 * events, and starts and stops it with the activity lifecycle.
 */
package com.dortevik.revelocksdklib;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import com.welritia.bugfraudsdklib.services.ClientUtilsService;
import com.dortevik.revelocksdklib.services.SdkStatusService;

import org.json.JSONObject;

public interface SdkClient {
    void recordTouchEvent(MotionEvent ev);
    void setHttpHeader(String key, String value);
    void setUserId(String userId);
    void registerUsernameField(TextView view);
    void setHttpProxyForConfigurationService(String value);
    void setSessionId(String sessionId);
    void registerTextField(TextView view, String stringType);
    void setPosition(String position);
    /**
     * SdkManager substitutes a default ConnectivityStatus when it has no current client.
     */
    ConnectivityStatus getConnectivityStatus();
    void registerPasswordField(TextView view);
    void handleCordovaTypingEvent(JSONObject jsonObject);
    void setAutoLogoutAction(AutoLogoutAction action);
    void enableSupportLogs(boolean enabled);
    void setHttpProxyForControlFlow(String value);
    void clearSessionData();
    void setHttpProxy(String value);
    void setCustomerId(String customerId);
    void setHttpProxyForActiveDefense(String value);
    void stop();
    /**
     * SdkManager calls this with the activity only after wrapping that activity's window callback,
     * and calls stop when the activity stops.
     */
    void start(Context android);
    String getExternalIdentifier();
    SdkStatusService.SdkStatus getSdkStatus();
    SdkDebugValues getDebugValues();
    ClientUtilsService getClientUtilsService(Context context);
}
