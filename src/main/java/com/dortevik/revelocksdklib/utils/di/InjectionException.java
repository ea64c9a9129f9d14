package com.dortevik.revelocksdklib.utils.di;

/** Thrown when the Injector cannot build a class. */
public class InjectionException extends RuntimeException {
    public InjectionException(String message) {
        super(message);
    }

    public InjectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
