package com.kwad.sdk.utils;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Empty, or the text "null" that a missing server value may arrive as. */
    public static boolean isNullString(String s) {
        return isEmpty(s) || "null".equalsIgnoreCase(s.trim());
    }
}
