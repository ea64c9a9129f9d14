package com.zenmeto.onboarding.bam2.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serialisable set of configuration values. toJSON and fromJSON use the same key names, so
 * renaming a key in one method means renaming it in the other.
 */
public class ObConfigurationProperties {
    private String type;
    private String version;
    private String mode;
    private ArrayList<String> steps;
    private String environment;
    private String clientContext;
    private boolean manualCapture;
    private boolean cancellation;
    private boolean showDniGuide;
    private boolean showFacialCenterMessages;
    private boolean uploadAndCheck;
    private boolean eventsListener;
    private ArrayList<String> uploadAndCheckIdentifiers;

    public ObConfigurationProperties() {
    }

    /**
     * Builds a new JSONObject in which every key is always present. Null strings become "" and
     * null lists become an empty JSONArray, so a round trip through fromJSON turns null into "" or
     * into an empty list. Booleans are written as held and are false unless set.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject dataJSON = new JSONObject();
        dataJSON.put("type", this.type != null ? this.type : "");
        dataJSON.put("version", this.version != null ? this.version : "");
        dataJSON.put("mode", this.mode != null ? this.mode : "");
        dataJSON.put("steps", this.steps != null ? this.steps : new JSONArray());
        dataJSON.put("environment", this.environment != null ? this.environment : "");
        dataJSON.put("clientContext", this.clientContext != null ? this.clientContext : "");
        dataJSON.put("manualCapture", this.manualCapture);
        dataJSON.put("cancellation", this.cancellation);
        dataJSON.put("showDniGuide", this.showDniGuide);
        dataJSON.put("showFacialCenterMessages", this.showFacialCenterMessages);
        dataJSON.put("uploadAndCheck", this.uploadAndCheck);
        dataJSON.put("eventsListener", eventsListener);
        dataJSON.put("uploadAndCheckIdentifiers",
                this.uploadAndCheckIdentifiers != null ? this.uploadAndCheckIdentifiers : new JSONArray());
        return dataJSON;
    }

    /**
     * Every key is required. A missing key or a value of the wrong type throws JSONException, and
     * fields assigned before that point keep their new values.
     */
    public void fromJSON(JSONObject dataJSON) throws JSONException {
        this.type = dataJSON.getString("type");
        this.version = dataJSON.getString("version");
        this.mode = dataJSON.getString("mode");
        this.environment = dataJSON.getString("environment");
        this.clientContext = dataJSON.getString("clientContext");
        this.manualCapture = dataJSON.getBoolean("manualCapture");
        this.cancellation = dataJSON.getBoolean("cancellation");
        this.showDniGuide = dataJSON.getBoolean("showDniGuide");
        this.showFacialCenterMessages = dataJSON.getBoolean("showFacialCenterMessages");
        this.uploadAndCheck = dataJSON.getBoolean("uploadAndCheck");
        this.eventsListener = dataJSON.getBoolean("eventsListener");
        // Both lists are replaced with fresh empty ones before any parsing. If the array parsing
        // below fails, they stay empty instead of keeping old entries.
        this.uploadAndCheckIdentifiers = new ArrayList<>();
        this.steps = new ArrayList<>();
        // The identifiers are read as a string and then parsed as JSON array text. For example,
        // "[\"a\",\"b\"]" gives two entries, and each element must be readable as a string.
        JSONArray dataJSONArray = new JSONArray(dataJSON.getString("uploadAndCheckIdentifiers"));
        for (int i = 0; i < dataJSONArray.length(); i++) {
            this.uploadAndCheckIdentifiers.add(dataJSONArray.getString(i));
        }
        // Steps follow the same read-as-string-then-parse rule, and their order is kept as it is
        // in the array.
        JSONArray dataJSONArray2 = new JSONArray(dataJSON.getString("steps"));
        for (int i = 0; i < dataJSONArray2.length(); i++) {
            this.steps.add(dataJSONArray2.getString(i));
        }
    }

    /**
     * Gets client context.
     *
     * @return the client context
     */
    public String getClientContext() {
        return clientContext;
    }

