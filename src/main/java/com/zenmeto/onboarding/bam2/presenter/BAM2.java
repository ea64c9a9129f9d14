/*
 * Process-wide tracer that records component and screen lifecycles as BAMEvents and hands them to
 * a BAMVIP.Interactor for storage and sending. Components (codes 21000–29999) and screens
 * (41000–49999) each get a random span ID. start sets the current source or screen and queues a
 * start event, and addEvent attaches events to the open screen. finish closes and sends the events
 * of a span; a component finish also closes the component and restores whichever component the
 * interactor reports as current. Every public entry point does nothing while bamEnabled is false,
 * and getInstance re-reads that flag on each call.
 */
package com.zenmeto.onboarding.bam2.presenter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.zenmeto.onboarding.OBConfig;
import com.zenmeto.onboarding.ObCore;
import com.zenmeto.onboarding.bam2.BAMVIP;
import com.zenmeto.onboarding.bam2.entity.BAMComponent;
import com.zenmeto.onboarding.bam2.entity.BAMEvent;
import com.zenmeto.onboarding.bam2.entity.BAMSharedPreferences;
import com.zenmeto.onboarding.bam2.entity.ObConfigurationProperties;
import com.zenmeto.onboarding.bam2.entity.ObDeviceProperties;
import com.zenmeto.onboarding.bam2.entity.ObEventProperties;
import com.zenmeto.onboarding.bam2.entity.enums.ObBamComponent;
import com.zenmeto.onboarding.bam2.entity.enums.ObBamLevel;
import com.zenmeto.onboarding.bam2.entity.enums.ObEvents;
import com.zenmeto.onboarding.bam2.entity.enums.ObScreen;
import com.zenmeto.onboarding.bam2.entity.exceptions.BamOutOfRangeException;
import com.zenmeto.onboarding.bam2.interactor.BAMDataConexion;
import com.zenmeto.onboarding.bam2.interactor.BAMInteractor;
import com.zenmeto.onboarding.commons.entity.step.ObStep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

public class BAM2 {

    private final static String TAG = "BAM2";

    /**
     * Markers for "no component or screen open". addEvent compares screenName against EMPTY_NAME
     * to decide whether a screen is open.
     */
    private static final int EMPTY_CODE = 0;
    private static final String EMPTY_NAME = "UNDEFINED";

    private Context context;
    private String processID;
    private String sourceName;
    private Integer sourceID;
    private String screenName;
    private Integer screenID;
    /**
     * Span of the current component. Screen spans use it as their parent.
     */
    private String dobSpan;
    /**
     * Not cleared when a screen finishes; screenName, not this field, gates addEvent.
     */
    private String screenSpan;
    private BAMVIP.Interactor interactor;
    private boolean bamEnabled;

    // Singleton
    private static BAM2 instance;

    /**
     * Context and conexionData are used only by the first call. Later calls return the same
     * instance but refresh bamEnabled from OBConfig.
     */
    public static BAM2 getInstance(Context context, BAMDataConexion conexionData) {
        if (instance == null) {
            instance = new BAM2(context, conexionData);
        }
        instance.bamEnabled = OBConfig.INSTANCE.getBamEnabled();
        return instance;
    }

    private BAM2(Context context, BAMDataConexion conexionData) {

        this.sourceName = EMPTY_NAME;
        this.sourceID = EMPTY_CODE;
        this.screenName = EMPTY_NAME;
        this.screenID = EMPTY_CODE;
        // Overwritten by getInstance right after construction.
        this.bamEnabled = true;

        this.context = context;

        // The constructor restores persisted state, the processID and the current component, so
        // tracing can resume in a new instance.
        interactor = new BAMInteractor(context, conexionData);

        // Load processID
        this.processID = BAMSharedPreferences.getProcessID(context);

        // Load component
        BAMComponent currentComponent = interactor.checkCurrentComponent();
        if (currentComponent != null) {
            sourceID = currentComponent.getSourceID();
            sourceName = currentComponent.getSourceName();
            dobSpan = currentComponent.getSpanID();
        }

    }

    public void initialize(String processID) {

        // The processID is persisted so that the constructor can reload it in a later instance.
        if (bamEnabled) {
            this.processID = processID;
            BAMSharedPreferences.setProcessID(context, processID);

            // Event SDK Device Info
            BAMEvent deviceInfo = generateSDKDeviceInfoEvent();
            interactor.addEvent(deviceInfo);
        }
    }

