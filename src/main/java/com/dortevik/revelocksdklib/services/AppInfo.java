/*
 * Gathers facts about the host app from its own Context and PackageManager: package name, label,
 * signing certificates, requested platform permissions, APK size, install time, installer and
 * default language. Two values are kept in SharedPreferences: an install ID and a SHA-256 of the
 * APK. Each is produced by a loader Callable that the constructor submits to the TaskExecutor. The
 * loaders write static fields, so every AppInfo in the process shares one install ID and one app
 * hash. getInstallId falls back to running its loader on the calling thread, while getAppHash only
 * reports a hash a loader has already produced and otherwise returns an empty string.
 */
package com.dortevik.revelocksdklib.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.dortevik.revelocksdklib.utils.DeviceInfo;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Responsible for getting the application specific data
 */
@Injectable
public class AppInfo {
    /**
     * Used both as the SharedPreferences file name and as the key inside it.
     */
    public final static String INSTALL_ID_KEY = "bug_ins_id";
    /**
     * Process-wide install ID, set under the AppInfo.class lock by InstallIdLoader; null until a
     * loader finishes.
     */
    public static volatile String installId;
    public final static String APP_HASH_KEY = "bug_hash_app";
    /**
     * Process-wide APK hash written by AppHashLoader; while it is null, getAppHash returns "".
     */
    public static String appHash;

    public final Context context;
    public final DeviceInfo hasher;
    /**
     * Futures of the two loaders; left null when no executor is given, so the getters skip
     * cancellation.
     */
    public Future installIdFuture;
    public Future appHashFuture;

    @Inject
    public AppInfo(Context context, DeviceInfo hasher, TaskExecutor executor) {
        this.context = context;
        this.hasher = hasher;

        // With a null executor nothing loads in the background: getInstallId then loads
        // synchronously on first call, and getAppHash stays empty unless another instance's loader
        // has already set the static hash.
        if (executor != null) {
            installIdFuture = executor.submit(createInstallIdTask(context));
            appHashFuture = executor.submit(createAppHashTask());
        }
    }

    public final Callable createInstallIdTask(Context context) {
        return new InstallIdLoader(this, context);
    }

    public String[] getPackageDigests() {
        // Delegates to the injected utils DeviceInfo with this app's own package name and returns
        // its result unchanged.
        return hasher.getAccessibilityServicesFor(context, context.getApplicationInfo().packageName);
    }

    @SuppressLint("PackageManagerGetSignatures")
    public String[] getSignatureHashes() {
        // Stays empty if the package manager cannot find this app's own package.
        String[] result = new String[0];

        try {
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo info = context.getPackageManager().
                    getPackageInfo(context.getApplicationInfo().packageName, PackageManager.GET_SIGNATURES);

            // One entry per signing certificate, in the order the package manager reports them,
            // each the Encoder encoding of the certificate bytes.
            result = new String[info.signatures.length];
            int count = 0;

            for (Signature sign : info.signatures) {
                result[count] = Encoder.encode(sign.toByteArray());
                ++count;
            }

        } catch (PackageManager.NameNotFoundException ex) {

        }

        return result;
    }

    public final Callable createAppHashTask() {
        return new AppHashLoader(this);
    }

