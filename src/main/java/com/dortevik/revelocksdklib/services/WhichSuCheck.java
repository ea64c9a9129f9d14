/*
 * Runs which su and reports true when it prints at least one line, meaning a su path was resolved.
 */
package com.dortevik.revelocksdklib.services;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

public class WhichSuCheck implements Callable<Boolean> {
    public final RootDetector rootDetector;

    public WhichSuCheck(RootDetector rootDetector) {
        this.rootDetector = rootDetector;
    }
    @Override
    public Boolean call() {
        Process process = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            process = runtime.exec(new String[]{"which", "su"});
            BufferedReader inputStream = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            return inputStream.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
