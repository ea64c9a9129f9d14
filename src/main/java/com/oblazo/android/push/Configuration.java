/*
 * Holds the push platform settings, which come from one of two sources: the JSON constructor reads
 * a remote "configuration" object, and Builder assembles a local one on top of the private
 * constructor. updateConfiguration copies the fields into PushPreferenceUtils, and the force flag
 * chooses what gets written. Forced updates overwrite stored values such as location, product data
 * and background state. Unforced updates keep stored values but write local-only settings such as
 * URLs, log level and timeouts. The two-argument overload must be used to set force, because the
 * one-argument override reads whatever force was last set.
 */
package com.oblazo.android.push;

import android.content.Context;

import com.oblazo.android.commons.CoreConfiguration;
import com.oblazo.android.commons.models.BackgroundRequestsState;
import com.oblazo.android.commons.models.LayoutBasic;
import com.oblazo.android.commons.models.LogLevel;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.commons.utils.SecretDataUtils;
import com.oblazo.android.commons.utils.Utils;
import com.oblazo.android.push.utils.PushPreferenceUtils;
import com.oblazo.android.push.utils.ServiceUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class Configuration
 * Class that define configuration params
 */
public class Configuration extends CoreConfiguration {
    //Json Fields
    private static final String JSON_CONFIGURATION = "configuration";
    private static final String JSON_ENABLED = "enabled";
    private static final String JSON_LOCATION_ENABLED = "locationEnabled";
    private static final String JSON_LOCATION_ACCURACY = "locationAccuracy";
    private static final String JSON_LOCATION_DISTANCE = "locationDistance";
    private static final String JSON_LOCATION_UPDATE_MINUTES = "locationUpdateMinutes";
    private static final String JSON_NETWORK_UPDATE_MINUTES_EVENT = "networkUpdateMinutes";
    private static final String JSON_NETWORK_EVENTS_ENABLED = "networkEventsEnabled";
    private static final String JSON_SERVICE_SYNC_TIME = "serviceSyncTime";
    private static final String JSON_MAINTENANCE_WINDOW = "maintenanceWindow";
    private static final String JSON_BACKGROUND_REQUESTS_DISABLED = "backgroundRequestsDisabled";

    private static final String JSON_START = "start";
    private static final String JSON_END = "end";

    // Private properties class
    private boolean networkEventsEnabled = false;
    /**
     * Last value passed to the two-argument updateConfiguration; it stays false if only the
     * one-argument form is ever called.
     */
    private boolean force;
    /**
     * Read only from the remote JSON, and written to preferences only on a forced update.
     */
    private int networkUpdateMinutes = 0;
    /**
     * Set only through Builder; during updateConfiguration it gates whether network events stay
     * enabled.
     */
    private boolean wifiFilterEnabled = false;

    /**
     * Set only by Builder, and written to preferences whenever it is non-null.
     */
    private String senderId;

    /**
     * Starts as NO_ASSIGN, is set only by the JSON constructor, and is written to preferences only
     * on a forced update.
     */
    private BackgroundRequestsState configRemoteBackgroundRequestsDisabled = BackgroundRequestsState.NO_ASSIGN;
    private static final String JSON_LAYOUT_BASIC = "layoutBasic";

    /***************************
     * Secure sending
     ***************************/

    private static final String JSON_SECURE_SENDING_ENABLED = "secureSendingEnabled";
    /**
     * Kept as the string "true" or "false", or null when the JSON did not include the key; null
     * means preferences are left alone.
     */
    private String secureSendingEnabled;

    private static final String JSON_SECURE_SENDING_APP_PUBLICKEY = "secureSendingAppPublicKey";
    private String secureSendingAppPublicKey;

    private static final String JSON_INAPP_ENABLED = "inAppEnabled";
    /**
     * Boxed, so null can mean "not sent"; isInAppEnabled reads null as false, and
     * updateConfiguration writes the value only when it is non-null.
     */
    private Boolean inAppEnabled = null;

    private static final String JSON_INBOX_AUTH_MODE = "inboxAuthMode";
    private String inboxAuthMode = null;

