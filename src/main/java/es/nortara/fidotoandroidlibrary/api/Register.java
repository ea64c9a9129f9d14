/*
 * Registers a user's device as a FIDO2 credential with a remote server, signs login assertions,
 * and lists or deletes the user's registered devices. Each public operation builds a request bean,
 * calls AuthService, waits for it and sleeps briefly, then reads the status string and response
 * fields that AuthService keeps, and wraps them in a result bean with a status flag and message.
 * Registration depends on state left by validateToken: the shared credential options and
 * isAlreadyRegistred. It then generates and stores an RSA key pair and sends a CBOR attestation
 * object signed with the new private key. makeAssertion likewise needs assertionOptions to have
 * run first, because it reads the challenge that AuthService kept from that call. The registration
 * id held in GCMRegister preferences under PROPERTY_REG_ID plus the username serves as the
 * credential id in both flows, and a per-id login counter in SharedPreferences feeds the
 * assertion's signature counter.
 */
package es.nortara.fidotoandroidlibrary.api;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import com.upokecenter.cbor.CBOREncodeOptions;
import com.upokecenter.cbor.CBORObject;

import es.nortara.fidotoandroidlibrary.api.bean.CredentialsDevices;
import es.nortara.fidotoandroidlibrary.api.bean.ErrorFido;
import es.nortara.fidotoandroidlibrary.api.bean.ResponseAppSettings;
import es.nortara.fidotoandroidlibrary.api.bean.ResponseCredentialsByUser;
import es.nortara.fidotoandroidlibrary.api.bean.ResponseDeviceIsEnrrolled;
import es.nortara.fidotoandroidlibrary.api.impl.CurrentUser;
import es.nortara.fidotoandroidlibrary.api.impl.RestClient;
import es.nortara.fidotoandroidlibrary.api.storedKeys.UtilitiesGui;
import es.nortara.fidotoandroidlibrary.backend.api.bean.ClientDataJson;
import es.nortara.fidotoandroidlibrary.backend.api.bean.ClientDataJsonMakeAssertion;
import es.nortara.fidotoandroidlibrary.backend.api.bean.ExtensionAssertion;
import es.nortara.fidotoandroidlibrary.backend.api.bean.ResponseMakeCredentialOptions;
import es.nortara.fidotoandroidlibrary.backend.api.bean.SendAssertionOptions;
import es.nortara.fidotoandroidlibrary.backend.api.bean.SendMakeAssertion;
import es.nortara.fidotoandroidlibrary.backend.api.bean.SendMakeCredential;
import es.nortara.fidotoandroidlibrary.backend.api.bean.SendMakeCredentialOptions;
import es.nortara.fidotoandroidlibrary.backend.api.impl.AuthService;
import es.nortara.fidotoandroidlibrary.backend.api.impl.StatusResponse;
import es.nortara.fidotoandroidlibrary.keystore.AuthProvider;
import es.nortara.fidotoandroidlibrary.keystore.CryptoKeyStore;
import es.nortara.fidotoandroidlibrary.keystore.SiteKey;
import es.nortara.fidotoandroidlibrary.keystore.adapter.KeyStoreProvider;
import es.nortara.fidotoandroidlibrary.keystore.util.GCMRegister;
import es.nortara.fidotoandroidlibrary.keystore.util.KeyUtils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Date;

/***
 * Esta clase permite el registro de un usuario usando el API FIDO 2, la autenticación
 * (assertionOptions / makeAssertion) y la gestión de los dispositivos asociados al usuario.
 * Durante el registro se genera un par de claves para el usuario, se construye el objeto de
 * atestación y se envía al servidor.
 *
 */
public class Register
{
	private KeyguardManager mKeyguardManager;
	private static final int REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS = 1;
	KeyStoreProvider keyStoreProvider;


	/**
	 * Passed to AuthProvider.getCryptoKeyStore in generateKeyPair and storeUserData, and saved by
	 * storeUserData when AuthProvider reports that a master key is needed and none is stored yet.
	 */
	private String masterKey = "mk";
	/**
	 * Both constructors overwrite this initial value with their username argument. Keys,
	 * registration ids and login counters are all looked up by it.
	 */
	private String username= "12345678";
	private String displayName;
	private String token;

	/**
	 * Only the seven-argument constructor sets scaFlowId and receiverId. register and DeleteDevice
	 * return an error result when either of them is null or empty.
	 */
	String scaFlowId;
	String receiverId;
	/**
	 * The registration id is kept under this prefix joined to the username, so user "u1" maps to
	 * "registration_idu1".
	 */
	public static final String PROPERTY_REG_ID = "registration_id";
	/**
	 * Stays null until generateKeyPair succeeds. Once set, later register calls on the same
	 * instance reuse it instead of generating new keys.
	 */
	private KeyPair keyPair;
	/**
	 * This field is static, so every Register instance shares the options from the most recent
	 * validateToken or appSettings call.
	 */
	private static ResponseMakeCredentialOptions responseMakeCredentialOptions;

	/**
	 * Set only by validateToken when it compares the server's excluded credentials with the stored
	 * registration id. register reads it to refuse a second registration.
	 */
	private boolean isAlreadyRegistred = false;

