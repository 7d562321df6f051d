// Small working replacement for the maker's framework class com.u1city.module.util.StringHelper (not served).
package com.u1city.module.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.util.Locale;

/** String tests, null-safe text setters, coloured spans and image URL sizing. */
public class StringHelper {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String toSafeString(Object o) {
        return o == null ? "" : o.toString();
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** Only Chinese characters, letters and digits (and not empty). */
    public static boolean isChineseOrAlphanumeric(String s) {
        return s != null && s.matches("[\\u4e00-\\u9fa5a-zA-Z0-9]+");
    }

    public static String join(String separator, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(nullToEmpty(parts[i]));
        }
        return sb.toString();
    }

    /** The date part of "yyyy-MM-dd HH:mm:ss". */
    public static String formatDate(String dateTime) {
        String s = nullToEmpty(dateTime).trim();
        return s.length() > 10 ? s.substring(0, 10) : s;
    }

    /** A distance in metres as "850米" or, from 1000 m on, "1.2km". */
    public static String formatDistance(double metres) {
        if (metres < 1000) {
            return Math.round(metres) + "米";
        }
        return String.format(Locale.US, "%.1fkm", metres / 1000);
    }

    public static String formatDistance(String metres) {
        return formatDistance(ConvertUtil.toDouble(metres));
    }

    /** The URL of the size x size thumbnail of a picture (the image server's "_WxHq90.jpg" form). */
    public static String getThumbnailUrl(String url, int size) {
        if (isEmpty(url)) {
            return url;
        }
        return url + "_" + size + "x" + size + "q90.jpg";
    }

    public static String getSizedImageUrl(String url, int size) {
        return getThumbnailUrl(url, size);
    }

    public static String resizeImageUrl(String url, int size) {
        return getThumbnailUrl(url, size);
    }

    /** Sets the text, "" for null. */
    public static void setText(TextView view, String text) {
        view.setText(nullToEmpty(text));
    }

    public static void setTextValue(TextView view, String text) {
        setText(view, text);
    }

    public static void setTextSafely(TextView view, String text) {
        setText(view, text);
    }

    public static void setTextWithPrefix(TextView view, String value, String prefix) {
        view.setText(nullToEmpty(prefix) + nullToEmpty(value));
    }

    /** prefix + value; with hideWhenEmpty an empty value hides the view instead. */
    public static void setPrefixedText(TextView view, String value, String prefix, boolean hideWhenEmpty) {
        if (hideWhenEmpty && isEmpty(value)) {
            view.setVisibility(android.view.View.GONE);
            return;
        }
        view.setVisibility(android.view.View.VISIBLE);
        setTextWithPrefix(view, value, prefix);
    }

    /** text coloured (color "#rrggbb") from start to its end. */
    public static SpannableStringBuilder colorFrom(String text, String color, int start) {
        String s = nullToEmpty(text);
        return colorRange(s, color, start, s.length());
    }

    public static SpannableStringBuilder applyColorFrom(SpannableStringBuilder builder, String color, int start) {
        return color(builder, color, start, builder.length());
    }

    public static SpannableStringBuilder highlightFrom(String text, String color, int start) {
        return colorFrom(text, color, start);
    }

    public static SpannableStringBuilder highlightText(String text, String color, int start) {
        return colorFrom(text, color, start);
    }

    public static SpannableStringBuilder colorText(String text, String color, int start) {
        return colorFrom(text, color, start);
    }

    public static SpannableStringBuilder getColorSpannable(String text, String color, int start) {
        return colorFrom(text, color, start);
    }

    /** text coloured from start to end; an empty color leaves it plain. */
    public static SpannableStringBuilder colorRange(String text, String color, int start, int end) {
        return color(new SpannableStringBuilder(nullToEmpty(text)), color, start, end);
    }

    public static SpannableStringBuilder highlight(String text, String color, int start, int end) {
        return colorRange(text, color, start, end);
    }

    public static SpannableStringBuilder colorText(String text, String color, int start, int end) {
        return colorRange(text, color, start, end);
    }

    public static SpannableStringBuilder getColoredText(String text, String color, int start, int end) {
        return colorRange(text, color, start, end);
    }

    public static SpannableStringBuilder getColorSpannable(String text, String color, int start, int end) {
        return colorRange(text, color, start, end);
    }

    public static SpannableStringBuilder createSpannable(String text, String color, int start, int end) {
        return colorRange(text, color, start, end);
    }

    /** Bold from start to end. */
    public static SpannableStringBuilder styleRange(SpannableStringBuilder builder, int start, int end) {
        return span(builder, new StyleSpan(Typeface.BOLD), start, end);
    }

    public static SpannableStringBuilder applySpan(SpannableStringBuilder builder, int start, int end) {
        return styleRange(builder, start, end);
    }

    /** Text size px from start to end. */
    public static SpannableStringBuilder setSpanSize(SpannableStringBuilder builder, int px, int start, int end) {
        return span(builder, new AbsoluteSizeSpan(px), start, end);
    }

    private static SpannableStringBuilder color(SpannableStringBuilder builder, String color, int start, int end) {
        if (isEmpty(color)) {
            return builder;
        }
        return span(builder, new ForegroundColorSpan(Color.parseColor(color)), start, end);
    }

    private static SpannableStringBuilder span(SpannableStringBuilder builder, Object what, int start, int end) {
        int s = Math.max(0, Math.min(start, builder.length()));
        int e = Math.max(s, Math.min(end, builder.length()));
        if (e > s) {
            builder.setSpan(what, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
