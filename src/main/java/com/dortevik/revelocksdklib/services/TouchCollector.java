package com.dortevik.revelocksdklib.services;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import com.dortevik.revelocksdklib.models.RecordBuilder;
import com.dortevik.revelocksdklib.models.SlidesEvent;
import com.dortevik.revelocksdklib.models.TouchesEvent;
import com.dortevik.revelocksdklib.utils.DeviceInfo;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

@Injectable
public class TouchCollector {
    public static class TouchEvent {
        public long downTime;
        public float orientation;
        public float pressure;
        public float size;
        public long timestamp;
        public String toolType;
        public float x;
        public float y;
    }

    public TouchMonitor delegate;
    public TouchEvent currentTouch;
    public final EventSender eventSender;
    public TickListener listener;
    public ConfigState session;
    public RemoteConfigService settings;
    public static List slideEvents = null;
    public static List tapEvents = null;

    public final boolean isTouchesEnabled() {
        return settings.isEnabled("mobileTouches");
    }

    public final boolean isSlidesEnabled() {
        return settings.isEnabled("mobileSlides");
    }

    @Inject
    public TouchCollector(TouchMonitor touchMonitor, ConfigState configState, EventSender eventSender, RemoteConfigService remoteConfigService) {
        this.delegate = touchMonitor;
        this.session = configState;
        this.eventSender = eventSender;
        this.settings = remoteConfigService;
        if (slideEvents == null) {
            slideEvents = new ArrayList();
        }
        if (tapEvents == null) {
            tapEvents = new ArrayList();
        }
    }

    public final void onTouchDown(MotionEvent motionEvent) {
        this.currentTouch = createTouchEvent(motionEvent);
        TouchEvent touchEvent = createTouchEvent(motionEvent);
        tapEvents.add(touchEvent);
    }

    public final void onTouchMove(MotionEvent motionEvent) {
        TouchEvent touchEvent = this.currentTouch;
        if (touchEvent != null) {
            slideEvents.add(touchEvent);
            this.currentTouch = null;
        }
        slideEvents.add(createTouchEvent(motionEvent));
    }

    public final void onTouchUp(MotionEvent motionEvent) {
        TouchEvent createTouchEvent = createTouchEvent(motionEvent);
        if (this.listener != null) {
            this.listener.onTick(createTouchEvent.timestamp);
        }
        tapEvents.add(createTouchEvent);
    }

