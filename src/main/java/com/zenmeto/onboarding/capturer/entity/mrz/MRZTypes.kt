/*
 * Names the MRZ layouts that validation and detection switch on.
 */
package com.zenmeto.onboarding.capturer.entity.mrz

/**
 * MRZ types
 */
enum class MRZTypes {
    TD1, TD2, TD3,
}
