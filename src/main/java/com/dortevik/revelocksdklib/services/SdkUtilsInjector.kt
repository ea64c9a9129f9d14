package com.dortevik.revelocksdklib.services

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.dortevik.revelocksdklib.utils.Service
import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable
import org.json.JSONException
import org.json.JSONObject

/**
 * Scans the activity window for WebViews and injects the SDK utilities bridge into them.
 *
 * Behavior:
 * - Rescans on global layout changes.
 * - Rescans with retries when the session info listener fires.
 * - Skips scans shortly after a successful one (debounce).
 */
@Injectable
@Service
open class SdkUtilsInjector @Inject constructor(
    private val context: Context,
    private val taskExecutorService: TaskExecutor,
    private val sessionInfoService : ConfigState,
    private val deviceService: DeviceInfo,
    private val contextInfoService: DeviceInfoProvider
) : Lifecycle2, ConfigState.TokenListener {

    private var treeObserver: ViewTreeObserver? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /** Last time a scan found WebViews (ms), used for debounce */
    private var lastScanMillis = 0L


    /**
     * Invoked when a webview is found so we can perform per-webview setup immediately.
     * We call this on main thread through Handler (UI-safe).
     */
    private fun injectOnMainThread(view: WebView) {
        Handler(context.mainLooper).post {
            // Only inject when JavaScript is enabled on the webview
            if (view.settings.javaScriptEnabled) {
                view.addJavascriptInterface(this, bridgeObjectName)
                onWebViewReady(view)
            }
        }
    }

    fun scanActivityWebViews(activity: Activity): Boolean {
        val root = activity.window.decorView.rootView ?: return false
        if (root !is ViewGroup) return false
        val startStamp = System.currentTimeMillis()
        // search for WebViews
        val discovered = findWebViews(root)
        val duration = System.currentTimeMillis() - startStamp
        val count = discovered?.size ?: 0

        if (!discovered.isNullOrEmpty()) {
            for (view in discovered) {
                injectOnMainThread(view)
            }
            lastScanMillis = System.currentTimeMillis()
            return true
        }
        return false
    }


    private fun scheduleScan(root: View, activity: Activity) {
        scanWithRetry(activity, retries = 0, delayBetweenRetries = 0)
    }

    private fun scanWithRetry(activity: Activity, retries: Int, delayBetweenRetries: Int) {
        val now = System.currentTimeMillis()

        // avoid duplicate scans in quick succession
        if (now - lastScanMillis < minScanIntervalMs) return

        val found = scanActivityWebViews(activity)

        if (!found) {
            // No WebView found: retry on the executor after a delay
            taskExecutorService.post {
                // recursive retry (bounded)
                try {
                    Thread.sleep(delayBetweenRetries.toLong())
                    val remaining = retries - 1
                    if (remaining > 0) {
                        scanWithRetry(activity, remaining, delayBetweenRetries)
                    }
                } catch (ignored: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
            }
        }
    }

    private fun onWebViewReady(webView: WebView) {
        injectEnvironmentScript(webView)
    }

    private fun injectEnvironmentScript(webView: WebView) {
        try {
            // Escaped so the JSON stays intact inside the single-quoted JS string literal
            val environment = getEnvironment()
                .replace("\\", "\\\\")
                .replace("'", "\\'")

            // Build the script with the environment JSON embedded
            val js = String.format(environmentScript, environment)

            // Execute via evaluateJavascript(); the result is ignored
            webView.evaluateJavascript(js) { }

        } catch (ignore: JSONException) {
        }
    }
    /**
     * JavaScript-callable bridge that returns environment info as JSON.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    open fun getEnvironment(): String {
        return JSONObject()
            .put("sid", sessionInfoService.getAppId())
            .put("fp", deviceService.getAndroidId())
            .put("userAgent", System.getProperty("http.agent"))
            .put("language", contextInfoService.getLanguageCode())
            .put("screenResolution", contextInfoService.getScreenResolution())
            .put("platform", contextInfoService.getDeviceName())
            .put("osName", "Android")
            .put("osVersion", contextInfoService.getOsVersion())
            .toString()
    }

    private fun findWebViews(group: ViewGroup): List<WebView>? {
        var result: MutableList<WebView>? = null
        val count = group.childCount

        for (i in 0 until count) {
            val child = group.getChildAt(i)

            if (child is WebView) {
                if (result == null) result = ArrayList()
                result.add(child)
                continue
            }

            if (child is ViewGroup) {
                val nested = findWebViews(child)
                if (nested != null) {
                    if (result == null) result = ArrayList()
                    result.addAll(nested)
                }
            }
        }

        return result
    }


    // ---------------------------
    // Dynamic WebView detection
    // ---------------------------
    override fun onTokenChanged(key: String?, value: String?) {

        val activity = getActivity() ?: return

        val retryDelayMs = retryDelay

        scanWithRetry(activity, retryCount, retryDelayMs)

    }

    private fun attachLayoutListener() {
        try {
            val activity = getActivity() ?: return

            val root = activity.window.decorView.rootView
            treeObserver = root.viewTreeObserver

            if (treeObserver!!.isAlive) {
                layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                    rescanFromLayout(root, activity)
                }
                treeObserver!!.addOnGlobalLayoutListener(layoutListener)
            } else {
                // retry after 100ms if tree isn't alive
                taskExecutorService.postDelayed(100) {
                    attachLayoutListener()
                }
            }

        } catch (ignore: Exception) {
        }
    }
    private fun rescanFromLayout(root: View, activity: Activity) {
        scheduleScan(root, activity)
    }

    private fun getActivity(): Activity? {
        return context as? Activity
    }

    override fun start(): Boolean {
        attachLayoutListener()
        sessionInfoService.addListener(this)
        return true
    }

    override fun stop(): Boolean {
        if(treeObserver != null && layoutListener != null) {
            val observer = if (treeObserver!!.isAlive) treeObserver
                else getActivity()?.window?.decorView?.rootView?.viewTreeObserver
            if(observer != null && observer.isAlive) {
                observer.removeOnGlobalLayoutListener(layoutListener)
            }
            treeObserver = null
            layoutListener = null
        }
        sessionInfoService.removeListener(this)
        return true
    }

    companion object {
        private const val bridgeObjectName = "__rv_sdk_utils"
        private const val minScanIntervalMs = 250
        private const val retryCount = 10
        private const val retryDelay = 50


        /**
         * Script injected into WebViews; defines the bridge object unless one with a session id already exists.
         */
        private const val environmentScript = "if(!window['" + bridgeObjectName + "'] || " +
                "JSON.parse(window['" + bridgeObjectName + "'].getEnvironment()).sid == null){" +
                "window." + bridgeObjectName + "={getEnvironment:function(){return '%s'}};}"
    }
}
