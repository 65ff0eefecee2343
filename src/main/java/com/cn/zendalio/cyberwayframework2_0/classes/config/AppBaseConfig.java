package com.cn.zendalio.cyberwayframework2_0.classes.config;

/** Base of the app's configuration: request methods, cache modes and the error codes onFalue dispatches on. */
public class AppBaseConfig {

    public enum Method {
        GET, POST, UPLOAD, DOWNLOAD
    }

    public enum AppCacheMode {
        APP_CONFIG_NETWORK
    }

    /** Error code meaning "no data": INetWorkAbstract.onFalue then calls showEmptyView. */
    public static int emptyErrorCode = 5;
    /** Error code meaning "login expired": INetWorkAbstract.onFalue then calls loginTimeOut. */
    public static int loginTimeOutErrorCode = 401;
}
