/*
 * Tracks the phone's call state from telephony broadcasts and from the audio mode, and keeps a
 * list of call-state entries with times and durations. onReceive and getAudioMode update
 * currentState and previousState, start or stop a coroutine timer that appends entries or sets the
 * last entry's duration, and notify an optional listener. start restores saved fields from
 * EventBuffer, launches a 5-second audio-mode poll and registers the receiver; stop saves the
 * fields back, unregisters and cancels the poll. Separately, parseSignalInfo reads cell identity
 * and signal fields from a text dump, and the build and get methods serialize them, turning
 * unparsed values into null.
 */
package com.dortevik.revelocksdklib.services

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.dortevik.revelocksdklib.models.RecordBuilder
import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable
import com.dortevik.revelocksdklib.utils.syswrap.BuildInfo
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Serves as both the phone-state broadcast receiver and a Lifecycle2 component; the same fields
 * are written by onReceive, by coroutines launched on the injected context, and by getCallState.
 */
@Injectable
class CallStateMonitor @Inject constructor(
    private val context: Context,
    private val buildWrapper: BuildInfo,
    private val scope: CoroutineContext,
    private val dateService: ServerTime
) : BroadcastReceiver(), Lifecycle2 {

    /**
     * Corrected server time in milliseconds when the current call went off-hook or VoIP began;
     * durations are computed as (now - callStartTime) / 1000.
     */
    private var callStartTime: Long = 0
    /**
     * Non-null exactly while a call timer runs; getAudioMode uses this to tell whether a call is
     * already being timed.
     */
    private var durationJob: Job? = null
    private var callCount: Int = 0
    /**
     * Holds a TelephonyManager EXTRA_STATE_* string or "ACTIVE_VOIP"; onReceive ignores broadcasts
     * that repeat it.
     */
    private var currentState: String? = null
    private var previousState: String? = null
    /**
     * The audio-mode poll launched by startCellPolling; stop dereferences it, so stop is expected
     * only after start.
     */
    private var monitorJob: Job? = null
    private var durationSeconds: Long = 0

    /**
     * While true and callRecords is empty, getCallState seeds an IDLE entry.
     */
    private var idleRecordPending: Boolean = true
    /**
     * New entries are only appended; an update through appendCallRecord(false, ...) changes the
     * duration of the last entry in place.
     */
    private var callRecords = ArrayList<CallStates>()
    private var callChangeDetected: CallChangeListener? = null
    private val telephonyManager: TelephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    // Integer.MIN_VALUE marks a value that has not been parsed yet
    private var mcc: Int = Integer.MIN_VALUE
    private var mnc: Int = Integer.MIN_VALUE
    private var lac: Int = Integer.MIN_VALUE
    private var cid: Int = Integer.MIN_VALUE
    private var arfcn: Int = Integer.MIN_VALUE
    private var bsic: String? = null
    private var registered: Boolean = false
    /**
     * A timeStamp of 0 means no timestamp was parsed, and buildCallRecord writes null for it.
     */
    private var timeStampType: String? = null
    private var timeStamp: Long = 0

    private var signalStrength: Int = Integer.MIN_VALUE
    private var ber: Int = Integer.MIN_VALUE
    private var timingAdvance: Int = Integer.MIN_VALUE

    /**
     * Gains one nested record per successful parseSignalInfo call.
     */
    private val measurementLog = RecordBuilder()
    /**
     * Receives the poll's result, which is "ACTIVE_VOIP" or null.
     */
    private var cellInfo: String? = ""

    init {
        checkCellInfoSupport()
    }

    // Parses the space separated "key=value" dump of a cell identity / signal strength
    fun parseSignalInfo(signalInfo: String, flag: Int) {
        try {
            // Splits on single spaces, and dropLastWhile removes empty tokens left by trailing
            // spaces.
            val tokens = signalInfo.split(" ".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()

            for (token in tokens) {
                // Removes braces so that tokens such as "{mMcc=310" reduce to "mMcc=310".
                val cleaned = token.replace("\\{".toRegex(), "")
                    .replace("\\}".toRegex(), "")

                try {
                // The first matching branch wins, so order matters: "mTimeStampType" must be
                // tested before "mTimeStamp", which it also contains. Numeric branches delete
                // every non-digit, so "mLac=-12" gives 12 and "mTimeStamp=500ns" gives 500. Any
                // token containing "ss" but not "rssi" sets signalStrength.
                when {
                    cleaned.contains("mMcc") -> mcc =
                        cleaned.replace("\\D+".toRegex(), "").toInt()

                    cleaned.contains("mMnc") -> mnc =
                        cleaned.replace("\\D+".toRegex(), "").toInt()

                    cleaned.contains("mLac") -> lac =
                        cleaned.replace("\\D+".toRegex(), "").toInt()

                    cleaned.contains("mCid") -> cid =
                        cleaned.replace("\\D+".toRegex(), "").toInt()

                    cleaned.contains("mArfcn") -> arfcn =
                        cleaned.replace("\\D+".toRegex(), "").toInt()

                    cleaned.contains("mBsic") -> bsic =
                        cleaned.substring(cleaned.indexOf("=") + 1)

                    cleaned.contains("mRegistered") -> registered =
                        cleaned.contains("YES")

                    cleaned.contains("mTimeStampType") -> timeStampType =
                        cleaned.substring(cleaned.indexOf("=") + 1)

                    cleaned.contains("mTimeStamp") -> timeStamp =
                        cleaned.replace("\\D+".toRegex(), "").toLong()

                    cleaned.contains("ss") && !cleaned.contains("rssi") -> signalStrength =
                        cleaned.replace("\\D+".toRegex(), "").toInt()

                    cleaned.contains("ber") -> ber =
                        cleaned.replace("\\D+".toRegex(), "").toInt()

                    cleaned.contains("mTa") -> timingAdvance =
                        cleaned.replace("\\D+".toRegex(), "").toInt()
                }
                } catch (_: NumberFormatException) {
                    // A field with no digits keeps its earlier value; the other tokens are still parsed.
                }
            }

            // Fields not present in this dump keep their earlier values, including the
            // Integer.MIN_VALUE placeholder, so each record reflects the latest known cell.
            val record = RecordBuilder()
            record.addLong(timeStamp)
            record.addInteger(mcc)
            record.addInteger(mnc)
            record.addInteger(lac)
            record.addInteger(cid)
            record.addInteger(arfcn)
            record.addString(bsic)

            // Flags 0 to 4 add a quality label. Any other flag adds none, which leaves the record
            // one field shorter.
            when (flag) {
                0 -> record.addString("NONE_OR_UNKNOWN")
                1 -> record.addString("POOR")
                2 -> record.addString("MODERATE")
                3 -> record.addString("GOOD")
                4 -> record.addString("GREAT")
            }

            measurementLog.addRecord(record)

        } catch (e: Exception) {
            // Any other failure ends parsing. Fields already set keep their new values, and no
            // record is added to measurementLog.
            e.message
        }
    }

    private fun checkCellInfoSupport() {
        if (buildWrapper.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                return
            } catch (e: Exception) {
                e.message
            }
        }
    }

    /**
     * For each of the five ids, a parsed value goes into items and is also passed to addWithSize
     * with size 4. An unparsed value adds only null to items. Bsic follows as a string.
     */
    fun buildCellRecord(): RecordBuilder {
        val record = RecordBuilder()

        if (mcc != Integer.MIN_VALUE) {
            record.items.add(mcc)
            record.addWithSize(mcc, 4)
        } else {
            record.items.add(null)
        }

        if (mnc != Integer.MIN_VALUE) {
            record.items.add(mnc)
            record.addWithSize(mnc, 4)
        } else {
            record.items.add(null)
        }

        if (lac != Integer.MIN_VALUE) {
            record.items.add(lac)
            record.addWithSize(lac, 4)
        } else {
            record.items.add(null)
        }

        if (cid != Integer.MIN_VALUE) {
            record.items.add(cid)
            record.addWithSize(cid, 4)
        } else {
            record.items.add(null)
        }

        if (arfcn != Integer.MIN_VALUE) {
            record.items.add(arfcn)
            record.addWithSize(arfcn, 4)
        } else {
            record.items.add(null)
        }

        record.addString(bsic)
        return record
    }

    /**
     * Always returns three entries in the order signal strength, ber, timing advance. Each is null
     * while still at Integer.MIN_VALUE.
     */
    fun getSignalMetrics(): Array<Int?> {
        val metrics = ArrayList<Int?>()

        if (signalStrength != Integer.MIN_VALUE) {
            metrics.add(signalStrength)
        } else {
            metrics.add(null)
        }

        if (ber != Integer.MIN_VALUE) {
            metrics.add(ber)
        } else {
            metrics.add(null)
        }

        if (timingAdvance != Integer.MIN_VALUE) {
            metrics.add(timingAdvance)
        } else {
            metrics.add(null)
        }

        return metrics.toTypedArray()
    }

    /**
     * Serializes the registration flag, the timestamp type and the timestamp from parseSignalInfo.
     * The flag is always written, false by default, with size 1.
     */
    fun buildCallRecord(): RecordBuilder {
        val record = RecordBuilder()

        record.items.add(registered)
        record.addWithSize(registered, 1)

        record.addString(timeStampType)

        if (timeStamp != 0L) {
            record.items.add(timeStamp)
            record.addWithSize(timeStamp, 8)
        } else {
            record.items.add(null)
        }

        return record
    }

    /**
     * Adds one nested entry per callRecords item, holding the timestamp (size 8), the state and
     * the duration (size 8). The duration is null for entries whose duration was never set.
     */
    fun buildCallRecords(): RecordBuilder {
        val record = RecordBuilder()

        for (call in callRecords) {
            val entry = RecordBuilder()

            entry.items.add(call.timestamp)
            entry.addWithSize(call.timestamp, 8)

            entry.addString(call.state)

            entry.items.add(call.duration)
            entry.addWithSize(call.duration, 8)

            record.addRecord(entry)
        }

        return record
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setCallListener(callChangeDetected: CallChangeListener) {
        this.callChangeDetected = callChangeDetected
    }

    /**
     * Off-hook does not append an entry here; the timer's first tick does. Example: IDLE to
     * OFFHOOK sets the start time, increments callCount and starts the timer, which appends
     * "ACTIVE". OFFHOOK to IDLE stops the timer, writing the duration onto the last entry, then
     * appends an IDLE entry.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val state = intent.getStringExtra(TelephonyManager.EXTRA_STATE)

        if (state != null && state != currentState) {
            previousState = currentState
            currentState = state

            val isOffhook = state == TelephonyManager.EXTRA_STATE_OFFHOOK

            if (isOffhook) {
                callStartTime = dateService.getCorrectedTime()
                callCount++
                startDurationTimer()
            } else {
                // The timer is stopped only when leaving a timed call. A RINGING to IDLE change,
                // such as a missed call, therefore leaves the last duration untouched.
                if (state == TelephonyManager.EXTRA_STATE_IDLE &&
                    (previousState == TelephonyManager.EXTRA_STATE_OFFHOOK || previousState == "ACTIVE_VOIP")
                ) {
                    stopDurationTimer()
                }

                // Runs for every change other than off-hook, after any stopDurationTimer, so the
                // final duration lands on the call's entry before the new state's entry is added.
                appendCallRecord(true, dateService.getCorrectedTime(), currentState, null)
            }

            // Called once for each accepted state change.
            callChangeDetected?.onCallChanged()
        }
    }

    /**
     * Returns "ACTIVE_VOIP" from getAudioMode before asking telephony, which can also start or end
     * VoIP tracking as a side effect. Above API 30, READ_PHONE_STATE is required, or
     * "PERMISSION_DENIED" is returned. OFFHOOK maps to "ACTIVE". An exception or unmatched state
     * leaves "UNKNOWN".
     */
    fun getCallState(): String {
        var callState = "UNKNOWN"
        try {
            if (idleRecordPending && callRecords.isEmpty()) {
                appendCallRecord(true, dateService.getCorrectedTime(), "IDLE", null)
            }

            val voipState = getAudioMode()
            if (voipState != null) {
                return voipState
            }

            val state = if (buildWrapper.sdkVersion > 30) {
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return "PERMISSION_DENIED"
                }
                telephonyManager.callStateForSubscription
            } else {
                telephonyManager.callState
            }

            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> callState = "IDLE"
                TelephonyManager.CALL_STATE_RINGING -> callState = "RINGING"
                TelephonyManager.CALL_STATE_OFFHOOK -> callState = "ACTIVE"
            }
        } catch (_: Exception) {
        }

        return callState
    }

    val isCdmaPhone: Boolean
        get() {
            var isCdma = false
            // Any exception from the telephony call leaves the result false.
            try {
                val phoneType = telephonyManager.phoneType
                if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                    isCdma = true
                }
            } catch (_: Exception) {
            }
            return isCdma
        }

    /**
     * Takes the first three characters of simOperator, so "310260" gives 310. An empty operator
     * gives 0, while a shorter or non-numeric string throws.
     */
    val simMcc: Int
        get() {
            val operator = telephonyManager.simOperator
            var simMcc = 0
            if (!TextUtils.isEmpty(operator)) {
                simMcc = operator.substring(0, 3).toInt()
            }
            return simMcc
        }

    /**
     * Takes everything after the first three characters of simOperator, so "310260" gives 260. An
     * empty operator gives 0.
     */
    fun getSimMnc(): Int {
        val operator = telephonyManager.simOperator
        var simMnc = 0
        if (!TextUtils.isEmpty(operator)) {
            simMnc = operator.substring(3).toInt()
        }
        return simMnc
    }


    fun getNetworkCountry(): String {
        return telephonyManager.networkCountryIso
    }

    /**
     * Counts only off-hook transitions received by onReceive; VoIP calls detected through the
     * audio mode are not counted.
     */
    fun getCallCount(): Int {
        return callCount
    }

    fun getSimCountry(): String {
        return telephonyManager.simCountryIso
    }

    val isGsmPhone: Boolean
        get() {
            var isGsm = false
            try {
                val phoneType = telephonyManager.phoneType
                if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
                    isGsm = true
                }
            } catch (_: Exception) {
            }
            return isGsm
        }

    fun getSimOperatorName2(): String {
        return telephonyManager.simOperatorName
    }

    /**
     * Maps the raw SIM state to a label. Values not listed give null.
     */
    fun getSimStateName(): String? {
        val simState = telephonyManager.simState
        return when (simState) {
            11 -> "PRESENT"
            5 -> "READY"
            10 -> "LOADED"
            0 -> "UNKNOWN"
            1 -> "ABSENT"
            2 -> "PIN_REQUIRED"
            3 -> "PUK_REQUIRED"
            4 -> "NETWORK_LOCKED"
            6 -> "NOT_READY"
            7 -> "PERM_DISABLED"
            9 -> "CARD_RESTRICTED"
            8 -> "CARD_IO_ERROR"
            else -> null
        }
    }

    // Detects VoIP calls through the audio mode and tracks their start and end
    fun getAudioMode(): String? {
        val manager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // MODE_IN_COMMUNICATION is the audio mode set for VoIP and video calls. Whenever it is
        // active, "ACTIVE_VOIP" is returned, even when no new tracking starts.
        if (manager.mode == AudioManager.MODE_IN_COMMUNICATION) {
            // Starts tracking only when no timer runs and the state is idle or unknown, so a
            // cellular call in progress is not relabelled.
            if (durationJob == null && (currentState == TelephonyManager.EXTRA_STATE_IDLE || currentState == null)) {
                previousState = currentState
                currentState = "ACTIVE_VOIP"
                callStartTime = dateService.getCorrectedTime()
                startDurationTimer()
            }
            return "ACTIVE_VOIP"
        } else if (durationJob != null && currentState == "ACTIVE_VOIP") {
            previousState = currentState
            currentState = TelephonyManager.EXTRA_STATE_IDLE
            stopDurationTimer()
            appendCallRecord(true, dateService.getCorrectedTime(), currentState, null)
            callChangeDetected?.onCallChanged()
        }

        return null
    }

    /**
     * With append true, a new entry with null duration is added and the duration argument is
     * ignored. With append false, only the duration of the last entry is set, which needs a
     * non-empty list.
     */
    fun appendCallRecord(append: Boolean, startTime: Long?, state: String?, duration: Long?) {
        if (append) {
            val record = CallStates(startTime, state, null)
            callRecords.add(record)
        } else {
            val lastRecord = callRecords[callRecords.size - 1]
            lastRecord.duration = duration
        }
    }

    /**
     * Pushes each field as a typed event so that the next restoreState can recover it. The jobs
     * are handed over as they are, not cancelled here.
     */
    fun saveState() {
        EventBuffer.add(CallState.StartTime(callStartTime))
        EventBuffer.add(CallState.CurrentCallState(currentState))
        EventBuffer.add(CallState.LastKnownState(previousState))
        EventBuffer.add(CallState.CallDurationJob(durationJob))
        EventBuffer.add(CallState.IsInVoipJob(monitorJob))
        EventBuffer.add(CallState.CallStack(callRecords))
        EventBuffer.add(CallState.FirstSend(idleRecordPending))
        EventBuffer.add(CallState.CallCount(callCount))
    }

    /**
     * restoreState runs first so the seeding check sees the restored state. An IDLE entry is
     * seeded only on a start with no state and no entries.
     */
    override fun start(): Boolean {
        restoreState()

        val intentFilter = IntentFilter()
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        context.registerReceiver(this, intentFilter)

        if (currentState == null && callRecords.isEmpty()) {
            appendCallRecord(true, dateService.getCorrectedTime(), "IDLE", null)
        }

        return true
    }

    /**
     * saveState runs before the poll is cancelled and the receiver is unregistered.
     */
    override fun stop(): Boolean {
        saveState()
        context.unregisterReceiver(this)
        monitorJob!!.cancel()
        monitorJob = null
        return false
    }

    private fun restoreState() {
        if (monitorJob == null) {
            startCellPolling()
        }

        // drain empties the buffer, so saved state is applied once. A null StartTime becomes 0.
        if (!EventBuffer.isEmpty()) {
            val events = EventBuffer.drain()
            for (item in events) {
                when (item) {
                    is CallState.CallCount -> callCount = item.value
                    is CallState.CurrentCallState -> currentState = item.value
                    is CallState.FirstSend -> idleRecordPending = item.value
                    is CallState.LastKnownState -> previousState = item.value
                    is CallState.StartTime -> callStartTime = item.value ?: 0
                    is CallState.CallStack -> callRecords = item.value
                    is CallState.CallDurationJob -> durationJob = item.value
                    is CallState.IsInVoipJob -> if (monitorJob == null) monitorJob = item.value
                }
            }
        }
    }

    // Polls the audio mode every 5 seconds to catch VoIP calls
    fun startCellPolling() {
        // The guard keeps a second poll from starting while one exists.
        if (monitorJob == null) {
            monitorJob = CoroutineScope(scope).launch {
                while (true) {
                    // The loop runs until the job is cancelled, and delay is its cancellation
                    // point.
                    cellInfo = getAudioMode()
                    delay(5000)
                }
            }
        }
    }

    // Every 30 seconds records the call as active during its first 30 seconds, then updates its duration
    fun startDurationTimer() {
        // The guard keeps a running call from getting a second timer.
        if (durationJob == null) {
            durationJob = CoroutineScope(scope).launch {
                while (true) {
                    // Example: a call that started at 1,000,000 ms and is checked at 1,045,000 ms
                    // has lasted 45 s. The first tick, at 0 s, appends an entry. Later ticks at
                    // 30, 60 and 90 s set the last entry's duration.
                    durationSeconds = (dateService.getCorrectedTime() - callStartTime) / 1000
                    if (durationSeconds < 30) {
                        appendCallRecord(
                            true,
                            dateService.getCorrectedTime(),
                            if (currentState == TelephonyManager.EXTRA_STATE_OFFHOOK) "ACTIVE" else "ACTIVE_VOIP",
                            null
                        )
                    } else {
                        appendCallRecord(false, null, null, durationSeconds)
                    }
                    callChangeDetected?.onCallChanged()
                    delay(30000L)
                }
            }
        }
    }

    /**
     * After cancelling, the elapsed seconds up to now are written onto the last entry, so hanging
     * up after 75 s sets 75.
     */
    fun stopDurationTimer() {
        durationJob?.cancel()
        durationJob = null
        durationSeconds = (dateService.getCorrectedTime() - callStartTime) / 1000
        appendCallRecord(false, null, null, durationSeconds)
    }
}
