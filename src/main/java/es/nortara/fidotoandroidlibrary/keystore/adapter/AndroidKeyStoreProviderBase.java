/*
 * Shared Android key store operations for the provider subclasses, leaving only key generation to
 * them. Each method opens the store afresh with getInstance and load(null), works on the entry
 * under the given alias, and wraps checked failures in KeyStoreProviderException. Lookups return
 * null when no suitable entry exists instead of throwing. Signing fetches the private key and
 * applies SHA256withRSA.
 */
package es.nortara.fidotoandroidlibrary.keystore.adapter;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

public abstract class AndroidKeyStoreProviderBase implements KeyStoreProvider {

	/**
	 * This is the provider name for KeyStore.getInstance here. Subclasses also use it for their
	 * key generators.
	 */
	public static String PROVIDER = "AndroidKeyStore";
	public static String SIGNATURE_ALGORITHM = "SHA256withRSA";	
	
	public boolean containsKey(String alias) throws KeyStoreProviderException {
		try {
			KeyStore store = KeyStore.getInstance(PROVIDER);
			store.load(null);
			return store.containsAlias(alias);
		} catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
			throw new KeyStoreProviderException(e);
		}
	}

	public boolean deleteKey(String alias) throws KeyStoreProviderException {
		try {
			KeyStore store = KeyStore.getInstance(PROVIDER);
			store.load(null);
			// Deleting only when the alias exists means an unknown alias is not an error. True is
			// returned whenever no exception occurs.
			if (store.containsAlias(alias))
				store.deleteEntry(alias);	
		} catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
			throw new KeyStoreProviderException(e);
		}
		return true;
	}

	public PrivateKey getPrivateKey(String alias) throws  KeyStoreProviderException{
		try {
			KeyStore store = KeyStore.getInstance(PROVIDER);
			store.load(null);
			// A null protection parameter is passed. A missing alias gives a null entry, which
			// fails the instanceof test and yields null. An entry of another kind, such as a
			// secret key, also yields null.
			KeyStore.Entry entry = store.getEntry(alias, null);
			if (!(entry instanceof KeyStore.PrivateKeyEntry))
				return null;
			else 
				return ((KeyStore.PrivateKeyEntry)entry).getPrivateKey();
		} catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | UnrecoverableEntryException e) {
			throw new KeyStoreProviderException(e);
		}		
	}

	public PublicKey getPublicKey(String alias) throws KeyStoreProviderException {
		try {
			KeyStore store = KeyStore.getInstance(PROVIDER);
			store.load(null);
			// The public key is read from the certificate stored with the entry. If there is no
			// certificate, the method returns null.
			Certificate cert = store.getCertificate(alias);
			if (cert != null)
				return cert.getPublicKey();
			else
				return null;
		} catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
			throw new KeyStoreProviderException(e);
		}		
	}

	/**
	 * Signs the whole array in a single update and returns the signature bytes.
	 */
	private byte[] sign(PrivateKey key,byte []data) throws SignatureException, InvalidKeyException, NoSuchAlgorithmException{
		Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
		signature.initSign(key);
		signature.update(data);
		return signature.sign();				
	}	
	
	public byte[] sign(String alias,byte []data) throws  KeyStoreProviderException {		
		try {
			KeyStore store = KeyStore.getInstance(PROVIDER);
			store.load(null);
			KeyStore.Entry entry = store.getEntry(alias, null);
			// As in getPrivateKey, an absent alias or a non-private entry returns null instead of
			// a signature. Callers must therefore check for null.
			if (!(entry instanceof KeyStore.PrivateKeyEntry))
				return null;
			else
				return sign(((KeyStore.PrivateKeyEntry)entry).getPrivateKey(),data);
		} catch (SignatureException | InvalidKeyException | NoSuchAlgorithmException | KeyStoreException | IOException | CertificateException | UnrecoverableEntryException e) {
			throw new KeyStoreProviderException(e);
		}				
  }
}
