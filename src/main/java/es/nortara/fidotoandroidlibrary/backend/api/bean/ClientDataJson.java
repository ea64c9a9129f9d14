/*
 * Builds the client data record for credential creation: Gson writes the type, challenge and
 * origin fields as a JSON object, toByte encodes that text as UTF-8, and toByteString passes those
 * bytes through KeyUtils.b64u.
 */
package es.nortara.fidotoandroidlibrary.backend.api.bean;

import com.google.gson.Gson;

import es.nortara.fidotoandroidlibrary.keystore.util.KeyUtils;

public class ClientDataJson {
    String type = "webauthn.create";
    String challenge;
    String origin;

    public ClientDataJson(String challenge, String origin) {
        this.challenge = challenge;
        this.origin = origin;
    }

    public byte[] toByte() {
        try {
            String data = new Gson().toJson(this);
            // getBytes with a charset name throws a checked exception, so any failure here yields
            // an empty array instead of propagating.
            return data.getBytes("utf-8");
        }
        catch(Exception e ) {
            return new byte[0];
        }
    }

    public String toByteString() {
        try {
            return new String(KeyUtils.b64u(this.toByte()));
        } catch (Exception e) {
            return "";
        }
    }
}