    public void start(ObBamComponent component) {
        if (bamEnabled) {
            // If a component with the same code is still open, its events are closed and sent and
            // the component is closed before it is opened again.
            checkIfComponentExists(component.code());

            sourceName = component.type();
            sourceID = component.code();
            // Each start gets a fresh span, so repeated starts of one component never share
            // events.
            dobSpan = UUID.randomUUID().toString();

            interactor.addComponent(sourceID, sourceName, dobSpan);

            // Config event if it is SDK
            if (component == ObBamComponent.SDK) {
                BAMEvent traceConfigEvent = generateSDKConfigEvent(context);
                interactor.addEvent(traceConfigEvent);
            }

            // Event Start
            BAMEvent event = generateStartEvent(null, dobSpan, ObEvents.PROCESS_COMPLETED);
            interactor.addEvent(event);
        }
    }

    /**
     * The parent of the screen is the current dobSpan. An already open screen is not closed first,
     * and its span is simply replaced.
     */
    public void start(ObScreen screen) {
        if (bamEnabled) {
            screenName = screen.type();
            screenID = screen.code();
            screenSpan = UUID.randomUUID().toString();

            // Event Start
            BAMEvent event = generateStartEvent(dobSpan, screenSpan, ObEvents.PROCESS_COMPLETED);
            interactor.addEvent(event);
        }
    }

    /**
     * The recommended methods are public overloaded methods with enums as parameter,
     * in order to guarantee the correct identifiers and names chosen internally by us.
     * This method is kept for retrocompatibility purposes or for cases that
     * require custom identifiers/names.
     *
     * @param code code identifier of component or screen
     * @param name code description of component or screen
     */
    public void start(Integer code, String name) {
        if (bamEnabled) {
            // Routes by range: 25000 is a component, 45000 is a screen, and 30000 throws
            // BamOutOfRangeException. Unlike start(ObBamComponent), the component branch never
            // emits the SDK config event.
            if (code >= 21000 && code <= 29999) {
                checkIfComponentExists(code);

                sourceName = name;
                sourceID = code;
                dobSpan = UUID.randomUUID().toString();

                interactor.addComponent(code, name, dobSpan);

                // Event Start
                BAMEvent event = generateStartEvent(null, dobSpan, ObEvents.PROCESS_COMPLETED);
                interactor.addEvent(event);
            } else if (code >= 41000 && code <= 49999) {
                screenName = name;
                screenID = code;
                screenSpan = UUID.randomUUID().toString();

                // Event Start
                BAMEvent event = generateStartEvent(dobSpan, screenSpan, ObEvents.PROCESS_COMPLETED);
                interactor.addEvent(event);
            } else {
                throw new BamOutOfRangeException();
            }
        }
    }

    public void addEvent(ObEvents event) {
        // Takes the description and blocker flag from the enum itself.
        if (bamEnabled)
            addEvent(event, event.description(), event.blocker());
    }

    public void addEvent(ObEvents event, String description) {
        if (bamEnabled)
            addEvent(event, description, event.blocker());
    }

    public void addEvent(ObEvents event, String description, boolean blocker) {
        if (bamEnabled) {
            // Events are recorded only while a screen is open. Otherwise the event is dropped and
            // a warning is logged when a log is available.
            if (!TextUtils.isEmpty(screenName) && !screenName.equals(EMPTY_NAME)) {
                BAMEvent genericEvent = generateGenericEvent(event, description, blocker);
                interactor.addEvent(genericEvent);
            } else {
                if (ObCore.INSTANCE.getDobLog() != null) {
                    ObCore.INSTANCE.getDobLog()
                            .warning(TAG, "Event: " + event.name() + " with description: " + description + " is sent in UNDEFINED screen");
                }
            }
        }
    }

    public void finish(ObBamComponent component) {
        if (bamEnabled) {
            // A mismatch only logs a warning. The method goes on and closes whatever span dobSpan
            // currently holds.
            checkCorrectComponent(component.code());
            sourceID = EMPTY_CODE;
            sourceName = EMPTY_NAME;

            // Send Events and close it
            interactor.closeEvents(dobSpan);
            interactor.sendEvents();

            // Close component
            interactor.closeComponent(dobSpan);

            // Update current component
            updateToPreviousComponent();
        }
    }

    public void finish(ObScreen screen) {
        if (bamEnabled) {
            // Same mismatch handling as for components; only the screen span's events are closed
            // and sent.
            checkCorrectScreen(screen.code());
            screenID = EMPTY_CODE;
            screenName = EMPTY_NAME;

            // Send Events and close it
            interactor.closeEvents(screenSpan);
            interactor.sendEvents();
        }
    }

