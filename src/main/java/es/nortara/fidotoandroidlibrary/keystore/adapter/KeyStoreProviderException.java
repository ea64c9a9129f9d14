/*
 * Checked exception used by the providers. It wraps a cause, a message or both, and may carry a
 * string code.
 */
package es.nortara.fidotoandroidlibrary.keystore.adapter;

public class KeyStoreProviderException extends Exception{
	
	private static final long serialVersionUID = 1L;
	/**
	 * This stays null unless one of the constructors taking a code is used.
	 */
	private String code;
	
	public KeyStoreProviderException(){
		
	}
	
	public KeyStoreProviderException(Throwable cause){
		super(cause);
	}

	public KeyStoreProviderException(String message) {
		super(message);
	}
		
	public KeyStoreProviderException(String code,String message) {
		super(message);
		this.code = code;
	}	
	
	public KeyStoreProviderException(String code,Throwable cause) {
		super(cause);
		this.code = code;
	}

	public KeyStoreProviderException(String code,String message, Throwable cause) {
		super(message,cause);
		this.code = code;
	}

	public String getCode() {
		return code;
	}

}
