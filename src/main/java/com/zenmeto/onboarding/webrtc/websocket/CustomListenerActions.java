/*
 * Declares the callback contract for a WebSocket connection using nv-websocket-client types,
 * covering connection state, the handshake, inbound and outbound frames, worker threads and error
 * reporting. Each callback receives the WebSocket it concerns, so one implementation can serve
 * several connections. Every method except the last may throw any Exception, which lets an
 * implementation pass failures up to its caller instead of handling them itself.
 */
package com.zenmeto.onboarding.webrtc.websocket;

import com.neovisionaries.ws.client.ThreadType;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;

import java.util.List;

public interface CustomListenerActions {

    /**
     * Text messages arrive as a raw byte array rather than a String, so any character decoding is
     * left to the implementation.
     */
    void onTextMessage(WebSocket websocket, byte[] data) throws Exception;

    void onBinaryMessage(WebSocket websocket, byte[] binary) throws Exception;

    void onSendingHandshake(WebSocket websocket, String requestLine, List<String[]> headers) throws Exception;

    void onStateChanged(WebSocket websocket, WebSocketState newState) throws Exception;

    void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception;

    /**
     * Receives the close frames from both sides together with closedByServer, which tells whether
     * the server ended the connection.
     */
    void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception;

    void onFrame(WebSocket websocket, WebSocketFrame frame) throws Exception;

    void onContinuationFrame(WebSocket websocket, WebSocketFrame frame) throws Exception;

    void onTextFrame(WebSocket websocket, WebSocketFrame frame) throws Exception;

    void onBinaryFrame(WebSocket websocket, WebSocketFrame frame) throws Exception;

    void onCloseFrame(WebSocket websocket, WebSocketFrame frame) throws Exception;

    void onPingFrame(WebSocket websocket, WebSocketFrame frame) throws Exception;

    void onPongFrame(WebSocket websocket, WebSocketFrame frame) throws Exception;

    void onTextMessageError(WebSocket websocket, WebSocketException cause, byte[] data) throws Exception;

    /**
     * Unlike onFrameError, this reports a failure for a whole message and passes the list of
     * frames involved rather than a single frame.
     */
    void onMessageError(WebSocket websocket, WebSocketException cause, List<WebSocketFrame> frames) throws Exception;

    void onMessageDecompressionError(WebSocket websocket, WebSocketException cause, byte[] compressed) throws Exception;

    void onSendingFrame(WebSocket websocket, WebSocketFrame frame) throws Exception;

    void onFrameSent(WebSocket websocket, WebSocketFrame frame) throws Exception;

    void onFrameUnsent(WebSocket websocket, WebSocketFrame frame) throws Exception;

    void onThreadCreated(WebSocket websocket, ThreadType threadType, Thread thread) throws Exception;

    void onThreadStarted(WebSocket websocket, ThreadType threadType, Thread thread) throws Exception;

    void onThreadStopping(WebSocket websocket, ThreadType threadType, Thread thread) throws Exception;

    void onError(WebSocket websocket, WebSocketException cause) throws Exception;

    void onFrameError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) throws Exception;

    void onUnexpectedError(WebSocket websocket, WebSocketException cause) throws Exception;

    /**
     * The only error callback typed with Throwable instead of WebSocketException, so it can carry
     * any failure, unchecked ones included.
     */
    void handleCallbackError(WebSocket websocket, Throwable cause) throws Exception;

    void onSendError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) throws Exception;

    /**
     * Stands apart from the other callbacks: it gets no WebSocket, takes only a Void varargs array
     * and declares no checked exception.
     */
    void onProgressUpdate(Void... values);
}
