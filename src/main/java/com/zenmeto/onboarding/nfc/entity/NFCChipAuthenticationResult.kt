/*
 * Wraps a jmrtd chip authentication result so it can be serialized. One constructor copies the key
 * id, public key, key hash and key pair from an existing result, and the other takes them
 * directly. toJSON flattens these into a JSONObject, and binary values are Base64-encoded with
 * NO_WRAP, so each becomes a single-line string.
 */
package com.zenmeto.onboarding.nfc.entity

import android.util.Base64

import java.math.BigInteger
import java.security.KeyPair
import java.security.PublicKey

import org.jmrtd.ChipAuthenticationResult
import org.json.JSONException
import org.json.JSONObject

class NFCChipAuthenticationResult : ChipAuthenticationResult {

    constructor(caResult: ChipAuthenticationResult) : super(
        caResult.keyId,
        caResult.publicKey,
        caResult.keyHash,
        caResult.keyPair
    )

    constructor(
        keyId: BigInteger,
        publicKey: PublicKey,
        keyHash: ByteArray,
        keyPair: KeyPair
    ) : super(keyId, publicKey, keyHash, keyPair)

    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        return JSONObject().apply {
            // keyId is a BigInteger and is put into the JSON as it is.
            put("keyId", keyId)

            //Public Key
            put("publicKeyAlgorithm", publicKey.algorithm)
            put("publicKeyFormat", publicKey.format)
            put("publicKeyEncoded", Base64.encodeToString(publicKey.encoded, Base64.NO_WRAP))

            //Key Hash
            put("keyHash", Base64.encodeToString(keyHash, Base64.NO_WRAP))

            //Generated public key
            put("publicKeyAlgorithmGenerated", keyPair.public.algorithm)
            put("publicKeyFormatGenerated", keyPair.public.format)
            put("publicKeyEncodedGenerated", Base64.encodeToString(keyPair.public.encoded, Base64.NO_WRAP))

            //Generated private key
            put("privateKeyAlgorithmGenerated", keyPair.private.algorithm)
            put("privateKeyFormatGenerated", keyPair.private.format)
            put("privateKeyEncodedGenerated", Base64.encodeToString(keyPair.private.encoded, Base64.NO_WRAP))
        }
    }
}
