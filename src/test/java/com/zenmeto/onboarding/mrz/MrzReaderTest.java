package com.zenmeto.onboarding.mrz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.zenmeto.R;
import com.zenmeto.dobbackend.BackendTest;
import com.zenmeto.onboarding.CaptureDevices;
import com.zenmeto.onboarding.OBConfig;
import com.zenmeto.onboarding.ObCore;
import com.zenmeto.onboarding.capturer.entity.mrz.MRZData;
import com.zenmeto.onboarding.capturer.entity.mrz.MRZTypes;
import com.zenmeto.onboarding.commons.entity.ObErrorCode;
import com.zenmeto.onboarding.commons.entity.step.process.ObErrorStep;
import com.zenmeto.onboarding.error.view.activities.ObErrorActivity;
import com.zenmeto.onboarding.commons.entity.step.ObStep;
import com.zenmeto.onboarding.mrz.model.DocumentResult;
import com.zenmeto.onboarding.mrz.presenter.MrzReaderActivityPresenterImp;
import com.zenmeto.onboarding.mrz.utils.DniPassportParser;
import com.zenmeto.onboarding.mrz.view.CameraPreview;
import com.zenmeto.onboarding.mrz.view.OverlayMRZCapturerView;
import com.zenmeto.pruebaocr.view.MrzReaderActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;

import standin.OnboardingServer;

/** The MRZ step of a workflow started at the launcher reads an ID card's MRZ from the camera frame, uploads it and moves on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
public class MrzReaderTest {
    /** A Spanish ID card (TD1) whose name fills the third line. */
    static final String[] ID_CARD = {DniPassportParserTest.TD1_1, DniPassportParserTest.TD1_2, "GARCIA<LOPEZ<<ANA<MARIA<ISABEL"};

    public static JSONObject uploaded(String evidenceType) throws Exception {
        OnboardingServer server = OnboardingServer.start(0);
        byte[] data = server.transactions.get(ObCore.INSTANCE.getUserId()).evidences.get(evidenceType);
        return data == null ? null : new JSONObject(new String(data, StandardCharsets.UTF_8));
    }

    @Before
    public void readIdCards() {
        OBConfig.INSTANCE.setMrzType(com.zenmeto.onboarding.capturer.entity.mrz.MRZTypes.TD1);
    }

    @Test
    public void idCardFrameIsReadUploadedAndTheWorkflowMovesOn() throws Exception {
        CaptureDevices.Flow flow = CaptureDevices.Flow.start(ObStep.ObStepType.MRZ);
        MrzReaderActivity screen = flow.open(MrzReaderActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        OverlayMRZCapturerView overlay = screen.findViewById(R.id.view_mrz_overlay);
        RectF guide = overlay.getCardGuidePositions();

        // The camera's frame: the card's MRZ, dark on light, inside the guide.
        Bitmap frame = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(guide.width() / 26f);
        for (int i = 0; i < ID_CARD.length; i++) {
            canvas.drawText(ID_CARD[i], guide.left + guide.width() / 10, guide.top + guide.height() / 2 + i * paint.getTextSize() * 1.4f, paint);
        }
        ((CameraPreview.CameraPreviewListener) screen.getPresenter()).onUpdatePreview(frame, 0f);

        // Text recognition runs Tesseract, which takes a while on a busy machine.
        for (int i = 0; i < 6 && !flow.heard().contains("workflow finished"); i++) {
            try { BackendTest.await(() -> flow.heard().contains("workflow finished")); } catch (AssertionError slow) { }
        }
        assertEquals("CAA000001", ObCore.INSTANCE.getMrzData().getDocumentNumber());
        JSONObject mrz = uploaded("mrz_data");
        assertEquals("CAA000001", mrz.getString("document_number"));
        assertEquals("12/03/1985", mrz.getString("date_of_birth"));
        // A holder born more than eighty years ago.
        String[] older = {ID_CARD[0], ID_CARD[1].replace("850312", "400312"), ID_CARD[2]};
        assertEquals("12/03/1940", new MRZData(older, MRZTypes.TD1).getDateOfBirthFormatted());
        assertEquals("GARCIA LOPEZ ANA MARIA ISABEL", mrz.getString("surname_and_given_names"));
        assertTrue(screen.isFinishing());
    }

    /** A document of another type than the one asked for is passed over: nothing is kept or sent until the step's time runs out. */
    @Test
    public void aPassportIsPassedOverUntilTheTimeoutEndsTheStep() throws Exception {
        OBConfig.INSTANCE.setStepMaxTimeout(1);
        CaptureDevices.Flow flow = CaptureDevices.Flow.start(ObStep.ObStepType.MRZ);
        MrzReaderActivity screen = flow.open(MrzReaderActivity.class);
        ObCore.INSTANCE.setMrzData(null);
        DocumentResult passport = DniPassportParser.INSTANCE.parser(DniPassportParserTest.TD3_1 + "\n" + DniPassportParserTest.TD3_2);
        ((MrzReaderActivityPresenterImp) screen.getPresenter()).onProcess(passport);
        ObErrorStep.ObErrorStepDataObject error = flow.started(ObErrorActivity.class).getParcelableExtra("error_step_dataobject");
        assertEquals(ObErrorCode.MRZ_SCAN_TIMEOUT.value(), error.getErrorCode());
        assertNull(ObCore.INSTANCE.getMrzData());
        assertNull(uploaded("mrz_data"));
        // The step's timer finishes the screen on its own thread, just after it routes the error.
        CaptureDevices.await(screen::isFinishing);

        // An accepted read stops the step's timer: once the workflow has moved on, its timeout routes no error.
        CaptureDevices.Flow read = CaptureDevices.Flow.start(ObStep.ObStepType.MRZ);
        MrzReaderActivity reader = read.open(MrzReaderActivity.class);
        ((MrzReaderActivityPresenterImp) reader.getPresenter()).onProcess(DniPassportParser.INSTANCE.parser(String.join("\n", ID_CARD)));
        BackendTest.await(() -> read.heard().contains("workflow finished"));
        Thread.sleep(2500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // The launcher's notification permission request may come in meanwhile.
            if (next.getComponent() != null) assertNotEquals(ObErrorActivity.class.getName(), next.getComponent().getClassName());
        }
        OBConfig.INSTANCE.setStepMaxTimeout(30);
    }
}
