/*
 * Buffers analytics events by name in a static map shared by every instance, and ships them in
 * batches to a configured endpoint. Incoming events pass an optional filter, then either start a
 * new entry or merge into the entry already stored under that name, and listed sensor events are
 * trimmed after merging. A send happens when the buffer grows past a size limit, on a session-end
 * event, when the keep-alive timer fires, or on the periodic task started by startSending. Each
 * send needs the configuration to report ready. It may add a keep-alive snapshot and may split
 * control-flow data off to a separate endpoint, then posts the remaining events and clears the
 * map.
 */
package com.dortevik.revelocksdklib.services;

import com.dortevik.revelocksdklib.SdkDebugValues;
import com.dortevik.revelocksdklib.models.BaseModel;
import com.dortevik.revelocksdklib.models.EventEnvelope;
import com.dortevik.revelocksdklib.utils.DebugLog;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@Injectable
public class EventSender {

    public static final long RETRY_DELAY_MS = 1000;
    /**
     * Row cap applied to listed sensor events after a merge; isHighVolume also uses it as its
     * threshold.
     */
    public static final int MAX_PARAMS = 40;
    /**
     * Event names whose merged rows are cut back to MAX_PARAMS.
     */
    public static final Set highVolumeEvents = new HashSet<>(Arrays.asList(
            "mobileAccelerometer", "mobileGyroscope", "mobileLight", "mobileOrientation",
            "mobileProximity", "mobileTouches", "mobileScreenOrientation", "mobileSlides"));
    /**
     * Static batch number stamped on each envelope and then post-incremented, so it keeps counting
     * across instances until resetCounters runs.
     */
    public static int requestCounter = 0;
    /**
     * Running value passed through each event's assignIds in buildRequest; the returned value
     * becomes the starting point for the next event and the next batch.
     */
    public static int sizeAccumulator = 0;
    public final ConfigState eventBuffer;
    public final ReportSender requestSender;
    public final DeviceInfo deviceIdProvider;
    public final ServerTime appInfoProvider;
    public final SessionTimeoutManager consentProvider;
    public final SdkDebugValues debugValues;
    public final RemoteConfigService config;
    public final KeepAliveTimer lifecycleHooks;
    public final TaskExecutor executor;
    public final ConnectivityChecker eventStore;
    public final DebugLog logger;
    public Runnable sendTask;
    /**
     * Pending events keyed by name, one model per name. It is static, so all instances share one
     * buffer, created by the first constructor or by resetCounters.
     */
    public static Map eventMap;
    public EventFilter eventFilter;
    /**
     * Read by the periodic send task to decide whether to post itself again.
     */
    public boolean stopped = false;

    /**
     * Stores the event unless the filter rejects it, then forces a send when the summed size
     * passes 100000 or the event is the session end. Any exception, including one from the send,
     * is swallowed, so callers never see a failure.
     */
    public synchronized void addEvent(BaseModel event) {
        try {
            if (eventFilter != null && !eventFilter.accept(event)) {
                // Rejected by the filter: dropped.
            } else {
                storeEvent(event);
                int totalItems = countEventItems();
                // Example: with a buffered total of 99,990, an event that raises it to 100,010
                // triggers an immediate send.
                if (totalItems > 100000|| Objects.equals(event.getName(), "mobileSessionEnd")) {
                    sendPendingData(true);
                }
            }
        } catch (Exception exception) {
        }
    }

    /**
     * The first model seen for a name becomes the buffer entry. Later models with that name are
     * merged into it rather than replacing it.
     */
    public final void storeEvent(BaseModel eventToStore) {
        if (eventMap.get(eventToStore.getName()) == null) {
            eventMap.put(eventToStore.getName(), eventToStore);
        } else {
            mergeEvent(eventToStore);
        }
    }

    /**
     * Folds the incoming data into the stored model with mergeFrom; the incoming object itself is
     * not kept. A listed sensor event left with more than MAX_PARAMS rows is trimmed with
     * keepLastRows.
     */
    public final void mergeEvent(BaseModel incomingEvent) {
        BaseModel existingEvent = (BaseModel) eventMap.get(incomingEvent.getName());
        if (existingEvent != null) {
            existingEvent.mergeFrom(incomingEvent);
            if (isHighVolume(existingEvent)) {
                existingEvent.keepLastRows(MAX_PARAMS);
            }
        }
    }

