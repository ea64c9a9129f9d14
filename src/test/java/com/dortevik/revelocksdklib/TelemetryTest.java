package com.dortevik.revelocksdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dorrovex.droid.MainActivity;
import com.dorrovex.droid.R;
import com.dortevik.revelocksdklib.services.EventSender;
import com.dortevik.revelocksdklib.services.RemoteConfigService;
import com.dortevik.revelocksdklib.services.RootDetector;
import com.dortevik.revelocksdklib.services.SdkController;
import com.dortevik.revelocksdklib.services.ServerTime;
import com.dortevik.revelocksdklib.services.ServiceState;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.TelemetryServer;

/** The telemetry SDK's collectors and senders, each run from the app's start against the stand-in collector. */
@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {
    TelemetryServer server;
    JSONObject configuration;

    @Before
    public void resetProcessState() throws Exception {
        EventSender.resetCounters();
        RootDetector.futures = null;
        RootDetector.initialized = false;
        RootDetector.cachedResult = null;
        ServerTime.synced = false;
        ServerTime.clock = null;
        RemoteConfigService.current = new JSONObject();
        configuration = TelemetryServer.configuration("k3y", 200);
        // What a device has and Robolectric leaves unset: the app's signature and the SIM.
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature("0a0b")};
        ShadowTelephonyManager sim = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        sim.setSimOperatorName("Movil");
        sim.setSimOperator("21401");
        sim.setNetworkCountryIso("es");
        sim.setSimCountryIso("es");
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Polls, letting the app's clock run, until the value is there. */
    static <T> T await(Callable<T> found) throws Exception {
        for (int i = 0; i < 100; i++) {
            T value = found.call();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    /** Starts the server with the configuration, then the app, and waits until the SDK is ready. */
    ActivityController<MainActivity> startApp() throws Exception {
        server = new TelemetryServer(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.telemetry_server_port), configuration);
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(await(() -> client(app).handle));
        return app;
    }

    static DortevikSdk client(ActivityController<MainActivity> app) {
        return (DortevikSdk) app.get().telemetry.getCurrentClient();
    }

    static SdkController controller(ActivityController<MainActivity> app) {
        return client(app).session.service;
    }

    JSONArray firstRow(String event) throws Exception {
        JSONObject batch = await(() -> server.batchWith(event));
        assertNotNull(event, batch);
        return batch.getJSONObject("events").getJSONObject(event).getJSONArray("data").getJSONArray(0);
    }

    @Test
    public void startMonitoringSendsTheSessionAndClearSessionEndsIt() throws Exception {
        configuration.put("collectors", new JSONObject().put("mobileTelephony", false));
        ActivityController<MainActivity> app = startApp();
        JSONObject batch = await(() -> server.batchWith("mobileIntegrity"));
        assertEquals("dorrovex", batch.getString("company"));
        assertEquals("demo-session", batch.getString("session"));
        assertEquals("demo-user", batch.getString("user"));
        app.pause().resume();
        assertFalse(((WindowCallbackWrapper) app.get().getWindow().getCallback()).delegate instanceof WindowCallbackWrapper);

        app.get().telemetry.clearSession();
        assertEquals("closed", firstRow("mobileSessionEnd").getString(2));
        app.pause().stop();
        assertEquals(ServiceState.STOPPED, client(app).session.getState());
        assertNotNull(await(() -> !controller(app).executor.handlerThread.isAlive()));
    }

    @Test
    public void batchesAreMergedGzippedAndXoredForTheCollector() throws Exception {
        ServerTime.setClock(() -> System.currentTimeMillis() - 3_600_000L);
        ActivityController<MainActivity> app = startApp();
        app.get().telemetry.setHttpHeader("X-Channel", "droid");
        assertNotNull(await(() -> server.batchHeaders.stream().anyMatch(h -> "droid".equals(h.getFirst("X-Channel")))));
        JSONObject batch = await(() -> server.batchWith("mobileControlFlow"));
        assertEquals(1, batch.getInt("contractVersion"));
        assertEquals("6.27.2", batch.getString("collectorVersion"));
        assertTrue(ServerTime.synced);
        assertTrue(ServerTime.getOffset() > 3_500_000L);
        assertNotNull(await(() -> server.batches.size() > 2));
        assertEquals(1, server.batches.get(1).getInt("id") - server.batches.get(0).getInt("id"));
    }

    @Test
    public void aWrongClientSecretIsRefusedAndNothingIsStored() throws Exception {
        server = new TelemetryServer(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.telemetry_server_port), configuration);
        server.acceptedSecret = "expected";
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(await(() -> client(app).handle));
        await(() -> null);
        assertTrue(server.batches.isEmpty());
        server.acceptedSecret = null;
        assertNotNull(await(() -> !server.batches.isEmpty()));
    }

    @Test
    public void anInstalledRootPackageMarksTheDeviceRootedAndAnX86BuildAnEmulator() throws Exception {
        PackageInfo root = new PackageInfo();
        root.packageName = "com.example.rootmanager";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(root);
        configuration.put("rootIndicators", new JSONArray().put("com.example.rootmanager"));
        String[] abis = Build.SUPPORTED_ABIS;
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"x86_64"});
        ShadowSystemProperties.override("ro.product.cpu.abi", "x86_64");
        startApp();
        JSONArray integrity = firstRow("mobileIntegrity");
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", abis);
        assertTrue(integrity.getBoolean(2));
        assertTrue(integrity.getBoolean(3));
    }

    @Test
    public void touchesAndKeystrokesOnARegisteredFieldAreSent() throws Exception {
        ActivityController<MainActivity> app = startApp();
        long t = SystemClock.uptimeMillis();
        app.get().getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        app.get().getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 10, 20, 0));
        assertEquals(2, firstRow("mobileTouches").getJSONArray(2).length());

        EditText amount = new EditText(app.get());
        app.get().telemetry.registerTextField(amount, "amount");
        await(() -> !controller(app).keystrokeService.sessions.isEmpty());
        ((FrameLayout) app.get().findViewById(android.R.id.content)).addView(amount);
        amount.requestFocus();
        ((ClipboardManager) app.get().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("l", "12"));
        app.get().runOnUiThread(() -> amount.setText("12"));
        assertEquals("amount", firstRow("mobileKeystrokes").getString(2));
        assertEquals("text/plain", firstRow("mobileClipboard").getString(3));
    }

    @Test
    public void aPastedUsernameIsFlaggedAndWebTypingIsRoutedByField() throws Exception {
        ActivityController<MainActivity> app = startApp();
        EditText user = new EditText(app.get());
        app.get().telemetry.setUsernameField(user);
        await(() -> !controller(app).keystrokeLogger.textWatchers.isEmpty());
        ClipboardManager clipboard = (ClipboardManager) app.get().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("u", "alice@example.com"));
        user.setText("alice@example.com");
        assertTrue(controller(app).keystrokeLogger.isUsernamePasted());
        user.setText("alice@example.com!");
        // A web page's password field goes to the login records, its other fields to the keystroke one only.
        app.get().telemetry.handleCordovaTypingEvent(new JSONObject().put("f", "p").put("id", 0).put("t", "insertText").put("v", "pw"));
        app.get().telemetry.handleCordovaTypingEvent(new JSONObject().put("f", "web-cvv").put("id", 0).put("t", "insertText").put("v", "123"));
        assertEquals("web-cvv", firstRow("mobileKeystrokes").getString(2));
        app.get().telemetry.clearSession();
        JSONArray login = firstRow("mobileKeystrokesLogin");
        assertTrue(login.getBoolean(5));
        assertEquals(2, login.getInt(8));
        assertEquals(2, firstRow("mobileBiometricsLogin").getInt(10));
    }

    @Test
    public void sensorsAndBatteryAreSent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(sensors).addSensor(gyroscope);
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        ActivityController<MainActivity> app = startApp();
        await(() -> !shadowOf(sensors).getListeners().isEmpty());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyroscope, new float[]{1, 2, 3}).build());
        assertNotNull(firstRow("mobileGyroscope"));
        assertEquals("15 VANILLA_ICE_CREAM", firstRow("mobileDeviceSpecs").getString(9));
        assertEquals(context.getPackageName(), firstRow("mobileCustomerApp").getString(9));
        assertNotNull(firstRow("mobileTelephony"));
        assertEquals("Movil", firstRow("mobileTelephonyGsm").getString(2));
        assertFalse(firstRow("mobileDeviceConfig").getString(6).isEmpty());
        assertEquals("Android", firstRow("mbEnv").getString(22));
        assertNotNull(firstRow("mobileLocationApps"));
        assertNotNull(firstRow("mobileDeviceStatus"));
        assertTrue(firstRow("mobileApps").getInt(2) > 0);
        assertNotNull(await(() -> {
            JSONObject batch = server.batches.get(server.batches.size() - 1);
            JSONObject battery = batch.getJSONObject("events").optJSONObject("mobileBattery");
            return battery != null && battery.getJSONArray("data").getJSONArray(0).getDouble(2) == 42.0;
        }));
        // A session's call-listening start that comes after the stop starts no call monitor.
        SdkController controller = controller(app);
        app.pause().stop();
        controller.startCallListening();
        assertFalse(controller.started.contains(controller.callStateMonitor));
    }

    @Test
    public void anIdleSessionExpiresAndTheAutoLogoutRuns() throws Exception {
        configuration.put("sessionExpirationSeconds", 1);
        server = new TelemetryServer(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.telemetry_server_port), configuration);
        server.setCountermeasure("demo-session", "autoLogout", true);
        AtomicBoolean loggedOut = new AtomicBoolean();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).create();
        app.get().telemetry.setAutoLogoutAction(() -> loggedOut.getAndSet(true) || true);
        app.start().resume();
        assertNotNull(await(loggedOut::get));
        assertEquals("expired", firstRow("mobileSessionEnd").getString(2));
        assertNotNull(firstRow("keepAlive"));
    }

    @Test
    public void aWebViewGetsTheSdkBridge() throws Exception {
        ActivityController<MainActivity> app = startApp();
        WebView web = new WebView(app.get());
        web.getSettings().setJavaScriptEnabled(true);
        ((FrameLayout) app.get().findViewById(android.R.id.content)).addView(web);
        Object bridge = await(() -> shadowOf(web).getJavascriptInterface("__rv_sdk_utils"));
        assertNotNull(bridge);
        JSONObject environment = new JSONObject(((com.dortevik.revelocksdklib.services.SdkUtilsInjector) bridge).getEnvironment());
        assertEquals("demo-session", environment.getString("sid"));
        assertFalse(environment.getString("osVersion").isEmpty());
    }
}
