package com.dortevik.revelocksdklib.services;

import com.dortevik.revelocksdklib.models.JsonSerializable;
import com.dortevik.revelocksdklib.utils.DebugLog;
import com.dortevik.revelocksdklib.utils.GzipUtils;
import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;

/**
 * Async HTTP client wrapper.
 */
@Injectable
public class HttpClient {
    /**
     * Static, so setSslConfigurer on any client applies to requests from every client.
     */
    public static SslConfigurer instance;

    public enum HttpMethod {
        GET,
        POST,
        PUT,
        HEAD,
        DELETE
    }

    public final TaskExecutor executor;
    /** The host app's headers, sent with every request unless the request sets the same one. */
    public Map<String, String> hostHeaders = new HashMap<>();

    public HttpClient(TaskExecutor executor) {
        this.executor = executor;
    }

    /**
     * Configures SSL handling for HTTPS requests.
     *
     * @param configurer SSL configuration callback
     */
    public void setSslConfigurer(SslConfigurer configurer) {
        instance = configurer;
    }


    /**
     * Enqueues a GET request.
     *
     * @param url target URL
     * @param options request options
     * @param callback async response callback
     */
    public void get(String url, RequestOptions options, ResponseCallback callback) {
        options = options != null ? options :  new RequestOptions();
        // GET always reads the response body; headers are read only when the caller asked.
        options.includeBody = true;
        enqueue(url, HttpMethod.GET, null, callback, options, this.executor);
    }

    /**
     * Enqueues a HEAD request.
     *
     * @param url target URL
     * @param options request options
     * @param callback async response callback
     */
    public void head(String url, RequestOptions options, ResponseCallback callback) {
        options = options != null ? options :  new RequestOptions();
        // HEAD always reads headers; the body is read only when the caller set includeBody.
        options.includeHeaders = true;
        enqueue(url, HttpMethod.HEAD, null, callback, options, this.executor);
    }

    /**
     * Enqueues a raw POST request.
     *
     * @param url target URL
     * @param data request body bytes
     * @param options request options
     * @param callback async response callback
     */
    public void post(String url, byte[] data, RequestOptions options, ResponseCallback callback) {
        // Options must be non-null; unlike get and head, no default is substituted here.
        enqueue(url, HttpMethod.POST, data, callback, options, this.executor);
    }

    /**
     * Serializes the supplied object to JSON and enqueues a POST request.
     *
     * @param url target URL
     * @param obj JSON-serializable request object
     * @param options request options
     * @param callback async response callback
     */
    public void postJson(String url, JsonSerializable obj, RequestOptions options, ResponseCallback callback) {
        // A JSON failure drops the request without calling the callback; options must be non-null.
        try {
            String jsonString = obj.toJson().toString();
            // Body is encoded as UTF-8 to match the charset in the Content-Type header.
            byte[] data = jsonString.getBytes(Charset.forName("UTF-8"));
            options.headers.put("Content-Type", "application/json; charset=utf-8");
            enqueue(url, HttpMethod.POST, data, callback, options, this.executor);
        } catch (JSONException e) {
            return;
        }
    }

    /**
     * Posts a task that performs the actual HTTP exchange on the executor thread.
     *
     * @param url target URL
     * @param method HTTP method
     * @param data request body bytes, when present
     * @param callback async response callback
     * @param options request options
     * @param executor executor that runs the request task
     */
    public void enqueue(
            String url,
            HttpMethod method,
            byte[] data,
            ResponseCallback callback,
            RequestOptions options,
            TaskExecutor executor)
    {
        for (Map.Entry<String, String> header : hostHeaders.entrySet()) {
            options.headers.putIfAbsent(header.getKey(), header.getValue());
        }
        executor.post(new RequestTask(url, method, data, callback, options, executor));
    }

    public interface ResponseCallback {
        void onResponse(HttpResponse res);
    }

    public static class RequestOptions {
        /**
         * Defaults: request bodies are gzipped, and neither response headers nor body are read.
         */
        public boolean gzipRequests = true;
        public boolean includeHeaders = false;
        public boolean includeBody = false;

        /**
         * Raw map; RequestTask reads its entries as String keys and String values.
         */
        public final Map headers = new HashMap();
    }

    public static class RequestTask implements Runnable {
        public final String url;
        public final HttpMethod method;
        public byte[] body;
        public final ResponseCallback callback;
        public final RequestOptions options;

        /**
         * Only the connect timeout is set; reads use the connection's default.
         */
        private static final int CONNECT_TIMEOUT = 5000;
        public static final String CONTENT_ENCODING_HEADER = "Content-Encoding";
        public static final String GZIP_ENCODING = "gzip";

        public final TaskExecutor executor;

        public DebugLog logger;

        public RequestTask(String url, HttpMethod method, byte[] body, ResponseCallback callback, RequestOptions options, TaskExecutor executor) {
            this.url = url;
            this.method = method;
            this.body = body;
            this.callback = callback;
            this.options = options;
            this.executor = executor;
            this.logger = new DebugLog(this);
        }

