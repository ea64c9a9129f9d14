/*
 * Holds the options for an assertion as public fields: relying party id, verification setting,
 * timeout, challenge, allowed credentials and extension flags. The nested parts are inner classes.
 */
package es.nortara.fidotoandroidlibrary.backend.api.bean;

import java.util.List;

public class ExtensionAssertion {

    public String status;
    public String errorMessage;
    public String rpId;
    public String userVerification;
    public int timeout;
    public List<AllowCredential> allowCredentials;
    public String challenge;
    public Extensions extensions;
    
    /**
     * Non-static, so an instance needs an enclosing ExtensionAssertion, as in outer.new
     * AllowCredential().
     */
    public class AllowCredential {
        public String type;
        public String id;
    }

    public class Extensions {
        public String txAuthSimple;
        public TxAuthGenericArg txAuthGenericArg;
        public boolean uvm;
        public boolean uvi;
        public boolean loc;
    }

     public class TxAuthGenericArg {
         public String contentType;
         public String content;
    }



}
