/*
 * A KeyStoreProviderException subtype that only wraps a cause, so callers can catch it separately.
 */
package es.nortara.fidotoandroidlibrary.keystore.adapter;

public class KeyPermanentlyInvalidatedException  extends KeyStoreProviderException{

	public KeyPermanentlyInvalidatedException(Throwable cause) {
		super(cause);
	}

}
