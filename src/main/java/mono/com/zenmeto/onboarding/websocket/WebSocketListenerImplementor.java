/*
 * Bridges WebSocket client events from the Java listener interface to a managed .NET peer running
 * under Mono on Android. When the class is first loaded, its static initializer registers a
 * newline-separated table that binds each private native method to a managed callback, so each
 * public listener method only passes its arguments unchanged to its native twin. At construction,
 * a Java instance is paired with a managed object through the runtime's type manager. The two
 * reference methods let the runtime keep Java objects alive for as long as the managed peer needs
 * them. No event is handled in Java; all behaviour lives on the managed side.
 */
package mono.com.zenmeto.onboarding.websocket;


/**
 * Implements both the listener callbacks and the runtime's garbage-collection peer contract. Each
 * native call is synchronous, so a managed handler runs on whichever thread invoked the Java
 * callback.
 */
public class WebSocketListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.neovisionaries.ws.client.WebSocketListener
{
	/**
	 * Each line of this table has four colon-separated fields: the native method name, its JNI
	 * signature, the name of the managed connector that supplies the handler, and the
	 * assembly-qualified managed type that holds that connector. The text ends with a newline
	 * followed by an empty string, so the last entry is terminated like every other one.
	 */
	public static final String __md_methods;
	static {
		// For example, the onConnected entry reads n_onConnected, then
		// (Lcom/neovisionaries/ws/client/WebSocket;Ljava/util/Map;)V, meaning a WebSocket and a
		// Map in and void out, then its connector GetOnConnected_..._Handler. Both onTextMessage
		// overloads appear under the same native name and differ only in signature ([B versus
		// Ljava/lang/String;), each with its own connector. Any entry changed here must keep its
		// signature exactly in line with the matching native declaration below.
		__md_methods = 
			"n_handleCallbackError:(Lcom/neovisionaries/ws/client/WebSocket;Ljava/lang/Throwable;)V:GetHandleCallbackError_Lcom_zenmeto_onboarding_websocket_WebSocket_Ljava_lang_Throwable_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onBinaryFrame:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/WebSocketFrame;)V:GetOnBinaryFrame_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_WebSocketFrame_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onBinaryMessage:(Lcom/neovisionaries/ws/client/WebSocket;[B)V:GetOnBinaryMessage_Lcom_zenmeto_onboarding_websocket_WebSocket_arrayBHandler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onCloseFrame:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/WebSocketFrame;)V:GetOnCloseFrame_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_WebSocketFrame_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onConnectError:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/WebSocketException;)V:GetOnConnectError_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_WebSocketException_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onConnected:(Lcom/neovisionaries/ws/client/WebSocket;Ljava/util/Map;)V:GetOnConnected_Lcom_zenmeto_onboarding_websocket_WebSocket_Ljava_util_Map_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onContinuationFrame:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/WebSocketFrame;)V:GetOnContinuationFrame_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_WebSocketFrame_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onDisconnected:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/WebSocketFrame;Lcom/neovisionaries/ws/client/WebSocketFrame;Z)V:GetOnDisconnected_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_WebSocketFrame_Lcom_zenmeto_onboarding_websocket_WebSocketFrame_ZHandler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onError:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/WebSocketException;)V:GetOnError_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_WebSocketException_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onFrame:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/WebSocketFrame;)V:GetOnFrame_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_WebSocketFrame_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onFrameError:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/WebSocketException;Lcom/neovisionaries/ws/client/WebSocketFrame;)V:GetOnFrameError_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_WebSocketException_Lcom_zenmeto_onboarding_websocket_WebSocketFrame_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onFrameSent:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/WebSocketFrame;)V:GetOnFrameSent_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_WebSocketFrame_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onFrameUnsent:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/WebSocketFrame;)V:GetOnFrameUnsent_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_WebSocketFrame_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onMessageDecompressionError:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/WebSocketException;[B)V:GetOnMessageDecompressionError_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_WebSocketException_arrayBHandler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onMessageError:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/WebSocketException;Ljava/util/List;)V:GetOnMessageError_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_WebSocketException_Ljava_util_List_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onPingFrame:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/WebSocketFrame;)V:GetOnPingFrame_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_WebSocketFrame_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onPongFrame:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/WebSocketFrame;)V:GetOnPongFrame_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_WebSocketFrame_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onSendError:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/WebSocketException;Lcom/neovisionaries/ws/client/WebSocketFrame;)V:GetOnSendError_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_WebSocketException_Lcom_zenmeto_onboarding_websocket_WebSocketFrame_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onSendingFrame:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/WebSocketFrame;)V:GetOnSendingFrame_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_WebSocketFrame_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onSendingHandshake:(Lcom/neovisionaries/ws/client/WebSocket;Ljava/lang/String;Ljava/util/List;)V:GetOnSendingHandshake_Lcom_zenmeto_onboarding_websocket_WebSocket_Ljava_lang_String_Ljava_util_List_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onStateChanged:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/WebSocketState;)V:GetOnStateChanged_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_WebSocketState_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onTextFrame:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/WebSocketFrame;)V:GetOnTextFrame_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_WebSocketFrame_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onTextMessage:(Lcom/neovisionaries/ws/client/WebSocket;[B)V:GetOnTextMessageBytes_Lcom_zenmeto_onboarding_websocket_WebSocket_arrayBHandler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onTextMessage:(Lcom/neovisionaries/ws/client/WebSocket;Ljava/lang/String;)V:GetOnTextMessageString_Lcom_zenmeto_onboarding_websocket_WebSocket_Ljava_lang_String_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onTextMessageError:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/WebSocketException;[B)V:GetOnTextMessageError_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_WebSocketException_arrayBHandler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onThreadCreated:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/ThreadType;Ljava/lang/Thread;)V:GetOnThreadCreated_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_ThreadType_Ljava_lang_Thread_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onThreadStarted:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/ThreadType;Ljava/lang/Thread;)V:GetOnThreadStarted_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_ThreadType_Ljava_lang_Thread_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onThreadStopping:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/ThreadType;Ljava/lang/Thread;)V:GetOnThreadStopping_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_ThreadType_Ljava_lang_Thread_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"n_onUnexpectedError:(Lcom/neovisionaries/ws/client/WebSocket;Lcom/neovisionaries/ws/client/WebSocketException;)V:GetOnUnexpectedError_Lcom_zenmeto_onboarding_websocket_WebSocket_Lcom_zenmeto_onboarding_websocket_WebSocketException_Handler:Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerInvoker, OnBoardingSDK\n" +
			"";
		// Registration runs once, during class initialization, and that always happens before any
		// instance can exist, so the native methods are bound before any listener callback can
		// reach them. The first argument names the managed type this Java class stands for, and
		// the table supplies the per-method bindings.
		mono.android.Runtime.register ("Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerImplementor, OnBoardingSDK", WebSocketListenerImplementor.class, __md_methods);
	}


