package com.galdarel.zkyutils.utils;

import android.content.Context;
import android.widget.EditText;

import java.nio.charset.Charset;
import java.util.Locale;

public class StringUtils {

    /**
     * In GBK a Chinese character takes 2 bytes and ASCII takes 1, e.g. "ab中" gives 4.
     */
    private static final Charset GBK = Charset.forName("GBK");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String s) {
        // The whole string must match, so spaces, dashes or a +86 prefix fail.
        return s != null && s.matches("1\\d{10}");
    }

    public static String getFormattedString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    /**
     * Length in GBK bytes: a Chinese character counts 2, a latin letter 1.
     */
    public static int getGbkByteLength(String s) {
        return s == null ? 0 : s.getBytes(GBK).length;
    }

    public static String formatDouble(double value, int decimals) {
        // Locale.US keeps the decimal point a dot on any device locale, e.g. (3.14159, 2) gives
        // "3.14".
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    /**
     * 4001234567 gives 400-123-4567, 13812345678 gives 138-1234-5678.
     */
    public static String formatWithDashes(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Eleven digits split 3-4-4. Other lengths split 3-3-rest, e.g. "1234567" gives 123-456-7.
        int second = phone.length() == 11 ? 7 : 6;
        return phone.substring(0, 3) + "-" + phone.substring(3, second) + "-" + phone.substring(second);
    }

    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // Stops at GB, e.g. 1536 gives "1.5KB", and 2 TB shows as "2048.0GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return formatDouble(value, 1) + units[unit];
    }

    public static void moveCursorToEnd(EditText editText) {
        // Focus first, so the cursor placed at the end is visible.
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }
}
