package com.zenmeto.onboarding.capturer;

import static com.zenmeto.onboarding.CaptureDevices.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.zenmeto.R;
import com.zenmeto.dobbackend.library.entities.ErrorCode;
import com.zenmeto.onboarding.CaptureDevices;
import com.zenmeto.onboarding.OBConfig;
import com.zenmeto.onboarding.ObCore;
import com.zenmeto.onboarding.capturer.presenter.DocumentIOActivityPresenterImp;
import com.zenmeto.onboarding.capturer.view.activities.DocumentIOActivity;
import com.zenmeto.onboarding.commons.entity.BottomBarMode;
import com.zenmeto.onboarding.commons.entity.ObErrorCode;
import com.zenmeto.onboarding.commons.entity.step.ObStep;
import com.zenmeto.onboarding.commons.entity.step.process.ObErrorStep;
import com.zenmeto.onboarding.error.view.activities.ObErrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collection;

/** Document capture in an onboarding workflow started at the launcher, with the camera handing the scanner its frames. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CaptureDevices.PictureCamera.class, CaptureDevices.JpegYuvImage.class})
public class DocumentCaptureTest {

    /** Shows the card on the guide until the scanner takes its picture, then accepts it. */
    static void captureAndAccept(DocumentIOActivity screen) throws InterruptedException {
        byte[] frame = DetectorNativeMethodsTest.card(162, 120, 478, 360);
        for (int i = 0; i < 6; i++) CaptureDevices.PictureCamera.previewing.invokePreviewCallback(frame);
        await(() -> screen.findViewById(R.id.btn_zenmeto_dniAccepted) != null);
        ((Button) screen.findViewById(R.id.btn_zenmeto_dniAccepted)).performClick();
    }

    @Test
    public void frontCaptureIsUploadedAndTheWorkflowMovesOn() throws Exception {
        CaptureDevices.Flow flow = CaptureDevices.Flow.start(ObStep.ObStepType.ID_FRONT, ObStep.ObStepType.ID_BACK);
        ActivityController<DocumentIOActivity> screen = Robolectric.buildActivity(DocumentIOActivity.class, flow.started(DocumentIOActivity.class)).setup();
        // Turned while the picture waits for its confirmation, the screen starts its capture again.
        byte[] card = DetectorNativeMethodsTest.card(162, 120, 478, 360);
        for (int i = 0; i < 6; i++) CaptureDevices.PictureCamera.previewing.invokePreviewCallback(card);
        await(() -> screen.get().findViewById(R.id.btn_zenmeto_dniAccepted) != null);
        DocumentIOActivity front = screen.recreate().get();
        captureAndAccept(front);

        DocumentIOActivity back = flow.open(DocumentIOActivity.class);
        assertEquals(600, back.getDocCaptureObject().getEvidenceType());
        assertTrue(front.isFinishing());
        assertEquals("step finished: ID_FRONT true", flow.heard().get(0));
        Collection<byte[]> uploaded = flow.server.transactions.get(flow.userID).evidences.values();
        assertEquals(1, uploaded.size());
        byte[] jpeg = uploaded.iterator().next();
        assertEquals(0xD8, jpeg[1] & 0xFF);
        assertTrue(ObCore.INSTANCE.getScanFront() != null);
    }

    /** When the step's time runs out without a card found, the camera button takes the picture by hand. */
    @Test
    public void afterTheTimeoutTheCameraButtonTakesThePicture() throws Exception {
        OBConfig.INSTANCE.setStepMaxTimeout(1);
        CaptureDevices.Flow flow = CaptureDevices.Flow.start(ObStep.ObStepType.ID_FRONT);
        DocumentIOActivity screen = flow.open(DocumentIOActivity.class);
        byte[] noCard = DetectorNativeMethodsTest.card(0, 0, 0, 0);
        CaptureDevices.PictureCamera.previewing.invokePreviewCallback(noCard);
        await(() -> screen.getBottomBarFragmentMode() == BottomBarMode.PHOTO && screen.findViewById(R.id.icon_info).hasOnClickListeners());
        // The card is shown for one frame only, too briefly for the scanner to take it by itself.
        CaptureDevices.PictureCamera.previewing.invokePreviewCallback(DetectorNativeMethodsTest.card(162, 120, 478, 360));
        screen.findViewById(R.id.icon_info).performClick();
        await(() -> screen.findViewById(R.id.btn_zenmeto_dniAccepted) != null);
        ((Button) screen.findViewById(R.id.btn_zenmeto_dniAccepted)).performClick();
        await(() -> flow.heard().contains("workflow finished"));
        assertEquals("step finished: ID_FRONT true", flow.heard().get(0));
        assertEquals(1, flow.server.transactions.get(flow.userID).evidences.size());
        OBConfig.INSTANCE.setStepMaxTimeout(30);
    }

    /** Upload-and-check error codes: a failed check, an underage holder, and a plain send error. */
    @Test
    public void uploadErrorsRouteToTheirErrorScreens() throws Exception {
        CaptureDevices.Flow flow = CaptureDevices.Flow.start(ObStep.ObStepType.ID_FRONT);
        DocumentIOActivity screen = flow.open(DocumentIOActivity.class);
        DocumentIOActivityPresenterImp presenter = new DocumentIOActivityPresenterImp(screen, screen, screen.getDocCaptureObject(), screen);
        Object[][] cases = {{-13, true, ObErrorCode.CHECK_DOC_ERROR}, {-13, false, ObErrorCode.SEND_DOC_ERROR},
                {-22, false, ObErrorCode.YOUNGER_USER}};
        for (Object[] c : cases) {
            OBConfig.INSTANCE.setUploadAndCheck((Boolean) c[1]);
            presenter.onUploadFileError(new ErrorCode((Integer) c[0]));
            Intent error = flow.started(ObErrorActivity.class);
            ObErrorStep.ObErrorStepDataObject data = error.getParcelableExtra("error_step_dataobject");
            assertEquals(((ObErrorCode) c[2]).value(), data.getErrorCode());
        }
        OBConfig.INSTANCE.setUploadAndCheck(true);
    }
}
