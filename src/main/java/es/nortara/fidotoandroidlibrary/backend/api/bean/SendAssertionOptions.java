/*
 * Two string fields, a user name and a verification setting, with no behaviour.
 */
package es.nortara.fidotoandroidlibrary.backend.api.bean;

public class SendAssertionOptions {

    public String userName;
    public String userVerification;
}
