/*
 * Callback the MRZ overlay view uses to request camera autofocus.
 */
package com.zenmeto.onboarding.mrz.interactors;

public interface OverlayListener {
    void triggerAutoFocus();
}
