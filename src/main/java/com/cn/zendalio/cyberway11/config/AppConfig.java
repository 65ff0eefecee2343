/*
 * Extends AppBaseConfig with a logging flag, a data mode that defaults to network, string
 * constants for head images and user name, and static, non-final base and video URLs that other
 * code can reassign.
 */
package com.cn.zendalio.cyberway11.config;

import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;

public class AppConfig extends AppBaseConfig {   
           
    /** 是否以日志 */   
    public boolean isLog = true;   
    
    /** 数据获取模式
     * {@link AppCacheMode}*/  
    public AppCacheMode appCacheMode = AppCacheMode.APP_CONFIG_NETWORK;    
	
	public static final String CHAT_HEAD_IMG = "chatUserHeadImg";
	public static final String USER_HEAD_IMG = "userHeadImg";
	public static final String USER_NAME = "userName";
	public static String baseURL = "http://203.0.113.15:8080";
	public static String VIDEO_URL = "";
	
}
