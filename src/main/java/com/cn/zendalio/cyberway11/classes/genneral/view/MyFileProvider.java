package com.cn.zendalio.cyberway11.classes.genneral.view;

import android.support.v4.content.FileProvider;

/** The app's FileProvider (authority com.cn.zendalio.cyberway11.fileprovider). */
public class MyFileProvider extends FileProvider {
}
