package com.zenmeto.onboarding.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.provider.Settings;

import com.zenmeto.onboarding.ObBaseActivity;
import com.zenmeto.onboarding.commons.entity.step.nfc.ObNFCStep;
import com.zenmeto.onboarding.mrz.MrzReaderTest;
import com.zenmeto.onboarding.mrz.MrzReaderTest.Workflow;
import com.zenmeto.onboarding.nfc.view.activities.NFCIcaoActivity;
import com.zenmeto.onboarding.nfc.view.fragments.NfcInstructionsFragment;
import com.zenmeto.dobbackend.BackendTest;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.security.Security;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

/** B9: the NFC step of a workflow reads the passport chip behind the tag, uploads what it read and moves on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestChip.class)
public class NfcReaderTest {
    static final String DOCUMENT = "L898902C1";
    private Provider bouncyCastle;

    /** A passport chip with DG1, DG2 (a JPEG face), DG11 and DG14 (an EC chip authentication key). */
    static TestChip.Chip passport(String documentNumber) throws Exception {
        MRZInfo mrz = new MRZInfo("P<", "UTO", "ERIKSSON", "ANNA MARIA", DOCUMENT, "UTO", "740812", Gender.FEMALE, "300415", "ZE184226B");
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};
        FaceImageInfo face = new FaceImageInfo(Gender.FEMALE, FaceImageInfo.EyeColor.BLUE, 0, 0, 0, new int[3], new int[3],
                FaceImageInfo.FACE_IMAGE_TYPE_FULL_FRONTAL, 0, 0, 0, 0, new FaceImageInfo.FeaturePoint[0], 4, 4,
                new ByteArrayInputStream(jpeg), jpeg.length, FaceImageInfo.IMAGE_DATA_TYPE_JPEG);
        KeyPairGenerator ec = KeyPairGenerator.getInstance("EC", JMRTDSecurityProvider.getBouncyCastleProvider());
        ec.initialize(new ECGenParameterSpec("secp256r1"));
        return new TestChip.Chip(documentNumber, "740812", "300415")
                .file(PassportService.EF_DG1, new DG1File(mrz).getEncoded())
                .file(PassportService.EF_DG2, new DG2File(Collections.singletonList(new FaceInfo(Collections.singletonList(face)))).getEncoded())
                .file(PassportService.EF_DG11, new DG11File("ERIKSSON<<ANNA<MARIA", null, "ZE184226B", new Date(0),
                        Arrays.asList("ZENITH"), Arrays.asList("MAIN STREET 1", "ZENITH"), null, null, null, null, null, null, null).getEncoded())
                .file(PassportService.EF_DG14, new DG14File(Collections.singletonList(
                        new ChipAuthenticationPublicKeyInfo(ec.generateKeyPair().getPublic(), BigInteger.ONE))).getEncoded());
    }

    static Tag tag() {
        return Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{3}, new Bundle[]{new Bundle()}, 0L);
    }

    static NFCIcaoActivity open(Workflow workflow, boolean enabled) throws Exception {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ObBaseActivity host = MrzReaderTest.start(workflow, new ObNFCStep(DOCUMENT, "12/08/1974", "15/04/2030"));
        shadowOf(NfcAdapter.getDefaultAdapter(host)).setEnabled(enabled);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(NFCIcaoActivity.class, intent).setup().get();
    }

    @After
    public void restore() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        if (bouncyCastle != null) Security.addProvider(bouncyCastle);
    }

    @Test
    public void chipIsReadUploadedAndTheWorkflowMovesOn() throws Exception {
        // As on a device, whose platform provider makes no ECDH key pairs, chip authentication runs on SpongyCastle.
        bouncyCastle = Security.getProvider("BC");
        Security.removeProvider("BC");
        TestChip.chip = passport(DOCUMENT);
        Workflow workflow = new Workflow();
        NFCIcaoActivity screen = open(workflow, true);
        shadowOf(NfcAdapter.getDefaultAdapter(screen)).dispatchTagDiscovered(tag());
        BackendTest.await(() -> workflow.finished);

        JSONObject nfc = MrzReaderTest.uploaded("data_nfc");
        assertTrue(nfc.getBoolean("accessControl"));
        JSONObject person = nfc.getJSONObject("personalData");
        assertEquals(DOCUMENT, person.getString("document_number"));
        assertEquals("12/08/1974", person.getString("date_of_birth"));
        assertEquals("MAIN STREET 1^ZENITH", person.getString("address"));
        assertEquals("image/jpeg", nfc.getJSONObject("nfcPhotoFacial").getString("mimeType"));
        assertEquals("EC", nfc.getJSONObject("chipAuthentication").getString("publicKeyAlgorithm"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noNfcNfcOffAndAWrongKeyTakeTheirPaths() throws Exception {
        // A wrong BAC key: the chip refuses access, the reader goes back to the instructions and nothing is sent.
        TestChip.chip = passport("X00000000");
        Workflow refused = new Workflow();
        NFCIcaoActivity screen = open(refused, true);
        shadowOf(NfcAdapter.getDefaultAdapter(screen)).dispatchTagDiscovered(tag());
        BackendTest.await(() -> TestChip.chip.refused);
        BackendTest.await(() -> screen.getSupportFragmentManager().getFragments().stream()
                .allMatch(f -> f instanceof NfcInstructionsFragment && f.isResumed()));
        assertNull(MrzReaderTest.uploaded("data_nfc"));
        assertFalse(refused.finished || screen.isFinishing());

        // NFC switched off: a dialog leads to the wireless settings.
        NFCIcaoActivity off = open(new Workflow(), false);
        AlertDialog settings = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(off).getNextStartedActivity().getAction());

        // No NFC hardware: the dialog's button moves the workflow on without a chip.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        Workflow none = new Workflow();
        ObBaseActivity host = MrzReaderTest.start(none, new ObNFCStep(DOCUMENT, "12/08/1974", "15/04/2030"));
        NFCIcaoActivity noNfc = Robolectric.buildActivity(NFCIcaoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendTest.await(() -> none.finished);
        assertTrue(noNfc.isFinishing());
    }
}
