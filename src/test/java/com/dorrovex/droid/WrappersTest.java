package com.dorrovex.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import mono.android.IGCUserPeer;
import mono.android.Runtime;
import mono.android.TypeManager;

/** The wrapper activities that the manifest declares register with the host when loaded and activate their peer when created. */
@RunWith(RobolectricTestRunner.class)
public class WrappersTest {

    @Test
    public void declaredWrapperActivitiesRegisterAndActivateTheirPeers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo[] declared = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        int wrappers = 0;
        for (ActivityInfo info : declared) {
            if (!info.name.matches("(com\\.)?dorrovex\\..*|wellefen\\..*")) continue; // the wrappers' packages
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            if (!IGCUserPeer.class.isAssignableFrom(type)) continue;
            wrappers++;
            Activity activity = Robolectric.buildActivity(type).get();
            String managed = Runtime.registeredTypes.get(type);
            assertTrue(info.name, managed.endsWith(type.getSimpleName() + ", DorroVex.Droid"));
            assertTrue(info.name, Runtime.registeredMethods.get(type).contains("n_onCreate:(Landroid/os/Bundle;)V:"));
            // Only the created class activates a peer, its bases do not.
            List<TypeManager.Activation> peers = TypeManager.activations.stream()
                    .filter(a -> a.instance == activity).collect(Collectors.toList());
            assertEquals(info.name, 1, peers.size());
            assertEquals(managed, peers.get(0).managedType);
            assertEquals("", peers.get(0).signature);
        }
        assertEquals(7, wrappers);

        // A constructor's arguments reach the peer, typed by the managed signature.
        dorrovex.droid.views.FondosView fragment = new dorrovex.droid.views.FondosView(7);
        TypeManager.Activation peer = TypeManager.activations.get(TypeManager.activations.size() - 1);
        assertSame(fragment, peer.instance);
        assertEquals("System.Int32, System.Private.CoreLib", peer.signature);
        assertEquals(List.of(7), peer.args);
        // A view built with no attribute set, as Android code builds views, keeps the null argument.
        obdarex.LinkView link = new obdarex.LinkView(context, null);
        peer = TypeManager.activations.get(TypeManager.activations.size() - 1);
        assertSame(link, peer.instance);
        assertEquals(Arrays.asList(context, null), peer.args);
    }
}
