/*
 * Supplies the pages of a ViewPager with NFC reading instructions. Each list item becomes one page
 * showing an image decoded from its URI and its instruction text in the configured NFC font.
 * instantiateItem builds and attaches a page through performLayout, and destroyItem detaches it.
 * The page view itself serves as the key object that isViewFromObject matches.
 */
package com.zenmeto.onboarding.nfc.view.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.PagerAdapter

import com.zenmeto.R
import com.zenmeto.onboarding.nfc.entity.NfcInstructionsObject
import com.zenmeto.onboarding.resources.styles.ObStyles

import java.util.ArrayList

/**
 * Adapter to dislay the video instructions
 *
 */

class NfcInstructionsViewPagerAdapter(private val mContext: Context, private val items: ArrayList<NfcInstructionsObject>, private val listener: NfcInstructionsViewPagerAdapter.onVideoFinish) : PagerAdapter() {


    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val instruction: NfcInstructionsObject = items[position]
        // Inflated with attachToRoot false so that it can be added explicitly below and returned
        // as the page key.
        val root = LayoutInflater.from(mContext).inflate(R.layout.view_instructions_object, collection, false) as ViewGroup
        performLayout(root, position)

        collection.addView(root!!)
        return root

    }

    private fun performLayout(view: View, position: Int) {
        val instruction: NfcInstructionsObject = items[position]

        val imageUri: Uri = instruction.videoViewPath
        // The image is set only when the URI decodes to a bitmap; otherwise the layout's default
        // image stays.
        if (loadBitmapFromUri(imageUri) != null)
            view.findViewById<ImageView>(R.id.vv_instructions).setImageBitmap(loadBitmapFromUri(imageUri))
        val tvInstructions = view.findViewById<TextView>(R.id.tv_instructions)
        //set the font the MRTD instructions
        tvInstructions.typeface = ResourcesCompat.getFont(mContext, ObStyles.nfcInfoFont)
        tvInstructions.text =  instruction.instructionsText

    }

    /**
     * Method to get the bitmap form uri
     *
     * @param imageUri
     */
    private fun loadBitmapFromUri(imageUri: Uri): Bitmap? {
        var b: Bitmap? = null
        try {
            // Yields null when the resolver returns no stream or the data cannot be decoded. The
            // use block closes the stream after decoding.
            b = mContext.getContentResolver().openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            // Any failure while opening or reading the URI is logged and leaves the result null.
            e.printStackTrace()
        }

        return b
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {

        return items.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // An identity check is enough because instantiateItem returns the page view itself as its
        // key.
        return view === obj
    }

    interface onVideoFinish {
        fun onVideofinish(position: Int)
    }
}
