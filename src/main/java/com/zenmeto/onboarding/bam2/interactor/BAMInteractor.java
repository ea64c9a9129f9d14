/*
 * Stores BAM components and events in a local database through BAMDBHelper and uploads pending
 * events in batches. addEvent saves an event as READY when it has a positive finish date and as
 * UNCOMPLETE otherwise, and closeEvents later stamps the open ones of a span as READY. sendEvents
 * reads the events to send, marks them SEND, packs them into one BAMRequest and runs
 * BAMRequestOperation on the thread pool with this object as callback; onSendEventError puts that
 * request's events back to PENDING. A change to CONNECTED triggers another sendEvents, and
 * sentEvents is shared by those calls and the callbacks under a lock on the map.
 */
package com.zenmeto.onboarding.bam2.interactor;

import android.content.Context;
import android.os.AsyncTask;

import com.zenmeto.onboarding.ObCore;
import com.zenmeto.onboarding.bam2.BAMVIP;
import com.zenmeto.onboarding.bam2.entity.BAMComponent;
import com.zenmeto.onboarding.bam2.entity.BAMComponentDB;
import com.zenmeto.onboarding.bam2.entity.BAMEvent;
import com.zenmeto.onboarding.bam2.entity.BAMEventDB;
import com.zenmeto.onboarding.bam2.entity.BAMRequest;
import com.zenmeto.onboarding.bam2.entity.enums.ObEventState;
import com.zenmeto.onboarding.bam2.interactor.database.BAMDBHelper;
import com.zenmeto.onboarding.bam2.interactor.network.NetworkChangeListener;
import com.zenmeto.onboarding.bam2.interactor.network.NetworkManager;
import com.zenmeto.onboarding.bam2.interactor.network.NetworkState;
import com.zenmeto.onboarding.bam2.interactor.operations.BAMRequestOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

public class BAMInteractor implements BAMVIP.Interactor, BAMVIP.Interactor.OnFinish, NetworkChangeListener {

    private static final String TAG = "BAMInteractor";

    private boolean bamEnabled = true;

    private Context context;

    private BAMDBHelper bamdbHelper;
    private NetworkManager manager;

    private BAMDataConexion dataConexion;

    /**
     * Links each in-flight request to the rows it carries; the successful path never removes its
     * entry, so the weak keys let it go once the request is no longer referenced.
     */
    private final Map<BAMRequest, ArrayList<BAMEventDB>> sentEvents = new WeakHashMap<>();

    public BAMInteractor(Context context, BAMDataConexion dataConexion) {
        this.context = context;
        this.bamdbHelper = new BAMDBHelper(context);
        this.manager = new NetworkManager(this);
        // The manager receives this object as listener, so connectivity changes can start uploads
        // as soon as construction begins.
        manager.start(context);
        this.dataConexion = dataConexion;

    }


    @Override
    public BAMComponent checkCurrentComponent() {
        // Returns null when no component row is stored.
        BAMComponentDB currentComponent = bamdbHelper.getLastComponent();
        if (currentComponent != null) {
            return new BAMComponent(currentComponent);
        }

        return null;
    }


    @Override
    public void addComponent(int sourceId, String compoenntName, String sourceSpanID) {
        bamdbHelper.insertComponent(sourceId, compoenntName, sourceSpanID, new Date().getTime());
    }

    @Override
    public BAMComponent getComponentBySpanID(String spanID) {
        BAMComponentDB componentDB = bamdbHelper.getComponentBySpanID(spanID);
        if (componentDB != null) {
            return new BAMComponent(componentDB);
        }
        return null;
    }

    @Override
    public BAMComponent getComponentBySourceId(int sourceId) {
        BAMComponentDB componentDB = bamdbHelper.getComponentBySourceID(sourceId);
        if (componentDB != null) {
            return new BAMComponent(componentDB);
        }
        return null;
    }


    @Override
    public void addEvent(BAMEvent bamEvent) {
        ObEventState obEventState = ObEventState.UNCOMPLETE;
        // A finish date of 0 counts as unfinished, the same as null.
        if (bamEvent.getFinishDate() != null && bamEvent.getFinishDate() > 0) {
            obEventState = ObEventState.READY;
        }
        bamdbHelper.insertEvent(bamEvent, obEventState);
    }

    @Override
    public void closeEvents(String sourceSpanID) {
        ArrayList<BAMEventDB> events = bamdbHelper.getEventsBySpanID(sourceSpanID);

        // Close every event of the span that has no finish date yet
        for (BAMEventDB e : events) {
            // Events already closed keep their finish date, so calling this twice for a span does
            // not restamp them.
            if (e.getFinishDate() == null || e.getFinishDate() <= 0) {
                e.setFinishDate(new Date().getTime());
                e.setState(ObEventState.READY.code());

                bamdbHelper.updateEvent(e);
            }
        }

    }

    @Override
    public void closeComponent(String spanID) {
        // Closing removes the component row outright, so later lookups by this span ID return
        // null.
        bamdbHelper.deleteComponentBySpanID(spanID);
    }

    @Override
    public void sendEvents() {
        if (bamdbHelper != null) {
            ArrayList<BAMEventDB> events = bamdbHelper.getEventsToSend();
            // An empty result sends nothing and adds no map entry.
            if (events.size() > 0) {
                BAMRequest request = new BAMRequest();
                for (BAMEventDB event : events) {
                    // Events are set to SEND and saved before the request is dispatched.
                    // onSendEventError finds them again through the request they were sent in.
                    event.setState(ObEventState.SEND.code());
                    bamdbHelper.updateEvent(event);
                    BAMEvent requestEvent = new BAMEvent(event);
                    request.getBam().add(requestEvent);
                }
                // The error callback may run on another thread, so both sides lock the map.
                synchronized (sentEvents) {
                    sentEvents.put(request, events);
                }
                // Asynchronous: sendEvents returns before the upload finishes and the outcome
                // arrives through the callbacks.
                new BAMRequestOperation(request, this, dataConexion).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @Override
    public void onSendEventOk() {
        if (ObCore.INSTANCE.getDobLog() != null) {
            ObCore.INSTANCE.getDobLog().info(TAG, "BAM2 events send OK");
        }

    }

    @Override
    public void onSendEventError(BAMRequest request) {
        // Put the events that failed to be sent back as pending
        ArrayList<BAMEventDB> events;
        synchronized (sentEvents) {
            // Removing the entry makes a second error report for the same request return early and
            // leave the rows unchanged.
            events = sentEvents.remove(request);
        }
        if (events == null) {
            return;
        }
        // Selection is by the given request. Only the events sent in it go back to PENDING.
        for (BAMEventDB event : events) {
            event.setState(ObEventState.PENDING.code());
            bamdbHelper.updateEvent(event);
        }
    }

    @Override
    public void onNetWorkChange(NetworkState state) {
        // Other states are ignored; pending rows wait for the next connection or an explicit
        // sendEvents call.
        if (state == NetworkState.CONNECTED) {
            sendEvents();
        }
    }
}
