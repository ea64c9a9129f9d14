/*
 * Builds one battery row per addSample call, appending values in column order: id placeholder,
 * timestamp, level, health, status, voltage, temperature and technology.
 */
package com.dortevik.revelocksdklib.models;

public class BatteryEvent extends BaseModel {

    public BatteryEvent() {
        super("mobileBattery","id", "timestamp", "level", "health", "status", "voltage", "temperature", "technology");
    }

    public void addSample(Long timestamp, Float level, String health, String status, Integer voltage, Float temperature, String technology){
        RecordBuilder rb = new RecordBuilder();
        Integer placeholder = -1;
        // -1 fills the id column. Each fixed-width value is followed by addSize with its width: 4
        // for Integer and Float, 8 for the Long timestamp.
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        rb.values.add(timestamp);
        rb.addSize(timestamp, 8);
        rb.values.add(level);
        rb.addSize(level, 4);
        rb = rb.addString(health).addString(status);
        rb.values.add(voltage);
        rb.addSize(voltage, 4);
        rb.values.add(temperature);
        rb.addSize(temperature, 4);
        rb = rb.addString(technology);
        addRecord(rb);
    }
}
