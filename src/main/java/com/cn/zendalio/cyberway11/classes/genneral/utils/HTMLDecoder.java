/*
 * Replaces six entity forms in a fixed order; null passes through.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

/** Turns HTML-escaped text back into markup. */
public class HTMLDecoder {

    public static String decode(String str) {
        if (str == null) {
            return null;
        }
        // &amp; goes last, so "&amp;lt;" yields "&lt;", not "<".
        return str.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }
}
