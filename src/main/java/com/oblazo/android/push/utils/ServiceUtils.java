/*
 * Static helpers that connect an app to push and location services. registerServices reads two
 * Configuration objects and the stored push and network preferences, gathers runtime permission
 * requests, starts location updates and schedules a Wi-Fi alarm. Location updates go to the fused
 * provider through a broadcast PendingIntent aimed at LocationReceiver, which
 * unregisterLocationService must rebuild identically. When Play services are unavailable and
 * Harmony is enabled, they go by reflection to an HMS helper instead. Other methods fetch the FCM
 * token, send it to the server with Client.putDevice, post package-scoped broadcasts, schedule
 * alarms at WifiWakeLockReceiver and start StatisticService.
 */
package com.oblazo.android.push.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.commons.utils.IntentUtils;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.commons.utils.Utils;
import com.oblazo.android.push.Configuration;
import com.oblazo.android.push.api.Client;
import com.oblazo.android.push.api.requests.DeviceRequest;
import com.oblazo.android.push.callbacks.DeviceCallback;
import com.oblazo.android.push.callbacks.PushTokenCallback;
import com.oblazo.android.push.models.Device;
import com.oblazo.android.push.models.Push;
import com.oblazo.android.push.models.PushErrorCode;
import com.oblazo.android.push.receivers.LocationReceiver;
import com.oblazo.android.push.receivers.WifiWakeLockReceiver;
import com.oblazo.android.push.services.StatisticService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;

public class ServiceUtils {

    private static final String TAG = "[IND]service";

    /**
     * GeofenceList
     */
    private static ArrayList<Geofence> mGeofenceList = new ArrayList<>();

    /**
     * NightService Calendar Value
     */
    private static Calendar cal_nightService = null;

