// Stand-in for the JChat module's settings store: the cached IM password, user name and avatar path.
package jiguang.chat.utils;

import android.content.Context;

import org.litepal.LitePalApplication;

public class SharePreferenceManager {
    private static void put(String key, String value) {
        Context c = LitePalApplication.getContext();
        if (c != null) {
            c.getSharedPreferences("jchat_configs", Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }

    public static void setCachedPsw(String psw) {
        put("cached_psw", psw);
    }

    public static void setCachedUsername(String userName) {
        put("cached_username", userName);
    }

    public static void setCachedAvatarPath(String path) {
        put("cached_avatar_path", path);
    }
}
