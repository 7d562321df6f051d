// Small working replacement for the maker's framework class com.u1city.module.util.ConvertUtil (not served).
package com.u1city.module.util;

/** Lenient number conversions of server text: unreadable or empty text gives 0. */
public class ConvertUtil {

    public static int toInt(String s) {
        if (s == null) {
            return 0;
        }
        String t = s.trim();
        try {
            return Integer.parseInt(t);
        } catch (NumberFormatException e) {
            return (int) toDouble(t);
        }
    }

    public static int convert(String s) {
        return toInt(s);
    }

    public static int parseNumber(String s) {
        return toInt(s);
    }

    public static double toDouble(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The value as text, "" for null. */
    public static String toText(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** A distance in metres as StringHelper.formatDistance writes it. */
    public static String formatDistance(String metres) {
        return StringHelper.formatDistance(metres);
    }
}
