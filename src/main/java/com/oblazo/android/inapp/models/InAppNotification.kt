package com.oblazo.android.inapp.models

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import com.oblazo.android.inapp.Utils.InAppUtils
import com.oblazo.android.inapp.callbacks.ShowInAppCallback
import java.net.URL

/** Shows a filtered campaign: as a pop-up over a view, or inside the caller's WebView. */
object InAppNotification {
    @JvmStatic
    fun showPopUp(context: Context, view: View?, inApp: InApp, closeIcon: ImageButton?, closeIconDisabled: Boolean, show: ShowInAppCallback?) {
        Handler(Looper.getMainLooper()).post {
            InAppPopUp(context, inApp.properties.contentUrl, view, inApp, closeIcon, closeIconDisabled, show)
        }
    }

    @JvmStatic
    fun showInApp(context: Context, webView: WebView?, inApp: InApp, show: ShowInAppCallback?) {
        val code = inApp.schema.code
        if (webView == null) {
            show?.onFail(code, null, InAppErrorMessage.INAPP_SHOW_INAPP_ERROR.errorMessage)
            return
        }
        Thread {
            try {
                val html = URL(inApp.properties.contentUrl).readText()
                InAppUtils.drawInApp(context, inApp, webView, html, show ?: object : ShowInAppCallback() {
                    override fun onLoad(webid: String?, view: WebView?) {}
                    override fun onFail(webId: String?, webView: WebView?, errorMessage: String?) {}
                    override fun onShowTimeFinished(webid: String?, view: WebView?, showTime: Int) {}
                })
                // A show reports one outcome: the end of its show time when it has one, else its load.
                val time = inApp.properties.showTime
                if (time > 0) webView.postDelayed({ show?.onShowTimeFinished(code, webView, time) }, time.toLong())
                else webView.post { show?.onLoad(code, webView) }
            } catch (e: Exception) {
                show?.onFail(code, webView, e.localizedMessage)
            }
        }.start()
    }
}