    /**
     * Get language of application. Is two-letter language code
     *
     * @return the language system locale code
     */
    public String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Get application name of application.
     *
     * @return the app name
     */
    public String getAppName() {
        PackageManager pm = context.getPackageManager();
        return pm.getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * Get the requested android permissions of this application
     * For example "android.permission.READ_EXTERNAL_STORAGE"
     *
     * @return a array of applied permissions by current application
     */
    public String[] getPermissions() {
        try {
            List<String> list = new ArrayList<>();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo =
                    pm.getPackageInfo(context.getApplicationInfo().packageName, PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;

            // requestedPermissions is null when the manifest requests none, which gives an empty
            // array.
            if (permissions != null) {
                for (String perm : permissions) {
                    // Only platform permissions are kept: for requests android.permission.INTERNET
                    // and a custom permission, the result is just android.permission.INTERNET.
                    if (perm.startsWith("android.permission.")) {
                        list.add(perm);

                        String appPackageName = context.getApplicationInfo().packageName;

                    }
                }

                return list.toArray(new String[0]);
            }
        } catch (PackageManager.NameNotFoundException ex) {
            return new String[0];
        }

        return new String[0];
    }

    /**
     * Returns the size in bytes of this application (apk file size)
     *
     * @return size of apk
     */
    public long getApkSize() {
        String applicationPath = context.getApplicationInfo().sourceDir;
        File file = new File(applicationPath);

        // File.length gives 0 when the file at sourceDir does not exist or cannot be read.
        return file.length();
    }

    public String getAppHash() {
        if (appHash != null) {
            return appHash;
        }

        // A pending hash task is cancelled rather than awaited, so this call never blocks and
        // returns "".
        if (appHashFuture != null && !appHashFuture.isDone()) {
            appHashFuture.cancel(true);
        }

        return "";
    }

    /**
     * Until the loader has set installId, the loader runs on the calling thread. Only if that
     * fails is a new random UUID returned. That UUID is neither stored nor persisted.
     */
    public synchronized String getInstallId() {
        if (installId != null) {
            return installId;
        }

        // cancel(true) interrupts an unfinished background loader, which is then rerun here;
        // because InstallIdLoader checks installId under the class lock, an ID that a concurrent
        // run already stored is not overwritten.
        if (installIdFuture != null && !installIdFuture.isDone()) {
            installIdFuture.cancel(true);
        }

        try {
            createInstallIdTask(context).call();
        } catch (Exception e) {
            // Falls back to a random id below.
        }

        if (installId != null) {
            return installId;
        }

        return UUID.randomUUID().toString();
    }

    public long getInstallTime() {
        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(context.getApplicationInfo().packageName, 0);

            // Milliseconds since the epoch of the first install; the 0 below means the package
            // lookup failed.
            return packageInfo.firstInstallTime;

        } catch (PackageManager.NameNotFoundException ex) {
            return 0;
        }
    }

    public String getPackageName() {
        return context.getApplicationInfo().packageName;
    }

    /**
     * Get the package name of the application that installed this application.
     *
     * @return the package from which the app was installed
     */
    public String getInstallerPackage() {
        try {
            // From API level R the installer comes from getInstallSourceInfo instead of
            // getInstallerPackageName; either can yield null when no installer is recorded, while
            // any exception gives "".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return context.getPackageManager().getInstallerPackageName(context.getApplicationInfo().packageName);
            } else {
                return context.getPackageManager().getInstallSourceInfo(context.getApplicationInfo().packageName).getInstallingPackageName();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads the stored APK hash or, on first run, hashes the APK file through the injected hasher
     * and stores it; the result goes to the static appHash, not to the Callable's return value.
     */
    public class AppHashLoader implements Callable<Void> {
        private final AppInfo appInfo;

        public AppHashLoader(AppInfo appInfo) {
            this.appInfo = appInfo;
        }

        @Override
        public Void call() throws Exception {
            SharedPreferences config = appInfo.context.getSharedPreferences(APP_HASH_KEY, Context.MODE_PRIVATE);
            appHash = config.getString(APP_HASH_KEY, null);

            if (appHash == null) {
                String path = appInfo.context.getApplicationInfo().sourceDir;
                File file = new File(path);

                appHash = appInfo.hasher.computeSha256(file);
                Editor editor = config.edit();
                editor.putString(APP_HASH_KEY, appHash);
                // apply writes to disk asynchronously; the static field is already set, so later
                // reads in this process do not wait on the write.
                editor.apply();
            }

            return null;
        }
    }

    /**
     * Loads the persisted install ID or creates one; once stored, the same ID comes back on every
     * later process start until the app's preferences are cleared.
     */
    public class InstallIdLoader implements Callable<Void> {
        private final AppInfo appInfo;
        private final Context context;

        public InstallIdLoader(AppInfo appInfo, Context context) {
            this.appInfo = appInfo;
            this.context = context;
        }

        @Override
        public Void call() throws Exception {
            SharedPreferences config = context.getSharedPreferences(INSTALL_ID_KEY, Context.MODE_PRIVATE);

            // Locks on the class because installId is static and shared by every AppInfo, so two
            // loaders running together still produce only one ID.
            synchronized (AppInfo.class) {
                if (appInfo.installId == null) {
                    appInfo.installId = config.getString(INSTALL_ID_KEY, null);

                    if (installId == null) {
                        // With no stored value, a fresh random UUID becomes the install ID and is
                        // persisted for later runs.
                        appInfo.installId = UUID.randomUUID().toString();
                        Editor editor = config.edit();
                        editor.putString(INSTALL_ID_KEY, appInfo.installId);
                        editor.apply();
                    }
                }
            }

            return null;
        }
    }
}
