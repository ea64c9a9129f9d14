package com.oblazo.android.push.utils

import android.content.Context

import com.oblazo.android.commons.models.ErrorCode
import com.oblazo.android.commons.models.ErrorMessage
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.commons.utils.ObserverUtils
import com.oblazo.android.push.callbacks.DeviceCallback
import com.oblazo.android.push.callbacks.InitCallBack
import com.oblazo.android.push.models.Device
import com.oblazo.android.push.models.Permission

object PushObserverUtils {

    fun initObserver(context: Context) {
        ObserverUtils.initObserver(context)
    }

    fun isOnForeground(context: Context, fromTag: String,
                       fromMethod: String): Boolean {
        // Negates ObserverUtils.isNotOnForeground, passing tag and method through unchanged.
        return !ObserverUtils.isNotOnForeground(context, fromTag, fromMethod)
    }

    /**
     * When the app is in the background, answers from the cached device JSON through the callback
     * and returns false, even after a successful callback. With no cached device, onError is sent.
     * Exceptions while building the device are reported through onError.
     */
    fun isOnForeground(context: Context, fromTag: String, fromMethod: String,
                       deviceCallback: DeviceCallback?): Boolean {
        if (isOnForeground(context, fromTag, fromMethod)) {
            return true
        } else {
            try {
                var localDeviceJson = PushPreferenceUtils.getDeviceJson(context)
                if (localDeviceJson != null) {
                    deviceCallback?.onSuccess(Device(context, localDeviceJson))
                } else {
                    if (deviceCallback != null) {
                        deviceCallback.onError(ErrorCode.GENERAL_ERROR.errorId!!,
                                ErrorMessage.GENERAL_ERROR.errorMessage,
                                "there no device generated yet")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                deviceCallback?.onError(ErrorCode.GENERAL_ERROR.errorId!!,
                        ErrorMessage.GENERAL_ERROR.errorMessage, e.toString())

            }
            return false
        }
    }

    /**
     * Same fallback as the DeviceCallback overload, reporting cached permissions and device
     * through onOblazoInitialized. Returns false whenever the app is not in the foreground.
     */
    fun isOnForeground(context: Context, fromTag: String, fromMethod: String,
                       initCallback: InitCallBack?): Boolean {
        if (isOnForeground(context, fromTag, fromMethod)) {
            return true
        } else {
            try {
                var localDeviceJson = PushPreferenceUtils.getDeviceJson(context)
                if (localDeviceJson != null) {
                    initCallback?.onOblazoInitialized(Permission.getPermissions(context),
                            Device(context, localDeviceJson))
                } else {
                    initCallback?.onErrorInitialized(ErrorModel(ErrorCode.GENERAL_ERROR,
                            ErrorMessage.GENERAL_ERROR, "there no device generated yet"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                initCallback?.onErrorInitialized(ErrorModel(ErrorCode.GENERAL_ERROR,
                        ErrorMessage.GENERAL_ERROR, e.toString()))

            }
            return false
        }
    }


}
