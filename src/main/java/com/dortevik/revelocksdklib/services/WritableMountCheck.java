/*
 * Scans mount output for configured suspicious mount points that are mounted read-write.
 */
package com.dortevik.revelocksdklib.services;

import java.util.concurrent.Callable;

public class WritableMountCheck implements Callable {

    public final RootDetector rootDetector;

    public WritableMountCheck(RootDetector rootDetector) {
        this.rootDetector = rootDetector;
    }

    @Override
    public Boolean call() {

        String[] lines = rootDetector.runCommand("mount");
        // If the command fails or prints nothing, the check reports not detected.
        if (lines == null){
            return false;
        }
        boolean detected = false;
        for (String line : lines) {
            // Splits each line on single spaces and needs at least four fields. Field 1 is taken
            // as the mount point and field 3 as the comma-separated options, so for a listed point
            // rw,seclabel is detected while ro,relatime is not.
            String[] args = line.split(" ");
            if (args.length >= 4) {
                String mountPoint = args[1];
                String mountOptions = args[3];
                String[] suspiciousPaths = RemoteConfigService.getSuspiciousPaths();
                for (String path : suspiciousPaths) {
                    if (mountPoint.equalsIgnoreCase(path)) {
                        String[] options = mountOptions.split(",");
                        for (String option : options) {
                            if (option.equalsIgnoreCase("rw")) {
                                detected = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return detected;
    }
}
