package com.rendavio.jancartapi2.Utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CommonUtil {

    /**
     * Parses the server's UTC timestamps, "yyyy-MM-dd HH:mm:ss" or a bare "yyyy-MM-dd". Null when
     * the text is empty or has another form.
     */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
            // try the next form
        }
        return null;
    }

    /**
     * Drops the hyphens that end a SKU (the server adds one for a custom option without a SKU of
     * its own), so a cart or order SKU matches the catalogue SKU.
     */
    public static String trimLastHyphen(String sku) {
        if (sku == null) {
            return null;
        }
        int end = sku.length();
        while (end > 0 && sku.charAt(end - 1) == '-') {
            end--;
        }
        return sku.substring(0, end);
    }
}
