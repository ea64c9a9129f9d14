/*
 * Extracts the "data" string from a payload shaped like {"JWT":{"data":"..."}}. Text that is not
 * valid JSON is rethrown as a FidoAndroidException with no code.
 */
package es.nortara.fidotoandroidlibrary.api.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class JWT {

	private String data;

	public static JWT fromJSON(String json) throws FidoAndroidException {
		JWT bean = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			bean = JWT.fromJSON(JSONUtilities.parseJSONObject(jsonObject, "JWT"));
		} catch (JSONException e) {
			throw new FidoAndroidException(e);
		}
		return bean;
	}


	/**
	 * Takes the inner object directly; a missing "data" key leaves data null.
	 */
	public static JWT fromJSON(JSONObject json) {
		JWT bean = new JWT();
		bean.setData(JSONUtilities.parseString(json, "data"));
		return bean;
	}


	public String getData() {
		return data;
	}


	public void setData(String user) {
		this.data = user;
	}
}
