package com.dortevik.revelocksdklib.services;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dortevik.revelocksdklib.AutoLogoutAction;
import com.dortevik.revelocksdklib.ConnectivityStatus;
import com.dortevik.revelocksdklib.SdkDebugValues;
import com.dortevik.revelocksdklib.models.AppFileEntry;
import com.dortevik.revelocksdklib.models.AppsEvent;
import com.dortevik.revelocksdklib.models.BatteryEvent;
import com.dortevik.revelocksdklib.models.internal.AppInfoRecord;
import com.dortevik.revelocksdklib.utils.accessibility.AccessibilityServiceLookup;
import com.dortevik.revelocksdklib.utils.app.AppInfoCollector;
import com.dortevik.revelocksdklib.utils.cache.ApkDataCache;
import com.dortevik.revelocksdklib.utils.hashing.DigestHelper;
import com.dortevik.revelocksdklib.utils.syswrap.BuildInfo;
import com.dortevik.revelocksdklib.models.Countermeasure;
import com.dortevik.revelocksdklib.models.CustomerAppEvent;
import com.dortevik.revelocksdklib.models.DeviceConfigEvent;
import com.dortevik.revelocksdklib.models.DeviceSpecsEvent;
import com.dortevik.revelocksdklib.models.EnvironmentEvent;
import com.dortevik.revelocksdklib.models.LocationAppsEvent;
import com.dortevik.revelocksdklib.models.TelephonyGsmEvent;
import com.dortevik.revelocksdklib.models.DeviceStatusModel;
import com.dortevik.revelocksdklib.models.RecordBuilder;
import com.dortevik.revelocksdklib.models.TelephonyEvent;
import com.dortevik.revelocksdklib.models.GyroscopeEvent;
import com.dortevik.revelocksdklib.models.LightEvent;
import com.dortevik.revelocksdklib.models.ProximityEvent;
import com.dortevik.revelocksdklib.models.ScreenOrientationEvent;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.syswrap.DisplayManagerWrapper;
import com.dortevik.revelocksdklib.utils.di.Injectable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * The SDK's core for one activity: starts and stops the collectors, keeps the session's ids in
 * ConfigState, feeds touches and typing to the collectors, and every send interval turns the
 * sensor, battery, display and connectivity readings into events for EventSender.
 */
@Injectable
public class SdkController {
    public static final String AUTO_LOGOUT = "autoLogout";

    public interface StartCallback {
        void onComplete();
    }

    public final Context context;
    public final ConfigState configState;
    public final RemoteConfigService config;
    public final TaskExecutor executor;
    public final HttpClient httpClient;
    public final EventSender eventSender;
    public final TouchCollector touchCollector;
    public final KeystrokeService keystrokeService;
    public final KeystrokeLogger keystrokeLogger;
    public final BiometricCollector biometricCollector;
    public final GyroscopeService gyroscope;
    public final LightSensorListener light;
    public final ProximitySensor proximity;
    public final OrientationSensor orientation;
    public final BatteryService battery;
    public final CallStateMonitor callStateMonitor;
    public final SessionTracker sessionTracker;
    public final SessionInfoProvider sessionInfoProvider;
    public final SessionTimeoutManager sessionTimeout;
    public final DeviceStateCollector deviceStateCollector;
    public final ConnectivityChecker connectivityChecker;
    public final LogoutCountermeasure logoutCountermeasure;
    public final SdkUtilsInjector sdkUtilsInjector;
    public final SdkDebugValues debugValues;
    public final SdkStatusService statusService;
    public final DeviceInfoProvider deviceInfoProvider;
    public final DeviceInfo deviceInfo;
    public final AppInfo appInfo;
    public final DisplayVisibilityTracker displayTracker;
    public final ScreenRecordingDetector screenRecording;
    public final ApkDataCache apkDataCache;
    public final DigestHelper digestHelper;
    public final BuildInfo buildInfo;
    public final AccessibilityServiceLookup accessibility;
    public final com.dortevik.revelocksdklib.utils.DeviceInfo utils;
    public final List<Lifecycle2> started = new ArrayList<>();
    public ServiceState state = ServiceState.STARTING;
    public Runnable collectTask;

