/*
 * Static helpers with no state: an input filter, checks of e-mail and password text, number
 * parsing and formatting, and lookups of resources, display size and package version. Each call
 * stands alone and needs no set-up beyond a Context or Activity where one is taken.
 */
package com.pelnono.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Small helpers shared by the screens: input checks, number formats, resources and device facts.
 */
public final class Commons {

    private Commons() {
    }

    /** Drops emoji (surrogate pairs and the symbol ranges) from typed text. */
    public static final InputFilter EMOJI_FILTER = new InputFilter() {
        // Returning null tells the EditText to keep the typed text unchanged. A new string is
        // returned only when something was dropped.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                int type = Character.getType(c);
                // An emoji outside the basic plane comes in as two chars of type SURROGATE, so
                // both halves are dropped; "hi" followed by such an emoji becomes "hi".
                if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                    kept.append(c);
                }
            }
            return kept.length() == end - start ? null : kept.toString();
        }
    };

    public static void hideKeyboard(Activity activity) {
        // Does nothing when there is no activity or no focused view, since the window token comes
        // from the focused view.
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean validEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** At least 8 characters, with at least one letter and one digit. */
    public static boolean validatePasswordFormat(String password) {
        // "abcdefg1" passes; "abcdefgh" fails for lack of a digit, and "abc1" fails for length.
        return password != null && password.length() >= 8
                && password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }

    /** The number in text, or def when there is none. */
    public static int parseInt(String text, int def) {
        try {
            // Surrounding spaces are ignored, so " 42 " gives 42. "4.2", "" and null all give def.
            return Integer.parseInt(text.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return def;
        }
    }

    /** E.g. 1234.5 with 2 fraction digits and grouping by 3 gives "1,234.50". */
    public static String formatDecimalNumber(double value, int fractionDigits, int groupingSize) {
        DecimalFormat format = new DecimalFormat();
        // US symbols keep '.' as the decimal point and ',' as the group mark whatever the device
        // locale. A groupingSize of 0 turns grouping off.
        format.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
        format.setGroupingUsed(groupingSize > 0);
        format.setGroupingSize(groupingSize);
        format.setMinimumFractionDigits(fractionDigits);
        // Equal min and max fix the digit count. DecimalFormat rounds half-even, so 0.125 with 2
        // digits gives "0.12".
        format.setMaximumFractionDigits(fractionDigits);
        return format.format(value);
    }

    /** The string resource of that name, or the name itself when the app has none. */
    public static String getStringResourceByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // getIdentifier returns 0 when no string of that name exists, and the name is then shown
        // as it is.
        return id == 0 ? name : context.getString(id);
    }

    public static Point getDisplaySize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }

    public static int spToPixel(Context context, float sp) {
        // The cast drops the fraction: 14 sp at a scale of 2.625 is 36.75 px and gives 36.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static File getInternalCacheDir(Context context) {
        return context.getCacheDir();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands for an unknown version.
            return 0;
        }
    }

    /** E.g. "v1.0 (1)". */
    public static String versionString(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return "v" + name + " (" + getVersionCode(context) + ")";
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string when the package info can't be read.
            return "";
        }
    }
}
