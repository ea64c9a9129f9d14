package com.dortevik.revelocksdklib.services;

import com.dortevik.revelocksdklib.utils.DebugLog;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implementation class used to handle time syncronization
 */
@Injectable
public class ServerTime implements TimeSyncer {

    public static final String DATE_PATTERN = "EEE, dd MMM yyyy HH:mm:ss z";

    /**
     * Static sync state, shared by every ServerTime instance.
     */
    public static TimeProvider clock;
    public static long offsetMs;
    public static Long serverTime;
    public static boolean synced;

    public final RemoteConfigService appConfig;
    public final HttpClient httpClient;

    public static TimeProvider createClock() {
        return new SystemTimeProvider();
    }

    /**
     * The system clock is created lazily; setClock can replace it.
     */
    public static long getSystemTime() {
        if (clock == null) {
            clock = new SystemTimeProvider();
        }

        return clock.currentMillis();
    }

    @Override
    public void requestSync(final SyncCallback callback) {
        // Once synced, later requests skip the network and call back immediately.
        if (!synced) {
            String url = appConfig.getEndpoint();
            httpClient.head(url, createRequest(), new HttpClient.ResponseCallback() {
                @Override
                public void onResponse(HttpClient.HttpResponse response) {
                    int status = response.getStatusCode();

                    // Only 2xx responses update the offset. Otherwise synced stays false, so the
                    // next request retries.
                    if (status >= 200 && status <= 299) {
                        serverTime = parseDate(response.getHeader("date"));
                        // Offset is server minus local time. For example, server 1,000,500 against
                        // local 1,000,000 gives +500 ms. The date header has one-second precision.
                        offsetMs = serverTime - getSystemTime();
                        synced = true;

                    }

                    callback.onDone();
                }
            });
        } else {
            callback.onDone();
        }
    }

    /**
     * Locale.US keeps English day and month names parseable whatever the device locale. A null or
     * unparsable value falls back to local time, which yields an offset near 0.
     */
    public static long parseDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        try {
            Date date = sdf.parse(dateString);
            if (date != null) {
                return date.getTime();
            }
        } catch (Exception ex) {
        }

        return getSystemTime();
    }

    /**
     * @param appConfig remote configuration
     * @param httpClient to use for HTTP requests
     */
    @Inject
    public ServerTime(RemoteConfigService appConfig, HttpClient httpClient) {
        this.appConfig = appConfig;
        this.httpClient = httpClient;
    }

    /**
     * Sets the clock to the specified {@code TimeProvider}
     *
     * @param timeProvider system timestamp provider. Needs to implement TimeProvider interface and must contain the {@code currentMillis()} method to create a TimeProvider object
     */
    public static void setClock(TimeProvider timeProvider) {
        clock = timeProvider;
    }

    /**
     * The client id is used as the header name and the secret as its value. The header is omitted
     * if either is null.
     */
    private HttpClient.RequestOptions createRequest() {
        HttpClient.RequestOptions config = new HttpClient.RequestOptions();
        String keyId = appConfig.getClientId();
        String keySecret = appConfig.getClientSecret();

        if (keyId != null && keySecret != null) {
            config.headers.put(keyId, keySecret);
        }

        return config;
    }

    /**
     * Returns offset with server time
     */
    public static long getOffset() {
        return offsetMs;
    }

    /**
     * Returns current time zone id, example "Europe/Moscow" or "Europe/Andorra"
     * @return time zone
     */
    public static String getTimeZoneId() {
        GregorianCalendar gcal = new GregorianCalendar();
        TimeZone tz = gcal.getTimeZone();
        return tz.getID();
    }

    /**
     * Returns the current time corrected by the server offset
     * @return timestamp
     */
    public static long computeCorrectedTime() {
        // For example, local 1,000,000 with offset -300 returns 999,700.
        long timeDateOffset = getSystemTime() + offsetMs;
        DebugLog.isVerbose();
        return timeDateOffset;
    }

    public long getCorrectedTime() {
        return computeCorrectedTime();
    }

    /**
     * Interface ise used to get any time units in millis.
     */
    public interface TimeProvider {
        /**
         * Timestamp provider. Returns the time in milli seconds.
         *
         * @return timestamp
         */
        long currentMillis();
    }

    public static class SystemTimeProvider implements TimeProvider {
        @Override
        public long currentMillis() {
            return System.currentTimeMillis();
        }
    }
}
