/*
 * Checks whether the configuration, data and active-defense endpoints can be reached, and stores
 * each outcome and round-trip time in companion state shared by every instance. requestSync and
 * reset pass URLs from RemoteConfigService to the check methods. Those methods schedule a probe
 * only for URLs with no stored result. probeUrl then runs on the TaskExecutor and files its result
 * under the type code. The update methods separately record connectivity reported for session
 * traffic. Within this class only reset clears the stored results, so a checked URL is probed
 * again only after it.
 */
package com.dortevik.revelocksdklib.services

import com.dortevik.revelocksdklib.ConnectivityStatus
import com.dortevik.revelocksdklib.utils.Service
import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

@Injectable
@Service
open class ConnectivityChecker(
    @field:Inject private val taskExecutorService: TaskExecutor,
    private val dateService: ServerTime,
    private val configurationService: RemoteConfigService,
): TimeSyncer {

    /**
     * probeUrl matches these type codes by value, so a subclass overriding them must keep all
     * three distinct, or the first matching branch takes the result.
     */
    open val configurationType: Int = 1
    open val dataType: Int = 2
    open val activeDefenseType: Int = 3

    override fun requestSync(callback: TimeSyncer.SyncCallback?) {
        checkConfigurationUrl(configurationService.configurationServiceApiUrl)
        checkDataUrl(configurationService.apiUrl)
        checkActiveDefenseUrl(configurationService.activeDefenseApiUrl)

        // requestSync does not wait on the submitted probes before calling onDone.
        callback?.onDone()
    }

    /**
     * Clears all results and latencies, then probes the endpoints again.
     */
    open fun reset() {
        configurationResults.clear()
        dataResults.clear()
        activeDefenseResults.clear()
        sessionControlFlowResults.clear()
        sessionDataResults.clear()
        sessionActiveDefenseResults.clear()
        configurationLatency = null
        dataLatency = null
        activeDefenseLatency = null
        // After clearing, no URL has a stored result, so all three endpoints are probed again.
        checkConfigurationUrl(configurationService.configurationServiceApiUrl)
        checkDataUrl(configurationService.apiUrl)
        checkActiveDefenseUrl(configurationService.activeDefenseApiUrl)
    }

    open fun updateSessionControlFlow(url: String, isConnected: Boolean) {
        sessionControlFlowResults[url] = isConnected
        status.sessionControlFlowConnectivity = isConnected
    }

    /**
     * Records a data-flow result; the first one sets the session value, later ones the latest value.
     */
    open fun updateSessionData(url: String, isConnected: Boolean) {
        sessionDataResults[url] = isConnected
        // For example, reporting true and then false leaves sessionDataConnectivity true and sets
        // latestSessionDataConnectivity to false.
        if(status.sessionDataConnectivity == null) {
            status.sessionDataConnectivity = isConnected
        } else {
            status.latestSessionDataConnectivity = isConnected
        }
    }

    /**
     * Records an active-defense result; the first one sets the session value, later ones the latest value.
     */
    open fun updateSessionActiveDefense(url: String, isConnected: Boolean) {
        sessionActiveDefenseResults[url] = isConnected
        if(status.sessionActiveDefenseConnectivity == null) {
            status.sessionActiveDefenseConnectivity = isConnected
        } else {
            status.latestSessionActiveDefenseConnectivity = isConnected
        }
    }

    /**
     * Probes a data endpoint unless it has already been checked.
     */
    fun checkDataUrl(url: String) {
        if (!dataResults.containsKey(url)) {
            scheduleProbe(dataType, url)
        }
    }

    /**
     * Probes an active-defense endpoint unless it has already been checked.
     */
    fun checkActiveDefenseUrl(url: String) {
        if (!activeDefenseResults.containsKey(url)) {
            scheduleProbe(activeDefenseType, url)
        }
    }

    /**
     *  Probes a configuration endpoint unless it has already been checked.
     * */
    fun checkConfigurationUrl(url: String) {
        if (!configurationResults.containsKey(url)) {
            scheduleProbe(configurationType, url)
        }
    }

    private fun scheduleProbe(type: Int, url: String) {
        taskExecutorService.submit {
            probeUrl(url, type)
        }
    }

    private fun probeUrl(url: String, type: Int) {
        // Elapsed time comes from the corrected server clock: a start of 1000 and an end of 1250
        // gives a latency of 250.
        val stopwatch = dateService.getCorrectedTime()
        var success = false

        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            // Only the connect timeout is set. A successful connect() counts as reachable, and any
            // exception, including the 3000 ms timeout or a malformed URL, leaves success false.
            connection.connectTimeout = 3000
            connection.connect()
            success = true
            connection.disconnect()
        } catch (ignored: Exception) {
        }

        // A type code that matches none of the branches stores nothing.
        when (type) {
            configurationType -> {
                configurationResults[url] = success
                status.configurationServiceConnectivity = success
                configurationLatency = dateService.getCorrectedTime() - stopwatch
            }
            dataType -> {
                dataResults[url] = success
                status.dataConnectivity = success
                dataLatency = dateService.getCorrectedTime() - stopwatch
            }
            // Unlike the other two types, an active-defense probe updates no ConnectivityStatus
            // field.
            activeDefenseType -> {
                activeDefenseResults[url] = success
                activeDefenseLatency = dateService.getCorrectedTime() - stopwatch
            }
        }
    }

    /**
     * These live in the companion so every instance, and any code reading these fields, sees one
     * set of results. The maps are concurrent because probes may write them from TaskExecutor
     * threads.
     */
    companion object {
        val status = ConnectivityStatus()
        val configurationResults = ConcurrentHashMap<String, Boolean>()
        val dataResults = ConcurrentHashMap<String, Boolean>()
        val activeDefenseResults = ConcurrentHashMap<String, Boolean>()

        /** Per-URL results reported for session control-flow traffic. */
        val sessionControlFlowResults = ConcurrentHashMap<String, Boolean>()

        /** Per-URL results reported for session data traffic. */
        var sessionDataResults = ConcurrentHashMap<String, Boolean>()

        /** Per-URL results reported for session active-defense traffic. */
        var sessionActiveDefenseResults = ConcurrentHashMap<String, Boolean>()

        /**
         * Null until the matching probe finishes, and set back to null by reset.
         */
        var configurationLatency: Long? = null
        var dataLatency: Long? = null
        var activeDefenseLatency: Long? = null
    }
}
