/*
 * Runs a set of device-integrity checks once per process and combines their results. The
 * constructor calls startChecks, which submits twelve Callables to the task executor and keeps
 * their futures in a static list; a static flag stops later instances from submitting again. The
 * checks look for listed packages, su, busybox or magisk in configured directories, build
 * properties, writable mounts, test-keys builds, listed files and a native path probe, with the
 * lists taken from RemoteConfigService. isCompromised reads the futures once, ORs the finished
 * results, cancels unfinished tasks and caches the answer statically.
 */
package com.dortevik.revelocksdklib.services;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dortevik.revelocksdklib.utils.DebugLog;
import com.dortevik.revelocksdklib.utils.FileUtils;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

@Injectable
public class RootDetector {

    /**
     * Static so the checks are submitted only once per process; null until startChecks runs.
     */
    public static List futures = null;
    public static Boolean initialized = false;

    /**
     * Null until isCompromised first runs, after which that first answer is returned for the rest
     * of the process.
     */
    public static Boolean cachedResult;
    public final Context context;
    public final ToolCheckNativeService nativeTools;
    public final TaskExecutor executor;
    public final FileUtils pathChecker;

    public final boolean isNativeAvailable() {
        return nativeTools.isLoaded();
    }

    public Callable createBusyboxCheck() {
        return new Callable() {
            @Override
            public Boolean call() {
                return hasPathEntry("busybox");
            }
        };
    }

    public Callable createMagiskCheck() {
        return new Callable() {
            @Override
            public Boolean call() {
                return hasPathEntry("magisk");
            }
        };
    }

