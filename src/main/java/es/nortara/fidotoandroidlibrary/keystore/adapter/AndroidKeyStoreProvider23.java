/*
 * Generates RSA signing key pairs in the Android key store with KeyGenParameterSpec. It also
 * handles an AES key under a fixed alias and a cipher for that key. generateKeyPair replaces any
 * existing entry under the alias. createFakeKey stores the AES key, createFakeCipher builds an
 * AES/CBC/PKCS7 Cipher, and initFakeCipher loads the stored key and puts a given cipher into
 * encrypt mode. Because of this, initFakeCipher only finds a key after createFakeKey has run.
 * getInstance hands out one shared instance.
 */
package es.nortara.fidotoandroidlibrary.keystore.adapter;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class AndroidKeyStoreProvider23 extends AndroidKeyStoreProviderBase{
	
	/**
	 * This alias is shared by createFakeKey and initFakeCipher. The cipher finds its key only
	 * because both use this same name.
	 */
	private static final String FAKE_KEY_NAME = "my_key";
	
	private Context context;
	
	private static AndroidKeyStoreProvider23 instance = null;
	
	private boolean userAuthenticationRequired = true;
	
	/**
	 * Construtor protegido en un patron singleton
	 */
	protected AndroidKeyStoreProvider23(Context context) {
		this.context = context;
	}
	
	/**
	 * @return Devolve a instancia de AndroidKeyStoreProvider23 segundo o patron singleton
	 */
	public static AndroidKeyStoreProvider23 getInstance(Context context) {
		if (instance == null)
			instance = new AndroidKeyStoreProvider23(context);
		return instance;		
	}
	
	@Override
	public KeyPair generateKeyPair(String alias) throws KeyStoreProviderException {
		try {
			KeyPairGenerator generator = null;
			KeyStore store = KeyStore.getInstance(PROVIDER);
			store.load(null);
			
			// Deleting first makes the new pair replace any earlier key under this alias.
			if (store.containsAlias(alias))
				store.deleteEntry(alias);

			generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA,PROVIDER);
			
			// The key may only sign and verify, with SHA-256 or SHA-512 digests and PKCS#1
			// padding. The base class signs with SHA256withRSA, which fits within these limits.
			// Unlike the older spec, no certificate subject or dates are set here.
			KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(alias,KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
			.setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
			.setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
			.build();
			
			generator.initialize(spec);	
			
			return generator.generateKeyPair();			
		} catch (NoSuchProviderException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | KeyStoreException |IOException | CertificateException  e) {
			throw new KeyStoreProviderException(e);						
		}
	}
	
	public void createFakeKey() {
		try {			
			KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
			// Set the alias of the entry in Android KeyStore where the key will appear
			// and the constrains (purposes) in the constructor of the Builder
			keyStore.load(null);

			KeyGenerator keyGenerator =
					KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, PROVIDER);         
			KeyGenParameterSpec.Builder builder = null;
			// This is an AES key for CBC encryption and decryption with PKCS7 padding. Because it
			// requires user authentication, the key store allows its use only after the user has
			// authenticated.
			builder = new KeyGenParameterSpec.Builder(FAKE_KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
					.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
					.setUserAuthenticationRequired(true)
					.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

			// The generated key is kept only in the key store under FAKE_KEY_NAME; nothing is
			// returned or held in a field.
			keyGenerator.init(builder.build());
			keyGenerator.generateKey();				

		} catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException
				| CertificateException | IOException | NoSuchProviderException
				| KeyStoreException e) {
			// Failures are rethrown unchecked, unlike generateKeyPair, so callers are not forced
			// to catch them.
			throw new RuntimeException(e);
		}
	}	
	
	public Cipher createFakeCipher(){
		Cipher cipher = null;
		try {
			// The transformation is built from the same constants the key was restricted to. A
			// different mode or padding would not match the key's allowed uses.
			cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
					+ KeyProperties.BLOCK_MODE_CBC + "/"
					+ KeyProperties.ENCRYPTION_PADDING_PKCS7);
		} catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
			throw new RuntimeException("Failed to get an instance of Cipher", e);
		}
		
		return cipher;
	}	
	
	/**
	 * Returns true on success. Every failure throws a RuntimeException instead, so false is never
	 * returned.
	 */
	public boolean initFakeCipher(Cipher cipher){
		try {
			KeyStore keyStore;
			keyStore = KeyStore.getInstance(PROVIDER);
			keyStore.load(null);
			// The key is looked up by the fixed alias that createFakeKey used, with no password.
			SecretKey key = (SecretKey) keyStore.getKey(FAKE_KEY_NAME, null);
			cipher.init(Cipher.ENCRYPT_MODE, key);
		} catch (KeyStoreException | CertificateException | UnrecoverableKeyException
				| IOException | NoSuchAlgorithmException | InvalidKeyException e) {
			throw new RuntimeException("Failed to init Cipher", e);
		}
		
		return true;
	}

	public boolean isUserAuthenticationRequired() {
		return userAuthenticationRequired;
	}

	public void setUserAuthenticationRequired(boolean required) {
		this.userAuthenticationRequired = required;
	}
}
