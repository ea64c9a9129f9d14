/*
 * Builds a single login-biometrics row from two optional input events, one for the user-id field
 * and one for the password field. create reads each TouchEvent into local fields and turns its
 * touch points into a nested keystroke record through buildKeyEntries. It then appends everything
 * in the constructor's column order and adds the row to a fresh event. Only the password label
 * goes through Encoder.hash.
 */
package com.dortevik.revelocksdklib.models;

import com.dortevik.revelocksdklib.models.internal.TouchEvent;
import com.dortevik.revelocksdklib.models.internal.TouchRecord;
import com.dortevik.revelocksdklib.services.Encoder;

import java.util.List;

public class BiometricsLoginEvent extends BaseModel {

    public static BiometricsLoginEvent create(
            Long timestamp,
            String device,
            String deviceOs,
            TouchEvent uidEvent,
            TouchEvent passEvent
    ) {

        // The fields start as null, so a missing uidEvent still produces a full row with the same
        // column positions.
        Integer uidLength = null;
        String uidHash = null;
        Long uidDuration = null;
        String uidOrientation = null;
        Boolean uidPasted = null;
        Boolean uidAutocomplete = null;
        RecordBuilder uidFeatures = null;

        if (uidEvent != null) {
            // The TouchEvent accessors map onto columns by position: type to length, label to
            // hash, timestamp to duration, hint to orientation, consumed to pasted and active to
            // autocomplete.
            uidLength = uidEvent.getType();
            uidHash = uidEvent.getLabel();
            uidDuration = uidEvent.getTimestamp();
            uidOrientation = uidEvent.getHint();
            uidPasted = uidEvent.isConsumed();
            uidAutocomplete = uidEvent.isActive();
            uidFeatures = buildKeyEntries(uidEvent.getPoints());
        }

        Integer passLength = null;
        String passHash = null;
        Long passDuration = null;
        String passOrientation = null;
        Boolean passPasted = null;
        Boolean passAutocomplete = null;
        RecordBuilder passFeatures = null;

        if (passEvent != null) {
            passLength = passEvent.getType();
            // A null label becomes an empty string first, so Encoder.hash never receives null from
            // here.
            passHash = Encoder.hash(passEvent.getLabel() != null ? passEvent.getLabel() : "");
            passDuration = passEvent.getTimestamp();
            passOrientation = passEvent.getHint();
            passPasted = passEvent.isConsumed();
            passAutocomplete = passEvent.isActive();
            passFeatures = buildKeyEntries(passEvent.getPoints());
        }


        BiometricsLoginEvent e = new BiometricsLoginEvent();
        RecordBuilder rb = new RecordBuilder();
        Integer placeholder = -1;
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        rb.values.add(timestamp);
        rb.addSize(timestamp, 8);
        rb = rb.addString(device)
                .addString(deviceOs);
        // Widths are 4 for the Integer length, 8 for the Long duration and 1 for each Boolean.
        // addSize is called even when the value is null.
        rb.values.add(uidLength);
        rb.addSize(uidLength, 4);
        rb = rb.addString(uidHash);
        rb.values.add(uidDuration);
        rb.addSize(uidDuration, 8);
        rb = rb.addString(uidOrientation);
        rb.values.add(uidPasted);
        rb.addSize(uidPasted, 1);
        rb = rb.addRecord(uidFeatures);
        rb.values.add(passLength);
        rb.addSize(passLength, 4);
        rb = rb.addString(passHash);
        rb.values.add(passDuration);
        rb.addSize(passDuration, 8);
        rb = rb.addString(passOrientation);
        rb.values.add(passPasted);
        rb.addSize(passPasted, 1);
        rb = rb.addRecord(passFeatures);
        // The two autocomplete flags come after both keystroke records, matching their place at
        // the end of the column list.
        rb.values.add(uidAutocomplete);
        rb.addSize(uidAutocomplete, 1);
        rb.values.add(passAutocomplete);
        rb.addSize(passAutocomplete, 1);

        e.addRecord(rb);
        return e;
    }

    public BiometricsLoginEvent() {
        super(
                // name of event
                "mobileBiometricsLogin",
                // list of columns
                "id",
                "timestamp",
                "device",
                "deviceOs",
                "uidLength",
                "uidHash",
                "uidDuration",
                "uidOrientation",
                "uidPasted",
                "uidKeystrokes",
                "passLength",
                "passHash",
                "passDuration",
                "passOrientation",
                "passPasted",
                "passKeystrokes",
                "uidAutocomplete",
                "passAutocomplete");
    }

    /**
     * Each touch becomes one nested entry: the action text, downTime and eventTime (width 8 each),
     * pressure (width 4), and then the names of currentPoint and endPoint. touches must be
     * non-null for the loop.
     */
    private static RecordBuilder buildKeyEntries(List<TouchRecord> touches) {
        RecordBuilder b = new RecordBuilder();
        for (TouchRecord t : touches) {
            RecordBuilder entry = new RecordBuilder()
                    .addString(t.action.toString());
            Long downTime = t.downTime;
            entry.values.add(downTime);
            entry.addSize(downTime, 8);
            Long eventTime = t.eventTime;
            entry.values.add(eventTime);
            entry.addSize(eventTime, 8);
            Float pressure = t.pressure;
            entry.values.add(pressure);
            entry.addSize(pressure, 4);
            b.addRecord(
                    entry
                            .addString(t.currentPoint.getName())
                            .addString(t.endPoint.getName())
            );
        }
        return b;
    }
}
