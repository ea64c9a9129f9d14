/*
 * Collects typing-rhythm and device-sensor data for login text fields and packages it into one
 * login event for upload. start(), gated by the remote flag, registers this object for global
 * touches and sets up gyroscope, light and orientation listeners that keep the latest values in
 * sensorReadings. Each touch snapshots those values into a press record, queued in recentPresses
 * and cached per focused field under that field's current text. Edits reported by a text watcher
 * or by handleInputEvent are diffed against the stored text, paired with a release record and
 * inserted into that field's FieldState timeline. submitSession builds the event from the username
 * and password states, hands it to the uploader and clears the collected state; fieldStates is
 * static, so every instance shares it.
 */
package com.dortevik.revelocksdklib.services;

import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.json.JSONObject;

import com.dortevik.revelocksdklib.models.BiometricsLoginEvent;
import com.dortevik.revelocksdklib.models.internal.TouchEvent;
import com.dortevik.revelocksdklib.models.internal.TouchPoint3D;
import com.dortevik.revelocksdklib.models.internal.TouchRecord;
import com.dortevik.revelocksdklib.utils.DebugLog;
import com.dortevik.revelocksdklib.utils.TextDiff;
import com.dortevik.revelocksdklib.utils.TextDiffer;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;
import com.dortevik.revelocksdklib.utils.syswrap.BuildInfo;

@Injectable
public class BiometricCollector implements Lifecycle2, GlobalTouchService.TouchListener {
    /**
     * Passed as the sampling period to registerListener, where the value 1 equals
     * SensorManager.SENSOR_DELAY_GAME, the platform's game-rate delay.
     */
    public static final int SENSOR_DELAY_GAME = 1;
    public static final int ACCELEROMETER_SENSOR_TYPE = Sensor.TYPE_ACCELEROMETER;
    public static final int MAGNETIC_SENSOR_TYPE = Sensor.TYPE_MAGNETIC_FIELD;
    public static final int GYROSCOPE_SENSOR_TYPE = Sensor.TYPE_GYROSCOPE;
    public static final int LIGHT_SENSOR_TYPE = Sensor.TYPE_LIGHT;
    /**
     * Key in sensorReadings for the computed azimuth, pitch and roll; it differs from the four
     * sensor type constants above, so it never overwrites a raw reading.
     */
    public static final int ORIENTATION_KEY = 1001;

    /**
     * Field name to a map from that field's text to the press cached while the field held that
     * text; onTouchEvent fills it and findKeyPress reads it with the text before an edit.
     */
    public final Map keyPressesByField = new HashMap();
    /**
     * Every listener that registerSensor registered, so stop can unregister them; the orientation
     * listener appears once per sensor it is registered for.
     */
    public final List sensorListeners = new LinkedList();
    /**
     * Sensor type, or ORIENTATION_KEY, to the latest reading; sensor callbacks update the stored
     * point in place, so readers go through getSensorReading, which returns a copy.
     */
    public final Map sensorReadings = new HashMap<>();
    /**
     * View to the watcher attached to it, so re-attaching replaces the old watcher and stop can
     * remove each one.
     */
    public final Map textWatchers = new HashMap();
    public final Context context;
    public final SensorManager sensorManager;
    public final DeviceInfo deviceInfo;
    public final ServerTime clock;
    public final TaskExecutor taskExecutor;
    public final EventSender uploader;
    public final RemoteConfigService featureFlags;
    public final BuildInfo sdkInfo;
    public final TextDiffer textDiffer;

    public final DebugLog logger;

    /**
     * Set only when a field gains focus; touches are cached against this field, and it keeps its
     * value after the field loses focus.
     */
    public String focusedField;
    /**
     * Null until start runs; handleTextChange passes it to the differ's clipboard check.
     */
    public ClipboardManager clipboard;
    /**
     * Holds the last two presses at most; findKeyPress takes one out per call and uses it when no
     * cached press matches.
     */
    public final Queue recentPresses = new ArrayDeque<>(2);
    /**
     * Static, so shared by every instance; buildSessionInfo reads only the "usernameField" and
     * "passwordField" entries.
     */
    public static final Map fieldStates = new HashMap<>();
    /**
     * Set by each touch and cleared once afterTextChanged has recorded added characters.
     */
    public boolean touchPending = true;
    /**
     * Read by getScreenOrientation; stays null when the display service is unavailable.
     */
    public Display display;

