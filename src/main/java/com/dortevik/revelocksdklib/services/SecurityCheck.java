/*
 * Contract for a check that reports through isTriggered whether it fires.
 */
package com.dortevik.revelocksdklib.services;

public interface SecurityCheck {
    boolean isTriggered();
}
