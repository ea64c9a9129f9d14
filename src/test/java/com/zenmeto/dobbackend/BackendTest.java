package com.zenmeto.dobbackend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zenmeto.R;
import com.zenmeto.dobbackend.library.entities.ErrorCode;
import com.zenmeto.dobbackend.library.entities.NewTransactionRequest;
import com.zenmeto.onboarding.OBConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.OnboardingServer;

/** The backend client against the stand-in onboarding server, joined as ObCore joins it. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private Context context;
    private OnboardingServer server;
    private DoBBackend backend;
    private final Calls calls = new Calls();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = OnboardingServer.start(context.getResources().getInteger(R.integer.onboarding_server_port));
        OBConfig.INSTANCE.setEnvironment(OBConfig.Environment.CUSTOM);
        OBConfig.INSTANCE.setCustomHost(context.getString(R.string.onboarding_custom_host));
        backend = DoBBackendImp.Companion.init(DoBBackend.Environment.DES, context.getString(R.string.onboarding_bearer));
    }

    /** Runs the main looper, with its clock, until done: the results and the retries arrive there. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    private long requests(String part) {
        return server.requests.stream().filter(r -> r.contains(part)).count();
    }

    @Test
    public void transactionDeviceUploadsAndResultsReachTheServer() throws Exception {
        NewTransactionRequest request = new NewTransactionRequest();
        request.setApplication("Droid");
        request.setwFtype_Facial(true);
        backend.newTransaction(calls, request);
        await(() -> calls.userID != null);
        OnboardingServer.Transaction transaction = server.transactions.get(calls.userID);
        assertEquals("Droid", transaction.request.getString("application"));
        assertTrue(transaction.request.getBoolean("wFtype_Facial"));
        assertEquals(transaction.tokenDob, OBConfig.INSTANCE.getTokenDob());

        backend.newDevice(calls, calls.tokenDob);
        await(() -> calls.tokenAuth != null);
        assertEquals(transaction.tokenAuth, calls.tokenAuth);

        byte[] image = Base64.getDecoder().decode(Files.readString(Paths.get("tests/anverso.txt")));
        String image64 = android.util.Base64.encodeToString(image, android.util.Base64.DEFAULT);
        backend.uploadFile(calls, DoBBackend.TypeFile.TYPE_FILE_SELFIE, image64, calls.userID, calls.tokenAuth);
        await(() -> calls.finished.size() == 1);
        assertArrayEquals(image, transaction.evidences.get("img_selfie"));
        await(() -> calls.progress.contains(100));

        backend.uploadAndCheckFile(calls, DoBBackend.TypeFile.TYPE_FILE_FRONT, image64,
                new ArrayList<>(Arrays.asList("ESP")), calls.userID, calls.tokenAuth);
        await(() -> calls.finished.size() == 2);
        assertArrayEquals(image, transaction.evidences.get("img_doc_front"));
        assertEquals(Arrays.asList("ESP"), transaction.identifiers);

        backend.results(calls, calls.userID);
        await(() -> calls.results != null);
        JSONObject evidences = new JSONObject(calls.results).getJSONObject("response")
                .getJSONObject("resultData").getJSONObject("evidences");
        assertEquals(image.length, evidences.getInt("img_selfie"));
        assertEquals(image.length, evidences.getInt("img_doc_front"));
    }

    @Test
    public void wrongDeviceTokenIsReportedAtOnceAndUploadErrorsAfterTheirRetries() throws Exception {
        backend.newDevice(calls, "unknown-token");
        await(() -> !calls.errors.isEmpty());
        assertEquals(ErrorCode.WRONG_TOKEN_CODE, calls.errors.get(0).getCode());
        assertEquals(1, requests("new_device/unknown-token"));
        assertEquals(context.getString(R.string.inetum_wrong_token), calls.errors.get(0).getMessageFromOfErrorCode(context));

        OnboardingServer.Transaction transaction = server.addTransaction("user-retry", "dob-retry", "auth-retry");
        backend.uploadFile(calls, DoBBackend.TypeFile.TYPE_FILE_SELFIE, "AAEC", "user-retry", "stale-token");
        await(() -> calls.errors.size() == 2);
        assertEquals(ErrorCode.WRONG_TOKEN_CODE, calls.errors.get(1).getCode());
        assertEquals(3, requests("user-retry/upload"));

        backend.uploadAndCheckFile(calls, DoBBackend.TypeFile.TYPE_FILE_FRONT, "AAEC", new ArrayList<>(),
                "user-retry", transaction.tokenAuth);
        await(() -> calls.errors.size() == 3);
        assertEquals(ErrorCode.DOCUMENT_NOT_IDENTIFIED, calls.errors.get(2).getCode());
        assertEquals(1, requests("user-retry/uploadcheckdoc"));
        assertTrue(transaction.evidences.isEmpty());
    }

    @Test
    public void transactionAndResultErrorsAfterTheirRetries() throws Exception {
        DoBBackend noBearer = DoBBackendImp.Companion.init(DoBBackend.Environment.DES, "");
        long before = requests("transaction/new");
        noBearer.newTransaction(calls, new NewTransactionRequest());
        await(() -> !calls.errors.isEmpty());
        assertEquals(ErrorCode.ID_SERVICE_CONNEXION_FAILED, calls.errors.get(0).getCode());
        assertEquals(3, requests("transaction/new") - before);

        backend.results(calls, "nobody");
        await(() -> calls.errors.size() == 2);
        assertEquals(ErrorCode.UNKNOWN_USER_ID_CODE, calls.errors.get(1).getCode());
        assertEquals(10, requests("nobody/results"));
    }

    /** What the backend hands to the app's listeners. */
    static class Calls implements DoBBackend.DoBBackendListener.NewTransactionListener,
            DoBBackend.DoBBackendListener.NewDeviceListener, DoBBackend.DoBBackendListener.UploadFileListener,
            DoBBackend.DoBBackendListener.UploadAndCheckFileListener, DoBBackend.DoBBackendListener.ResultsListener {
        volatile String userID, tokenDob, tokenAuth, results;
        final List<String> finished = new ArrayList<>();
        final List<Integer> progress = new ArrayList<>();
        final List<ErrorCode> errors = new ArrayList<>();

        @Override public void onNewTransactionOk(String json, String userID, String tokenDob) {
            this.tokenDob = tokenDob;
            this.userID = userID;
        }
        @Override public void onNewTransactionError(ErrorCode errorCode) { errors.add(errorCode); }
        @Override public void onNewDeviceFinish(String json, String tokenAuth) { this.tokenAuth = tokenAuth; }
        @Override public void onNewDeviceError(ErrorCode errorCode) { errors.add(errorCode); }
        @Override public void onUploadFileFinish(String json) { finished.add(json); }
        @Override public void onUploadFileError(ErrorCode errorCode) { errors.add(errorCode); }
        @Override public void onResetProgressUploadFile() { }
        @Override public void updateProgressUploadFile(int percentage) { progress.add(percentage); }
        @Override public void onUploadAndCheckFileFinish(String json) { finished.add(json); }
        @Override public void onUploadAndCheckFileError(ErrorCode errorCode) { errors.add(errorCode); }
        @Override public void onResetProgressUploadAndCheckFile() { }
        @Override public void updateProgressUploadAndCheckFile(int percentage) { }
        @Override public void onResults(String json) { results = json; }
        @Override public void onResultsError(ErrorCode errorCode) { errors.add(errorCode); }
    }
}
