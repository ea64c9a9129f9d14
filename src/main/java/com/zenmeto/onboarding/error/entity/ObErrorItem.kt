/*
 * Mutable result of the error interactor, holding everything the view shows.
 */
package com.zenmeto.onboarding.error.entity

class ObErrorItem(
        var title : String? = null,
        var errorTypeList: List<ErrorType>? = null,
        var buttonText: String?= null,
        var action: ObErrorActions? = null
    )
