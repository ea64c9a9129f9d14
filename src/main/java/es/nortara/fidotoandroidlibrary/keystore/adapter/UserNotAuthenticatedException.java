package es.nortara.fidotoandroidlibrary.keystore.adapter;

/**
 * A KeyStoreProviderException subtype that only wraps a cause, so callers can catch it separately.
 */
public class UserNotAuthenticatedException extends KeyStoreProviderException{
	public UserNotAuthenticatedException(Throwable cause) {
		super(cause);
	}
}
