package com.dortevik.revelocksdklib.utils;

import android.view.MotionEvent;

/** Tells genuine touches from those that reach a window through an overlay. */
public interface TouchDetector {
    boolean handleTouch(MotionEvent event);

    boolean check();
}
