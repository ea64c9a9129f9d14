package es.nortara.fidotoandroidlibrary.backend.api.impl;

import com.google.gson.Gson;

import es.nortara.fidotoandroidlibrary.api.bean.FidoAndroidException;
import es.nortara.fidotoandroidlibrary.api.bean.ResponseAppSettings;
import es.nortara.fidotoandroidlibrary.api.bean.ResponseCredentialsByUser;
import es.nortara.fidotoandroidlibrary.api.impl.RestClient;
import es.nortara.fidotoandroidlibrary.backend.api.bean.ExtensionAssertion;
import es.nortara.fidotoandroidlibrary.backend.api.bean.ResponseMakeCredentialOptions;
import es.nortara.fidotoandroidlibrary.backend.api.bean.SendAssertionOptions;
import es.nortara.fidotoandroidlibrary.backend.api.bean.SendMakeAssertion;
import es.nortara.fidotoandroidlibrary.backend.api.bean.SendMakeCredential;
import es.nortara.fidotoandroidlibrary.backend.api.bean.SendMakeCredentialOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The FIDO server's calls. Each call runs on its own thread; after waitForCompletion the outcome is in
 * StatusResponseString and the call's response field.
 */
public class AuthService {

	private static final String SERVICE_MAKE_CREDENTIAL_OPTIONS = "/fido/%s/makeCredentialOptions";
	private static final String SERVICE_MAKE_CREDENTIAL = "/fido/makeCredential";
	private static final String SERVICE_ASSERTION_OPTIONS = "/fido/assertionOptions";
	private static final String SERVICE_MAKE_ASSERTION = "/fido/%s/makeAssertion";
	private static final String SERVICE_APP_SETTINGS = "/fido/appSettings";
	private static final String SERVICE_CREDENTIALS = "/fido/credentials/%s/%s";
	private static final String SERVICE_DELETE_CREDENTIAL = "/fido/credentials/%s/%d?scaFlowId=%s&receiverId=%s";

	public String StatusResponseString;
	public ResponseMakeCredentialOptions responseMakeCredentialOptions;
	public ResponseAppSettings responseAppSettings;
	public ExtensionAssertion responseAssertionOptions;
	public List<ResponseCredentialsByUser> responseCredentialsByUser;

	private final RestClient restClient;
	private final Gson gson = new Gson();

	private interface Request {
		void run() throws FidoAndroidException, JSONException;
	}

	/** A call under way. */
	public class Call {
		private final Thread thread;

		Call(Request request) {
			thread = new Thread(() -> {
				try {
					request.run();
					StatusResponseString = StatusResponse.SUCCESS.toString();
				} catch (FidoAndroidException e) {
					StatusResponseString = status(e.getCode()).toString();
				} catch (JSONException | RuntimeException e) {
					StatusResponseString = StatusResponse.BAD_REQUEST.toString();
				}
			});
			thread.start();
		}

		public void waitForCompletion() throws InterruptedException {
			thread.join();
		}
	}

	public AuthService(String url, String token) {
		restClient = new RestClient(url, "", token, RestClient.TokenType.JWT);
	}

	private static StatusResponse status(String code) {
		if (code == null || !code.matches("\\d+")) return StatusResponse.NO_INTERNET;
		switch (Integer.parseInt(code)) {
			case ResponseCodes.RESPONSE_CODE_BAD_REQUEST: return StatusResponse.BAD_REQUEST;
			case ResponseCodes.RESPONSE_CODE_UNAUTHORIZED:
			case ResponseCodes.RESPONSE_CODE_FORBIDDEN: return StatusResponse.UNAUTHORIZED;
			case ResponseCodes.RESPONSE_CODE_NOT_FOUND: return StatusResponse.NOT_FOUND;
			default: return StatusResponse.SERVER_ERROR;
		}
	}

	private List<ResponseCredentialsByUser> credentials(String json) throws JSONException {
		JSONArray array = new JSONArray(json);
		List<ResponseCredentialsByUser> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) list.add(ResponseCredentialsByUser.fromJSON(array.getJSONObject(i)));
		return list;
	}

	public Call makeCredentialOptions(SendMakeCredentialOptions options, String scaFlowId) {
		return new Call(() -> responseMakeCredentialOptions = gson.fromJson(restClient.postJson(
				String.format(SERVICE_MAKE_CREDENTIAL_OPTIONS, scaFlowId), gson.toJson(options)), ResponseMakeCredentialOptions.class));
	}

	public Call appSettings() {
		return new Call(() -> responseAppSettings = gson.fromJson(restClient.get(SERVICE_APP_SETTINGS), ResponseAppSettings.class));
	}

	public Call makeCredential(SendMakeCredential sendMakeCredential) {
		return new Call(() -> restClient.postJson(SERVICE_MAKE_CREDENTIAL, gson.toJson(sendMakeCredential)));
	}

	public Call assertionOptions(SendAssertionOptions sendAssertionOptions) {
		responseAssertionOptions = null;
		return new Call(() -> responseAssertionOptions = gson.fromJson(
				restClient.postJson(SERVICE_ASSERTION_OPTIONS, gson.toJson(sendAssertionOptions)), ExtensionAssertion.class));
	}

	public Call makeAssertion(SendMakeAssertion sendMakeAssertion, String flowId) {
		return new Call(() -> restClient.postJson(String.format(SERVICE_MAKE_ASSERTION, flowId), gson.toJson(sendMakeAssertion)));
	}

	public Call credentialsByUser(String user, String regId) {
		responseCredentialsByUser = null;
		return new Call(() -> responseCredentialsByUser = credentials(restClient.get(String.format(SERVICE_CREDENTIALS, user, regId))));
	}

	public Call deleteCredentials(int pos, String user, String scaFlowId, String receiverId) {
		responseCredentialsByUser = null;
		return new Call(() -> responseCredentialsByUser = credentials(
				restClient.delete(String.format(SERVICE_DELETE_CREDENTIAL, user, pos, scaFlowId, receiverId))));
	}
}
