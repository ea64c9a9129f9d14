package com.dortevik.revelocksdklib.utils;

import java.util.ArrayList;
import java.util.List;

/** Keeps the most recent items, at most capacity of them. */
public class BoundedBuffer {
    public final int capacity;
    public final List items = new ArrayList();

    public BoundedBuffer(int capacity) {
        this.capacity = capacity;
    }

    public synchronized void add(Object item) {
        if (items.size() >= capacity) items.remove(0);
        items.add(item);
    }

    public synchronized List getAll() {
        return new ArrayList(items);
    }

    public synchronized void clear() {
        items.clear();
    }
}
