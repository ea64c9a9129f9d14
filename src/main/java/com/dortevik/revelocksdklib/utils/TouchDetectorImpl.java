package com.dortevik.revelocksdklib.utils;

import android.content.Context;
import android.view.MotionEvent;

/**
 * A touch counts when no other window obscures the one it lands on; check() reports whether the
 * last touch did.
 */
public class TouchDetectorImpl implements TouchDetector {
    public boolean lastTouchClear = true;

    public TouchDetectorImpl(Context context) {
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        lastTouchClear = (event.getFlags() & MotionEvent.FLAG_WINDOW_IS_OBSCURED) == 0;
        return lastTouchClear;
    }

    @Override
    public boolean check() {
        return lastTouchClear;
    }
}
