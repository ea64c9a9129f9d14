/*
 * Calls account endpoints on a backend over REST. Each public method fills a path template with
 * its arguments, sends a JSON body through the one shared RestClient, and parses the JSON reply
 * into a bean. The client is built once in a constructor, so every call uses the same URL,
 * credentials and token type.
 */
package es.nortara.fidotoandroidlibrary.backend.api.impl;

import es.nortara.fidotoandroidlibrary.api.bean.FidoAndroidException;
import es.nortara.fidotoandroidlibrary.api.impl.RestClient;
import es.nortara.fidotoandroidlibrary.backend.api.bean.DeviceKey;
import es.nortara.fidotoandroidlibrary.backend.api.bean.KeyRequest;
import es.nortara.fidotoandroidlibrary.backend.api.bean.TokenInfo;

public class AccountService {

    private RestClient restClient = null;

    private static final String SERVICE_REGISTER_DEVICE = "/account/%s/key/%s";
    private static final String SERVICE_REGISTER_DEVICE_NOSMS = "/account/%s/key/register";
    private static final String SERVICE_IDBYSIGNATURE = "/account/%s/identityBySignature";
    private static final String SERVICE_VERIFY_TOKEN = "/verity/%s";

    //FIXME: ¿debe ser un parámetro?
    private static RestClient.TokenType REGISTER_TOKEN_TYPE = RestClient.TokenType.JWT;
    /**
     * Without a token type argument, the client uses the static JWT default.
     */
    public AccountService(String url, String user, String skey){
        restClient= new RestClient(url,user,skey,REGISTER_TOKEN_TYPE);

    }

    public AccountService(String url, String user, String skey,RestClient.TokenType tokenType){
        restClient= new RestClient(url,user,skey,tokenType);

    }

    public TokenInfo verfiyToken(String token) throws FidoAndroidException {

        // The token becomes part of the path itself, and an empty string is posted as the body.
        String serviceTemplate = String.format(SERVICE_VERIFY_TOKEN,token);

        //Invocamos al servicio REST
        String json = restClient.postJson(serviceTemplate,"");

        //convertimos a objeto
        return TokenInfo.fromJSON(json);
    }

    public DeviceKey registerDevice(String iid,String mobileId,KeyRequest keyRequest) throws FidoAndroidException {

        // A null or empty mobileId falls back to the literal segment "register", so iid "abc" with
        // mobileId "" posts to /account/abc/key/register, the same path as the two-argument
        // overload.
        String serviceTemplate = String.format(SERVICE_REGISTER_DEVICE,iid,(mobileId==null || mobileId.length()==0)?"register":mobileId);

        //Invocamos al servicio REST
        String json = restClient.postJson(serviceTemplate,keyRequest.toJSON().toString());

        //convertimos a objeto
        return DeviceKey.fromJSON(json);
    }

    /**
     * Sends the same request as the three-argument form when no mobileId is given.
     */
    public DeviceKey registerDevice(String iid,KeyRequest keyRequest) throws FidoAndroidException {

        String serviceTemplate = String.format(SERVICE_REGISTER_DEVICE_NOSMS,iid);

        //Invocamos al servicio REST
        String json = restClient.postJson(serviceTemplate,keyRequest.toJSON().toString());

        //convertimos a objeto
        return DeviceKey.fromJSON(json);
    }

}
