/*
 * Helpers for converting screen units, opening and closing the soft keyboard, showing short
 * messages and sharing a saved image file. Sharing builds one ACTION_SEND intent from the file
 * through the app's FileProvider. It then either shows a chooser or pins the intent to one app's
 * package. In both cases a missing receiver ends in a toast rather than an exception.
 */
package com.TorvaLor.WaterfallCollages.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.TorvaLor.WaterfallCollages.R;

import java.io.File;
import java.util.Random;

/**
 * Screen sizes, keyboard, messages and sharing of saved images.
 */
public class AppUtilityMethods {

    /**
     * Package names that aim a share at one app; a package not on the device leads to the
     * not-installed toast.
     */
    private static final String PACKAGE_FACEBOOK = "com.facebook.katana";
    private static final String PACKAGE_INSTAGRAM = "com.instagram.android";
    private static final String PACKAGE_TWITTER = "com.twitter.android";
    private static final String PACKAGE_WHATSAPP = "com.whatsapp";
    private static AppUtilityMethods appUtilityMethods;
    /**
     * One Random for the single instance, so repeated randInt calls draw from one sequence.
     */
    private final Random random = new Random();

    public static AppUtilityMethods getInstance() {
        if (appUtilityMethods == null) {
            appUtilityMethods = new AppUtilityMethods();
        }
        return appUtilityMethods;
    }

    /**
     * The theme's action bar height in pixels, or 0 when the theme has none.
     */
    public int getActionBarHeight(Context context) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            // The attribute holds a complex dimension, and the display metrics turn it into
            // pixels; for example, 56dp at density 2.0 gives 112 px.
            return TypedValue.complexToDimensionPixelSize(typedValue.data, getDisplayMatrics(context));
        }
        return 0;
    }

    public int dipToPixels(Context context, float dipValue) {
        // The cast truncates: 10.5 dip at density 1.5 is 15.75 px and becomes 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getDisplayMatrics(context));
    }

    public DisplayMetrics getDisplayMatrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * A random int from min to max, both included.
     */
    public int randInt(int min, int max) {
        // nextInt needs a positive bound, so max must be at least min. With min 3 and max 5 this
        // is nextInt(3) + 3, giving 3, 4 or 5.
        return random.nextInt(max - min + 1) + min;
    }

    public void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // view must be attached, because its window token names the window whose keyboard is
        // closed.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focuses view and opens the keyboard for it.
     */
    public void showKeyboard(Activity activity, View view) {
        // showSoftInput acts on the focused view, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void showSnakeBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Offers the image at path to any app that takes images. anchor is not used.
     */
    public void shareImage(Activity activity, String path, View anchor) {
        Intent intent = getShareIntent(activity, path);
        try {
            // The chooser lets the user pick any matching app; if none exists, the toast is shown
            // instead of a crash.
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_app_to_share, Toast.LENGTH_SHORT).show();
        }
    }

    public void shareImageOnFacebook(Activity activity, String path, View anchor) {
        shareImageOn(activity, path, PACKAGE_FACEBOOK, "Facebook");
    }

    public void shareImageOnInstagram(Activity activity, String path, View anchor) {
        shareImageOn(activity, path, PACKAGE_INSTAGRAM, "Instagram");
    }

    public void shareImageOnTwitter(Activity activity, String path, View anchor) {
        shareImageOn(activity, path, PACKAGE_TWITTER, "Twitter");
    }

    public void shareImageOnWhatsApp(Activity activity, String path, View anchor) {
        shareImageOn(activity, path, PACKAGE_WHATSAPP, "WhatsApp");
    }

    /**
     * Sends the image straight to the app packageName; a toast tells when it is not installed.
     */
    private void shareImageOn(Activity activity, String path, String packageName, String appName) {
        Intent intent = getShareIntent(activity, path);
        // Setting the package skips the chooser and delivers only to that app.
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.app_not_installed, appName),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ACTION_SEND of the file through the FileProvider with authority
     * "&lt;package name&gt;.fileprovider", readable by the receiving app.
     */
    private Intent getShareIntent(Context context, String path) {
        // The authority must match a provider the app declares, and the path must lie in one of
        // its configured folders; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The type is always image/jpeg, matching the JPEG files that saveBitmapToPath writes.
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without the read grant, the receiving app could not open the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
