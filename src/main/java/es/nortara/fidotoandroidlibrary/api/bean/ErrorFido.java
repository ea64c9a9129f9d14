package es.nortara.fidotoandroidlibrary.api.bean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Result of a call to the FIDO server: whether it succeeded and the server's message.
 */
public class ErrorFido {

	private boolean status;
	private String message;

	/**
	 * Reads an error body of the server, {"status": ..., "message": ...}; null when it is not such JSON.
	 */
	public static ErrorFido fromJSON(String json) {
		try {
			return new Gson().fromJson(json, ErrorFido.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
