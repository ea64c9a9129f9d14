/*
 * Lists the modes a bottom bar can be in; it has no behaviour.
 */
package com.zenmeto.onboarding.commons.entity

enum class BottomBarMode {

    PHOTO, PROGRESS, PERCENT, PROCESSING_FRONT, PROCESSING_BACK, UNKNOWN, CHECK, REC, SELFIE, DOCUMENT_BACK
}
