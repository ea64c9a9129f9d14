package es.nortara.fidotoandroidlibrary.keystore.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

/**
 * GCM registration application code
 */
public class GCMRegister {
    //Preference ID
    public static final String PROPERTY_REG_ID = "registration_id";
    //Preference application VERSION
    private static final String PROPERTY_APP_VERSION = "appVersion";
    //Play services resolution
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    //Async microprocess for register GCM
    static AsyncTask<Void, Void, Void> mRegisterTask;

    public GCMRegister() {}

    /**
     * Check if user is already registered
     *
     * @param context Android Application Context
     */
    public static Boolean isRegistered(Context context,String projectNumber) {
        String registrationId = getRegistrationId(context,projectNumber);
        return ((registrationId != null) && (registrationId.length() > 0));
    }

    /**
     * Read regId stored in shared preferences
     *
     * @param context Android Application Context
     */
    public static String getRegistrationId(Context context,String projectNumber) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID + projectNumber, null);
        if ((registrationId == null) || registrationId.isEmpty()) {
            Log.i("gcm_app_id", "Registration not found.");
            return "";
        }

        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i("gcm_app_id", "App version changed.");
            return "";
        }
        return registrationId;
    }


    /**
     * Get the shared preferences where GCM data is stored
     *
     * @param context Android Application Context
     */
    public static SharedPreferences getGCMPreferences(Context context) {
        return context.getSharedPreferences("gcm_app_id", Context.MODE_PRIVATE);
    }

    /**
     * Read App version
     *
     * @param context Android Application Context
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Starts an asynchronous GCM registration task; the task currently does no work
     *
     * @param context Android Application Context
     */
    public static void registerInBackground(final Context context) {
        new AsyncTask<Void, Void, String>() {
            final Context lContext = context;

            @Override
            protected String doInBackground(Void... params) {
                return "";
            }


            @Override
            protected void onPostExecute(String msg) {
            }

        }.execute(null, null, null);
    }

    /**
     * Placeholder for sending the registration Id to the backend
     *
     * @param context Android Application Context
     */
    private static void sendRegistrationIdToBackend(final Context context) {
        //Empty internal code
    }

    /**
     * Stores registration reg in preferences
     *
     * @param context Android Application Context
     */
    public static void storeRegistrationId(final Context context, String regId, String projectNumber) {
        final SharedPreferences prefs = getGCMPreferences(context);
        int appVersion = getAppVersion(context);
        Log.i("SSiyHand", "Saving regId " + regId + " on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID + projectNumber, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.apply();
    }

    /**
     * Method to delete Register Id
     *
     * @param context Android Application Context
     */
    public static void cleanRegistrationId(final Context context) {
        Log.d("gcm_app_id", "Clear GCM Registration Id");
        final SharedPreferences prefs = getGCMPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(PROPERTY_REG_ID)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    public static String getGcmAppKey(final Context context) {
        return "apiKey";
    }
}
