/*
 * Provides a factory that returns a new event holding exactly one row: the id placeholder, the
 * timestamp, then the rooted and emulator flags.
 */
package com.dortevik.revelocksdklib.models;

public class IntegrityEvent extends TimedEvent {

    public static IntegrityEvent create(
            Long timestamp,
            boolean isRooted,
            boolean isEmulator
    ) {

        IntegrityEvent e = new IntegrityEvent();
        RecordBuilder rb = new RecordBuilder();
        Integer placeholder = -1;
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        rb.values.add(timestamp);
        rb.addSize(timestamp, 8);
        // The primitive flags are boxed so that the same Boolean object goes to both values and
        // addSize, with width 1.
        Boolean rooted = isRooted;
        rb.values.add(rooted);
        rb.addSize(rooted, 1);
        Boolean emulator = isEmulator;
        rb.values.add(emulator);
        rb.addSize(emulator, 1);

        e.addRecord(rb);
        return e;
    }

    public IntegrityEvent() {
        super("mobileIntegrity",  "id",  "timestamp", "isRooted", "isEmulator");
    }
}
