/*
 * True only when external storage is mounted read-write; Utility checks it before choosing a
 * folder.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.os.Environment;

/** Device state checks. */
public class DeviceUtil {

    public static boolean isSdcardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
