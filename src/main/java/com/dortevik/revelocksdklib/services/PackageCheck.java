package com.dortevik.revelocksdklib.services;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Root indicator packages plus optional extras. Null or empty extras are ignored.
 */
public class PackageCheck implements Callable {

    public final RootDetector outer;
    public final String[] additional;

    public PackageCheck(RootDetector rootDetector, String[] a) {
        this.outer = rootDetector;
        this.additional = a;
    }

    @Override
    public Boolean call() {
        List packages = new ArrayList(Arrays.asList(RemoteConfigService.getRootIndicators()));
        if (additional != null && additional.length > 0) {
            List<String> additionalList = Arrays.asList(additional);
            packages.addAll(additionalList);
        }
        // True if any listed package is installed.
        boolean r = outer.anyPackageInstalled(packages);
        return r;
    }
}
