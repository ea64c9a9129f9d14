package com.dortevik.revelocksdklib.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class whose members are kept as they are. */
@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
