package com.zenmeto.onboarding.facial;

import static com.zenmeto.onboarding.CaptureDevices.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeto.R;
import com.zenmeto.onboarding.CaptureDevices;
import com.zenmeto.onboarding.ObPreview;
import com.zenmeto.onboarding.commons.entity.ObErrorCode;
import com.zenmeto.onboarding.commons.entity.step.ObStep;
import com.zenmeto.onboarding.commons.entity.step.process.ObErrorStep;
import com.zenmeto.onboarding.error.view.activities.ObErrorActivity;
import com.zenmeto.onboarding.facial.presenter.SelfiePresenter;
import com.zenmeto.onboarding.facial.view.SelfieActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The selfie step of a workflow started at the launcher, taken by itself or with the camera button. Play services' face engine
 * is absent here (without it no face is found and the button refuses), so the test stands in for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CaptureDevices.PictureCamera.class, CaptureDevices.JpegYuvImage.class, CaptureDevices.FaceEngine.class})
public class SelfieTest {

    /** Shows the screen's preview and hands it the camera's frames until done. */
    static void preview(SelfieActivity selfie, BooleanSupplier done) throws InterruptedException {
        SurfaceView surface = (SurfaceView) ((ViewGroup) selfie.findViewById(R.id.video_preview)).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        CaptureDevices.PictureCamera camera = CaptureDevices.PictureCamera.previewing;
        await(() -> {
            List<byte[]> buffers = camera.getAddedCallbackBuffers();
            if (!buffers.isEmpty()) {
                byte[] frame = buffers.get(buffers.size() - 1);
                Arrays.fill(frame, (byte) 128);
                camera.invokePreviewCallback(frame);
            }
            return done.getAsBoolean();
        });
    }

    /**
     * The step's first launch detects by itself; the user leaves it and retries from the error screen, and this later
     * launch offers the camera button. Its preview runs until the face engine has reported the face.
     */
    static SelfieActivity manualSelfie(CaptureDevices.Flow flow) throws Exception {
        flow.open(SelfieActivity.class).onWindowFocusChanged(false);
        flow.open(ObErrorActivity.class).findViewById(R.id.bt_action).performClick();
        SelfieActivity selfie = flow.open(SelfieActivity.class);
        Field field = SelfieActivity.class.getDeclaredField("selfiePresenter");
        field.setAccessible(true);
        SelfiePresenter presenter = (SelfiePresenter) field.get(selfie);
        preview(selfie, () -> presenter.getFace() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return selfie;
    }

    /** The first launch finds the face on the guide by itself, counts down, takes the frame and uploads it. */
    @Test
    public void automaticSelfieCountsDownAndIsUploaded() throws Exception {
        ObPreview.INSTANCE.setPreviewSelfie(true);
        CaptureDevices.Flow flow = CaptureDevices.Flow.start(ObStep.ObStepType.SELFIE);
        SelfieActivity selfie = flow.open(SelfieActivity.class);
        // The face is too far at first; once asked to come closer on more than one frame, it is held on the guide.
        Field repeated = SelfieActivity.class.getDeclaredField("isDetecterPhoto");
        repeated.setAccessible(true);
        CaptureDevices.FaceEngine.size = 0.5f;
        try {
            preview(selfie, () -> {
                try {
                    if (repeated.getBoolean(selfie)) CaptureDevices.FaceEngine.size = 1f;
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
                return flow.heard().contains("workflow finished");
            });
        } finally {
            CaptureDevices.FaceEngine.size = 1f;
        }
        assertEquals(List.of("step finished: SELFIE true", "workflow finished"), flow.heard());
        assertTrue(flow.evidence("img_selfie").length > 0);
        assertTrue(selfie.isFinishing());
    }

    @Test
    public void manualSelfieIsUploadedAndTheWorkflowMovesOn() throws Exception {
        CaptureDevices.Flow flow = CaptureDevices.Flow.start(ObStep.ObStepType.SELFIE);
        SelfieActivity selfie = manualSelfie(flow);
        // The camera guide shows with the help hidden, until the help button shows it.
        View help = selfie.findViewById(R.id.fl_view_help);
        assertEquals(List.of(true, false), List.of(selfie.findViewById(R.id.maskCamera).isShown(), help.isShown()));
        selfie.findViewById(R.id.icon_help_bar_container).performClick();
        assertTrue(help.isShown());
        selfie.findViewById(R.id.icon_info).performClick();
        await(() -> flow.heard().contains("workflow finished"));
        assertEquals(List.of("step finished: RETRY true", "step finished: SELFIE true", "workflow finished"), flow.heard());
        byte[] jpeg = flow.evidence("img_selfie");
        Bitmap upright = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(List.of(480, 640), List.of(upright.getWidth(), upright.getHeight()));
        assertTrue(selfie.isFinishing());
    }

    /** A refused upload routes SEND_FACE_ERROR and reports the step failed. */
    @Test
    public void refusedUploadFailsTheStep() throws Exception {
        CaptureDevices.Flow flow = CaptureDevices.Flow.start(ObStep.ObStepType.SELFIE);
        SelfieActivity selfie = manualSelfie(flow);
        flow.server.transactions.remove(flow.userID);
        selfie.findViewById(R.id.icon_info).performClick();
        Intent error = flow.started(ObErrorActivity.class);
        ObErrorStep.ObErrorStepDataObject data = error.getParcelableExtra("error_step_dataobject");
        assertEquals(ObErrorCode.SEND_FACE_ERROR.value(), data.getErrorCode());
        assertEquals(List.of("step finished: RETRY true", "step finished: SELFIE false"), flow.heard());
        assertTrue(selfie.isFinishing());
    }
}
