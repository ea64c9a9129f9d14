/*
 * Builds the client data record for an assertion with type "webauthn.get": Gson turns the three
 * fields into JSON, toByte encodes it as UTF-8 and toByteString runs the bytes through
 * KeyUtils.b64u.
 */
package es.nortara.fidotoandroidlibrary.backend.api.bean;

import com.google.gson.Gson;

import es.nortara.fidotoandroidlibrary.keystore.util.KeyUtils;

public class ClientDataJsonMakeAssertion {
    String type = "webauthn.get";
    String challenge;
    String origin;

    public ClientDataJsonMakeAssertion(String challenge, String origin) {
        this.challenge = challenge;
        this.origin = origin;
    }

    public byte[] toByte() {
        try {
            String data = new Gson().toJson(this);
            return data.getBytes("utf-8");
        }
        catch(Exception e ) {
            return new byte[0];
        }
    }

    public String toByteString() {
        try {
            // If toByte failed, its empty array is still passed to KeyUtils.b64u; only an
            // exception here gives the empty string.
            return KeyUtils.b64u(this.toByte());
        } catch (Exception e) {
            return "";
        }
    }
}
