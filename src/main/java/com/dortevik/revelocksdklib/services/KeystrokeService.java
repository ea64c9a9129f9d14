package com.dortevik.revelocksdklib.services;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dortevik.revelocksdklib.models.KeystrokesEvent;
import com.dortevik.revelocksdklib.models.internal.KeystrokeTiming;
import com.dortevik.revelocksdklib.utils.DeviceInfo;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Injectable
public class KeystrokeService implements GlobalTouchService.TouchListener, com.dortevik.revelocksdklib.services.Lifecycle2 {

    public static class FieldSession {
        public TextView view;
        public TextWatcher watcher;
        public List<Long> timestamps = new ArrayList<>();
        public List<Long> deletionTimes = new ArrayList<>();
        public List<KeystrokeTiming> pasteEvents = new ArrayList<>();
        public List<KeystrokeTiming> keyEvents = new ArrayList<>();
        public int lastLength;
        public int pairCount;
        public int durationMs;
        public boolean changed;

        public FieldSession(TextView view) {
            this.view = view;
        }
    }

    public final Context context;
    public final com.dortevik.revelocksdklib.services.ConfigState eventSink;
    public final com.dortevik.revelocksdklib.services.EventSender uploader;
    public final com.dortevik.revelocksdklib.services.ServerTime clock;
    public final com.dortevik.revelocksdklib.services.RemoteConfigService featureFlags;
    public final Map<String, FieldSession> sessions;

    public boolean touched = false;
    public boolean pendingPaste = false;
    public long lastTouchTime;
    public ClipboardManager clipboardManager;

    @Inject
    public KeystrokeService(Context context, com.dortevik.revelocksdklib.services.ConfigState eventSink,
                            com.dortevik.revelocksdklib.services.EventSender uploader,
                            com.dortevik.revelocksdklib.services.ServerTime clock,
                            com.dortevik.revelocksdklib.services.RemoteConfigService featureFlags) {
        this.context = context;
        this.eventSink = eventSink;
        this.uploader = uploader;
        this.clock = clock;
        this.featureFlags = featureFlags;
        this.sessions = new HashMap<>();
    }

    /**
     * Handles a keystroke event reported as JSON: "f" is the field key, "id" the event kind
     * (0 = input change, 1 = paste, 2 = copy).
     */
    public void onWebInput(JSONObject event) {
        // Errors, including a missing JSON key, are swallowed, so a bad event is dropped without
        // effect.
        try {
            if (!featureFlags.isFeatureEnabled("mobileKeystrokes")) {
                return;
            }
            String fieldKey = event.getString("f");
            FieldSession session = sessions.get(fieldKey);
            if (session == null) {
                // Fields reported as JSON have no view. The session is kept in the map only on the
                // paths that store it.
                session = new FieldSession(null);
            }
            int eventType = event.getInt("id");
            long now = com.dortevik.revelocksdklib.services.ServerTime.computeCorrectedTime();
            if (eventType == 0) {
                String inputType = event.getString("t");
                String value = event.getString("v");
                if (inputType.startsWith("insert") && !inputType.equals("insertFromPaste")) {
                    // A jump of more than one character is treated as a bulk change, not a keystroke
                    if (value.length() > session.lastLength + 1) {
                        session.changed = true;
                        session.lastLength = value.length();
                        sessions.put(fieldKey, session);
                        sendSession(fieldKey, session);
                        return;
                    }
                    // Timestamps are stored in pairs: the last touch time, or -1 when no touch
                    // came since the previous keystroke, then the input time added below. The -1
                    // keeps the pairs aligned.
                    session.timestamps.add(touched ? lastTouchTime : -1L);
                } else if (inputType.startsWith("delete")) {
                    long touchTime = touched ? lastTouchTime : -1L;
                    session.timestamps.add(touchTime);
                    session.deletionTimes.add(touchTime);
                } else {
                    // A paste input is recorded only after a paste report (id 1) has set
                    // pendingPaste. Without one, it is ignored.
                    if (inputType.equals("insertFromPaste") && pendingPaste) {
                        session.lastLength = value.length();
                        sessions.put(fieldKey, session);
                        sendSession(fieldKey, session);
                        pendingPaste = false;
                    }
                    return;
                }
                session.timestamps.add(now);
                // Example: three keystrokes leave six entries, so pairCount is 3.
                session.pairCount = session.timestamps.size() / 2;
                session.lastLength = value.length();
                Long start = session.timestamps.get(0) == -1L ? session.timestamps.get(1) : session.timestamps.get(0);
                Long end = session.timestamps.get(session.timestamps.size() - 1);
                // Span from the first stored value to the last. Example: first entry 1000 and last
                // entry 4500 give 3500.
                session.durationMs = (int) (end - start);
                sessions.put(fieldKey, session);
                sendSession(fieldKey, session);
                // The touch is consumed so it is paired with one keystroke only.
                touched = false;
            } else if (eventType == 1) {
                // The text is kept only as a hash. pendingPaste lets the following insertFromPaste
                // input be recorded.
                session.keyEvents.add(new KeystrokeTiming(now, hashText(event.getString("p"))));
                pendingPaste = true;
                sessions.put(fieldKey, session);
            } else if (eventType == 2) {
                session.pasteEvents.add(new KeystrokeTiming(now, hashText(event.getString("c"))));
                sessions.put(fieldKey, session);
                sendSession(fieldKey, session);
            }
        } catch (Exception e) {
            // Suppress
        }
    }

