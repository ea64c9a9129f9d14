package com.zenmeto.onboarding.bam2.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenmeto.textos.OBStrings;

/**
 * Class for managed BAM shared preferences
 */
public class BAMSharedPreferences {

    /**
     * Method to get ProcessID from shared preferences
     * @param context Context object required at execution time of some instructions.
     * @return processID
     */
    public static String getProcessID(Context context) {
        SharedPreferences sharedPref = getPreferences(context);
        // Returns null if no process ID was ever stored.
        return sharedPref.getString("processID", null);
    }

    /**
     * Method to set ProcessID from shared preferences
     * @param context Context object required at execution time of some instructions.
     * @param processID new processID to set in shared preferences
     */
    public static void setProcessID(Context context, String processID) {
        SharedPreferences sharedPref = getPreferences(context);
        // apply makes the value readable at once and writes it to disk in the background without
        // reporting failure.
        sharedPref.edit().putString("processID", processID).apply();
    }

    /**
     * Private method to get Shared Preferences from device.
     * @param context Context object required at execution time of some instructions.
     * @return SharedPreferences object
     */
    private static SharedPreferences getPreferences(Context context) {
        // Every call opens the same private preferences file, whose name comes from OBStrings, so
        // reads and writes always share one store.
        return context.getSharedPreferences(OBStrings.preferences.file_key.getText(), Context.MODE_PRIVATE);
    }
}
