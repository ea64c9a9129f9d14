/*
 * Keeps one process-wide static copy of the server URL, the token, the user id and the
 * AccountService built from them. setCurrentCredentials must run first. It also clears the user
 * id, so setCurrentUserId belongs after it, and that later id does not reach the AccountService,
 * which was already created with null.
 */
package es.nortara.fidotoandroidlibrary.api.impl;

import es.nortara.fidotoandroidlibrary.backend.api.impl.AccountService;

/**
 * Almacén de datos temporal del usuario.
 */
public class CurrentUser {

	private static AccountService accountService;
	private static String currentUserId;
	private static String currentUrl;
	private static String currentToken;
	private static boolean credentialsSet;


	public static void setCurrentCredentials(String url, String token, RestClient.TokenType tokenType) {
		currentUrl = url;
		currentToken = token;
		currentUserId = null;
		accountService = new AccountService(url, currentUserId, token, tokenType);
		credentialsSet = true;
	}

	public static AccountService getAccountService() {
		return accountService;
	}

	public static String getCurrentToken() {
		return currentToken;
	}

	public static String getCurrentUrl() {
		return currentUrl;
	}

	public static String getCurrentUserId() {
		return currentUserId;
	}

	public static void setCurrentUserId(String currentUserId) {
		CurrentUser.currentUserId = currentUserId;
	}

}