    @Override
    public boolean start() {
        if (featureFlags.isFeatureEnabled("mobileKeystrokes")) {
            GlobalTouchService.addListener(this);
            // The clipboard manager is obtained only when the feature is on. watchField checks the
            // same flag before using it.
            clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            for (FieldSession session : sessions.values()) {
                if (session.view != null && session.watcher != null) {
                    clipboardManager.addPrimaryClipChangedListener((FieldWatcher) session.watcher);
                    session.view.addTextChangedListener(session.watcher);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean stop() {
        GlobalTouchService.removeListener(this);
        for (FieldSession session : sessions.values()) {
            if (session.view != null && session.watcher != null) {
                clipboardManager.removePrimaryClipChangedListener((FieldWatcher) session.watcher);
                session.view.removeTextChangedListener(session.watcher);
            }
        }
        return false;
    }

    public void watchField(TextView view, String fieldKey) {
        try {
            if (!isEnabled()) return;
            FieldSession existing = sessions.get(fieldKey);
            // Views are compared by hashCode. Binding a key to a different view detaches the old
            // watcher from both the clipboard and the view and discards its session, so timings
            // restart.
            if (existing != null && existing.view.hashCode() != view.hashCode()) {
                FieldSession old = sessions.get(fieldKey);
                if (old != null) {
                    clipboardManager.removePrimaryClipChangedListener((FieldWatcher) old.watcher);
                    old.view.removeTextChangedListener(old.watcher);
                    sessions.remove(fieldKey);
                }
            } else if (existing != null && existing.view.hashCode() == view.hashCode()) {
                return; // Already watching this field
            }
            // One watcher handles both text and clipboard changes. It looks up its session by key
            // at event time.
            FieldWatcher watcher = new FieldWatcher(fieldKey);
            clipboardManager.addPrimaryClipChangedListener(watcher);
            view.addTextChangedListener(watcher);
            FieldSession session = new FieldSession(view);
            session.watcher = watcher;
            sessions.put(fieldKey, session);
        } catch (Exception e) {
            // Suppress exceptions
        }
    }

    public final String hashText(String text) {
        // Lowercasing first means text that differs only in case gives the same hash. The bytes
        // use the platform default charset.
        return DeviceInfo.fnv1Hash(text.toLowerCase().getBytes()).toString();
    }

    public final void serializeRecord(KeystrokesEvent record, String fieldKey) {
        try {
            record.toJson().toString();
        } catch (JSONException e) {
            // Suppress
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Records the most recent touch anywhere. The next keystroke picks it up.
        lastTouchTime = com.dortevik.revelocksdklib.services.ServerTime.computeCorrectedTime();
        touched = true;
    }

    public final void sendSession(String fieldKey, FieldSession session) {
        KeystrokesEvent record = new KeystrokesEvent();
        // Each record carries the whole session so far, not just the latest change. toArray copies
        // the lists at this point.
        record.addSample(
            clock.getCorrectedTime(),
            fieldKey,
            session.timestamps.toArray(new Long[0]),
            session.pairCount,
            session.durationMs,
            session.lastLength,
            session.deletionTimes.toArray(new Long[0]),
            session.pasteEvents,
            session.keyEvents,
            session.changed,
            eventSink.getToken()
        );
        uploader.addEvent(record);
        serializeRecord(record, fieldKey);
    }

    public final boolean isEnabled() {
        return featureFlags.isFeatureEnabled("mobileKeystrokes");
    }

    public class FieldWatcher implements TextWatcher, ClipboardManager.OnPrimaryClipChangedListener {
        public String fieldKey;
        public int lengthBefore;
        public boolean skipNext;

        public FieldWatcher(String fieldKey) {
            this.fieldKey = fieldKey;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Kept so afterTextChanged can tell a deletion from an insertion.
            lengthBefore = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // More than one character at once: a paste or a bulk change
            if (count - before > 1) {
                String pastedText = findPastedText(s.toString());
                if (pastedText != null) {
                    recordTextInsert(com.dortevik.revelocksdklib.services.ServerTime.computeCorrectedTime(), pastedText, s.toString());
                } else {
                    recordTypedText(s.toString());
                }
                // Stops afterTextChanged for this same edit from also being recorded as a
                // keystroke.
                skipNext = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (skipNext) {
                skipNext = false;
                return;
            }
            // Clearing a field of more than one character, for example five characters down to
            // none, is not recorded as a keystroke.
            if (lengthBefore > 1 && s.length() == 0) {
                return;
            }
            boolean deleting = lengthBefore > s.length();
            if (!touched) {
                recordChange(-1L, s.toString(), deleting);
            } else {
                // Consumes the touch so only this change is paired with it.
                touched = false;
                recordChange(lastTouchTime, s.toString(), deleting);
            }
        }

        @Override
        public void onPrimaryClipChanged() {
            try {
                ClipData clip = clipboardManager.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    for (int i = 0; i <= clip.getItemCount() - 1; i++) {
                        String text = clip.getItemAt(i).getText().toString();
                        FieldSession session = sessions.get(fieldKey);
                        // A clipboard change counts for this field only when the field is empty
                        // and focused. The return limits it to one paste record per clipboard
                        // change.
                        if (session != null && session.view != null && session.view.getText().toString().isEmpty() && session.view.hasFocus()) {
                            recordPaste(com.dortevik.revelocksdklib.services.ServerTime.computeCorrectedTime(), hashText(text));
                            com.dortevik.revelocksdklib.models.ClipboardEvent clipEvent = new com.dortevik.revelocksdklib.models.ClipboardEvent();
                            clipEvent.addSample(com.dortevik.revelocksdklib.services.ServerTime.computeCorrectedTime(), hashText(text),
                                    clip.getDescription().getMimeType(0), String.valueOf(clip.getDescription().getLabel()), eventSink.getToken());
                            uploader.addEvent(clipEvent);
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                // Suppress
            }
        }

        public final void recordChange(long timestamp, String text, boolean isDelete) {
            long corrected = com.dortevik.revelocksdklib.services.ServerTime.computeCorrectedTime();
            FieldSession session = sessions.get(fieldKey);
            if (session != null) {
                // Same pairing as the JSON path: the touch time or -1, then the time of the
                // change.
                session.timestamps.add(timestamp);
                session.timestamps.add(corrected);
                session.pairCount = session.timestamps.size() / 2;
                session.lastLength = text.length();
                Long start = session.timestamps.get(0) == -1L ? session.timestamps.get(1) : session.timestamps.get(0);
                Long end = session.timestamps.get(session.timestamps.size() - 1);
                session.durationMs = (int) (end - start);
                if (isDelete) {
                    // The deletion is stored with its touch time, which may be -1.
                    session.deletionTimes.add(timestamp);
                }
                sendSession(fieldKey, session);
            }
        }

        public final void recordTextInsert(long timestamp, String pastedText, String text) {
            FieldSession session = sessions.get(fieldKey);
            if (session != null) {
                session.keyEvents.add(new KeystrokeTiming(timestamp, hashText(pastedText)));
                session.lastLength = text.length();
                sendSession(fieldKey, session);
            }
        }

        public final void recordTypedText(String text) {
            FieldSession session = sessions.get(fieldKey);
            if (session != null) {
                String key = hashText(text);
                session.changed = true;
                session.lastLength = text.length();
                sendSession(fieldKey, session);
            }
        }

        public final void recordPaste(long timestamp, String text) {
            FieldSession session = sessions.get(fieldKey);
            if (session != null) {
                session.pasteEvents.add(new KeystrokeTiming(timestamp, text));
                session.lastLength = session.view.getText().toString().length();
                sendSession(fieldKey, session);
            }
        }

        public final String findPastedText(String text) {
            ClipData clip = clipboardManager.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                for (int i = 0; i <= clip.getItemCount() - 1; i++) {
                    ClipData.Item item = clip.getItemAt(i);
                    if (item.getText() == null) continue;
                    String itemText = item.getText().toString();
                    // Empty items are skipped because every string contains the empty string.
                    if (itemText.isEmpty()) continue;
                    // Returns the first clipboard item whose text appears in the field. Without a
                    // match, the change is treated as typed text.
                    if (text.contains(itemText)) {
                        return item.getText().toString();
                    }
                }
            }
            return null;
        }
    }
}
