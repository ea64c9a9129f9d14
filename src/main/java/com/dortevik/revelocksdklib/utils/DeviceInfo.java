/*
 * Gathers device and app facts for the SDK through Android's Settings.Secure, PackageManager and
 * ActivityManager, alongside static helpers for hashing, hex encoding, string cleanup and IMEI
 * checking. The instance methods keep no state, so each call reads the system afresh.
 * getAccessibilityServicesFor builds on getEnabledAccessibilityServices, which returns nothing
 * unless getAccessibilityEnabled reports 1, and computeSha256 finishes through toHex. Declaring no
 * constructor leaves the single implicit one, which the @Injectable container selects. Many
 * lookups turn failures into null, 0, false or an empty array instead of throwing.
 */
package com.dortevik.revelocksdklib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

@Injectable
public class DeviceInfo {
    public File getFile(String name){ return new File(name);}
    /**
     * Keeps only enabled services whose package part matches exactly; e.g. with "com.a/.Svc" and
     * "com.b/.Other" enabled and packageName "com.a", the result is ["com.a/.Svc"].
     */
    public String[] getAccessibilityServicesFor(Context context, String packageName){
        ArrayList<String> accessibilityServices = new ArrayList<>();
        try{
            String []enabledServices = getEnabledAccessibilityServices(context);
            for(String service : enabledServices){
                // The text before the first '/' is the package; an entry with no '/' is compared
                // whole.
                String app = service.split("/")[0];
                if(app.equals(packageName)){
                    accessibilityServices.add(service);
                }

            }
            String[] arr = new String[accessibilityServices.size()];
            arr = accessibilityServices.toArray(arr);
            return arr;
        }catch (Exception e){
            // Any failure while reading or filtering yields an empty array, never null.
            return new String[0];
        }
    }
    /**
     * Streams the file through SHA-256 in 64 KiB chunks and returns the digest as 64 lowercase hex
     * characters, or null when the algorithm is unavailable, the file cannot be opened or a read
     * fails.
     */
    public String computeSha256(File file){
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        String result = "";
        final int bufferSize = 65536;
        final byte buffer[] = new byte[bufferSize];
        FileInputStream fileInputStream;
        try {
            fileInputStream = new FileInputStream(file);
        }catch (FileNotFoundException e){
            return null;
        }
        try {
            int bytesRead = 0;
            // read returns -1 at end of file, which ends the loop; only the bytesRead bytes
            // actually filled are fed to the digest.
            while( (bytesRead = fileInputStream.read(buffer)) > 0 ) {
                messageDigest.update(buffer, 0, bytesRead);
            }

            byte hash[] = messageDigest.digest();
            result = toHex(hash);
        }catch (IOException e1){
            return null;
        }finally {
            // Once the stream is open it is closed on every path, including the early return after
            // an IOException.
            try {
                fileInputStream.close();
            } catch (IOException e) {
                // a failed close does not affect the computed hash
            }
        }
        return result;
    }
    /**
     * File.length gives 0 for a missing path, so a missing file and an empty one look the same.
     */
    public long getFileLength(String fileName){
        File file = new File(fileName);
        return file.length();
    }
    /**
     * Reads the global accessibility switch; an absent setting is reported as 0, the same as off.
     */
    public static int getAccessibilityEnabled(Context context){
        try {
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            return 0;
        }
    }
    /**
     * Returns the colon-separated ENABLED_ACCESSIBILITY_SERVICES entries one per element, or an
     * empty array when the global switch is not exactly 1 or the setting is absent.
     */
    public String[] getEnabledAccessibilityServices(Context context) {
        ArrayList<String> accessibilityServices = new ArrayList<>();
        if(getAccessibilityEnabled(context) != 1){
            return accessibilityServices.toArray(new String[0]);
        }
        String enabledService = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if(enabledService != null){
            // Splits on ':'; e.g. "a/.X:b/.Y" gives ["a/.X", "b/.Y"].
            TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
            splitter.setString(enabledService);
            while(splitter.hasNext()){
                String service = splitter.next();
                accessibilityServices.add(service);
            }
        }
        return accessibilityServices.toArray(new String[0]);
    }
    /**
     * Returns installed apps whose APK path begins with the given prefix, leaving out the calling
     * app's own APK even when it matches; the list is raw-typed but holds ApplicationInfo objects.
     */
    public List getAppsInPath(Context context, PackageManager packageManager, String path){
        String myPath = context.getApplicationInfo().sourceDir;
        List<ApplicationInfo> installedPackages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        List<ApplicationInfo> appsInPath = new ArrayList<>();
        for(ApplicationInfo appInfo : installedPackages){
            String currentPath = appInfo.sourceDir;
            // A plain string prefix test, so a prefix of "/data/app" also matches
            // "/data/app2/...".
            if(!currentPath.startsWith(path)){
                continue;
            }
            if(currentPath.equals(myPath)){
                continue;
            }
            appsInPath.add(appInfo);
        }
        return appsInPath;
    }
    /**
     * Linear scan of all installed apps; returns null when no package name matches exactly.
     */
    public ApplicationInfo findAppByPackage(Context context, PackageManager packageManager, String packageName){
        List<ApplicationInfo> installedPackages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        for(ApplicationInfo applicationInfo : installedPackages){
            if(applicationInfo.packageName.equals(packageName)){
                return applicationInfo;
            }
        }
        return null;
    }
    /**
     * Checks only the permissions this app requests in its manifest, not whether they are granted
     * at runtime; any lookup error gives false.
     */
    public boolean hasPermission(Context context, String permission){
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            // requestedPermissions is null when the app requests none.
            if(permissions != null) {
                for (String p : permissions) {
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
    /**
     * Fetches permissions and signatures in one call; an unknown package yields null instead of an
     * exception.
     */
    public PackageInfo getPackageInfoOrNull(PackageManager packageManager, String packageName){
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_PERMISSIONS |
                            PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        return packageInfo;
    }
    /**
     * For a URI such as "package:com.example" this returns "com.example"; an intent without data
     * gives null.
     */
    public String getPackageNameFromIntent(Intent intent){
        Uri data = intent.getData();
        if(data == null){
            return null;
        }
        return data.getSchemeSpecificPart();
    }
    /**
     * True when either the system flag or the updated-system flag is set, so a system app updated
     * by the user still counts; a null PackageInfo counts as not system.
     */
    public boolean isSystemApp(PackageInfo packageInfo)
    {
        if(packageInfo == null)
            return false;
        boolean isPreInstallApp = false;
        // These bit values match ApplicationInfo.FLAG_SYSTEM (1) and
        // ApplicationInfo.FLAG_UPDATED_SYSTEM_APP (128).
        final int FLAG_SYSTEM = 1 << 0;
        final int FLAG_UPDATED_SYSTEM_APP = 1 << 7;
        int f = packageInfo.applicationInfo.flags;
        isPreInstallApp = ((f & FLAG_SYSTEM) != 0) || ((f & FLAG_UPDATED_SYSTEM_APP) != 0);
        return isPreInstallApp;
    }
    /**
     * Total RAM in bytes as ActivityManager reports it, or 0 when the service is unavailable.
     */
    public final long getTotalMemory(Context context) {
        ActivityManager actManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        if(actManager != null) {
            actManager.getMemoryInfo(memInfo);
            return memInfo.totalMem;
        }
        return 0;
    }
    /**
     * Maps total RAM to a delay that shrinks as memory grows, reaching 0 at 3000 MB and above.
     */
    public long getMemoryDelay(Context context){
        // Divides by 10^6, giving decimal megabytes: 1,500,000,000 bytes gives 1500, under 1600,
        // so 350 is returned; a 0 from getTotalMemory falls under 600 and gives 1000.
        long totalMem = getTotalMemory(context)/(1000 * 1000);
        if(totalMem < 600){//.5GB
            return 1000;
        } else if(totalMem < 1100){//1.0GB
            return 500;
        } else if(totalMem < 1600){//1.5GB
            return 350;
        } else if(totalMem < 2000){//2GB
            return 250;
        } else if(totalMem < 3000){//3GB
            return 100;
        }
        return 0;
    }
    /**
     * Removes any run of leading and trailing single or double quotes, then replaces every
     * character that is not printable ASCII with "<?>"; e.g. "ab<tab>c'" wrapped in double quotes
     * becomes "ab<?>c".
     */
    public static String stripQuotes(String input) {
        if (input == null)
            return null;
        if (input.length() == 0)
            return input;
        return input.replaceAll("^['\"]*", "").replaceAll("['\"]*$", "").replaceAll("\\P{Print}", "<?>");
    }
    /**
     * Returns the raw setting string, possibly null, without checking the global accessibility
     * switch, unlike getEnabledAccessibilityServices.
     */
    public static String getAccessibilityServices(Context context){
        return Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        );
    }
    /**
     * Same replacement as the last step of stripQuotes; str must not be null.
     */
    public static String replaceUnprintable(String str){
        return str.replaceAll("\\P{Print}", "<?>");
    }
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Adding 0x100 forces three hex digits so substring(1) keeps two with any leading
            // zero: byte 0x0a gives "10a" then "0a", and byte -1 gives 511, "1ff", then "ff".
            sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }
    /**
     * Sums decimal digits, e.g. 14 gives 5; zero and negative n give 0.
     */
    public static int sumOfDigits(int n) {
        int sum = 0;
        while (n > 0) {
            sum = sum + n % 10;
            n = n / 10;
        }
        return sum;
    }
    /**
     * For each byte, XORs the unsigned value into the running hash, then multiplies by the prime
     * and reduces mod 2^32, so the result always lies in [0, 2^32); an empty array returns the
     * starting value unchanged.
     */
    public static BigInteger fnv1Hash(byte[] bytes) {
        BigInteger hval = new BigInteger("721b5ad4", 16);
        BigInteger fnvPrime = new BigInteger("01000193", 16);
        BigInteger tmp = new BigInteger("2");
        BigInteger pow32 = tmp.pow(32);

        for (byte b : bytes) {
            // Masking turns a negative byte such as -1 into 255 before the XOR.
            int eb = b & 0x000000ff;

            BigInteger ebi = BigInteger.valueOf(eb);
            hval = hval.xor(ebi);
            hval = hval.multiply(fnvPrime).mod(pow32);
        }
        return hval;
    }
    public static String fnv1HashString(String str) {
        // Lowercases first, so "ABC" and "abc" hash alike; getBytes uses the platform default
        // charset, and the hash is returned in decimal.
        byte[] bytes = str.toLowerCase().getBytes();
        return fnv1Hash(bytes).toString();
    }
    /**
     * Accepts only a 15-character string that parses as a long and passes the Luhn checksum;
     * anything unparsable gives false.
     */
    public static boolean isValidImei(String imei) {
        try {
            long n = Long.parseLong(imei);
            try {
                // The length is measured on the input string, so leading zeros are counted.
                int len = imei.length();
                if (len != 15) {
                    return false;
                }

                // Luhn check over the 15 digits
                int sum = 0;
                // i counts positions from the left while digits are taken from the right, so the
                // last digit (i = 15) is kept and every second digit leftward (even i) is doubled;
                // a doubled 7 becomes 14 and adds 1 + 4 = 5.
                for (int i = len; i >= 1; i--) {
                    int d = (int) (n % 10);

                    if (i % 2 == 0) {
                        d = 2 * d;
                    }
                    sum += sumOfDigits(d);
                    n = n / 10;
                }
                return (sum % 10 == 0);
            } catch (Exception e) {
                return false;
            }
        }catch (NumberFormatException nfe){
            return false;
        }
    }
    /**
     * Goes through Float.toString so the shown decimal is rounded, not the binary expansion:
     * 2.675f becomes "2.675", then 2.68 at scale 2 with half-up, then the nearest float.
     */
    public static float roundFloat(float value, int scale){
        BigDecimal bigDecimal = new BigDecimal(Float.toString(value));
        bigDecimal = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }
    public static int getProcessorCount() {

        int cores = Runtime.getRuntime().availableProcessors();
        return  cores;
    }
}
