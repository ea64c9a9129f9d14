package com.dortevik.revelocksdklib.services;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.dortevik.revelocksdklib.models.MobileKeystrokesLoginModel;
import com.dortevik.revelocksdklib.utils.DebugLog;
import com.dortevik.revelocksdklib.utils.TextDiffer;
import com.dortevik.revelocksdklib.utils.KeystrokeSequence;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

@Injectable
public class KeystrokeLogger implements Lifecycle2, GlobalTouchService.TouchListener
{
    public static final String USERNAME_FIELD = "usernameField";
    public static final String PASSWORD_FIELD = "passwordField";
    public static List pendingEvents = null;
    public static boolean usernamePasted = false;
    public static boolean passwordPasted = false;
    public final ConfigState session;
    public final EventSender eventSender;
    public final TextDiffer featureSettings;
    public final DebugLog logger;
    public final Map textWatchers;
    public final RemoteConfigService settings;
    public long lastTouchTime;
    public boolean touchArmed = true;
    public Context context;
    public ClipboardManager clipboard = null;
    public String lastUsername = "";
    public String lastPassword = "";

    @Inject
    public KeystrokeLogger(Context context, ConfigState session, EventSender eventSender, RemoteConfigService settings, TextDiffer featureSettings)
    {
        this.context = context;
        this.session = session;
        this.eventSender = eventSender;
        this.featureSettings = featureSettings;
        textWatchers = new HashMap();
        logger = new DebugLog(this);
        this.settings = settings;
        if(pendingEvents == null) pendingEvents = new ArrayList();
    }

    public final boolean isInsertRange(int startIndex, int endIndex, CharSequence charSequence)
    {
        final int LENGTH_DIFF = 1;
        return startIndex < endIndex && ((endIndex - LENGTH_DIFF) <= charSequence.length());
    }

    public void reset()
    {
        usernamePasted = false;
        passwordPasted = false;
        pendingEvents.clear();
    }

    public void flushEvents()
    {
        if(!settings.isEnabled("mobileKeystrokesLogin")) return;
        if(pendingEvents == null || pendingEvents.size() == 0) return;
        MobileKeystrokesLoginModel e = new MobileKeystrokesLoginModel();
        KeystrokeSequence usernameSequence = new KeystrokeSequence();
        KeystrokeSequence passwordSequence = new KeystrokeSequence();
        String username = "";
        String password = "";
        usernameSequence.pasted = usernamePasted;
        passwordSequence.pasted = passwordPasted;
        for(KeystrokeEvent ev : (List<KeystrokeEvent>) pendingEvents)
        {
            KeystrokeSequence ks;
            if(ev.field.equals(USERNAME_FIELD))
            {
                username = ev.value;
                ks = usernameSequence;
            }
            else
            {
                password = ev.value;
                ks = passwordSequence;
            }
            if(ev.value.isEmpty())
            {
                ks.clear();
                continue;
            }
            ks.recordKeyDown(ev.key, ev.key, false, ev.lastTouchTime);
            ks.recordKeyUp(ev.key, false, ev.timestamp);
            ks.recordKey(ev.key);
        }
        KeystrokeSequence.Result usernameRes = usernameSequence.build(username, username.length(), false);
        KeystrokeSequence.Result passwordRes = passwordSequence.build(password, password.length(), false);
        e.putKeystrokeData(ServerTime.computeCorrectedTime(), usernameRes.text,
                usernameRes.indexes.toArray(new Integer[0]), usernameRes.length, usernamePasted,
                passwordRes.text, passwordRes.indexes.toArray(new Integer[0]), passwordRes.length, passwordPasted,
                session.getToken());
        logger.d("Sumary - F[u]: [%d][%s], F[p]: [%d][%s]", usernameRes.indexes.size(), usernamePasted?"pasted":"no pasted",
                passwordRes.indexes.size(), passwordPasted?"pasted":"no pasted");
        eventSender.addEvent(e);
        pendingEvents.clear();
        passwordPasted = false;
        usernamePasted = false;
    }

