/*
 * Callback interface that reports a candidate MRZ region's box, or validated MRZ data with its box
 * and type.
 */
package com.zenmeto.onboarding.capturer.presenter

import android.graphics.Rect

import com.zenmeto.onboarding.capturer.entity.mrz.MRZData
import com.zenmeto.onboarding.capturer.entity.mrz.MRZTypes

interface MRZDetectorPresenter {
   fun onMRZCandidate(bbox: Rect)
   fun onMRZValidate(mrzData: MRZData, bbox: Rect, mrzType: MRZTypes)
}
