/*
 * Runs a four-step chip read (access control, personal data, facial image, chip authentication)
 * and shows each step's progress in its own row. onStart opens a scuba CardService on the tag's
 * IsoDep and creates a fresh NFCDataRequest and NFCPresenter, then asks the presenter for access
 * control. Each success callback stores its result in the request, swaps that row's spinner for a
 * check mark and starts the next presenter step, so the steps run strictly one after another. Any
 * error callback marks its row with a cancel icon, reports the matching NFCErrorCode to the
 * listener and starts no further step. After the last step succeeds, the filled request goes to
 * the listener.
 */
package com.zenmeto.onboarding.nfc.view.fragments

import android.content.Context
import android.content.res.Configuration
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.zenmeto.R
import com.zenmeto.onboarding.nfc.NFCResultListener
import com.zenmeto.onboarding.nfc.NFCStepsListener
import com.zenmeto.onboarding.nfc.entity.NFCBACKey
import com.zenmeto.onboarding.nfc.entity.NFCChipAuthenticationResult
import com.zenmeto.onboarding.nfc.entity.NFCDataRequest
import com.zenmeto.onboarding.nfc.entity.NFCErrorCode
import com.zenmeto.onboarding.nfc.entity.NFCExecutionInfo
import com.zenmeto.onboarding.nfc.entity.NFCPersonalData
import com.zenmeto.onboarding.nfc.entity.NFCPhotoFacial
import com.zenmeto.onboarding.nfc.presenter.NFCPresenter
import com.zenmeto.textos.OBStrings.view.nfcCapture

import net.sf.scuba.smartcards.CardService

import org.jmrtd.ChipAuthenticationResult

/**
 * Receives the presenter's step results through NFCStepsListener.View; the presenter gets this
 * fragment as its view in onStart.
 */
class NfcReaderFragment : Fragment, NFCStepsListener.View {

    private var tag: Tag? = null
    private var listener: NFCResultListener? = null
    private var nfcbacKey: NFCBACKey? = null
    private var nfcPresenter: NFCPresenter? = null
    /**
     * Collects each step's result as the chain advances; onStart replaces it, so a restart
     * discards anything read before.
     */
    private var nfcDataRequest: NFCDataRequest? = null
    /**
     * Progress bars and check icons are bound in setupView, and the show and hide helpers
     * force-unwrap them, so no step callback may arrive before onCreateView has run.
     */
    private var progressBarAccessControl: ProgressBar? = null
    private var progressBarPersonalData: ProgressBar? = null
    private var progressBarFacial: ProgressBar? = null
    private var progressBarChipAuthentication: ProgressBar? = null
    private var ivCheckAccessControl: ImageView? = null
    private var ivCheckPersonalData: ImageView? = null
    private var ivCheckFacial: ImageView? = null
    private var ivCheckChipAuthentication: ImageView? = null

    /**
     * When the fragment is built this way, tag, key and listener stay null, so onStart starts no
     * read and, with no listener, reports nothing.
     */
    constructor() {}

    constructor(_nfcbacKey: NFCBACKey?, _tag: Tag?, _listener: NFCResultListener?) {
        tag = _tag
        listener = _listener
        nfcbacKey = _nfcbacKey
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    }

    fun onVisible() {
    }