    // Default values
    private String urlInboxApi = "https://inbox-api.push-service.example/v1";
    private LayoutBasic layoutBasic = null;
    private boolean alwaysLaunchOnInit = false;
    /**
     * Defaults to true, so the push permission prompt is automatic unless Builder turns it off.
     */
    private Boolean autoRequestPushPermission = true;

    /**
     * Constructor of the object
     */
    private Configuration() {
        // Only this private constructor sets the product name and version; the JSON constructor
        // leaves them as CoreConfiguration holds them.
        setProductName("android");
        setProductVersion(BuildConfig.VERSION_NAME);
    }

    /**
     * Constructor of the object with parameters
     *
     * @param jsonConfiguration configuration data obtained from api
     */
    public Configuration(JSONObject jsonConfiguration) {
        //Default values
        setEnabled(1);
        // A null object leaves every field at its default apart from the enabled value of 1.
        if (jsonConfiguration != null) {
            // A JSONException, such as a key of the wrong type, stops parsing where it happens:
            // fields read before it keep their new values and later ones keep their defaults.
            try {
                if (jsonConfiguration.has(JSON_CONFIGURATION)) {
                    JSONObject config = jsonConfiguration.getJSONObject(JSON_CONFIGURATION);
                    if (config.has(JSON_ENABLED)) {
                        // The remote boolean is stored as an int: true gives 1 and false gives 0.
                        setEnabled(config.getBoolean(JSON_ENABLED) ? 1 : 0);
                    }
                    if (config.has(JSON_LOCATION_ENABLED)) {
                        setLocationEnabled(config.getBoolean(JSON_LOCATION_ENABLED));
                    }
                    if (config.has(JSON_LOCATION_ACCURACY)) {
                        setLocationAccuracy(config.getInt(JSON_LOCATION_ACCURACY));
                    }
                    if (config.has(JSON_LOCATION_DISTANCE)) {
                        setLocationDistance(config.getInt(JSON_LOCATION_DISTANCE));
                    }
                    if (config.has(JSON_LOCATION_UPDATE_MINUTES)) {
                        setLocationUpdateMinutes(config.getInt(JSON_LOCATION_UPDATE_MINUTES));
                    }
                    if (config.has(JSON_SERVICE_SYNC_TIME)) {
                        setServiceSyncTime(config.getInt(JSON_SERVICE_SYNC_TIME));
                    }
                    if (config.has(JSON_NETWORK_UPDATE_MINUTES_EVENT)) {
                        // Assigned straight to the field, because these values live in this class
                        // and not in CoreConfiguration.
                        networkUpdateMinutes = config.getInt(JSON_NETWORK_UPDATE_MINUTES_EVENT);
                    }
                    if (config.has(JSON_NETWORK_EVENTS_ENABLED)) {
                        networkEventsEnabled = config.getBoolean(JSON_NETWORK_EVENTS_ENABLED);
                    }
                    if (config.has(JSON_MAINTENANCE_WINDOW)) {
                        // Start and end are optional, and each is copied only when present.
                        JSONObject maintenance = config.getJSONObject(JSON_MAINTENANCE_WINDOW);
                        if (maintenance.has(JSON_START)) {
                            setMaintenanceStart(maintenance.getString(JSON_START));
                        }
                        if (maintenance.has(JSON_END)) {
                            setMaintenanceEnd(maintenance.getString(JSON_END));
                        }
                    }
                    if (config.has(JSON_INAPP_ENABLED)) {
                        // inAppEnabled = true / false
                        inAppEnabled = config.getBoolean(JSON_INAPP_ENABLED);
                    }
                    if (config.has(JSON_INBOX_AUTH_MODE)) {
                        inboxAuthMode = config.getString(JSON_INBOX_AUTH_MODE);
                    }

                    /***************************
                     * Secure sending
                     ***************************/

                    if (config.has(JSON_SECURE_SENDING_ENABLED)) {
                        // secureSendingEnabled = "true" / "false"
                        secureSendingEnabled = config.getBoolean(JSON_SECURE_SENDING_ENABLED) ? "true" : "false";
                    }

                    if (config.has(JSON_SECURE_SENDING_APP_PUBLICKEY)) {
                        secureSendingAppPublicKey = config.getString(JSON_SECURE_SENDING_APP_PUBLICKEY);
                    }

                    //boolean backgroundRequestsDisabled true -> enabled // false -> disables
                    if (config.has(JSON_BACKGROUND_REQUESTS_DISABLED)) {
                        if (config.getBoolean(JSON_BACKGROUND_REQUESTS_DISABLED)) {
                            this.configRemoteBackgroundRequestsDisabled = BackgroundRequestsState.ENABLED;
                        } else {
                            this.configRemoteBackgroundRequestsDisabled = BackgroundRequestsState.DISABLED;
                        }
                    } else {
                        // An absent key resets the state to NO_ASSIGN, even if it was set before.
                        this.configRemoteBackgroundRequestsDisabled = BackgroundRequestsState.NO_ASSIGN;
                    }

                    if (config.has(JSON_LAYOUT_BASIC)) {
                        // Only the "custom" name is recognised; any other string leaves
                        // layoutBasic null, so preferences are not touched.
                        if (config.getString(JSON_LAYOUT_BASIC).equals(LayoutBasic.custom.name())) {
                            layoutBasic = LayoutBasic.custom;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Method to check whether the service is disabled or not
     */
    public boolean isPushServiceDisabled() {
        // Reads the flag that Builder's setPushServiceDisabled stores in CoreConfiguration.
        return getDisabledPushService();
    }

    /**
     * Method to check whether the platform is enabled or not
     */
    public boolean isPlatformEnabled() {
        // Enabled means exactly 1, so the 0 that comes from a remote false reads as disabled.
        return getEnabled() == 1;
    }

    /**
     * Method that update configuration with the parameters of the constructor
     *
     * @param context context of the application
     * @param force   true to overwrite the stored values
     */
    public void updateConfiguration(Context context, boolean force) {
        // Force is stored before delegating, and it stays set for any later call to the
        // one-argument overload.
        this.force = force;
        updateConfiguration(context);
    }

    /**
     * method to know if the location is enabled or not
     */
    public boolean isLocationEnabled() {
        return getLocationEnabled();
    }

    /**
     * method to know if the InApps are enabled or not
     */
    public boolean isInAppEnabled() {
        return inAppEnabled != null && inAppEnabled;
    }

    /**
     * Method that update configuration
     *
     * @param context context of the application
     */
    @Override
    public void updateConfiguration(Context context) {
        Log log = new Log("[IND][CONFIG]", context);

        // The default activity is written only when one is set and it differs from the stored
        // value, so an equal value causes no write.
        if (getDefaultActivity() != null &&
                (PushPreferenceUtils.getDefaultActivity(context) == null
                        || !PushPreferenceUtils.getDefaultActivity(context).equals(this.getDefaultActivity()))) {
            PushPreferenceUtils.setDefaultActivity(context, getDefaultActivity());
        }

        if (inAppEnabled != null) {
            // Written only when the remote JSON included the key.
            CorePreferenceUtils.setInAppConfigurationEnabled(context, inAppEnabled);
        }

        // Written on every update, forced or not.
        PushPreferenceUtils.Companion.setDisabledPushService(context, getDisabledPushService());
        // The enabled flag is written when it is already stored as enabled or when forced, and
        // only when this configuration is non-zero; a remote false (0) never reaches this write.
        if (PushPreferenceUtils.getApiEnabled(context) || force) {
            if (this.getEnabled() != 0) {
                PushPreferenceUtils.setApiEnabled(context, this.getEnabled());
            }
        }

        if (getAppKey() != null) {
            PushPreferenceUtils.setAppKey(context, getAppKey());
        }
        if (senderId != null) {
            PushPreferenceUtils.Companion.setSenderId(context, senderId);
        }

        // Product name and platform detection run only on the first save or when forced. A missing
        // product name skips both.
        if ((PushPreferenceUtils.getProductName(context) == null || force) && getProductName() != null) {
            if (!ServiceUtils.isGoogleServicesEnabled(context)) {
                // Si no tiene google services mirar si tiene HMS
                Class hmsClass = Utils.INSTANCE.isImplementedClass("com.oblazo.android.hms.utils.HMSUtils");
                if (hmsClass != null) {
                    try {
                        Method isEnabled = hmsClass.getDeclaredMethod("isHarmonyEnabled", Context.class);
                        // The target is a static method, so Method.invoke ignores the receiver and
                        // the class object passed here has no effect.
                        Boolean result = (Boolean) isEnabled.invoke(hmsClass, context);
                        if (result != null && result) {
                            PushPreferenceUtils.setHarmonyEnabled(context, true);
                            // The product name is switched before it is saved below, so a Harmony
                            // device stores "harmony" in place of the configured name.
                            setProductName("harmony");
                        } else {
                            PushPreferenceUtils.setHarmonyEnabled(context, false);
                        }
                    } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                        e.printStackTrace();
                        // Any reflection failure is treated as Harmony not being available.
                        PushPreferenceUtils.setHarmonyEnabled(context, false);
                    }
                }
            } else {
                PushPreferenceUtils.setHarmonyEnabled(context, false);
            }
            PushPreferenceUtils.setProductName(context, getProductName());
        }
        if ((PushPreferenceUtils.getProductVersion(context) == null || force) && getProductVersion() != null) {
            PushPreferenceUtils.setProductVersion(context, getProductVersion());
        }
        // A stored sync time of 0 counts as unset, so the first update always writes it.
        if (PushPreferenceUtils.getServiceSyncTime(context) == 0 || force) {
            PushPreferenceUtils.setServiceSyncTime(context, getServiceSyncTime());
        }
        // Maintenance times are overwritten only when a value is already stored or the update is
        // forced; an unforced update with nothing stored writes neither.
        if (PushPreferenceUtils.getMaintenanceStart(context) != null || force) {
            PushPreferenceUtils.setMaintenanceStart(context, getMaintenanceStart());
        }
        if (PushPreferenceUtils.getMaintenanceEnd(context) != null || force) {
            PushPreferenceUtils.setMaintenanceEnd(context, getMaintenanceEnd());
        }
        // These remote-driven settings are written only on forced updates, so a Builder
        // configuration saved without force never changes them.
        if (force) {
            PushPreferenceUtils.setLocationEnabled(context, getLocationEnabled());
            PushPreferenceUtils.setLocationAccuracy(context, getLocationAccuracy());
            PushPreferenceUtils.setLocationDistance(context, getLocationDistance());
            PushPreferenceUtils.setLocationUpdateMinutes(context, getLocationUpdateMinutes());
            PushPreferenceUtils.Companion.setNetworkUpdateMinutes(context, networkUpdateMinutes);
            PushPreferenceUtils.setInboxAuthMode(context, inboxAuthMode);
            PushPreferenceUtils.setConfigRemoteBackgroundRequestsDisabled(context, this.configRemoteBackgroundRequestsDisabled);
        }


        // Events stay on only when the local wifi filter is on and the stored events flag is true.
        // Otherwise the flag is cleared, and it is set to true only when the stored wifi filter is
        // on and the remote networkEventsEnabled is true. For example, with wifiFilterEnabled
        // false, a stored filter of true and a remote true, the result is true.
        if (this.wifiFilterEnabled && PushPreferenceUtils.Companion.getNetworkEventsEnabled(context)) {
            PushPreferenceUtils.Companion.setNetworkEventsEnabled(context, true);
        } else {
            PushPreferenceUtils.Companion.setNetworkEventsEnabled(context, false);
            if (PushPreferenceUtils.Companion.getWifiFilterEnabled(context) && this.networkEventsEnabled) {
                PushPreferenceUtils.Companion.setNetworkEventsEnabled(context, true);
            } else {
                PushPreferenceUtils.Companion.setNetworkEventsEnabled(context, false);
            }
        }

        // These local settings are written only on unforced updates, so a forced remote update
        // does not replace URLs, log level or timeouts.
        if (!force) {

            PushPreferenceUtils.Companion.setWifiFilterEnabled(context, wifiFilterEnabled);
            PushPreferenceUtils.setLogLevel(context, getLogLevel());
            PushPreferenceUtils.setApiURL(context, getUrlDeviceApi());
            PushPreferenceUtils.setInBoxApiURL(context, urlInboxApi);
            PushPreferenceUtils.Companion.setAlwaysLaunchOnInit(context, alwaysLaunchOnInit);
            PushPreferenceUtils.setAvoidCypher(context, getAvoidCypher());

            //boolean backgroundRequestsDisabled true -> enabled // false -> disabled
            if (getBackgroundRequestsDisabled() != null) {
                // A null background setting is saved as false.
                PushPreferenceUtils.setBackgroundRequestsDisabled(context, getBackgroundRequestsDisabled());
            } else {
                PushPreferenceUtils.setBackgroundRequestsDisabled(context, false);
            }

            // A null or zero timeout is saved as 0.
            if (getTimeoutRequestsInMilliseconds() != null && getTimeoutRequestsInMilliseconds() != 0) {
                PushPreferenceUtils.setTimeoutRequests(context, getTimeoutRequestsInMilliseconds());
            } else {
                PushPreferenceUtils.setTimeoutRequests(context, 0);
            }


        }
        // Written on both forced and unforced updates whenever a layout is set.
        if (layoutBasic != null) {
            PushPreferenceUtils.Companion.setLayoutBasic(context, layoutBasic);

        }

        if (secureSendingEnabled != null) {
            // The secure-sending flag is written whenever the remote JSON sent one, including
            // false.
            PushPreferenceUtils.setSecuredDataEnabled(context, secureSendingEnabled.equals("true"));
            if (secureSendingEnabled.equals("true") && secureSendingAppPublicKey != null) {
                SecretDataUtils secretDataUtils = new SecretDataUtils();
                // The key is passed through SecretDataUtils.cleanKey before it is saved, and it is
                // saved only when secure sending is "true" and a key was received.
                String appPublicKey = secretDataUtils.cleanKey(secureSendingAppPublicKey);
                log.d("updateConfiguration: " + appPublicKey).writeLog();
                PushPreferenceUtils.setSecureSendingAppPublicKey(context, appPublicKey);
            }
        }


    }

    /***
     * GETTERS
     */

    public Boolean getAutoRequestPushPermission() {
        return autoRequestPushPermission;
    }

    /**
     * Returns the inbox auth mode from the remote JSON, or null when none was sent.
     */
    public String getInboxauthMode() {
        return inboxAuthMode;
    }

    public String getSecureSendingAppPublicKey() {
        return secureSendingAppPublicKey;
    }

    public String getSenderId() {
        return senderId;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isNetworkEventsEnabled() {
        return networkEventsEnabled;
    }

    public void setAutoRequestPushPermission(Boolean autoRequestPushPermission) {
        this.autoRequestPushPermission = autoRequestPushPermission;
    }

    /**
     * Builder is the only way outside this class to reach the private constructor, which makes it
     * the path for a configuration assembled in code.
     */
    public static class Builder {
        Configuration configuration;

        /**
         * Constructor of the class builder
         *
         * @param appKey   the appKey
         * @param senderId the sender id
         */
        public Builder(String appKey, String senderId) {
            // The private constructor fills in the product name and version, and the log level
            // starts at DEBUG until setLogDebug changes it.
            configuration = new Configuration();
            configuration.setAppKey(appKey);
            configuration.senderId = senderId;
            configuration.setLogLevel(LogLevel.DEBUG);

        }

        /**
         * Method to set the product name
         *
         * @param product product name
         */
        public Builder setProductName(String product) {
            this.configuration.setProductName(product);
            return this;
        }

        public Builder setProductVersion(String productVersion) {
            this.configuration.setProductVersion(productVersion);
            return this;
        }

        /**
         * Configure if the push permission popup is displayed automatically or if the developer has decided to manage the request when he deems appropriate.
         *
         * @param autoRequestPushPermission True to have the popup displayed automatically.
         *                                  False for the developer to display the native popup of management of push permission when he deems appropriate.
         */
        public Builder setAutoRequestPushPermission(boolean autoRequestPushPermission) {
            // Writes the field directly; the enclosing class's own setter does the same.
            this.configuration.autoRequestPushPermission = autoRequestPushPermission;
            return this;
        }

        /**
         * method to set if you need to ask permission on geolocation
         *
         * @param autoRequestPermissionLocation request permission
         */
        public Builder setAutoRequestPermissionLocation(boolean autoRequestPermissionLocation) {
            this.configuration.setAutoRequestPermissionLocation(autoRequestPermissionLocation);
            return this;
        }

        /**
         * Method to set whether the service is disabled or not
         *
         * @param disabled true if service is disabled
         */
        public Builder setPushServiceDisabled(boolean disabled) {
            this.configuration.setDisabledPushService(disabled);
            return this;
        }

        /**
         * method to set if permission is requested for the telephone
         *
         * @param autoRequestPermissionTelephony request permission
         */
        public Builder setAutoRequestPermissionTelephony(boolean autoRequestPermissionTelephony) {
            this.configuration.setAutoRequestPermissionTelephony(autoRequestPermissionTelephony);
            return this;
        }

        public Builder wifiFilterEnabled(boolean wifiFilterEnabled) {
            // Sets the field read by updateConfiguration's network-events check and saved as the
            // wifi filter on unforced updates.
            this.configuration.wifiFilterEnabled = wifiFilterEnabled;
            return this;
        }

        /**
         * method to indicate the default class to be launched when a notification is pressed
         *
         * @param defaultActivity name by the activity
         */
        public Builder setDefaultActivity(String defaultActivity) {
            this.configuration.setDefaultActivity(defaultActivity);
            return this;
        }

        /**
         * method log level
         *
         * @param logLevel log level to set
         */
        public Builder setLogDebug(LogLevel logLevel) {
            this.configuration.setLogLevel(logLevel);
            return this;
        }

        /**
         * method server url
         *
         * @param urlDeviceApi url api
         */
        public Builder setUrlDeviceApi(String urlDeviceApi) {
            this.configuration.setUrlDeviceApi(urlDeviceApi);
            return this;
        }

        /**
         * method server inbox url
         *
         * @param urlInboxApi url inbox api
         */
        public Builder setUrlInboxApi(String urlInboxApi) {
            // Replaces the default inbox URL, which is saved only on unforced updates.
            this.configuration.urlInboxApi = urlInboxApi;
            return this;
        }

        /**
         * method to set the layout basic
         *
         * @param layoutBasic basic layout
         */
        public Builder setLayoutBasic(LayoutBasic layoutBasic) {
            // A layout set here is saved on any update, forced or not.
            configuration.layoutBasic = layoutBasic;
            return this;
        }

        /**
         * method Always Launch when init is called
         *
         * @param alwaysLaunchOnInit If true, always launch the app when  init() method is called
         */
        public Builder setAlwaysLaunchOnInit(boolean alwaysLaunchOnInit) {
            // Saved to preferences only on unforced updates.
            configuration.alwaysLaunchOnInit = alwaysLaunchOnInit;
            return this;
        }

        /**
         * Method to set if the Sending of information is encrypted or not
         *
         * @param avoidCypher to know if the information is encrypted or not
         */
        public Builder setAvoidCypher(boolean avoidCypher) {
            this.configuration.setAvoidCypher(avoidCypher);
            return this;
        }

        /**
         * Method that determines whether or not request can be made in the background
         *
         * @param disabled state
         */
        public Builder setBackgroundRequestsDisabled(boolean disabled) {
            // Stored in CoreConfiguration; on an unforced update a null value is saved as false.
            this.configuration.setBackgroundRequestsDisabled(disabled);
            return this;
        }

        /**
         * Method to set the timeout of the requests
         *
         * @param timeoutRequestsInMilliseconds timeout in milliseconds
         */
        public Builder setTimeoutRequestsInMilliseconds(int timeoutRequestsInMilliseconds) {
            // A value of 0 is saved the same way as no timeout.
            this.configuration.setTimeoutRequestsInMilliseconds(timeoutRequestsInMilliseconds);
            return this;
        }

        /**
         * Method that returns the configuration object
         */
        public Configuration build() {
            // Returns the same instance each time, so Builder calls made after build still change
            // the returned configuration.
            return configuration;
        }

    }
}
