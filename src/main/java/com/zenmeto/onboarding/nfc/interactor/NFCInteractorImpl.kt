/*
 * Reads an identity chip over NFC through JMRTD, running each step as its own AsyncTask on the
 * shared thread pool executor. Access control opens a PassportService on the given CardService and
 * runs BAC. On success that service is handed to the listener, and the personal data, facial image
 * and chip authentication steps take it back in. Each task catches every failure in doInBackground
 * and stores one of the companion error codes. Then onPostExecute, on the main thread, calls
 * either the success or the error method of the shared FinishListener.
 */
package com.zenmeto.onboarding.nfc.interactor

import android.content.Context
import android.os.AsyncTask
import android.util.Log

import com.zenmeto.onboarding.commons.entity.ImageUtils
import com.zenmeto.onboarding.nfc.entity.NFCBACKey
import com.zenmeto.onboarding.nfc.entity.NFCPersonalData
import com.zenmeto.onboarding.nfc.entity.NFCPhotoFacial

import java.io.InputStream
import java.lang.ref.WeakReference
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.PublicKey
import java.security.interfaces.ECPublicKey

import javax.crypto.KeyAgreement
import javax.crypto.interfaces.DHPublicKey

import net.sf.scuba.smartcards.CardService
import net.sf.scuba.smartcards.CardServiceException

import org.jmrtd.BACKeySpec
import org.jmrtd.ChipAuthenticationResult
import org.jmrtd.DESedeSecureMessagingWrapper
import org.jmrtd.PassportService
import org.jmrtd.Util
import org.jmrtd.lds.DG11File
import org.jmrtd.lds.DG14File
import org.jmrtd.lds.DG1File
import org.jmrtd.lds.DG2File
import org.jmrtd.lds.FaceImageInfo
import org.jmrtd.lds.FaceInfo
import org.jmrtd.lds.LDSFileUtil

/**
 * Each public method starts a new task and returns at once, so results arrive only through the
 * listener. Steps started together may run in parallel on the pool.
 */
class NFCInteractorImpl(private val listener: NFCInteractor.FinishListener, private val context: Context) : NFCInteractor {

    /**
     * Error codes passed to the listener's error callbacks; each task's codeError stays 0 until a
     * failure sets one of these.
     */
    companion object {
        private const val SEPARATE_DOCUMENT_ERROR = 1001
        private const val CARD_SERVICE_ERROR = 1002
        private const val UNKNOWN_ERROR = 1003
    }

