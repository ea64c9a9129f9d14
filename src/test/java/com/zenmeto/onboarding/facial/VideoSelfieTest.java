package com.zenmeto.onboarding.facial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zenmeto.R;
import com.zenmeto.onboarding.DoBSDK;
import com.zenmeto.onboarding.OBConfig;
import com.zenmeto.onboarding.ObBaseActivity;
import com.zenmeto.onboarding.commons.entity.step.ObStep;
import com.zenmeto.onboarding.commons.entity.step.facial.ObVideoSelfieStep;
import com.zenmeto.onboarding.commons.entity.workflow.ObWorkflowError;
import com.zenmeto.onboarding.commons.entity.workflow.ObWorkflowListener;
import com.zenmeto.onboarding.error.view.activities.ObErrorActivity;
import com.zenmeto.onboarding.facial.view.VideoSelfieActivity;
import com.zenmeto.onboarding.webrtc.openvidu.LocalParticipant;
import com.zenmeto.onboarding.webrtc.openvidu.Session;
import com.zenmeto.textos.OBStrings;
import com.dorrovex.droid.AppStartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.OnboardingServer;
import standin.VideoSessionServer;

/** B7: the video selfie step of a workflow against the stand-in video-session server. */
@RunWith(RobolectricTestRunner.class)
public class VideoSelfieTest {

    private Application app;
    private OnboardingServer server;
    private String uid;
    private final List<String> workflow = new CopyOnWriteArrayList<>();
    private int answered;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = OnboardingServer.start(app.getResources().getInteger(R.integer.onboarding_server_port));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        OBConfig.INSTANCE.setEnvironment(OBConfig.Environment.CUSTOM);
        OBConfig.INSTANCE.setCustomHost(app.getString(R.string.onboarding_custom_host));
        OBConfig.INSTANCE.setBearer(app.getString(R.string.onboarding_bearer));
        OnboardingServer.Transaction transaction = server.addTransaction(UUID.randomUUID().toString(), UUID.randomUUID().toString(), null);
        uid = transaction.userID;
        OBConfig.INSTANCE.setUserId(uid);
        OBConfig.INSTANCE.setTokenDob(transaction.tokenDob);
        OBStrings.INSTANCE.initObString(app);
        answered = server.video.answered.size();
    }

    /** Runs the main looper, with its clock, until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Starts the workflow with one video selfie step and opens the screen it starts. */
    private VideoSelfieActivity startVideoSelfie() throws Exception {
        ObBaseActivity host = Robolectric.buildActivity(ObBaseActivity.class).setup().get();
        ArrayList<ObStep> steps = new ArrayList<>();
        steps.add(new ObVideoSelfieStep());
        new DoBSDK(host).start(steps, new ObWorkflowListener() {
            @Override public void onWorkFlowFinish() { workflow.add("finish"); }
            @Override public <T> void onStepFinish(Boolean succeeded, ObStep.ObStepType step, T evidence) { workflow.add(step + " " + succeeded); }
            @Override public void onWorkFlowError(ObWorkflowError errorCode, String description) { workflow.add("error " + errorCode); }
        });
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(VideoSelfieActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(VideoSelfieActivity.class, started[0]).setup().get();
    }

    @Test
    public void videoSelfieJoinsRecordsLeavesAndTheWorkflowMovesOn() throws Exception {
        VideoSelfieActivity activity = startVideoSelfie();
        VideoSessionServer video = server.video;
        idleUntil(() -> video.session(uid) != null && video.session(uid).published);
        String connectionId = video.session(uid).connectionId;
        await(() -> video.answered.contains("recording/start 200"));
        String prompt = OBStrings.view.selfieVideo.infoLabel.title.getText();
        assertTrue(!prompt.isEmpty());
        idleUntil(() -> AppStartTest.shownTexts(activity.getWindow().getDecorView()).contains(prompt));
        await(activity::isFinishing);
        assertEquals(List.of("join/ 200", "recording/start 200", "recording/stop 200", "leave 200"), video.answered.subList(answered, video.answered.size()));
        assertEquals(uid, video.recordings.get(0).uid);
        assertNull(video.session(uid));
        assertEquals(List.of("VIDEO_SELFIE true", "finish"), workflow);
        // The server's candidate came before its answer: it was kept, then applied with the answer.
        Field field = VideoSelfieActivity.class.getDeclaredField("session");
        field.setAccessible(true);
        LocalParticipant participant = ((Session) field.get(activity)).getLocalParticipant();
        assertEquals(connectionId, participant.getConnectionId());
        assertTrue(participant.getIceCandidateList().isEmpty());
        assertEquals(1, participant.getPeerConnection().getRemoteCandidates().size());
    }

    /** Recording needs the published stream: a start refused with 423 is retried three times, then the step fails. */
    @Test
    public void startRefusedFourTimesForceLeavesAndRoutesTheError() throws Exception {
        startVideoSelfie();
        VideoSessionServer video = server.video;
        idleUntil(() -> video.session(uid) != null && video.session(uid).published);
        video.session(uid).published = false;
        await(() -> video.answered.contains("force-leave 200"));
        assertEquals(List.of("join/ 200", "recording/start 423", "recording/start 423", "recording/start 423",
                "recording/start 423", "force-leave 200"), video.answered.subList(answered, video.answered.size()));
        assertEquals(List.of("VIDEO_SELFIE false"), workflow);
        assertEquals(ObErrorActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Losing the screen mid-capture force-leaves the session and routes the error, without a failed step report. */
    @Test
    public void interruptionForceLeaves() throws Exception {
        VideoSelfieActivity activity = startVideoSelfie();
        VideoSessionServer video = server.video;
        idleUntil(() -> video.session(uid) != null && video.session(uid).published);
        activity.onWindowFocusChanged(false);
        assertEquals(List.of("join/ 200", "force-leave 200"), video.answered.subList(answered, video.answered.size()));
        assertNull(video.session(uid));
        assertTrue(workflow.isEmpty());
        assertTrue(activity.isFinishing());
        assertEquals(ObErrorActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