	/**
	 * Written as "fmt" in the attestation map built by generateAttestationObject.
	 */
	private static final String CBOR_FMT = "packed";
	/**
	 * Written as "alg" in the attestation statement and as the algorithm entry (label 3) of the
	 * COSE public key.
	 */
	private static final int COSE_ALGORITHM_RSA_SHA256 = -257;
	/**
	 * Exactly 16 ASCII characters, so getBytes gives the 16 bytes that generateAuthData copies
	 * into offsets 37 to 52 of authData.
	 */
	private static final String AAGUID = "Sample_FIDO2_ID_";
	/**
	 * Written to byte 32 of the authData built during registration.
	 */
	private static final byte FLAGS = 0x45;
	private static final byte secondFLAGS = 0x36;
	/**
	 * Keeps the last response and the StatusResponseString of each call in public fields, which
	 * the methods here read after waitForCompletion returns.
	 */
	AuthService authService;

	String url;
	private static Register register;
	Context context;

	/**
	 * Constructor de la clase Register. Establece los atributos iniciales necesarios
	 * para realizar el registro del usuario.
	 *
	 * @param context
	 *						Contexto de la aplicación.
	 * @param username
	 *						Nombre del usuario.
	 * @param displayName
	 *						Nombre a mostrar del usuario.
	 * @param url
	 *						Dirección del servidor.
	 * @param token
	 *						Token de acceso del usuario.
	 */
	public Register(Context context,String username, String displayName, String url, String token)
	{
		Log.i("DLL info","inicializando register");

		if(url!=null && url.endsWith("/"))
			url = url.substring(0, url.length()-1);

		this.authService = new AuthService(url, token);
		this.url = url;
		this.context = context;
		this.keyStoreProvider = AuthProvider.getKeyStoreProvider(context);
		this.username = username;
		this.displayName = displayName;
		this.token = token;

		// Global credentials: storeUserData later reads CurrentUser.getCurrentUrl() as the host
		// name of the saved key, so the most recently built Register decides it.
		CurrentUser.setCurrentCredentials(url, token, RestClient.TokenType.JWT);

	}

	/**
	 * Constructor de la clase Register. Establece los atributos iniciales necesarios
	 * para realizar el registro del usuario.
	 *
	 * @param context
	 *						Contexto de la aplicación.
	 * @param username
	 *						Nombre del usuario.
	 * @param displayName
	 *						Nombre a mostrar del usuario.
	 * @param url
	 *						Dirección del servidor.
	 * @param token
	 *						Token de acceso del usuario.
	 * @param scaFlowId
	 *						Id del flujo SCA enviado al servidor.
	 * @param receiverId
	 *						Id del receptor del dispositivo enviado al servidor.
	 */
	public Register(Context context,String username, String displayName, String url, String token, String scaFlowId, String receiverId )
	{
		Log.i("DLL info","inicializando register");
		
		if(url!=null && url.endsWith("/"))
			url = url.substring(0, url.length()-1);

		this.authService = new AuthService(url, token);
		this.url = url;
		this.context = context;	
		this.keyStoreProvider = AuthProvider.getKeyStoreProvider(context);
		this.username = username;
		this.displayName = displayName;	
		this.token = token;	
		this.scaFlowId = scaFlowId;
		this.receiverId = receiverId;

		CurrentUser.setCurrentCredentials(url, token, RestClient.TokenType.JWT);
		
	}	

	/**
	* Este método valida el token del usuario en el sistema y, si éste es válido, comprueba si el
	* dispositivo ya está registrado.
	*/
	public ErrorFido validateToken(boolean indivisual){

		ErrorFido sca = new ErrorFido();
		// Replaced with an empty object first, so a failed call leaves no options from an earlier
		// call for register to use.
		this.responseMakeCredentialOptions = new ResponseMakeCredentialOptions();

		try{

			Log.i("DLL info","enviando peticion de validacion de token al servidor");

			final SendMakeCredentialOptions sendMakeCredentialOptions = new SendMakeCredentialOptions();
			sendMakeCredentialOptions.setUsername(this.username);
			sendMakeCredentialOptions.setDisplayName(this.displayName);
			sendMakeCredentialOptions.setAttType("none");
			sendMakeCredentialOptions.setAuthType("");
			sendMakeCredentialOptions.setRequireResidentKey(false);
			sendMakeCredentialOptions.setUserVerification("preferred");

			// The scaFlowId goes along with the options request. It is null when the five-argument
			// constructor was used.
			authService.makeCredentialOptions(sendMakeCredentialOptions, this.scaFlowId).waitForCompletion();

			// Pauses before the status string that AuthService filled in is read.
			Thread.sleep(500);
			
			sca.setMessage(authService.StatusResponseString);

			if(authService.StatusResponseString.equals(StatusResponse.SUCCESS.toString())){
				//Token confiable

				sca.setStatus(true);

				Log.i("DLL info","llamada realizada a makeCredentialOptions con exito");

				// Keeps the server's challenge, relying party and excluded credentials for
				// register to use.
				this.responseMakeCredentialOptions = authService.responseMakeCredentialOptions;

				if(indivisual != true && responseMakeCredentialOptions.credentialCreateOptions != null && responseMakeCredentialOptions.credentialCreateOptions.excludeCredentials != null ){

					String registrationId = GCMRegister.getGCMPreferences(context).getString(PROPERTY_REG_ID + this.username, null);

					boolean already_register = false;
					for (SendMakeCredential.ExcludeCredential item : responseMakeCredentialOptions.credentialCreateOptions.excludeCredentials){
						// Credential ids are sent base64url-encoded from the id string's bytes
						// (see register), so decoding one and building a string recovers the
						// stored id for comparison.
						if(new String(KeyUtils.b64ud(item.id)).equals(registrationId)){
							Log.i("DLL info","YA REGISTRADO");
							this.isAlreadyRegistred = true;
							already_register = true;
							break;
						}									
					}			

					if(!already_register){
						Log.i("DLL info","No registrado, procediendo a registro");
						this.isAlreadyRegistred = false;
						// New id: the base64url SHA-256 digest of token + "android" + the current
						// time to the second. The same token used twice within one second yields
						// the same id.
						GCMRegister.storeRegistrationId(context, toSHA256b64(this.token+"android"+getDateWithHour()), this.username);
					}	

				}

			}					
			else{

				sca.setStatus(false);
				Log.i("DLL info","error al llamar a makeCredentialOptions: "+sca.getMessage());
			}

		} 

		catch (Exception e) {
			Log.i("DLL info",e.getMessage());
			sca.setStatus(false);
			sca.setMessage(e.getMessage());
		}

		return sca;
	}

