/*
 * Carries a failure from server operations, with an optional string code alongside the usual
 * message and cause. The public constants supply the codes and messages. RestClient uses
 * BAD_SSL_CERTIFICATE as both code and message when a certificate fails. For HTTP errors it puts
 * the status number in the code and BAD_CREDENTIALS or INTERNAL_SERVER_ERROR in the message.
 * Constructors that take no code leave getCode returning null, so callers that branch on the code
 * must handle null.
 */
package es.nortara.fidotoandroidlibrary.api.bean;

/**
 * Excepcion capturada durante las operaciones con el servidor
 */
public class FidoAndroidException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Some values are plain text rather than the constant's own name, so comparing a received
	 * message against these constants depends on the exact wording.
	 */
	public static String INTERNAL_SERVER_ERROR = "INTERNAL_SERVER_ERROR";
	public static String REGISTER_ERROR_NOT_REGISTERED = "Usuario no registrado";
	public static String REGISTER_ERROR_BAD_PHONE_IN_SMS = "The sms could not be sent";
	public static String BAD_SSL_CERTIFICATE = "hostname in certificate didn't match";
	public static String BAD_JSON = "BAD_JSON";
	public static String BAD_CREDENTIALS = "BAD_CREDENTIALS";
	public static String ERROR_CALLING_SERVER = "ERROR_CALLING_SERVER";

	public static String REGISTER_ERROR_DEVICE_KEY_NULL = "REGISTER_ERROR_DEVICE_KEY_NULL";
	public static String REGISTER_ERROR_READING_DEVICE_KEY = "REGISTER_ERROR_READING_DEVICE_KEY";
	public static String REGISTER_ERROR_STORE_DATA = "REGISTER_ERROR_STORE_DATA";
	public static String REGISTER_ERROR_OTP_STATUS_NOT_SUCCESS = "REGISTER_ERROR_OTP_STATUS_NOT_SUCCESS";
	public static String REGISTER_ERROR_CALLING_OTP_SERVER = "REGISTER_ERROR_CALLING_OTP_SERVER";
	public static String REGISTER_ERROR_REG_STATUS_NOT_SUCCESS = "REGISTER_ERROR_REG_STATUS_NOT_SUCCESS";
	public static String REGISTER_ERROR_CALLING_REGISTER_SERVER = "REGISTER_ERROR_CALLING_REGISTER_SERVER";
	public static String REGISTER_ERROR_KEY_REQUEST_NULL = "REGISTER_ERROR_KEY_REQUEST_NULL";
	public static String REGISTER_ERROR_READING_KEY_REQUEST = "REGISTER_ERROR_READING_KEY_REQUEST";
	public static String REGISTER_ERROR_READING_USER_DATA = "REGISTER_ERROR_READING_USER_DATA";

	public static String SSLSIGN_PLUGIN_ERROR_KEYCHAIN = "SSLSIGN_PLUGIN_ERROR_KEYCHAIN";
	public static String SSLSIGN_PLUGIN_ERROR_INTERNAL = "SSLSIGN_PLUGIN_ERROR_INTERNAL";
	public static String SSLSIGN_PLUGIN_ERROR_UNKNOWN_ACTION = "SSLSIGN_PLUGIN_ERROR_UNKNOWN_ACTION";

	public static String SSLSIGN_ERROR_BAD_REQUEST = "SSLSIGN_ERROR_BAD_REQUEST";
	public static String SSLSIGN_ERROR_UNKNOWN = "SSLSIGN_ERROR_UNKNOWN";

	public static String AUTHORIZATION_ERROR_STATUS_NOT_SUCCESS = "AUTHORIZATION_ERROR_STATUS_NOT_SUCCESS";
	public static String AUTHORIZATION_ERROR_CALLING_VALIDATION_SERVER = "AUTHORIZATION_ERROR_CALLING_VALIDATION_SERVER";
	public static String AUTHORIZATION_ERROR_READING_RECOGNITION = "AUTHORIZATION_ERROR_READING_RECOGNITION";
	public static String AUTHORIZATION_ERROR_READING_AUTHORIZATION = "AUTHORIZATION_ERROR_READING_AUTHORIZATION";
	public static String AUTHORIZATION_ERROR_VALIDATION_NULL = "AUTHORIZATION_ERROR_VALIDATION_NULL";
	public static String AUTHORIZATION_ERROR_AUTHORIZATION_NULL = "AUTHORIZATION_ERROR_AUTHORIZATION_NULL";


	/**
	 * Only the constructors that take a code set this, and there is no setter, so it stays fixed
	 * after construction.
	 */
	private String code;

	public FidoAndroidException() {
		super();
	}

	public FidoAndroidException(Throwable e) {
		super(e);
	}

	public FidoAndroidException(String msg) {
		super(msg);
	}


	/**
	 * Keeps code and msg apart, so one constant can act as the code while the message carries
	 * other text, or both can be the same constant.
	 */
	public FidoAndroidException(String code, String msg) {
		super(msg);
		this.code = code;
	}

	public FidoAndroidException(String code, Throwable e) {
		super(e);
		this.code = code;
	}

	public FidoAndroidException(String code, String msg, Throwable e) {
		super(msg, e);
		this.code = code;
	}

	public String getCode() {
		return code;
	}

}