    fun onInVisible() {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Runs on every start, so each start builds a fresh request and presenter and begins again
     * from access control. onCreateView has already run by now, so the progress bars are bound.
     * Tag and key must come from the three-argument constructor; without them no read starts and
     * access control failure goes to the listener, if one is set.
     */
    override fun onStart() {
        super.onStart()

        val currentTag = tag
        val key = nfcbacKey
        if (currentTag == null || key == null) {
            listener?.onNFCFailed(NFCErrorCode.ACCESS_CONTROL)
            return
        }

        // The presenter reads the chip through this card service rather than through the raw tag.
        val service = CardService.getInstance(IsoDep.get(currentTag))
        nfcDataRequest = NFCDataRequest()

        // The fragment is attached during onStart, so activity is set when this runs.
        nfcPresenter = NFCPresenter(this, activity!!)

        // The spinner is shown before the call so the first row is already busy while access
        // control runs.
        showProgressBar(progressBarAccessControl)
        nfcPresenter!!.doAccessControl(service, key)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The container is passed only for layout parameters; with attachToRoot false, the
        // fragment manager adds the view.
        val rootView: View? = inflater.inflate(R.layout.fragment_nfc_reader, container, false)

        rootView?.let { view ->
            setupView(view)
            setupTexts(view)

            return view
        }

        return null
    }

    /**
     * Row labels come from the nfcCapture text object rather than from string resources.
     */
    private fun setupTexts(rootView: View){
        val tvInstructionsTitle = rootView.findViewById<AppCompatTextView>(R.id.tv_instructions)
        tvInstructionsTitle.text = nfcCapture.title.text

        val tvNfcReaderDescription = rootView.findViewById<AppCompatTextView>(R.id.tv_nfc_reader_description)
        tvNfcReaderDescription.text = nfcCapture.description.text

        val tvAccessControl = rootView.findViewById<AppCompatTextView>(R.id.tv_access_control)
        tvAccessControl.text = nfcCapture.nfcSteps.accessControl.text

        val tvPersonalData = rootView.findViewById<AppCompatTextView>(R.id.tv_personal_data)
        tvPersonalData.text = nfcCapture.nfcSteps.personalData.text

        val tvFacialImage = rootView.findViewById<AppCompatTextView>(R.id.tv_facial_image)
        tvFacialImage.text = nfcCapture.nfcSteps.facePicture.text

        val tvChipVerification = rootView.findViewById<AppCompatTextView>(R.id.tv_chip_authentication)
        tvChipVerification.text = nfcCapture.nfcSteps.chipVerify.text
    }

    private fun setupView(view: View) {
        progressBarAccessControl = view.findViewById(R.id.pg_access_control)
        progressBarPersonalData = view.findViewById(R.id.pg_personal_data)
        progressBarFacial = view.findViewById(R.id.pg_facial_image)
        progressBarChipAuthentication = view.findViewById(R.id.pg_chip_verification)

        ivCheckAccessControl = view.findViewById(R.id.iv_access_control_check)
        ivCheckPersonalData = view.findViewById(R.id.iv_personal_data_check)
        ivCheckFacial = view.findViewById(R.id.iv_facial_image_check)
        ivCheckChipAuthentication = view.findViewById(R.id.iv_chip_authentication_check)
    }

    private fun showProgressBar(progressBar: ProgressBar?) {
        progressBar!!.visibility = View.VISIBLE
    }

    private fun hideProgressBar(progressBar: ProgressBar?) {
        // INVISIBLE keeps the spinner's space in the layout, so the check icon takes its place
        // without shifting the row.
        progressBar!!.visibility = View.INVISIBLE
    }

    private fun showCheckIv(imageView: ImageView?) {
        imageView!!.visibility = View.VISIBLE
    }

    private fun hideCheckIv(imageView: ImageView){
        imageView.visibility = View.INVISIBLE
    }

    /**
     * Only the image changes here; callers must still call showCheckIv to make the cancel icon
     * appear.
     */
    private fun setIvCheckToFail(imageView: ImageView?) {
        imageView!!.setImageResource(R.drawable.ic_cancel)
    }

    /**
     * Records the access control result, then moves the spinner to the personal data row and asks
     * the presenter for the next step.
     */
    override fun onAccessControlSuccess(accessControl: Boolean) {
        hideProgressBar(progressBarAccessControl)
        showCheckIv(ivCheckAccessControl)
        nfcDataRequest!!.isAccessControl = accessControl
        showProgressBar(progressBarPersonalData)
        nfcPresenter!!.doPersonalData()
    }

    override fun onAccessControlError(errorCode: Int) {
        // The image is switched before the icon is made visible, so the success check never shows
        // on a failed row.
        setIvCheckToFail(ivCheckAccessControl)
        hideProgressBar(progressBarAccessControl)
        showCheckIv(ivCheckAccessControl)
        // Force-unwraps the listener, so a fragment whose read started always needs a listener by
        // the time a step fails.
        listener!!.onNFCFailed(NFCErrorCode.ACCESS_CONTROL)
    }

    /**
     * A null personal data result is stored as is and still advances the chain to the facial image
     * step.
     */
    override fun onPersonalDataSuccess(nfcPersonalData: NFCPersonalData?) {
        hideProgressBar(progressBarPersonalData)
        showCheckIv(ivCheckPersonalData)
        nfcDataRequest!!.personalData = nfcPersonalData
        showProgressBar(progressBarFacial)
        nfcPresenter!!.doFacialImage()
    }

    override fun onPersonalDataError(errorCode: Int) {
        setIvCheckToFail(ivCheckPersonalData)
        hideProgressBar(progressBarPersonalData)
        showCheckIv(ivCheckPersonalData)
        listener!!.onNFCFailed(NFCErrorCode.PERSONAL_DATA)
    }

    /**
     * Stores the photo and starts chip authentication, the last presenter step.
     */
    override fun onFacialSucess(nfcPhotoFacial: NFCPhotoFacial?) {
        hideProgressBar(progressBarFacial)
        showCheckIv(ivCheckFacial)
        nfcDataRequest!!.nfcPhotoFacial = nfcPhotoFacial
        showProgressBar(progressBarChipAuthentication)
        nfcPresenter!!.doChipAuthentication()
    }

    override fun onFacialError(errorCode: Int) {
        setIvCheckToFail(ivCheckFacial)
        hideProgressBar(progressBarFacial)
        showCheckIv(ivCheckFacial)
        listener!!.onNFCFailed(NFCErrorCode.FACIAL)
    }

    override fun onChipAuthenticationSucess(chipAuthenticationResult: ChipAuthenticationResult?) {
        hideProgressBar(progressBarChipAuthentication)
        showCheckIv(ivCheckChipAuthentication)
        // Execution info is set only on this final success path; on any error path the request
        // keeps whatever it held.
        nfcDataRequest!!.nfcExecutionInfo = NFCExecutionInfo(0, "OK", true)
        // The library result is wrapped only when present, so a null result leaves
        // chipAuthenticationResult null.
        nfcDataRequest!!.chipAuthenticationResult = chipAuthenticationResult?.let {
            NFCChipAuthenticationResult(it)
        }

        // Hands over the same request object that every earlier step filled in.
        listener!!.onNFCSuccess(nfcDataRequest)
    }

    override fun onChipAuthenticationError(errorCode: Int) {
        setIvCheckToFail(ivCheckChipAuthentication)
        hideProgressBar(progressBarChipAuthentication)
        showCheckIv(ivCheckChipAuthentication)
        listener!!.onNFCFailed(NFCErrorCode.CHIP_VERIFICATION)
    }

    companion object {
        init {
            // This is a process-wide AppCompat switch, set once when the class is first loaded, so
            // it is already on before any instance inflates its layout or sets an icon.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
