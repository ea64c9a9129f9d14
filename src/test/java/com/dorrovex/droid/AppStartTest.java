package com.dorrovex.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmeto.dobbackend.BackendTest;
import com.zenmeto.onboarding.ObCore;
import com.zenmeto.onboarding.instructions.startendinstructions.View.StartEndInstructionsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.AndroidKeyStore;
import standin.FidoServer;
import standin.OblazoServer;
import standin.OnboardingServer;

/** The app's start: opens the manifest's launcher and prints what its screen shows (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The texts of the shown views, in the order they stand on the screen. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    private OnboardingServer onboarding;

    /** The stand-ins of the servers and devices that the flows reach. */
    @Before
    public void startStandIns() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        onboarding = OnboardingServer.start(context.getResources().getInteger(R.integer.onboarding_server_port));
        AndroidKeyStore.install();
        FidoServer.start(context.getResources().getInteger(R.integer.fido_server_port), context.getString(R.string.fido_token));
        OblazoServer.start(context.getResources().getInteger(R.integer.oblazo_server_port))
                .addApplication(context.getString(R.string.oblazo_app_key), "7").application.put("configuration",
                new JSONObject().put("locationEnabled", true).put("networkEventsEnabled", true).put("networkUpdateMinutes", 15));
    }

    @Test
    public void startShowsOneEntryPerFlow() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        standin.OblazoServer.start(context.getResources().getInteger(R.integer.oblazo_server_port))
                .addCampaign(1, context.getString(R.string.oblazo_inapp_code), "<html><body><p>Welcome</p></body></html>");
        standin.TelemetryServer telemetry = new standin.TelemetryServer(context.getResources().getInteger(R.integer.telemetry_server_port), standin.TelemetryServer.configuration("start", 1000));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> texts = shownTexts(activity.getWindow().getDecorView());
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        for (String text : texts) System.out.println("  " + text);
        assertTrue(texts.contains(activity.getString(R.string.entry_onboarding)));
        assertTrue(texts.contains(activity.getString(R.string.entry_inapp)));
        assertTrue(texts.contains(activity.getString(R.string.entry_fido_register)));
        assertTrue(texts.contains(activity.getString(R.string.entry_fido_sign_in)));

        // The onboarding entry: a new transaction on the backend, with the settings' data, then the settings' first step.
        activity.findViewById(R.id.entry_onboarding).performClick();
        Intent[] started = new Intent[1];
        BackendTest.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null && started[0].getComponent() != null);
        assertEquals(StartEndInstructionsActivity.class.getName(), started[0].getComponent().getClassName());
        OnboardingServer.Transaction transaction = onboarding.transactions.get(ObCore.INSTANCE.getUserId());
        assertEquals(activity.getString(R.string.onboarding_application), transaction.request.getString("application"));
        telemetry.stop();
    }
}
