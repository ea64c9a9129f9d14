package com.oblazo.android;

import static com.oblazo.android.OblazoTestSupport.await;
import static com.oblazo.android.OblazoTestSupport.context;
import static com.oblazo.android.OblazoTestSupport.server;
import static com.oblazo.android.OblazoTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dorrovex.droid.MainActivity;
import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.inapp.InAppOblazo;
import com.oblazo.android.inapp.callbacks.InAppDeviceCallback;
import com.oblazo.android.inapp.callbacks.InAppTopicCallback;
import com.oblazo.android.inapp.callbacks.InAppTopicListCallback;
import com.oblazo.android.inapp.models.InAppDevice;
import com.oblazo.android.inapp.models.InAppErrorModel;
import com.oblazo.android.inapp.models.InAppTopic;
import com.oblazo.android.push.receivers.LocationReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.OblazoServer;

/** In-app topics, device info, log in and out, permission result. */
@RunWith(RobolectricTestRunner.class)
public class InAppUserTest {

    /** The topic codes each call left, joined with commas. */
    static class Topics extends InAppTopicCallback {
        final List<String> results = new ArrayList<>();

        @Override
        public void onSuccess(String topicCodes) {
            results.add(topicCodes);
        }

        @Override
        public void onError(InAppErrorModel error) {
            results.add("error");
        }
    }

    @Test
    public void topicsAreMergedKeptAndSentWithTheCampaignQuery() throws Exception {
        OblazoServer server = server();
        server.addCampaign(51, "topical", "<p>News</p>");
        start();
        Topics topics = new Topics();

        InAppOblazo.topicsSubscribe(context(), new String[]{"news", "sports"}, topics);
        InAppOblazo.topicsSubscribe(context(), new String[]{"news", "music"}, topics);
        InAppOblazo.topicsUnsubscribe(context(), new String[]{"sports"}, topics);
        List<String> listed = new ArrayList<>();
        InAppOblazo.topicsList(context(), new InAppTopicListCallback(context()) {
            @Override
            public void onSuccess(ArrayList<InAppTopic> list) {
                for (InAppTopic topic : list) listed.add(topic.getCode());
            }

            @Override
            public void onFail(ErrorModel errorModel) {
            }
        });

        assertEquals(List.of("news,sports", "news,sports,music", "news,music"), topics.results);
        assertEquals(List.of("news", "music"), listed);
        InAppTest.fetch("topical");
        assertTrue(server.received.stream().anyMatch(r -> r.call.equals("GET /v2/inapp/campaign/topical")
                && r.query.getOrDefault("topics", "").contains("news")));
        InAppOblazo.topicsUnsubscribeAll(context(), topics);
        assertEquals("", topics.results.get(topics.results.size() - 1));
    }

    @Test
    public void deviceLogInAndLocationPermission() throws Exception {
        server();
        List<Object> devices = new ArrayList<>();
        InAppDeviceCallback callback = new InAppDeviceCallback(context()) {
            @Override
            public void onSuccess(InAppDevice device) {
                devices.add(device.getDeviceId());
            }

            @Override
            public void onError(InAppErrorModel error) {
                devices.add(error.getErrorCode());
            }
        };
        InAppOblazo.deviceGet(context(), callback);
        MainActivity launcher = start();
        InAppOblazo.deviceGet(context(), callback);
        assertEquals(com.oblazo.android.inapp.models.InAppErrorCode.INAPP_ERROR, devices.get(0));
        assertEquals(CorePreferenceUtils.getDeviceId(context()), devices.get(1));

        InAppOblazo.logIn(context(), "user-7");
        String externalCode = CorePreferenceUtils.getExternalId(context());
        assertEquals(64, externalCode.length());
        InAppTest.fetch("anything");
        assertTrue(server().received.stream().anyMatch(r -> externalCode.equals(r.query.get("externalCode"))));
        InAppOblazo.logOut(context());
        assertNull(CorePreferenceUtils.getExternalId(context()));

        // The launcher's push set-up asks, once the server's configuration turns location on, for both permissions.
        await(() -> shadowOf(launcher).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(50001, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(request.requestedPermissions));
        Intent update = new Intent(context(), LocationReceiver.class).setAction("LocationReceiver.Action.LOCATION_UPDATE");
        launcher.onRequestPermissionsResult(50001, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(PendingIntent.getBroadcast(context(), 50012, update, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE));
        launcher.onRequestPermissionsResult(50001, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNotNull(PendingIntent.getBroadcast(context(), 50012, update, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE));
    }
}
