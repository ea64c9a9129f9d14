/*
 * Groups what is sent to register a credential: the creation options used, the authenticator's
 * attestation response and a description of the device. PubKeyCredParam, DeviceInformation,
 * Extensions, AuthenticatorAttestationRawResponse, Response and ExcludeCredential are static and
 * can be built alone; CredentialCreateOptions, Rp, User, Location, AuthenticatorSelection,
 * Example, BiometricAuthenticatorPerformanceBounds and GenericTransactionAuthorization are inner
 * classes needing an enclosing SendMakeCredential. ResponseMakeCredentialOptions reuses
 * CredentialCreateOptions as its field type.
 */
package es.nortara.fidotoandroidlibrary.backend.api.bean;

import java.util.List;

public class SendMakeCredential {

    public CredentialCreateOptions credentialCreateOptions;
    public AuthenticatorAttestationRawResponse authenticatorAttestationRawResponse;
    public DeviceInformation deviceInformation;

    public static class PubKeyCredParam {
        public String type;
        public int alg;

        /**
         * Stores both values without checks; alg accepts any int, negative values included.
         */
        public PubKeyCredParam(String type, int alg) {
            this.type = type;
            this.alg = alg;
        }
    }

    public static class DeviceInformation {
        public String name;
        public String model;
        public String operativeSystem;
        public String receiverId;
        /**
         * A plain int, so it reads as 0 when never set.
         */
        public int deviceType;
    }

    public class Rp {
        public String name;
        public String id;
        public String icon;

    }

    public class User {
        public String id;
        public String name;
        public String displayName;
    }

    public class Location {
        public int latitude;
        public int longitude;
        public int altitude;
        public int speed;
        public int horizontalAccuracy;
        public int verticalAccuracy;
        public int course;
    }


    public class AuthenticatorSelection {
        public int authenticatorAttachment;
        public String userVerification;
        public boolean requireResidentKey;
    }

    public class Example {
    }

    public class BiometricAuthenticatorPerformanceBounds {
        public int far;
        public int frr;
    }

    public static class Extensions {
        public boolean appID;
        public boolean biometricAuthenticatorPerformanceBounds;
        public boolean authenticatorSelection;
        public boolean extensionsB;
        public boolean userVerificationIndex;
        public boolean userVerificationMethod;
        public java.lang.String simpleTransactionAuthorization;
        public GenericTransactionAuthorization genericTransactionAuthorization;

        /**
         * Extensions is static, but example and genericTransactionAuthorization hold inner types,
         * so filling them needs a SendMakeCredential instance, for example outer.new Example().
         */
        public Example example;

        public boolean location;

    }

    public static class AuthenticatorAttestationRawResponse {
        public String id;
        public String rawId;
        public int type;
        public Response response;
        public Extensions extensions;
    }

    public static class Response {
        public String clientDataJson;
        public String attestationObject;
    }

    /**
     * As an inner class it is created as outer.new CredentialCreateOptions(), and the new object
     * keeps a reference to outer.
     */
    public class CredentialCreateOptions {
        public java.lang.String status;
        public java.lang.String errorMessage;
        public List<PubKeyCredParam> pubKeyCredParams;
        public Rp rp;
        public User user;
        public java.lang.String challenge;
        public int timeout;
        public java.lang.String attestation;
        public AuthenticatorSelection authenticatorSelection;
        public List<ExcludeCredential> excludeCredentials;

        public Extensions extensions;

    }

    public class GenericTransactionAuthorization {
        public String contentType;
        public String content;
    }

    public static class ExcludeCredential {
        public String type;
        public String id;
        public List<Integer> transports;

        /**
         * The transports list is stored as passed, with no copy, so the caller and this object
         * share it.
         */
        public ExcludeCredential(String type, String id, List<Integer> transports) {
            this.type = type;
            this.id = id;
            this.transports = transports;
        }
    }


}
