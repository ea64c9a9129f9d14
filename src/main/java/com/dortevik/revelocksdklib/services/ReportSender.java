package com.dortevik.revelocksdklib.services;

import com.dortevik.revelocksdklib.models.JsonSerializable;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

/**
 * Encrypts and sends structured report payloads to backend endpoints.
 */
@Injectable
public class ReportSender {
    public final HttpClient http;
    public final XorCipher store;
    public final RemoteConfigService info;

    /**
     * Encrypts and sends a report to a specific endpoint URL.
     *
     * @param url report endpoint URL
     * @param report report to send
     * @param options request options, or {@code null} for defaults
     * @param callback async response callback
     */
    public void send(String url, JsonSerializable report, final HttpClient.RequestOptions options, HttpClient.ResponseCallback callback) {
        // Any failure, including JSON building or encryption, is swallowed, and the callback is
        // then never invoked.
        try {
            String reportJson = report.toJson().toString();
            byte[] data = store.encrypt(reportJson);

            // A supplied options object is changed in place: Content-Type and device headers go
            // into the caller's own map.
            HttpClient.RequestOptions opts = options != null ? options :  new HttpClient.RequestOptions();
            opts.headers.put("Content-Type", "application/octet-stream");
            addDeviceHeaders(opts);

            http.post(url, data, opts, callback);
        } catch (Exception ignored) {
            // Don't let reports sending crash app
        }
    }


    /**
     * Encrypts and sends a report using default request options.
     *
     * @param url report endpoint URL
     * @param report report to send
     * @param callback async response callback
     */
    public void send(String url, JsonSerializable report, HttpClient.ResponseCallback callback) {
        // Passes fresh options rather than null, so the defaults apply, including gzipRequests
        // true.
        send(url, report, new HttpClient.RequestOptions(), callback);
    }

    /**
     * Adds device/client authentication headers when available.
     *
     * @param opts request options to update
     */
    public final void addDeviceHeaders(HttpClient.RequestOptions opts) {
        String clientId = info.getClientId();
        String clientSecret = info.getClientSecret();
        // Headers are added only when both values are non-null; otherwise the request is sent
        // without them.
        if (clientId != null && clientSecret != null) {
            opts.headers.put(clientId, clientSecret);
        }
    }

    @Inject
    public ReportSender(HttpClient http, XorCipher store, RemoteConfigService info) {
        this.http = http;
        this.store = store;
        this.info = info;
    }
}
