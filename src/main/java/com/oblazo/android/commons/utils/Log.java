/*
 * Builds up message text in an instance buffer and, when writeLog is called, writes it out as one
 * debug-priority platform log entry. The constructor fixes a minimum level, taken from stored
 * preferences when a context is given and DEBUG otherwise. d, i, w and e each append only when
 * that level is at or below their own, and return this for chaining. getLogLevel maps the int
 * constants onto the LogLevel enum.
 */
package com.oblazo.android.commons.utils;

import android.content.Context;
import android.os.Process;

import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.commons.models.LogLevel;

/**
 * Util class to generate logs
 *
 **/
public class Log {

    /**
     * The constants are ordered by severity: an instance at level N keeps messages of level N and
     * above.
     */
    public static final int DEBUG = 1;
    public static final int INFO = 2;
    public static final int WARNING = 3;
    public static final int ERROR = 4;

    private String tag;
    private String log;
    private int logLevel;

    public Log(final String tag) {
        this(tag, null);
    }

    public Log(final String tag, final Context context) {
        this.log = "";
        this.logLevel = DEBUG;

        this.tag = tag;

        // With no context, or with no stored level, the level falls back to DEBUG.
        final LogLevel level = context != null ? CorePreferenceUtils.getLogLevel(context) : null;
        final int logLevel = level != null ? level.getLevel() : DEBUG;

        // Tags longer than 23 characters are cut to their first 23. A null tag throws here.
        if (this.tag.length() > 23) {
            this.tag = this.tag.substring(0, 23);
        }

        // Stored values outside 1..4 are ignored, which leaves DEBUG.
        if (logLevel >= 1 && logLevel <= 4) {
            this.logLevel = logLevel;
        }

        // With a context, stored INFO (2) and WARNING (3) both become WARNING. For example, a
        // stored 2 gives level 3, so i() text is dropped. DEBUG and ERROR stay as they are.
        if (context != null) {
            if (logLevel >= 2 && logLevel < 4) {
                this.logLevel = WARNING;
            }
        }

    }

    /**
     * Text from every level is written at debug priority. An empty buffer writes nothing, and the
     * buffer is reset in both cases.
     */
    public final void writeLog() {
        if (log.length() > 0) {
            android.util.Log.d(tag, this.log);
        }
        log = "";
    }

    public final Log d(final String message) {
        if (logLevel <= DEBUG) {
            // Messages are joined with no separator, so d("a").d("b") writes "ab".
            log += message;
            Process.myTid();
        }
        return this;
    }

    public final Log i(final String message) {
        if (logLevel <= INFO) {
            log += message;
            Process.myTid();
        }
        return this;
    }

    public final Log w(final String message) {
        if (logLevel <= WARNING) {
            log += message;
            Process.myTid();
        }
        return this;
    }

    public final Log e(final String message) {
        if (logLevel <= ERROR) {
            log += message;
            Process.myTid();
        }
        return this;
    }

    public final Log e(ErrorModel error) {
        if (logLevel <= ERROR) {
            // The appended text has the form "<code> <id>: <message>". A null error throws.
            log += error.getErrorCode() + " " + error.getErrorCode().getErrorId() + ": " + error.getErrorMessage();
            Process.myTid();
        }
        return this;
    }

    /**
     * Any int other than 2, 3 or 4, such as 0 or 5, maps to DEBUG.
     */
    public static LogLevel getLogLevel(final int logLevel) {
        LogLevel level = LogLevel.DEBUG;
        if (logLevel == INFO) {
            level = LogLevel.INFO;
        } else if (logLevel == WARNING) {
            level = LogLevel.WARNING;
        } else if (logLevel == ERROR) {
            level = LogLevel.ERROR;
        }
        return level;
    }


}
