package com.dortevik.revelocksdklib.services;

/**
 * Lifecycle state of a component.
 */
public enum ServiceState {
    /**
     * Declaration order fixes ordinals: STARTING 0, RUNNING 1, STOPPED 2.
     */
    STARTING,
    RUNNING,
    STOPPED
}
