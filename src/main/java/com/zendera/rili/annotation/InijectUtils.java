/*
 * Fills fields marked with FindViewById by reflectively calling findViewById(int) on the target
 * object, or on a given View, and storing the result in the field.
 */
package com.zendera.rili.annotation;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InijectUtils {

    private static Class<?> activityClass;

    // 为Activity提供的注解方法
    public static void inject(Object object) {
        activityClass = object.getClass();
        reflectFindView(object, null);
    }

    // 在指定View中查找的注解方法
    public static void inject(Object object, View view) {
        reflectFindView(object, view);
    }

    /**
     * getDeclaredFields returns only the fields declared on the object's own class, so annotated
     * fields in superclasses are not filled.
     */
    private static void reflectFindView(Object object, View view) {
        Field[] fields = object.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            FindViewById findViewById = field.getAnnotation(FindViewById.class);
            if (findViewById != null) {
                int viewID = findViewById.value();
                reflectFindView(object, view, field, viewID);
            }
        }
    }

    /**
     * An id of -1 is skipped. If a view is given, findViewById is looked up on the view's class
     * and invoked on the view; otherwise the object itself must have a public findViewById(int).
     * setAccessible lets private fields be written. Any reflection exception is printed, and the
     * field keeps its value.
     */
    private static void reflectFindView(Object object, View view, Field field, int viewID) {

        // 反射寻找View，例如 Button button = (Button)findViewById();
        if (viewID != -1) {
            Class<?> clazz = object.getClass();
            if (view != null) {
                clazz = view.getClass();
            }
            Method method = null;
            try {
                method = clazz.getMethod("findViewById",
                        new Class[]{int.class});
                Object resView = method.invoke(view != null ? view : object,
                        viewID);
                field.setAccessible(true);
                field.set(object, resView);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

}