    public void onTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case 0:
                onTouchDown(motionEvent);
                TouchMonitor touchMonitor = this.delegate;
                if (touchMonitor != null) {
                    touchMonitor.onTouch(motionEvent);
                }
                break;
            case 1:
            case 3:
            case 4:
                if (!flushSlides()) {
                    onTouchUp(motionEvent);
                    flushTaps();
                }
                TouchMonitor touchMonitor2 = this.delegate;
                if (touchMonitor2 != null) {
                    touchMonitor2.onTouch(motionEvent);
                }
                break;
            case 2:
                onTouchMove(motionEvent);
                TouchMonitor touchMonitor3 = this.delegate;
                if (touchMonitor3 != null) {
                    touchMonitor3.onTouch(motionEvent);
                }
                break;
            default:
                break;
        }
        motionEvent.getAction();
        motionEvent.getRawX();
        motionEvent.getRawY();
    }

    public void setListener(final com.dortevik.revelocksdklib.services.TickListener tickListener) {
        this.listener = tickListener;
    }

    public void reset() {
    }

    public final TouchEvent createTouchEvent(MotionEvent motionEvent) {
        TouchEvent touchEvent = new TouchEvent();
        touchEvent.x = motionEvent.getX();
        touchEvent.y = motionEvent.getY();
        touchEvent.pressure = DeviceInfo.roundFloat(motionEvent.getPressure(), 2);
        touchEvent.downTime = motionEvent.getDownTime();
        touchEvent.orientation = DeviceInfo.roundFloat(motionEvent.getOrientation(), 2);
        touchEvent.size = DeviceInfo.roundFloat(motionEvent.getSize(), 2);
        touchEvent.timestamp = ServerTime.computeCorrectedTime();
        String str = "TOOL_TYPE_UNAVAILABLE";
        if (motionEvent.getPointerCount() > 0) {
            switch (motionEvent.getToolType(0)) {
                case 0:
                    str = "TOOL_TYPE_UNKNOWN";
                    break;
                case 1:
                    str = "TOOL_TYPE_FINGER";
                    break;
                case 2:
                    str = "TOOL_TYPE_STYLUS";
                    break;
                case 3:
                    str = "TOOL_TYPE_MOUSE";
                    break;
                case 4:
                    str = "TOOL_TYPE_ERASER";
                    break;
            }
        }
        touchEvent.toolType = str;
        return touchEvent;
    }

    public int slideCount() {
        return slideEvents.size();
    }

    public final boolean flushSlides() {
        if (!isSlidesEnabled()) {
            slideEvents.clear();
            return false;
        }
        if (slideEvents.size() < 3) {
            slideEvents.clear();
            return false;
        }
        SlidesEvent slidesEvent = new SlidesEvent();
        if (slideEvents == null) {
            return true;
        }
        RecordBuilder recordBuilder = new RecordBuilder();
        int i = 0;
        for (TouchEvent touchEvent : (List<TouchEvent>) slideEvents) {
            RecordBuilder recordBuilder2 = new RecordBuilder();
            Float x = touchEvent.x;
            recordBuilder2.values.add(x);
            recordBuilder2.countBytes(x, 4);
            Float y = touchEvent.y;
            recordBuilder2.values.add(y);
            recordBuilder2.countBytes(y, 4);
            Float pressure = touchEvent.pressure;
            recordBuilder2.values.add(pressure);
            recordBuilder2.countBytes(pressure, 4);
            Float orientation = touchEvent.orientation;
            recordBuilder2.values.add(orientation);
            recordBuilder2.countBytes(orientation, 4);
            Float size = touchEvent.size;
            recordBuilder2.values.add(size);
            recordBuilder2.countBytes(size, 4);
            recordBuilder2.addString(touchEvent.toolType);
            Long downTime = touchEvent.downTime;
            recordBuilder2.values.add(downTime);
            recordBuilder2.countBytes(downTime, 8);
            Long timestamp = touchEvent.timestamp;
            recordBuilder2.values.add(timestamp);
            recordBuilder2.countBytes(timestamp, 8);
            recordBuilder2.addString(this.session.getToken());
            recordBuilder.addRecord(recordBuilder2);
            if (i == slideEvents.size() - 1 && this.listener != null) {
                this.listener.onTick(touchEvent.timestamp);
            }
            i++;
        }
        slidesEvent.addSample(Long.valueOf(ServerTime.computeCorrectedTime()), recordBuilder);
        this.eventSender.addEvent(slidesEvent);
        slideEvents.clear();
        tapEvents.clear();
        return true;
    }

    public final void flushTaps() {
        if (!isTouchesEnabled()) {
            tapEvents.clear();
            return;
        }
        if (tapEvents.size() != 2) {
            tapEvents.clear();
            return;
        }
        TouchesEvent touchesEvent = new TouchesEvent();
        RecordBuilder recordBuilder = new RecordBuilder();
        RecordBuilder recordBuilder2 = new RecordBuilder();
        RecordBuilder recordBuilder3 = new RecordBuilder();
        Float firstX = ((TouchEvent) tapEvents.get(0)).x;
        recordBuilder2.values.add(firstX);
        recordBuilder2.countBytes(firstX, 4);
        Float firstY = ((TouchEvent) tapEvents.get(0)).y;
        recordBuilder2.values.add(firstY);
        recordBuilder2.countBytes(firstY, 4);
        Float firstPressure = ((TouchEvent) tapEvents.get(0)).pressure;
        recordBuilder2.values.add(firstPressure);
        recordBuilder2.countBytes(firstPressure, 4);
        Float firstOrientation = ((TouchEvent) tapEvents.get(0)).orientation;
        recordBuilder2.values.add(firstOrientation);
        recordBuilder2.countBytes(firstOrientation, 4);
        Float firstSize = ((TouchEvent) tapEvents.get(0)).size;
        recordBuilder2.values.add(firstSize);
        recordBuilder2.countBytes(firstSize, 4);
        recordBuilder2.addString(((TouchEvent) tapEvents.get(0)).toolType);
        Long firstDownTime = ((TouchEvent) tapEvents.get(0)).downTime;
        recordBuilder2.values.add(firstDownTime);
        recordBuilder2.countBytes(firstDownTime, 8);
        Long firstTimestamp = ((TouchEvent) tapEvents.get(0)).timestamp;
        recordBuilder2.values.add(firstTimestamp);
        recordBuilder2.countBytes(firstTimestamp, 8);
        recordBuilder2.addString(this.session.getToken());
        Float secondX = ((TouchEvent) tapEvents.get(1)).x;
        recordBuilder3.values.add(secondX);
        recordBuilder3.countBytes(secondX, 4);
        Float secondY = ((TouchEvent) tapEvents.get(1)).y;
        recordBuilder3.values.add(secondY);
        recordBuilder3.countBytes(secondY, 4);
        Float secondPressure = ((TouchEvent) tapEvents.get(1)).pressure;
        recordBuilder3.values.add(secondPressure);
        recordBuilder3.countBytes(secondPressure, 4);
        Float secondOrientation = ((TouchEvent) tapEvents.get(1)).orientation;
        recordBuilder3.values.add(secondOrientation);
        recordBuilder3.countBytes(secondOrientation, 4);
        Float secondSize = ((TouchEvent) tapEvents.get(1)).size;
        recordBuilder3.values.add(secondSize);
        recordBuilder3.countBytes(secondSize, 4);
        recordBuilder3.addString(((TouchEvent) tapEvents.get(1)).toolType);
        Long secondDownTime = ((TouchEvent) tapEvents.get(1)).downTime;
        recordBuilder3.values.add(secondDownTime);
        recordBuilder3.countBytes(secondDownTime, 8);
        Long secondTimestamp = ((TouchEvent) tapEvents.get(1)).timestamp;
        recordBuilder3.values.add(secondTimestamp);
        recordBuilder3.countBytes(secondTimestamp, 8);
        recordBuilder3.addString(this.session.getToken());
        recordBuilder.addRecord(recordBuilder2);
        recordBuilder.addRecord(recordBuilder3);
        touchesEvent.addSample(Long.valueOf(ServerTime.computeCorrectedTime()), recordBuilder);
        this.eventSender.addEvent(touchesEvent);
        tapEvents.clear();
    }
}
