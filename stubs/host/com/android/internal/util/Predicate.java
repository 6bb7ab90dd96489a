package com.android.internal.util;

/**
 * Stand-in for the hidden platform interface that Fresco's bytecode uses and SDK 35 no longer
 * holds.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