    @SuppressWarnings("WeakerAccess")
    @Inject
    public BiometricCollector(final Context context,
                           final DeviceInfo deviceInfo,
                           final ServerTime clock,
                           final TaskExecutor taskExecutor,
                           final EventSender uploader,
                           final RemoteConfigService featureFlags,
                           final BuildInfo sdkInfo,
                           final TextDiffer textDiffer) {
        this.context = context;
        this.deviceInfo = deviceInfo;
        this.clock = clock;
        this.taskExecutor = taskExecutor;
        this.uploader = uploader;
        this.featureFlags = featureFlags;
        this.sdkInfo = sdkInfo;
        this.textDiffer = textDiffer;
        logger = new DebugLog(this);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Resolved in the constructor, so the rotation can be read even before start runs.
        initDisplay();

    }

    /**
     * Maps the display rotation to a label; a null display yields -1, which falls to "UNKNOWN".
     */
    private String getScreenOrientation() {
        int rotation = display != null ? display.getRotation() : -1; // Default value if display is null

        switch (rotation) {
            case android.view.Surface.ROTATION_0:
                return "PORTRAIT_0";
            case android.view.Surface.ROTATION_90:
                return "LANDSCAPE_90";
            case android.view.Surface.ROTATION_180:
                return "PORTRAIT_180";
            case android.view.Surface.ROTATION_270:
                return "LANDSCAPE_270";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Registers the default listener, which stores the sensor's latest values under its type.
     */
    public final boolean startSensor(int sensorType) {
        return registerSensor(sensorType, null);
    }

    @Override
    public boolean start() {
        // When the flag is off, nothing is registered and start reports false.
        if (!featureFlags.isFeatureEnabled("mobileBiometricsLogin")) {
            return false;
        }

            clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            GlobalTouchService.addListener(this);

            // Gyroscope and light readings become the currentPoint and pressure of each press
            // record.
            startSensor(GYROSCOPE_SENSOR_TYPE);
            startSensor(LIGHT_SENSOR_TYPE);

            // Orientation readings become each press record's endPoint.
            registerOrientationSensors();

        // Returns true even when a sensor is missing, because the registerSensor results are
        // ignored.
        return true;
    }

    public boolean hasFieldStates() {
        return !fieldStates.isEmpty();
    }


    /**
     * Can be called again for the same view: the old watcher is removed, the field's press cache
     * is reset, and an existing FieldState is kept, so its timeline continues.
     */
    public void attachTextWatcher(final TextView textField, final String fieldName) {
        if(textWatchers.containsKey(textField)) {
            textField.removeTextChangedListener((TextWatcher) textWatchers.get(textField));
        }


        keyPressesByField.put(fieldName, new HashMap());
        if(!fieldStates.containsKey(fieldName))
            fieldStates.put(fieldName, new FieldState());

        // Set up Biometrics of editext listener.
        final TextWatcher textChangeTracker = new TextWatcher() {
            // Looked up before each edit. After clearState empties fieldStates, a new state is put
            // in the map for this field, starting from the field's text before the edit.
            private FieldState fieldState;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                fieldState = (FieldState) fieldStates.get(fieldName);
                if (fieldState == null) {
                    fieldState = new FieldState();
                    // Seeding with the pre-edit text makes the first diff after clearState cover
                    // only the current edit.
                    fieldState.text = s.toString();
                    fieldStates.put(fieldName, fieldState);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (fieldState == null) {
                        return;
                    }
                    // Marks where added characters begin; typing "c" at the end of "ab" gives
                    // start 2, before 0, so position 2, and events for it go at index 4.
                    fieldState.cursorPosition = start + before;

                    String newText = s.toString();
                    // Updates the paste and insert flags before the diff is applied.
                    handleTextChange(fieldName, fieldState.text, newText);
                    TextDiff diff = TextDiff.compute(newText, fieldState.text);

                    // A shorter text means characters were removed, so their events are dropped
                    // from the timeline.
                    if (s.length() < fieldState.text.length()) {
                        // deletion
                        fieldState.deleteText(diff.getStart(), diff.getLength(), newText, clock.getCorrectedTime());
                    }

                    // Kept for afterTextChanged, which turns each added character into a press and
                    // release pair.
                    fieldState.currentChars = diff.getAddedText().toCharArray();
                    diff.getAddedText();
                } catch (Throwable e) {}
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (fieldState == null) {
                        return;
                    }
                    // An edit that leaves the text equal to the stored value, for example setting
                    // the same text again, records nothing.
                    if (fieldState.text.equals(s.toString())) {
                        return;
                    }

                    int textLengthBefore = fieldState.text.length();
                    final String newText = s.toString();


                    String fieldStateA = String.valueOf(fieldState.currentChars);
                    boolean touchPend = touchPending;

                    if (fieldState.currentChars != null && fieldState.currentChars.length > 0) {
                        // Only edits that do not shorten the text add events; a replacement that
                        // shrinks the text records none.
                        if (textLengthBefore <= s.length()) {
                            // fieldState.text still holds the pre-edit text here, which is the key
                            // onTouchEvent cached the press under.
                            final TouchRecord keyPress = findKeyPress(fieldName, fieldState.text);
                            for (int i = 0; i < fieldState.currentChars.length; i++) {
                                // Each character gets its own copy of the same press and a fresh
                                // release; three pasted at position 0 fill event indices 0 to 5.
                                fieldState.insertEvents(fieldState.cursorPosition + i, newText, String.valueOf(fieldState.currentChars[i]), keyPress.clone(), createKeyPress(TouchRecord.Action.RELEASE));
                            }

                            // only record "last user input screen orientation" if there wasn't already something done with the field
                            if (!fieldState.hasSnapshot()) {
                                fieldState.setTimelineText(getScreenOrientation());
                            }
                        }

                        touchPending = false;
                    }

                    // Updated last, so the diff and the press lookup above both saw the text from
                    // before the edit.
                    fieldState.text = s.toString();
                } catch (Throwable e) {}
            }
        };
        
        // Add text change listener.
        textField.addTextChangedListener(textChangeTracker);

        // Register focus change listener, to track which field is selected
        final View.OnFocusChangeListener previousListener = textField.getOnFocusChangeListener();
        // The earlier listener runs first, so focus handling already on the view is kept.
        textField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (previousListener != null) {
                   previousListener.onFocusChange(v, hasFocus);
                }

                if (hasFocus) {
                    focusedField = fieldName;
                    logger.d("Text field focused: %s", focusedField);
                }
            }
        });

        // Store text watcher so it can be removed on stop.
        textWatchers.put(textField, textChangeTracker);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        try {
            // Every touch on the screen produces a press, whether or not it led to typing.
            touchPending = true;

            final TouchRecord keyPress = createKeyPress(TouchRecord.Action.PRESS);
            recentPresses.add(keyPress);

            // Keep at most two recent presses in the queue.
            if (recentPresses.size() > 2) {
                // Drops the oldest press once a third one arrives.
                recentPresses.poll();
            }

            if (focusedField != null) {

                final Map lastKeyPressMap = (Map) keyPressesByField.get(focusedField);
                if (lastKeyPressMap != null) {
                    FieldState fieldState = (FieldState) fieldStates.get(focusedField);
                    if (fieldState != null) {
                        // Keyed by the field's current text, so the next edit starting from this
                        // text finds this press; a later touch at the same text replaces it, and
                        // the copy keeps the cached record separate from the queued one.
                        lastKeyPressMap.put(fieldState.text, keyPress.clone());
                        logger.d("Biometric Keypress detected type: [%s]", focusedField);
                    }
                }
            }
        } catch (Throwable e) {}
    }

    /**
     * Per-field typing record: a timeline of press and release events with two entries per
     * character position, plus the hash, length, orientation hint and flags of the field's text.
     */
    public static class FieldState {
        public long sessionStartTime = 0; // bio capture start time
        public long lastKeyDownTime = 0; // time of last keydown
        public long lastKeyUpTime = 0; // time of last key up
        /**
         * Index in the text where the next inserted characters start; set by onTextChanged.
         */
        public int cursorPosition = 0;
        public String text = ""; // last known text of the field
        public char[] currentChars; // keeps track of what is entered

        public final List events;
        public final TouchEvent timeline;

        public FieldState() {
            timeline = new TouchEvent();
            // events is taken from the timeline's point list; insertEvents adds to it and
            // deleteText clears ranges of it.
            events = timeline.getPoints();
        }

        public void setInsertFlag(final boolean inserted) {
            // Marks text that grew by more than one character without a clipboard match.
            timeline.setActive(inserted);
        }

        public void setTimelineText(final String text) {
            timeline.setHint(text);
        }

        public com.dortevik.revelocksdklib.models.internal.TouchEvent getTimeline() {
            return timeline;
        }

        public void setPasteFlag(final boolean pasted) {
            // deleteText does nothing while this flag is set.
            timeline.setConsumed(pasted);
        }

        /**
         * With presses at 1000 and 1250 and releases at 1100 and 1400, the second press gets
         * eventTime 250, its release 300, and the timeline timestamp becomes 1400 - 1000 = 400.
         */
        public final void insertEvents(final int cursorPosition, final String newText, final String label, final TouchRecord keyDown, final TouchRecord keyUp) {
            // record the start time
            if (sessionStartTime == 0) {
                sessionStartTime = keyDown.downTime;
            }

            // update event times
            keyDown.eventTime = (lastKeyDownTime == 0) ? 0 : keyDown.downTime - lastKeyDownTime;
            keyUp.eventTime = (lastKeyUpTime == 0) ? 0 : keyUp.downTime - lastKeyUpTime;

            int eventIndex = cursorPosition * 2; // 2 events per character (down & up)
            // pad events to keep track of edits
            padEvents(eventIndex, keyDown, keyUp);

            // List.add at an index needs the list to be at least that long, which padEvents
            // ensures; the press goes first, its release right after it.
            events.add(eventIndex, keyDown);
            events.add(eventIndex + 1, keyUp);

            // Time since the first recorded press of this session.
            final long timestamp = keyUp.downTime - sessionStartTime;
            timeline.setTimestamp(timestamp);

            recordText(newText);

            // save last key times
            lastKeyDownTime = keyDown.downTime;
            lastKeyUpTime = keyUp.downTime;
        }

        /**
         * For eventIndex 6 on an empty list the loop runs three times, adding the given press and
         * release while the size is below 6 (0, 2, 4, 6), so adding at index 6 succeeds; padded
         * slots hold the same two objects.
         */
        public void padEvents(int eventIndex, TouchRecord keyDown, TouchRecord keyUp) {
            //If there are no events, handle
            if (eventIndex == 0) return;

            for (int i = 0; i < eventIndex - 1; i+=2) {
                if (events.size() < eventIndex) {
                    events.add(keyDown);
                    events.add(keyUp);
                }
            }
        }

        /**
         * Removes two entries per deleted character: position 1 and length 2 clear entries 2 to 5;
         * subList rejects a range past the end of the list.
         */
        public void deleteText(final int cursorPosition, final int length, final String capture, final long timestamp) {
            if (!timeline.isConsumed()) {
                timeline.getPoints().subList(cursorPosition * 2, (cursorPosition + length) * 2).clear();

                // Like insertEvents, the timestamp is relative to the session start.
                final long stamp = timestamp - sessionStartTime;
                timeline.setTimestamp(stamp);

                recordText(capture);
            }
        }

        // FNV-1a hash of the text
        public final String hashText(final String text) {
            // 32-bit offset basis; the loop hashes UTF-16 char values rather than bytes, and int
            // overflow wraps the multiply modulo 2^32.
            int hash = 0x811c9dc5;

            for (int i = 0; i < text.length(); i++) {
                hash ^= text.charAt(i);
                hash *= 16777619;
            }

            // Printed as a signed decimal, so the label can be negative.
            return String.valueOf(hash);
        }

        public void recordText(final String text) {
            // Only the hash and the length of the text are stored on the timeline, not the text
            // itself.
            timeline.setLabel(hashText(text));
            timeline.setType(text.length());
        }

        public boolean hasSnapshot() {
            // True once a screen orientation has been recorded for this field.
            return timeline.getHint() != null;
        }
    }

    /**
     * Never returns null: a press cached for this exact text wins, else the oldest queued press,
     * else a new press stamped now.
     */
    public final TouchRecord findKeyPress(String fieldName, String text) {
        Map lastKeyPressMap = (Map) keyPressesByField.get(fieldName);
        TouchRecord result = null;

        if (lastKeyPressMap != null) {
            result = (TouchRecord) lastKeyPressMap.get(text);
        }

        // Taken out even when the cache matched, so each edit uses up one queued press.
        TouchRecord recentPress = (TouchRecord) recentPresses.poll();

        //If we didn't have a cached item for this text, use the most recent press from the queue.
        if (result == null) {
            result = recentPress != null ? recentPress : createKeyPress(TouchRecord.Action.PRESS);
        }

        return result;

    }

    /**
     * Snapshot of the current sensor state: gyroscope as currentPoint, light level in pressure and
     * orientation as endPoint; eventTime stays 0 until insertEvents computes the interval.
     */
    public final TouchRecord createKeyPress(final TouchRecord.Action action) {

        TouchRecord keyEvent = new TouchRecord();
        keyEvent.action = action;
        keyEvent.eventTime = 0;
        keyEvent.downTime = clock.getCorrectedTime();
        keyEvent.currentPoint = getSensorReading(GYROSCOPE_SENSOR_TYPE);
        keyEvent.pressure = getSensorReading(LIGHT_SENSOR_TYPE).x;
        keyEvent.endPoint = getSensorReading(ORIENTATION_KEY);

        return keyEvent;
    }

    public final TouchPoint3D getSensorReading(final int sensorType) {
        TouchPoint3D value = (TouchPoint3D) sensorReadings.get(sensorType);
        // The copy keeps later sensor callbacks from changing recorded presses; all zeros until
        // the sensor has reported.
        return value != null ? value.clone() : new TouchPoint3D(0, 0, 0);
    }

    public FieldState getFieldState(String fieldName) {
        return (FieldState) fieldStates.get(fieldName);
    }

    /**
     * Applies one input event read from JSON: "f" picks the field ("u" is username, anything else
     * password), "v" is the new value and "t" the input type; a missing key makes getString throw,
     * and the event is dropped.
     */
    public void handleInputEvent(JSONObject e) {
        try {
            // Local variable; the focusedField member is left unchanged.
            String focusedField = "passwordField";
            String fieldType = e.getString("f");
            if (fieldType.equals("u")) {
                focusedField = "usernameField";
            }
            if (!keyPressesByField.containsKey(focusedField)) {
                keyPressesByField.put(focusedField, new HashMap());
            }
            if (!fieldStates.containsKey(focusedField)) {
                fieldStates.put(focusedField, new FieldState());
            }

            String newText = e.getString("v");
            String inputType = e.getString("t");
            FieldState fieldState = (FieldState) fieldStates.get(focusedField);

            if (fieldState != null) {
                int textLength = newText.length();
                int fieldTextLength = fieldState.text.length();

                // An emptied field clears both flags.
                if (textLength == 0) {
                    setFieldPaste(focusedField, false);
                    setFieldInsert(focusedField, false);
                } else if (Math.abs(textLength - fieldTextLength) > 1) {
                    if(inputType.equals("insertFromPaste")) {
                        setFieldPaste(focusedField, true);
                    } else {
                        handleTextChange(focusedField, fieldState.text, newText);
                    }
                }

                TextDiff diff = TextDiff.compute(newText, fieldState.text);

                if (textLength < fieldTextLength) {
                    // deletion
                    fieldState.deleteText(diff.getStart(), diff.getLength(), newText, clock.getCorrectedTime());
                }

                // Any growth records a single press and release pair for the whole added text.
                if (fieldTextLength < textLength) {
                    if (!fieldState.hasSnapshot()) {
                        fieldState.setTimelineText(getScreenOrientation());
                    }

                    final TouchRecord keyPress = findKeyPress(focusedField, fieldState.text);
                    TouchRecord keyUp = createKeyPress(TouchRecord.Action.RELEASE);
                    fieldState.currentChars = diff.getAddedText().toCharArray();

                    int actionDiff = Math.abs(diff.getLength());
                    // Multi-character inserts are placed at their last character: start 2 with
                    // length 3 gives position 4.
                    int actionPosition = actionDiff > 1 ? diff.getStart() + actionDiff - 1 : diff.getStart();

                    // The press is used as returned here, while the text watcher path inserts
                    // copies.
                    fieldState.insertEvents(actionPosition, newText, String.valueOf(fieldState.currentChars), keyPress, keyUp);
                }

                // Becomes the base for the next event's diff and press lookup.
                fieldState.text = newText;
            }
        } catch (Exception ex) {}

    }

    @Override
    public boolean stop() {
        // Only listeners are removed; field states, cached presses, the textWatchers map and
        // wrapped focus listeners stay, so collected data can still be submitted.
        GlobalTouchService.removeListener(this);
        // stop all the listeners (cleanup)
        for (TextView textField : (Set<TextView>) textWatchers.keySet()) {
            textField.removeTextChangedListener((TextWatcher) textWatchers.get(textField));
        }
        for (SensorEventListener sensorListener : (List<SensorEventListener>) sensorListeners) {
            sensorManager.unregisterListener(sensorListener);
        }
        sensorListeners.clear();
        return true;
    }

    /**
     * Sends the captured biometrics data and clears the collected state.
     */
    public void submitSession() {
        // Submission follows the same remote flag as start.
        if (!featureFlags.isFeatureEnabled("mobileBiometricsLogin")) {
            return;
        }

        if (hasFieldStates()) {
            // Built before clearState, which empties the map the event is read from.
            uploader.addEvent(buildSessionInfo());
            clearState();
        }
    }

    public BiometricsLoginEvent buildSessionInfo() {
        // Only these two field names make it into the event; any other attached field is left out.
        FieldState username = (FieldState) fieldStates.get("usernameField");
        FieldState password = (FieldState) fieldStates.get("passwordField");

        final BiometricsLoginEvent session = BiometricsLoginEvent.create(
                this.clock.getCorrectedTime(),
                deviceInfo.getAndroidId(),
                "Android",
                username != null ? username.getTimeline() : null,
                password != null ? password.getTimeline() : null
        );

        return session;
    }

    /**
     * Press maps are emptied but stay registered under their field names, so onTouchEvent keeps
     * caching; recentPresses and focusedField are not reset.
     */
    public void clearState() {
        for (Map keyPresses : (Collection<Map>)keyPressesByField.values()) {
            keyPresses.clear();
        }
        fieldStates.clear();
    }

    public final void setFieldInsert(final String field, final boolean value)
    {
        // Does nothing for a field without state.
        FieldState fieldState = (FieldState) fieldStates.get(field);
        if (fieldState != null)
        {
            fieldState.setInsertFlag(value);
        }
    }

    public final void setFieldPaste(String field, boolean value) {
        // Does nothing for a field without state.
        FieldState fieldState = (FieldState) fieldStates.get(field);
        if (fieldState != null) {
            fieldState.setPasteFlag(value);
        }
    }

    /**
     * Edits that change more than one character are classified: text found by the clipboard check
     * that is not a shrink is marked pasted, otherwise growth of a non-empty field is marked
     * inserted; single-character edits leave the flags unchanged.
     */
    public final void handleTextChange(final String field, final String oldValue, final String newValue) {
        final String text = textDiffer.diff(oldValue, newValue);
        int oldLength = oldValue.length();
        int newLength = newValue.length();

        if (newLength == 0)
        {
            setFieldPaste(field, false);
            setFieldInsert(field, false);
        }
        else if (Math.abs(text.length()) > 1)
        {
            //Check to see where text is coming from
            final String remotePaste = newValue.contains(oldValue) ? text : newValue;
            final boolean isInClip = textDiffer.isInClipboard(this.clipboard, remotePaste);
            // A shrink whose remaining text was already in the old text counts as a deletion,
            // which must not be marked as a paste.
            boolean isDel = newLength < oldLength && oldValue.trim().contains(newValue.trim());

            if (isInClip && !isDel) {
                //This is most likely a paste action
                setFieldPaste(field, true);
            }
            else if (oldLength > 0 && newLength > oldLength) {
                //This is most likely a remote type action
                setFieldInsert(field, true);
            }
        }
    }

    /**
     * Uses the first sensor of the type; with none, nothing is registered and false is returned.
     * Callbacks run on the task executor's handler thread.
     */
    public final boolean registerSensor(final int sensorType, final SensorEventListener sensorEventListen) {
        final List<Sensor> sensors = sensorManager.getSensorList(sensorType);
        if(sensors.size() > 0 ) {
            SensorEventListener sensorListener = sensorEventListen;
            if (sensorListener == null) {
                sensorListener = new SensorEventListener() {
                    @Override
                    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
                    }

                    @Override
                    public void onSensorChanged(final SensorEvent event) {

                        // Missing axes stay 0; a one-value sensor such as light fills only x,
                        // which is what createKeyPress reads.
                        float x = 0, y = 0, z = 0;

                        if (event.values.length > 0) x = event.values[0];
                        if (event.values.length > 1) y = event.values[1];
                        if (event.values.length > 2) z = event.values[2];

                        TouchPoint3D point = (TouchPoint3D) sensorReadings.get(sensorType);
                        if (point != null) {
                            point.x = x;
                            point.y = y;
                            point.z = z;
                        } else {
                            point = new TouchPoint3D(x, y, z);
                            sensorReadings.put(sensorType, point);
                        }
                    }
                };
            }

            // Listed before registering, so stop unregisters it even if registration fails.
            sensorListeners.add(sensorListener);
            return sensorManager.registerListener(sensorListener, sensors.get(0), SENSOR_DELAY_GAME, taskExecutor.getHandler());
        }

        return false;
    }

    public final void initDisplay() {
        // DisplayManager is available from API 17
        if (sdkInfo.getSdkInt() >= 17) {
            initDisplayManager();
        } else {
            initWindowDisplay();
        }
    }

    /**
     * Fallback that reads the default display from the window service.
     */
    public final void initWindowDisplay() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            display = wm.getDefaultDisplay();
        }
    }

    public final void initDisplayManager() {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager != null) {
            display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        }
    }

    /**
     * One listener serves both sensors: it keeps the latest accelerometer and magnetic values and,
     * once both exist, stores the orientation under ORIENTATION_KEY instead of under either
     * sensor's type.
     */
    public final void registerOrientationSensors() {
        SensorEventListener orientationListener = new SensorEventListener() {
            public float[] accelerometerValues;
            public float[] magneticValues;

            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    accelerometerValues = event.values;
                }
                if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    magneticValues = event.values;
                }
                if (accelerometerValues != null && magneticValues != null) {
                    float[] R = new float[9];
                    float[] I = new float[9];
                    // No update when no rotation matrix can be computed from the two vectors.
                    if (SensorManager.getRotationMatrix(R, I, accelerometerValues, magneticValues)) {
                        float[] orientation = new float[3];
                        // Fills azimuth, pitch and roll in radians.
                        SensorManager.getOrientation(R, orientation);
                        // Update sensorReadings with the calculated orientation
                        TouchPoint3D orientationPoint = (TouchPoint3D) sensorReadings.get(ORIENTATION_KEY);
                        if (orientationPoint != null) {
                            orientationPoint.x = orientation[0]; // azimuth
                            orientationPoint.y = orientation[1]; // pitch
                            orientationPoint.z = orientation[2]; // roll
                        } else {
                            orientationPoint = new TouchPoint3D(orientation[0], orientation[1], orientation[2]);
                            sensorReadings.put(ORIENTATION_KEY, orientationPoint);
                        }
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {}
        };

        // Registered once per sensor type, so it is also listed twice in sensorListeners.
        registerSensor(ACCELEROMETER_SENSOR_TYPE, orientationListener);
        registerSensor(MAGNETIC_SENSOR_TYPE, orientationListener);
    }
}
