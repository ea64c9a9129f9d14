package com.zenmeto.onboarding.error.entity

/**
 * Chosen by ObErrorInteractor.getAction. Only RETRY gets the common retry button text.
 */
enum class ObErrorActions {
    RETRY,
    //restart from INIT
    GO_INIT
}
