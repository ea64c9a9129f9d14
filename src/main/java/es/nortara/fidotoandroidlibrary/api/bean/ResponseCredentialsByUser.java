/*
 * Describes one device credential of a user: numeric id and type, display name, operating system,
 * model, last-use text and an association flag. fromJSON fills it field by field through
 * JSONUtilities, so absent numeric keys become -1 and absent text keys become null.
 */
package es.nortara.fidotoandroidlibrary.api.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCredentialsByUser {

	private	int id;
	private	int deviceType;
	private	String name;
	private	String operativeSystem;
	/**
	 * Kept as the raw text from the server; no date parsing happens here.
	 */
	private	String lastUse;
	private String model;
	/**
	 * The JSON key is "isAsociated", spelled exactly as here. Gson needs the same spelling when
	 * CredentialsDevices builds these objects from field names.
	 */
	private boolean isAsociated;

	/**
	 * Text that is not valid JSON gives null rather than an exception.
	 */
	public static ResponseCredentialsByUser fromJSON(String json) {
		ResponseCredentialsByUser bean = null;
		try {
			bean = ResponseCredentialsByUser.fromJSON(new JSONObject(json));
		} catch (JSONException e) {
			bean = null;
		}
		return bean;
	}


	public static ResponseCredentialsByUser fromJSON(JSONObject json) {
		ResponseCredentialsByUser bean = new ResponseCredentialsByUser();
		bean.setId(JSONUtilities.parseInt(json, "id"));
		bean.setDeviceType(JSONUtilities.parseInt(json, "deviceType"));
		bean.setName(JSONUtilities.parseString(json, "name"));
		bean.setOperativeSystem(JSONUtilities.parseString(json, "operativeSystem"));
		bean.setLastUse(JSONUtilities.parseString(json, "lastUse"));
		bean.setModel(JSONUtilities.parseString(json, "model"));
		bean.setAsociated(JSONUtilities.parseBoolean(json, "isAsociated"));
		return bean;
	}


	public void setId(int id) {
		this.id = id;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getOperativeSystem() {
		return operativeSystem;
	}

	public void setOperativeSystem(String operativeSystem) {
		this.operativeSystem = operativeSystem;
	}
	public String getLastUse() {
		return lastUse;
	}

	public void setLastUse(String lastUse) {
		this.lastUse = lastUse;
	}

	public int getId() {
		return id;
	}


	public boolean isAsociated() {
		return isAsociated;
	}

	public void setAsociated(boolean asociated) {
		isAsociated = asociated;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}
}
