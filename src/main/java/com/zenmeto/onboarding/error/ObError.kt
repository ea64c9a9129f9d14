/*
 * Contracts for the error screen: the presenter and the interactor each receive an error code, the
 * interactor returns a built ObErrorItem through OnFinish, and the view displays it.
 */
package com.zenmeto.onboarding.error

import com.zenmeto.onboarding.commons.entity.ObErrorCode
import com.zenmeto.onboarding.error.entity.ObErrorItem

interface ObError {
    interface Presenter {
        fun performLayoutInfo(errorCode: ObErrorCode)
    }

    interface View {
        fun show(errorItem: ObErrorItem)
    }

    interface Interactor {
        interface OnFinish {
            fun onPerformLayout(errorItem: ObErrorItem)
        }

        fun performLayoutInfo(errorCode: ObErrorCode)
    }
}
