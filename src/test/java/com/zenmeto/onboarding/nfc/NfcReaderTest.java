package com.zenmeto.onboarding.nfc;

import static com.zenmeto.onboarding.CaptureDevices.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.zenmeto.R;
import com.zenmeto.onboarding.CaptureDevices;
import com.zenmeto.onboarding.ObCore;
import com.zenmeto.onboarding.capturer.entity.mrz.MRZData;
import com.zenmeto.onboarding.capturer.entity.mrz.MRZTypes;
import com.zenmeto.onboarding.commons.entity.step.ObStep;
import com.zenmeto.onboarding.nfc.view.activities.NFCIcaoActivity;
import com.zenmeto.onboarding.nfc.view.fragments.NfcInstructionsFragment;

import net.sf.scuba.data.Gender;

import org.jmrtd.JMRTDSecurityProvider;
import org.jmrtd.PassportService;
import org.jmrtd.lds.ChipAuthenticationPublicKeyInfo;
import org.jmrtd.lds.DG11File;
import org.jmrtd.lds.DG14File;
import org.jmrtd.lds.DG1File;
import org.jmrtd.lds.DG2File;
import org.jmrtd.lds.FaceImageInfo;
import org.jmrtd.lds.FaceInfo;
import org.jmrtd.lds.MRZInfo;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.security.Security;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The NFC step of a workflow started at the launcher reads the passport or ID card chip behind the tag, uploads what it read and moves on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestChip.class)
public class NfcReaderTest {
    /** ICAO 9303's specimen passport MRZ, as the MRZ step before NFC leaves it in ObCore. */
    static final String[] MRZ = {"P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<", "L898902C36UTO7408122F1204159ZE184226B<<<<<10"};
    static final String DOCUMENT = "L898902C3";
    /** ICAO 9303's specimen ID card (TD1) MRZ: the number's check digit, 7, follows it on the first line. */
    static final String[] CARD = {"I<UTOD231458907<<<<<<<<<<<<<<<", "7408122F1204159UTO<<<<<<<<<<<6", "ERIKSSON<<ANNA<MARIA<<<<<<<<<<"};
    private final List<ActivityController<NFCIcaoActivity>> screens = new ArrayList<>();
    private Provider bouncyCastle;

