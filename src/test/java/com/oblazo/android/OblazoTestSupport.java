package com.oblazo.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dorrovex.droid.MainActivity;
import com.dorrovex.droid.R;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.inapp.InAppConfiguration;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.OblazoServer;

/** The stand-in server, the app's start and a wait that runs the main looper. */
final class OblazoTestSupport {

    private OblazoTestSupport() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The stand-in server, giving the application configuration that turns location and network events on. */
    static OblazoServer server() throws Exception {
        OblazoServer server = OblazoServer.start(context().getResources().getInteger(R.integer.oblazo_server_port))
                .addApplication(context().getString(R.string.oblazo_app_key), "7");
        server.application.put("configuration", new JSONObject().put("locationEnabled", true)
                .put("networkEventsEnabled", true).put("networkUpdateMinutes", 15));
        return server;
    }

    /** The launcher, once it has registered the device. */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> CorePreferenceUtils.getDeviceId(activity) != null && CorePreferenceUtils.getInAppDeviceId(activity) != null);
        return activity;
    }

    /** The in-app configuration that the launcher builds from the settings. */
    static InAppConfiguration inAppConfiguration() {
        return new InAppConfiguration.Builder(context().getString(R.string.oblazo_app_key))
                .setUrlInAppApi(context().getString(R.string.oblazo_inapp_api)).build();
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