    /**
     * The recommended methods are public overloaded methods with enums as parameter,
     * in order to guarantee the correct identifiers and names chosen internally by us.
     * This method is kept for retrocompatibility purposes or for cases that
     * require custom identifiers/names.
     *
     * @param code code identifier of component or screen
     * @param name code description of component or screen
     */
    public void finish(Integer code, String name) {
        if (bamEnabled) {
            // Same ranges as start(Integer, String): in-range codes mirror the enum finish
            // methods, and anything else throws.
            if (code >= 21000 && code <= 29999) {

                checkCorrectComponent(code);
                sourceID = EMPTY_CODE;
                sourceName = EMPTY_NAME;

                // Send Events and close it
                interactor.closeEvents(dobSpan);
                interactor.sendEvents();

                // Close component
                interactor.closeComponent(dobSpan);

                // Update current component
                updateToPreviousComponent();

            } else if (code >= 41000 && code <= 49999) {
                checkCorrectScreen(code);
                screenID = EMPTY_CODE;
                screenName = EMPTY_NAME;

                // Send Events and close it
                interactor.closeEvents(screenSpan);
                interactor.sendEvents();
            } else {
                throw new BamOutOfRangeException();
            }
        }
    }

    /**
     * If the interactor reports no current component, sourceID and sourceName stay at their empty
     * values and dobSpan keeps the span just closed.
     */
    private void updateToPreviousComponent() {
        BAMComponent currentComponent = interactor.checkCurrentComponent();
        if (currentComponent != null) {
            dobSpan = currentComponent.getSpanID();
            sourceName = currentComponent.getSourceName();
            sourceID = currentComponent.getSourceID();
        }
    }

    /**
     * Used before opening a component, so that at most one component per sourceID is open in the
     * interactor.
     */
    private void checkIfComponentExists(int sourceID) {
        // Check component exist and close it
        BAMComponent component = interactor.getComponentBySourceId(sourceID);
        if (component != null) {
            interactor.closeEvents(component.getSpanID());
            interactor.sendEvents();
            interactor.closeComponent(component.getSpanID());
        }
    }

