package com.oblazo.android.commons.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.util.List;

/**
 * Util class to generate intents
 *
 *
 **/
public class IntentUtils {

    /**
     * Builds the intent that opens the given activity, or launches the application
     *
     * @param context           application context
     * @param activityClassName is name of activity, or null
     * @return the generated intent or intent with launch the application
     */
    public static Intent getAppIntent(final Context context, final String activityClassName) {
        // A null, empty or unloadable class name falls back to the launcher intent.
        final Class activityClass = getActivityClass(activityClassName);
        if (activityClass != null) {
            final Intent intent = new Intent(context, activityClass);
            // CLEAR_TASK only takes effect together with NEW_TASK. It clears the existing task
            // before the activity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        } else {
            // No package or component is set on this launcher intent.
            final Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }

    /**
     * Load errors are swallowed, so callers only ever see null.
     */
    private static Class getActivityClass(final String activityClassName) {
        if (activityClassName != null && !"".equals(activityClassName)) {
            try {
                return Class.forName(activityClassName);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Generate intent to view an url
     *
     * @param url is the url to be viewed
     * @return the generated intent to open url
     */
    public static Intent getOpenURLIntent(final String url) {
        final Intent openIntent = new Intent(Intent.ACTION_VIEW);
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openIntent.setData(Uri.parse(url));
        return openIntent;
    }

    /**
     * Generate intent to call
     *
     * @param number is the number to be called
     * @return the generated intent to make phone call
     */
    public static Intent getCallIntent(final String number) {
        // number must be non-null. ACTION_DIAL only opens the dialer with the number filled in, so
        // no call is placed. Unlike the other builders, no task flags are added.
        final String numberURL = "tel:" + number.trim();
        final Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse(numberURL));
        return callIntent;
    }

    /**
     * set the app in Market
     *
     * @param context        context
     * @param appPackageName is the app ID
     * @return the generated intent to go to market
     */
    public static Intent getMarketIntent(final Context context, final String appPackageName) {
        String marketUrl;
        try {
            // getPackageInfo throws when the Play Store package is missing, which switches to the
            // web store URL.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            marketUrl = "market://details?id=" + appPackageName;
        } catch (final Exception e) {
            marketUrl = "https://play.google.com/store/apps/details?id=" + appPackageName;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_DOCUMENT gives the store page its own entry in recents.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(marketUrl));
        return intent;
    }

    /**
     * Generate intent to share text
     *
     * @param context
     * @param body    is the text to be shared
     * @return the generated intent to share text
     */
    public static Intent getShareIntent(final Context context, final String body) {
        // No chooser and no flags are applied, so the caller decides how to start it.
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, body);
        shareIntent.setType("text/plain");
        return shareIntent;
    }

    /**
     * Open wallet file
     *
     * @param context
     * @param url     of the wallet
     * @return the generated intent to open wallet
     */
    public static Intent getWalletIntent(final Context context, final String url) {
        Intent intentToWallet = new Intent(Intent.ACTION_VIEW);
        intentToWallet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //try to open url with apple extensions
        intentToWallet.setDataAndType(Uri.parse(url), "application/vnd.apple.pkpass");

        final PackageManager pm = context.getPackageManager();
        List<ResolveInfo> appList = pm.queryIntentActivities(intentToWallet, 0);
        // When no app handles the pkpass type, fall back to a plain view of the URL.
        if (appList.size() == 0) {
            // setData clears the MIME type set above, so any URL handler can resolve it.
            intentToWallet.setData(Uri.parse(url));
        }
        return intentToWallet;
    }

    /**
     * From Android 12 a PendingIntent must declare mutability, so FLAG_IMMUTABLE is added there.
     * For example FLAG_UPDATE_CURRENT becomes FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE on API 31+, and
     * the caller's other bits are kept.
     */
    public static int getPendingIntentFlags(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }


}
