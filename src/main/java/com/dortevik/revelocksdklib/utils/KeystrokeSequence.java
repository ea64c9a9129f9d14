package com.dortevik.revelocksdklib.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The keys typed into one login field with their down and up times. build gives the hash of the
 * text and, per key, the time since the previous key went down and how long it was held.
 */
public class KeystrokeSequence {
    public boolean pasted = false;
    public final List<Long> downTimes = new ArrayList<>();
    public final List<Long> upTimes = new ArrayList<>();
    public final StringBuilder keys = new StringBuilder();

    public static class Result {
        public String text;
        public List<Integer> indexes = new ArrayList<>();
        public int length;
    }

    public void clear() {
        downTimes.clear();
        upTimes.clear();
        keys.setLength(0);
    }

    public void recordKeyDown(char key, char shown, boolean modified, long time) {
        downTimes.add(time);
    }

    public void recordKeyUp(char key, boolean modified, long time) {
        upTimes.add(time);
    }

    public void recordKey(char key) {
        keys.append(key);
    }

    public Result build(String text, int length, boolean keepText) {
        Result r = new Result();
        r.text = keepText ? text : DeviceInfo.fnv1Hash(text.getBytes()).toString();
        r.length = length;
        for (int i = 0; i < downTimes.size() && i < upTimes.size(); i++) {
            r.indexes.add(i == 0 ? 0 : (int) (downTimes.get(i) - downTimes.get(i - 1)));
            r.indexes.add((int) (upTimes.get(i) - downTimes.get(i)));
        }
        return r;
    }
}
