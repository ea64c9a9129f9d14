package com.dortevik.revelocksdklib.models.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * One login field's timeline: its key records, whether text was inserted (active) or pasted
 * (consumed), the screen orientation (hint), the text hash (label), its length (type) and the
 * time since the first key.
 */
public class TouchEvent {
    public final List<TouchRecord> points = new ArrayList<>();
    public boolean active;
    public String hint;
    public boolean consumed;
    public Long timestamp;
    public String label;
    public Integer type;

    public List<TouchRecord> getPoints() { return points; }
    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }
    public String getHint() { return hint; }
    public void setHint(String hint) { this.hint = hint; }
    public boolean isConsumed() { return consumed; }
    public void setConsumed(boolean consumed) { this.consumed = consumed; }
    public Long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public Integer getType() { return type; }
    public void setType(int type) { this.type = type; }
}
