package com.oblazo.android;

import static com.oblazo.android.OblazoTestSupport.await;
import static com.oblazo.android.OblazoTestSupport.context;
import static com.oblazo.android.OblazoTestSupport.server;
import static com.oblazo.android.OblazoTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dorrovex.droid.MainActivity;
import com.dorrovex.droid.PushMessagingService;
import com.dorrovex.droid.R;
import com.google.android.gms.location.LocationResult;
import com.google.firebase.messaging.RemoteMessage;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.push.receivers.LocationReceiver;
import com.oblazo.android.push.services.StatisticService;
import com.oblazo.android.push.services.WifiStatusNetworkCallback;
import com.oblazo.android.push.services.WifiStatusService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;
import java.util.List;

import standin.OblazoServer;

/** Push configuration, token registration, incoming push, location and Wi-Fi events. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private OblazoServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
    }

    private boolean hasBroadcast(String action) {
        for (Intent intent : shadowOf((Application) context()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) return true;
        }
        return false;
    }

    @Test
    public void startRegistersTheDeviceAndTheTokenReachesIt() {
        start();
        String deviceId = CorePreferenceUtils.getDeviceId(context());
        assertTrue(server.devices.containsKey(deviceId));

        Robolectric.setupService(PushMessagingService.class).onNewToken("token-1");

        await(() -> "token-1".equals(server.devices.get(deviceId).optString("pushToken")));
        await(() -> hasBroadcast(context().getPackageName() + ".action.REGISTER_PUSH_TOKEN"));
    }

    @Test
    public void incomingPushShowsItsNotificationAndIsAcknowledged() throws Exception {
        start();
        PushMessagingService service = Robolectric.setupService(PushMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").setData(Collections.singletonMap("appKey", "another-app")).build());
        NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        RemoteMessage push = new RemoteMessage.Builder("sender@fcm")
                .addData("appKey", context().getString(R.string.oblazo_app_key)).addData("pushId", "77")
                .addData("title", "Offer").addData("message", "Ten percent off").addData("sendEventAck", "true").build();
        service.onMessageReceived(push);

        assertEquals("Offer", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
        assertTrue(hasBroadcast(context().getPackageName() + ".action.PUSH_RECEIVED"));
        assertTrue(hasBroadcast(context().getPackageName() + ".PUSH_ACK_RECEIVED"));
        await(() -> !server.bodies("POST /v2/push/event/received").isEmpty());
        List<JSONObject> received = server.bodies("POST /v2/push/event/received");
        assertEquals("77", received.get(received.size() - 1).optString("pushId"));

        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm")
                .addData("appKey", context().getString(R.string.oblazo_app_key)).addData("pushId", "78").addData("title", "Reminder").build());
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
        for (Notification shown : shadowOf(notifications).getAllNotifications()) {
            // Each notification opens the app with its own push.
            String opened = shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("com.oblazo.android.EXTRA_PUSH");
            assertEquals("Offer".contentEquals(shadowOf(shown).getContentTitle()) ? "77" : "78", new JSONObject(opened).getString("pushId"));
        }
        // A tap on the notification opens the launcher with the push: its open reaches the server.
        Notification offer = shadowOf(notifications).getAllNotifications().stream().filter(n -> "Offer".contentEquals(shadowOf(n).getContentTitle())).findFirst().get();
        Intent tapped = shadowOf(offer.contentIntent).getSavedIntent();
        Robolectric.buildActivity(MainActivity.class, tapped).setup();
        Intent statistic = shadowOf((Application) context()).getNextStartedService();
        assertEquals(StatisticService.class.getName(), statistic.getComponent().getClassName());
        Robolectric.buildService(StatisticService.class, statistic).create().startCommand(0, 1);
        await(() -> server.bodies("POST /v1/event/push").stream().anyMatch(b -> "77".equals(b.optString("pushId"))
                && "click".equals(b.optString("eventType"))));
    }

    /** With the launcher's own configuration: location and network events from the server's, the Wi-Fi filter from the settings. */
    @Test
    public void locationAndWifiUpdatesAreSent() throws Exception {
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        Intent updates = new Intent(context(), LocationReceiver.class).setAction("LocationReceiver.Action.LOCATION_UPDATE");
        int flags = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE;
        await(() -> PendingIntent.getBroadcast(context(), 50012, updates, flags) != null);
        Location location = new Location("fused");
        location.setLatitude(40.4168);
        location.setLongitude(-3.7038);
        PendingIntent.getBroadcast(context(), 50012, updates, flags).send(context(), 0, new Intent()
                .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(Collections.singletonList(location))));
        await(() -> server.bodies("POST /v1/event/location").stream().anyMatch(b -> b.optDouble("latitude") > 40.4));

        // The Wi-Fi alarm schedules the Wi-Fi job, whose network callback sends the change.
        ShadowAlarmManager alarms = shadowOf(context().getSystemService(AlarmManager.class));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        JobScheduler jobs = context().getSystemService(JobScheduler.class);
        await(() -> !jobs.getAllPendingJobs().isEmpty());
        // Each run of the job replaces its network callback and is done when it returns.
        WifiStatusService job = Robolectric.setupService(WifiStatusService.class);
        assertFalse(job.onStartJob(null));
        assertFalse(job.onStartJob(null));
        assertEquals(1, shadowOf(context().getSystemService(ConnectivityManager.class)).getNetworkCallbacks().stream()
                .filter(callback -> callback instanceof WifiStatusNetworkCallback).count());
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("office");
        shadowOf((WifiManager) context().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(context().getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
            if (callback instanceof WifiStatusNetworkCallback) callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        await(() -> server.bodies("POST /v1/event/network").stream().anyMatch(b -> "office".equals(b.optString("wifiSSID"))));
    }

    @Test
    public void pushRequestsStopWhenTheConfigurationDisablesPush() {
        CorePreferenceUtils.setDeviceId(context(), "device-12345");
        com.oblazo.android.push.Configuration.Builder builder = new com.oblazo.android.push.Configuration.Builder("app-key", "1");
        builder.build().updateConfiguration(context());
        assertTrue(com.oblazo.android.push.utils.PushValidations.INSTANCE.isValidFormatRequest(context()));
        builder.setPushServiceDisabled(true).build().updateConfiguration(context());
        assertFalse(com.oblazo.android.push.utils.PushValidations.INSTANCE.isValidFormatRequest(context()));
    }
}
