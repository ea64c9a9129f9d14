package com.dortevik.revelocksdklib.utils.syswrap;

/** One display's id, rotation and name. */
public interface DisplayInfo {
    int getDisplayId();

    int getRotation();

    String getName();
}
