package com.talnovex.meitu.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VTBTimeUtils {

    /** The current time in milliseconds: a record's time and a unique file name. */
    public static long currentDateParserLong() {
        // Two calls within the same millisecond return the same value.
        return System.currentTimeMillis();
    }

    /** Today's date for the date watermark, e.g. 2026-12-13. */
    public static String getCurrentDate() {
        // A new formatter each call, since SimpleDateFormat is not thread-safe; the fixed locale
        // keeps the format the same on any device.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** The date and time for file names, e.g. 20261213_142530. */
    public static String getNowDate() {
        // Zero-padded fields make these strings sort as text in time order, in the device's time
        // zone.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
    }
}
