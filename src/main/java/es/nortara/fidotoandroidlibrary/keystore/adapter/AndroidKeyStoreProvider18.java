/*
 * Generates RSA key pairs in the Android key store using KeyPairGeneratorSpec, which also needs a
 * certificate subject, a serial number and a validity window. getInstance hands out one shared
 * instance, which keeps the Context given on the first call. Lookup, deletion and signing are
 * inherited from AndroidKeyStoreProviderBase.
 */
package es.nortara.fidotoandroidlibrary.keystore.adapter;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

public class AndroidKeyStoreProvider18 extends AndroidKeyStoreProviderBase {
	private Context context;
	
	private static AndroidKeyStoreProvider18 instance = null;
	
	/**
	 * Construtor protegido em una implementaciï¿½ unitona
	 */
	protected AndroidKeyStoreProvider18(Context context) {
		this.context = context;
	}
	
	/**
	 * @return Devolve a instancia de AndroidKeyStoreProvider18 segundo o padron singleton
	 */
	public static AndroidKeyStoreProvider18 getInstance(Context context) {
		// The instance is created lazily. Once it exists, the Context passed on later calls is
		// ignored.
		if (instance == null)
			instance = new AndroidKeyStoreProvider18(context);
		return instance;		
	}
	
	@Override
	public KeyPair generateKeyPair(String alias) throws KeyStoreProviderException{
		try {
			KeyPairGenerator generator = null;
			KeyStore store = KeyStore.getInstance(PROVIDER);
			store.load(null);
			
			// Removing an existing entry first means the new pair replaces any earlier key under
			// this alias.
			if (store.containsAlias(alias))
				store.deleteEntry(alias);
			
		    Calendar betweenDates = Calendar.getInstance();
			// The certificate runs from now until exactly one year later, because add moves only
			// the YEAR field of a copy of the current time.
			Calendar expirationDate = Calendar.getInstance();
			expirationDate.add(Calendar.YEAR, 1);
			
			KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
					.setAlias(alias)
					.setSubject(new X500Principal("CN=" + alias + ", O=Android Authority"))
					.setSerialNumber(BigInteger.ONE)
					.setStartDate(betweenDates.getTime())
					.setEndDate(expirationDate.getTime())
					.build();
			
			// Taking the generator from the key store provider stores the generated pair under the
			// spec's alias.
			generator = KeyPairGenerator.getInstance("RSA",PROVIDER);		
			generator.initialize(spec);	
			
			return generator.generateKeyPair();			
		} catch (NoSuchProviderException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | KeyStoreException |IOException | CertificateException e) {
			throw new KeyStoreProviderException(e);						
		}
	}	

}