	/**
	 * Fetches server settings and copies only the maximum number of devices per user, with status
	 * true on SUCCESS. It also replaces the shared credential options with an empty object.
	 */
	public ResponseAppSettings appSettings(){
		ResponseAppSettings responseAppSettings = new ResponseAppSettings();
		this.responseMakeCredentialOptions = new ResponseMakeCredentialOptions();
		try{		
			authService.appSettings().waitForCompletion();
			Thread.sleep(500);			
			responseAppSettings.setMessage(authService.StatusResponseString);
			if(authService.StatusResponseString.equals(StatusResponse.SUCCESS.toString())){

				responseAppSettings.setStatus(true);

				responseAppSettings.setMaxDevicesNumberByUser(authService.responseAppSettings.getMaxDevicesNumberByUser());

			}			
			else{

				responseAppSettings.setStatus(false);
				Log.i("DLL info","error al llamar a appSettings: "+responseAppSettings.getMessage());
			}

		} catch (Exception e) {
			Log.i("DLL info",e.getMessage());
			responseAppSettings.setStatus(false);
			responseAppSettings.setMessage(e.getMessage());
		}

		return responseAppSettings;
	}

	@SuppressLint("SimpleDateFormat")
	private String getDateWithHour(){
		// Day/month/year plus 24-hour time with seconds, in the device's default time zone. It is
		// only fed into the registration id hash.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * Needs a non-empty receiverId and scaFlowId. It runs validateToken(false) and ignores that
	 * call's returned result, relying instead on the state it leaves behind. Then it creates keys,
	 * builds the attestation, and sends makeCredential with device details. The message is
	 * "Dispostivo ya registrado" when a matching credential exists. An exception anywhere in the
	 * attestation step ends with status false and the exception text as the message.
	 */
	public ErrorFido register(){

		ErrorFido registered = new ErrorFido();
		
		if(this.receiverId!=null && this.receiverId.length()>=1){
			
			if(this.scaFlowId!= null && this.scaFlowId.length()>=1){

				this.validateToken(false);

				if(!this.isAlreadyRegistred){						

					// A key pair is created only once per instance. A generation failure leaves
					// keyPair null, and the attestation below then stops with an error.
					generateKeyPair();

					try {
						if(keyPair == null)
							throw new GeneralSecurityException("error al generar las claves");

						// Absent when the options request failed or returned no creation options,
						// which ends with the "not found" message below.
						if(responseMakeCredentialOptions.credentialCreateOptions != null){
							
							SendMakeCredential sendMakeCredential = new SendMakeCredential();
							sendMakeCredential.credentialCreateOptions = responseMakeCredentialOptions.credentialCreateOptions;								
							sendMakeCredential.authenticatorAttestationRawResponse = new SendMakeCredential.AuthenticatorAttestationRawResponse();
							// The credential id is the stored registration id string's bytes: they go into
							// authData, and id and rawId carry them base64url-encoded.
							sendMakeCredential.authenticatorAttestationRawResponse.id = KeyUtils.b64u(GCMRegister.getRegistrationId(this.context, username).getBytes());
							sendMakeCredential.authenticatorAttestationRawResponse.rawId = KeyUtils.b64u(GCMRegister.getRegistrationId(this.context, username).getBytes());
							sendMakeCredential.authenticatorAttestationRawResponse.type = 0;
							sendMakeCredential.authenticatorAttestationRawResponse.response = new SendMakeCredential.Response();

							//Se genera el objeto ClienteDatJson con el challenge obtenido de respuestMakeCredentialOptions
							ClientDataJson clientData = new ClientDataJson(responseMakeCredentialOptions.credentialCreateOptions.challenge, responseMakeCredentialOptions.credentialCreateOptions.rp.id);

							//Se genera un nuevo string de Attestation Object con la clientData de arriba					
							String attestationObject = generateAttestationObject(GCMRegister.getRegistrationId(this.context, username), responseMakeCredentialOptions.credentialCreateOptions.rp.id, clientData);	

							sendMakeCredential.authenticatorAttestationRawResponse.response.clientDataJson = clientData.toByteString();
							sendMakeCredential.authenticatorAttestationRawResponse.response.attestationObject = attestationObject;
							sendMakeCredential.authenticatorAttestationRawResponse.extensions = new SendMakeCredential.Extensions();
							sendMakeCredential.authenticatorAttestationRawResponse.extensions.example = null;
							sendMakeCredential.authenticatorAttestationRawResponse.extensions.appID = false;
							sendMakeCredential.authenticatorAttestationRawResponse.extensions.simpleTransactionAuthorization = null;
							sendMakeCredential.authenticatorAttestationRawResponse.extensions.genericTransactionAuthorization = null;
							sendMakeCredential.authenticatorAttestationRawResponse.extensions.authenticatorSelection = false;
							sendMakeCredential.authenticatorAttestationRawResponse.extensions.biometricAuthenticatorPerformanceBounds = false;

							sendMakeCredential.deviceInformation = new SendMakeCredential.DeviceInformation();
							sendMakeCredential.deviceInformation.model = Build.MANUFACTURER;
							sendMakeCredential.deviceInformation.name = Build.MODEL;
							sendMakeCredential.deviceInformation.receiverId=this.receiverId;
						    sendMakeCredential.deviceInformation.operativeSystem = "Android V: "+Build.VERSION.RELEASE;
						    
						    // Tablets are reported as device type 2 and all other devices as type
						    // 1.
						    if(isTablet(context)){
						    	sendMakeCredential.deviceInformation.deviceType = 2;
						    }else
						    	sendMakeCredential.deviceInformation.deviceType = 1;

							authService.makeCredential(sendMakeCredential).waitForCompletion();		
							
							Thread.sleep(500);
							registered.setMessage(authService.StatusResponseString);

							if(authService.StatusResponseString.equals(StatusResponse.SUCCESS.toString())){
								
								registered.setStatus(true);
								Log.i("DLL info","registrado: "+registered.getMessage());
								
							}

							else{

								registered.setStatus(false);
								Log.i("DLL info","error al llamar a register: "+registered.getMessage());
							}

						}else{
							registered.setStatus(false);
							registered.setMessage("Respuesta del metodo ValidateToken no encontrada");
							Log.i("DLL info","saliendo de la llamada al register: "+registered.getMessage());
						}

					}

					catch (Exception e) {

						registered.setStatus(false);
						// On an exception the message is the exception text.
						registered.setMessage(e.getMessage());
						Log.i("DLL info",e.getMessage());
					}

				

				}
				else{
				
					registered.setStatus(false);
					registered.setMessage("Dispostivo ya registrado");
					Log.i("DLL info","saliendo de la llamada al register: "+registered.getMessage());
				}

			}else{
							
				registered.setStatus(false);
				registered.setMessage("scaFlowId nulo o vacio");
				Log.i("DLL info","saliendo de la llamada al register: "+registered.getMessage());
			}

		}
		else{
			
			registered.setStatus(false);
			registered.setMessage("receiverId nulo o vacio");
			Log.i("DLL info","saliendo de la llamada al register: "+registered.getMessage());
		}

		return registered;   	   	

	}

	/**
	 * Requests a login challenge for the user with an empty userVerification value. On SUCCESS,
	 * AuthService keeps the response in responseAssertionOptions, which makeAssertion needs, so
	 * this call must come first.
	 */
	public ErrorFido assertionOptions(){

		SendAssertionOptions sendAssertionOptions = new SendAssertionOptions();
		ErrorFido assertionOptions = new ErrorFido();
		sendAssertionOptions.userName = this.username;
		sendAssertionOptions.userVerification = "";

		try{

			authService.assertionOptions(sendAssertionOptions).waitForCompletion();
			// Shorter pause than the other calls before the status string is read.
			Thread.sleep(200);
			assertionOptions.setMessage(authService.StatusResponseString);

			if(authService.StatusResponseString.equals(StatusResponse.SUCCESS.toString())){

				Log.i("DLL info","llamada a assertionOptions completada");
				assertionOptions.setStatus(true);
			}

			else{

				Log.i("DLL info","error al llamar a assertionOptions: "+authService.StatusResponseString);
				assertionOptions.setStatus(false);
			}	   	       		

		}catch(Exception e){

			assertionOptions.setMessage(e.getMessage());
			assertionOptions.setStatus(false);
		}

		return assertionOptions;	

	}

	/**
	 * Signs the challenge kept from assertionOptions and sends it with assertionFlowId. If no
	 * options are stored, or the stored registration id is empty, it returns status false without
	 * contacting the server. The signature covers authenticatorData followed by the SHA-256 hash
	 * of the client data JSON. Building authenticatorData increments the stored login counter even
	 * if the later request fails.
	 */
	public ErrorFido makeAssertion(String assertionFlowId){

		ErrorFido assertion = new ErrorFido();

		if(authService.responseAssertionOptions != null){
			
			SendMakeAssertion makeAssertion = new SendMakeAssertion();					
			String reg_id = GCMRegister.getRegistrationId(context, this.username);

			if (reg_id.equals("")){

				assertion.setStatus(false);
				assertion.setMessage("No se ha encontrado un registrationID para el usuario");
				Log.i("DLL info","saliendo de la llamada al makeAssertion: "+assertion.getMessage());

			}

			else{					

				makeAssertion.assertionOptionsResponse = new ExtensionAssertion();
				// Sends back the whole stored options response from the server, replacing the
				// empty object created on the previous line.
				makeAssertion.assertionOptionsResponse = authService.responseAssertionOptions;

				makeAssertion.authenticatorAssertionRawResponse = new SendMakeAssertion.AuthenticatorAssertionRawResponse();
				// The id is base64url-encoded from the string's bytes, as at registration.
				makeAssertion.authenticatorAssertionRawResponse.id = KeyUtils.b64u(reg_id.getBytes());
				makeAssertion.authenticatorAssertionRawResponse.rawId = KeyUtils.b64u(reg_id.getBytes());
				makeAssertion.authenticatorAssertionRawResponse.response = new SendMakeAssertion.Response();

				//Generar la estructura ClientDataJSON de ClientDataJsonMakeAssertion
				ClientDataJsonMakeAssertion clientdata =  new ClientDataJsonMakeAssertion(authService.responseAssertionOptions.challenge, authService.responseAssertionOptions.rpId);
				// Hashed before signing, as in registration. clientDataJson itself goes out
				// unhashed through toByteString.
				byte [] hashClientData = KeyUtils.getHash(clientdata.toByte());			

				//Generar el authenticatorData
				byte [] authenticatorData = generateAuthenticatorData(reg_id, authService.responseAssertionOptions.rpId);

				makeAssertion.authenticatorAssertionRawResponse.response.clientDataJson = clientdata.toByteString();
				makeAssertion.authenticatorAssertionRawResponse.response.authenticatorData = KeyUtils.b64u(authenticatorData);			   
				byte [] dataToSign = generateSignByte(hashClientData, authenticatorData);
				makeAssertion.authenticatorAssertionRawResponse.response.signature = KeyUtils.b64u(dataToSign);
				makeAssertion.authenticatorAssertionRawResponse.response.userHandle = null;
				makeAssertion.authenticatorAssertionRawResponse.type = 0;
				makeAssertion.authenticatorAssertionRawResponse.extensions = new SendMakeAssertion.Extensions();
				makeAssertion.authenticatorAssertionRawResponse.extensions.appID = false;
				makeAssertion.authenticatorAssertionRawResponse.extensions.authenticatorSelection = false;
				makeAssertion.authenticatorAssertionRawResponse.extensions.extensionsB = null;
				makeAssertion.authenticatorAssertionRawResponse.extensions.userVerificationIndex = null;
				makeAssertion.authenticatorAssertionRawResponse.extensions.location = null;
				makeAssertion.authenticatorAssertionRawResponse.extensions.userVerificationMethod = null;
				makeAssertion.authenticatorAssertionRawResponse.extensions.biometricAuthenticatorPerformanceBounds = true;

				try{

					authService.makeAssertion(makeAssertion, assertionFlowId).waitForCompletion();
					Thread.sleep(100);
					assertion.setMessage(authService.StatusResponseString);

					if(authService.StatusResponseString.equals(StatusResponse.SUCCESS.toString())){

						Log.i("DLL info","exito al llamar a makeAssertion: "+authService.StatusResponseString);
						assertion.setStatus(true);

					}
					else{

						assertion.setStatus(false);
						Log.i("DLL info","error al llamar a makeAssertion: "+authService.StatusResponseString);

					}

				}catch(Exception e){

					assertion.setStatus(false);
					assertion.setMessage(e.getMessage());
					Log.i("DLL info","error al llamar a makeAssertion: "+e.getMessage());

				}

			}


		}else{

			assertion.setStatus(false);
			assertion.setMessage("Respuesta del metodo assertionOptions no encontrada");
			Log.i("DLL info","saliendo de la llamada al makeAssertion: "+assertion.getMessage());
		}

		return assertion;
	}

	/**
	 * Returns the base64url form of a canonical CBOR map with three entries: fmt, an attestation
	 * statement holding alg and sig, and authData. The signature covers authData followed by the
	 * client data hash. The ctap2canonical encode option makes the map key order deterministic.
	 * Any exception gives null, which register passes on unchanged as the attestationObject.
	 */
	private String generateAttestationObject(String rawId, String rpId, ClientDataJson clientDataJson){		    	   
		String attestationObj = null;
		try {
			byte [] authData = generateAuthData(KeyUtils.getHash(rpId), AAGUID.getBytes(),rawId.getBytes());			

			Log.d("Register", "AuthData B64: " + KeyUtils.b64u(authData) + " ##");			    	   
			byte [] clientDataHash = KeyUtils.getHash(clientDataJson.toByte());
			Log.d("Register", "ClientData B64: " + KeyUtils.b64u(clientDataHash) + " ##");

			CBORObject descriptor = CBORObject.NewMap()
		    		.Add("fmt", CBOR_FMT)
		    		.Add("attStmt", CBORObject.NewMap()
		    				.Add("alg", CBORObject.FromObject(COSE_ALGORITHM_RSA_SHA256))
		    				.Add("sig", CBORObject.FromObject(generateSignByte(clientDataHash, authData))))
		    		.Add("authData", CBORObject.FromObject(authData));
			
			byte[] encodeToBytes = descriptor.EncodeToBytes(new CBOREncodeOptions("ctap2canonical=true"));		

			attestationObj = KeyUtils.b64u(encodeToBytes);			
			Log.d("Register", "Devolver " + attestationObj);

		}

		catch(Exception e){
			Log.i("DLL info",e.getMessage());
			attestationObj = null;
		}

		return attestationObj;		    	  	    	 	    	  

	}

	/**
	 * Builds the 37-byte authenticator data for an assertion. Bytes 0 to 31 hold the relying party
	 * id hash, byte 32 holds 0x05, and bytes 33 to 36 hold the login counter big-endian. A counter
	 * of 6, for example, is written as 00 00 00 06. If anything throws, the result is 132 zero
	 * bytes.
	 */
	private byte [] generateAuthenticatorData(String rawId, String rpId){

		byte [] data = null;

		byte [] rpIdHash = KeyUtils.getHash(rpId);
		byte [] aaguid = AAGUID.getBytes();
		byte [] credentialLenght = rawId.getBytes();

		try {

			RSAPublicKey publicKey = (RSAPublicKey) keyStoreProvider.getPublicKey(username);
			data = new byte[32+1+4];
			System.arraycopy(rpIdHash, 0, data, 0, 32);			
			data[32] = 0x05;
			// Also writes the incremented counter back to preferences, so every call advances the
			// stored count.
			int count = getNumberOfLogin(rawId);

			byte [] countData = toBytes(count);

			System.arraycopy(countData, 0, data, 33, 4);

		} catch (Exception e) {
			e.printStackTrace();
			data = new byte[132];

		}

		return data;

	}

	/**
	 * Reads the counter stored under rawId + "login" and stores and returns the next value. A
	 * missing or zero entry becomes 1, and a stored 5 becomes 6. apply() writes asynchronously, so
	 * the returned value is the one to use.
	 */
	private int getNumberOfLogin(String rawId){
		SharedPreferences prefs = context.getSharedPreferences(UtilitiesGui.APP_ID, Context.MODE_PRIVATE);
		int numberOfLogin = prefs.getInt(rawId +"login", 0);

		if(numberOfLogin != 0){
			numberOfLogin++;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(rawId+"login", numberOfLogin);
			editor.apply();
			return numberOfLogin;
		}else{
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(rawId+"login", 1);
			editor.apply();
			return 1;
		}

	}

	/**
	 * Lays out the registration authData as follows: 32-byte relying party id hash at 0, FLAGS at
	 * 32, a zero counter at 33 to 36, the 16-byte AAGUID at 37 to 52, the credential id length at
	 * 53 to 54, the id bytes from 55, and then the COSE public key. For a 43-byte id and a P-byte
	 * key, the array is 55 + 43 + P bytes long.
	 */
	private byte [] generateAuthData(byte [] rpIdHash, byte [] aaguid, byte [] credentialLenght){

		byte [] data = null;

		try {

			// Fetches the public key by username from the key store provider, so generateKeyPair
			// and storeUserData must already have run for this user.
			RSAPublicKey publicKey = (RSAPublicKey) keyStoreProvider.getPublicKey(username);
			byte [] publickey = generateCOSEPublicKey(publicKey.getModulus(), publicKey.getPublicExponent());    	    		

			data = new byte[32+1+4+16+2+credentialLenght.length+publickey.length];
			System.arraycopy(rpIdHash, 0, data, 0, 32);			
			data[32] = FLAGS;			//Flags
			byte [] countData = toBytes(0);				//Sign count = 0
			System.arraycopy(countData, 0, data, 33, 4);
			System.arraycopy(aaguid, 0, data, 37, 16);	//AAGUID
			// toBytes is big-endian and only its last two bytes are written. A length of 43 gives
			// 00 2B at offsets 53 and 54, so the field holds lengths 0 to 65535.
			byte[] lenght = toBytes(credentialLenght.length);
			data[53]=lenght[2];							//len high x
			data[54]=lenght[3];							//len low x
			System.arraycopy(credentialLenght, 0, data, 55, credentialLenght.length);			    		
			System.arraycopy(publickey, 0, data, 55+credentialLenght.length, publickey.length);

		} catch (Exception e) {
			e.printStackTrace();
			data = new byte[132];

		}

		return data;

	}

	/**
	 * Builds authenticatorData followed by challengeHash, which is the reverse of the parameter
	 * order, and signs it with the user's private key through KeyUtils.sign. Both registration and
	 * assertion use this method. Any failure returns null.
	 */
	private byte [] generateSignByte(byte [] challengeHash, byte [] authenticatorData){

		byte[] signByte = null;

		try {

			byte[] dataToSign = new byte[challengeHash.length+authenticatorData.length]; 

			System.arraycopy(authenticatorData, 0, dataToSign, 0, authenticatorData.length);
			System.arraycopy(challengeHash, 0, dataToSign, authenticatorData.length, challengeHash.length);

			signByte = KeyUtils.sign(keyStoreProvider.getPrivateKey(username), dataToSign);

			Log.d("Register", "authData B64: " + KeyUtils.b64u(authenticatorData) + " ##");		
			Log.d("Register", "DataToSign B64: " + KeyUtils.b64u(dataToSign) + " ##");   
			Log.d("Register", "Firma Sign B64: " + KeyUtils.b64u(signByte) + " ##");
			Log.d("Register", "ClientDataHash: " + KeyUtils.b64u(challengeHash) + " ##");

		} catch (Exception e) {
			e.printStackTrace();
			signByte = null;

		}

		return signByte;
	}

	/**
	 * Asks the server for the user's credentials, passing the stored registration id. Success is
	 * judged by AuthService holding a non-null credential list, not by the status string. Any
	 * exception, including an interrupted sleep, gives status false and a message prefixed
	 * "Conexion interumpida: ".
	 */
	public CredentialsDevices ListDevices(){	

		Log.i("DLL info","llamando a listar dispositivos");

		try {

			this.authService.credentialsByUser(this.username, GCMRegister.getRegistrationId(context, this.username)).waitForCompletion();
			Thread.sleep(500);

			if(authService.responseCredentialsByUser!= null){

				Log.i("DLL info","llamada realizada a ListDevices con exito");

				CredentialsDevices credentialsDevices = new CredentialsDevices();
				credentialsDevices.setCredentials(this.authService.responseCredentialsByUser);
				credentialsDevices.setStatus(true);
				credentialsDevices.setMessage(authService.StatusResponseString);

				if(this.authService.responseCredentialsByUser != null)
					Log.i("DLL info","Numero de resultados: "+authService.responseCredentialsByUser.size());				

				return credentialsDevices;

			}
			else {

				Log.i("DLL info","error al llamar a ListDevices");
				CredentialsDevices credentialsDevices = new CredentialsDevices();
				credentialsDevices.setCredentials(null);
				credentialsDevices.setStatus(false);
				credentialsDevices.setMessage(authService.StatusResponseString);
				return credentialsDevices;
			}

		} 

		catch (Exception e) {

			Log.i("DLL info","error al llamar a ListDevices interupted excepcion");
			CredentialsDevices credentialsDevices = new CredentialsDevices();
			credentialsDevices.setCredentials(null);
			credentialsDevices.setStatus(false);
			credentialsDevices.setMessage("Conexion interumpida: "+e.getMessage());
			return credentialsDevices;

		}


	}

	/**
	 * Asks the server to delete the credential at pos for this user. It needs the same non-empty
	 * receiverId and scaFlowId as register. On success it returns the list the server sends back,
	 * taken from the same AuthService field that ListDevices reads.
	 */
	public CredentialsDevices DeleteDevice(int pos){

		Log.i("DLL info","llamando a eliminar dispositivos");
		CredentialsDevices credentialsDevices = new CredentialsDevices();
		
		if(this.receiverId!=null && this.receiverId.length()>=1){
						
			if(this.scaFlowId!= null && this.scaFlowId.length()>=1){

				try {

					authService.deleteCredentials(pos, this.username, this.scaFlowId, this.receiverId).waitForCompletion();
					Thread.sleep(500);

					if(authService.responseCredentialsByUser!= null){

						Log.i("DLL info","llamada realizada a eliminar con exito");				

						credentialsDevices.setCredentials(authService.responseCredentialsByUser);				
						credentialsDevices.setStatus(true);						
						credentialsDevices.setMessage(authService.StatusResponseString);
												
						return credentialsDevices;

					}
					else {

						Log.i("DLL info","error al eliminar");
						CredentialsDevices credentialsDevices1 = new CredentialsDevices();
						credentialsDevices1.setCredentials(null);
						credentialsDevices1.setStatus(false);
						credentialsDevices1.setMessage(authService.StatusResponseString);
						return credentialsDevices1;
					}

				} 

				catch (Exception e) {

					Log.i("DLL info","error al llamar a eliminar interupted excepcion");
					CredentialsDevices credentialsDevices1 = new CredentialsDevices();
					credentialsDevices1.setCredentials(null);
					credentialsDevices1.setStatus(false);
					// This prefix has no separator before the exception text, unlike the message
					// in ListDevices.
					credentialsDevices1.setMessage("Conexion interumpida"+e.getMessage());
					return credentialsDevices1;

				}



			}else{
				
				Log.i("DLL info","error al eliminar scaFlowId nulo o vacio");
				CredentialsDevices credentialsDevices1 = new CredentialsDevices();
				credentialsDevices1.setCredentials(null);
				credentialsDevices1.setStatus(false);
				credentialsDevices1.setMessage("scaFlowId nulo o vacio");
				return credentialsDevices1;
				
			}

		}
		else{
			
			Log.i("DLL info","error al eliminar receiverId nulo o vacio");
			CredentialsDevices credentialsDevices1 = new CredentialsDevices();
			credentialsDevices1.setCredentials(null);
			credentialsDevices1.setStatus(false);
			credentialsDevices1.setMessage("receiverId nulo o vacio");
			return credentialsDevices1;
			
		}			

	}  

	/**
	 * Generates keys only while keyPair is null, then persists them through storeUserData. If
	 * generation or storing throws, keyPair is reset to null, which makes register stop with
	 * "error al generar las claves".
	 */
	private void generateKeyPair(){
		CryptoKeyStore keyStore = AuthProvider.getCryptoKeyStore(getMyBaseContext(), masterKey);				

		if(keyPair == null){ 	

			try{
				
				keyPair = keyStore.getKeyStoreProvider().generateKeyPair(username);				
				storeUserData();

				Log.i("DLL info","claves generadas con exito");

			}
			catch(Exception e){

				keyPair = null;
				Log.i("DLL info","error al generar las claves");
			}

		}

	}	

	/**
	 * Reports enrolment in three local and remote steps: a private key must exist for the user, a
	 * registration id must be stored, and ListDevices must return a list. The device counts as
	 * enrolled when any listed credential is marked associated. Status is true only when that list
	 * came back, and any exception gives status false and not enrolled.
	 */
	public ResponseDeviceIsEnrrolled deviceIsEnrrolled(){

		ResponseDeviceIsEnrrolled result = new ResponseDeviceIsEnrrolled();

		try{

			if(keyStoreProvider.getPrivateKey(this.username) != null){                                                        		

				String registrationId = GCMRegister.getGCMPreferences(context).getString(PROPERTY_REG_ID+this.username, null);

				if(registrationId != null){

					CredentialsDevices credentialsDeviceResponse =  this.ListDevices();

					if(credentialsDeviceResponse.getCredentials() != null){

						result.setMessage(authService.StatusResponseString);
						result.setStatus(true);

						for (ResponseCredentialsByUser item : credentialsDeviceResponse.getCredentials()){
							if(item.isAsociated()){
								Log.i("DLL info","YA REGISTRADO");
								result.setEnrrolled(true);
								return result;
							}
						}

						Log.i("DLL info","NO REGISTRADO");
						result.setEnrrolled(false);
						return result;
					}
					else{

						Log.i("DLL info","El servidor no ha retornado resultados");
						result.setEnrrolled(false);
						return result;        		    		
					}

				}
				else{

					Log.i("DLL info","No se encontro un registrationId almacenado");
					result.setMessage("No se encontro un registrationId almacenado");
					result.setStatus(false);
					result.setEnrrolled(false);
					return result;
				}

			}
			else{

				Log.i("DLL info","No se encontraron claves guardadas en el almacen");
				result.setMessage(authService.StatusResponseString);
				result.setStatus(false);
				result.setEnrrolled(false);
				return result;    
			}        	

		}
		catch(Exception e){

			Log.i("DLL info",e.getMessage());
			result.setMessage(e.getMessage());
			result.setStatus(false);
			result.setEnrrolled(false);
			return result;  
		}


	}   

	/**
	 * Saves the new key pair as a SiteKey for the username, with the current CurrentUser URL as
	 * host name. It expects keyPair to be set, which generateKeyPair guarantees by calling this
	 * only after a successful generation.
	 */
	private void storeUserData() throws GeneralSecurityException 
	{
		CryptoKeyStore keyStore = AuthProvider.getCryptoKeyStore(getMyBaseContext(), masterKey);
		// Store master key, if needed and not yet stored
		if (AuthProvider.isMasterKeyNeeded() && !keyStore.isMasterKeyStored())
		{
			keyStore.saveMasterKey(masterKey);
			Log.d("FIDOKeyStore", "storeUserData, masterKey saved");
		}
		//Claves pública y privada en KeyStore
		SiteKey key = new SiteKey();
		key.setUserId(this.username);
		key.setPublicKey(keyPair.getPublic());
		key.setPrivateKey(keyPair.getPrivate());
		key.setHostName(CurrentUser.getCurrentUrl());
		keyStore.saveSite(key);
		Log.d("FIDOKeyStore", "storeUSerData, saved website is: " + CurrentUser.getCurrentUrl());
	}

	/**
	 * Encodes the RSA public key as a CBOR map: label 1 holds 3, label 3 holds the algorithm, and
	 * labels -1 and -2 hold the modulus and exponent. BigInteger.toByteArray is two's complement,
	 * so a modulus with its top bit set gains a leading zero byte, and an exponent of 65537
	 * encodes as 01 00 01.
	 */
	private byte[] generateCOSEPublicKey(BigInteger Modulus, BigInteger Exponent) {
		return CBORObject.NewMap()
				.Add(CBORObject.FromObject(1), CBORObject.FromObject(3))					//Public Key type
				.Add(CBORObject.FromObject(3), CBORObject.FromObject(COSE_ALGORITHM_RSA_SHA256))	//Alogrithm type
				.Add(CBORObject.FromObject(-1), CBORObject.FromObject(Modulus.toByteArray()))	//Modulus
				.Add(CBORObject.FromObject(-2), CBORObject.FromObject(Exponent.toByteArray()))	// Exponent
				.EncodeToBytes();
	}

	/**
	 * Returns true when the screen size bucket is large or bigger. register uses it to pick the
	 * reported device type.
	 */
	public boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Encodes the string as UTF-8, hashes it with SHA-256 and base64url-encodes the 32-byte
	 * digest. It returns null if the digest fails.
	 */
	private String toSHA256b64(String data){
		String result;
		try {
			result = KeyUtils.b64u(MessageDigest.getInstance("SHA-256").digest(data.getBytes(Charset.forName("utf-8"))));
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	/**
	 * Returns the context given to the constructor, which generateKeyPair and storeUserData use to
	 * open the CryptoKeyStore.
	 */
	private Context getMyBaseContext(){
		return context;
	}

	/*Convert 32-bit Integer (4 bytes (signed)) to array of type byte[] (4 bytes)*/
	private static byte[] toBytes(int i)
	{
		// Big-endian: 300 becomes 00 00 01 2C. Negative values keep their two's-complement bits,
		// so -1 becomes FF FF FF FF.
		byte[] result = new byte[4];

		result[0] = (byte) (i >> 24);
		result[1] = (byte) (i >> 16);
		result[2] = (byte) (i >> 8);
		result[3] = (byte) (i);

		return result;
	}

}
