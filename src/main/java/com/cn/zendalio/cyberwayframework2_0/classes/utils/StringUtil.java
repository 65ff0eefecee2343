/*
 * One shared instance answers isEmpty: true for null or zero length, but false for blank text such
 * as " ".
 */
package com.cn.zendalio.cyberwayframework2_0.classes.utils;

/** String checks. */
public class StringUtil {
    private static final StringUtil instance = new StringUtil();

    public static StringUtil getInstance() {
        return instance;
    }

    public boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
