/*
 * Stores one named table of telemetry: fixed column names plus rows built by RecordBuilder, with a
 * parallel list of each row's estimated byte size. Subclasses append typed rows with a placeholder
 * id, assignIds later numbers them, mergeFrom and keepLastRows grow or trim the table, and toJson
 * renders it as a desc/data object. dataRows and rowSizes must stay index-aligned, and every
 * mutator here keeps that by changing both together.
 */
package com.dortevik.revelocksdklib.models

import com.dortevik.revelocksdklib.utils.syswrap.BuildInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class BaseModel(name: String, vararg columns: String) : JsonSerializable {
    val modelName = name
    /**
     * List of column names.
     */
    val columnNames = mutableListOf<String>()
    /**
     * List of data rows, each of which themselves is a list of values.
     */
    var dataRows: MutableList<MutableList<Any?>> = mutableListOf()
    /**
     * List of data rows' size in bytes.
     */
    var rowSizes = mutableListOf<Int>()
    /**
     * Total length of the column names
     */
    var headerSize = 0
    /**
     * System information
     */
    var systemInfo = BuildInfo()

    /**
     * Counts characters, not bytes: columns "id" and "timestamp" give headerSize 11.
     */
    init {
        this.columnNames.addAll(columns)
        columns.forEach {
            headerSize += it.length
        }
    }

    fun getName() = modelName
    fun getRows(): MutableList<*> = dataRows
    fun addRecord(builder: RecordBuilder?) = appendRecord(builder)

    /**
     * A null builder is skipped; otherwise the builder's own list is stored, not a copy, and its
     * byteCount goes into rowSizes at the same index.
     */
    fun appendRecord(builder: RecordBuilder?) {
        if (builder != null) {
            dataRows.add(builder.items)
            rowSizes.add(builder.byteCount)
        }
    }

    private fun rowsToJson(rows: List<List<Any?>>): JSONArray {
        return JSONArray().apply {
            rows.forEach {
                put(normalizeJson(JSONArray(it)))
            }
        }
    }

    /**
     * Rebuilds each entry, expanding a Double array into its own JSONArray and recursing into
     * lists; on JSONException the whole result becomes an empty array.
     */
    private fun normalizeJson(rows: JSONArray): JSONArray {
        return try {
            JSONArray().apply {
                for (i in 0 until rows.length()) {
                    if (rows.isNull(i)) {
                        put(null)
                    } else if ((rows[i] as? Array<*>)?.isArrayOf<Double>() == true) {
                        JSONArray().apply {
                            (rows.get(i) as Array<Double?>).forEach {
                                put(it)
                            }
                        }.also {
                            put(it)
                        }
                    } else if (rows[i] is List<*>) {
                        put(normalizeJson(JSONArray(rows[i] as List<*>)))
                    } else {
                        put(rows[i])
                    }
                }
            }
        } catch (e: JSONException) {
            JSONArray()
        }
    }

    /**
     * Only keep last [rows items]
     */
    fun keepLastRows(rows: Int) {
        // Drops the oldest rows: with 10 rows and rows = 3, indices 7 to 9 stay, and rowSizes is
        // cut by the same count.
        if (dataRows.size > rows) {
            dataRows = dataRows.subList(dataRows.size - rows, dataRows.size)
            rowSizes = rowSizes.subList(rowSizes.size - rows, rowSizes.size)
        }
    }

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val descJson: JSONObject
        val dataJson: JSONArray
        // Below SDK 19 rows go through rowsToJson for element-by-element conversion; otherwise the
        // row lists are handed to JSONArray directly. Both give {desc: columns, data: rows}.
        if (systemInfo.sdkVersion < 19) {
            descJson = JSONObject().put("desc", JSONArray(columnNames))
            dataJson = rowsToJson(dataRows)
        } else {
            descJson = JSONObject().put("desc", JSONArray(columnNames))
            dataJson = JSONArray(dataRows)
        }
        return descJson.put("data", dataJson)
    }

    /**
     * Writes consecutive ids into column 0 of each row and returns the next free id, so numbering
     * can continue across models: start 5 with three rows gives 5, 6, 7 and returns 8. Each row
     * needs at least one item.
     */
    fun assignIds(startId: Int): Int {
        var returnId = startId
        this.dataRows.forEach { row ->
            row.set(0, returnId++)
        }
        return returnId
    }

    /**
     * Rows are appended only when both models share a name, and other's rows are added as the same
     * list objects.
     */
    fun mergeFrom(other: BaseModel?) {
        if (other != null && this.modelName == other.modelName) {
            this.dataRows.addAll(other.dataRows)
            this.rowSizes.addAll(other.rowSizes)
        }
    }

    fun getDataSize(): Int {
        var sum = 0
        rowSizes.forEach {
            sum += it
        }
        return sum
    }

    /**
     * Header characters plus the sum of all row size estimates.
     */
    fun getTotalSize(): Int = headerSize + getDataSize()

    /**
     * Equal only to a String matching modelName; another BaseModel is never equal, even with the
     * same name.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is String) {
            other == this.modelName
        } else false
    }

    /**
     * Falls back to an empty string if serialization throws.
     */
    override fun toString(): String {
        return try {
            this.toJson().toString()
        } catch (e: JSONException) {
            ""
        }
    }

    /**
     * Table names passed as modelName by the subclasses' constructors.
     */
    companion object {
        const val CONTROL_FLOW = "mobileControlFlow"
        const val KEEP_ALIVE = "keepAlive"
        const val SESSION_END = "mobileSessionEnd"

        // Touch Events
        const val TOUCHES = "mobileTouches"
        const val SLIDES = "mobileSlides"

        const val MB_ENV = "mbEnv"
        const val APPS = "mobileApps"
        const val LOCATION_APPS = "mobileLocationApps"

        const val KEYSTROKES_LOGIN = "mobileKeystrokesLogin"
        const val KEYSTROKES = "mobileKeystrokes"
        const val BIOMETRICS_LOGIN = "mobileBiometricsLogin"
        const val TELEPHONY = "mobileTelephony"

        // Sensors
        const val ACCELEROMETER = "mobileAccelerometer"
        const val GYROSCOPE = "mobileGyroscope"
        const val LIGHT = "mobileLight"
        const val PROXIMITY = "mobileProximity"

        const val SCREEN_ORIENTATION = "mobileScreenOrientation"
        const val ORIENTATION = "mobileOrientation"

        // Information
        const val NETWORK = "mobileNetwork"
        const val NETWORK_STATUS = "mobileNetworkStatus"
        const val BATTERY = "mobileBattery"
        const val CLIPBOARD = "mobileClipboard"
        const val CUSTOMER_APP = "mobileCustomerApp"
        const val DEVICE_CONFIG = "mobileDeviceConfig"
        const val DEVICE_STATUS = "mobileDeviceStatus"
        const val DEVICE_SPECS = "mobileDeviceSpecs"

        // Telephony GSM
        const val TELEPHONY_GSM = "mobileTelephonyGsm"

        const val INTEGRITY = "mobileIntegrity"
        const val SENSORS = "mobileSensors"
    }
}
