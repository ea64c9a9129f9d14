/*
 * Lifecycle contract for a monitor that can be toggled, accepts SecurityCheck listeners and
 * returns its findings as a RecordBuilder.
 */
package com.dortevik.revelocksdklib.services;

import com.dortevik.revelocksdklib.models.RecordBuilder;

public interface ThreatMonitor extends Lifecycle2 {
    void setEnabled(boolean enabled);

    void addListener(SecurityCheck listener);

    RecordBuilder getReport();

    boolean isEnabled();

    @Override
    boolean start();

    @Override
    boolean stop();
}
