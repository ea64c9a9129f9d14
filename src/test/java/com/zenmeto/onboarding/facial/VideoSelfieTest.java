package com.zenmeto.onboarding.facial;

import static com.zenmeto.onboarding.CaptureDevices.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zenmeto.R;
import com.zenmeto.onboarding.CaptureDevices;
import com.zenmeto.onboarding.ObCore;
import com.zenmeto.onboarding.commons.entity.ObErrorCode;
import com.zenmeto.onboarding.commons.entity.step.ObStep;
import com.zenmeto.onboarding.commons.entity.step.process.ObErrorStep;
import com.zenmeto.onboarding.error.view.activities.ObErrorActivity;
import com.zenmeto.onboarding.facial.view.VideoSelfieActivity;
import com.zenmeto.onboarding.webrtc.openvidu.LocalParticipant;
import com.zenmeto.onboarding.webrtc.openvidu.Session;
import com.zenmeto.textos.OBStrings;
import com.dorrovex.droid.AppStartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.OnboardingServer;
import standin.VideoSessionServer;

/** The video selfie step of a workflow started at the launcher, against the stand-in video-session server. */
@RunWith(RobolectricTestRunner.class)
public class VideoSelfieTest {

    private Application app;
    private OnboardingServer server;
    private CaptureDevices.Flow flow;
    private String uid;
    private int answered;

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * Starts the launcher's workflow with one video selfie step and opens the screen it starts, with the workflow's
     * token or, unless known, one the server doesn't know.
     */
    private VideoSelfieActivity startVideoSelfie(boolean known) throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = OnboardingServer.start(app.getResources().getInteger(R.integer.onboarding_server_port));
        answered = server.video.answered.size();
        flow = CaptureDevices.Flow.start(ObStep.ObStepType.VIDEO_SELFIE);
        uid = flow.userID;
        Intent screen = flow.started(VideoSelfieActivity.class);
        if (!known) ObCore.INSTANCE.setTokenDob("tok_unknown");
        return Robolectric.buildActivity(VideoSelfieActivity.class, screen).setup().get();
    }

    @Test
    public void videoSelfieJoinsRecordsLeavesAndTheWorkflowMovesOn() throws Exception {
        VideoSelfieActivity activity = startVideoSelfie(true);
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
        assertEquals(List.of("step finished: VIDEO_SELFIE true", "workflow finished"), flow.heard());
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
        startVideoSelfie(true);
        VideoSessionServer video = server.video;
        idleUntil(() -> video.session(uid) != null && video.session(uid).published);
        video.session(uid).published = false;
        await(() -> video.answered.contains("force-leave 200"));
        assertEquals(List.of("join/ 200", "recording/start 423", "recording/start 423", "recording/start 423",
                "recording/start 423", "force-leave 200"), video.answered.subList(answered, video.answered.size()));
        assertEquals(List.of("step finished: VIDEO_SELFIE false"), flow.heard());
        flow.started(ObErrorActivity.class);
    }

    /** A token the server doesn't know is refused (Volley retries an auth failure once); the watchdog then fails the step. */
    @Test
    public void unknownTokenIsRefusedAndTheStepFails() throws Exception {
        startVideoSelfie(false);
        Intent error = flow.started(ObErrorActivity.class);
        assertEquals(List.of("join/ 401", "join/ 401"), server.video.answered.subList(answered, server.video.answered.size()));
        assertNull(server.video.session(uid));
        assertEquals(List.of("step finished: VIDEO_SELFIE false"), flow.heard());
        ObErrorStep.ObErrorStepDataObject data = error.getParcelableExtra("error_step_dataobject");
        assertEquals(ObErrorCode.FACE_SCAN_INTERRUPTED.value(), data.getErrorCode());
    }

    /** Losing the screen mid-capture force-leaves the session and routes the error, without a failed step report. */
    @Test
    public void interruptionForceLeaves() throws Exception {
        VideoSelfieActivity activity = startVideoSelfie(true);
        VideoSessionServer video = server.video;
        idleUntil(() -> video.session(uid) != null && video.session(uid).published);
        activity.onWindowFocusChanged(false);
        assertEquals(List.of("join/ 200", "force-leave 200"), video.answered.subList(answered, video.answered.size()));
        assertNull(video.session(uid));
        assertTrue(flow.heard().isEmpty());
        assertTrue(activity.isFinishing());
        flow.started(ObErrorActivity.class);
    }
}
