package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.content.Context;

import java.io.File;

/** Root folder of the app's own files, ending in "/". */
public class Utility {

    public static String rootPath(Context context) {
        File dir = DeviceUtil.isSdcardEnable() ? context.getExternalFilesDir(null) : null;
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + "/";
    }
}
