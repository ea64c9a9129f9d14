/*
 * Appends timestamped log lines to one file, remoteLogs, in the app's private files directory.
 * writeFile creates the file on first use and starts it with a date-and-dashes header before
 * appending the entry. logRotation overwrites an existing file with a fresh header. Both go
 * through writeNewLine, which opens, writes and closes a FileWriter on each call, so no handle
 * stays open between calls.
 */
package com.oblazo.android.push.utils;

import android.content.Context;

import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.utils.ErrorUtils;
import com.oblazo.android.commons.utils.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
    private static final String TAG = "[IND]fileUtils";

    /**
     * Month-day-year plus 24-hour time, shared by headers and entries.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");

    /**
     * Read once when the class loads, so every line carries the process id of the process that
     * loaded it.
     */
    private static int myId = android.os.Process.myPid();

    public static void writeFile(Context context, int logWay, String from, String log) {
        Log logging = new Log(TAG, context);
        File file = new File(context.getFilesDir(), "remoteLogs");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                logging
                        .e(ErrorUtils.INSTANCE.showError(ErrorCode.GENERAL_ERROR.getErrorId()
                                , "writeFile: " + e.getLocalizedMessage()))
                        .writeLog();
            }
            String newLine = formatter.format(new Date()) + "\n" + "----------------------------------" + "\n";
            // Written with append off, so the header becomes the new file's first content and the
            // entry below is appended after it.
            writeNewLine(context, file, newLine, false);
        }
        String packageName = context.getPackageName();
        // Entry layout: time, pid, "-", logWay, "/", the package name followed directly by from
        // with no separator, ": ", the message, then a newline.
        String newLine = formatter.format(new Date()) + " " + myId + "-" + logWay + "/" + packageName + from + ": " + log + "\n";
        writeNewLine(context, file, newLine, true);
    }

    public static void logRotation(Context context){
        Log logging = new Log(TAG, context);
        File file = new File(context.getFilesDir(), "remoteLogs");
        if(file.exists()){
            String newLine = formatter.format(new Date()) + "\n" + "----------------------------------" + "\n";
            // Overwrites instead of appending, so all earlier entries are discarded. A missing
            // file stays missing until writeFile creates it.
            writeNewLine(context, file, newLine, false);
        }
    }

    private static void writeNewLine(Context context, File file, String newLine, boolean append) {
        Log logging = new Log(TAG, context);
        try (FileWriter fw = new FileWriter(file, append)) {
            fw.append(newLine);
            fw.flush();
            fw.close();
        } catch (Exception e) {
            // Write failures are only logged and never reach the caller.
            logging.e(ErrorUtils.INSTANCE.showError(ErrorCode.GENERAL_ERROR, "Exception file new line writer: " + e.getLocalizedMessage())).writeLog();
        }
    }
}
