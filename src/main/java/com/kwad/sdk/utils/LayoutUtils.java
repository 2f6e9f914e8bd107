package com.kwad.sdk.utils;

public class LayoutUtils {
    /** The layouts' own sizes are used; no configuration replaces them. */
    public static boolean useDefaultLayoutSize() {
        return true;
    }
}
