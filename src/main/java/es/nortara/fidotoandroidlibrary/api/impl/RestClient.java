/*
 * Sends HTTP requests to one base URL and turns the responses into strings or streams. Each
 * request method opens a fresh HttpURLConnection through getConnection, connects, may upload a
 * body, and then passes the connection to processJsonResponse or processStreamResponse.
 * processException maps any IOException to a FidoAndroidException with a fixed code. HTTP error
 * statuses are raised inside the response processors, with the status number as the code.
 * Credentials and base URL are read on every request, so the setters affect only later calls.
 */
package es.nortara.fidotoandroidlibrary.api.impl;

import android.util.Base64;
import android.util.Log;

import es.nortara.fidotoandroidlibrary.api.bean.ErrorFido;
import es.nortara.fidotoandroidlibrary.api.bean.FidoAndroidException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLPeerUnverifiedException;

public class RestClient {


	/**
	 * The constant's name becomes the scheme word of the Authorization header, such as "Basic" or
	 * "CJWT", placed before the same Base64 user:password text.
	 */
	public enum TokenType {
		Basic,
		CJWT,
		JWT
	}

	private static final String CONTENT_TYPE_JSON = "application/json";
	private static final String CONTENT_TYPE_OCTET_STREAM = "application/octet-stream";

	private static final String APP_ID = "SSLSignatureRestClient";

	private String baseurl;
	private String user;
	private String password;
	private TokenType tokenType;


	public RestClient(String url, String user, String password, TokenType tokenType) {
		baseurl = url;
		this.user = user;
		this.password = password;
		this.tokenType = tokenType;
	}




	/**
	 * postData is converted with the platform default charset. The body is written after
	 * connect(), which works because getConnection enabled output for POST.
	 */
	public String postJson(String path, String postData) throws FidoAndroidException {
		String ret = null;
		try {
			HttpURLConnection conn = getConnection("POST", path, CONTENT_TYPE_JSON);

			conn.connect();

			Log.d(APP_ID, "Body: " + postData);
			upload(conn, postData.getBytes());

			ret = processJsonResponse(conn);
		} catch (IOException e) {
			// The FidoAndroidException thrown by processJsonResponse is not an IOException, so
			// HTTP status errors pass this catch unchanged.
			throw processException(e);
		}
		return ret;
	}

	public String post(String path) throws FidoAndroidException {
		String ret = null;
		try {
			HttpURLConnection conn = getConnection("POST", path, CONTENT_TYPE_JSON);

			conn.connect();

			ret = processJsonResponse(conn);
		} catch (IOException e) {
			throw processException(e);
		}
		return ret;
	}

	public String get(String path) throws FidoAndroidException {
		String ret = null;
		try {
			HttpURLConnection conn = getConnection("GET", path, CONTENT_TYPE_JSON);
			conn.setRequestProperty ( "Accept", CONTENT_TYPE_JSON);

			conn.connect();

			ret = processJsonResponse(conn);
		} catch (IOException e) {
			throw processException(e);
		}
		return ret;
	}

	/**
	 * Unlike the other requests, path is used as a full URL without baseurl, and no Authorization
	 * header is sent. Reading the response code completes the exchange; the method then returns
	 * the fragment of the URL the connection reports, or null when there is none.
	 */
	public String head(String path) throws FidoAndroidException {
		String ret = null;
		try {
			URL url = new URL(path);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("HEAD");
			conn.setRequestProperty ( "Accept", CONTENT_TYPE_JSON);
			conn.connect();
			conn.getResponseCode();
			ret = conn.getURL().getRef();
		} catch (IOException e) {
			throw processException(e);
		}
		return ret;
	}


	/**
	 * The returned stream stays open and belongs to the caller, who must read and close it.
	 */
	public InputStream getStream(String path) throws FidoAndroidException {
		InputStream ret = null;
		try {
			HttpURLConnection conn = getConnection("GET", path, CONTENT_TYPE_JSON);

			conn.connect();

			ret = processStreamResponse(conn);
		} catch (IOException e) {
			throw processException(e);
		}
		return ret;
	}


	public String delete(String path) throws FidoAndroidException {
		String ret = null;
		try {
			HttpURLConnection conn = getConnection("DELETE", path, CONTENT_TYPE_JSON);

			conn.connect();

			ret = processJsonResponse(conn);
		} catch (IOException e) {
			throw processException(e);
		}
		return ret;
	}


	public String postStream(String path, byte[] postData) throws FidoAndroidException {
		String ret = null;
		try {
			HttpURLConnection conn = getConnection("POST", path, CONTENT_TYPE_OCTET_STREAM);

			conn.connect();

			upload(conn, postData);

			ret = processJsonResponse(conn);
		} catch (IOException e) {
			throw processException(e);
		}
		return ret;
	}


	/**
	 * Only SSLPeerUnverifiedException is singled out; timeouts, refused connections and every
	 * other IO failure become ERROR_CALLING_SERVER.
	 */
	private FidoAndroidException processException(IOException e) {
		FidoAndroidException ret;
		if (e instanceof SSLPeerUnverifiedException) {
			ret = new FidoAndroidException(FidoAndroidException.BAD_SSL_CERTIFICATE, FidoAndroidException.BAD_SSL_CERTIFICATE, e);
		} else {
			ret = new FidoAndroidException(FidoAndroidException.ERROR_CALLING_SERVER, FidoAndroidException.ERROR_CALLING_SERVER, e);
		}

		return ret;
	}


