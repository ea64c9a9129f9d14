/*
 * Declares one handler per kind of incoming event, each receiving the event's JSON object and
 * allowed to throw JSONException while reading it; setWebSocket supplies the CustomWebSocket an
 * implementation works with.
 */
package com.zenmeto.onboarding.webrtc.websocket;

import org.json.JSONException;
import org.json.JSONObject;

public interface EventManager {
    void setWebSocket(CustomWebSocket mWs);
    void iceCandidateEvent(JSONObject response) throws JSONException;
    void participantJoinedEvent(JSONObject response) throws JSONException;
    void participantPublishedEvent(JSONObject response) throws JSONException;
    void participantLeftEvent(JSONObject response) throws JSONException;
    void sendMessageEvent(JSONObject response) throws JSONException;

    void streamPropertyChanged(JSONObject response) throws JSONException;
    void recordingStartedEvent(JSONObject response) throws JSONException;
    void recordingStoppedEvent(JSONObject response) throws JSONException;
    void mediaError(JSONObject response) throws JSONException;
    void filterEventDispatched(JSONObject response) throws JSONException;
    /**
     * The only handler that also takes an action string alongside the JSON object.
     */
    void undefined(String action, JSONObject response) throws JSONException;

}
