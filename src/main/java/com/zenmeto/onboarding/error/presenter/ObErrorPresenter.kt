/*
 * Connects the error view to its interactor. A layout request for an error code goes to the
 * interactor, and the item it returns is handed unchanged to the view.
 */
package com.zenmeto.onboarding.error.presenter

import android.content.Context
import com.zenmeto.onboarding.commons.entity.ObErrorCode
import com.zenmeto.onboarding.error.ObError
import com.zenmeto.onboarding.error.entity.ObErrorItem
import com.zenmeto.onboarding.error.interactor.ObErrorInteractor

/**
 * Error presenter
 *
 * @param context
 * @param viewListener
 */
class ObErrorPresenter(
    private val context: Context,
    private val viewListener: ObError.View
) :
    ObError.Presenter, ObError.Interactor.OnFinish {
    /**
     * The presenter passes itself as the finish callback, so the interactor's result comes back
     * through onPerformLayout.
     */
    private val interactor: ObError.Interactor =
        ObErrorInteractor(context, this)

    override fun onPerformLayout(item: ObErrorItem) {
        viewListener.show(item)
    }

    override fun performLayoutInfo(code: ObErrorCode) {
        interactor.performLayoutInfo(code)
    }


}
