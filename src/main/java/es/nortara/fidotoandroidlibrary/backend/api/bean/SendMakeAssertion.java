/*
 * Groups what is sent for an assertion: the authenticator's raw response, with id, raw id,
 * response parts and extension flags, and the options it answered, typed as ExtensionAssertion.
 * The static nested classes can be created on their own; the non-static ones such as
 * GenericTransactionAuthorization, Example, Location and AssertionOptionsResponse need an
 * enclosing SendMakeAssertion instance.
 */
package es.nortara.fidotoandroidlibrary.backend.api.bean;

import java.util.List;

public class SendMakeAssertion {

    public AuthenticatorAssertionRawResponse authenticatorAssertionRawResponse;
    public ExtensionAssertion assertionOptionsResponse;

    public static class AuthenticatorAssertionRawResponse {
        public String id;
        public String rawId;
        public Response response;
        public int type;
        public Extensions extensions;
    }

    public static class Response {
        /**
         * All four parts are strings, so byte data has to be turned into text before it is set.
         */
        public String authenticatorData;
        public String clientDataJson;
        public String signature;
        public String userHandle;
    }

    public static class Extensions {
        public boolean appID;
        public boolean biometricAuthenticatorPerformanceBounds;
        public boolean authenticatorSelection;
        public String simpleTransactionAuthorization;
        public GenericTransactionAuthorization genericTransactionAuthorization;
        public Example example;
        /**
         * These four are Boolean, so they can be null, while the boolean fields above default to
         * false when never set.
         */
        public Boolean extensionsB;
        public Boolean userVerificationIndex;
        public Boolean userVerificationMethod;
        public Boolean location;
    }

    public class GenericTransactionAuthorization {
        public String contentType;
        public String content;
    }

    public class Example {

    }

    public static class AllowCredential {

        /**
         * The transports list is stored as passed, with no copy, so later changes the caller makes
         * to it show through this object.
         */
        public AllowCredential(String type, String id, List<Integer> transports) {
            this.type = type;
            this.id = id;
            this.transports = transports;
        }

        public String type;
        public String id;
        public List<Integer> transports;

    }

    public class AssertionOptionsResponse {
        public String status;
        public String errorMessage;
        public String rpId;
        public String userVerification;
        public int timeout;
        public List<AllowCredential> allowCredentials;
        public String challenge;
        public Extensions extensions;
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

    public class BiometricAuthenticatorPerformanceBounds {
        public int far;
        public int frr;
    }


}
