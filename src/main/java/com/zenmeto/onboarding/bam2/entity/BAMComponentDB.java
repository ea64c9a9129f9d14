/*
 * Mutable holder for a component as stored, carrying the source ID, source name and span ID that
 * BAMComponent copies, plus a database ID and creation time that BAMComponent drops.
 */
package com.zenmeto.onboarding.bam2.entity;

/**
 * BAM model class for managed BAM Components in DataBase.
 */
public class BAMComponentDB {

    /**
     * Primitive int, so it reads 0 until set.
     */
    private int databaseID;
    private int sourceID;
    private String sourceName;
    private String spanID;
    /**
     * Boxed Long, so unlike the int fields it stays null until setCreationDate is called.
     */
    private Long creationDate;

    // region GETTERS
    public Long getCreationDate() {
        return creationDate;
    }

    public int getDatabaseID() {
        return databaseID;
    }

    public int getSourceID() {
        return sourceID;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSpanID() {
        return spanID;
    }
    // endregion

    // region SETTERS
    public void setCreationDate(Long creationDate) {
        this.creationDate = creationDate;
    }

    public void setDatabaseID(int databaseID) {
        this.databaseID = databaseID;
    }

    public void setSourceID(int sourceID) {
        this.sourceID = sourceID;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSpanID(String spanID) {
        this.spanID = spanID;
    }
    // endregion
}