    /** A chip with DG1 (of the MRZ), DG2 (a JPEG face), DG11 and DG14 (a brainpool EC chip authentication key, as ID cards have). */
    static TestChip.Chip chip(String documentNumber, String[] mrz) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        FaceImageInfo face = new FaceImageInfo(Gender.FEMALE, FaceImageInfo.EyeColor.BLUE, 0, 0, 0, new int[3], new int[3],
                FaceImageInfo.FACE_IMAGE_TYPE_FULL_FRONTAL, 0, 0, 0, 0, new FaceImageInfo.FeaturePoint[0], 8, 8,
                new ByteArrayInputStream(jpeg.toByteArray()), jpeg.size(), FaceImageInfo.IMAGE_DATA_TYPE_JPEG);
        KeyPairGenerator ec = KeyPairGenerator.getInstance("EC", JMRTDSecurityProvider.getBouncyCastleProvider());
        ec.initialize(new ECGenParameterSpec("brainpoolP256r1"));
        return new TestChip.Chip(documentNumber, "740812", "120415")
                .file(PassportService.EF_DG1, new DG1File(new MRZInfo(String.join("\n", mrz))).getEncoded())
                .file(PassportService.EF_DG2, new DG2File(Collections.singletonList(new FaceInfo(Collections.singletonList(face)))).getEncoded())
                .file(PassportService.EF_DG11, new DG11File("ERIKSSON<<ANNA<MARIA", null, "ZE184226B", new Date(0),
                        Arrays.asList("ZENITH"), Arrays.asList("MAIN STREET 1", "ZENITH"), null, null, null, null, null, null, null).getEncoded())
                .file(PassportService.EF_DG14, new DG14File(Collections.singletonList(
                        new ChipAuthenticationPublicKeyInfo(ec.generateKeyPair().getPublic(), BigInteger.ONE))).getEncoded());
    }

    /** The launcher's NFC workflow, after an MRZ read of the specimen passport, on a device with NFC on or off. */
    static CaptureDevices.Flow start(boolean nfcOn) throws Exception {
        ObCore.INSTANCE.setMrzData(new MRZData(MRZ, MRZTypes.TD3));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(nfcOn);
        return CaptureDevices.Flow.start(ObStep.ObStepType.NFC);
    }

    /** The NFC screen the workflow opened, created and shown; stopped at the end, which stops its timeout. */
    NFCIcaoActivity open(CaptureDevices.Flow flow) throws InterruptedException {
        screens.add(Robolectric.buildActivity(NFCIcaoActivity.class, flow.started(NFCIcaoActivity.class)).setup());
        return screens.get(screens.size() - 1).get();
    }

    static void touch(NFCIcaoActivity screen) {
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{3}, new Bundle[]{new Bundle()}, 0L);
        shadowOf(NfcAdapter.getDefaultAdapter(screen)).dispatchTagDiscovered(tag);
    }

    static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        screens.forEach(screen -> screen.pause().stop());
        if (bouncyCastle != null) Security.addProvider(bouncyCastle);
    }

    @Test
    public void chipIsReadUploadedAndTheWorkflowMovesOn() throws Exception {
        TestChip.chip = chip(DOCUMENT, MRZ);
        // As on a device, whose platform "BC" makes no ECDH key pairs, chip authentication's key pair comes from
        // SpongyCastle (the code casts it so); jmrtd, loaded above, added "BC" only if it was missing.
        bouncyCastle = Security.getProvider("BC");
        Security.removeProvider("BC");
        CaptureDevices.Flow flow = start(true);
        NFCIcaoActivity screen = open(flow);
        touch(screen);
        await(() -> flow.heard().contains("workflow finished"));

        assertFalse(flow.heard().contains("step finished: NFC false"));
        assertTrue(flow.heard().contains("step finished: NFC true"));
        JSONObject nfc = new JSONObject(new String(flow.evidence("data_nfc"), StandardCharsets.UTF_8));
        assertEquals(nfc.toString(), ObCore.INSTANCE.getNfcResult().toString());
        assertTrue(nfc.getBoolean("accessControl"));
        JSONObject person = nfc.getJSONObject("personalData");
        assertEquals(DOCUMENT, person.getString("document_number"));
        assertEquals("12/08/1974", person.getString("date_of_birth"));
        assertEquals("MAIN STREET 1^ZENITH", person.getString("address"));
        assertEquals("image/jpeg", nfc.getJSONObject("nfcPhotoFacial").getString("mimeType"));
        assertEquals("EC", nfc.getJSONObject("chipAuthentication").getString("publicKeyAlgorithm"));
        assertTrue(screen.isFinishing());

        // An ID card's chip, after an MRZ read of the card: its document number's check digit is the MRZ's own. It
        // has no DG11 (optional), so the personal data has no address.
        TestChip.chip = chip("D23145890", CARD);
        TestChip.chip.files.remove(PassportService.EF_DG11);
        CaptureDevices.Flow card = start(true);
        ObCore.INSTANCE.setMrzData(new MRZData(CARD, MRZTypes.TD1));
        touch(open(card));
        await(() -> Collections.frequency(card.heard(), "workflow finished") == 2);
        person = new JSONObject(new String(card.evidence("data_nfc"), StandardCharsets.UTF_8)).getJSONObject("personalData");
        assertEquals(List.of("D23145890", "7"), List.of(person.getString("document_number"), person.getString("check_digit_of_document_number")));
        assertFalse(person.has("address"));
    }

    @Test
    public void wrongKeyNfcOffAndNoNfcTakeTheirPaths() throws Exception {
        // A chip of another document: BAC is refused, nothing is sent and the instructions come back.
        TestChip.chip = chip("X00000000", MRZ);
        CaptureDevices.Flow refused = start(true);
        NFCIcaoActivity screen = open(refused);
        touch(screen);
        await(() -> TestChip.chip.refused && screen.getSupportFragmentManager()
                .findFragmentById(R.id.fl_frag_container) instanceof NfcInstructionsFragment);
        assertTrue(refused.heard().contains("step finished: NFC false"));
        assertNull(refused.evidence("data_nfc"));
        assertFalse(screen.isFinishing());

        // NFC switched off: the dialog's button opens the wireless settings.
        NFCIcaoActivity off = open(start(false));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(off).getNextStartedActivity().getAction());
        assertFalse(off.isFinishing());

        // No NFC hardware: the dialog's button moves the workflow on without a chip.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        CaptureDevices.Flow none = CaptureDevices.Flow.start(ObStep.ObStepType.NFC);
        NFCIcaoActivity noNfc = open(none);
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> none.heard().contains("workflow finished"));
        assertTrue(noNfc.isFinishing());
    }
}
