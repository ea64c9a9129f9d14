package com.dortevik.revelocksdklib.services;

import android.view.MotionEvent;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Hands every touch the SDK receives to the collectors that listen for touches. */
public final class GlobalTouchService {
    public static final Set<TouchListener> listeners = new CopyOnWriteArraySet<>();

    public interface TouchListener {
        void onTouchEvent(MotionEvent event);
    }

    public static void addListener(TouchListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(TouchListener listener) {
        listeners.remove(listener);
    }

    public static void dispatch(MotionEvent event) {
        for (TouchListener listener : listeners) listener.onTouchEvent(event);
    }
}
