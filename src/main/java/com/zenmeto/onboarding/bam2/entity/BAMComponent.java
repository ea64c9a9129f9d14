package com.zenmeto.onboarding.bam2.entity;

/**
 * BAM Model to managed BAM Components.
 */
public class BAMComponent {

    private int sourceID;
    private String sourceName;
    private String spanID;

    /**
     * Leaves sourceID at 0 and the name and span null until the setters run.
     */
    public BAMComponent() {}

    /**
     * Constructor
     * @param componentDB type BAMComponentDB --> entity class for BAMComponentDB object
     */
    public BAMComponent(BAMComponentDB componentDB) {
        this.sourceID = componentDB.getSourceID();
        this.sourceName = componentDB.getSourceName();
        this.spanID = componentDB.getSpanID();
    }

    // region GETTERS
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