    /**
     * Components can be opened in cascade but must be closed in order
     */
    private boolean checkCorrectComponent(int sourceID) {
        // Compares only against the innermost open component. Per the note above, closing an outer
        // one while an inner one is open fails this check.
        if (this.sourceID != sourceID) {
            if (ObCore.INSTANCE.getDobLog() != null) {
                ObCore.INSTANCE.getDobLog()
                        .warning(TAG, "Close incorrect component");
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same check for screens
     */
    private boolean checkCorrectScreen(int screenID) {
        // The check is against the screen currently held in screenID.
        if (this.screenID != screenID) {
            if (ObCore.INSTANCE.getDobLog() != null) {
                ObCore.INSTANCE.getDobLog()
                        .warning(TAG, "Close incorrect component");
            }
            return false;
        } else {
            return true;
        }
    }

    private BAMEvent buildAtomicEvent(String parentSpan, String spanID, Integer sourceID, String sourceName, ObBamLevel level) {
        BAMEvent event = new BAMEvent();

        String dobID = ObCore.INSTANCE.getUserId();
        // Falls back to the user ID when no processID is set or it is empty.
        String processID = (this.processID != null && !this.processID.equals("")) ? this.processID : dobID;

        event.setProcessID(processID);
        event.setDobID(dobID);
        event.setSourceID(sourceID); //componentID
        event.setSourceName(sourceName); //componentName
        event.setScreenName(screenName);
        event.setScreenID(screenID);
        event.setParentSpan(parentSpan);
        event.setSpanID(spanID);
        event.setLevel(level.type());
        // Start and finish both get the same instant. generateStartEvent then clears the finish
        // date for start events.
        event.setStartDate(now());
        event.setFinishDate(now());

        return event;
    }

    private BAMEvent generateStartEvent(String parentSpan, String spanID, ObEvents event) {

        BAMEvent startEvent = buildAtomicEvent(parentSpan, spanID, sourceID, sourceName, event.level());

        // A null finish date leaves the start event open; the interactor's closeEvents is what
        // finishes it later.
        startEvent.setFinishDate(null);

        ObEventProperties traceProperties = new ObEventProperties();
        traceProperties.setEventID(event.code());
        traceProperties.setEventTypeID(event.eventType().code());
        traceProperties.setEventType(event.eventType().type());
        traceProperties.setEventName(event.type());
        // Only component starts pass a null parent. A screen started while dobSpan is still null
        // therefore also gets the component wording.
        if (parentSpan == null) {
            traceProperties.setDescription("COMPONENTE " + sourceName + " COMPLETADO");
        } else {
            traceProperties.setDescription("PANTALLA " + screenName + " TERMINADA");
        }
        traceProperties.setBlocker(event.blocker());

        startEvent.setTraceProperties(traceProperties);

        return startEvent;

    }

    private BAMEvent generateGenericEvent(ObEvents event, String description, boolean blocker) {

        // With a screen open, the event spans the screen and its parent is the component. Without
        // one, it spans the component with an empty parent.
        String spanID = screenSpan == null ? dobSpan : screenSpan;
        String parentSpan = screenSpan == null ? "" : dobSpan;
        BAMEvent genericEvent = buildAtomicEvent(parentSpan, spanID, sourceID, sourceName, event.level());

        ObEventProperties traceProperties = new ObEventProperties();
        traceProperties.setEventID(event.code());
        traceProperties.setEventTypeID(event.eventType().code());
        traceProperties.setEventType(event.eventType().type());
        traceProperties.setEventName(event.type());
        traceProperties.setDescription(description);
        traceProperties.setBlocker(blocker);

        genericEvent.setTraceProperties(traceProperties);

        return genericEvent;
    }

    private BAMEvent generateSDKDeviceInfoEvent() {

        // Device info gets its own random span, no parent, and the DEVICE source instead of the
        // current component.
        BAMEvent sdkEvent = buildAtomicEvent(null, UUID.randomUUID().toString(), ObBamComponent.DEVICE.code(), ObBamComponent.DEVICE.type(), ObBamLevel.INFO);

        ObDeviceProperties deviceProperties = new ObDeviceProperties();

        deviceProperties.setBrand(Build.BRAND);
        // Missing parts become empty strings: DEVICE "a" and MODEL "b" give "a b", and a null
        // DEVICE with MODEL "b" gives " b".
        deviceProperties.setModel((Build.DEVICE != null ? Build.DEVICE : "") + " " + (Build.MODEL != null ? Build.MODEL : ""));
        deviceProperties.setOsVersion("Android " + Build.VERSION.SDK_INT);
        deviceProperties.setScreenVRES(Resources.getSystem().getDisplayMetrics().heightPixels);
        deviceProperties.setScreenHRES(Resources.getSystem().getDisplayMetrics().widthPixels);
        deviceProperties.setCpu(Arrays.toString(Build.SUPPORTED_ABIS));
        deviceProperties.setCores(getNumberOfCores());

        ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);

        // Bytes to MiB: 4,294,967,296 / 1,048,576 = 4096.
        deviceProperties.setMemory(memInfo.totalMem / (1024 * 1024));

        sdkEvent.setDeviceProperties(deviceProperties);


        return sdkEvent;
    }

    private BAMEvent generateSDKConfigEvent(Context context) {

        // Built right after start assigns the new dobSpan, so the config event belongs to the SDK
        // component span.
        BAMEvent configEvent = buildAtomicEvent(null, dobSpan, this.sourceID, sourceName, ObBamLevel.INFO);

        ObConfigurationProperties configProperties = new ObConfigurationProperties();
        configProperties.setType("android");
        configProperties.setVersion(OBConfig.INSTANCE.getVersion());
        // With no workflow the mode is "free" and the step list stays empty.
        configProperties.setMode(ObCore.INSTANCE.getWorkflow() == null ? "free" : "workflow");
        ArrayList<String> steps = ObCore.INSTANCE.getWorkflow() == null ? new ArrayList<>() : getStepsFromWorkflow();
        configProperties.setSteps(steps);
        configProperties.setEnvironment(getEnvironmentByCode());
        // Always reported as true, whatever the configuration.
        configProperties.setManualCapture(true);
        configProperties.setCancellation(OBConfig.INSTANCE.getNavigationBarBackButtonShow());
        configProperties.setShowDniGuide(OBConfig.INSTANCE.getVideoSelfieShowDNI());
        configProperties.setShowFacialCenterMessages(OBConfig.INSTANCE.getVideoSelfieMessages());
        configProperties.setUploadAndCheck(OBConfig.INSTANCE.getUploadAndCheck());
        configProperties.setUploadAndCheckIdentifiers(ObCore.INSTANCE.getIdentifiers());

        configEvent.setConfigProperties(configProperties);

        return configEvent;
    }

    private String getEnvironmentByCode() {

        // Any environment not listed, including null-free unlisted values, maps to "DES".
        switch (OBConfig.INSTANCE.getEnvironment()) {
            case PRE:
                return "PRE";

            case API:
                return "API";

            case PRO:
                return "PRO";

            case CUSTOM:
                return "CUSTOM";

            default:
                return "DES";
        }
    }

    private ArrayList<String> getStepsFromWorkflow() {

        ArrayList<String> steps = new ArrayList<>();
        // Step names keep the workflow's order.
        for (ObStep step : ObCore.INSTANCE.getWorkflow().getSteps()) {
            steps.add(step.getObStepType().getStepName());
        }

        return steps;
    }

    /**
     * Milliseconds since the Unix epoch.
     */
    private long now() {
        return new Date().getTime();
    }

    private Integer getNumberOfCores() {
        // Number of processors currently available to the JVM, which can be below the physical
        // core count.
        return Runtime.getRuntime().availableProcessors();
    }

}
