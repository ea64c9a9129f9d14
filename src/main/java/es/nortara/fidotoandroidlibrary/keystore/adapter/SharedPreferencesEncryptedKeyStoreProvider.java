/*
 * Keeps RSA key pairs in the app's private SharedPreferences instead of the platform key store,
 * encrypting each key before saving it. Generation creates a pair and handles each half the same
 * way. KeyUtils serialises it, encrypts it with the master key, and the result is Base64-encoded
 * and stored under a prefix plus the alias. Reads reverse these steps. setMasterKey supplies the
 * password for every KeyUtils encrypt and decrypt call, so it has to be set before keys are
 * generated, read or used to sign. Reads need the same value that was used when the keys were
 * saved. getInstance hands out one shared instance, which keeps the first Context.
 */
package es.nortara.fidotoandroidlibrary.keystore.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import es.nortara.fidotoandroidlibrary.keystore.util.KeyUtils;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;

public class SharedPreferencesEncryptedKeyStoreProvider implements KeyStoreProvider {
	
    /**
     * Preference names are a prefix with the alias appended. For example, alias abc is saved under
     * SP_SITE_PRIVATEKEY + abc and SP_SITE_PUBLICKEY + abc.
     */
    public static final String SP_SITE_PRIVATEKEY = "cryptobanking.privatekey.";
    public static final String SP_SITE_PUBLICKEY = "cryptobanking.publickey.";
    public static final String SP_SITE_USERID = "cryptobanking.userid.";
    public static final String SP_MK="cryptobanking.masterkey";    

	/**
	 * This is the password given to KeyUtils for encryption and decryption. It is null until
	 * setMasterKey is called.
	 */
	private String masterKey;
    
	private Context context;
    private static int KEY_SIZE = 2048;
    private static String ALGORITHM = "RSA"; 
    
    public static String SIGNATURE_ALGORITHM = "SHA256withRSA";	
	
	private static SharedPreferencesEncryptedKeyStoreProvider instance = null;	    
    
    /**
	 * Constructor protegido en un patron singleton
	 */
	protected SharedPreferencesEncryptedKeyStoreProvider(Context context) {
		this.context = context;
	}	
    
	/**
	 * @return Devolve a instancia do keyStoreAdapter segundo o patron singleton
	 */
	public static SharedPreferencesEncryptedKeyStoreProvider getInstance(Context context) {
		if (instance == null)
			instance = new SharedPreferencesEncryptedKeyStoreProvider(context);			
		return instance;		
	}	
    
