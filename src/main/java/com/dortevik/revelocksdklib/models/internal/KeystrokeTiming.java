package com.dortevik.revelocksdklib.models.internal;

/** When a key, cut or paste happened, and the hash of its text. */
public class KeystrokeTiming {
    public final long timestamp;
    public final String text;

    public KeystrokeTiming(long timestamp, String text) {
        this.timestamp = timestamp;
        this.text = text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getText() {
        return text;
    }
}
