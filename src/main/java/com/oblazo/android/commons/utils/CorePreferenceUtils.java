package com.oblazo.android.commons.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblazo.android.commons.models.BackgroundRequestsState;
import com.oblazo.android.commons.models.ExecutorType;
import com.oblazo.android.commons.models.LogLevel;
import com.oblazo.android.commons.models.ObserverState;

/**
 * Core preference utils
 *
 */
public class CorePreferenceUtils {

    /**
     * tag of preference data
     */
    private static final String PREFS_NAME = "com.oblazo.prefs";
    /**
     * tag of Api URL
     */
    private static final String PREFS_API_URL = "com.oblazo.prefs.apiURL";
    /**
     * tag of api enabled
     */
    private static final String PREFS_API_ENABLED = "com.oblazo.prefs.apiEnabled";
    /**
     * tag of app key
     */
    private static final String PREFS_APP_KEY = "com.oblazo.prefs.appKey";
    /**
     * tag of Product Name
     */
    private static final String PREFS_PRODUCT_NAME = "com.oblazo.prefs.productName";
    /**
     * tag of Product Version
     */
    private static final String PREFS_PRODUCT_VERSION = "com.oblazo.prefs.productVersion";
    /**
     * tag of service sync time
     */
    private static final String PREFS_SERVICE_SYNC_TIME = "com.oblazo.prefs.serviceSyncTime";
    /**
     * tag of default activity
     */
    private static final String PREFS_DEFAULT_ACTIVITY = "com.oblazo.prefs.defaultActivity";
    /**
     * tag of maintenance start datetime
     */
    private static final String PREFS_MAINTENANCE_START = "com.oblazo.prefs.maintenanceStart";
    /**
     * tag of maintenance end datetime
     */
    private static final String PREFS_MAINTENANCE_END = "com.oblazo.prefs.maintenanceEnd";
    /**
     * tag of Geo location enabled
     */
    private static final String PREFS_LOCATION_ENABLED = "com.oblazo.prefs.locationEnabled";
    /**
     * tag of accuracy geo location
     */
    private static final String PREFS_LOCATION_ACCURACY = "com.oblazo.prefs.locationAccuracy";
    /**
     * tag of interval of min distance update between geo location points
     */
    private static final String PREFS_LOCATION_DISTANCE = "com.oblazo.prefs.locationDistance";
    /**
     * tag of interval update location in minutes
     */
    private static final String PREFS_LOCATION_UPDATE_MINUTES = "com.oblazo.prefs.locationUpdateMinutes";
    /**
     * tag of location latitude
     */
    private static final String PREFS_LOCATION_LATITUDE = "com.oblazo.prefs.locationLatitude";
    /**
     * tag of location longitude
     */
    private static final String PREFS_LOCATION_LONGITUDE = "com.oblazo.prefs.locationLongitude";
    /**
     * tag of log debug enabled
     */
    private static final String PREFS_DEBUG = "com.oblazo.prefs.debug";
    /**
     * tag of logger level
     */
    private static final String PREFS_LOG_LEVEL = "com.oblazo.prefs.logLevel";
    /**
     * tag of location permission enabled
     */
    private static final String PREFS_LOCATION_PERMISSION_ENABLED = "com.oblazo.prefs.locationPermissionEnabled";
    /**
     * tag of InBox api url
     */
    private static final String PREFS_INBOX_API_URL = "com.oblazo.prefs.InboxAPpiURL";
    /**
     * tag of external id
     */
    private static final String PREFS_EXTERNAL_ID = "com.oblazo.prefs.externalId";
    /**
     * tag of auth token
     */
    private static final String PREFS_AUTH_TOKEN = "com.oblazo.prefs.authToken";
    /**
     * tag of inbox auth token mode
     */
    private static final String PREFS_INBOX_AUTH_MODE = "com.oblazo.prefs.inboxAuthMode";
    /**
     * tag of executor type
     */
    private static final String PREFS_EXECUTOR_TYPE = "com.oblazo.prefs.executorType";
    /**
     * tag of application id
     */
    private static final String PREFS_APPLICATION_ID = "com.oblazo.prefs.applicationId";
    /**
     * tag of service timestamp
     */
    private static final String PREFS_SERVICE_TIME_STAMP = "com.oblazo.prefs.serviceTimeStamp";
    /**
     * tag of private secured data
     */
    private static final String PREFS_PRIVATE_SECURED_DATA = "com.oblazo.prefs.privateSecuredData";
    /**
     * tag of secure sending app public key
     */
    private static final String PREFS_SECURE_SENDING_APP_PUBLIC_KEY = "com.oblazo.prefs.secureSendingAppPublicKey";
    /**
     * tag of private key
     */
    private static final String PREFS_PRIVATE_KEY = "com.oblazo.prefs.privateKey";
    /**
     * tag of public key
     */
    private static final String PREFS_PUBLIC_KEY = "com.oblazo.prefs.publicKey";
    /**
     * tag of device id
     */
    private static final String PREFS_DEVICE_ID = "com.oblazo.prefs.deviceId";
    /**
     * The tag of Harmony enabled
     */
    private static final String PREFS_HARMONY_ENABLED = "com.oblazo.prefs.harmonyEnabled";
    /**
     * The tag of config v2
     */
    private static final String PREFS_CONFIG_V2 = ".configV2";
    /**
     * The tag of cypher avoidance
     */
    private static final String PREFS_AVOID_CYPHER = ".avoidCypher";
    /**
     * The tag of in-app configuration enabled
     */
    private static final String PREFS_INAPP_CONFIGURATION_ENABLED = ".inAppEnabled";
    /**
     * The tag of timeout requests
     */
    private static final String PREFS_CONFIG_TIMEOUT_REQUESTS = ".timeoutRequests";
    /**
     * The tag of config v2 service sync
     */
    private static final String PREFS_CONFIG_V2_SERVICE_SYNC_TIME = ".configV2ServiceSyncTime";
    /**
     * The tag of config v2 content availability
     */
    private static final String PREFS_CONFIG_V2_CONTENT_AVAILABLE = ".configV2ContentAvailable";
    /**
     * the tag of config v2 location accuracy
     */
    private static final String PREFS_CONFIG_V2_LOCATION_ACCURACY = ".configV2LocationAccuracy";
    /**
     * the tag of config v2 location distance
     */
    private static final String PREFS_CONFIG_V2_LOCATION_DISTANCE = ".configV2LocationDistance";
    /**
     * The tag of config v2 location enabled
     */
    private static final String PREFS_CONFIG_V2_LOCATION_ENABLED = ".configV2LocationEnabbled";
    /**
     * The tag of config v2 location update minutes
     */
    private static final String PREFS_CONFIG_V2_LOCATION_UPDATE_MINUTES = ".configV2LocationUpdateMinutes";
    /**
     * The tag of config v2 maintenance window start key
     */
    private static final String PREFS_CONFIG_V2_MAINTENANCE_WINDOW_START_KEY = ".configV2MaintenanceWindowStartKey";
    /**
     * The tag of config v2 maintenance window end key
     */
    private static final String PREFS_CONFIG_V2_MAINTENANCE_WINDOW_END_KEY = ".configV2MaintenanceWindowEndKey";
    /**
     * The tag of config v2 network events enable
     */
    private static final String PREFS_CONFIG_V2_NETWORK_EVENTS_ENABLE = ".configV2NetworkEventsEnable";
    /**
     * the tag of config v2 network update minutes
     */
    private static final String PREFS_CONFIG_V2_NETWORK_UPDATE_MINUTES = ".configV2NetworkUpdateMinutes";
    /**
     * The tag of Push Disabled
     */
    private static final String PREFS_PUSH_DISABLED = ".pushDisabled";
    /**
     * The tag of Observer State
     */
    private static final String PREFS_OBSERVER_STATE = "com.oblazo.prefs.observerState";
    /**
     * The tag of background request disabled
     */
    private static final String PREFS_BACKGROUND_REQUESTS_DISABLED = "com.oblazo.prefs.backgroundRequestsDisabled";
    /**
     * The tag of configuration remote background requests disabled
     */
    private static final String PREFS_CONFIGURATION_REMOTE_BACKGROUND_REQUESTS_DISABLED = "com.oblazo.prefs.configurationRemoteBackgroundDisabled";
    /**
     * The tag of in-app device id
     */
    private static final String PREFS_INAPP_DEVICE_ID = "com.oblazo.prefsinAppDeviceId";
    /**
     * The tag of Live activity device id
     */
    private static final String PREFS_LIVE_ACTIVITY_DEVICE_ID = "com.oblazo.prefsliveActivityDeviceId";

