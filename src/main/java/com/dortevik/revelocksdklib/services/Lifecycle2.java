package com.dortevik.revelocksdklib.services;

/**
 * Minimal lifecycle contract for runtime components that can be started or stopped.
 */
public interface Lifecycle2 {
    /**
     * Starts the component.
     *
     * @return {@code true} when startup succeeded
     */
    boolean start();

    /**
     * Stops the component.
     *
     * @return {@code true} when shutdown succeeded
     */
    boolean stop();
}
