/*
 * Models assertion options as a tree of public fields: the single assertionOptions member holds
 * status, error text, relying party, challenge, timeout, allowed credentials and an Extensions
 * block, whose fields lead to the remaining nested types. Every nested class is non-static, so
 * code creating one directly needs an outer instance, as in outer.new AllowCredential().
 */
package es.nortara.fidotoandroidlibrary.backend.api.bean;

import java.util.List;

public class ResponseAssertionOptions {

    public AssertionOptions assertionOptions;

    public class AssertionOptions {
        public String status;
        public String errorMessage;
        public String rpId;
        public String userVerification;
        public int timeout;
        public List<AllowCredential> allowCredentials;
        public String challenge;
        public Extensions extensions;
    }

    public class Extensions {
        public Example example;
        public String appID;
        public BiometricAuthenticatorPerformanceBounds biometricAuthenticatorPerformanceBounds;
        public boolean location;
        public String simpleTransactionAuthorization;
        public GenericTransactionAuthorization genericTransactionAuthorization;
        public boolean extensionsB;
        public boolean userVerificationIndex;
        public boolean userVerificationMethod;
        public List<String> authenticatorSelection;
    }
    public class AllowCredential {
        public String type;
        public String id;
        /**
         * Each transport is held as an Integer, not a string.
         */
        public List<Integer> transports;
    }

    public class GenericTransactionAuthorization {
        public String contentType;
        public String content;
    }

    public class Example {
    }
    public class BiometricAuthenticatorPerformanceBounds {
        public int frr;
        public int far;
    }
}
