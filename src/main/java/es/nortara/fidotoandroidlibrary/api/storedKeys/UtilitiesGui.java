/*
 * Static helpers shared across the library: a configuration cached after being read from an asset
 * properties file, getters and setters over one private SharedPreferences file named by APP_ID,
 * progress-indicator toggles for an Activity, and validators for e-mail, NIF, Code 39 text, alias
 * and phone number. Each settings helper opens the preferences file on every call and writes with
 * commit, so a value saved by one method is read back by its matching getter under the same key.
 * The loaded properties sit in the static conf field and are shared by all callers after the first
 * load.
 */
package es.nortara.fidotoandroidlibrary.api.storedKeys;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import es.nortara.fidotoandroidlibrary.keystore.util.KeyUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Common utilities
 */
public class UtilitiesGui {

    public static String EXTRA_CALLBACK_ACTIVITY = "callback";
    public static String EXTRA_REGISTER_USER_ID = "registerUserId";
    public static String EXTRA_REGISTER_MASTER_KEY = "registerMasterKey";
    public static String EXTRA_REGISTER_WEB_SITE = "registerWebSite";
    public static String EXTRA_REGISTER_TOKEN = "registerToken";

    public static String JSON_ERROR_MESSAGE_NOT_REGISTERED = "usuario no registradO";
    public static String JSON_ERROR_AUTHORIZATION_FINISHED = "Authorization already finished";

    /**
     * The surrounding spaces mean a substring search finds the code only as a separate token; for
     * example " 401 " does not occur in "14012".
     */
    public static String JSON_ERROR_MESSAGE_CODE_401 = " 401 ";
    public static String JSON_ERROR_MESSAGE_CODE_500 = " 500 ";
    public static String JSON_ERROR_MESSAGE_BASIC_HTTP_RESPONSE = "org.apache.http.message.BasicHttpResponse";
    public static String JSON_ERROR_MESSAGE_UNABLE_RESOLVE_HOST = "Unable to resolve host";
    public static String JSON_ERROR_MESSAGE_EXPIRED_JWT_EXCEPTION = "ExpiredJwtException";
    public static String JSON_ERROR_MESSAGE_AUTHENTICATION_CHALLENGE_EMPTY = "Authentication challenge is empty";
    public static String JSON_ERROR_MESSAGE_MALFORMED_CHALLENGE_EXCEPTION = "MalformedChallengeException";
    public static String JSON_ERROR_MESSAGE_NO_ADRESS_ASSOCIATED_HOSTNAME = "No address associated with hostname";
    public static String JSON_ERROR_MESSAGE_HOSTNAME_CERTIFICATE_NO_MATCH = "hostname in certificate didn't match";

    public static final String APP_ID = "SSiyHand";

    // General configuration
    public static final String API_KEY = "apiKey";
    /**
     * Asset file name that getProps opens and loads.
     */
    public static final String CONF_FILENAME = "ssiyhand.properties";
    public static final String CONF_SERVER_ACCOUNTID = "server.accountid";
    public static final String CONF_SERVER_APIKEY = "server.apikey";
    public static final String CONF_SERVER_URL = "server.url";
    public static final String HOST_AUTHORIZATION = "host.authorization";
    public static final String HOST_REGISTER = "host.register";
    public static final String CONF_GCM_APP_ID = "gcm_app_id";
    static final String EXTRA_MESSAGE = "message";

    // Settings keys
    public static final String SETTINGS_USER_ID = "user.id";
    public static final String SETTINGS_USER_NAME = "user.name";
    public static final String SETTINGS_PHONE_NUMBER = "phone.number";
    public static final String SETTINGS_DNI_NUMBER = "dni.number";
    /**
     * Same key text as SETTINGS_PHONE_NUMBER, so both constants address the same preferences
     * entry.
     */
    public static final String PARAM_PHONE_NUMBER = "phone.number";
    public static final String SETTINGS_PASSWORD = "password";

    // Relationship keys
    public static final String RELATIONSHIP_REQUEST_AUTHORIZATION = "request.authorization_";
    public static final String TAG = "SSiyHand";

    private static String currentUsername;
    private static String currentPassword;
    private static String currentUrl;


    public static Properties conf;