    private void markPasteIfDetected(String field, String before, String after)
    {
        String diff = featureSettings.diff(before, after);
        int beforeLength = before.length();
        int afterLength = after.length();
        if(afterLength == 0)
        {
            if(field.equals(USERNAME_FIELD))
                usernamePasted = false;
            else
                passwordPasted = false;
        }

        else if(Math.abs(diff.length()) > 1)
        {
            boolean concat = after.contains(before);
            //Substring is been detected so is probably append or insert string content so i add the diference
            boolean isClipboard = featureSettings.isInClipboard(clipboard, concat?diff:after);
            boolean removeChars = afterLength < beforeLength && before.trim().contains(after.trim());
            if(isClipboard && !removeChars)
            {
                if(field.equals(USERNAME_FIELD))
                    usernamePasted = true;
                else
                    passwordPasted = true;
            }
        }
    }

    public void handleKeystrokeJson(JSONObject json)
    {
        try
        {
            if(!settings.isEnabled("mobileKeystrokesLogin")) return;
            String t = json.getString("t");
            String v = json.getString("v");
            String f = json.getString("f");
            boolean isUsername = f.equals("u");
            String fieldName = isUsername ? USERNAME_FIELD : PASSWORD_FIELD;
            char keyCode = t.startsWith("delete")? BACKSPACE:v.charAt(v.length() - 1);
            String last = isUsername?lastUsername:lastPassword;
            if(t.equals("insertFromPaste"))
            {
                if(isUsername)
                    usernamePasted = true;
                else
                    passwordPasted = true;
            }
            else markPasteIfDetected(fieldName, last, v);
            recordKeyEvent(keyCode, fieldName, v);
            lastUsername = isUsername?v:lastUsername;
            lastPassword = isUsername?lastPassword:v;
        }
        catch (Exception e){}
    }

    public void registerField(TextView field, final String fieldName)
    {
        logger.d("Typing field registered %s[%d]", fieldName, field.hashCode());
        if (textWatchers.containsKey(field))
            field.removeTextChangedListener((TextWatcher)textWatchers.get(field));
        TextWatcher watcher = new TextWatcher()
        {
            char lastChar;
            int previousLength;
            String lastText = "";

            public void recordDeletion(Editable s)
            {
                recordKeyEvent(BACKSPACE, fieldName, s.toString());
            }

            public void afterTextChanged(Editable s)
            {
                if(touchArmed && lastChar > 0)
                {
                    if(previousLength > s.length())
                        recordDeletion(s);
                    else
                        recordTyped(s);
                    touchArmed = false;
                }
                if(s.length() == 0)
                    recordDeletion(s);
            }

            public void recordTyped(Editable s)
            {
                recordKeyEvent(lastChar, fieldName, s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                previousLength = s.length();
            }
            
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String currentText = s.toString();
                markPasteIfDetected(fieldName, lastText, currentText);
                lastText = currentText;
                if(s.length() < previousLength)
                    return;
                if(before == 0) count += start;
                else start = before;
                try
                {
                    if(isInsertRange(start, count, s))
                        lastChar = s.subSequence(start, count).toString().toUpperCase().charAt(0);
                    else
                        lastChar = 0;
                }
                catch (StringIndexOutOfBoundsException ex){}
            }
        };
        field.addTextChangedListener(watcher);
        textWatchers.put(field, watcher);
    }

    public final long getLastTouchTime()
    {
        return lastTouchTime;
    }

    public final void recordKeyEvent(char key, String field, String val)
    {
        KeystrokeEvent e = new KeystrokeEvent();
        e.field = field;
        e.key = key;
        e.value = val;
        e.lastTouchTime = lastTouchTime;
        e.timestamp = ServerTime.computeCorrectedTime();
        pendingEvents.add(e);
        logger.d("New key event [%s]", field);
    }

    public boolean isPasswordPasted()
    {
        return passwordPasted;
    }

    public boolean isUsernamePasted()
    {
        return usernamePasted;
    }

    public int pendingCount()
    {
        return pendingEvents.size();
    }

    @Override
    public void onTouchEvent(MotionEvent motionEvent)
    {
        lastTouchTime = ServerTime.computeCorrectedTime();
        touchArmed = true;
    }

    @Override
    public boolean start()
    {
        try
        {
            clipboard = (ClipboardManager)context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            if(settings.isEnabled("mobileKeystrokesLogin"))
            {
                GlobalTouchService.addListener(this);
                return true;
            }
            else return false;
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    @Override
    public boolean stop()
    {
        try
        {
            GlobalTouchService.removeListener(this);
            return true;
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    public static final char BACKSPACE = 8;

    public static class KeystrokeEvent
    {
        public String field;
        public long lastTouchTime;
        public char key;
        public String value;
        public long timestamp;
    }

}
