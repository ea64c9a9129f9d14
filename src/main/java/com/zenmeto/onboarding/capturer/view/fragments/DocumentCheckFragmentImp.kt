package com.zenmeto.onboarding.capturer.view.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.Fragment

import com.zenmeto.R
import com.zenmeto.textos.OBStrings

/**
 * Fragment to confirm the Document frontal
 */
class DocumentCheckFragmentImp private constructor() : Fragment(), DocumentCheckFragment {

    /**
     * listener
     */
    private lateinit var listener: DniCheckFragmentListener

    /**
     * document snapshot
     */
    private lateinit var document: Bitmap

    /**
     * on create view fragment
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_documentcheckfragment, container, false)
    }

    /**
     * on view created fragment
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.btn_zenmeto_dniAccepted).text = OBStrings.view.captureCheck.button.ok.text

        requireView().findViewById<Button>(R.id.btn_zenmeto_dniAccepted).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Hiding both buttons blocks a second accept or a cancel once the upload starts.
                // The progress views that setProgress updates become visible instead.
                requireView().findViewById<LinearLayout>(R.id.ll_buttons).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.tv_customText).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.tv_progress).visibility = View.VISIBLE

                requireView().findViewById<ProgressBar>(R.id.pb_progress).visibility = View.VISIBLE
                listener.onDocumentAccepted()
            }
        })

        requireView().findViewById<AppCompatButton>(R.id.btn_zenmeto_dniCancelled).text = OBStrings.common.cancel.text

        requireView().findViewById<AppCompatButton>(R.id.btn_zenmeto_dniCancelled).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                listener.onDocumentCancelled()
            }
        })

        // This reads the document passed to newInstance, so that bitmap must be set before the
        // view is created.
        val roundImage: RoundedBitmapDrawable =
            RoundedBitmapDrawableFactory.create(resources, document)
        roundImage.cornerRadius = 40f
        roundImage.setAntiAlias(true)

        requireView().findViewById<ImageView>(R.id.iv_zenmeto_document).setImageDrawable(roundImage)

    }

    /**
     * set progress of the service
     * @param[percentage] Progress of upload file percentage.
     */
    override fun setProgress(percentage: Int) {
        // requireView() throws unless the view exists, so progress may only be pushed between
        // onViewCreated and view destruction. For example, 42 shows as "42 %".
        requireView().findViewById<TextView>(R.id.tv_progress).text = "$percentage %"
        requireView().findViewById<ProgressBar>(R.id.pb_progress).setProgress(percentage)
    }

    /**
     * Fragment listener needed to propose changes to the capturer component activity
     */
    interface DniCheckFragmentListener {

        /**
         * Called when the user doesn't like the photo, cancelling the process
         */
        fun onDocumentCancelled()

        /**
         * Called when the user accept the photo, starting the onboarding
         */
        fun onDocumentAccepted()
    }

    /**
     * static methods
     */
    companion object {

        // each fragment can have a TAG
        val TAG = "DocumentCheckFragmentImp"

        /**
         * need a new instance fragment
         * @param[listener] needed listener
         */
        fun newInstance(listener: DniCheckFragmentListener, document: Bitmap): DocumentCheckFragmentImp {
            // The constructor is private, so this is the only way to build the fragment. Both
            // lateinit fields must be set here before onViewCreated runs, or reading them throws.
            val fragment = DocumentCheckFragmentImp()
            fragment.document = document
            fragment.listener = listener
            return fragment
        }
    }
}
