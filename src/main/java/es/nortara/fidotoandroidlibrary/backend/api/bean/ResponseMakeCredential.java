/*
 * Holds a credential creation response whose top level carries status flags, numbers and two
 * Object fields next to a Result, which in turn nests a User and a CredentialMakeResult.
 */
package es.nortara.fidotoandroidlibrary.backend.api.bean;

public class ResponseMakeCredential {

    public int status;
    public Object asyncState;
    public boolean isFaulted;
    public boolean isCanceled;
    public int creationOptions;
    public int id;
    public Result result;
    public boolean isCompleted;
    public boolean isCompletedSuccessfully;
    public Object exception;

    public class Result {
        public String credentialId;
        public int counter;
        public Object errorMessage;
        public String publicKey;
        public Object status;
        public CredentialMakeResult credentialMakeResult;
        public String aaguid;
        public String credType;
        public User user;
    }

    public class User {
        public String id;
        public String name;
        public String displayName;
    }

    public class CredentialMakeResult {
        public java.lang.String status;
        public java.lang.String errorMessage;
        /**
         * CredentialMakeResult points back to a Result, so the two types can nest inside each
         * other to any depth; the chain ends where a field is null.
         */
        public Result result;
    }







}
