package com.dortevik.revelocksdklib;

import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** For support: how many times each event name reached the server. */
@Injectable
public class SdkDebugValues {
    public final Map<String, Integer> sentEvents = new ConcurrentHashMap<>();

    public void updateEventSent(String eventName) {
        sentEvents.merge(eventName, 1, Integer::sum);
    }
}
