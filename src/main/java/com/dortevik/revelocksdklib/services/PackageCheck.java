/*
 * Callable that reports whether any package on the remote root-indicator list, plus optional extra
 * names, is installed, using the detector's package lookup.
 */
package com.dortevik.revelocksdklib.services;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class PackageCheck implements Callable {

    public final RootDetector rootDetector;
    public final String[] additional;

    public PackageCheck(RootDetector rootDetector, String[] extraPackages) {
        this.rootDetector = rootDetector;
        this.additional = extraPackages;
    }

    @Override
    public Boolean call() {
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list that cannot
        // take addAll.
        List packages = new ArrayList(Arrays.asList(RemoteConfigService.getRootIndicators()));
        if (additional != null && additional.length > 0) {
            List<String> additionalList = Arrays.asList(additional);
            packages.addAll(additionalList);
        }
        return rootDetector.anyPackageInstalled(packages);
    }
}
