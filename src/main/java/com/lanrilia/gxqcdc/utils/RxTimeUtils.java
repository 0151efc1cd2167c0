/*
 * Formats the current time with the given pattern in the device's default locale and time zone.
 */
package com.lanrilia.gxqcdc.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RxTimeUtils {

    public static String getCurrentDateTime(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }
}