	@Override
	public KeyPair generateKeyPair(String alias)
			throws KeyStoreProviderException {
		KeyPairGenerator keyGen = null;
		
		try {
			try {
				keyGen = KeyPairGenerator.getInstance(ALGORITHM);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
	        // Each call makes a new 2048-bit pair and overwrites any stored entries for the alias.
	        keyGen.initialize(KEY_SIZE, new SecureRandom());
			KeyPair pair = keyGen.generateKeyPair();
			 PrivateKey privateKey  = pair.getPrivate();
	         PublicKey publicKey  = pair.getPublic();
	         // Both halves are saved before the pair is returned. The private key is written with
	         // apply, which queues the write, while the public key uses commit, which writes at
	         // once.
	         savePrivateKey(this.context, privateKey, alias, this.masterKey);
	         savePublicKey(this.context, publicKey,alias, this.masterKey);	         
	         return pair;
		} catch (  GeneralSecurityException  e) {   
			throw new KeyStoreProviderException(e);
		}
	}

	@Override
	public boolean containsKey(String alias)  {
		// Only the private-key entry is checked, so an alias that has only a public key counts as
		// absent.
		return getProperty(SP_SITE_PRIVATEKEY + alias)!=null;
	}

	@Override
	public boolean deleteKey(String alias){
        // Both entries are removed in one edit. Removing a name that is not there does nothing, so
        // deleting an unknown alias still returns true.
        SharedPreferences.Editor editor = getSharedPreferences().edit();       
        editor.remove(SP_SITE_PRIVATEKEY + alias);            
        editor.remove(SP_SITE_PUBLICKEY + alias);            
        editor.commit();			
		return true;
	}
	
	@Override
	public PrivateKey getPrivateKey(String alias) throws KeyStoreProviderException {		
		try {
			return getPrivateKey(this.context, alias, this.masterKey);
		} catch (GeneralSecurityException e) {
			throw new KeyStoreProviderException(e);
		}
	}

	@Override
	public PublicKey getPublicKey(String alias) throws  KeyStoreProviderException {
		try {
			return getPublicKey(this.context, alias, this.masterKey);
		} catch (GeneralSecurityException e) {
			throw new KeyStoreProviderException(e);
		}
	}
	
	/**
	 * Signs with any given private key using SHA256withRSA, the same algorithm the Android key
	 * store providers use.
	 */
	public byte[] sign(PrivateKey key,byte[] data) throws SignatureException, InvalidKeyException, NoSuchAlgorithmException{
		Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
		sig.initSign(key);
		sig.update(data);
		return sig.sign();  
	}
	
	public byte[] sign(String alias,byte[] data) throws  KeyStoreProviderException {
		PrivateKey privateKey;
		try {
			// The stored private key is decrypted with the master key before signing. Decryption
			// and signature failures are wrapped in KeyStoreProviderException.
			privateKey = getPrivateKey(this.context, alias, this.masterKey);
			return sign(privateKey,data);
		} catch (GeneralSecurityException e) {
			throw new KeyStoreProviderException(e);
		}
	}	
    
	
    public void setMasterKey(String masterKey){
    	this.masterKey = masterKey;
    }
	
	@SuppressWarnings("unused")
	private PrivateKey getPrivateKey(Context ctx, String alias, String password) throws GeneralSecurityException {
        // Reverses savePrivateKey: Base64-decode the stored string, decrypt it with the password,
        // then rebuild the key. A missing entry gives null.
        String value = getProperty(SP_SITE_PRIVATEKEY + alias);
        if (value != null) {
            byte[] keyData = KeyUtils.decrypt(Base64.decode(value, Base64.DEFAULT), password);
            return KeyUtils.fromBytesToPrivateKey(keyData);
        }
        return null;
    }
	
    private Boolean savePrivateKey(Context context, PrivateKey privateKey, String alias, String password) throws GeneralSecurityException {
        // The key is serialised, encrypted, then Base64-encoded so the binary ciphertext fits in a
        // preference string. Reading undoes these steps in reverse order.
        byte[] keyData = KeyUtils.fromPrivateKeyToBytes(privateKey);
        byte[] encryptedKeyB64 = KeyUtils.encrypt(keyData, password);
        String encryptedKeyB64_B64 = Base64.encodeToString(encryptedKeyB64, Base64.DEFAULT);
        SharedPreferences sp = context.getSharedPreferences(KeyUtils.APP_ID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();       
        editor.putString(SP_SITE_PRIVATEKEY + alias, encryptedKeyB64_B64);            
        editor.apply();    
        return true;
    }	
	
    @SuppressWarnings("unused")
	private PublicKey getPublicKey(Context ctx,String alias, String password) throws GeneralSecurityException {
        String value = getProperty(SP_SITE_PUBLICKEY + alias);
        // The logged value is the stored encrypted Base64 string, not the decoded key.
        Log.d("FIDOKeyStore","get publicKey base64 =" + value);
        if (value != null) {
            byte[] keyData = KeyUtils.decrypt(Base64.decode(value, Base64.DEFAULT), password);
            return KeyUtils.fromBytesToPublicKey(keyData);
        }
        return null;
    }	
    
    private Boolean savePublicKey(Context context, PublicKey publicKey, String alias, String password) throws GeneralSecurityException {
        // This mirrors savePrivateKey, but turns the public key into bytes and stores them under
        // the public-key prefix.
        byte[] keyData = KeyUtils.fromPublicKeyToBytes(publicKey);
        byte[] encryptedKeyB64 = KeyUtils.encrypt(keyData, password);
        String encryptedKeyB64_B64 = Base64.encodeToString(encryptedKeyB64, Base64.DEFAULT);
        SharedPreferences sp = context.getSharedPreferences(KeyUtils.APP_ID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();       
        editor.putString(SP_SITE_PUBLICKEY + alias, encryptedKeyB64_B64);  
        Log.d("FIDOKeyStore","encoded base64 store public key=" + encryptedKeyB64_B64);
        editor.commit();
        return true;
    }
    
    /**
     * Uses the same file, KeyUtils.APP_ID, as both save methods, so reads find the saved keys.
     */
    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(KeyUtils.APP_ID, Context.MODE_PRIVATE);
    }
    
    /**
     * Returns null when the name is absent. Callers use that null as the sign that nothing is
     * stored.
     */
    private String getProperty(String property) {
        return getSharedPreferences().getString(property, null);
    }	
}
