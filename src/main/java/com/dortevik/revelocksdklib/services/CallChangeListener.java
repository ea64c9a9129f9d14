package com.dortevik.revelocksdklib.services;

/** Told when the call state changes. */
public interface CallChangeListener {
    void onCallChanged();
}
