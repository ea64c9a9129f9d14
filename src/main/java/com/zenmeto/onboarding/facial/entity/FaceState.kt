package com.zenmeto.onboarding.facial.entity

/**
 * State of the face detection:
 * NO_DETECTION
 * DETECTED
 * CLOSER
 * FURTHER
 * MULTI_FACE
 * ROTATED
 */
enum class FaceState { NO_DETECTION, DETECTED, CLOSER, FURTHER, MULTI_FACE, ROTATED }
