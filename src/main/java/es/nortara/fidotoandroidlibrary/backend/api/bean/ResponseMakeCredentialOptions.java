/*
 * Wraps credential creation options in one member typed as
 * SendMakeCredential.CredentialCreateOptions, so its fields and nesting follow that class. The
 * classes declared here are separate non-static inner types for excluded credentials, relying
 * party, user, selection, extensions and key parameters, and each needs a
 * ResponseMakeCredentialOptions instance to be created.
 */
package es.nortara.fidotoandroidlibrary.backend.api.bean;

import java.util.List;

public class ResponseMakeCredentialOptions {

    public SendMakeCredential.CredentialCreateOptions credentialCreateOptions;

    public class ExcludeCredential {
        /**
         * type is an int here, while SendMakeCredential.ExcludeCredential keeps it as a String, so
         * values cannot be copied between them without conversion.
         */
        public int type;
        public String id;
        public List<Integer> transports;
    }

    public class Rp {
        public String name;
        public String id;
        public String icon;
    }

    public class AuthenticatorSelection {
        public int authenticatorAttachment;
        public String userVerification;
        public boolean requireResidentKey;
    }

    public class Example {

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

    public class GenericTransactionAuthorization {
        public String contentType;
        public String content;
    }

    public class User {
        public String id;
        public String name;
        public String displayName;
    }

    public class PubKeyCredParam {
        public int alg;
        public String type;
    }

    public class BiometricAuthenticatorPerformanceBounds {
        public int far;
        public int frr;
    }







}
