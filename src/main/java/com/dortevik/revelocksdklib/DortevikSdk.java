package com.dortevik.revelocksdklib;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dortevik.revelocksdklib.services.HttpClient;
import com.dortevik.revelocksdklib.services.RemoteConfigService;
import com.dortevik.revelocksdklib.services.KeystrokeLogger;
import com.dortevik.revelocksdklib.services.SdkStatusService;
import com.dortevik.revelocksdklib.utils.DebugLog;
import com.dortevik.revelocksdklib.utils.di.Injector;
import com.welritia.bugfraudsdklib.services.ClientUtilsService;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The client of one activity: keeps what is set before the SDK is ready and hands it on once
 * SdkInitializer has synced the services and created the controller. The server addresses go to
 * the remote configuration before the sync.
 */
public class DortevikSdk implements SdkClient {
    public String customerId;
    public String userId;
    public String sessionId;
    public String position;
    public String apiUrl;
    public String configurationServiceUrl;
    public String activeDefenseUrl;
    public AutoLogoutAction autoLogoutAction;
    public final Map<TextView, String> textFields = new LinkedHashMap<>();
    /** The host's header, as SdkManager keeps it: one, replaced by each call; the SDK's HTTP client sends it. */
    public final Map<String, String> httpHeader = new ConcurrentHashMap<>();
    public Context context;
    public SdkInitializer.SdkSession session;
    public volatile SdkInitializer.SdkHandle handle;

    public DortevikSdk() {
    }

    public DortevikSdk(String customerId) {
        this.customerId = customerId;
    }

    @Override
    public void start(Context android) {
        this.context = android;
        session = new SdkInitializer(new SdkInitializer.DependencyProvider() {
            @Override
            public Injector.Container getContainer() {
                Injector.Container container = Injector.createContainer();
                ((HttpClient) container.getInstance(HttpClient.class)).hostHeaders = httpHeader;
                ((RemoteConfigService) container.getInstance(RemoteConfigService.class))
                        .setServerUrls(configurationServiceUrl, apiUrl, activeDefenseUrl);
                return container;
            }
        }).start(android, new SdkInitializer.OnReadyListener() {
            @Override
            public void onReady(SdkInitializer.SdkHandle ready) {
                synchronized (DortevikSdk.this) {
                    ready.setCustomerId(customerId);
                    ready.setSessionId(sessionId);
                    ready.setUserId(userId);
                    ready.setPosition(position);
                    ready.setAutoLogoutAction(autoLogoutAction);
                    for (Map.Entry<TextView, String> field : textFields.entrySet()) {
                        ready.registerTextField(field.getKey(), field.getValue());
                    }
                    ready.startSession();
                    handle = ready;
                }
            }
        });
    }

    @Override
    public void stop() {
        if (session != null) session.requestStop();
    }

    @Override
    public void recordTouchEvent(MotionEvent ev) {
        if (handle != null) handle.recordTouchEvent(ev);
    }

    @Override
    public void setHttpHeader(String key, String value) {
        httpHeader.clear();
        if (key != null && value != null) httpHeader.put(key, value);
    }

    @Override
    public synchronized void setUserId(String userId) {
        this.userId = userId;
        if (handle != null) handle.setUserId(userId);
    }

    @Override
    public synchronized void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        if (handle != null) handle.setSessionId(sessionId);
    }

    @Override
    public synchronized void setPosition(String position) {
        this.position = position;
        if (handle != null) handle.setPosition(position);
    }

    @Override
    public synchronized void setCustomerId(String customerId) {
        this.customerId = customerId;
        if (handle != null) handle.setCustomerId(customerId);
    }

    @Override
    public synchronized void setAutoLogoutAction(AutoLogoutAction action) {
        this.autoLogoutAction = action;
        if (handle != null) handle.setAutoLogoutAction(action);
    }

    @Override
    public synchronized void registerTextField(TextView view, String stringType) {
        textFields.put(view, stringType);
        if (handle != null) handle.registerTextField(view, stringType);
    }

    @Override
    public void registerUsernameField(TextView view) {
        registerTextField(view, KeystrokeLogger.USERNAME_FIELD);
    }

    @Override
    public void registerPasswordField(TextView view) {
        registerTextField(view, KeystrokeLogger.PASSWORD_FIELD);
    }

    @Override
    public void setHttpProxy(String value) {
        this.apiUrl = value;
    }

    @Override
    public void setHttpProxyForConfigurationService(String value) {
        this.configurationServiceUrl = value;
    }

    @Override
    public void setHttpProxyForActiveDefense(String value) {
        this.activeDefenseUrl = value;
    }

    @Override
    public void setHttpProxyForControlFlow(String value) {
        if (value != null) RemoteConfigService.defaultKey = value;
    }

    @Override
    public ConnectivityStatus getConnectivityStatus() {
        return handle != null ? handle.getConnectivityStatus() : new ConnectivityStatus();
    }

    @Override
    public void handleCordovaTypingEvent(JSONObject jsonObject) {
        if (handle != null) handle.handleCordovaTypingEvent(jsonObject);
    }

    @Override
    public void enableSupportLogs(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    @Override
    public void clearSessionData() {
        this.sessionId = null;
        this.userId = null;
        if (handle != null) handle.clearSessionData();
    }

    @Override
    public String getExternalIdentifier() {
        return context != null ? getClientUtilsService(context).getUniqueId() : null;
    }

    @Override
    public SdkStatusService.SdkStatus getSdkStatus() {
        return handle != null ? handle.getSdkStatus()
                : new SdkStatusService.SdkStatus(session != null ? session.getState() : null, false);
    }

    @Override
    public SdkDebugValues getDebugValues() {
        return handle != null ? handle.getDebugValues() : null;
    }

    @Override
    public ClientUtilsService getClientUtilsService(Context context) {
        return new ClientUtilsService(context);
    }
}
