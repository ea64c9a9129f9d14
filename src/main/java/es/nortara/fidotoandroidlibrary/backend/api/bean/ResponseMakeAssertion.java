/*
 * Holds the result of an assertion check in one nested member with status, error message, counter
 * and credential id.
 */
package es.nortara.fidotoandroidlibrary.backend.api.bean;

public class ResponseMakeAssertion {

    public AssertionVerificationResult assertionVerificationResult;



    public class AssertionVerificationResult {
        public java.lang.String status;
        public java.lang.String errorMessage;
        public int counter;
        public java.lang.String credentialId;
    }


}