    /**
     * Sends the whole buffer as one envelope when the configuration is ready and the map is not
     * empty. handleControlFlow runs first, so control-flow data bound for another endpoint is
     * removed before the batch is built. The map is cleared right after the send call, without
     * waiting for the response, and also on any exception.
     */
    public final synchronized void flushEvents() {
        try {
            if (eventBuffer.isReady()) {
                if (!eventMap.isEmpty()) {
                    boolean isDefaultConfig = handleControlFlow();
                    // The values are copied into a list because the map is cleared before the
                    // response arrives.
                    List events = new ArrayList(eventMap.values());
                    EventEnvelope request = buildRequest(events);
                    // The callback marks session data true on any 2xx and false on status 0, and
                    // records nothing for other codes. Control-flow status follows only when
                    // handleControlFlow returned true, and sent names are recorded only on
                    // success.
                    requestSender.send(config.getEndpoint(), request, (response) -> {
                        int code = response.getStatusCode();
                        logger.debug("Request completed: [%d]", code);
                        if (code >= 200 && code <= 299) {
                            eventStore.updateSessionData(config.getEndpoint(), true);
                            if (isDefaultConfig)
                                eventStore.updateSessionControlFlow(config.getEndpoint(), true);
                            updateSentEvents(request);
                        } else if (code == 0) {
                            if (isDefaultConfig)
                                eventStore.updateSessionControlFlow(config.getEndpoint(), false);
                            eventStore.updateSessionData(config.getEndpoint(), false);
                        }
                    });
                    eventMap.clear();
                }
            }

        } catch (Exception exception) {
            eventMap.clear();
        }
    }

    /**
     * Adds a keep-alive snapshot when the configuration is ready and the keep-alive timer says one
     * is due, given the timeout state and the caller's session flag. It calls storeEvent directly,
     * so the filter and the size check in addEvent are skipped.
     */
    public final void sendWithConsent(Boolean isCurrentSessionActive) {
        if (eventBuffer.isReady()) {
            boolean timeoutActive = consentProvider.isTimeoutActive();
            if (lifecycleHooks.shouldSendKeepAliveEvent(timeoutActive, isCurrentSessionActive)) {
                BaseModel keepAliveEvent = lifecycleHooks.createSnapshot();
                this.storeEvent(keepAliveEvent);
            }
        }
    }

    public void clearEvents() {
        eventMap.clear();
    }

    /**
     * Sums getTotalSize over the buffered models; an empty map yields 0.
     */
    public int countEventItems() {
        int total = 0;
        for (BaseModel event : (Collection<BaseModel>) eventMap.values()) {
            total += event.getTotalSize();
        }
        return total;
    }

    /**
     * True only for a listed name whose rows already exceed MAX_PARAMS: 40 rows are left as they
     * are, while 41 are trimmed.
     */
    public final boolean isHighVolume(BaseModel event) {
        String name = event.getName();
        return event.getRows().size() > MAX_PARAMS && highVolumeEvents.contains(name);
    }

    /**
     * Shared entry point for every send. If the configuration is not ready it only logs and
     * returns, leaving the buffer untouched. Otherwise it adds a keep-alive if one is due and then
     * flushes. The flag is passed on as the current-session flag for the keep-alive decision.
     */
    public final synchronized void sendPendingData(Boolean consentStatus) {
        boolean ready = eventBuffer.isReady();
        logger.debug("Has all required fields?: %s", ready ? "YES" : "NO");
        if (!ready) {
            logger.debug("CustomerId:%s, UserId:%s, SessionId:%s, Position:%s",
                    eventBuffer.getSessionId(),
                    eventBuffer.getUserId(),
                    eventBuffer.getAppId(),
                    eventBuffer.getToken()
            );
            return;
        }
        sendWithConsent(consentStatus);
        this.flushEvents();
    }

    public final boolean hasRequiredFields() {
        return eventBuffer.isReady();
    }

    /**
     * Builds an envelope from the given models. Ids are assigned through the shared accumulator in
     * list order, the identifiers and corrected time are filled in, and each event's JSON is
     * placed under its name.
     */
    public final EventEnvelope buildRequest(List events) {
        for (Object e : events) {
            BaseModel event = (BaseModel) e;
            sizeAccumulator = event.assignIds(sizeAccumulator);
            // In verbose mode, logs the keep-alive time read from the second column of its first
            // row.
            if (DebugLog.isVerbose()) {
                if (event.getName().equals("keepAlive")) {
                    logger.debug("KeepAlive timestamp: %s",
                            new Date((long) ((List) event.getRows().get(0)).get(1)));
                }
            }
        }
        EventEnvelope request = new EventEnvelope();
        // Post-increment: the first batch gets 0 and leaves the counter at 1.
        request.batchId = requestCounter++;
        request.session = eventBuffer.getAppId();
        request.user = eventBuffer.getUserId();
        request.company = eventBuffer.getSessionId();
        request.device = deviceIdProvider.getAndroidId();
        request.timestamp = appInfoProvider.getCorrectedTime();
        request.contractVersion = 1;
        request.collectorVersion = "6.27.2";

        JSONObject eventsByName = new JSONObject();
        // A JSON failure stops filling at that event, and the envelope is still returned with
        // whatever names were already added.
        try {
            for (Object event1 : events) {

                BaseModel event = (BaseModel) event1;
                eventsByName.put(event.getName(), event.toJson());
            }
        } catch (JSONException ignored) {
        }
        request.events = eventsByName;
        return request;
    }

