package com.lemon.utils;

import java.lang.reflect.Method;

/**
 * Reflective calls that tolerate a missing class or method: they return null instead.
 */
public class Reflection {
    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] paramTypes, Object[] args) {
        try {
            return invoke(Class.forName(className), null, methodName, paramTypes, args);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Object invokeInstanceMethod(Object target, String methodName, Class<?>[] paramTypes, Object[] args) {
        return invoke(target.getClass(), target, methodName, paramTypes, args);
    }

    /** Searches the class and its superclasses, non-public methods included. */
    private static Object invoke(Class<?> type, Object target, String methodName, Class<?>[] paramTypes, Object[] args) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, paramTypes == null ? new Class<?>[0] : paramTypes);
                method.setAccessible(true);
                return method.invoke(target, args == null ? new Object[0] : args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                ALog.e("Reflection " + methodName + ": " + e);
                return null;
            }
        }
        return null;
    }
}
