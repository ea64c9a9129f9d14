/*
 * Keeps the latest battery readings in static fields that every instance shares. The superclass
 * gets the context, the executor and a filter for the system battery-changed broadcast, and
 * obtains the listener through createReceiver. Each broadcast reaches update, which converts the
 * intent extras and stores them, and the getters read those stored values back. Until the first
 * broadcast arrives, the fields hold the -1 and "UNKNOWN" defaults.
 */
package com.dortevik.revelocksdklib.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

/**
 * Tracks battery state changes broadcast by Android.
 */
@Injectable
public class BatteryService extends PackageChangeReceiver {
    private static final float B_PERCENT_DEFAULT = -1;
    private final static int BATTERY_VOLTAGE_DEFAULT = -1;
    private final static float BATTERY_TEMPERATURE_DEFAULT = -1;

    private final static String B_HEALTH_DEFAULT = "UNKNOWN";
    private final static String B_STATUS_DEFAULT = "UNKNOWN";
    private final static String B_TECHNOLOGY_DEFAULT = "UNKNOWN";

    /**
     * Static, so a value written by any instance is what every instance's getters return; it stays
     * -1 until an update runs.
     */
    public static float batteryPercent = B_PERCENT_DEFAULT;
    public static String health = B_HEALTH_DEFAULT;
    public static String status = B_STATUS_DEFAULT;
    public static String technology = B_TECHNOLOGY_DEFAULT;
    public static float temperature = BATTERY_TEMPERATURE_DEFAULT;
    public static int voltage = BATTERY_VOLTAGE_DEFAULT;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        /**
         * Handles battery-changed broadcasts and records the latest state.
         *
         * @param context Android context for the broadcast
         * @param intent battery state broadcast intent
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception thrown while reading the extras is swallowed, so a malformed broadcast
            // leaves the fields at their previous values from the failing step onward.
            try { update(intent); } catch (Exception ignored) {}
        }
    };

    @Inject
    public BatteryService(TaskExecutor executor, Context context) {
        super(
                context,
                executor,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        );
    }

    /**
     * Updates cached battery fields from a broadcast intent.
     *
     * @param intent battery-changed broadcast intent
     */
    public final void update(Intent intent) {
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // These locals shadow the static health and status fields, which is why the mapped results
        // are stored through the class name below.
        int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
        // The extra is in tenths of a degree Celsius, so 315 becomes 31.5, and a missing extra
        // gives -0.1.
        temperature = (float)(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)) / 10;
        // Null when the broadcast carries no technology extra, which replaces the "UNKNOWN"
        // default.
        technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

        // Level is scaled to a percent: level 45 of scale 100 gives 45.0, and level 90 of scale
        // 200 also gives 45.0. Because this is float division, a scale of 0 yields infinity or NaN
        // instead of an exception, and a missing scale divides by -1.
        batteryPercent = (float)(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100) / (float)scale;

        BatteryService.health = describeHealth(health);
        BatteryService.status = describeStatus(status);
    }

    /**
     * Maps Android battery health constants to health strings.
     *
     * @param status Android battery health constant
     * @return health label
     */
    public final String describeHealth(int status) {
        switch (status) {
            case BatteryManager.BATTERY_HEALTH_COLD:
                return "COLD";
            case BatteryManager.BATTERY_HEALTH_DEAD:
                return "DEAD";
            case BatteryManager.BATTERY_HEALTH_GOOD:
                return "GOOD";
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                return "OVER_HEAT";
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                return "OVER_VOLTAGE";
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                return "UNKNOWN";
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                return "UNSPECIFIED_FAILURE";
            // Unlisted codes, including the -1 used when the extra is missing, map to
            // UNKNOWN_HEALTH, which stays distinct from the platform's own UNKNOWN constant.
            default:
                return "UNKNOWN_HEALTH";
        }
    }

    /**
     * Maps Android battery status constants to status strings.
     *
     * @param status Android battery status constant
     * @return status label
     */
    public final String describeStatus(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return "CHARGING";
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return "DISCHARGING";
            case BatteryManager.BATTERY_STATUS_FULL:
                return "FULL";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return "NOT_CHARGING";
            // Both the platform's unknown status and a missing extra (-1) fall through to here.
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Returns the battery-changed receiver.
     *
     * @return battery-changed broadcast receiver
     */
    @Override
    public BroadcastReceiver createReceiver() {
        // Hands the superclass the same single receiver instance that getReceiver exposes.
        return receiver;
    }

    public BroadcastReceiver getReceiver() {
        return receiver;
    }

    public String getHealth() {
        return health;
    }

    public float getBatteryPercent() {
        return batteryPercent;
    }

    public String getStatus() {
        return status;
    }

    public String getTechnology() {
        return technology;
    }

    public float getTemperature() {
        return temperature;
    }

    public int getVoltage() {
        return voltage;
    }

}