    /**
     * Register Services
     * @param context       Context
     * @param configuration Configuration
     */
    public static void registerServices(@NonNull Context context, @Nullable Configuration configuration, @Nullable Configuration configurationHMS) {
        // Permission requests from both configurations go into one list and are sent in a single
        // requestPermissions call. That call happens only when context is an Activity.
        Log logging = new Log(TAG, context);
        ArrayList<String> permissionsRequests = new ArrayList<>();
        if (configuration != null) {
            if (!configuration.isPushServiceDisabled()) {
                // && binds tighter than ||, so a request is made when auto-request is on and the
                // stored push state is -1, or is 0 while system notifications are enabled.
                // Example: a state of 0 with notifications switched off requests nothing.
                if (configuration.getAutoRequestPushPermission()
                        && (PushPreferenceUtils.Companion.getPushEnabled(context) == -1
                        || PushPreferenceUtils.Companion.getPushEnabled(context) == 0
                        && NotificationManagerCompat.from(context).areNotificationsEnabled())) {
                    // POST_NOTIFICATIONS exists only from API 33, so below that no push permission
                    // is requested.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                            permissionsRequests.add(Manifest.permission.POST_NOTIFICATIONS);
                        }
                    }
                } else if (PushPreferenceUtils.Companion.getPushEnabled(context) == 1 && !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    PushPreferenceUtils.Companion.setPushEnabled(context, 0);
                }
            }
        }

        // The enable flag comes from configurationHMS, but the auto-request flags come from
        // configuration. Both must be non-null for location permissions to be requested.
        if (configurationHMS != null && configurationHMS.isLocationEnabled()) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                // If permission is already granted, updates start at once, whatever kind of
                // context was passed.
                registerLocationService(context);
            } else if (context instanceof Activity && configuration != null) {
                if (configuration.getAutoRequestPermissionLocation())
                    permissionsRequests.add(Manifest.permission.ACCESS_FINE_LOCATION);
                // CALL_PHONE is requested only in this branch, that is, only while fine location
                // is not yet granted.
                if (configuration.getAutoRequestPermissionTelephony())
                    permissionsRequests.add(Manifest.permission.CALL_PHONE);
            }
        }
        try {
            if (!permissionsRequests.isEmpty() && context instanceof Activity) {
                int permissionsCount = permissionsRequests.size();
                // Request code 50001 is also used by checkPushPermission, so the Activity's result
                // handler receives the same code for both.
                ActivityCompat.requestPermissions((Activity) context, permissionsRequests.toArray(new String[permissionsCount]), 50001);
            }
        } catch (Exception e) {
            logging.e(e.getLocalizedMessage()).writeLog();
        }
        try {
            if (configurationHMS != null && configurationHMS.isNetworkEventsEnabled()) {
                // The Wi-Fi alarm is scheduled only when the stored interval is positive, a
                // WifiManager exists, and both the stored Wi-Fi filter flag and the network-events
                // flag are on.
                if (PushPreferenceUtils.Companion.getNetworkUpdateMinutes(context) > 0
                        && (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE) != null) {
                    if (PushPreferenceUtils.Companion.getWifiFilterEnabled(context)) {
                        if (PushPreferenceUtils.Companion.getNetworkEventsEnabled(context)) {
                            registerWifiAlarmService(context);
                        }
                    }
                }
            } else {
                // A null configurationHMS, or one with network events off, also clears the stored
                // network-events flag, so later reads see the feature disabled.
                PushPreferenceUtils.Companion.setNetworkEventsEnabled(context, false);
            }
        } catch (Exception e) {
            logging.e(e.getLocalizedMessage()).writeLog();
        }
    }

    /**
     * Asks for POST_NOTIFICATIONS with request code 50001 on API 33 and above. Earlier versions
     * have no such runtime permission.
     */
    public static void checkPushPermission(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS, 50001);
        }
    }

    public static void checkSelfPermission(@NonNull Context context, @NonNull String permission, int requestCode) {
        Log logging = new Log(TAG, context);
        try {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                ArrayList<String> permissionsRequests = new ArrayList<>();
                permissionsRequests.add(permission);
                int permissionsCount = permissionsRequests.size();
                // context is cast to Activity. Any other context throws ClassCastException, which
                // the catch below only logs.
                ActivityCompat.requestPermissions((Activity) context, permissionsRequests.toArray(new String[permissionsCount]), requestCode);
            } else {
                logging.d(permission + " is granted").writeLog();
            }
        } catch (Exception e) {
            logging.e(e.getLocalizedMessage()).writeLog();
        }
    }

    /**
     * Register Wifi Alarm Service
     * @param context Context
     */
    private static void registerWifiAlarmService(@NonNull Context context) {
        Log logging = new Log(TAG, context);
        // Call Alarm
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, WifiWakeLockReceiver.class);
        i.setAction(WifiWakeLockReceiver.ACTION_NETWORK_ALARM);
        // Uses request code 0 and the same receiver as registerAlarmService. PendingIntents that
        // differ only by action are distinct, so the two alarms replace each other only when their
        // actions match.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, IntentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));
        try {
            logging.d("Service Utils->registerWifiAlarmService").writeLog();
            // Single alarm, fired now
            alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pi);
        } catch (NullPointerException e) {
            // A null AlarmManager shows up here as NullPointerException and is only logged.
            logging.e(e.toString()).writeLog();
        }
    }

    /**
     * Register Location Service
     * @param context Context
     */
    public static void registerLocationService(@NonNull Context context) {
        Log logging = new Log(TAG, context);
        // 60L forces long arithmetic so large minute values do not overflow int. For example, 15
        // minutes gives 15 * 60 * 1000 = 900000 ms.
        long milliseconds = CorePreferenceUtils.getLocationUpdateMinutes(context) * 60L * 1000;

        // HMS is used only when Play services are unavailable and Harmony is enabled. Every other
        // case, including neither service being present, falls through to the fused provider.
        if (!isGoogleServicesEnabled(context) && CorePreferenceUtils.getHarmonyEnabled(context)) {
            try {
                Class<?> hmsServiceUtils = Utils.INSTANCE.isImplementedClass("com.oblazo.android.hms.utils.HMSServiceUtils");
                // A null result is logged as an HMS class that was not found, and no updates are
                // registered.
                if (hmsServiceUtils != null) {
                    Method registerHarmonyService = hmsServiceUtils.getDeclaredMethod("registerLocationHarmonyService", Context.class, boolean.class);
                    // The method is looked up with a Context and a boolean parameter, and false is
                    // passed for the boolean. Reflection failures are only printed.
                    registerHarmonyService.invoke(hmsServiceUtils, context, false);
                } else {
                    logging.e("HMS is not implemented correctly: hmsServiceUtils is not found").writeLog();
                }
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            LocationRequest locationRequest = getLocationRequest(milliseconds, CorePreferenceUtils.getLocationDistance(context));
            Intent intent = new Intent(context, LocationReceiver.class);
            intent.setAction("LocationReceiver.Action.LOCATION_UPDATE");
            // The PendingIntent is mutable on Android 12+ so the location provider can add results
            // to it. The action, request code 50012 and flags must stay identical in
            // unregisterLocationService.
            int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
            PendingIntent pendingLocationIntent = PendingIntent.getBroadcast(context, 50012, intent, flag);
            fusedLocationClient.requestLocationUpdates(locationRequest, pendingLocationIntent);
        }

        // Converts back to minutes for the log, e.g. 900000 / 60000 = 15. This line also runs on
        // the HMS path.
        logging.d("LocationService registered to " + (milliseconds / (60 * 1000)) + " minutes").writeLog();
    }

    private static LocationRequest getLocationRequest(long interval, int distance) {
        LocationRequest.Builder locationBuilder = new LocationRequest.Builder(interval);
        // Updates closer than distance meters apart are suppressed. A max delay equal to the
        // interval limits batching to one interval.
        locationBuilder.setMinUpdateDistanceMeters(distance);
        locationBuilder.setMaxUpdateDelayMillis(interval);
        locationBuilder.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationBuilder.build();
    }

    public static void unregisterLocationService(@NonNull Context context) {
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
        // Rebuilds the same PendingIntent as registerLocationService so the provider can match and
        // remove that registration.
        client.removeLocationUpdates(PendingIntent.getBroadcast(context, 50012, new Intent(context, LocationReceiver.class).setAction("LocationReceiver.Action.LOCATION_UPDATE"),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * SendPushToBroadcast
     * @param context Context
     * @param mPush   Push
     */
    public static void sendPushToBroadcast(Context context, Push mPush) {
        Intent intent = new Intent();
        // The action is prefixed with the app's package, and setPackage limits delivery to this
        // app. The push travels as its toString text in EXTRA_PUSH.
        intent.setAction(context.getPackageName() + ".action.PUSH_RECEIVED");
        intent.setPackage(context.getPackageName());
        intent.putExtra("com.oblazo.android.EXTRA_PUSH", mPush.toString());
        context.sendBroadcast(intent);
    }

    /**
     * SendPushAckToBroadcast
     * @param context Context
     * @param mPush   Push
     */
    public static void sendPushAckToBroadcast(Context context, Push mPush) {
        Intent intent = new Intent();
        // Unlike PUSH_RECEIVED, this action has no ".action" segment, so receivers must register
        // this exact string.
        intent.setAction(context.getPackageName() + ".PUSH_ACK_RECEIVED");
        intent.setPackage(context.getPackageName());
        intent.putExtra("com.oblazo.android.EXTRA_PUSH", mPush.toString());
        context.sendBroadcast(intent);
    }

    /**
     * Register Push Token
     * @param context  platform
     * @param pushToken push token
     */
    public static void registerPushToken(@NonNull final Context context, final String pushToken, int pushProvider) {
        final Log logging = new Log(TAG, context);
        // A null token does nothing.
        if (pushToken != null) {
            try {
                // The device id must be non-null, not the literal "null" and not empty. Otherwise
                // the token is neither stored nor sent.
                if (CorePreferenceUtils.getDeviceId(context) != null && !CorePreferenceUtils.getDeviceId(context).equals("null") && !CorePreferenceUtils.getDeviceId(context).equals("")) {
                    // The token is saved before the format check and the server call, so it stays
                    // stored even when those fail.
                    PushPreferenceUtils.Companion.setPushToken(context, pushToken);
                    DeviceRequest requestDevice = new DeviceRequest(context);
                    // If the device is missing or its id fails isDeviceIdFormat, a warning is
                    // logged and no server request is made.
                    if (requestDevice.getDevice() != null && PushValidations.isDeviceIdFormat(requestDevice.getDevice().getDeviceId())) {
                        Client.putDevice(requestDevice, pushProvider, new DeviceCallback(context) {
                            @Override
                            public void onSuccess(Device order) {
                                //Device updated successfully
                                Intent intent = new Intent();
                                intent.setAction(context.getPackageName() + ".action.REGISTER_PUSH_TOKEN");
                                intent.setPackage(context.getPackageName());
                                intent.putExtra(Intent.EXTRA_TEXT, pushToken);
                                // Sent only after the server accepted the update: a broadcast to
                                // this package under <package>.action.REGISTER_PUSH_TOKEN,
                                // carrying the token in EXTRA_TEXT.
                                context.sendBroadcast(intent);
                            }

                            @Override
                            public void onFail(ErrorModel errorModel) {
                                logging.e(errorModel).writeLog();
                            }
                        });
                    } else {
                        logging.w("deviceId has not correct format: " + (requestDevice.getDevice() != null ? requestDevice.getDevice().getDeviceId() : "")).writeLog();
                    }
                }
            } catch (Exception e) {
                // Any exception is only printed, and the caller gets no signal.
                e.printStackTrace();
            }
        }
    }

    /**
     * Validate Google Services
     *
     * @return boolean
     */
    public static boolean isGoogleServicesEnabled(Context context) {
        int result;
        try {
            GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
            result = instance.isGooglePlayServicesAvailable(context);
        } catch (Exception ignore) {
            ignore.printStackTrace();
            return false;
        }
        // Only SUCCESS counts. Other statuses, such as services missing or needing an update, and
        // any exception all give false.
        return result == ConnectionResult.SUCCESS;
    }

    /**
     * Get Push Token
     * @param context  platform
     * @param listener PushTokenCallback
     */
    public static void getPushToken(@NonNull final Context context, @NonNull final PushTokenCallback listener) {
        final Log logging = new Log(TAG, context);
        try {
            PushPreferenceUtils.Companion.getSenderId(context);
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    // A failed task reaches this branch and also the failure listener below, which
                    // reports it; here onError is called only for a cancelled task.
                    if (!task.isSuccessful()) {
                        String exception = task.getException() != null ? task.getException().getLocalizedMessage() : "";
                        logging.w("Fetching FCM registration token failed" + exception).writeLog();
                        if (task.isCanceled()) {
                            listener.onError(PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_FCM_REGISTRATION, exception));
                        }
                    } else {
                        // A successful task with a null result calls neither callback.
                        if (task.getResult() != null) {
                            listener.onSuccess(task.getResult());
                        }
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // Errors map to three codes: PUSH_FCM_REGISTRATION for cancellation,
                    // PUSH_FCM_GET_INSTANCE for task failure, and PUSH_TOKEN_ERROR for exceptions
                    // thrown while starting the request.
                    listener.onError(PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_FCM_GET_INSTANCE, e.getLocalizedMessage()));
                }
            });
        } catch (Exception e) {
            // Reached when starting the request throws, for example FirebaseMessaging.getInstance
            // failing because Firebase has not been initialized.
            listener.onError(PushErrorUtils.INSTANCE.showError(PushErrorCode.PUSH_TOKEN_ERROR, "getPushToken: " + e.getLocalizedMessage()));
        }
    }

    /**
     * Register Alarm Service
     * @param context  Context
     * @param action   String
     * @param interval long
     */
    public static void registerAlarmService(@NonNull Context context, @NonNull String action, long interval) {
        Log logging = new Log(TAG, context);
        // Call Alarm
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, WifiWakeLockReceiver.class);
        i.setAction(action);
        // Uses the same request code 0 and receiver as registerWifiAlarmService. Calling again
        // with the same action reuses this PendingIntent and replaces its alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, IntentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));
        try {
            logging.d("Service Utils->registerAlarmService").writeLog();
            // Fires first immediately, then every interval milliseconds. Since API 19, repeating
            // alarms are inexact and the system may shift them.
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval, pi);
        } catch (NullPointerException e) {
            logging.e(e.toString()).writeLog();
        }
    }

    /**
     * Register Statistics
     * @param context Context
     * @param intent  Intent
     */
    public static void registerStatistics(@NonNull Context context, @NonNull Intent intent) {
        Intent serviceIntent = new Intent(context, StatisticService.class);
        // Copies six extras from the incoming intent. Missing int extras become 0 and missing
        // string extras become null.
        serviceIntent.putExtra("StatisticService.EXTRA_APP_KEY", intent.getStringExtra("StatisticService.EXTRA_APP_KEY"));
        serviceIntent.putExtra("StatisticService.EXTRA_PUSH_ID", intent.getIntExtra("StatisticService.EXTRA_PUSH_ID", 0));
        serviceIntent.putExtra("StatisticService.EXTRA_JOURNEY_STATE_ID", intent.getIntExtra("StatisticService.EXTRA_JOURNEY_STATE_ID", 0));
        serviceIntent.putExtra("StatisticService.EXTRA_CLICKED_BUTTON", intent.getIntExtra("StatisticService.EXTRA_CLICKED_BUTTON", 0));
        serviceIntent.putExtra("StatisticService.EXTRA_ACTION_TOPICS", intent.getStringExtra("StatisticService.EXTRA_ACTION_TOPICS"));
        serviceIntent.putExtra("StatisticService.EXTRA_JSON_PUSH", intent.getStringExtra("StatisticService.EXTRA_JSON_PUSH"));
        context.startService(serviceIntent);
    }

}
