package com.cn.zendalio.cyberwayframework2_0.classes.utils;

/** Cleans an answer's text before JSON parsing: drops a byte-order mark and surrounding blanks. */
public class JSONUtil {
    public static String handlerJSON(String json) {
        if (json == null) {
            return null;
        }
        if (json.startsWith("\ufeff")) {
            json = json.substring(1);
        }
        return json.trim();
    }
}
