package com.dortevik.revelocksdklib.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class that runs as one of the SDK's services. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Service {
}
