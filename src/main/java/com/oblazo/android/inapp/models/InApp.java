/*
 * Model of one in-app campaign, built either from explicit values or from a JSON object in which
 * every key is optional and missing keys keep the field defaults. customData collects the version
 * and the entries of the customData object, and inAppVersion falls back to version when it is
 * absent. toJson writes most fields back, with schema, properties and filters as strings. It omits
 * inAppVersion and silent, so reparsing its output sets inAppVersion equal to version. Schema,
 * properties, show and filters are parsed by their own classes.
 */
package com.oblazo.android.inapp.models;

import android.content.Context;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class InApp implements Serializable {

    private static final String INAPPID = "inAppId";
    private static final String LAST_VERSION_ID = "lastVersionId";
    private static final String SHOW_ONCE = "showOnce";
    private static final String CACHE_TTL = "cacheTtl";
    private static final String PROPERTIES = "properties";
    private static final String SCHEMA = "schema";
    private static final String CREATION_DATE = "creationDate";
    private static final String EXPIRED_DATE = "expiredDate";
    private static final String VERSION = "version";

    public static final String EXTRA_INAPP = "com.oblazo.android.EXTRA_INAPP";

    private static final String JSON_CUSTOM_DATA = "customData";

    private static final String JSON_INAPP_FILTERS = "filters";

    private static final String JSON_INAPP_NAME = "name";

    private static final String JSON_INAPP_VERSION = "inAppVersion";

    public static final String EXTRA_INAPP_ACTION = "StatisticInAppService.EXTRA_INTENT_ACTION";

    private static final String JSON_INAPP_SHOW = "inAppShow";

    private static final String JSON_INAPP_ID = "inAppId";

    private static final String JSON_PROPERTIES = "properties";

    private InAppProperties properties;

    private InAppSchema schema;

    private InAppFilters filters;

    private String cacheTtl;

    private InAppShow inAppShow;

    private String creationDate;

    private String expiredDate;

    private int inAppId;

    private int lastVersionId;

    private boolean showOnce;

    private boolean silent;

    /**
     * Starts as an empty map so the JSON constructor can add to it; the explicit-value constructor
     * and setCustomData replace it with the given map.
     */
    private HashMap<String, String> customData = new HashMap<>();

    /**
     * Stays 0 when the JSON has no version key, which also makes inAppVersion 0 unless
     * inAppVersion is given.
     */
    private int version = 0;

    private String name = "";

    private int inAppVersion = 0;

    private JSONObject jsonCustomData;


    /**
     * Stores the given objects directly, customData included, so later changes to that map show up
     * here; inAppVersion, filters and jsonCustomData keep their defaults.
     */
    public InApp(int inAppId, int lastVersionId, boolean showOnce, String creationDate, String expiredDate,
                 InAppProperties properties, String cacheTtl, InAppSchema schema, InAppShow inAppShow,
                 HashMap<String, String> customData, int version, String name) {
        this.inAppId = inAppId;
        this.lastVersionId = lastVersionId;
        this.showOnce = showOnce;
        this.creationDate = creationDate;
        this.expiredDate = expiredDate;
        this.properties = properties;
        this.cacheTtl = cacheTtl;
        this.schema = schema;
        this.inAppShow = inAppShow;
        this.customData = customData;
        this.version = version;
        this.name = name;
    }

    /**
     * Parses the text first, so malformed JSON throws JSONException; filters are built with a null
     * context.
     */
    public InApp(String jsonInApp) throws JSONException {
        this(null, new JSONObject(jsonInApp));
    }

    public InApp(Context context, String jsonInApp) throws JSONException {
        this (context, new JSONObject(jsonInApp));
    }

    /**
     * A null object leaves every field at its default, and this is the only case in which
     * inAppShow stays null.
     */
    public InApp(Context context, JSONObject jsonInApp) throws JSONException {
        if (jsonInApp != null) {
            // getInt, getString and getBoolean throw JSONException when a present value cannot be
            // converted, which aborts the whole construction.
            if (jsonInApp.has(INAPPID))
                this.inAppId = jsonInApp.getInt(INAPPID);
            if (jsonInApp.has(LAST_VERSION_ID))
                this.lastVersionId = jsonInApp.getInt(LAST_VERSION_ID);
            if (jsonInApp.has(CACHE_TTL))
                this.cacheTtl = jsonInApp.getString(CACHE_TTL);
            if (jsonInApp.has(SCHEMA))
                this.schema = new InAppSchema(jsonInApp.get(SCHEMA));
            if (jsonInApp.has(PROPERTIES))
                this.properties = new InAppProperties(jsonInApp.get(PROPERTIES));
            if (jsonInApp.has(SHOW_ONCE))
                this.showOnce = jsonInApp.getBoolean(SHOW_ONCE);
            if (jsonInApp.has(CREATION_DATE))
                this.creationDate = jsonInApp.getString(CREATION_DATE);
            if (jsonInApp.has(EXPIRED_DATE))
                this.expiredDate = jsonInApp.getString(EXPIRED_DATE);
            // After a non-null parse inAppShow is never null: it defaults to an InAppShow of empty
            // text and is replaced by the serialized inAppShow value when one is present.
            this.inAppShow = new InAppShow("");
            if (jsonInApp.has(JSON_INAPP_SHOW))
                this.inAppShow = new InAppShow(jsonInApp.get(JSON_INAPP_SHOW).toString());
            if (jsonInApp.has(VERSION)){
                this.version = jsonInApp.getInt(VERSION);
                // version is copied first, so a version key inside customData overwrites it. For
                // example, version 3 with customData {version: 5} leaves customData version as 5,
                // while getVersion returns 3.
                customData.put("version", String.valueOf(version));
            }
            if (jsonInApp.has(JSON_CUSTOM_DATA)) {
                jsonCustomData = jsonInApp.getJSONObject(JSON_CUSTOM_DATA);
                Iterator<String> keys = jsonCustomData.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Every entry is stored as text, while jsonCustomData keeps the original
                    // object for toJson.
                    String value = jsonCustomData.getString(key);
                    customData.put(key, value);
                }
            }
            if (jsonInApp.has(JSON_INAPP_FILTERS)){
                // Filters may arrive as JSON text or as an object; text is parsed first, and any
                // other type leaves filters null.
                if (jsonInApp.get(JSON_INAPP_FILTERS) instanceof String) {
                    filters = new InAppFilters(context, new JSONObject(jsonInApp.getString(JSON_INAPP_FILTERS)));
                } else if (jsonInApp.get(JSON_INAPP_FILTERS) instanceof JSONObject) {
                    filters = new InAppFilters(context, jsonInApp.getJSONObject(JSON_INAPP_FILTERS));
                }
            }
            if (jsonInApp.has(JSON_INAPP_NAME)){
                this.name = jsonInApp.getString(JSON_INAPP_NAME);
            }
            if (jsonInApp.has(JSON_INAPP_VERSION)){
                // This must come after the version parse above, because the fallback reads
                // version; with only version 4, inAppVersion becomes 4.
                this.inAppVersion = jsonInApp.getInt(JSON_INAPP_VERSION);
            } else {
                this.inAppVersion = version;
            }
        }
    }

    /**
     * initialization
     * @return InApp
     */
    public static InApp initialization() {
        // Builds an empty model and then fills properties, schema and inAppShow with empty objects
        // so that those three are not null; returns null if one of those constructors throws
        // JSONException.
        InApp inApp = null;
        try {
            inApp = new InApp(null, new JSONObject());
            inApp.setProperties(new InAppProperties(new JSONObject()));
            inApp.setSchema(new InAppSchema(new JSONObject()));
            inApp.setInAppShow(new InAppShow(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return inApp;
    }

    /**
     * convierte inapp a una cadena
     */
    @Override
    public String toString() {
        // Returns the text of toJson, or the text of an empty object if toJson throws.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = toJson();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * generar un inapp json
     * @throws JSONException
     */
    public JSONObject toJson() throws JSONException {
        // schema and properties are written through String.valueOf, so a null one becomes the text
        // null. inAppShow is put as an object. A null value such as customData or filters removes
        // its key, since JSONObject.put with null removes the mapping.
        JSONObject json = new JSONObject();
        try {
            json.put(INAPPID, this.inAppId);
            json.put(LAST_VERSION_ID, this.lastVersionId);
            json.put(SHOW_ONCE, this.showOnce);
            json.put(CACHE_TTL, this.cacheTtl);
            json.put(SCHEMA, String.valueOf(this.schema));
            json.put(PROPERTIES, String.valueOf(this.properties));
            json.put(CREATION_DATE, this.creationDate);
            json.put(EXPIRED_DATE, this.expiredDate);
            json.put(JSON_INAPP_SHOW, this.inAppShow);
            json.put(VERSION, this.version);
            json.put(JSON_CUSTOM_DATA, this.jsonCustomData);
            json.put(JSON_INAPP_FILTERS, this.filters != null ? this.filters.toString() : null);
            json.put(JSON_INAPP_NAME, this.name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * getInAppIdFromJson
     * @param jsonInApp
     */
    public static int getInAppIdFromJson(JSONObject jsonInApp) throws JSONException {
        // Returns 0 when the key is absent, and throws JSONException when the value cannot be read
        // as an int.
        int inAppId = 0;
        if (jsonInApp.has(JSON_INAPP_ID)) {
            inAppId = jsonInApp.getInt(JSON_INAPP_ID);
        }
        return inAppId;
    }

    /**
     * getPropertiesFromJson
     * @param jsonInApp
     * @throws JSONException
     */
    public static String getPropertiesFromJson(JSONObject jsonInApp) throws JSONException {
        // Returns null when there is no properties key. Otherwise properties must be a JSON
        // object, or getJSONObject throws, and InAppProperties takes the content URL from it.
        String content = null;
        if (jsonInApp.has(JSON_PROPERTIES)) {
            content = InAppProperties.getContentUrlFromJson(jsonInApp.getJSONObject(JSON_PROPERTIES));
        }
        return content;
    }

    public String getCacheTtl() {
        return cacheTtl;
    }

    public String getCreationDate() {
        return creationDate;
    }

    /**
     * Returns the live map rather than a copy, so changes made by a caller alter this InApp.
     */
    public HashMap<String, String> getCustomData() {
        return customData;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public InAppFilters getFilters() {
        return filters;
    }

    public int getInAppId() {
        return inAppId;
    }

    public InAppShow getInAppShow() {
        return inAppShow;
    }

    /**
     * getInAppVersion
     * @return int
     */
    public int getInAppVersion() {
        // Equals the inAppVersion key when parsed, or else version at parse time; later setVersion
        // calls do not change it.
        return inAppVersion;
    }

    public JSONObject getJsonCustomData() {
        return jsonCustomData;
    }

    public int getLastVersionId() {
        return lastVersionId;
    }

    public String getName() {
        return name;
    }

    public InAppProperties getProperties() {
        return properties;
    }

    public InAppSchema getSchema() {
        return schema;
    }

    public int getVersion() {
        return version;
    }

    public boolean isShowOnce() {
        return showOnce;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setCacheTtl(String cacheTtl) {
        this.cacheTtl = cacheTtl;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setCustomData(HashMap<String, String> customData) {
        this.customData = customData;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public void setFilters(InAppFilters filters) {
        this.filters = filters;
    }

    public void setInAppId(int inAppId) {
        this.inAppId = inAppId;
    }

    public void setInAppShow(InAppShow inAppShow) {
        this.inAppShow = inAppShow;
    }

    public void setJsonCustomData(JSONObject jsonCustomData) {
        this.jsonCustomData = jsonCustomData;
    }

    public void setLastVersionId(int lastVersionId) {
        this.lastVersionId = lastVersionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProperties(InAppProperties properties) {
        this.properties = properties;
    }

    public void setSchema(InAppSchema schema) {
        this.schema = schema;
    }

    public void setShowOnce(boolean showOnce) {
        this.showOnce = showOnce;
    }

    /**
     * setVersion
     * @param version
     */
    public void setVersion(int version) {
        this.version = version;
    }
}