    /**
     * Records every event name in a successfully sent envelope in the debug values.
     */
    public final void updateSentEvents(EventEnvelope sentRequest) {
        Iterator<String> keys = sentRequest.events.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            debugValues.updateEventSent(key);
        }
    }

    /**
     * Registers sendPendingData as the keep-alive timer's end action, so timer expiry triggers a
     * full send. The shared map is created only if no earlier instance or resetCounters has
     * already made it.
     */
    @Inject
    public EventSender(
            TaskExecutor executor,
            ConfigState eventBuffer,
            ReportSender requestSender,
            DeviceInfo deviceIdProvider,
            ServerTime appInfoProvider,
            SdkDebugValues debugValues,
            RemoteConfigService endpointProvider,
            KeepAliveTimer lifecycleHooks,
            ConnectivityChecker eventStore,
            SessionTimeoutManager consentProvider
    ) {
        this.eventBuffer = eventBuffer;
        this.requestSender = requestSender;
        this.deviceIdProvider = deviceIdProvider;
        this.executor = executor;
        this.appInfoProvider = appInfoProvider;
        this.debugValues = debugValues;
        this.config = endpointProvider;
        this.lifecycleHooks = lifecycleHooks;
        this.lifecycleHooks.setEndOfTimerAction(() -> {
            sendPendingData(true);
            return null;
        });
        this.eventStore = eventStore;
        this.consentProvider = consentProvider;
        this.logger = new DebugLog(this);
        if (eventMap == null) {
            eventMap = new HashMap();
        }
    }

    /**
     * Resets the batch number and id accumulator to 0 and empties or creates the shared buffer,
     * which affects every instance.
     */
    public static void resetCounters() {
        requestCounter = 0;
        sizeAccumulator = 0;
        if (eventMap != null) {
            eventMap.clear();
        } else {
            eventMap = new HashMap();
        }

    }

    /**
     * A null filter lets every event through.
     */
    public void setEventFilter(EventFilter filter) {
        this.eventFilter = filter;
    }

    public int getTotalBytes() {
        return sizeAccumulator;
    }

    public int getRequestId() {
        return requestCounter;
    }

    public Map getEventMap() {
        return eventMap;
    }

    public interface EventFilter {
        boolean accept(BaseModel event);
    }

    /**
     * When defaultKey is set and is not "default", "mobileControlFlow" is removed and sent to
     * defaultKey together with "mbEnv" when that is buffered; "mbEnv" also stays in the main
     * batch. Returns true only when defaultKey is "default" and control flow is still buffered,
     * telling the caller to record control-flow status for the main endpoint.
     */
    public final boolean handleControlFlow() {
        boolean isDefaultConfig = false;
        if (RemoteConfigService.defaultKey != null && !RemoteConfigService.defaultKey.equals("default")) {
            if (eventMap.containsKey("mobileControlFlow")) {
                BaseModel controlFlow = (BaseModel) eventMap.remove("mobileControlFlow");
                BaseModel mbEnv = (BaseModel) eventMap.get("mbEnv");
                List events = new ArrayList();
                events.add(controlFlow);
                if (mbEnv != null) events.add(mbEnv);
                // Goes through the same buildRequest as the main batch, so this envelope also uses
                // up a batch number and advances the id accumulator.
                EventEnvelope request = buildRequest(events);
                requestSender.send(RemoteConfigService.defaultKey, request, (response) -> {
                    int code = response.getStatusCode();
                    logger.debug("Request completed: [%d]", code);
                    if (code >= 200 && code <= 299) {
                        eventStore.updateSessionControlFlow(RemoteConfigService.defaultKey, true);
                        updateSentEvents(request);
                    } else if (code == 0) {
                        eventStore.updateSessionControlFlow(RemoteConfigService.defaultKey, false);
                    }
                });
            }
        }
        if (eventMap.containsKey("mobileControlFlow") && RemoteConfigService.defaultKey != null && RemoteConfigService.defaultKey.equals("default")) {
            isDefaultConfig = true;
        }
        return isDefaultConfig;
    }

    /**
     * Posts a task that runs once per configured interval. Each run sends with a flag telling
     * whether anything was buffered, then posts itself again unless stopSending was called.
     */
    public void startSending() {
        logger.debug("Data Send service started");
        stopped = false;
        sendTask = new Runnable() {
            @Override
            public void run() {
                logger.debug("Preparing send task");
                boolean mDataCollected = !eventMap.isEmpty();
                sendPendingData(mDataCollected);
                if (!stopped) {
                    // The interval is read on every run, so a changed configuration applies from
                    // the next post.
                    executor.getHandler().postDelayed(sendTask, config.getConfigIntervalMs());
                }
            }
        };
        executor.getHandler().postDelayed(sendTask, config.getConfigIntervalMs());
    }

    /**
     * Only stops future reposts; a run that is already posted still executes once and then ends
     * the chain.
     */
    public void stopSending() {
        stopped = true;
        logger.debug("Data Send service stopped");
    }
}
