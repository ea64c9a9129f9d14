package com.zenmeto.onboarding.mrz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.zenmeto.R;
import com.zenmeto.dobbackend.BackendTest;
import com.zenmeto.onboarding.DoBSDK;
import com.zenmeto.onboarding.OBConfig;
import com.zenmeto.onboarding.ObBaseActivity;
import com.zenmeto.onboarding.ObCore;
import com.zenmeto.onboarding.commons.entity.step.ObStep;
import com.zenmeto.onboarding.commons.entity.step.mrz.ObMRZStep;
import com.zenmeto.onboarding.commons.entity.workflow.ObWorkflowError;
import com.zenmeto.onboarding.commons.entity.workflow.ObWorkflowListener;
import com.zenmeto.onboarding.mrz.view.CameraPreview;
import com.zenmeto.onboarding.mrz.view.OverlayMRZCapturerView;
import com.zenmeto.pruebaocr.view.MrzReaderActivity;
import com.zenmeto.textos.OBStrings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import standin.OnboardingServer;

/** B8: the MRZ step of a workflow reads an ID card's MRZ from the camera frame, uploads it and moves on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
public class MrzReaderTest {
    /** A Spanish ID card (TD1) whose name fills the third line. */
    static final String[] ID_CARD = {DniPassportParserTest.TD1_1, DniPassportParserTest.TD1_2, "GARCIA<LOPEZ<<ANA<MARIA<ISABEL"};

    /** What the workflow listener was told. */
    public static class Workflow implements ObWorkflowListener {
        public boolean finished;
        public ObWorkflowError error;

        @Override public void onWorkFlowFinish() { finished = true; }
        @Override public <T> void onStepFinish(Boolean succeeded, ObStep.ObStepType step, T evidence) {}
        @Override public void onWorkFlowError(ObWorkflowError errorCode, String description) { error = errorCode; }
    }

    /** Starts a workflow of these steps from an onboarding activity, as the app does, against the stand-in server. */
    public static ObBaseActivity start(Workflow workflow, ObStep... steps) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OnboardingServer server = OnboardingServer.start(app.getResources().getInteger(R.integer.onboarding_server_port));
        OBConfig.INSTANCE.setEnvironment(OBConfig.Environment.CUSTOM);
        OBConfig.INSTANCE.setCustomHost(app.getString(R.string.onboarding_custom_host));
        OBConfig.INSTANCE.setBearer(app.getString(R.string.onboarding_bearer));
        OnboardingServer.Transaction transaction = server.addTransaction("user-" + System.nanoTime(), "dob-" + System.nanoTime(), null);
        ObCore.INSTANCE.setUserId(transaction.userID);
        ObCore.INSTANCE.setTokenDob(transaction.tokenDob);
        OBStrings.INSTANCE.initObString(app);
        ObBaseActivity host = Robolectric.buildActivity(ObBaseActivity.class).setup().get();
        ArrayList<ObStep> list = new ArrayList<>();
        for (ObStep step : steps) list.add(step);
        new DoBSDK(host).start(list, workflow);
        BackendTest.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        return host;
    }

    public static JSONObject uploaded(String evidenceType) throws Exception {
        OnboardingServer server = OnboardingServer.start(0);
        byte[] data = server.transactions.get(ObCore.INSTANCE.getUserId()).evidences.get(evidenceType);
        return data == null ? null : new JSONObject(new String(data, StandardCharsets.UTF_8));
    }

    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OBConfig.INSTANCE.setMrzType(com.zenmeto.onboarding.capturer.entity.mrz.MRZTypes.TD1);
    }

    @Test
    public void idCardFrameIsReadUploadedAndTheWorkflowMovesOn() throws Exception {
        Workflow workflow = new Workflow();
        ObBaseActivity host = start(workflow, new ObMRZStep());
        Intent intent = shadowOf(host).getNextStartedActivity();
        MrzReaderActivity screen = Robolectric.buildActivity(MrzReaderActivity.class, intent).setup().get();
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
        for (int i = 0; i < 6 && !workflow.finished; i++) {
            try { BackendTest.await(() -> workflow.finished); } catch (AssertionError slow) { }
        }
        assertEquals("CAA000001", ObCore.INSTANCE.getMrzData().getDocumentNumber());
        JSONObject mrz = uploaded("mrz_data");
        assertEquals("CAA000001", mrz.getString("document_number"));
        assertEquals("12/03/1985", mrz.getString("date_of_birth"));
        assertEquals("GARCIA LOPEZ ANA MARIA ISABEL", mrz.getString("surname_and_given_names"));
        assertTrue(screen.isFinishing());
    }
}
