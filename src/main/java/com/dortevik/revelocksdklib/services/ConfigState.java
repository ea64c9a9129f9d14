package com.dortevik.revelocksdklib.services;

import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Stores SDK configuration, identity, session, and token readiness state.
 */
@Injectable
public class ConfigState {
    // Ready state values
    public String appId;
    public String userId;
    public String token;
    public String sessionId;
    public boolean appIdSet = false;
    public boolean tokenSet = false;

    /**
     * Key of the last ready notification: userId, appId and token concatenated.
     */
    public String lastNotified = "";

    public interface TokenListener {
        /**
         * Receives old and new token values after a token change.
         *
         * @param oldVal previous token value
         * @param newVal current token value
         */
        void onTokenChanged(String oldVal, String newVal);
    }

    public interface ReadyListener {
        /** Called when all values needed to initialize are set. */
        void onReady();
    }

    public ReadyListener readyListener;
    public final Set valueListeners = new HashSet();

    /**
     * Registers a token-change listener.
     *
     * @param listener listener to add
     */
    public void addListener(TokenListener listener) {
        valueListeners.add(listener);
    }

    /**
     * Removes a token-change listener.
     *
     * @param listener listener to remove
     */
    public void removeListener(TokenListener listener) {
        valueListeners.remove(listener);
    }

    /**
     * Registers the callback fired when the SDK has enough state to initialize.
     *
     * @param readyListener callback to fire when ready
     */
    public void setReadyListener(ReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    /**
     * Stores the application identifier and notifies readiness.
     *
     * @param appId application identifier
     */
    public void setAppId(String appId) {
        // Null or empty ids are ignored and the previous value is kept.
        if (appId == null || appId.isEmpty()) return;

        this.appIdSet = true;
        this.appId = appId;

        notifyReady();
    }

    /**
     * Stores the user identifier and notifies readiness.
     *
     * @param userId user identifier
     */
    public void setUserId(String userId) {
        if (userId == null || userId.isEmpty()) return;

        this.userId = userId;

        notifyReady();
    }

    /**
     * Stores the current session identifier and notifies readiness.
     *
     * @param sessionId session identifier
     */
    public void setSessionId(String sessionId) {
        // Unlike the other setters, null is stored, which clears the session id and makes
        // isReady() false.
        this.sessionId = sessionId;

        notifyReady();
    }

    /**
     * Stores a non-empty token and notifies listeners.
     *
     * @param token token value
     */
    public void setToken(String token) {
        // Notifies on the old token, so we run first
        notifyTokenChanged(token);

        // Listeners were told about a null or empty token, but the stored token keeps its old
        // value.
        if (token == null || token.isEmpty()) return;

        this.token = token;
        tokenSet = true;

        notifyReady();
    }

    /**
     * Returns the current session identifier.
     *
     * @return session id, or {@code null}
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Returns the current token.
     *
     * @return token, or {@code null}
     */
    public String getToken() {
        return token;
    }

    /**
     * Returns the configured application identifier.
     *
     * @return app id, or {@code null}
     */
    public String getAppId() {
        return appId;
    }

    /**
     * Returns the configured user identifier.
     *
     * @return user id, or {@code null}
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Returns whether app id, user id, session id, and token are all present.
     *
     * @return {@code true} when the SDK can initialize
     */
    public boolean isReady() {
        // appIdSet and tokenSet record that the setters ran; reset() clears them but leaves
        // sessionId.
        return appIdSet && userId != null && tokenSet && sessionId != null && token != null;
    }

    /**
     * Fires the ready callback when readiness changes.
     */
    public final void notifyReady() {
        // Fires once per distinct user, app and token combination; a new session id alone does not
        // fire it again.
        String current = this.userId + this.appId + this.token;

        if (this.isReady() && !current.equals(lastNotified) && readyListener != null) {
            lastNotified = current;
            readyListener.onReady();
        }
    }

    /**
     * Fires token-change callbacks when the old and new values differ.
     *
     * @param newVal updated token value
     */
    public final void notifyTokenChanged(String newVal) {
        // token is null unless previously set
        String oldVal = token;

        // Equal values, including null to null, notify nobody.
        boolean valueChanged = ((oldVal == null && newVal != null) || (oldVal != null && !oldVal.equals(newVal)));
        if (!valueChanged) { return; }

        Iterator<TokenListener> iterator = valueListeners.iterator();

        while (iterator.hasNext()) {
            // Iterates the live set, so a listener that adds or removes listeners here causes
            // ConcurrentModificationException.
            iterator.next().onTokenChanged(oldVal, newVal);
        }
    }


    /**
     * Clears configured identifiers and readiness flags.
     */
    public void reset() {
        this.appId = null;
        this.userId = null;
        this.token = null;
        this.appIdSet = false;
        this.tokenSet = false;
        // Null rather than the initial empty string; no concatenation equals null, so the next
        // ready state always notifies.
        this.lastNotified = null;
    }
}
