/*
 * Holds the parts of one API call: the query string, JSON body, path placeholders and headers,
 * plus the app key, context and package name captured when the request is built. Subclasses fill
 * the protected fields, and BaseClient.callHttp reads them back through getters. It joins
 * getPath(endPoint) with getParams() to form the URL, writes getBody() for every method except
 * GET, and sets the single header returned by addHeaders(). Errors inside the getters are logged
 * and turned into empty or null results instead of being thrown.
 */
package com.oblazo.android.commons.api.requests;

import android.content.Context;

import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.commons.utils.ErrorUtils;
import com.oblazo.android.commons.utils.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseRequest
 */
public class BaseRequest {
    /** Tag **/
    private static final String TAG = "[IND]api.BaseRequest";

    /** Parámetros */
    protected static final String PARAM_APP_KEY = "appKey";
    /**
     * PARAM_APPLICATION_CHANNEL and PARAM_CUSTOMER_CHANNEL share the key "channel", and several
     * constants share "eventType", so putting two of them in one JSONObject keeps only the last
     * value written.
     */
    protected static final String PARAM_APPLICATION_CHANNEL = "channel";
    protected static final String PARAM_APPLICATION_ID = "applicationId";
    protected static final String PARAM_CUSTOMER_ID = "customerId";
    protected static final String PARAM_CUSTOMER_CHANNEL = "channel";
    protected static final String PARAM_DEVICE_ID = "deviceId";
    protected static final String PARAM_PUSH_ID = "pushId";
    protected static final String PARAM_ENABLED = "enabled";
    protected static final String PARAM_PLATFORM = "platform";
    protected static final String PARAM_IS_PUSH_SECURE = "isPushSecure";
    protected static final String PARAM_LATITUDE = "latitude";
    protected static final String PARAM_LONGITUDE = "longitude";
    protected static final String PARAM_TOPICS = "topics";
    protected static final String PARAM_ACTION_ID = "actionId";
    protected static final String PARAM_CAMPAIGN_ID = "campaignId";
    protected static final String PARAM_JOURNEY_EXECUTION = "journeyExecution";
    protected static final String PARAM_JOURNEY_STATE_ID = "journeyStateId";
    protected static final String PARAM_SENDER_IDS = "sendingIds";
    protected static final String PARAM_CUSTOMER_EVENT_CUSTOM_DATA = "customData";
    protected static final String PARAM_CUSTOMER_EVENT_EXTERNAL_CODE = "externalCode";
    protected static final String PARAM_CUSTOMER_EVENT_TYPE = "eventType";
    protected static final String PARAM_INBOX_EXTERNAL_ID = "externalId";
    protected static final String PARAM_INBOX_STATUS = "status";
    protected static final String PARAM_DEVICE_SECURED_DATA = "securedData";
    protected static final String PARAM_DEVICE_SECURED_KEY = "securedKey";
    protected static final String PARAM_INAPP_PAGE = "page";
    protected static final String PARAM_INAPP_LIMIT = "limit";
    protected static final String PARAM_INAPP_LAST_VERSION_ID = "lastVersionId";
    protected static final String PARAM_INAPP_TOPIC_CODES = "topicCodes";
    protected static final String PARAM_INAPP_FORM = "form";
    protected static final String PARAM_INAPP_ID = "inAppId";
    protected static final String PARAM_INAPP_CLICKED_BUTTON = "clickedButton";
    protected static final String PARAM_INAPP_PROPERTIES_VERSION = "version";
    protected static final String PARAM_INAPP_EVENT_TYPE = "eventType";
    protected static final String PARAM_INAPP_EXTERNAL_CODE = "externalCode";
    protected static final String PARAM_EVENT_TYPE = "eventType";
    protected static final String PARAM_EVENT_CUSTOM_DATA = "customData";
    protected static final String PARAM_EVENT_NETWORK_CONNECTED = "wifiConnected";
    protected static final String PARAM_EVENT_NETWORK_SSID = "wifiSSID";
    protected static final String PARAM_PERMISSION_TYPE = "permissionType";
    protected static final String PARAM_INBOX_PAGE = "page";
    protected static final String PARAM_INBOX_PAGE_SIZE = "pageSize";
    protected static final String PARAM_INBOX_DATE_FROM = "dateFrom";
    protected static final String PARAM_INBOX_DATE_TO = "dateTo";
    protected static final String PARAM_INBOX_INITIAL_STATUS = "initialStatus";
    protected static final String PARAM_INBOX_EVENT_EXTERNAL_CODE = "externalCode";
    protected static final String PARAM_INBOX_EVENT_SENDING_ID = "sendingId";
    protected static final String PARAM_CLICKED_BUTTON = "clickedButton";
    protected static final String PARAM_CUSTOMER_LINK = "link";
    protected static final String PARAM_CUSTOMER_FIELDS = "fields";
    protected static final String PARAM_CUSTOMER_FIELD_NAMES = "fieldNames";
    protected static final String PARAM_CJ_CURRENT_STATE_ID = "cjCurrentStateId";

