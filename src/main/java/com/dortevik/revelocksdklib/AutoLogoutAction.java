package com.dortevik.revelocksdklib;

/** The host app's own logout, run when the auto-logout countermeasure fires; true when it logged out. */
public interface AutoLogoutAction {
    boolean logout();
}