    /**
     * Shared preferences
     */
    private static SharedPreferences prefs;
    /**
     * Shared preferences editor
     */
    private static SharedPreferences.Editor editor;

    /**
     * Get the preferences
     *
     * @param context App context
     * @return Shared preferences
     */
    private static SharedPreferences getPreferences(@NonNull Context context) {
        SharedPreferences preferences = null;

        // A null context is tolerated despite @NonNull. preferences stays null, every getter then
        // returns its default (false, 0, -1 or null), and every setter returns false.
        if (context != null) {
            // Every key in this class lives in this one file, and the key strings are what is
            // persisted. Changing any key constant leaves values saved under the old string
            // unreachable.
            preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Get the preference editor
     *
     * @param context App context
     * @return Shared preferences editor
     */
    protected static SharedPreferences.Editor getEditor(@NonNull Context context) {
        SharedPreferences.Editor editor = null;
        // Assigns the shared static field as a side effect. prefs and editor are reassigned on
        // every call rather than cached, so they only hold what the latest call fetched.
        prefs = getPreferences(context);

        if (prefs != null) {
            // Each call returns a fresh editor. Changes made on it are lost unless commit() or
            // apply() is called on it.
            editor = prefs.edit();
        }
        return editor;
    }

    /**
     * Get boolean preference
     *
     * @param context Application context
     * @param key     Preference key
     * @return Boolean
     */
    protected static boolean getBoolean(@NonNull Context context, @NonNull String key) {
        boolean value = false;
        prefs = getPreferences(context);

        if (prefs != null) {
            // A missing key reads as false. Flags such as push disabled, avoid cypher, Harmony
            // enabled or location enabled therefore count as off until true is stored.
            value = prefs.getBoolean(key, false);
        }
        return value;
    }

    /**
     * Save boolean preference
     *
     * @param context Application context
     * @param key     Preference key
     * @param value   Preference value
     * @return Boolean
     */
    protected static boolean setBoolean(@NonNull Context context, @NonNull String key, @NonNull boolean value) {
        boolean valueReturn = false;
        SharedPreferences.Editor editor = getEditor(context);

        if (editor != null) {
            editor.putBoolean(key, value);
            // Same contract as setString: the result of a synchronous commit(), or false when no
            // editor could be made.
            valueReturn = editor.commit();
        }
        return valueReturn;
    }

    /**
     * Get float preference
     *
     * @param context Application context
     * @param key     Preference key
     * @return Float
     */
    protected static float getFloat(@NonNull Context context, @NonNull String key) {
        float value = 0;
        prefs = getPreferences(context);

        if (prefs != null) {
            // A missing key reads as 0.0f. A stored latitude or longitude of 0 cannot be told
            // apart from one that was never saved.
            value = prefs.getFloat(key, 0.0f);
        }
        return value;
    }

    /**
     * Save float preference
     *
     * @param context Application context
     * @param key     Preference key
     * @param value   Preference value
     * @return Boolean
     */
    protected static boolean setFloat(@NonNull Context context, @NonNull String key, @NonNull float value) {
        boolean valueReturn = false;
        SharedPreferences.Editor editor = getEditor(context);

        if (editor != null) {
            editor.putFloat(key, value);
            valueReturn = editor.commit();
        }
        return valueReturn;
    }

    /**
     * Get int preference
     *
     * @param context Application context
     * @param key     Preference key
     * @return Int
     */
    protected static int getInt(@NonNull Context context, @NonNull String key) {
        int value = 0;
        prefs = getPreferences(context);

        if (prefs != null) {
            // A missing key reads as 0. This is the value that sync times, location settings,
            // timeouts, the log level and the executor type see before anything is saved.
            value = prefs.getInt(key, 0);
        }
        return value;
    }

    /**
     * Get int preference, -1 when missing
     *
     * @param context Application context
     * @param key     Preference key
     * @return Int
     */
    protected static int getIntStatus(@NonNull Context context, @NonNull String key) {
        // Defaults to -1 rather than 0 so a caller can tell a missing key from a stored 0. The
        // same -1 comes back when the context is null.
        int value = -1;
        prefs = getPreferences(context);

        if (prefs != null) {
            value = prefs.getInt(key, -1);
        }
        return value;
    }

    /**
     * Save int preference
     *
     * @param context Application context
     * @param key     Preference key
     * @param value   Preference value
     * @return Boolean
     */
    protected static boolean setInt(@NonNull Context context, @NonNull String key, @NonNull int value) {
        boolean valueReturn = false;
        SharedPreferences.Editor editor = getEditor(context);

        if (editor != null) {
            editor.putInt(key, value);
            valueReturn = editor.commit();
        }
        return valueReturn;
    }

    /**
     * Get long preference
     *
     * @param context Application context
     * @param key     Preference key
     * @return Long
     */
    protected static long getLong(@NonNull Context context, @NonNull String key) {
        long value = 0;
        prefs = getPreferences(context);

        if (prefs != null) {
            // A missing service timestamp reads as 0, the same as an explicitly stored 0.
            value = prefs.getLong(key, 0);
        }
        return value;
    }

    /**
     * Save long preference
     *
     * @param context Application context
     * @param key     Preference key
     * @param value   Preference value
     * @return Boolean
     */
    protected static boolean setLong(@NonNull Context context, @NonNull String key, @NonNull long value) {
        boolean valueReturn = false;
        SharedPreferences.Editor editor = getEditor(context);

        if (editor != null) {
            editor.putLong(key, value);
            valueReturn = editor.commit();
        }
        return valueReturn;
    }

    /**
     * Get string preference
     *
     * @param context Application context
     * @param key     Preference key
     * @return String
     */
    @Nullable
    protected static String getString(@NonNull Context context, @NonNull String key) {
        String value = null;
        prefs = getPreferences(context);

        if (prefs != null) {
            // Returns null when the key is missing, when it was cleared by storing null, or when
            // the context is null. Every string getter passes that null straight through.
            value = prefs.getString(key, null);
        }
        return value;
    }

    /**
     * Save string preference
     *
     * @param context Application context
     * @param key     Preference key
     * @param value   Preference value
     * @return Boolean
     */
    protected static boolean setString(@NonNull Context context, @NonNull String key, @Nullable String value) {
        boolean valueReturn = false;
        SharedPreferences.Editor editor = getEditor(context);

        if (editor != null) {
            // A null value here removes the key rather than storing anything. A later getString
            // cannot tell a cleared value from one that was never written.
            editor.putString(key, value);
            // commit() writes synchronously on the calling thread and returns whether the write
            // reached storage. That result is what every setString-based setter returns. False
            // also comes back when the context is null and no editor exists.
            valueReturn = editor.commit();
        }
        return valueReturn;
    }

    /**
     * Remove a key from preferences
     *
     * @param context App context
     * @param key     Preference key
     */
    public static void removeElement(@NonNull Context context, @NonNull String key) {
        SharedPreferences.Editor editor = getEditor(context);

        if (editor != null) {
            // Removing a key that is not present does nothing. The commit result is ignored, so
            // the caller cannot tell whether the removal was persisted.
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * Clear configuration saved in preferences
     *
     * @param context App context
     */
    public static void clearPreferences(@NonNull Context context) {
        SharedPreferences.Editor editor = getEditor(context);

        if (editor != null) {
            // Wipes every key in the file, not just configuration: the app key, device IDs, auth
            // token and stored keys go too. The commit result is ignored.
            editor.clear();
            editor.commit();
        }
    }

    /**
     * get API URL
     *
     * @param context App context
     * @return API URL parameter
     */
    public static String getApiURL(@NonNull Context context) {
        // Null until setApiURL has stored a value, or when the context is null.
        return getString(context, PREFS_API_URL);
    }

    /**
     * Set API URL parameter
     *
     * @param context App context
     * @param value   Value to set
     * @return True if saved
     */
    public static boolean setApiURL(@NonNull Context context, @NonNull String value) {
        return setString(context, PREFS_API_URL, value);
    }

    /**
     * Get App Key
     *
     * @param context App context
     * @return App key parameter
     */
    public static String getAppKey(@NonNull Context context) {
        return getString(context, PREFS_APP_KEY);
    }

    /**
     * Set App Key
     *
     * @param context App context
     * @param value   Value to save
     * @return True if saved
     */
    public static boolean setAppKey(@NonNull Context context, @NonNull String value) {
        return setString(context, PREFS_APP_KEY, value);
    }

    /**
     * Get product name
     *
     * @param context App context
     * @return Product name parameter
     */
    public static String getProductName(@NonNull Context context) {
        return getString(context, PREFS_PRODUCT_NAME);
    }

    /**
     * Set product name
     *
     * @param context App context
     * @param value   Value to save
     * @return True if saved
     */
    public static boolean setProductName(@NonNull Context context, @NonNull String value) {
        return setString(context, PREFS_PRODUCT_NAME, value);
    }

    /**
     * Get product version
     *
     * @param context Application Context
     * @return Product version parameter
     */
    public static String getProductVersion(@NonNull Context context) {
        return getString(context, PREFS_PRODUCT_VERSION);
    }

    /**
     * Set the product version
     *
     * @param context Application context
     * @param value   Product version to save
     * @return True if saved
     */
    public static boolean setProductVersion(@NonNull Context context, @NonNull String value) {
        return setString(context, PREFS_PRODUCT_VERSION, value);
    }

    /**
     * Get service sync time
     *
     * @param context Application context
     * @return Service sync time
     */
    public static int getServiceSyncTime(@NonNull Context context) {
        return getInt(context, PREFS_SERVICE_SYNC_TIME);
    }

    /**
     * Set service sync time
     *
     * @param context Application context
     * @param value   Value to save
     * @return True if saved
     */
    public static boolean setServiceSyncTime(@NonNull Context context, @NonNull int value) {
        return setInt(context, PREFS_SERVICE_SYNC_TIME, value);
    }

    /**
     * Get default activity name
     *
     * @param context Application context
     * @return Default activity name
     */
    public static String getDefaultActivity(@NonNull Context context) {
        return getString(context, PREFS_DEFAULT_ACTIVITY);
    }

    /**
     * Set default activity name
     *
     * @param context Application context
     * @param value   Value to save
     * @return True if saved
     */
    public static boolean setDefaultActivity(@NonNull Context context, @NonNull String value) {
        return setString(context, PREFS_DEFAULT_ACTIVITY, value);
    }

    /**
     * Get maintenance start datetime
     *
     * @param context App context
     * @return Maintenance start datetime
     */
    public static String getMaintenanceStart(@NonNull Context context) {
        return getString(context, PREFS_MAINTENANCE_START);
    }

    /**
     * Set maintenance start datetime
     *
     * @param context Application context
     * @param value   Value to save
     * @return True if saved
     */
    public static boolean setMaintenanceStart(@NonNull Context context, @NonNull String value) {
        return setString(context, PREFS_MAINTENANCE_START, value);
    }

    /**
     * Get maintenance end datetime
     *
     * @param context Application context
     * @return Maintenance end datetime
     */
    public static String getMaintenanceEnd(@NonNull Context context) {
        return getString(context, PREFS_MAINTENANCE_END);
    }

    /**
     * Set maintenance end datetime
     *
     * @param context Application context
     * @param value   Value to save
     * @return True if saved
     */
    public static boolean setMaintenanceEnd(@NonNull Context context, @NonNull String value) {
        return setString(context, PREFS_MAINTENANCE_END, value);
    }

    /**
     * get api enabled
     *
     * @param context Application context
     * @return boolean
     */
    public static boolean getApiEnabled(@NonNull Context context) {
        // getInt returns 0 for a missing key. So this is true both when nothing has been stored
        // and for every stored value except -1; only an explicit -1 from setApiEnabled reads as
        // disabled.
        return getInt(context, PREFS_API_ENABLED) != -1;
    }

    /**
     * Set api enabled
     *
     * @param context Application context
     * @param value   Api enabled to save
     * @return True if saved
     */
    public static boolean setApiEnabled(@NonNull Context context, int value) {
        return setInt(context, PREFS_API_ENABLED, value);
    }

    /**
     * Get location enabled
     *
     * @param context Application context
     * @return boolean
     */
    public static boolean getLocationEnabled(@NonNull Context context) {
        return getBoolean(context, PREFS_LOCATION_ENABLED);
    }

    /**
     * Set location enabled
     *
     * @param context Application context
     * @param value   Location enabled to save
     * @return True if saved
     */
    public static boolean setLocationEnabled(@NonNull Context context, boolean value) {
        return setBoolean(context, PREFS_LOCATION_ENABLED, value);
    }

    /**
     * Get location accuracy
     *
     * @param context Application context
     * @return Int
     */
    public static int getLocationAccuracy(@NonNull Context context) {
        return getInt(context, PREFS_LOCATION_ACCURACY);
    }

    /**
     * Set location accuracy
     *
     * @param context Application context
     * @param value   Location accuracy to save
     * @return True if saved
     */
    public static boolean setLocationAccuracy(@NonNull Context context, int value) {
        return setInt(context, PREFS_LOCATION_ACCURACY, value);
    }

    /**
     * Get location distance
     *
     * @param context Application context
     * @return Int
     */
    public static int getLocationDistance(@NonNull Context context) {
        return getInt(context, PREFS_LOCATION_DISTANCE);
    }

    /**
     * Set location distance
     *
     * @param context Application context
     * @param value   Location distance to save
     * @return True if saved
     */
    public static boolean setLocationDistance(@NonNull Context context, int value) {
        return setInt(context, PREFS_LOCATION_DISTANCE, value);
    }

    /**
     * Get location update minutes
     *
     * @param context Application context
     * @return Int
     */
    public static int getLocationUpdateMinutes(@NonNull Context context) {
        return getInt(context, PREFS_LOCATION_UPDATE_MINUTES);
    }

    /**
     * Set location update minutes
     *
     * @param context Application context
     * @param value   Location update minutes to save
     * @return True if saved
     */
    public static boolean setLocationUpdateMinutes(@NonNull Context context, int value) {
        return setInt(context, PREFS_LOCATION_UPDATE_MINUTES, value);
    }

    /**
     * Get location latitude
     *
     * @param context Application context
     * @return Float
     */
    public static float getLocationLatitude(@NonNull Context context) {
        return getFloat(context, PREFS_LOCATION_LATITUDE);
    }

    /**
     * Set location latitude
     *
     * @param context Application context
     * @param value   Location latitude to save
     * @return True if saved
     */
    public static boolean setLocationLatitude(@NonNull Context context, @NonNull float value) {
        return setFloat(context, PREFS_LOCATION_LATITUDE, value);
    }

    /**
     * Get location longitude
     *
     * @param context Application context
     * @return Float
     */
    public static float getLocationLongitude(@NonNull Context context) {
        return getFloat(context, PREFS_LOCATION_LONGITUDE);
    }

    /**
     * Set location longitude
     *
     * @param context Application context
     * @param value   Location longitude to save
     * @return True if saved
     */
    public static boolean setLocationLongitude(@NonNull Context context, @NonNull float value) {
        return setFloat(context, PREFS_LOCATION_LONGITUDE, value);
    }

    /**
     * Set debug enabled
     *
     * @param context Application context
     * @param value   Debug to save
     * @return True if saved
     */
    public static boolean setLogDebug(@NonNull Context context, @NonNull boolean value) {
        return setBoolean(context, PREFS_DEBUG, value);
    }

    /**
     * Get log debug enabled
     *
     * @param context Application context
     * @return boolean
     */
    public static boolean getLogDebug(@NonNull Context context) {
        return getBoolean(context, PREFS_DEBUG);
    }

    /**
     * Set log level
     *
     * @param context Application context
     * @param value   LogLevel to save
     * @return True if saved
     */
    public static boolean setLogLevel(@NonNull Context context, @NonNull LogLevel value) {
        // Stored as the level's int from getLevel() and turned back into a LogLevel only through
        // Log.getLogLevel.
        return setInt(context, PREFS_LOG_LEVEL, value.getLevel());
    }

    /**
     * Get log level
     *
     * @param context Application context
     * @return LogLevel
     */
    public static LogLevel getLogLevel(@NonNull Context context) {
        // A missing key passes 0 to Log.getLogLevel. Which level that becomes is decided there,
        // not here.
        return Log.getLogLevel(getInt(context, PREFS_LOG_LEVEL));
    }

    /**
     * Get location permission enabled
     *
     * @param context Application context
     * @return boolean
     */
    public static boolean getLocationPermissionEnabled(@NonNull Context context) {
        return getBoolean(context, PREFS_LOCATION_PERMISSION_ENABLED);
    }

    /**
     * Save location permission on shared preferences
     *
     * @param context Application context
     * @param value   Value to save
     * @return True if saved
     */
    public static boolean setLocationPermissionEnabled(@NonNull Context context, @NonNull boolean value) {
        return setBoolean(context, PREFS_LOCATION_PERMISSION_ENABLED, value);
    }

    /**
     * Set the inbox api url
     *
     * @param context Application context
     * @param value   The inbox API Url
     * @return True if saved
     */
    public static boolean setInBoxApiURL(@NonNull Context context, @NonNull String value) {
        return setString(context, PREFS_INBOX_API_URL, value);
    }

    /**
     * Get the InboxAPI Url
     *
     * @param context Application context
     * @return the URL or null
     */
    public static String getInBoxApiURL(@NonNull Context context) {
        return getString(context, PREFS_INBOX_API_URL);
    }

    /**
     * Get external id
     *
     * @param context Application context
     * @return External id
     */
    public static String getExternalId(@NonNull Context context) {
        return getString(context, PREFS_EXTERNAL_ID);
    }

    /**
     * Set external id
     *
     * @param context App context
     * @param value   Value to save
     * @return True if saved
     */
    public static boolean setExternalId(@NonNull Context context, @Nullable String value) {
        boolean valueReturn;

        // A null external ID removes the key instead of storing a value. It reports true whatever
        // happens, even when no editor could be obtained and nothing was removed.
        if (value == null) {
            removeElement(context, PREFS_EXTERNAL_ID);
            return true;
        }
        valueReturn = setString(context, PREFS_EXTERNAL_ID, value);
        return valueReturn;
    }

    /**
     * Get auth token
     *
     * @param context App context
     * @return Auth token
     */
    public static String getAuthToken(@NonNull Context context) {
        return getString(context, PREFS_AUTH_TOKEN);
    }

    /**
     * Set auth token
     *
     * @param context Application context
     * @param value   Value to save
     * @return True if saved
     */
    public static boolean setAuthToken(@NonNull Context context, @Nullable String value) {
        // A null token goes through setString; with Android SharedPreferences, putString with null
        // removes the key. getAuthToken then returns null, the same as if no token had been saved.
        return setString(context, PREFS_AUTH_TOKEN, value);
    }

    /**
     * Get auth token mode
     *
     * @param context App context
     * @return Auth token mode
     */
    public static String getInboxAuthMode(@NonNull Context context) {
        return getString(context, PREFS_INBOX_AUTH_MODE);
    }

    /**
     * Set inbox auth mode
     *
     * @param context Application context
     * @param value   Value to save
     * @return True if saved
     */
    public static boolean setInboxAuthMode(@NonNull Context context, @NonNull String value) {
        return setString(context, PREFS_INBOX_AUTH_MODE, value);
    }

    /**
     * @param context Application context
     * @return Executor type
     */
    public static ExecutorType getExecutorType(@NonNull Context context) {
        ExecutorType executorType;
        int intExecutorType = getInt(context, PREFS_EXECUTOR_TYPE);
        // Only 1 to 5 map to their own executor types. Any other number, including the 0 that
        // getInt returns for a missing key, falls to EXECUTOR_THREAD. A value written by
        // setExecutorType reads back as the same constant only if its getValue() is one of these
        // numbers.
        switch (intExecutorType) {
            case 1:
                executorType = ExecutorType.THREAD;
                break;
            case 2:
                executorType = ExecutorType.ASYNC_RUNNABLE;
                break;
            case 3:
                executorType = ExecutorType.ASYNC_BACKGROUND;
                break;
            case 4:
                executorType = ExecutorType.ASYNC_EXECUTOR;
                break;
            case 5:
                executorType = ExecutorType.EXECUTOR_RUNNABLE;
                break;
            default:
                executorType = ExecutorType.EXECUTOR_THREAD;
                break;
        }
        return executorType;
    }

    /**
     * @param context Application context
     * @param value   Value to save
     * @return True if saved
     */
    public static boolean setExecutorType(@NonNull Context context, @NonNull ExecutorType value) {
        // Persisted as the enum's int value, not its name, so the switch in getExecutorType must
        // list the same numbers.
        int intExecutorType = value.getValue();
        return setInt(context, PREFS_EXECUTOR_TYPE, intExecutorType);
    }

    /**
     * Retrieve the application identifier
     *
     * @param context Application context
     * @return application identifier or null
     */
    public static String getApplicationId(@NonNull Context context) {
        return getString(context, PREFS_APPLICATION_ID);
    }

    /**
     * Save the application identifier
     *
     * @param context Application context
     * @param value   application identifier to save
     * @return True if saved
     */
    public static boolean setApplicationId(@NonNull Context context, @NonNull String value) {
        return setString(context, PREFS_APPLICATION_ID, value);
    }

    /**
     * This method obtains the value stored as PREFS_SERVICE_TIME_STAMP
     *
     * @param context Application context
     * @return long
     */
    public static long getServiceTimeStamp(@NonNull Context context) {
        return getLong(context, PREFS_SERVICE_TIME_STAMP);
    }

    /**
     * Save service timestamp
     *
     * @param context Application context
     * @param value   Timestamp
     * @return True if saved
     */
    public static boolean setServiceTimeStamp(@NonNull Context context, long value) {
        return setLong(context, PREFS_SERVICE_TIME_STAMP, value);
    }

    /**
     * Get flag of secured data is activated
     *
     * @param context Application context
     * @return boolean
     */
    public static boolean getSecuredDataEnabled(@NonNull Context context) {
        return getBoolean(context, PREFS_PRIVATE_SECURED_DATA);
    }

    /**
     * Set flag of secured data is activated
     *
     * @param context Application context
     * @param value   True to use secured data
     * @return True if saved
     */
    public static boolean setSecuredDataEnabled(@NonNull Context context, @NonNull boolean value) {
        return setBoolean(context, PREFS_PRIVATE_SECURED_DATA, value);
    }

    /**
     * Returns the secure sending application public key
     *
     * @param context Application context
     * @return public key
     */
    public static String getSecureSendingAppPublicKey(@NonNull Context context) {
        return getString(context, PREFS_SECURE_SENDING_APP_PUBLIC_KEY);
    }

    /**
     * Set the secure sending application public key
     *
     * @param context Application context
     * @param value   The public key
     * @return True if saved
     */
    public static boolean setSecureSendingAppPublicKey(@NonNull Context context, @NonNull String value) {
        return setString(context, PREFS_SECURE_SENDING_APP_PUBLIC_KEY, value);
    }

    /**
     * Returns the application private key
     *
     * @param context Application context
     * @return private key
     */
    public static String getPrivateKey(@NonNull Context context) {
        return getString(context, PREFS_PRIVATE_KEY);
    }

    /**
     * Set the application private key
     *
     * @param context Application context
     * @param value   The private key
     * @return True if saved
     */
    public static boolean setPrivateKey(@NonNull Context context, @NonNull String value) {
        return setString(context, PREFS_PRIVATE_KEY, value);
    }

    /**
     * Returns the application public key
     *
     * @param context Application context
     * @return public key
     */
    public static String getPublicKey(@NonNull Context context) {
        return getString(context, PREFS_PUBLIC_KEY);
    }

    /**
     * Set the application public key
     *
     * @param context Application context
     * @param value   The public key
     * @return True if saved
     */
    public static boolean setPublicKey(@NonNull Context context, @NonNull String value) {
        return setString(context, PREFS_PUBLIC_KEY, value);
    }

    /**
     * Returns the application device ID
     *
     * @param context Application context
     * @return device id
     */
    public static String getDeviceId(@NonNull Context context) {
        return getString(context, PREFS_DEVICE_ID);
    }

    /**
     * Set the application device ID, also as in-app and live activity device ID
     *
     * @param context Application context
     * @param value   The device ID
     */
    public static void setDeviceId(@NonNull Context context, @Nullable String value) {
        // A device ID is stored only when it is non-null, non-empty, not the literal text "null"
        // and at least 8 characters long. Null removes the main ID; anything else is ignored
        // silently and leaves all three stored IDs unchanged. For example, "abc1234" (7
        // characters) is dropped and "abc12345" (8 characters) is kept.
        if (value != null && !value.equals("") && !value.equals("null") && value.length() >= 8) {
            // This local editor hides the static field. The main ID is written with apply(), which
            // queues the write asynchronously, so this method has no success result to return,
            // unlike the commit()-based setters.
            SharedPreferences.Editor editor = getEditor(context);
            if (editor != null)
                editor.putString(PREFS_DEVICE_ID, value).apply();
            // The in-app and live activity IDs are kept equal to the main device ID. They are
            // written through setString with commit(), and this runs even when the editor above
            // came back null and the main ID was not written.
            setInAppDeviceId(context, value);
            setLADeviceId(context, value);
        } else if (value == null) {
            removeElement(context, PREFS_DEVICE_ID);
        }
    }

    /**
     * Returns the status of Harmony enabled
     *
     * @param context Application context
     * @return enable status
     */
    public static boolean getHarmonyEnabled(@NonNull Context context) {
        return getBoolean(context, PREFS_HARMONY_ENABLED);
    }

    /**
     * Set the Harmony enabled
     *
     * @param context Application context
     * @param value   The new status
     * @return True if saved
     */
    public static boolean setHarmonyEnabled(@NonNull Context context, boolean value) {
        return setBoolean(context, PREFS_HARMONY_ENABLED, value);
    }

    /**
     * Check if cypher is avoided
     *
     * @param context Application context
     * @return is cypher avoided
     */
    public static boolean isAvoidCypher(@NonNull Context context) {
        return getBoolean(context, PREFS_AVOID_CYPHER);
    }

    /**
     * set the avoid cypher flag value to SharedPreferences
     *
     * @param context     Application context
     * @param avoidCypher avoid cypher value
     * @return True if saved
     */
    public static boolean setAvoidCypher(@NonNull Context context, boolean avoidCypher) {
        return setBoolean(context, PREFS_AVOID_CYPHER, avoidCypher);
    }

    /**
     * Check if in-app config is enabled
     *
     * @param context Application context
     * @return is InApp configuration enabled
     */
    public static boolean isInAppConfigurationEnabled(@NonNull Context context) {
        return getBoolean(context, PREFS_INAPP_CONFIGURATION_ENABLED);
    }

    /**
     * set the in-app configuration enabled value
     *
     * @param context  Application context
     * @param inAppEna In app configuration enabled
     * @return True if saved
     */
    public static boolean setInAppConfigurationEnabled(@NonNull Context context, boolean inAppEna) {
        return setBoolean(context, PREFS_INAPP_CONFIGURATION_ENABLED, inAppEna);
    }

    /**
     * Get config v2 service sync time
     *
     * @param context Application context
     * @return Config v2 service sync time
     */
    public static String getConfigV2ServiceSyncTime(@NonNull Context context) {
        return getString(context, PREFS_CONFIG_V2_SERVICE_SYNC_TIME);
    }

    /**
     * Set the service sync time
     *
     * @param context          Application context
     * @param serviceSyncTime  the service sync time
     * @return true if save success
     */
    public static boolean setConfigV2ServiceSyncTime(@NonNull Context context, @NonNull String serviceSyncTime) {
        return setString(context, PREFS_CONFIG_V2_SERVICE_SYNC_TIME, serviceSyncTime);
    }

    /**
     * Get the config v2 ContentAvailability
     *
     * @param context Application context
     * @return true if content availability
     */
    public static boolean getConfigV2ContentAvailable(@NonNull Context context) {
        return getBoolean(context, PREFS_CONFIG_V2_CONTENT_AVAILABLE);
    }

    /**
     * Set the ContentAvailability state
     *
     * @param context          Application context
     * @param contentAvailable the content availability
     * @return true if save success
     */
    public static boolean setConfigV2ContentAvailable(@NonNull Context context, @NonNull boolean contentAvailable) {
        return setBoolean(context, PREFS_CONFIG_V2_CONTENT_AVAILABLE, contentAvailable);
    }

    /**
     * Get config v2 location accuracy
     *
     * @param context Application context
     * @return Geo location accuracy
     */
    public static int getConfigV2LocationAccuracy(@NonNull Context context) {
        return getInt(context, PREFS_CONFIG_V2_LOCATION_ACCURACY);
    }

    /**
     * Set the location accuracy
     *
     * @param context  Application context
     * @param accuracy The accuracy
     * @return true if save success
     */
    public static boolean setConfigV2LocationAccuracy(@NonNull Context context, @NonNull int accuracy) {
        return setInt(context, PREFS_CONFIG_V2_LOCATION_ACCURACY, accuracy);
    }

    /**
     * Get config v2 location distance
     *
     * @param context Application context
     * @return Geo location update distance
     */
    public static int getConfigV2LocationDistance(@NonNull Context context) {
        return getInt(context, PREFS_CONFIG_V2_LOCATION_DISTANCE);
    }

    /**
     * Set the location distance
     *
     * @param context  Application Context
     * @param distance The distance
     * @return true if save success
     */
    public static boolean setConfigV2LocationDistance(@NonNull Context context, @NonNull int distance) {
        return setInt(context, PREFS_CONFIG_V2_LOCATION_DISTANCE, distance);
    }

    /**
     * Get if Geo configuration is enabled
     *
     * @param context Application context
     * @return true if geo is enabled
     */
    public static boolean getConfigV2LocationEnabled(@NonNull Context context) {
        return getBoolean(context, PREFS_CONFIG_V2_LOCATION_ENABLED);
    }

    /**
     * Set the geo enabled
     *
     * @param context Application context
     * @param enabled true if enabled
     * @return true if save success
     */
    public static boolean setConfigV2LocationEnabled(@NonNull Context context, @NonNull boolean enabled) {
        return setBoolean(context, PREFS_CONFIG_V2_LOCATION_ENABLED, enabled);
    }

    /**
     * Get config v2 location update minutes
     *
     * @param context Application context
     * @return Geolocation update minutes configuration
     */
    public static int getConfigV2LocationUpdateMinutes(@NonNull Context context) {
        return getInt(context, PREFS_CONFIG_V2_LOCATION_UPDATE_MINUTES);
    }

    /**
     * Set the Geo update minutes
     *
     * @param context Application Context
     * @param Minutes the minutes of Geo update
     * @return true if save success
     */
    public static boolean setConfigV2LocationUpdateMinutes(@NonNull Context context, @NonNull int Minutes) {
        return setInt(context, PREFS_CONFIG_V2_LOCATION_UPDATE_MINUTES, Minutes);
    }

    /**
     * Get config v2 Maintenance window start
     *
     * @param context Application context
     * @return start datetime of configuration for Maintenance window
     */
    public static String getConfigV2MaintenanceWindowStart(@NonNull Context context) {
        return getString(context, PREFS_CONFIG_V2_MAINTENANCE_WINDOW_START_KEY);
    }

    /**
     * Set the config v2 Maintenance window start datetime
     *
     * @param context  Application Context
     * @param datetime the datetime
     * @return true if save success
     */
    public static boolean setConfigV2MaintenanceWindowStart(@NonNull Context context, @NonNull String datetime) {
        return setString(context, PREFS_CONFIG_V2_MAINTENANCE_WINDOW_START_KEY, datetime);
    }

    /**
     * Get config v2 Maintenance window end
     *
     * @param context Application context
     * @return end datetime of configuration for Maintenance window
     */
    public static String getConfigV2MaintenanceWindowEnd(@NonNull Context context) {
        return getString(context, PREFS_CONFIG_V2_MAINTENANCE_WINDOW_END_KEY);
    }

    /**
     * Set the config v2 Maintenance window end datetime
     *
     * @param context  Application Context
     * @param datetime the datetime
     * @return true if save success
     */
    public static boolean setConfigV2MaintenanceWindowEnd(@NonNull Context context, @NonNull String datetime) {
        return setString(context, PREFS_CONFIG_V2_MAINTENANCE_WINDOW_END_KEY, datetime);
    }

    /**
     * Get config v2 Network events enable
     *
     * @param context Application context
     * @return enable state of network events
     */
    public static boolean getNetworkEventsEnabled(@NonNull Context context) {
        return getBoolean(context, PREFS_CONFIG_V2_NETWORK_EVENTS_ENABLE);
    }

    /**
     * Set the enabled configuration for network events
     *
     * @param context   Application Context
     * @param networkEv the enable flag
     * @return true if save success
     */
    public static boolean setNetworkEventsEnabled(@NonNull Context context, @NonNull boolean networkEv) {
        return setBoolean(context, PREFS_CONFIG_V2_NETWORK_EVENTS_ENABLE, networkEv);
    }

    /**
     * Get network update minutes
     *
     * @param context Application context
     * @return Minutes of network update
     */
    public static int getNetworkUpdateMinutes(@NonNull Context context) {
        return getInt(context, PREFS_CONFIG_V2_NETWORK_UPDATE_MINUTES);
    }

    /**
     * Set the Network update minutes
     *
     * @param context Application Context
     * @param Minutes The update minutes
     * @return true if save successful
     */
    public static boolean setNetworkUpdateMinutes(@NonNull Context context, @NonNull int Minutes) {
        return setInt(context, PREFS_CONFIG_V2_NETWORK_UPDATE_MINUTES, Minutes);
    }

    /**
     * Get Config V2
     *
     * @param context Application context
     * @return json V2 saved
     */
    public static String getConfigV2(@NonNull Context context) {
        // Returns the raw JSON text exactly as stored, or null if none has been saved. Nothing
        // here parses or checks it.
        return getString(context, PREFS_CONFIG_V2);
    }

    /**
     * Set the config v2
     *
     * @param context Application Context
     * @param JSON    The Json
     * @return true if save successful
     */
    public static boolean setConfigV2(@NonNull Context context, @NonNull String JSON) {
        // The whole JSON document is stored as one string under this key and replaces any earlier
        // one.
        return setString(context, PREFS_CONFIG_V2, JSON);
    }

    /**
     * Check if push disabled
     *
     * @param context Application context
     * @return is push disabled
     */
    public static boolean isPushDisabled(@NonNull Context context) {
        return getBoolean(context, PREFS_PUSH_DISABLED);
    }

    /**
     * set the push disabled flag
     *
     * @param context Application context
     * @param pushDis is Push disabled
     * @return True if saved
     */
    public static boolean setPushDisabled(@NonNull Context context, boolean pushDis) {
        return setBoolean(context, PREFS_PUSH_DISABLED, pushDis);
    }

    /**
     * Retrieve the current Observer State
     *
     * @param context Application context
     * @return the state
     */
    public static ObserverState getObserverState(@NonNull Context context) {
        ObserverState state = null;
        // A missing key, or a null context, reads as NONE. Enum.valueOf throws
        // IllegalArgumentException for a stored string that names no constant, so renaming an
        // ObserverState constant makes values stored under the old name unreadable.
        if (getString(context, PREFS_OBSERVER_STATE) != null)
            state = ObserverState.valueOf(getString(context, PREFS_OBSERVER_STATE));
        else
            state = ObserverState.NONE;
        return state;
    }

    /**
     * Set the observer state
     *
     * @param context Application context
     * @param value   Observer state
     * @return True if saved
     */
    public static boolean setObserverState(@NonNull Context context, @NonNull ObserverState value) {
        // Stored as the constant's name() so getObserverState can rebuild it with valueOf; the two
        // must stay paired.
        return setString(context, PREFS_OBSERVER_STATE, value.name());
    }

    /**
     * Checks whether background requests are disabled according to configuration
     *
     * @param context current context
     * @return whether they are disabled or not
     */
    public static boolean isBackgroundRequestsDisabled(@NonNull Context context) {
        return getBoolean(context, PREFS_BACKGROUND_REQUESTS_DISABLED);
    }

    /**
     * Sets background requests disabled
     *
     * @param context current context
     * @param disable whether it is disabled or not
     */
    public static void setBackgroundRequestsDisabled(@NonNull Context context, boolean disable) {
        // The commit result is dropped, so a failed write goes unnoticed by the caller.
        setBoolean(context, PREFS_BACKGROUND_REQUESTS_DISABLED, disable);
    }

    /**
     * Checks whether background requests are disabled according to remote configuration
     *
     * @param context current context
     * @return whether they are disabled or not
     */
    public static BackgroundRequestsState isConfigRemoteBackgroundRequestsDisabled(@NonNull Context context) {
        // Same scheme as getObserverState: no stored name gives NO_ASSIGN. A name that matches no
        // BackgroundRequestsState constant makes valueOf throw IllegalArgumentException.
        if (getString(context, PREFS_CONFIGURATION_REMOTE_BACKGROUND_REQUESTS_DISABLED) != null)
            return BackgroundRequestsState.valueOf(getString(context, PREFS_CONFIGURATION_REMOTE_BACKGROUND_REQUESTS_DISABLED));
        else
            return BackgroundRequestsState.NO_ASSIGN;
    }

    /**
     * Sets background requests disabled according to remote configuration
     *
     * @param context current context
     * @param value   whether it is disabled or not
     */
    public static void setConfigRemoteBackgroundRequestsDisabled(@NonNull Context context, BackgroundRequestsState value) {
        // value is not checked, and calling name() on null throws NullPointerException. The commit
        // result is dropped, so the caller gets no failure signal.
        setString(context, PREFS_CONFIGURATION_REMOTE_BACKGROUND_REQUESTS_DISABLED, value.name());
    }

    /**
     * Get in-app Device ID
     *
     * @param context Application context
     * @return deviceId
     */
    public static String getInAppDeviceId(@NonNull Context context) {
        return getString(context, PREFS_INAPP_DEVICE_ID);
    }

    /**
     * Set in-app Device ID
     *
     * @param context        Application context
     * @param deviceIdInApp  the device ID
     */
    public static void setInAppDeviceId(@NonNull Context context, @NonNull String deviceIdInApp){
        // Written with commit() through setString. A null here would remove the key, and the
        // result is dropped.
        setString(context, PREFS_INAPP_DEVICE_ID, deviceIdInApp);
    }

    /**
     * Get live activity Device ID
     *
     * @param context Application context
     * @return deviceId
     */
    public static String getLADeviceId(@NonNull Context context) {
        return getString(context, PREFS_LIVE_ACTIVITY_DEVICE_ID);
    }

    /**
     * Set LA Device ID
     *
     * @param context        Application context
     * @param deviceIdLA  the device ID
     */
    public static void setLADeviceId(@NonNull Context context, @NonNull String deviceIdLA){
        // Same as setInAppDeviceId: a commit()-based write whose result is dropped. A null would
        // remove the key.
        setString(context, PREFS_LIVE_ACTIVITY_DEVICE_ID, deviceIdLA);
    }
    /**
     * Gets the time out requests
     *
     * @param context    Application context
     * @return the time out value
     */

    public static int getTimeOutRequests(@NonNull Context context) {
        // Reads as 0 when no timeout has been saved or the context is null.
        return getInt(context, PREFS_CONFIG_TIMEOUT_REQUESTS);
    }

    /**
     * Sets the time out requests
     *
     * @param context      Application Context
     * @param timeOutValue the time out value
     */

    public static void setTimeoutRequests(@NonNull Context context, @NonNull int timeOutValue){
        // The commit result is dropped, so the caller cannot tell whether the timeout was saved.
        setInt(context, PREFS_CONFIG_TIMEOUT_REQUESTS, timeOutValue);

    }

}
