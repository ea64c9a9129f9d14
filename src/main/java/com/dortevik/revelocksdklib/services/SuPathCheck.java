/*
 * Callable wrapper that runs the detector's native su path probe on the executor and returns its
 * result.
 */
package com.dortevik.revelocksdklib.services;

import java.util.concurrent.Callable;

public class SuPathCheck implements Callable {
    public final RootDetector rootDetector;

    public SuPathCheck(RootDetector rootDetector) {
        this.rootDetector = rootDetector;
    }

    @Override
    public Boolean call() {
        return rootDetector.checkSuPath();
    }
}