    @Inject
    public SdkController(Context context, ConfigState configState, RemoteConfigService config, TaskExecutor executor,
                         HttpClient httpClient, EventSender eventSender, TouchCollector touchCollector,
                         KeystrokeService keystrokeService, KeystrokeLogger keystrokeLogger,
                         BiometricCollector biometricCollector, GyroscopeService gyroscope, LightSensorListener light,
                         ProximitySensor proximity, OrientationSensor orientation, BatteryService battery,
                         CallStateMonitor callStateMonitor, SessionTracker sessionTracker,
                         SessionInfoProvider sessionInfoProvider, SessionTimeoutManager sessionTimeout,
                         DeviceStateCollector deviceStateCollector, ConnectivityChecker connectivityChecker,
                         LogoutCountermeasure logoutCountermeasure, SdkUtilsInjector sdkUtilsInjector,
                         SdkDebugValues debugValues, SdkStatusService statusService,
                         DeviceInfoProvider deviceInfoProvider, DeviceInfo deviceInfo, AppInfo appInfo, ServerTime serverTime,
                         DisplayManagerWrapper displays, com.dortevik.revelocksdklib.utils.DeviceInfo utils,
                         ApkDataCache apkDataCache, DigestHelper digestHelper, BuildInfo buildInfo,
                         AccessibilityServiceLookup accessibility) {
        this.context = context;
        this.configState = configState;
        this.config = config;
        this.executor = executor;
        this.httpClient = httpClient;
        this.eventSender = eventSender;
        this.touchCollector = touchCollector;
        this.keystrokeService = keystrokeService;
        this.keystrokeLogger = keystrokeLogger;
        this.biometricCollector = biometricCollector;
        this.gyroscope = gyroscope;
        this.light = light;
        this.proximity = proximity;
        this.orientation = orientation;
        this.battery = battery;
        this.callStateMonitor = callStateMonitor;
        this.sessionTracker = sessionTracker;
        this.sessionInfoProvider = sessionInfoProvider;
        this.sessionTimeout = sessionTimeout;
        this.deviceStateCollector = deviceStateCollector;
        this.connectivityChecker = connectivityChecker;
        this.logoutCountermeasure = logoutCountermeasure;
        this.sdkUtilsInjector = sdkUtilsInjector;
        this.debugValues = debugValues;
        this.statusService = statusService;
        this.deviceInfoProvider = deviceInfoProvider;
        this.apkDataCache = apkDataCache;
        this.digestHelper = digestHelper;
        this.buildInfo = buildInfo;
        this.accessibility = accessibility;
        this.utils = utils;
        this.deviceInfo = deviceInfo;
        this.appInfo = appInfo;
        this.displayTracker = new DisplayVisibilityTracker(context, serverTime, displays, executor);
        this.screenRecording = new ScreenRecordingDetector(context, serverTime, utils);
        // A display change seen while the SDK is not running is not marked as waiting to be sent.
        SecurityCheck notRunning = () -> state != ServiceState.RUNNING;
        displayTracker.addListener(notRunning);
        screenRecording.addListener(notRunning);
    }