    /**
     * Gets environment.
     *
     * @return the environment
     */
    public String getEnvironment() {
        return environment;
    }

    /**
     * Gets mode.
     *
     * @return the mode
     */
    public String getMode() {
        return mode;
    }

    /**
     * Gets steps.
     *
     * @return the steps
     */
    public ArrayList<String> getSteps() {
        // Returns the held list itself, so changes made by the caller alter this object and its
        // next toJSON output.
        return steps;
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * Gets upload and check identifiers.
     *
     * @return the upload and check identifiers
     */
    public ArrayList<String> getUploadAndCheckIdentifiers() {
        return uploadAndCheckIdentifiers;
    }

    /**
     * Gets version.
     *
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * Is cancellation boolean.
     *
     * @return the boolean
     */
    public boolean isCancellation() {
        return cancellation;
    }

    /**
     * Is events listener boolean.
     *
     * @return the boolean
     */
    public boolean isEventsListener() {
        return eventsListener;
    }

    /**
     * Is manual capture boolean.
     *
     * @return the boolean
     */
    public boolean isManualCapture() {
        return manualCapture;
    }

    /**
     * Is show dni guide boolean.
     *
     * @return the boolean
     */
    public boolean isShowDniGuide() {
        return showDniGuide;
    }

    /**
     * Is show facial center messages boolean.
     *
     * @return the boolean
     */
    public boolean isShowFacialCenterMessages() {
        return showFacialCenterMessages;
    }

    /**
     * Is upload and check boolean.
     *
     * @return the boolean
     */
    public boolean isUploadAndCheck() {
        return uploadAndCheck;
    }

    /**
     * Sets cancellation.
     *
     * @param cancellation the cancellation
     */
    public void setCancellation(boolean cancellation) {
        this.cancellation = cancellation;
    }

    /**
     * Sets client context.
     *
     * @param clientContext the client context
     */
    public void setClientContext(String clientContext) {
        this.clientContext = clientContext;
    }

    /**
     * Sets environment.
     *
     * @param environment the environment
     */
    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    /**
     * Sets events listener.
     *
     * @param eventsListener the events listener
     */
    public void setEventsListener(boolean eventsListener) {
        this.eventsListener = eventsListener;
    }

    /**
     * Sets manual capture.
     *
     * @param manualCapture the manual capture
     */
    public void setManualCapture(boolean manualCapture) {
        this.manualCapture = manualCapture;
    }

    /**
     * Sets mode.
     *
     * @param mode the mode
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Sets show dni guide.
     *
     * @param showDniGuide the show dni guide
     */
    public void setShowDniGuide(boolean showDniGuide) {
        this.showDniGuide = showDniGuide;
    }

    /**
     * Sets show facial center messages.
     *
     * @param showFacialCenterMessages the show facial center messages
     */
    public void setShowFacialCenterMessages(boolean showFacialCenterMessages) {
        this.showFacialCenterMessages = showFacialCenterMessages;
    }

    /**
     * Sets steps.
     *
     * @param steps the steps
     */
    public void setSteps(ArrayList<String> steps) {
        // Keeps the given reference. Null is allowed and is written as an empty array by toJSON.
        this.steps = steps;
    }

    /**
     * Sets type.
     *
     * @param type the type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets upload and check.
     *
     * @param uploadAndCheck the upload and check
     */
    public void setUploadAndCheck(boolean uploadAndCheck) {
        this.uploadAndCheck = uploadAndCheck;
    }

    /**
     * Sets upload and check identifiers.
     *
     * @param uploadAndCheckIdentifiers the upload and check identifiers
     */
    public void setUploadAndCheckIdentifiers(ArrayList<String> uploadAndCheckIdentifiers) {
        // Keeps the given reference. Null is allowed and is written as an empty array by toJSON.
        this.uploadAndCheckIdentifiers = uploadAndCheckIdentifiers;
    }

    /**
     * Sets version.
     *
     * @param version the version
     */
    public void setVersion(String version) {
        this.version = version;
    }
}
