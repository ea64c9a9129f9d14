package com.dortevik.revelocksdklib.services;

import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The remote configuration: synced first, it fetches the configuration (JSON) from the
 * configuration server and serves every setting from it, the detection lists included. The
 * server addresses are the app's settings.
 */
@Injectable
public class RemoteConfigService implements TimeSyncer {
    /** Where the control-flow batch goes, or "default" to keep it in the main batch. */
    public static String defaultKey = "default";
    /** The last configuration fetched, shared by the static getters. */
    public static JSONObject current = new JSONObject();

    public final HttpClient httpClient;
    public String configurationServiceApiUrl;
    public String apiUrl;
    public String activeDefenseApiUrl;

    @Inject
    public RemoteConfigService(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public void setServerUrls(String configurationServiceApiUrl, String apiUrl, String activeDefenseApiUrl) {
        this.configurationServiceApiUrl = configurationServiceApiUrl;
        this.apiUrl = apiUrl;
        this.activeDefenseApiUrl = activeDefenseApiUrl;
    }

    /** A failed fetch keeps the last configuration. */
    @Override
    public void requestSync(final SyncCallback callback) {
        httpClient.get(configurationServiceApiUrl, null, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(HttpClient.HttpResponse response) {
                try {
                    if (response.getStatusCode() >= 200 && response.getStatusCode() <= 299) {
                        current = new JSONObject(new String(response.getBody(), Charset.forName("UTF-8")));
                    }
                } catch (Exception ignored) {
                }
                callback.onDone();
            }
        });
    }

    public String getEndpoint() {
        return apiUrl;
    }

    public String getClientId() {
        return current.optString("clientId", null);
    }

    public String getClientSecret() {
        return current.optString("clientSecret", null);
    }

    public long getConfigIntervalMs() {
        return current.optLong("intervalMs", 10000);
    }

    public int getsSessionExpirationTimeInSeconds() {
        return current.optInt("sessionExpirationSeconds", 900);
    }

    /** A collector runs unless the configuration's "collectors" turns it off. */
    public boolean isEnabled(String name) {
        JSONObject collectors = current.optJSONObject("collectors");
        return collectors == null || collectors.optBoolean(name, true);
    }

    public boolean isFeatureEnabled(String name) {
        return isEnabled(name);
    }

    public boolean isCollectorEnabled(String name) {
        return isEnabled(name);
    }

    public KeepAliveConfig getKeepAliveConfig() {
        JSONObject keepAlive = current.optJSONObject("keepAlive");
        if (keepAlive == null) return null;
        KeepAliveConfig config = new KeepAliveConfig();
        for (Iterator<String> it = keepAlive.keys(); it.hasNext(); ) {
            String name = it.next();
            JSONObject entry = keepAlive.optJSONObject(name);
            if (entry != null) config.entries.put(name, new KeepAliveConfig.Entry(entry.optLong("frequency"), entry.optLong("maxDuration")));
        }
        return config;
    }

    /** Keep-alive frequencies and the session age up to which each applies, in seconds. */
    public static class KeepAliveConfig {
        public final Map<String, Entry> entries = new HashMap<>();

        public static class Entry {
            public final Long frequency;
            public final Long maxDuration;

            public Entry(Long frequency, Long maxDuration) {
                this.frequency = frequency;
                this.maxDuration = maxDuration;
            }
        }
    }

    public static String[] getStringArray(String key) {
        JSONArray array = current.optJSONArray(key);
        String[] result = new String[array != null ? array.length() : 0];
        for (int i = 0; i < result.length; i++) result[i] = array.optString(i);
        return result;
    }

    public static String getString(String key) {
        return current.optString(key, "");
    }

    public static String[] getRootIndicators() { return getStringArray("rootIndicators"); }
    public static String[] getDebuggerSignatures() { return getStringArray("debuggerSignatures"); }
    public static String[] getBlockedPackages() { return getStringArray("blockedPackages"); }
    public static String[] getTrustedInstallers() { return getStringArray("trustedInstallers"); }
    public static String[] getTamperedFiles() { return getStringArray("tamperedFiles"); }
    public static String[] getSuspiciousPaths() { return getStringArray("suspiciousPaths"); }
    public static String[] getNoxProperties() { return getStringArray("noxProperties"); }
    public static String[] getKoPlayerProperties() { return getStringArray("koPlayerProperties"); }
    public static String[] getMumuProperties() { return getStringArray("mumuProperties"); }
    public static String[] getCpuAbiProperties() { return getStringArray("cpuAbiProperties"); }
    public static String getDefaultSdkName() { return getString("defaultSdkName"); }
    public static String getVendorIntel() { return getString("vendorIntel"); }
    public static String getVendorAmd() { return getString("vendorAmd"); }
    public static String getModelIntel() { return getString("modelIntel"); }
    public static String getModelAmd() { return getString("modelAmd"); }
    public static String getFlagMMX() { return getString("flagMMX"); }
    public static String getFlagSSE() { return getString("flagSSE"); }
    public static String getFlagSSE2() { return getString("flagSSE2"); }
    public static String getArcFeature() { return getString("arcFeature"); }
    public static String getArcDeviceManagementFeature() { return getString("arcDeviceManagementFeature"); }
    public static String getSdkGpcX86Prop() { return getString("sdkGpcX86Prop"); }
    public static String getCertificateFingerprint() { return getString("certificateFingerprint"); }
    public static String getTokenEndpoint() { return getString("tokenEndpoint"); }
    public static String getAppSecretValue() { return getString("appSecretValue"); }
    public static String getApiKeyValue() { return getString("apiKeyValue"); }
}
