/*
 * Carries one registered site's host name, user id, key id and key pair, as filled in by
 * CryptoKeyStore.getSite, and signs data with the private key. Signing checks its own output
 * against the public key and maps any failure to one of three library exceptions, so callers can
 * tell missing user authentication or an invalidated key from other errors.
 */
package es.nortara.fidotoandroidlibrary.keystore;

import android.util.Base64;
import android.util.Log;

import es.nortara.fidotoandroidlibrary.keystore.adapter.KeyPermanentlyInvalidatedException;
import es.nortara.fidotoandroidlibrary.keystore.adapter.KeyStoreProviderException;
import es.nortara.fidotoandroidlibrary.keystore.adapter.UserNotAuthenticatedException;
import es.nortara.fidotoandroidlibrary.keystore.util.KeyUtils;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Definición de Claves del usuario para gestionar cuenta.
 * <p>
 * <b>Responsabilidad:</b> Mantener los datos del sitio del usuario con sus claves pública y
 * privada y firmar con ellas.
 */
public class SiteKey {

    private String hostName;

    private String userId;

    private String keyId;

    private PublicKey publicKey;

    private PrivateKey privateKey;

    public byte[] sign(byte[] data) throws UserNotAuthenticatedException, KeyPermanentlyInvalidatedException,
            KeyStoreProviderException {
        byte[] signatureBytes = null;

        Log.d("FIDOKeyStore", "SiteKey, entrando en signData, "
                + ", website=" + hostName + ", data=" + Base64.encodeToString(data, Base64.DEFAULT));
        try {
            // The signature is verified at once with the stored public key, so a private key that
            // does not match it fails here instead of returning unusable bytes.
            signatureBytes = KeyUtils.sign(this.privateKey, data);

            // Comprobación correcta de la firma
            boolean signatureVerified = KeyUtils.verifySignature(this.publicKey, data, signatureBytes);

            // This throw lands in the catch below, which wraps it again unless the KeyUtils checks
            // match it.
            if (!signatureVerified) {
                throw new KeyStoreProviderException("SiteKey.sign failed to sign in a good way the data");
            }
        } catch (Exception e) {

            // The checks run in order: user authentication first, then key invalidation, and
            // anything else becomes a generic provider error.
            if (KeyUtils.findUserNotAuthenticatedException(e)) {
                throw new UserNotAuthenticatedException(e);
            } else if (KeyUtils.findKeyPermanentlyInvalidatedException(e)) {
                throw new KeyPermanentlyInvalidatedException(e);
            } else {
                throw new KeyStoreProviderException("Error in signature process", e);
            }

        }

        // Reached only when signing and verification both succeeded.
        return signatureBytes;
    }

    public String getHostName() {
        return hostName;
    }

    public String getKeyId() {
        return keyId;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setPrivateKey(PrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    public void setPublicKey(PublicKey publicKey) {
        this.publicKey = publicKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
