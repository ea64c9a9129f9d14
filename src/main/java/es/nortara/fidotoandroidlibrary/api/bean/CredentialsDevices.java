/*
 * Holds the list of credential records returned for a user, built from JSON by Gson, which fills
 * fields by matching JSON keys to field names, so a "credentials" array becomes this list.
 */
package es.nortara.fidotoandroidlibrary.api.bean;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CredentialsDevices extends ErrorFido {


	private List<ResponseCredentialsByUser> credentials;


	/**
	 * Text that is not valid JSON gives null instead of an exception.
	 */
	public static CredentialsDevices fromJSON(String json) {
		CredentialsDevices bean = null;
		try {
			bean = CredentialsDevices.fromJSON(new JSONObject(json));
		} catch (JSONException e) {
			bean = null;
		}
		return bean;
	}


	public static CredentialsDevices fromJSON(JSONObject json) {
		return new Gson().fromJson(json.toString(), CredentialsDevices.class);
	}


	public List<ResponseCredentialsByUser> getCredentials() {
		return credentials;
	}


	public void setCredentials(List<ResponseCredentialsByUser> credentials) {
		this.credentials = credentials;
	}
}
