/*
 * Creates a new instance of the type argument at index i of the nearest parameterized superclass
 * of o's runtime class, walking up the hierarchy. For example, index 1 of a class that extends
 * BaseActivity with a presenter class and a model class yields a new model.
 */
package com.dalvenex.forum.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes the presenter and model that a screen names in its type arguments.
 */
class TUtil {
    /**
     * A non-class argument gives null, and so does reaching BaseActivity or BaseFragment without
     * finding one. A class with no accessible no-argument constructor throws
     * IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    static <T> T getT(Object o, int i) {
        Class<?> c = o.getClass();
        while (c != null) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[i];
                if (arg instanceof Class) {
                    try {
                        return (T) ((Class<?>) arg).newInstance();
                    } catch (InstantiationException | IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return null;
            }
            if (c == BaseActivity.class || c == BaseFragment.class) {
                return null;
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