    /**
     * Must succeed first, since the other three steps rely on the PassportService that this step
     * hands to onAccessControlFinish.
     */
    override fun doAccessControl(cs: CardService?, nfcbacKey: NFCBACKey?) {
        AccessControlTask(listener, cs, context, nfcbacKey).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun doPersonalData(passportService: PassportService?) {
        PersonalDataTask(listener, passportService, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun doFacialImage(passportService: PassportService?) {
        FacialImageTask(listener, passportService, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun doChipAuthentication(passportService: PassportService?) {
        ChipAuthenticationTask(listener, passportService, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }


    class AccessControlTask (private val listener: NFCInteractor.FinishListener, private val cardService: CardService?, context: Context,
                             private val nfcbacKey: NFCBACKey?)
        : AsyncTask<Void, Void, Boolean>() {

        private val mContext: WeakReference<Context> = WeakReference(context)
        private var codeError: Int = 0
        private var passportService: PassportService? = null

        /**
         * Returns true only if open, applet selection and BAC all complete without throwing, in
         * that order.
         */
        override fun doInBackground(vararg voids: Void?): Boolean {
            var result = false
            // The getters unwrap with !!, so a null key or null field throws NullPointerException
            // only when BAC reads it; the catch below turns that into UNKNOWN_ERROR.
            val bacKey = object : BACKeySpec {
                override fun getDocumentNumber(): String {
                    return nfcbacKey!!.documentNumber!!
                }

                override fun getDateOfBirth(): String {
                    return nfcbacKey!!.dateOfBirth!!
                }

                override fun getDateOfExpiry(): String {
                    return nfcbacKey!!.dateOfExpiry!!
                }
            }

            try {
                // The service is kept in a field, not a local, so that onPostExecute can pass it
                // to the listener after a successful BAC.
                passportService = PassportService(cardService)
                passportService!!.open()
                passportService!!.sendSelectApplet(false)
                passportService!!.doBAC(bacKey)
                result = true
            } catch (e: Exception) {
                // Only CardServiceException counts as a card error here; anything else, including
                // a null cardService or key field, becomes UNKNOWN_ERROR.
                codeError = if (e is CardServiceException) {
                    CARD_SERVICE_ERROR
                } else {
                    UNKNOWN_ERROR
                }
            }

            return result
        }

        /**
         * On failure the listener gets only the code, never the half-opened service.
         */
        override fun onPostExecute(result: Boolean) {
            if (result) {
                listener.onAccessControlFinish(true,passportService)
            } else {
                listener.onAccessControlError(codeError)
            }
        }

    }

    class PersonalDataTask (private val listener: NFCInteractor.FinishListener, private val passportService: PassportService?,
                             context: Context) : AsyncTask<Void, NFCPersonalData, NFCPersonalData>() {
        private var codeError: Int = 0
        private val mContext: WeakReference<Context> = WeakReference(context)

        /**
         * Returns null on failure, which onPostExecute reads as the error case; DG1 is required,
         * DG11 only adds to the same NFCPersonalData object.
         */
        override fun doInBackground(vararg voids: Void?): NFCPersonalData? {
            var nfcPersonalData: NFCPersonalData? = null
            var dg1In: InputStream? = null
            var dg11In: InputStream? = null

            try {
                // A null passportService throws here and is reported as SEPARATE_DOCUMENT_ERROR,
                // not as a card error.
                dg1In = passportService!!.getInputStream(PassportService.EF_DG1) as InputStream
                val dg1File = LDSFileUtil.getLDSFile(PassportService.EF_DG1, dg1In) as DG1File
                nfcPersonalData = NFCPersonalData()
                nfcPersonalData.parseNfcData(dg1File)
                try {
                    dg11In = passportService.getInputStream(PassportService.EF_DG11) as InputStream
                    val dg11File = LDSFileUtil.getLDSFile(PassportService.EF_DG11, dg11In) as DG11File
                    nfcPersonalData.parseNfcData(dg11File)
                } catch (e: Exception) {
                    // DG11 is optional, so the DG1 data is kept without it.
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                // Non-card failures, such as a cast to DG1File failing or a parse error, map to
                // SEPARATE_DOCUMENT_ERROR.
                codeError = if (e is CardServiceException) {
                    CARD_SERVICE_ERROR
                } else {
                    SEPARATE_DOCUMENT_ERROR
                }
                return null
            } finally {
                // Both streams are closed in one try, so an exception closing the first one skips
                // closing the second; the exception is only printed.
                try {
                    dg1In!!.close()
                    dg11In!!.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            return nfcPersonalData
        }

        /**
         * The choice between callbacks rests only on null, so the stored codeError matters only
         * when the result is null.
         */
        override fun onPostExecute(result: NFCPersonalData?) {
            if (result == null) {
                listener.onPersonalDataError(codeError)
            } else {
                listener.onPersonalDataSuccess(result)
            }
        }
    }

    class FacialImageTask (private val listener: NFCInteractor.FinishListener, private val passportService: PassportService?,
                            context: Context) : AsyncTask<Void, NFCPhotoFacial, NFCPhotoFacial>() {
        private var codeError: Int = 0
        private val mContext: WeakReference<Context> = WeakReference(context)

        /**
         * Takes the first image of the first face record in DG2, decodes it with the task's
         * Context and returns it Base64-encoded.
         */
        override fun doInBackground(vararg voids: Void?): NFCPhotoFacial? {
            var photoFacial: NFCPhotoFacial? = null
            var `in`: InputStream? = null

            try {
                `in` = passportService!!.getInputStream(PassportService.EF_DG2) as InputStream
                val dg2File = LDSFileUtil.getLDSFile(PassportService.EF_DG2, `in`) as DG2File

                // Facial Image
                photoFacial = NFCPhotoFacial()
                // An empty faceInfos or faceImageInfos list throws here, giving
                // SEPARATE_DOCUMENT_ERROR.
                val faceInfo = dg2File.faceInfos[0] as FaceInfo
                val faceImageInfos = faceInfo.faceImageInfos
                val faceImageInfo = faceImageInfos[0] as FaceImageInfo
                // The Context is held weakly; if it has already been collected, get() is null, !!
                // throws, and the step fails with SEPARATE_DOCUMENT_ERROR.
                val bitmap = ImageUtils.decodeImage(mContext.get()!!, faceImageInfo.mimeType, faceImageInfo.imageInputStream)
                val facePhotoBase64 = ImageUtils.bitmapToBase64(bitmap)
                photoFacial.data = facePhotoBase64
                photoFacial.mimeType = "image/jpeg"

            } catch (e: Exception) {
                // Same mapping as PersonalDataTask: card faults vs. everything else.
                codeError = if (e is CardServiceException) {
                    CARD_SERVICE_ERROR
                } else {
                    SEPARATE_DOCUMENT_ERROR
                }
                return null
            } finally {
                try {
                    `in`!!.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            return photoFacial
        }

        override fun onPostExecute(result: NFCPhotoFacial?) {
            if (result == null) {
                listener.onFacialError(codeError)
            } else {
                listener.onFacialSucess(result)
            }
        }
    }

    class ChipAuthenticationTask (private val listener: NFCInteractor.FinishListener, private val passportService: PassportService?,
                                   context: Context) : AsyncTask<Void, ChipAuthenticationResult, ChipAuthenticationResult>() {
        private var codeError: Int = 0
        private val mContext: WeakReference<Context> = WeakReference(context)

        /**
         * Reads DG14 for the chip's public key, runs doCA with it, and returns the result, or null
         * after storing an error code.
         */
        override fun doInBackground(vararg voids: Void?): ChipAuthenticationResult? {
            var `in`: InputStream? = null
            var chipAuthenticationResult: ChipAuthenticationResult? = null
            try {
                `in` = passportService!!.getInputStream(PassportService.EF_DG14) as InputStream
                val dg14File = LDSFileUtil.getLDSFile(PassportService.EF_DG14, `in`) as DG14File
                val map = dg14File.chipAuthenticationPublicKeyInfos
                // Only the first entry of the key map is used; an empty map makes next() throw
                // NoSuchElementException, which is reported as SEPARATE_DOCUMENT_ERROR.
                val (key, value) = map.entries.iterator().next()
                Log.i("EMRTD","Chip Authentication starting")

                // doCA rethrows its own failures as CardServiceException, so a failed key
                // agreement surfaces as CARD_SERVICE_ERROR.
                chipAuthenticationResult = doCA(passportService, key, value)
                Log.i("EMRTD","Chip authentnication succeeded")

            } catch (e: Exception) {
                codeError = if (e is CardServiceException) {
                    CARD_SERVICE_ERROR
                } else {
                    SEPARATE_DOCUMENT_ERROR
                }
                return null
            } finally {
                try {
                    `in`!!.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return chipAuthenticationResult
        }

        override fun onPostExecute(result: ChipAuthenticationResult?) {
            if (result == null) {
                listener.onChipAuthenticationError(codeError)
            } else {
                listener.onChipAuthenticationSucess(result)
            }
        }

        /**
         * Builds an ephemeral key pair on the chip's domain parameters, agrees a shared secret
         * with the chip's key, and sends the ephemeral public key with MSE KAT. It then replaces
         * the service's secure messaging wrapper with keys derived from that secret.
         */
        @Synchronized
        private fun doCA(ps: PassportService?, keyId: BigInteger, publicKey: PublicKey?): ChipAuthenticationResult {
            // This check sits outside the try, so a null key throws IllegalArgumentException,
            // which the caller maps to SEPARATE_DOCUMENT_ERROR.
            require(publicKey != null) { "Public key is null" }
            try {
                val algorithm = Util.inferKeyAgreementAlgorithm(publicKey)
                val keyPairGenerator = KeyPairGenerator.getInstance(algorithm)
                // The ephemeral pair must use the chip key's own parameters, or the key agreement
                // phase cannot combine them; any other algorithm fails here.
                val params = when (algorithm) {
                    "DH" -> {
                        (publicKey as DHPublicKey).params
                    }
                    "ECDH" -> {
                        (publicKey as ECPublicKey).params
                    }
                    else -> {
                        error("Unsupported algorithm \"" + algorithm + "\"")
                    }
                }
                keyPairGenerator.initialize(params)
                val ephemeralKeyPair = keyPairGenerator.generateKeyPair()
                val keyAgreement = KeyAgreement.getInstance(algorithm)
                keyAgreement.init(ephemeralKeyPair.private)
                keyAgreement.doPhase(publicKey, true)
                // The secret comes from our ephemeral private key and the chip's static public
                // key.
                val sharedSecret = keyAgreement.generateSecret()
                val fullKeyData: ByteArray?
                var keyData = ByteArray(0)
                // keyData goes into the result; fullKeyData is what is sent to the card.
                when (algorithm) {
                    "DH" -> {
                        val key = ephemeralKeyPair.public as DHPublicKey
                        val publicKeyBytes = key.y.toByteArray()
                        // For DH, keyData is the 20-byte SHA-1 digest of y's big-endian bytes,
                        // which may carry a leading zero sign byte.
                        keyData = MessageDigest.getInstance("SHA1").digest(publicKeyBytes)
                        fullKeyData = publicKeyBytes
                    }
                    "ECDH" -> {
                        val key = ephemeralKeyPair.public as org.spongycastle.jce.interfaces.ECPublicKey
                        fullKeyData = key.q.encoded
                        val x = key.q.x.toBigInteger()
                        val xBytes = Util.i2os(x)
                        // For ECDH, keyData is the x coordinate sized to fieldSize / 8 bytes, e.g.
                        // 32 bytes for a 256-bit field even if x itself fits in 31.
                        keyData = Util.alignKeyDataToSize(xBytes, key.parameters.curve.fieldSize / 8)
                    }
                    else -> {
                        fullKeyData = null
                    }
                }
                val publicKeyData = Util.wrapDO(0x91.toByte(), fullKeyData)
                // The key id is sent only when it is not negative; for example, id 1 becomes the
                // single byte 0x01, while a negative id sends no key hash.
                val keyHash = if (keyId >= BigInteger.ZERO) Util.wrapDO(0x84.toByte(), keyId.toByteArray()) else null
                // The command is sent under the current wrapper, before it is replaced below.
                ps!!.sendMSEKAT(ps.wrapper, publicKeyData, keyHash)

                // The two keys come from the same secret with counters 1 and 2 and become the
                // encryption and MAC keys of the new wrapper, whose counter starts at 0.
                val ksEnc = Util.deriveKey(sharedSecret, 1)
                val ksMac = Util.deriveKey(sharedSecret, 2)
                ps.setWrapper(DESedeSecureMessagingWrapper(ksEnc, ksMac, 0L))


                // update the service's private session state via reflection
                val psClass = PassportService::class.java
                // Sets the service's private state field to 4 through reflection, so this depends
                // on PassportService declaring a field by that exact name and type.
                val field = psClass.getDeclaredField("state")
                field.setAccessible(true)
                field.set(ps, 4)

                return ChipAuthenticationResult(keyId, publicKey, keyData, ephemeralKeyPair)
            } catch (e: Exception) {
                e.printStackTrace()
                throw CardServiceException(e.toString())
            }
        }
    }

}
