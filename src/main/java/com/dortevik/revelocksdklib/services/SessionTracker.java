package com.dortevik.revelocksdklib.services;

import android.content.Context;

import com.dortevik.revelocksdklib.models.RecordBuilder;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

/**
 * Stores start/stop session boundary events.
 */
@Injectable
public class SessionTracker {
    /**
     * Static, so the most recently constructed tracker decides which context may log.
     */
    public static int contextHash;
    /**
     * Static and shared by all instances; reset() on any instance clears it for all.
     */
    public static final RecordBuilder data = new RecordBuilder();

    @Inject
    public SessionTracker(Context context) {
        contextHash = context.hashCode();
    }

    /**
     * Returns aggregated session record data.
     *
     * @return session record builder
     */
    public RecordBuilder getData() {
        return data;
    }

    /**
     * Clears the session tracker state.
     */
    public void reset() {
        RecordBuilder current = data;
        current.values.clear();
        current.clear();
    }

    /**
     * Records a session start event.
     *
     * @param context context used to validate caller identity
     */
    public void logStart(Context context) {
        // Calls from any other context are silently ignored.
        if (context.hashCode() != contextHash) { return; }
        RecordBuilder r = new RecordBuilder();

        Long timeStamp = ServerTime.computeCorrectedTime();
        r.values.add(timeStamp);
        // Sizes passed are 8 for the timestamp and 4 for the action code.
        r.addByteSize(timeStamp, 8);

        // Action 0 marks a start; logStop records 1.
        Integer action = 0;
        r.values.add(action);
        r.addByteSize(action, 4);

        data.addRecord(r);
    }

    /**
     * Records a session stop event.
     *
     * @param context context used to validate caller identity
     */
    public void logStop(Context context) {
        if (context.hashCode() != contextHash) { return; }
        RecordBuilder r = new RecordBuilder();

        Long timeStamp = ServerTime.computeCorrectedTime();
        r.values.add(timeStamp);
        r.addByteSize(timeStamp, 8);

        Integer action = 1;
        r.values.add(action);
        r.addByteSize(action, 4);

        data.addRecord(r);
    }
}
