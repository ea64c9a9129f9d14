/*
 * Defines the device-status table with seventeen columns and one method that appends a row of
 * them. Each argument lands by position in the column at the same index, with callStates and
 * cpuUtilization left out.
 */
package com.dortevik.revelocksdklib.models

import com.dortevik.revelocksdklib.utils.DebugLog

class DeviceStatusModel : BaseModel(
    DEVICE_STATUS,
    "id",
    "timestamp",
    "uptime",

    "screenLocked",
    "usb",

    "callState",
    "appFocusEvents",

    "memoryFree",
    "memoryUsed",

    "systemStorageUsed",
    "systemStorageFree",
    "internalStorageUsed",
    "internalStorageFree",

    "mRATApps",
    "screenCapturedApps",
    "screenCapturedUnknownApps",
    "screenCapturedState"
) {

    var binder: DebugLog = DebugLog(this)

    // callStates and cpuUtilization are accepted but not recorded.
    fun addDeviceStatus(
        timestamp: Long,
        uptime: Long,
        isLocked: Boolean,
        isUsbConnected: Boolean,
        callState: String,
        callStates: RecordBuilder,
        cpuUtilization: Long,
        foregroundApps: RecordBuilder?,

        memoryAvailable: Long,
        gpsMemoryAvailable: Long,
        sdCardFree: Long,
        sdCardTotal: Long,
        internalFree: Long,
        internalTotal: Long,

        mRATApps: ArrayList<Any?>,

        screenCapturedApps: ArrayList<Any?>,
        screenCapturedUnknownApps: ArrayList<Any?>,
        screenCapturedState: RecordBuilder
    ) {
        // Adds exactly 17 values to match the 17 columns, so any insertion or removal here shifts
        // every later column. The byte estimate is 74 fixed (nine longs at 8, two booleans at 1)
        // plus callState's length and the byteCount of foregroundApps and screenCapturedState; the
        // three app lists count nothing, and a null foregroundApps stores null.
        this.appendRecord(
            RecordBuilder()
                .addLong(-1L) // reassigned by assignIds()
                .addLong(timestamp)
                .addLong(uptime)
                .addBoolean(isLocked)
                .addBoolean(isUsbConnected)
                .addString(callState)
                .addRecord(foregroundApps)

                .addLong(memoryAvailable)
                .addLong(gpsMemoryAvailable)
                .addLong(sdCardFree)
                .addLong(sdCardTotal)
                .addLong(internalFree)
                .addLong(internalTotal)

                .addObjectArray(mRATApps.toArray())
                .addObjectArray(screenCapturedApps.toArray())
                .addObjectArray(screenCapturedUnknownApps.toArray())
                .addRecord(screenCapturedState)
        )

    }


}
