/*
 * Parses a JSON array into a List of clazz, building the List type at run time because erased
 * generics can't carry it.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Gson helpers. */
public class GsonUtil {

    @SuppressWarnings("unchecked")
    public static <T> List<T> getGsonList(String json, Class<T> clazz) {
        return (List<T>) new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
