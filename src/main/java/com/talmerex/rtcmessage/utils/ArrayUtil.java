/*
 * Helpers that copy elements into a new, resizable ArrayList. The copy is shallow, so the elements
 * themselves are shared.
 */
package com.talmerex.rtcmessage.utils;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtil {
    @SafeVarargs
    public static <T> List<T> asList(T... ts) {
        List<T> l = new ArrayList<>();
        for (T t : ts) {
            l.add(t);
        }

        return l;
    }

    public static <T> List<T> clone(List<T> list) {
        List<T> l = new ArrayList<>();
        for (T t : list) {
            l.add(t);
        }
        return l;
    }
}
