/*
 * Holds one BAM event in memory and turns it into the JSON sent to the backend. The BAMEventDB
 * constructor copies the stored columns, then rebuilds one typed properties object from the stored
 * JSON string, chosen by level and source name. toJSON writes each field, using empty strings for
 * null text, and embeds whichever properties object propertiesToJSON picks.
 */
package com.zenmeto.onboarding.bam2.entity;

import com.zenmeto.onboarding.ObCore;
import com.zenmeto.onboarding.bam2.entity.enums.ObBamComponent;
import com.zenmeto.onboarding.bam2.entity.enums.ObBamLevel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BAM Model to managed BAM events.
 */
public class BAMEvent {

    /**
     * Used only as the log tag when stored properties fail to parse.
     */
    private static final String TAG = BAMEvent.class.getSimpleName();

    private String processID;
    private String dobID;
    private Integer sourceID;
    private String sourceName;
    private Integer screenID;
    private String screenName;
    private String parentSpan;
    private String spanID;
    private String level;
    private Long startDate;
    private Long finishDate;

    // PROPERTIES
    private ObDeviceProperties deviceProperties;
    /**
     * propertiesFromJSON sets at most one of the three; the setters can set several, and
     * propertiesToJSON then uses only one of them.
     */
    private ObConfigurationProperties configProperties;
    private ObEventProperties traceProperties;

    public BAMEvent() {}

    /**
     * Constructor
     * @param bamEventDB type BAMEventDB --> entity class for BAMEventDB object
     */
    public BAMEvent(BAMEventDB bamEventDB) {
        this.processID = bamEventDB.getProcessID();
        this.dobID = bamEventDB.getDobID();
        this.sourceID = bamEventDB.getSourceID();
        this.sourceName = bamEventDB.getSourceName();
        this.screenID = bamEventDB.getScreenID();
        this.screenName = bamEventDB.getScreenName();
        this.parentSpan = bamEventDB.getParentSpan();
        this.spanID = bamEventDB.getSpanID();
        this.level = bamEventDB.getLevel();
        this.startDate = bamEventDB.getStartDate();
        this.finishDate = bamEventDB.getFinishDate();
        // Runs after sourceName and level are assigned because it branches on both; a stored
        // properties string that fails to parse leaves all three property objects null.
        propertiesFromJSON(bamEventDB.getProperties(), sourceName, level);
    }

    // region JSON CONVERTERS
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonMain = new JSONObject();
        jsonMain.put("processID", processID != null ? processID : "");
        jsonMain.put("dobID", dobID != null ? dobID : "");
        // Numeric fields are put as they are, and org.json drops a key whose value is null, so a
        // null sourceID, screenID, startDate or finishDate is missing from the output rather than
        // empty.
        jsonMain.put("sourceID", sourceID);
        jsonMain.put("sourceName", sourceName != null ? sourceName : "");
        jsonMain.put("screenID", screenID);
        jsonMain.put("screenName", screenName != null ? screenName : "");
        jsonMain.put("parentSpan", parentSpan != null ? parentSpan : "");
        jsonMain.put("spanID", spanID != null ? spanID : "");
        jsonMain.put("level", level != null ? level : "");
        jsonMain.put("startDate", startDate);
        jsonMain.put("finishDate", finishDate);
        // The properties key is always present, as an empty object when no properties are set.
        jsonMain.put("properties", propertiesToJSON());
        return jsonMain;
    }

    /**
     * Precedence is trace, then config, then device; an event holding both trace and device
     * properties serialises only the trace ones.
     */
    public JSONObject propertiesToJSON() throws JSONException {
        if (traceProperties != null) {
            return traceProperties.toJSON();
        } else if (configProperties != null){
            return configProperties.toJSON();
        } else if (deviceProperties != null){
            return deviceProperties.toJSON();
        } else {
            return new JSONObject();
        }
    }

    /**
     * TRACE or ERROR level gives ObEventProperties, INFO with source SDK gives configuration
     * properties, and INFO with source DEVICE gives device properties. Any other combination, such
     * as INFO with another source, sets nothing. The parameters, not the fields, drive the choice.
     */
    public void propertiesFromJSON(String json, String sourceName, String level) {
        try {
            // If the string is not a JSON object, this throws before any properties object is
            // created.
            JSONObject jsonProperties = new JSONObject(json);
            if ( level.equals(ObBamLevel.TRACE.type()) || level.equals(ObBamLevel.ERROR.type())) {
                traceProperties = new ObEventProperties();
                traceProperties.fromJSON(jsonProperties);
            } else if (level.equals(ObBamLevel.INFO.type())) {
                if (sourceName.equals(ObBamComponent.SDK.type())) {
                    configProperties = new ObConfigurationProperties();
                    configProperties.fromJSON(jsonProperties);
                } else if (sourceName.equals(ObBamComponent.DEVICE.type())) {
                    deviceProperties = new ObDeviceProperties();
                    deviceProperties.fromJSON(jsonProperties);
                }
            }
        } catch (JSONException e) {
            // Without a logger the parse error is dropped silently, and the event keeps whatever
            // properties it had.
            if (ObCore.INSTANCE.getDobLog() != null) {
                ObCore.INSTANCE.getDobLog().error(TAG, e.getMessage());
            }
        }
    }
    // endregion

    // region GETTERS
    public ObConfigurationProperties getConfigProperties() {
        return configProperties;
    }

    public ObDeviceProperties getDeviceProperties() {
        return deviceProperties;
    }

    public String getDobID() {
        return dobID;
    }

    public Long getFinishDate() {
        return finishDate;
    }

    public String getLevel() {
        return level;
    }

    public String getParentSpan() {
        return parentSpan;
    }

    public String getProcessID() {
        return processID;
    }

    public Integer getScreenID() {
        return screenID;
    }

    public String getScreenName() {
        return screenName;
    }

    public Integer getSourceID() {
        return sourceID;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSpanID() {
        return spanID;
    }

    public Long getStartDate() {
        return startDate;
    }

    public ObEventProperties getTraceProperties() {
        return traceProperties;
    }
    // endregion

    // region SETTERS
    public void setConfigProperties(ObConfigurationProperties configProperties) {
        this.configProperties = configProperties;
    }

    public void setDeviceProperties(ObDeviceProperties deviceProperties) {
        this.deviceProperties = deviceProperties;
    }

    public void setDobID(String dobID) {
        this.dobID = dobID;
    }

    public void setFinishDate(Long finishDate) {
        this.finishDate = finishDate;
    }

    /**
     * Changing the level later does not re-pick the properties type; only the BAMEventDB
     * constructor makes that choice.
     */
    public void setLevel(String level) {
        this.level = level;
    }

    public void setParentSpan(String parentSpan) {
        this.parentSpan = parentSpan;
    }

    public void setProcessID(String processID) {
        this.processID = processID;
    }

    public void setScreenID(Integer screenID) {
        this.screenID = screenID;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setSourceID(Integer sourceID) {
        this.sourceID = sourceID;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSpanID(String spanID) {
        this.spanID = spanID;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    /**
     * Once set, trace properties win in propertiesToJSON even if config or device properties are
     * also set.
     */
    public void setTraceProperties(ObEventProperties traceProperties) {
        this.traceProperties = traceProperties;
    }
    // endregion
}
