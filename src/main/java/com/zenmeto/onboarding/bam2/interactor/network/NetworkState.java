/*
 * Two-valued connection state passed to NetworkChangeListener.onNetWorkChange.
 */
package com.zenmeto.onboarding.bam2.interactor.network;

public enum NetworkState {
    CONNECTED,
    DISCONNECTED
}
