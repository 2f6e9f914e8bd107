package com.lemon.utils;

public class CallUtils {
    /**
     * The class name at the given depth of the current thread's stack: 0 is Thread.getStackTrace,
     * 1 this method, 2 its caller, 3 the caller's caller.
     */
    public static String call(int depth) {
        return Thread.currentThread().getStackTrace()[depth].getClassName();
    }
}