	/**
	 * 200, 201 and 204 count as success. 401 throws code "401" with BAD_CREDENTIALS, and 500 or
	 * 503 throws INTERNAL_SERVER_ERROR. Any other status, say 404, reads the error body and uses
	 * its message when ErrorFido yields one, or a fixed text otherwise, with code "404".
	 */
	private String processJsonResponse(HttpURLConnection conn) throws IOException, FidoAndroidException {
		String body;
		int responseCode = conn.getResponseCode();
		Log.d(APP_ID, "Response code: " + responseCode);
		if (responseCode != HttpURLConnection.HTTP_OK
				&& responseCode != HttpURLConnection.HTTP_CREATED
				&& responseCode != HttpURLConnection.HTTP_NO_CONTENT
			) {
			if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
				throw new FidoAndroidException(String.valueOf(responseCode), FidoAndroidException.BAD_CREDENTIALS);
			} else if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR
					|| responseCode == HttpURLConnection.HTTP_UNAVAILABLE
					) {
				throw new FidoAndroidException(String.valueOf(responseCode), FidoAndroidException.INTERNAL_SERVER_ERROR);
			} else {
				String message = null;
				InputStream errorStream = conn.getErrorStream();
				ErrorFido serverError = errorStream != null ? ErrorFido.fromJSON(read(errorStream)) : null;
				if (serverError != null && serverError.getMessage() != null) {
					message = serverError.getMessage();
				} else {
					message = "Error al conectar con servidor: ";
				}
				throw new FidoAndroidException(String.valueOf(responseCode), message);
			}
		} else {
			// read drops line breaks, so a multi-line body arrives as a single line.
			body = read(conn.getInputStream());

			Log.d(APP_ID, "Response body: " + body);
		}
		return body;
	}


	/**
	 * Uses the same checks as processJsonResponse, with two differences: 204 counts as an error,
	 * and 500 or 503 go through the error-body branch. Any server message is appended to the fixed
	 * prefix.
	 */
	private InputStream processStreamResponse(HttpURLConnection conn) throws IOException, FidoAndroidException {
		int responseCode = conn.getResponseCode();
		Log.d(APP_ID, "Response code: " + responseCode);
		if (responseCode != HttpURLConnection.HTTP_OK
				&& responseCode != HttpURLConnection.HTTP_CREATED) {
			if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
				throw new FidoAndroidException(String.valueOf(responseCode), FidoAndroidException.BAD_CREDENTIALS);
			} else {
				String message = null;
				InputStream errorStream = conn.getErrorStream();
				ErrorFido serverError = errorStream != null ? ErrorFido.fromJSON(read(errorStream)) : null;
				if (serverError != null && serverError.getMessage() != null) {
					message = "Error al realizar la peticion al servidor: " + serverError.getMessage();
				} else {
					message = "Error al realizar la peticion al servidor:";
				}
				throw new FidoAndroidException(String.valueOf(responseCode), message);
			}
		}
		return conn.getInputStream();
	}


	private void upload(HttpURLConnection conn, byte[] postData) throws IOException {
		OutputStream output = conn.getOutputStream();

		output.write(postData);
		output.flush();

		output.close();
	}


	private HttpURLConnection getConnection(String method, String path, String contentType) throws IOException {
		String credentials = user + ":" + password;
		String encodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
		String authorization = tokenType.name() + " " + encodedCredentials;

		Log.i(APP_ID, method + " " + path + " " + user);
		Log.d(APP_ID, "Host: " + getUrl());
		Log.d(APP_ID, "Authorization: " + tokenType.name());
		Log.d(APP_ID, "Content-type: " + contentType);

		URL url = new URL(baseurl + path);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod(method);
		// Only POST enables output, which upload needs to obtain the output stream; other methods
		// send no body.
		if ("POST".equals(method)) {
			conn.setDoOutput(true);
		}

		conn.setRequestProperty("Authorization", authorization);
		conn.setRequestProperty("Content-Type", contentType);

		// Evita el "keep alive" de URLConnection
		conn.setRequestProperty("Connection", "close");
		return conn;
	}

	/**
	 * Closing the reader also closes the given stream, so the response cannot be read again.
	 */
	private static String read(InputStream input) throws IOException {
		InputStreamReader in = new InputStreamReader(input);
		StringBuilder b = new StringBuilder();
		BufferedReader breader = new BufferedReader(in);
		for (String line = breader.readLine(); line != null; line = breader.readLine()) {
			b.append(line);
		}
		in.close();
		return b.toString();
	}


	public String getPassword() {
		return password;
	}

	public String getUrl() {
		return baseurl;
	}

	public String getUser() {
		return user;
	}


	/**
	 * Takes effect on the next request, since getConnection rebuilds the header each time.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public void setUrl(String url) {
		this.baseurl = url;
	}

	public void setUser(String user) {
		this.user = user;
	}


	
}
