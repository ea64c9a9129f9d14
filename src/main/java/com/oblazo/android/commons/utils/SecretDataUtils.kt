package com.oblazo.android.commons.utils

import android.content.Context
import android.util.Base64
import com.oblazo.android.commons.models.KeyExchange
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.KeyAgreement

/**
 * The device's EC key pair (kept in the preferences) and the key agreement with the app's public
 * key: the device sends its public key and the digest of the shared secret.
 */
class SecretDataUtils {
    fun cleanKey(key: String): String =
        key.replace(Regex("-----(BEGIN|END) [A-Z ]+-----"), "").replace(Regex("\\s"), "")

    fun getKeyPair(context: Context): KeyPair? = try {
        val factory = KeyFactory.getInstance("EC")
        val stored = CorePreferenceUtils.getPrivateKey(context)
        if (stored != null && CorePreferenceUtils.getPublicKey(context) != null) {
            KeyPair(factory.generatePublic(X509EncodedKeySpec(decode(CorePreferenceUtils.getPublicKey(context)))),
                factory.generatePrivate(PKCS8EncodedKeySpec(decode(stored))))
        } else {
            val generator = KeyPairGenerator.getInstance("EC")
            generator.initialize(256)
            generator.generateKeyPair().also {
                CorePreferenceUtils.setPrivateKey(context, encode(it.private.encoded))
                CorePreferenceUtils.setPublicKey(context, encode(it.public.encoded))
            }
        }
    } catch (e: Exception) {
        null
    }

    fun getDeviceSecuredKeys(keyPair: KeyPair, publicKey: String): KeyExchange? = try {
        val appKey = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(decode(cleanKey(publicKey))))
        val agreement = KeyAgreement.getInstance("ECDH")
        agreement.init(keyPair.private)
        agreement.doPhase(appKey, true)
        KeyExchange(encode(keyPair.public.encoded), encode(MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret())))
    } catch (e: Exception) {
        null
    }

    private fun encode(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)
    private fun decode(text: String) = Base64.decode(text, Base64.NO_WRAP)
}
