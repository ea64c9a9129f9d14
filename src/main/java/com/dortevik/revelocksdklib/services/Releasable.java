/*
 * Contract for objects that free their resources when release is called.
 */
package com.dortevik.revelocksdklib.services;

public interface Releasable {
    void release();
}
