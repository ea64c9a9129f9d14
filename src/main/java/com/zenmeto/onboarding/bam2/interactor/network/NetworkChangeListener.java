package com.zenmeto.onboarding.bam2.interactor.network;

/**
 * Implementations may receive the same state twice in a row.
 */
public interface NetworkChangeListener {
    /**
     * On Network change event.
     *
     * @param state State of connection
     */
    void onNetWorkChange(NetworkState state);
}
