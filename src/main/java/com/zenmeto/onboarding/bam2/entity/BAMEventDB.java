/*
 * Stored form of a BAM event. It has the same fields as BAMEvent but keeps properties as raw JSON
 * text and adds a state and a database ID, which BAMEvent's constructor does not copy. All values
 * are boxed or references, so each stays null until its setter runs.
 */
package com.zenmeto.onboarding.bam2.entity;

/**
 * BAM model class for managed BAM events in DataBase.
 */
public class BAMEventDB {

    private static final String TAG = BAMEventDB.class.getSimpleName();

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
    /**
     * BAMEvent parses this text with the level and source name of the same row to pick its
     * properties class, so the three must be stored together.
     */
    private String properties;
    private Integer state;
    private Integer databaseID;

    // region GETTERS
    public Integer getDatabaseID() {
        return databaseID;
    }

    public String getDobID() {
        return dobID;
    }

    public Long getFinishDate() {
        return finishDate;
    }

    /**
     * BAMEvent compares this with the ObBamLevel type strings; TRACE, ERROR and INFO are the
     * values it acts on.
     */
    public String getLevel() {
        return level;
    }

    public String getParentSpan() {
        return parentSpan;
    }

    public String getProcessID() {
        return processID;
    }

    /**
     * Returned unparsed; parse failures surface only as a log line when BAMEvent is built from
     * this row.
     */
    public String getProperties() {
        return properties;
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

    public Integer getState() {
        return state;
    }
    // endregion

    // region SETTERS
    public void setDatabaseID(Integer databaseID) {
        this.databaseID = databaseID;
    }

    public void setDobID(String dobID) {
        this.dobID = dobID;
    }

    public void setFinishDate(Long finishDate) {
        this.finishDate = finishDate;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setParentSpan(String parentSpan) {
        this.parentSpan = parentSpan;
    }

    public void setProcessID(String processID) {
        this.processID = processID;
    }

    /**
     * BAMEvent reads this with new JSONObject, so text that is not a JSON object yields an event
     * with no properties.
     */
    public void setProperties(String properties) {
        this.properties = properties;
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

    public void setState(Integer state) {
        this.state = state;
    }
    // endregion
}
