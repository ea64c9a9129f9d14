/*
 * Holds a mutable icon id and description, and is Serializable.
 */
package com.zenmeto.onboarding.commons.entity

import java.io.Serializable

class BottomBarItem(
    var iconId: Int,
    var description: String
) : Serializable
