package com.zenmeto.onboarding;

import static com.zenmeto.dobbackend.BackendTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrovex.droid.AppStartTest;
import com.dorrovex.droid.MainActivity;
import com.zenmeto.R;
import com.zenmeto.dobbackend.library.entities.ErrorCode;
import com.zenmeto.onboarding.bam2.entity.enums.ObEventState;
import com.zenmeto.onboarding.bam2.interactor.database.BAMDBHelper;
import com.zenmeto.onboarding.bam2.presenter.BAM2;
import com.zenmeto.onboarding.commons.entity.step.ObStep;
import com.zenmeto.onboarding.commons.entity.step.ObStepResultError;
import com.zenmeto.onboarding.commons.router.ObRouter;
import com.zenmeto.onboarding.commons.entity.workflow.ObWorkflowError;
import com.zenmeto.onboarding.commons.entity.ObErrorCode;
import com.zenmeto.onboarding.error.view.activities.ObErrorActivity;
import com.zenmeto.onboarding.instructions.info.View.InstructionsEvidenceActivity;
import com.zenmeto.onboarding.instructions.startendinstructions.View.StartEndInstructionsActivity;
import com.zenmeto.textos.OBStrings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import standin.OnboardingServer;

/** The onboarding workflow from the launcher, its screens, its routing and its analytics. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingWorkflowTest {

    private OnboardingServer server;
    private MainActivity launcher;

    @Before
    public void setUp() throws Exception {
        // Each test is a new start of the app: the analytics singleton of an earlier test's app is dropped.
        Field bam = BAM2.class.getDeclaredField("instance");
        bam.setAccessible(true);
        bam.set(null, null);
        launcher = launch("INITIAL_INSTRUCTIONS", "ID_FRONT_INSTRUCTIONS", "ID_BACK_INSTRUCTIONS", "SELFIE_INSTRUCTIONS", "END_INSTRUCTIONS");
        server = OnboardingServer.start(launcher.getResources().getInteger(R.integer.onboarding_server_port));
    }

    /** The launcher opened with these steps. */
    private static MainActivity launch(String... steps) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("onboarding_steps", steps);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** What the workflow told the launcher, in order. */
    private static List<String> heard() {
        return ShadowLog.getLogsForTag("Onboarding").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** Runs the started screen and gives it back. */
    private <A extends AppCompatActivity> A open(Class<A> screen) throws InterruptedException {
        Intent[] started = new Intent[1];
        // The launcher's push set-up may ask for its permissions (a started intent with no component): that request is passed over.
        await(() -> (started[0] = shadowOf(launcher).getNextStartedActivity()) != null && started[0].getComponent() != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    private static List<String> texts(AppCompatActivity screen) {
        return AppStartTest.shownTexts(screen.getWindow().getDecorView());
    }

    @Test
    public void launcherRunsTheInstructionsWorkflowToItsEnd() throws Exception {
        launcher.findViewById(com.dorrovex.droid.R.id.entry_onboarding).performClick();

        StartEndInstructionsActivity start = open(StartEndInstructionsActivity.class);
        assertNotNull(server.transactions.get(ObCore.INSTANCE.getUserId()).tokenAuth);
        assertEquals(server.transactions.get(ObCore.INSTANCE.getUserId()).tokenAuth, ObCore.INSTANCE.getTokenAuth());
        assertTrue(texts(start).containsAll(Arrays.asList(launcher.getString(R.string.inetum_view_start_title),
                launcher.getString(R.string.inetum_view_start_button))));
        start.findViewById(R.id.bt_init_finish).performClick();

        int[][] evidenceScreens = {
                {R.string.inetum_view_info_capture_id_title, R.string.inetum_view_info_capture_id_button},
                {R.string.inetum_view_info_capture_id_reverse_title, R.string.inetum_view_info_capture_id_reverse_button},
                {R.string.inetum_view_info_selfie_title, R.string.inetum_view_info_selfie_button}};
        for (int[] shown : evidenceScreens) {
            InstructionsEvidenceActivity instructions = open(InstructionsEvidenceActivity.class);
            assertTrue(texts(instructions).containsAll(Arrays.asList(launcher.getString(shown[0]), launcher.getString(shown[1]))));
            instructions.findViewById(R.id.bt_instructions).performClick();
        }

        StartEndInstructionsActivity end = open(StartEndInstructionsActivity.class);
        assertTrue(texts(end).contains(launcher.getString(R.string.inetum_view_end_button)));
        end.findViewById(R.id.bt_init_finish).performClick();
        await(() -> ShadowLog.getLogsForTag("Onboarding").stream().anyMatch(l -> l.msg.equals("workflow finished")));

        // Each screen's events were stored and sent with the Bearer header when the screen finished.
        await(() -> server.bamEvents.size() >= 5);
        assertTrue(server.bamEvents.stream().anyMatch(e -> e.optString("screenName").equals("INSTRUCCIONES INICIALES")));
    }

    /** Events that could not be sent when their screen finished are sent when the network comes back. */
    @Test
    public void unsentAnalyticsAreSentOnReconnect() throws Exception {
        launcher.findViewById(com.dorrovex.droid.R.id.entry_onboarding).performClick();
        StartEndInstructionsActivity start = open(StartEndInstructionsActivity.class);
        ((Runnable) System.getProperties().get("standin.OnboardingServer")).run();
        start.findViewById(R.id.bt_init_finish).performClick();
        BAMDBHelper events = new BAMDBHelper(launcher);
        await(() -> !events.getEventsByState(ObEventState.PENDING).isEmpty());

        server = OnboardingServer.start(launcher.getResources().getInteger(R.integer.onboarding_server_port));
        ConnectivityManager connectivity = launcher.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(null);
        }
        await(() -> server.bamEvents.stream().anyMatch(e -> e.optString("screenName").equals("INSTRUCCIONES INICIALES")));
        assertTrue(events.getEventsByState(ObEventState.PENDING).isEmpty());
    }

    /** The backend forgets the transaction it has just given: the new device on it fails, and the launcher stays usable. */
    @Test
    public void aBackendErrorReachesTheListener() throws Exception {
        Set<String> earlier = new HashSet<>(server.transactions.keySet());
        launcher.findViewById(com.dorrovex.droid.R.id.entry_onboarding).performClick();
        // The main looper does not run here: the launcher gets the transaction's answer once it is gone.
        long end = System.currentTimeMillis() + 15000;
        while (server.transactions.size() == earlier.size()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        server.transactions.keySet().retainAll(earlier);
        await(() -> !heard().isEmpty());
        assertEquals(Arrays.asList("workflow error: " + ObWorkflowError.NEW_DEVICE_ERROR + " " + ErrorCode.WRONG_TOKEN_CODE), heard());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent started;
        while ((started = shadowOf(launcher).getNextStartedActivity()) != null) assertNull(started.getComponent());
    }

    @Test
    public void theErrorScreenRetriesTheStepOrMovesOn() throws Exception {
        launcher = launch("ID_FRONT_INSTRUCTIONS", "END_INSTRUCTIONS");
        launcher.findViewById(com.dorrovex.droid.R.id.entry_onboarding).performClick();
        open(InstructionsEvidenceActivity.class);

        // A step error opens the error screen; a retryable code offers retry, which runs the same step again.
        new ObRouter().error(new ObStepResultError(ObErrorCode.FACE_SCAN_TIMEOUT.value()));
        ObErrorActivity error = open(ObErrorActivity.class);
        assertTrue(texts(error).containsAll(Arrays.asList(OBStrings.view.error.title.getText(), OBStrings.common.retry.getText())));
        error.findViewById(R.id.bt_action).performClick();
        open(InstructionsEvidenceActivity.class);

        // A fatal code offers the way back to the start, which leaves the failed step.
        new ObRouter().error(new ObStepResultError(ObErrorCode.NEW_DEVICE_ERROR.value()));
        error = open(ObErrorActivity.class);
        assertTrue(texts(error).contains(launcher.getString(R.string.inetum_view_error_default_last_retry_button)));
        error.findViewById(R.id.bt_action).performClick();
        open(StartEndInstructionsActivity.class);
        assertTrue(heard().stream().anyMatch(l -> l.startsWith("step finished: " + ObStep.ObStepType.RETRY)));
        assertTrue(heard().stream().anyMatch(l -> l.startsWith("step finished: " + ObStep.ObStepType.ERROR)));
    }
}
