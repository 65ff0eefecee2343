package com.cn.zendalio.cyberway11.classes.genneral.application;

import android.app.Application;

/** Base Application of the app; MApplication does the set-up. */
public class BaseAplication extends Application {
}
