package com.oblazo.android.inapp.callbacks

abstract class InAppWasShownCallback {
    open fun onSuccess() {}
    open fun didShownManyTimes() {}
    open fun didClickedManyTimes() {}
    open fun didExpired() {}
}
