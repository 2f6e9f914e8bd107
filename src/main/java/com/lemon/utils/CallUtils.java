package com.lemon.utils;

public class CallUtils {
    /**
     * The class name at the given depth of the current thread's stack, counted from this method's
     * own frame whatever frames the runtime puts above it: 1 is this method, 2 its caller, 3 the
     * caller's caller.
     */
    public static String call(int depth) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        int self = 0;
        while (!stack[self].getClassName().equals(CallUtils.class.getName())) {
            self++;
        }
        return stack[self + depth - 1].getClassName();
    }
}
