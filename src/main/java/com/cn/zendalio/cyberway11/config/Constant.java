/*
 * Groups shared string constants for account states, contact and group actions, chat item names
 * and user attributes, plus int download state codes.
 */
package com.cn.zendalio.cyberway11.config;

public class Constant {
	
	public static final String ACCOUNT_REMOVED = "account_removed";
	/**
	 * Unlike its neighbours, this value is user-facing message text rather than a short key.
	 */
	public static final String ACCOUNT_CONFLICT = "该账号在其它设备上登录,您已下线";
	public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    
    public static final String HX_CURRENT_USER_ID = "hx_current_user_id";

    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    public static final String OBJECT_USERID = "objectUserid";
    /**
     * These two are static but not final, so they hold whatever was last assigned instead of a
     * fixed key like the fields around them.
     */
    public static String OBJECT_USER_NAME = "";
    public static String OBJECT_HEAD_IMAGE_URL = "";
    public static final String OBJECT_USER_SEX = "objectUserSex";
    
    public static final String USER_ID = "userid";
    public static final String USER_NAME = "username";
    public static final String HEAD_IMAGE_URL = "headImageUrl";
    public static final String SEX = "sex";
    
    /**
     * Download state codes numbered 0 through 5, each one distinct; they are static but not final.
     */
    public static int DOWNLOAD_SUCCESS = 0;
    public static int DOWNLOAD_FAILD = 1;
    public static int DOWNLOAD_PAUSE = 2;
    public static int DOWNLOAD_PENDING = 3;
    public static int DOWNLOAD_RUNNING = 4;
    public static int DOWNLOAD_DONE = 5;

}
