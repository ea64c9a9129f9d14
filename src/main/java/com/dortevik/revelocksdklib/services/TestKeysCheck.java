/*
 * Returns true when Build.TAGS contains test-keys, and false when the tags are null or do not
 * contain it.
 */
package com.dortevik.revelocksdklib.services;

import android.os.Build;

import java.util.concurrent.Callable;

public class TestKeysCheck implements Callable {
    public final RootDetector rootDetector;

    public TestKeysCheck(RootDetector rootDetector) {
        this.rootDetector = rootDetector;
    }
    @Override
    public Boolean call() {
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }
}
