package com.zenmeto.onboarding.bam2.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Ob device properties.
 */
public class ObDeviceProperties {
    /**
     * The Brand.
     */
    private String brand;
    /**
     * The Model.
     */
    private String model;
    /**
     * The Os version.
     */
    private String osVersion;
    /**
     * The Screen vres.
     */
    private int screenVRES;
    /**
     * The Screen hres.
     */
    private int screenHRES;
    /**
     * The Cpu.
     */
    private String cpu;
    /**
     * The Cores.
     */
    private int cores;
    /**
     * The Memory.
     */
    private long memory;

    /**
     * Instantiates a new Ob device properties.
     */
    public ObDeviceProperties() {

    }

    /**
     * To json json object.
     *
     * @return the json object
     * @throws JSONException the json exception
     */
    public JSONObject toJSON() throws JSONException {
        // Every key is always written. Null strings become "", and numeric fields go out as
        // numbers, which are 0 when never set. A later fromJSON therefore sees "" where the value
        // was null.
        JSONObject dataJSON = new JSONObject();
        dataJSON.put("brand", this.brand != null ? this.brand : "");
        dataJSON.put("model", this.model != null ? this.model : "");
        dataJSON.put("osVersion", this.osVersion != null ? this.osVersion : "");
        dataJSON.put("screenVRES", this.screenVRES);
        dataJSON.put("screenHRES", this.screenHRES);
        dataJSON.put("cpu", this.cpu != null ? this.cpu : "");
        dataJSON.put("cores", this.cores);
        dataJSON.put("memory", this.memory);
        return dataJSON;
    }

    /**
     * From json.
     *
     * @param dataJSON the data json
     * @throws JSONException the json exception
     */
    public void fromJSON(JSONObject dataJSON) throws JSONException {
        // All eight keys are required. The first missing or mistyped key throws JSONException, and
        // earlier fields are already overwritten by then.
        this.brand = dataJSON.getString("brand");
        this.model = dataJSON.getString("model");
        this.osVersion = dataJSON.getString("osVersion");
        // The vertical and horizontal keys are distinct. Swapping the two reads would transpose
        // the resolution without any error.
        this.screenVRES = dataJSON.getInt("screenVRES");
        this.screenHRES = dataJSON.getInt("screenHRES");
        this.cpu = dataJSON.getString("cpu");
        this.cores = dataJSON.getInt("cores");
        // Memory is written and read as a long, so values above 2147483647 survive the round trip.
        this.memory = dataJSON.getLong("memory");
    }

    /**
     * Gets brand.
     *
     * @return the brand
     */
    public String getBrand() {
        return brand;
    }

    /**
     * Gets cores.
     *
     * @return the cores
     */
    public int getCores() {
        return cores;
    }

    /**
     * Gets cpu.
     *
     * @return the cpu
     */
    public String getCpu() {
        return cpu;
    }

    /**
     * Gets memory.
     *
     * @return the memory
     */
    public long getMemory() {
        return memory;
    }

    /**
     * Gets model.
     *
     * @return the model
     */
    public String getModel() {
        return model;
    }

    /**
     * Gets os version.
     *
     * @return the os version
     */
    public String getOsVersion() {
        return osVersion;
    }

    /**
     * Gets screen hres.
     *
     * @return the screen hres
     */
    public int getScreenHRES() {
        return screenHRES;
    }

    /**
     * Gets screen vres.
     *
     * @return the screen vres
     */
    public int getScreenVRES() {
        return screenVRES;
    }

    /**
     * Sets brand.
     *
     * @param brand the brand
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Sets cores.
     *
     * @param cores the cores
     */
    public void setCores(int cores) {
        this.cores = cores;
    }

    /**
     * Sets cpu.
     *
     * @param cpu the cpu
     */
    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    /**
     * Sets memory.
     *
     * @param memory the memory
     */
    public void setMemory(long memory) {
        this.memory = memory;
    }

    /**
     * Sets model.
     *
     * @param model the model
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Sets os version.
     *
     * @param osVersion the os version
     */
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * Sets screen hres.
     *
     * @param screenHRES the screen hres
     */
    public void setScreenHRES(int screenHRES) {
        this.screenHRES = screenHRES;
    }

    /**
     * Sets screen vres.
     *
     * @param screenVRES the screen vres
     */
    public void setScreenVRES(int screenVRES) {
        this.screenVRES = screenVRES;
    }
}