    /** Campos o partes de la variable **/
    protected String params;
    /**
     * When null, getBody returns an empty string, so a non-GET call sends a zero-length body.
     */
    protected JSONObject body;
    /**
     * Maps a placeholder token in the endpoint to its replacement value; entries with a null value
     * are skipped, leaving the token in place.
     */
    protected Map<String, String> path = new HashMap<>();
    /**
     * Only one entry of this map is ever sent, the one chosen by addHeaders.
     */
    protected Map<String, String> headers = new HashMap<>();

    /** Values **/
    protected String appKey;
    protected Context context;
    protected String packageName;

    /**
     * The context must not be null, because getPackageName is called on it. The app key is read
     * from preferences once here, so a key changed later is not seen by this instance.
     */
    protected BaseRequest(Context context){
        this.context = context;
        this.packageName = context.getPackageName();
        this.appKey = CorePreferenceUtils.getAppKey(context);
    }

    /**
     * Devuelve el String con los parámetros
     * @return String con los parámetros
     */
    public String getParams(){
        // For example, appKey "k1" with params "a=1&b=2" gives "?appKey=k1&a=1&b=2", and with
        // params null gives "?appKey=k1". A null appKey is written as the text "null".
        return "?" + PARAM_APP_KEY + "=" + this.appKey +
                (params != null ? "&" + params : "");
    }

    /**
     * Devuelve el String con el cuerpo cuando sea necesario
     * @return String con el cuerpo o vacío
     */
    public String getBody(){
        Log log = new Log(TAG, context);
        try{
            if(this.body!=null){
                try {
                    // Pretty-prints with an indent of 4 spaces; if that throws, the compact form
                    // from toString() is used instead.
                    return this.body.toString(4);
                } catch (JSONException je) {
                    return this.body.toString();
                }
            }
        }catch (Exception e){
            log.e(ErrorUtils.INSTANCE.showError(ErrorCode.GENERAL_ERROR.getErrorId(), "getBody: " + e.getLocalizedMessage())).writeLog();
        }
        return "";
    }

    /**
     * Devuelve el String con el path cuando sea necesario
     * @return String con el path tratado o vacío
     */
    public String getPath(String currentPath){
        Log log = new Log(TAG, context);
        try {
            // This checks the field, since the local variable of the same name is declared only on
            // the next line.
            if (path != null) {
                String path;
                // Each key is replaced literally at every place it occurs. For example,
                // "/devices/{id}" with {"{id}" -> "42"} becomes "/devices/42". HashMap order is
                // not fixed, so keys that overlap can give results that depend on iteration order.
                for (String key : this.path.keySet()) {
                    path = this.path.get(key);
                    if (path != null)
                        currentPath = currentPath.replace(key, path);
                }
            }
        }catch (Exception e){
            log.e(ErrorUtils.INSTANCE.showError(ErrorCode.GENERAL_ERROR.getErrorId(), "getPath: " + e.getLocalizedMessage())).writeLog();
            // A null or failing path yields "", so the URL becomes just the query string; the new
            // URL(...) call in BaseClient then throws, and that exception is handled there.
            return "";
        }
        return currentPath;
    }

    /**
     * Devuelve la primera cabecera que tenga valor
     * @return Array con nombre y valor de la cabecera o null
     */
    public String[] addHeaders(){
        Log log = new Log(TAG, context);
        try {
            if (headers != null) {
                String headerName;
                String headerValue;
                // Returns the first entry with a non-null value, in HashMap iteration order. With
                // several headers set, which one is returned is not fixed, and the others are
                // never sent.
                for (String key : this.headers.keySet()) {
                    headerName = key;
                    headerValue = this.headers.get(key);
                    if (headerValue != null)
                        return new String[] {headerName, headerValue};
                }
            }
        }catch (Exception e){
            log.e(ErrorUtils.INSTANCE.showError(ErrorCode.GENERAL_ERROR.getErrorId(), "addHeaders" + e.getLocalizedMessage())).writeLog();
        }
        // Null here, whether from no usable header or from a logged error, tells BaseClient to add
        // no extra header.
        return null;
    }

    /**
     * Devuelve la variable 'appKey'
     * @return String con la variable 'appKey'
     */
    public String getAppKey(){
        return this.appKey;
    }

    /**
     * Devuelve el contexto en el que se ha utilizado la API
     * @return Context con el valor de la variable 'context'
     */
    public Context getContext(){
        // BaseClient also uses this context to read the executor type and the connect timeout from
        // preferences.
        return context;
    }

    /**
     * Devuelve el packageName del host
     * @return String con el packageName del host
     */
    public String getPackageName(){
        return packageName;
    }
}