    /**
     * Loads only while conf is null. If the asset cannot be opened, conf stays null and the next
     * call tries again; if loading fails after conf is assigned, the partly filled object is kept
     * and returned from then on. The stream is closed in finally in every case, and I/O errors are
     * printed, not thrown, so callers may receive null.
     */
    public static Properties getProps(Context context) {
        if (null == conf) {
            AssetManager assetManager = context.getResources().getAssets();
            InputStream confStream = null;
            try {
                confStream = assetManager.open(CONF_FILENAME);
                conf = new Properties();
                conf.load(confStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (confStream != null) {
                    try {
                        confStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return conf;
    }

    public UtilitiesGui() {

    }

    /**
     * Takes the external storage root plus a slash and creates that directory with mkdir if it
     * does not exist; any exception is printed and swallowed.
     */
    public static void checkAppFolderExistence(Context context) {
        // 1. create folder if it needs
        final String localPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/";
        File folder = new File(localPath);
        if (!folder.exists()) {
            try {
                folder.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Instance method, unlike the rest; reads ANDROID_ID from the secure settings provider.
     */
    public String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return androidId;
    }


    /**
     * Maps a request id to an authorization id; saving again for the same request id overwrites
     * the earlier authorization id.
     */
    public static void saveRequestAuthorizationRelationship(Context context,
                                                            String authorizationId, String requestId) {
        SharedPreferences settings = context.getSharedPreferences(APP_ID, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = settings.edit();

        edit.putString(RELATIONSHIP_REQUEST_AUTHORIZATION + requestId,
                authorizationId);
        // commit writes synchronously, so the value is on disk before this method returns; its
        // boolean result is ignored.
        edit.commit();
    }

    /**
     * Returns null when no authorization was saved for this request id.
     */
    public static String getRequestAuthorizationRelationship(Context context,
                                                             String requestId) {
        SharedPreferences settings = context.getSharedPreferences(APP_ID, Context.MODE_PRIVATE);
        return settings.getString(RELATIONSHIP_REQUEST_AUTHORIZATION
                + requestId, null);
    }

    public static void savePhoneNumberToSettings(Context context, String phoneNumber) {
        SharedPreferences settings = context.getSharedPreferences(APP_ID, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = settings.edit();

        edit.putString(SETTINGS_PHONE_NUMBER, phoneNumber);
        edit.commit();
    }

    /**
     * Returns null until a phone number has been stored under phone.number.
     */
    public static String getPhoneNumberFromSettings(Context context) {
        SharedPreferences settings = context.getSharedPreferences(APP_ID, Context.MODE_PRIVATE);
        return settings.getString(SETTINGS_PHONE_NUMBER, null);
    }
    /**
     * Returns null when nothing is stored under dni.number.
     */
    public static String getDNINumberFromSettings(Context context) {
        SharedPreferences settings = context.getSharedPreferences(APP_ID, Context.MODE_PRIVATE);
        return settings.getString(SETTINGS_DNI_NUMBER, null);
    }

    public static void savePasswordToSettings(Context context, String password) {
        SharedPreferences settings = context.getSharedPreferences(APP_ID, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = settings.edit();

        edit.putString(SETTINGS_PASSWORD, password);
        edit.commit();
    }

    public static String getPasswordFromSettings(Context context) {
        SharedPreferences settings = context.getSharedPreferences(APP_ID, Context.MODE_PRIVATE);
        return settings.getString(SETTINGS_PASSWORD, null);
    }

    public static void saveUserIdToSettings(Context context, String userId) {
        SharedPreferences settings = context.getSharedPreferences(APP_ID, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = settings.edit();

        edit.putString(SETTINGS_USER_ID, userId);
        edit.commit();
    }

    /**
     * Returns null when no user id has been saved.
     */
    public static String getUserIdFromSettings(Context context) {
        SharedPreferences settings = context.getSharedPreferences(APP_ID, Context.MODE_PRIVATE);
        return settings.getString(SETTINGS_USER_ID, null);
    }

    /**
     * Shows the Activity's indeterminate progress indicator, then on any thread other than the
     * main one blocks that thread for three seconds; Looper.myLooper returns null on a thread
     * without a looper, which also differs from the main looper, so such threads sleep too. The
     * main thread is never put to sleep here. Any exception, including one from a null act, is
     * logged, not thrown.
     */
    public static void startActivityProgress(Activity act) {
        try {
            Log.d("UtilitiesGUI", "Start Activity "
                    + act.getLocalClassName());
            act.setProgressBarIndeterminateVisibility(true);
            try {
                // keep the progress indicator visible for three seconds when not on the main thread
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Thread.sleep(3 * 1000);
                }
            } catch (InterruptedException e) {
                // Ignore the sleep exception
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("UtilitiesGUI", "Start ", e);
        }
    }

    /**
     * Hides the indicator shown by startActivityProgress; exceptions are logged and swallowed.
     */
    public static void stopActivityProgress(Activity act) {
        try {
            Log.d("UtilitiesGUI", "Stop Activity "
                    + act.getLocalClassName());
            act.setProgressBarIndeterminateVisibility(false);
        } catch (Exception e) {
            Log.e("UtilitiesGUI", "Stop ", e);
        }
    }

    /**
     * Method to check whether the {@link CharSequence} is a valid e-mail or not.
     *
     * @param email Input for pattern-matching.
     * @return whether {@link CharSequence} is a valid e-mail
     */
    public static final boolean isValidEmail(CharSequence email) {
        // Null or empty input is rejected before matching; otherwise the whole text must match the
        // platform EMAIL_ADDRESS pattern.
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }

    /**
     * Method to check whether the {@link CharSequence} is a valid NIF or not.
     *
     * @param nif Input for pattern-matching.
     * @return whether {@link CharSequence} is a valid NIF
     */
    public static final boolean isValidNif(CharSequence nif) {
        // String.valueOf turns a null argument into the text "null", which fails the pattern
        // below, so null input yields false.
        String nifCad = String.valueOf(nif);

        if (nifCad == null || TextUtils.isEmpty(nifCad)) {
            return false;
        } else {
            // if starts with X or Y or Z, then replace it by 0, 1 or 2
            if (nifCad.toUpperCase().startsWith("X") ||
                    nifCad.toUpperCase().startsWith("Y") ||
                    nifCad.toUpperCase().startsWith("Z")) {
                // indexOf gives 0, 1 or 2, which concatenation turns into a leading digit:
                // X1234567L becomes 01234567L.
                nifCad = "XYZ".indexOf(nifCad.toUpperCase().charAt(0)) + nifCad.substring(1);
            }

            // The whole string must be one to eight digits followed by one check letter in either
            // case; eight digits at most keeps parseInt within int range.
            final Pattern pattern = Pattern.compile("(\\d{1,8})([TRWAGMYFPDXBNJZSQVHLCKEtrwagmyfpdxbnjzsqvhlcke])");
            final Matcher matcher = pattern.matcher(nifCad);
            if (matcher.matches()) {
                String letter = matcher.group(2);
                String letters = "TRWAGMYFPDXBNJZSQVHLCKE";
                int index = Integer.parseInt(matcher.group(1));
                // The expected letter sits at position number mod 23 in the table. Example:
                // 12345678 mod 23 is 14 and index 14 is Z, so 12345678Z is valid; for 01234567L,
                // 1234567 mod 23 is 19, which gives L.
                index = index % 23;
                String reference = letters.substring(index, index + 1);

                // Compared case-insensitively, so a lowercase check letter is accepted.
                if (reference.equalsIgnoreCase(letter)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

    }

    /**
     * This method checks if the supplied string is code 39 or "normal" type.
     * The accepted range is 0-9, upper case A-Z plus the symbol space, - . $ / + %.
     *
     * @param barcodeSign The string to check
     * @return true if is code 39 barcode, otherwise -> false
     */
    public static final boolean isCode39(String barcodeSign) {
        // The star quantifier lets the empty string match, so it returns true for it; lowercase
        // letters and the asterisk fall outside the set.
        final Pattern pattern = Pattern.compile("[-0-9A-Z.$/+% ]*"); // The range
        final Matcher matcher = pattern.matcher(barcodeSign);
        return matcher.matches();
    }

    /**
     * @param alias The alias
     * @return The full alias
     */
    public static final String getFullAlias(String alias) {
        // Returns the alias unchanged.
        return alias;
    }

    /**
     * Method to check wether the {@link CharSequence} is a valid account alias or not.
     *
     * @param alias Input for validation
     * @return true if there are more than 0 characters
     */
    public static final boolean isValidAlias(CharSequence alias) {
        // Any non-null text of length one or more passes, including whitespace only.
        return alias != null && alias.length() > 0;
    }

    /**
     * Method to check wether the {@link String} is a valid phone or not.
     *
     * @param phone String wirh the phone number.
     * @return whether {@link String} is a valid phone
     */
    public static final boolean isValidPhone(String phone) {

        // Only the nine-digit test sets this to true. Example: "+34 600-123-456" leaves
        // 34600123456, eleven digits, so it is valid; "600 12 34" leaves seven and fails. There is
        // no upper limit.
        boolean isValid = false;
        if (TextUtils.isEmpty(phone)) {
            isValid = false;
        } else {
            // Remove non-digits
            String phoneTxt = phone.replaceAll("[^0-9]", "");
            // we consider a valid phone when it has at least 9 digits
            if (phoneTxt.length() >= 9) {
                isValid = true;
            }



        }

        return isValid;
    }


    /**
     * Logs only the key names, not their values, from the preferences file named by
     * KeyUtils.APP_ID, between two marker lines.
     */
    public static void printPreferences(Context context) {
        Log.i("SSiyHand", "+++++++++++++++ PREFERENCES+++++++++++");
        SharedPreferences preferences = context.getSharedPreferences(KeyUtils.APP_ID, Context.MODE_PRIVATE);
        List<String> values = new ArrayList<String>();
        Map<String, ?> all = preferences.getAll();

        for (String key : all.keySet()) {
            Log.i("SSiyHand", key);
        }

        Log.i("SSiyHand", "+++++++++++++++ PREFERENCES+++++++++++");

    }


    /**
     * Prints isCode39 results for sample inputs; the trailing comments give the expected output of
     * each.
     */
    public static final void main(String[] args) {
        System.out.println(isCode39("003")); //true
        System.out.println(isCode39("123456789")); //true
        System.out.println(isCode39("1234567890")); //true
        System.out.println(isCode39("*123456789*")); //false
        System.out.println(isCode39("ABCD1234")); //true
        System.out.println(isCode39("abcd1234")); //false

    }


}