	/**
	 * This no-argument constructor is the only one. Pairing with a managed object happens here,
	 * not in a separate setup call, so an instance is usable as soon as it is built.
	 */
	public WebSocketListenerImplementor ()
	{
		super ();
		// Because of the exact-class check, activation runs only when this class itself is
		// instantiated; a subclass skips it here and has to pair itself with its own managed type.
		// The empty signature string and empty argument array select the managed type's
		// parameterless constructor.
		if (getClass () == WebSocketListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Zenmeto.Onboarding.Websocket.IWebSocketListenerImplementor, OnBoardingSDK", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Every public callback follows this pattern: the arguments go straight to the private native
	 * method, in the same order and without null checks, so a null socket or Throwable reaches the
	 * managed handler as null.
	 */
	public void handleCallbackError (com.neovisionaries.ws.client.WebSocket p0, java.lang.Throwable p1)
	{
		n_handleCallbackError (p0, p1);
	}

	/**
	 * This method has no body in Java; it is linked to a managed handler only through the
	 * n_handleCallbackError entry in the table. Renaming it or changing its parameters without
	 * updating that entry leaves it unbound.
	 */
	private native void n_handleCallbackError (com.neovisionaries.ws.client.WebSocket p0, java.lang.Throwable p1);


	/**
	 * Frame callbacks hand over the WebSocketFrame object itself; no copy of the frame is made in
	 * Java before it crosses to the managed side.
	 */
	public void onBinaryFrame (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1)
	{
		n_onBinaryFrame (p0, p1);
	}

	private native void n_onBinaryFrame (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1);


	/**
	 * The payload array reference is passed on as is, matching the [B parameter in the
	 * n_onBinaryMessage signature.
	 */
	public void onBinaryMessage (com.neovisionaries.ws.client.WebSocket p0, byte[] p1)
	{
		n_onBinaryMessage (p0, p1);
	}

	private native void n_onBinaryMessage (com.neovisionaries.ws.client.WebSocket p0, byte[] p1);


	public void onCloseFrame (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1)
	{
		n_onCloseFrame (p0, p1);
	}

	private native void n_onCloseFrame (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1);


	/**
	 * Connection and general error callbacks pass the WebSocketException as their second argument,
	 * which matches the two-parameter signatures registered for them.
	 */
	public void onConnectError (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketException p1)
	{
		n_onConnectError (p0, p1);
	}

	private native void n_onConnectError (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketException p1);


	/**
	 * The header map is passed as a raw java.util.Map. The table registers the signature as
	 * Ljava/util/Map;, and no generic type exists at the JNI level.
	 */
	public void onConnected (com.neovisionaries.ws.client.WebSocket p0, java.util.Map p1)
	{
		n_onConnected (p0, p1);
	}

	private native void n_onConnected (com.neovisionaries.ws.client.WebSocket p0, java.util.Map p1);


	public void onContinuationFrame (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1)
	{
		n_onContinuationFrame (p0, p1);
	}

	private native void n_onContinuationFrame (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1);


	/**
	 * This callback takes two frames and a flag. The boolean becomes the trailing Z in the
	 * registered signature, so the four arguments must stay in this order for the binding to
	 * match.
	 */
	public void onDisconnected (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1, com.neovisionaries.ws.client.WebSocketFrame p2, boolean p3)
	{
		n_onDisconnected (p0, p1, p2, p3);
	}

	private native void n_onDisconnected (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1, com.neovisionaries.ws.client.WebSocketFrame p2, boolean p3);


	public void onError (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketException p1)
	{
		n_onError (p0, p1);
	}

	private native void n_onError (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketException p1);


	public void onFrame (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1)
	{
		n_onFrame (p0, p1);
	}

	private native void n_onFrame (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1);


	/**
	 * Frame and send errors carry both the exception and the frame involved, exception first and
	 * frame second, as registered.
	 */
	public void onFrameError (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketException p1, com.neovisionaries.ws.client.WebSocketFrame p2)
	{
		n_onFrameError (p0, p1, p2);
	}

	private native void n_onFrameError (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketException p1, com.neovisionaries.ws.client.WebSocketFrame p2);


	public void onFrameSent (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1)
	{
		n_onFrameSent (p0, p1);
	}

	private native void n_onFrameSent (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1);


	public void onFrameUnsent (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1)
	{
		n_onFrameUnsent (p0, p1);
	}

	private native void n_onFrameUnsent (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1);


	/**
	 * The raw bytes come after the exception, mirroring the [B at the end of this method's
	 * registered signature.
	 */
	public void onMessageDecompressionError (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketException p1, byte[] p2)
	{
		n_onMessageDecompressionError (p0, p1, p2);
	}

	private native void n_onMessageDecompressionError (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketException p1, byte[] p2);


	/**
	 * The list is passed as a raw java.util.List, as its table entry declares with
	 * Ljava/util/List;.
	 */
	public void onMessageError (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketException p1, java.util.List p2)
	{
		n_onMessageError (p0, p1, p2);
	}

	private native void n_onMessageError (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketException p1, java.util.List p2);


	public void onPingFrame (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1)
	{
		n_onPingFrame (p0, p1);
	}

	private native void n_onPingFrame (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1);


	public void onPongFrame (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1)
	{
		n_onPongFrame (p0, p1);
	}

	private native void n_onPongFrame (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1);


	public void onSendError (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketException p1, com.neovisionaries.ws.client.WebSocketFrame p2)
	{
		n_onSendError (p0, p1, p2);
	}

	private native void n_onSendError (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketException p1, com.neovisionaries.ws.client.WebSocketFrame p2);


	public void onSendingFrame (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1)
	{
		n_onSendingFrame (p0, p1);
	}

	private native void n_onSendingFrame (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1);


	/**
	 * Alongside the socket, this callback receives a string and a raw List, matching the
	 * Ljava/lang/String;Ljava/util/List; part of its signature.
	 */
	public void onSendingHandshake (com.neovisionaries.ws.client.WebSocket p0, java.lang.String p1, java.util.List p2)
	{
		n_onSendingHandshake (p0, p1, p2);
	}

	private native void n_onSendingHandshake (com.neovisionaries.ws.client.WebSocket p0, java.lang.String p1, java.util.List p2);


	/**
	 * The new state is passed as the library's WebSocketState value; no state is kept on the Java
	 * side.
	 */
	public void onStateChanged (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketState p1)
	{
		n_onStateChanged (p0, p1);
	}

	private native void n_onStateChanged (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketState p1);


	public void onTextFrame (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1)
	{
		n_onTextFrame (p0, p1);
	}

	private native void n_onTextFrame (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketFrame p1);


	/**
	 * This byte-array overload and the String overload below share the native name
	 * n_onTextMessage. Java picks the native method by parameter type, and the runtime binds each
	 * one to its own connector through the two separate table entries.
	 */
	public void onTextMessage (com.neovisionaries.ws.client.WebSocket p0, byte[] p1)
	{
		n_onTextMessage (p0, p1);
	}

	private native void n_onTextMessage (com.neovisionaries.ws.client.WebSocket p0, byte[] p1);


	/**
	 * The String overload reaches the GetOnTextMessageString connector rather than the bytes one,
	 * so the two kinds of text delivery can be handled differently on the managed side.
	 */
	public void onTextMessage (com.neovisionaries.ws.client.WebSocket p0, java.lang.String p1)
	{
		n_onTextMessage (p0, p1);
	}

	private native void n_onTextMessage (com.neovisionaries.ws.client.WebSocket p0, java.lang.String p1);


	public void onTextMessageError (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketException p1, byte[] p2)
	{
		n_onTextMessageError (p0, p1, p2);
	}

	private native void n_onTextMessageError (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketException p1, byte[] p2);


	/**
	 * Each of the three thread callbacks passes the socket, the ThreadType and the Thread object.
	 * Each one runs the managed handler on whichever thread invokes it.
	 */
	public void onThreadCreated (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.ThreadType p1, java.lang.Thread p2)
	{
		n_onThreadCreated (p0, p1, p2);
	}

	private native void n_onThreadCreated (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.ThreadType p1, java.lang.Thread p2);


	public void onThreadStarted (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.ThreadType p1, java.lang.Thread p2)
	{
		n_onThreadStarted (p0, p1, p2);
	}

	private native void n_onThreadStarted (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.ThreadType p1, java.lang.Thread p2);


	public void onThreadStopping (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.ThreadType p1, java.lang.Thread p2)
	{
		n_onThreadStopping (p0, p1, p2);
	}

	private native void n_onThreadStopping (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.ThreadType p1, java.lang.Thread p2);


	/**
	 * This is the last forwarding pair. Like the rest, it adds no handling of its own, so any
	 * reaction to the error has to come from the managed handler.
	 */
	public void onUnexpectedError (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketException p1)
	{
		n_onUnexpectedError (p0, p1);
	}

	private native void n_onUnexpectedError (com.neovisionaries.ws.client.WebSocket p0, com.neovisionaries.ws.client.WebSocketException p1);


	/**
	 * Holds Java-side references that the runtime asks this peer to keep, so the Java garbage
	 * collector cannot reclaim those objects while this peer is reachable. It stays null until the
	 * first reference is added.
	 */
	private java.util.ArrayList refList;
	/**
	 * This method belongs to the IGCUserPeer contract. Duplicates are not filtered, so adding the
	 * same object twice stores it twice until the list is cleared.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use, so a peer that never receives a reference never
		// allocates one.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * This call drops every held reference at once. The list object itself is kept for reuse, and
	 * if no reference was ever added, the call does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
