/*
 * Turns three groups of boolean results and their latencies, read from ConnectivityChecker, into
 * flag arrays and packs them with the corrected time into a ControlFlowModel. getSensorFlags,
 * getConnectionFlags and getPowerFlags each split one results map the same way, and
 * buildDeviceInfo calls all three before calling connectivityService.reset().
 */
package com.dortevik.revelocksdklib.services

import com.dortevik.revelocksdklib.models.ControlFlowModel
import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable

@Injectable
class DeviceStateCollector(
        @Inject private val dateService: ServerTime,
        @Inject private val connectivityService: ConnectivityChecker) {

    /**
     * Returns [first true key or null, list of false keys, latency]:
     * {"a":true,"b":false,"c":false} gives ["a", ["b","c"], latency]. When several keys are true,
     * only the first in the map's iteration order is kept.
     */
    fun getConnectionFlags(): Array<Any?> {
        val activeDefenses = mutableListOf<Any?>()

        // get only the positive connectionFlags
        var positiveConnectionFlags: Map<String, Boolean> = ConnectivityChecker.activeDefenseResults
                .filterValues { it }

        // get only the negative connectionFlags
        var negativeConnectionFlags: List<String> = ConnectivityChecker.activeDefenseResults
                .filterValues { !it }
                .keys
                .toMutableList()

        activeDefenses.add(positiveConnectionFlags.keys.firstOrNull())
        activeDefenses.add(negativeConnectionFlags)
        activeDefenses.add(ConnectivityChecker.activeDefenseLatency)

        return activeDefenses.toTypedArray()
    }

    /**
     * Same three-slot shape as getConnectionFlags, built from configurationResults and
     * configurationLatency.
     */
    fun getSensorFlags(): Array<Any?> {
        val configurationFlags = mutableListOf<Any?>()

        // get only the positive sensorFlags
        var positiveSensorFlags: Map<String, Boolean> = ConnectivityChecker.configurationResults
                .filterValues { it }

        // get only the negative sensorFlags
        var negativeSensorFlags: List<String> = ConnectivityChecker.configurationResults
                .filterValues { !it }
                .keys
                .toMutableList()

        configurationFlags.add(positiveSensorFlags.keys.firstOrNull())
        configurationFlags.add(negativeSensorFlags)
        configurationFlags.add(ConnectivityChecker.configurationLatency)

        return configurationFlags.toTypedArray()
    }

    /**
     * Returns a [ControlFlowModel]
     *
     * @return Returns a [ControlFlowModel].
     */
    fun buildDeviceInfo(): ControlFlowModel {
        // Arguments are positional: time, then sensor, connection and power arrays, which differs
        // from the order the methods are declared in.
        var model = ControlFlowModel()

        model.addControlFlow(
                dateService.getCorrectedTime(),
                getSensorFlags(),
                getConnectionFlags(),
                getPowerFlags()
        )

        // Runs only after all three arrays are built, so the reads above come before the reset.
        connectivityService.reset()

        return model
    }

    /**
     * Same three-slot shape, built from dataResults and dataLatency.
     */
    fun getPowerFlags(): Array<Any?> {
        val powerFlags = mutableListOf<Any?>()

        // get only the positive powerFlags
        var positivePowerFlags: Map<String, Boolean> = ConnectivityChecker.dataResults
                .filterValues { it }

        // get only the negative powerFlags
        var negativePowerFlags: List<String> = ConnectivityChecker.dataResults
                .filterValues { !it }
                .keys
                .toMutableList()

        powerFlags.add(positivePowerFlags.keys.firstOrNull())
        powerFlags.add(negativePowerFlags)
        powerFlags.add(ConnectivityChecker.dataLatency)

        return powerFlags.toTypedArray()
    }
}
