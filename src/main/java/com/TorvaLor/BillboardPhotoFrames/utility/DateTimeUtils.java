/*
 * A single shared instance formats millisecond timestamps with any pattern; a new SimpleDateFormat
 * on each call keeps no formatter state between callers.
 */
package com.TorvaLor.BillboardPhotoFrames.utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for layout texts and file names.
 */
public class DateTimeUtils {

    private static DateTimeUtils dateTimeUtils;

    public static DateTimeUtils getInstance() {
        if (dateTimeUtils == null) {
            dateTimeUtils = new DateTimeUtils();
        }
        return dateTimeUtils;
    }

    /**
     * Formats millis with a SimpleDateFormat pattern, e.g. "dd MMM yyyy", in the default locale.
     */
    public String getDate(long millis, String pattern) {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
