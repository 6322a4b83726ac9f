/*
 * Stand-in for the com.mob SDK's reflection helper (com.mob.tools.utils.ReflectHelper), which no registry
 * serves. Classes may be named by their simple name when they live in java.lang, java.net or
 * java.util.
 */
package com.mob.tools.utils;

import java.lang.reflect.Field;

public class ReflectHelper {

    public static Object getInstanceField(Object target, String name) throws Throwable {
        return field(target.getClass(), name).get(target);
    }

    public static void setInstanceField(Object target, String name, Object value) throws Throwable {
        field(target.getClass(), name).set(target, value);
    }

    public static Object getStaticField(String className, String name) throws Throwable {
        return field(type(className), name).get(null);
    }

    public static void setStaticField(String className, String name, Object value) throws Throwable {
        field(type(className), name).set(null, value);
    }

    private static Class<?> type(String name) throws ClassNotFoundException {
        for (String prefix : new String[] { "", "java.lang.", "java.net.", "java.util." }) {
            try {
                return Class.forName(prefix + name);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
