package com.zenmeto.doblogger;

import static com.zenmeto.dobbackend.BackendTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import com.zenmeto.R;
import com.zenmeto.doblogger.library.entities.DataConexion;
import com.zenmeto.doblogger.library.entities.ErrorCode;
import com.zenmeto.onboarding.OBConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import standin.OnboardingServer;

/** The remote logger, to Logcat and to the stand-in log server, joined as ObCore joins it. */
@RunWith(RobolectricTestRunner.class)
public class DobLogTest {

    private OnboardingServer server;
    private String bearer;
    private final List<Integer> sent = new ArrayList<>();
    private final List<ErrorCode> errors = new ArrayList<>();
    private final DobLog.DobLoggerListenner listener = new DobLog.DobLoggerListenner() {
        @Override public void logSendedSuccessfull() { sent.add(1); }
        @Override public void logSendedError(ErrorCode errorCode) { errors.add(errorCode); }
    };

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = OnboardingServer.start(context.getResources().getInteger(R.integer.onboarding_server_port));
        bearer = context.getString(R.string.onboarding_bearer);
        OBConfig.INSTANCE.setEnvironment(OBConfig.Environment.CUSTOM);
        OBConfig.INSTANCE.setCustomHost(context.getString(R.string.onboarding_custom_host));
    }

    private DobLog logger(boolean sendLog, boolean showLogs) {
        DobLog log = DobLogImp.Companion.init(sendLog, showLogs, new DataConexion(DataConexion.Environment.DES, "user-log", bearer));
        log.setListener(listener);
        return log;
    }

    @Test
    public void eachLevelGoesToLogcatAndToTheLogServer() throws Exception {
        DobLog log = logger(true, true);
        log.debug("Levels", "d");
        log.info("Levels", "i");
        log.warning("Levels", "w");
        log.verbose("Levels", "v");
        log.error("Levels", "e");
        await(() -> sent.size() == 5);
        List<String> lines = new ArrayList<>();
        for (JSONObject line : server.logLines) {
            if (line.getString("tag").equals("Levels")) lines.add(line.getString("type") + " " + line.getString("message"));
        }
        assertTrue(lines.containsAll(List.of("DEBUG d", "INFO i", "WARNING w", "VERBOSE v", "ERROR e")));
        List<String> logcat = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Levels")) logcat.add(item.type + " " + item.msg);
        assertEquals(List.of(Log.DEBUG + " d", Log.INFO + " i", Log.WARN + " w", Log.VERBOSE + " v", Log.ERROR + " e"), logcat);
    }

    @Test
    public void switchesAndAnUnreachableServer() throws Exception {
        logger(false, true).info("LocalOnly", "kept here");
        logger(true, false).info("RemoteOnly", "sent");
        logger(true, false).error("NullMessage", null);
        await(() -> sent.size() == 2);
        assertEquals(1, ShadowLog.getLogsForTag("LocalOnly").size());
        assertTrue(ShadowLog.getLogsForTag("RemoteOnly").isEmpty());
        for (JSONObject line : server.logLines) assertTrue(!line.getString("tag").equals("LocalOnly"));
        assertTrue(server.logLines.stream().anyMatch(line -> line.optString("tag").equals("NullMessage") && line.optString("message").equals("null")));

        OBConfig.INSTANCE.setCustomHost("https://127.0.0.1:1/");
        logger(true, false).info("Unreachable", "lost");
        await(() -> errors.size() == 1);
        assertEquals(ErrorCode.ID_SERVICE_CONNEXION_FAILED, errors.get(0).getCode());
    }
}
