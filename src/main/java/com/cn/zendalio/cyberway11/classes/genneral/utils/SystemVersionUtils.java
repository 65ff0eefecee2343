/*
 * Returns false when Build.VERSION.RELEASE starts with "6" or "7", and true otherwise, including
 * when the release string is empty.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.content.Context;
import android.os.Build;

public class SystemVersionUtils {

    public static boolean checkSystemVersion(Context context) {

        boolean flag = true;

        String systemVersion = Build.VERSION.RELEASE;

        if (!StringUtil.isEmpty(systemVersion)) {

            if (systemVersion.startsWith("6") || systemVersion.startsWith("7")) {

                flag = false;
            }
        }
        return flag;
    }
}