        /**
         * Executes the HTTP request and delivers the response to callback.
         */
        @Override
        public void run() {
            HttpURLConnection conn = null;
            // Created up front so the callback always gets a response; status stays 0 if anything
            // fails before it is read.
            HttpResponse response = new HttpResponse();

            try {
                URL url = new URL(this.url);
                if (DebugLog.isDebugEnabled()) {
                    method.name();
                }

                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(CONNECT_TIMEOUT);

                SslConfigurer configurer = HttpClient.instance;
                if (configurer != null && conn instanceof HttpsURLConnection) {
                    // Applied before the request method and headers are set.
                    configurer.configure((HttpsURLConnection) conn);
                }

                conn.setRequestMethod(method.name());

                // Add headers to request
                if (!options.headers.isEmpty()) {
                    Set<Map.Entry<String, String>> entries = options.headers.entrySet();

                    for (Map.Entry<String, String> entry : entries) {
                        // setRequestProperty replaces any earlier value, so a Content-Encoding
                        // entry here is overwritten when gzipping.
                        conn.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }

                if (body != null) {
                    conn.setDoOutput(true);

                    if (options.gzipRequests) {
                        conn.setRequestProperty(CONTENT_ENCODING_HEADER, GZIP_ENCODING);
                        try {
                            // Compression replaces the body field itself, so the task holds the
                            // compressed bytes afterwards.
                            body = GzipUtils.compress(body);
                        } catch (IOException e) {
                        }
                    }

                    DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                    wr.write(body);
                    wr.flush();
                    wr.close();
                }

                if (options.includeHeaders) {
                    // Reading header fields also sends the request when no body was written.
                    response.setHeaders(conn.getHeaderFields());
                }

                if (options.includeBody) {
                    // Body is read before the status code; both come from the same completed
                    // response.
                    response.setBody(readBody(conn));
                }

                // Status is set last, so an exception in the reads above leaves it at 0 even after
                // a reply arrived.
                response.setStatusCode(conn.getResponseCode());

            } catch (Exception e) {
                // Failures are only logged at debug level; the callback still runs with whatever
                // was filled in.
                logger.debug("Error performing HTTP request: [%s]", new Object[]{e.getMessage()});
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

            if (callback != null) {
                // Runs on the executor thread, not on the thread that enqueued the request.
                deliver(response);
            }
            DebugLog.isDebugEnabled();
        }

        /**
         * Reads the HTTP response body when the connection is open.
         *
         * @param conn open HTTP connection
         * @return response body bytes, or an empty array when unavailable
         * @throws IOException when reading the response stream fails
         */
        public final byte[] readBody(HttpURLConnection conn) throws IOException {
                InputStream responseStream = getResponseStream(conn);
                byte[] data;
                if (responseStream != null) {
                    try {
                        data = readAll(responseStream);
                    } finally {
                        responseStream.close();
                    }

                    // Decompress gzipped response
                    if (GZIP_ENCODING.equals(conn.getHeaderField("Content-Encoding"))) {
                        data = GzipUtils.decompress(data);
                    }
                } else {
                    data = new byte[0];
                }

            return data;
        }

        /**
         * Selects the successful-response stream or the HTTP error stream.
         *
         * @param conn open HTTP connection
         * @return response stream, or {@code null}
         * @throws IOException when metadata or streams are unavailable
         */
        public final InputStream getResponseStream(HttpURLConnection conn) throws IOException {
                // for error responses, it's not always appropriate to use conn.getInputStream;
                // if there's an error, we should instead use conn.getErrorStream.
                final int responseCode = conn.getResponseCode();
                InputStream responseStream;
                // Any 2xx uses the normal stream; everything else uses the error stream, which can
                // be null when there is no body.
                if (responseCode >= 200 && responseCode <= 299) {
                    responseStream = conn.getInputStream();
                } else {
                    responseStream = conn.getErrorStream();
                }

                return responseStream;

        }

        /**
         * Reads all bytes from an input stream.
         *
         * @param in input stream to read
         * @return bytes read from the stream
         * @throws IOException when reading fails
         */
        public byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            // Copies in 1024-byte chunks until end of stream; the caller closes the stream.
            for (int read = 0; (read = in.read(bytes)) != -1; ) {
                bos.write(bytes, 0, read);
            }
            return bos.toByteArray();
        }

        /**
         * Dispatches an HTTP response to the caller callback.
         *
         * @param res response returned or generated by the request task
         */
        public final void deliver(final HttpResponse res) {
            try {
                // Any Throwable from the callback, Errors included, is swallowed so the executor
                // thread keeps running.
                callback.onResponse(res);
            } catch (Throwable t) {
            }
        }
    }

    public static class HttpResponse {
        public byte[] body;
        public Map headers;
        /**
         * 0 means no status was received.
         */
        public int statusCode = 0;

        public byte[] getBody() { return body; }
        public Map getHeaders() { return headers; }
        public int getStatusCode() { return statusCode; }

        public final void setBody(byte[] body) { this.body = body; }
        public final HttpResponse setHeaders(Map headers) { this.headers = headers; return this; }
        public final HttpResponse setStatusCode(int code) { this.statusCode = code; return this; }

        public String getHeader(String name) {
            if (headers != null) {
                // Returns only the first value; names are matched whatever their case, as HTTP
                // header names are.
                for (Object key : headers.keySet()) {
                    if (name.equalsIgnoreCase((String) key)) return (String) ((List) headers.get(key)).get(0);
                }
            }
            return null;
        }
    }

    public interface SslConfigurer {
        /**
         * Applies SSL settings to an HTTPS connection.
         *
         * @param conn HTTPS connection to configure
         */
        void configure(HttpsURLConnection conn);
    }
}
