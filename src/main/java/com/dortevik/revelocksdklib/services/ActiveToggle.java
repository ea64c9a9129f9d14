package com.dortevik.revelocksdklib.services;

/** A countermeasure that is switched on and off for the current session. */
public interface ActiveToggle {
    void enable();

    void disable();

    boolean isActive();
}
