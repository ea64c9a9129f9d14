/*
 * Turns resource IDs and theme attributes from a Context into plain values: strings, pixel and dp
 * dimensions, colors, integers and an android.resource Uri. Every function sits in the companion
 * object and is stateless, so callers pass the Context on each call and no state is shared between
 * calls.
 */
package com.zenmeto.onboarding.commons.entity

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.TypedValue

class ResourcesUtils {
    private val TAG = "ResourcesUtils"

    companion object {
        //******************************************************************************************
        //** Messages
        //******************************************************************************************
        fun getStringAttribute(context: Context, resStringAttr: Int): String {
            // A fresh TypedValue has data 0. Passing 0 as the style resource makes
            // obtainStyledAttributes resolve the attribute from the context's theme alone.
            val typedValue = TypedValue()
            val arr =
                context.obtainStyledAttributes(typedValue.data, intArrayOf(resStringAttr))
            // An unset or non-string attribute gives an empty string instead of null, so the !! on
            // the return never throws.
            val string = if (arr.getString(0) != null) arr.getString(0) else ""
            // The TypedArray is recycled once its value has been read, and it must not be used
            // after this.
            arr.recycle()
            return string!!
        }

        fun getString(resourceId: Int, context: Context): String {
            return context.getString(resourceId)
        }

        //******************************************************************************************
        //** Dimens
        //******************************************************************************************
        fun getDimenAttributeInPixels(context: Context, dimen: Int): Int {
            // getDimension already applies the display metrics. toInt truncates, so 10.7px becomes
            // 10.
            return context.resources.getDimension(dimen).toInt()
        }

        fun getDimenAttributeInDp(context: Context, dimen: Int): Int {
            // Pixels are divided by the screen density and truncated. For example, 48px at density
            // 3.0 gives 16dp, and 50px at density 3.0 gives 16 as well.
            return (context.resources.getDimension(dimen) / context.resources.displayMetrics.density).toInt()
        }

        //******************************************************************************************
        //** Color
        //******************************************************************************************
        fun getColorAttribute(context: Context, color: Int): Int {
            val typedValue = TypedValue()
            val arr =
                context.obtainStyledAttributes(typedValue.data, intArrayOf(color))
            // Returns 0 (fully transparent) when the theme does not define the attribute.
            val result = arr.getColor(0, 0)
            arr.recycle()
            return result
        }

        //******************************************************************************************
        //** Uri
        //******************************************************************************************
        fun getUri(activity: Activity, resourceId: Int): Uri {
            return Uri.parse("android.resource://" + activity.packageName + "/" + resourceId)
        }

        //******************************************************************************************
        //** Integer
        //******************************************************************************************
        fun getIntResource(resourceId: Int, context: Context): Int {
            return context.resources.getInteger(resourceId)
        }
    }
}
