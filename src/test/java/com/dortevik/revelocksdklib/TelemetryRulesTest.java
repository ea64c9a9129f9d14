package com.dortevik.revelocksdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.dortevik.revelocksdklib.models.ControlFlowModel;
import com.dortevik.revelocksdklib.models.GyroscopeEvent;
import com.dortevik.revelocksdklib.models.IntegrityEvent;
import com.dortevik.revelocksdklib.services.EmulatorDetector;
import com.dortevik.revelocksdklib.services.EventSender;
import com.dortevik.revelocksdklib.services.RemoteConfigService;
import com.dortevik.revelocksdklib.utils.KeystrokeSequence;
import com.dortevik.revelocksdklib.utils.di.Injector;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/** The rules the telemetry SDK rests on: batch merging and limits, emulator decisions, keystroke timing. */
@RunWith(RobolectricTestRunner.class)
public class TelemetryRulesTest {
    Injector.Container container;

    @Before
    public void buildContainer() {
        RemoteConfigService.current = new JSONObject();
        EventSender.resetCounters();
        container = Injector.createContainer();
        container.bindInstance(Context.class, RuntimeEnvironment.getApplication());
        container.bindInstance(CoroutineContext.class, Dispatchers.getDefault());
    }

    static GyroscopeEvent gyroscope(int rows, float x) {
        GyroscopeEvent e = new GyroscopeEvent();
        for (int i = 0; i < rows; i++) e.addSample(1L, x, 0f, 0f, "main");
        return e;
    }

    @Test
    public void sameNamedEventsMergeAndHighVolumeOnesKeepTheirLastFortyRows() {
        EventSender sender = (EventSender) container.getInstance(EventSender.class);
        sender.addEvent(gyroscope(35, 1f));
        sender.addEvent(gyroscope(10, 2f));
        GyroscopeEvent merged = (GyroscopeEvent) EventSender.eventMap.get("mobileGyroscope");
        assertEquals(EventSender.MAX_PARAMS, merged.getRows().size());
        assertEquals(2f, ((java.util.List) merged.getRows().get(39)).get(2));
        assertEquals(1f, ((java.util.List) merged.getRows().get(0)).get(2));

        sender.addEvent(IntegrityEvent.create(1L, false, false));
        sender.addEvent(IntegrityEvent.create(2L, true, false));
        assertEquals(2, ((IntegrityEvent) EventSender.eventMap.get("mobileIntegrity")).getRows().size());
    }

    /** A control flow sent to its own address without an environment event in the batch leaves the rest buffered. */
    @Test
    public void aControlFlowSentAloneKeepsTheRestOfTheBatch() {
        EventSender sender = (EventSender) container.getInstance(EventSender.class);
        sender.addEvent(gyroscope(1, 1f));
        ControlFlowModel controlFlow = new ControlFlowModel();
        controlFlow.addControlFlow(1L, new Object[0], new Object[0], new Object[0]);
        sender.addEvent(controlFlow);
        RemoteConfigService.defaultKey = "http://127.0.0.1:9/controlflow";
        try {
            assertFalse(sender.handleControlFlow());
        } finally {
            RemoteConfigService.defaultKey = "default";
        }
        assertFalse(EventSender.eventMap.containsKey("mobileControlFlow"));
        assertTrue(EventSender.eventMap.containsKey("mobileGyroscope"));
    }

    @Test
    public void aGenericBuildIsAnEmulatorAndThisDeviceIsNot() {
        EmulatorDetector detector = (EmulatorDetector) container.getInstance(EmulatorDetector.class);
        assertFalse(detector.isEmulator());
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "generic");
        ReflectionHelpers.setStaticField(Build.class, "DEVICE", "generic_x86");
        assertTrue(detector.isEmulator());
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        ReflectionHelpers.setStaticField(Build.class, "DEVICE", device);
    }

    @Test
    public void keystrokeTimingGivesTheGapBetweenKeysAndHowLongEachWasHeld() {
        KeystrokeSequence keys = new KeystrokeSequence();
        keys.recordKeyDown('a', 'a', false, 100);
        keys.recordKeyUp('a', false, 150);
        keys.recordKeyDown('b', 'b', false, 300);
        keys.recordKeyUp('b', false, 340);
        KeystrokeSequence.Result result = keys.build("ab", 2, false);
        assertEquals(Arrays.asList(0, 50, 200, 40), result.indexes);
        assertFalse("ab".equals(result.text));
    }
}