    /** Starts each collector the configuration enables, then the sending and collecting loops. */
    public void startSdk(StartCallback callback) {
        startIf("mobileGyroscope", gyroscope);
        startIf("mobileLight", light);
        startIf("mobileProximity", proximity);
        startIf("mobileOrientation", orientation);
        startIf("mobileBattery", battery);
        startIf("mobileKeystrokes", keystrokeService);
        startIf("mobileKeystrokesLogin", keystrokeLogger);
        startIf("mobileBiometricsLogin", biometricCollector);
        startIf("sdkUtils", sdkUtilsInjector);
        startIf("mobileDeviceStatus", displayTracker);
        startIf("mobileDeviceStatus", screenRecording);
        touchCollector.setListener(new TickListener() {
            @Override
            public void onTick(long epochMs) {
                sessionTimeout.updateLastEventTime();
            }
        });
        sessionTracker.logStart(context);
        sessionTimeout.startTimeout(new kotlin.jvm.functions.Function0<kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke() {
                eventSender.addEvent(sessionTimeout.createStateEvent());
                return kotlin.Unit.INSTANCE;
            }
        });
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // The root checks run once per process; the event waits until they are done.
                for (Object check : RootDetector.futures != null ? RootDetector.futures : new ArrayList<>()) {
                    try {
                        ((Future) check).get();
                    } catch (Exception ignored) {
                    }
                }
                if (config.isEnabled("mobileIntegrity")) eventSender.addEvent(sessionInfoProvider.createSessionInfo());
                sendDeviceFacts();
                if (config.isEnabled("mobileApps")) sendInstalledApps();
            }
        });
        eventSender.startSending();
        collectTask = new Runnable() {
            @Override
            public void run() {
                if (state != ServiceState.RUNNING) return;
                collect();
                executor.postDelayed(config.getConfigIntervalMs(), collectTask);
            }
        };
        state = ServiceState.RUNNING;
        executor.post(collectTask);
        callback.onComplete();
    }

    public final void startIf(String name, Lifecycle2 collector) {
        if (config.isEnabled(name) && collector.start()) started.add(collector);
    }

    /** One collecting pass: readings since the last pass become events, and the countermeasures are fetched. */
    public void collect() {
        String view = configState.getToken();
        long now = ServerTime.computeCorrectedTime();
        if (started.contains(gyroscope)) {
            GyroscopeEvent e = new GyroscopeEvent();
            for (Object row : gyroscope.drain()) {
                Object[] r = (Object[]) row;
                e.addSample(now, (Float) r[1], (Float) r[2], (Float) r[3], view);
            }
            if (!e.getRows().isEmpty()) eventSender.addEvent(e);
        }
        if (started.contains(light)) {
            LightEvent e = new LightEvent();
            for (Object row : light.drain()) e.addSample(now, (Float) ((Object[]) row)[1], view);
            if (!e.getRows().isEmpty()) eventSender.addEvent(e);
        }
        if (started.contains(proximity)) {
            ProximityEvent e = new ProximityEvent();
            for (Object row : proximity.drain()) e.addSample(now, (Float) ((Object[]) row)[1], view);
            if (!e.getRows().isEmpty()) eventSender.addEvent(e);
        }
        if (started.contains(orientation)) {
            ScreenOrientationEvent e = new ScreenOrientationEvent();
            for (Object row : orientation.getEntries()) e.addSample(now, (String) ((Object[]) row)[1], view);
            eventSender.addEvent(e);
        }
        if (started.contains(battery) && battery.getStatus() != null) {
            BatteryEvent e = new BatteryEvent();
            e.addSample(now, battery.getBatteryPercent(), battery.getHealth(), battery.getStatus(),
                    battery.getVoltage(), battery.getTemperature(), battery.getTechnology());
            eventSender.addEvent(e);
        }
        if (config.isEnabled("mobileDeviceStatus")) {
            Long free = deviceInfoProvider.getAvailableMemory();
            Long used = deviceInfoProvider.getUsedMemory();
            DeviceStatusModel status = new DeviceStatusModel();
            status.addDeviceStatus(now, deviceInfoProvider.getUptimeMillis(), deviceInfoProvider.isKeyguardLocked2(),
                    deviceInfoProvider.isUsbAccessoryConnected(), callStateMonitor.getCallState(),
                    callStateMonitor.buildCallRecords(), 0L, null, free != null ? free : 0L, used != null ? used : 0L,
                    deviceInfoProvider.getSystemUsedStorage(), deviceInfoProvider.getSystemFreeStorage(),
                    deviceInfoProvider.getDataUsedStorage(), deviceInfoProvider.getDataFreeStorage(), new ArrayList<>(),
                    new ArrayList<>(screenRecording.getReport().values), new ArrayList<>(), displayTracker.getReport());
            eventSender.addEvent(status);
        }
        if (config.isEnabled("mobileControlFlow")) eventSender.addEvent(deviceStateCollector.buildDeviceInfo());
        fetchCountermeasures();
    }

    /** Once a session: the device's specifications, the host app's own facts and the SIM's. */
    public void sendDeviceFacts() {
        long now = ServerTime.computeCorrectedTime();
        if (config.isEnabled("mobileDeviceSpecs")) {
            DeviceSpecsEvent specs = new DeviceSpecsEvent();
            specs.addSample(now, deviceInfoProvider.getModel2(), deviceInfo.getSerialNumber(), deviceInfo.getAndroidId(),
                    deviceInfoProvider.getPrimaryAbi(), deviceInfoProvider.getDataTotalStorage(),
                    Runtime.getRuntime().availableProcessors(), "Android", deviceInfoProvider.getOsVersion(),
                    deviceInfoProvider.getScreenDiagonalInches(), deviceInfoProvider.getScreenSize(),
                    deviceInfoProvider.getDensityDpi(), deviceInfoProvider.getTotalMemory(),
                    deviceInfoProvider.getSystemTotalStorage(), deviceInfoProvider.getDataTotalStorage(),
                    deviceInfoProvider.getManufacturer2());
            eventSender.addEvent(specs);
        }
        if (config.isEnabled("mobileCustomerApp")) {
            CustomerAppEvent app = new CustomerAppEvent();
            app.addSample(now, appInfo.getPackageDigests(), appInfo.getInstallId(), appInfo.getInstallTime(),
                    appInfo.getAppHash(), appInfo.getAppName(), appInfo.getPackageName(), appInfo.getInstallerPackage(),
                    appInfo.getPermissions(), appInfo.getLanguage2(), appInfo.getApkSize(), appInfo.getSignatureHashes());
            eventSender.addEvent(app);
        }
        if (config.isEnabled("mobileTelephony")) {
            TelephonyEvent telephony = new TelephonyEvent();
            telephony.addSample(now, callStateMonitor.getSimOperatorName2(), callStateMonitor.getNetworkCountry(),
                    callStateMonitor.getSimMcc(), callStateMonitor.getSimMnc(), callStateMonitor.getSimCountry(),
                    callStateMonitor.getSimStateName(), callStateMonitor.buildCellRecord(), new RecordBuilder(),
                    callStateMonitor.getSignalMetrics());
            eventSender.addEvent(telephony);
        }
        if (config.isEnabled("mobileTelephonyGsm")) {
            TelephonyGsmEvent gsm = new TelephonyGsmEvent();
            gsm.addSample(now, callStateMonitor.getSimOperatorName2(), callStateMonitor.getNetworkCountry(),
                    callStateMonitor.getSimMcc(), callStateMonitor.getSimMnc(), callStateMonitor.getSimCountry(),
                    callStateMonitor.getSimStateName(), callStateMonitor.buildCellRecord());
            eventSender.addEvent(gsm);
        }
        if (config.isEnabled("mobileDeviceConfig")) {
            DeviceConfigEvent dc = new DeviceConfigEvent();
            dc.addSample(now, ServerTime.getOffset(), ServerTime.getTimeZoneId(), deviceInfoProvider.getClockOffset(),
                    deviceInfoProvider.isInstallFromUnknownSourcesEnabled(), deviceInfoProvider.getLanguageCode(), null,
                    deviceInfo.getEnabledInputMethodIds());
            eventSender.addEvent(dc);
        }
        if (config.isEnabled("mbEnv")) {
            EnvironmentEvent env = new EnvironmentEvent();
            env.addSample(now, utils.getEnabledAccessibilityServices(context), deviceInfoProvider.getClockOffset(), null,
                    null, deviceInfoProvider.getDeviceName(), deviceInfoProvider.getDataTotalStorage(), null,
                    Runtime.getRuntime().availableProcessors(), appInfo.getInstallId(), appInfo.getInstallerPackage(),
                    null, sessionInfoProvider.deviceRepository.isEmulator(), sessionInfoProvider.userRepository.isCompromised(),
                    deviceInfoProvider.getLanguageCode(), null, null, null, deviceInfoProvider.getOsVersion(), null,
                    deviceInfoProvider.getDensityDpi(), deviceInfoProvider.isKeyguardLocked2(),
                    deviceInfoProvider.getScreenResolution(), deviceInfoProvider.getScreenDiagonalInches(),
                    deviceInfo.getSerialNumber(), null, ServerTime.getOffset(), ServerTime.getTimeZoneId(),
                    deviceInfo.getAndroidId(), deviceInfoProvider.getUptimeMillis(), configState.getToken(), null, null,
                    new RecordBuilder(), deviceInfoProvider.getManufacturer2());
            eventSender.addEvent(env);
        }
    }

    /** Once a session: one record per installed app, each scanned by the app inventory's polling loop. */
    public void sendInstalledApps() {
        List<AppInfoRecord> records = new ArrayList<>();
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            final AppFileEntry entry = new AppFileEntry();
            entry.setAppInfo(app);
            entry.setFile(new File(app.sourceDir != null ? app.sourceDir : ""));
            entry.setLastModified(entry.getFile().lastModified());
            final AppInfoCollector collector = new AppInfoCollector(entry, apkDataCache, 0, utils,
                    context.getPackageManager(), digestHelper, buildInfo, accessibility);
            try {
                kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> collector.createPollingLoop().invoke(continuation));
            } catch (Exception ignored) {
            }
            if (entry.getScanResult() != null) records.add(entry.getScanResult());
        }
        AppsEvent apps = new AppsEvent();
        apps.addApps(ServerTime.computeCorrectedTime(), records.size(), records);
        eventSender.addEvent(apps);
        if (config.isEnabled("mobileLocationApps")) {
            List<AppInfoRecord> located = new ArrayList<>();
            for (AppInfoRecord r : records) {
                if (r.getRequestedPermissions() != null && java.util.Arrays.toString(r.getRequestedPermissions()).contains("LOCATION")) located.add(r);
            }
            LocationAppsEvent locationApps = new LocationAppsEvent();
            locationApps.addApps(ServerTime.computeCorrectedTime(), located.size(), located);
            eventSender.addEvent(locationApps);
        }
    }

    /**
     * Asks the active-defence server which countermeasures are on for this session; an enabled
     * auto-logout logs the user out.
     */
    public final void fetchCountermeasures() {
        final String url = config.activeDefenseApiUrl;
        final String session = configState.getAppId();
        if (url == null || session == null) return;
        HttpClient.RequestOptions options = new HttpClient.RequestOptions();
        if (config.getClientId() != null && config.getClientSecret() != null) {
            options.headers.put(config.getClientId(), config.getClientSecret());
        }
        httpClient.get(url + "?session=" + session, options, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(HttpClient.HttpResponse response) {
                int code = response.getStatusCode();
                connectivityChecker.updateSessionActiveDefense(url, code >= 200 && code <= 299);
                if (code < 200 || code > 299) return;
                try {
                    JSONArray list = new JSONArray(new String(response.getBody(), Charset.forName("UTF-8")));
                    for (Countermeasure cm : Countermeasure.parseAll(list)) {
                        if (AUTO_LOGOUT.equals(cm.getCountermeasure())) {
                            if (cm.isEnabled()) logoutCountermeasure.enable();
                            else logoutCountermeasure.disable();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /** Stops the collectors, sends what is pending, then ends the executor once that is sent. */
    public void stopServices() {
        if (state == ServiceState.STOPPED) return;
        state = ServiceState.STOPPED;
        for (Lifecycle2 collector : started) collector.stop();
        started.clear();
        sessionTracker.logStop(context);
        sessionTimeout.cancelTimeout();
        eventSender.stopSending();
        eventSender.sendPendingData(true);
        executor.post(new Runnable() {
            @Override
            public void run() {
                executor.stop();
            }
        });
    }

    public ServiceState getState() {
        return state;
    }

    public boolean isRunning() {
        return state == ServiceState.RUNNING;
    }

    /** Login fields go to the login keystroke and biometric collectors, other fields to the keystroke one. */
    public void recordTextInput(TextView view, String type) {
        if (KeystrokeLogger.USERNAME_FIELD.equals(type) || KeystrokeLogger.PASSWORD_FIELD.equals(type)) {
            keystrokeLogger.registerField(view, type);
            biometricCollector.attachTextWatcher(view, type);
        } else {
            keystrokeService.watchField(view, type);
        }
    }

    public void trackTextView(TextView view, String type) {
        keystrokeService.watchField(view, type);
    }

    public void startCallListening() {
        if (state != ServiceState.RUNNING) return;
        startIf("mobileTelephony", callStateMonitor);
    }

    public void onTouchEvent(MotionEvent event) {
        touchCollector.onTouch(event);
        GlobalTouchService.dispatch(event);
    }

    public ConnectivityStatus getConnectivityStatus() {
        return ConnectivityChecker.Companion.getStatus();
    }

    /** Ends the session: the session-end event goes out with what is pending, then the ids are cleared. */
    public void shutdown() {
        keystrokeLogger.flushEvents();
        biometricCollector.submitSession();
        eventSender.addEvent(sessionTimeout.createStateEvent());
        keystrokeLogger.reset();
        logoutCountermeasure.disable();
        configState.reset();
    }

    public SdkDebugValues getDebugValues() {
        return debugValues;
    }

    public SdkStatusService.SdkStatus getSdkStatus() {
        return statusService.getStatus(state);
    }

    /**
     * Typing reported by a web page (Cordova), routed as recordTextInput routes native fields: the
     * page's login fields ("f" of "u" or "p") to the login collectors, its other fields to the keystroke one.
     */
    public void handleServerMessage(JSONObject message) {
        String field = message.optString("f");
        if ("u".equals(field) || "p".equals(field)) {
            keystrokeLogger.handleKeystrokeJson(message);
            biometricCollector.handleInputEvent(message);
        } else {
            keystrokeService.onWebInput(message);
        }
    }

    public void handleAutoLogout(AutoLogoutAction action) {
        logoutCountermeasure.setAutoLogoutAction(action);
    }

    /** The customer is kept as ConfigState's sessionId, the session as its appId, the position as its token. */
    public void setCompany(String company) {
        configState.setSessionId(company);
    }

    public void setCurrentView(String view) {
        configState.setToken(view);
    }

    public void setSessionId(String sessionId) {
        configState.setAppId(sessionId);
    }

    public void setUserId(String userId) {
        configState.setUserId(userId);
    }
}