    /**
     * Returns false when the native call throws UnsatisfiedLinkError; the combined check treats
     * that as detected.
     */
    public final boolean initNativeLogging() {
        try {
            nativeTools.setLogDebugMessages(DebugLog.isEnabled());
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
        return true;
    }

    /**
     * Appends su to each trusted-installer directory by plain concatenation, so each entry must
     * already end in a separator. Native code checks the resulting paths, and a positive count
     * means found. If the library is not loaded, or linking fails, the result is false.
     */
    public boolean checkSuPath() {
        boolean isAvailable = this.nativeTools.isLoaded();
        if (!isAvailable) {
            return false;
        }

        String[] trustedInstallers = RemoteConfigService.getTrustedInstallers();
        String[] pathsToCheck = new String[trustedInstallers.length];
        for (int i = 0; i < trustedInstallers.length; i++) {
            pathsToCheck[i] = trustedInstallers[i] + "su";
        }
        boolean hasSu = false;
        try {
            this.nativeTools.setLogDebugMessages(DebugLog.isEnabled());
            int result = this.nativeTools.checkForPath(pathsToCheck);
            if (result > 0) {
                hasSu = true;
            }
        } catch (UnsatisfiedLinkError e) {
            hasSu = false;
        }
        return hasSu;

    }

    /**
     * getprop is read on the calling thread while the property check is submitted; the other
     * checks do all their work on the executor.
     */
    public final void startChecks() {
        if (!initialized) {
            futures = Arrays.asList(
                    executor.submit(new PackageCheck(this, null)),
                    executor.submit(createExtraPackageCheck(null)),
                    executor.submit(createSuCheck()),
                    executor.submit(createWhichSuCheck()),
                    executor.submit(createBusyboxCheck()),
                    executor.submit(createPropertyCheck(readProps())),
                    executor.submit(createWritableMountCheck()),
                    executor.submit(createTestKeysCheck()),
                    executor.submit(createSuPathCheck()),
                    executor.submit(createMagiskCheck()),
                    executor.submit(createCombinedCheck()),
                    executor.submit(createSuFileCheck()));
            initialized = true;
        }
    }

    /**
     * Tests every trusted-installer directory and returns true if any holds the entry; it keeps
     * going after the first hit.
     */
    public final boolean hasPathEntry(String entry) {
        String[] installers = RemoteConfigService.getTrustedInstallers();
        boolean found = false;
        for (String dir : installers) {
            boolean exists = pathChecker.existsIn(dir, entry);
            if (exists) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Runs the command and returns all of its stdout split on newlines; the \A delimiter makes the
     * scanner read the whole input as one token. Empty output raises NoSuchElementException, which
     * returns null just as an IOException does. The process is destroyed in every case.
     */
    public final String[] runCommand(String cmd) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            InputStream inputStream = process.getInputStream();
            if (inputStream == null) {
                return null;
            }
            Scanner scanner = new Scanner(inputStream);
            String propval;
            try {
                propval = scanner.useDelimiter("\\A").next();
            } finally {
                scanner.close();
            }
            return propval.split("\n");
        } catch (IOException | NoSuchElementException e) {
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    public final String[] readProps() {
        return runCommand("getprop");
    }

    public final String[] readMounts() {
        return runCommand("mount");
    }

    /**
     * Same lookup as PackageCheck but with the debugger-signature list; the combined check calls
     * it.
     */
    public boolean checkPackages(String[] additional) {
        List packages = new ArrayList(Arrays.asList(RemoteConfigService.getDebuggerSignatures()));
        if (additional != null && additional.length > 0) {
            List<String> additionalList = Arrays.asList(additional);
            packages.addAll(additionalList);
        }
        return anyPackageInstalled(packages);
    }

    public final Callable createPackageCheck(String[] additional) {
        return new PackageCheck(this, additional);
    }

    /**
     * Flags ro.debuggable set to 1 only above API 25, and ro.secure set to 0 on any API level.
     */
    public Callable createPropertyCheck(String[] properties) {
        return new Callable() {
            @Override
            public Boolean call() {
                boolean hasDebuggable = hasPropertyValue(properties, "ro.debuggable", "1", 25);
                boolean notSecure = hasPropertyValue(properties, "ro.secure", "0", null);
                return hasDebuggable || notSecure;
            }
        };
    }

    public Callable createExtraPackageCheck(String[] additional) {
        return new Callable() {
            @Override
            public Boolean call() {
                List packages = new ArrayList(Arrays.asList(RemoteConfigService.getBlockedPackages()));
                if (additional != null && additional.length > 0) {
                    List<String> additionalList = Arrays.asList(additional);
                    packages.addAll(additionalList);
                }
                return anyPackageInstalled(packages);
            }
        };
    }

    /**
     * Matches whole getprop lines: key ro.secure with value 0 becomes "[ro.secure]: [0]", which
     * must equal an entire line. A null apiCap becomes 0, so any API level passes; otherwise a
     * match counts only when SDK_INT is above the cap.
     */
    public final boolean hasPropertyValue(String[] props, String key, String value, Integer apiCap) {
        if (apiCap == null) {
            apiCap = 0;
        }
        String compare = "[" + key + "]: [" + value + "]";
        List<String> list = Arrays.asList(props);
        boolean exists = list.contains(compare);
        if (exists && Build.VERSION.SDK_INT > apiCap) {
            return true;
        }
        return false;
    }

    /**
     * Joins the names, each followed by three spaces.
     */
    public final String joinNames(List packages) {
        StringBuilder joined = new StringBuilder();
        for (Object packageName : packages) {
            joined.append((String) packageName).append("   ");
        }
        return joined.toString();
    }

    /**
     * Asks PackageManager about each name, and any lookup that does not throw
     * NameNotFoundException counts as installed. Every name is queried even after a hit, and an
     * empty list yields false.
     */
    public final boolean anyPackageInstalled(List packages) {
        PackageManager pm = this.context.getPackageManager();
        boolean found = false;
        for (Object packageName : packages) {
            try {
                pm.getPackageInfo((String) packageName, 0);
                found = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        if (DebugLog.isEnabled()) joinNames(packages);
        return found;
    }

    /**
     * Building an instance starts the background checks immediately, so the executor must already
     * be usable.
     */
    @Inject
    public RootDetector(Context context, TaskExecutor executor, FileUtils pathChecker) {
        this.context = context;
        this.executor = executor;
        this.pathChecker = pathChecker;
        nativeTools = new ToolCheckNativeService();
        startChecks();
    }

    public final Callable createSuPathCheck() {
        return new SuPathCheck(this);
    }

    public final Callable createWritableMountCheck() {
        return new WritableMountCheck(this);
    }

    public Callable createSuCheck() {
        return new Callable() {
            @Override
            public Boolean call() {
                return hasPathEntry("su");
            }
        };
    }

    /**
     * True if any configured file path exists; every path is checked.
     */
    public final boolean hasDangerousFiles() {
        String[] tamperedFiles = RemoteConfigService.getTamperedFiles();
        boolean isDetected = false;
        for (String file : tamperedFiles) {
            boolean exists = pathChecker.exists(file);
            if (exists) {
                isDetected = true;
            }
        }
        return isDetected;
    }

    public final Callable createWhichSuCheck() {
        return new WhichSuCheck(this);
    }

    /**
     * Detected if any debugger-signature package is installed. Otherwise, when the native library
     * is loaded, failing to set native logging also counts as detected.
     */
    public Callable createCombinedCheck() {
        return new Callable() {
            @Override
            public Boolean call() {
                boolean isDetected = checkPackages(null);
                if (!isDetected && isNativeAvailable()) {
                    boolean isLoaded = initNativeLogging();
                    if (!isLoaded) {
                        isDetected = true;
                    }
                }
                return isDetected;
            }
        };
    }

    public Callable createSuFileCheck() {
        return new Callable() {
            @Override
            public Boolean call() {
                return hasDangerousFiles();
            }
        };
    }

    public final Callable createTestKeysCheck() {
        return new TestKeysCheck(this);
    }

    /**
     * 0 before startChecks has run.
     */
    public int getTaskCount() {
        return futures != null ? futures.size() : 0;
    }

    /**
     * The first call decides the answer. Only futures that are already done contribute, their
     * results are ORed, exceptions are ignored, and tasks still running are cancelled with
     * interruption. Because the result is cached statically, later calls return that first answer
     * unchanged.
     */
    public boolean isCompromised() {
        if (cachedResult != null) {
            return cachedResult;
        }
        cachedResult = false;

        if (futures != null) {
            for (Object future : futures) {
                Future f = (Future) future;
                boolean isDone = f.isDone();
                if (isDone) {
                    try {
                        boolean taskResult = (Boolean) f.get();
                        cachedResult = (cachedResult || taskResult);
                    } catch (Exception e) {
                    }
                } else {
                    f.cancel(true);
                }
            }
        }
        return cachedResult;
    }
}
