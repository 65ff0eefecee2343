// Stand-in for the JChat module's user record: the IM users signed in on this device, kept in SharedPreferences.
package jiguang.chat.database;

import android.content.Context;
import android.content.SharedPreferences;

import org.litepal.LitePalApplication;

public class UserEntry {
    private final String userName;
    private final String appKey;

    public UserEntry(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey;
    }

    private static SharedPreferences prefs() {
        return LitePalApplication.getContext().getSharedPreferences("jchat_users", Context.MODE_PRIVATE);
    }

    public static UserEntry getUser(String userName, String appKey) {
        return prefs().contains(userName + "@" + appKey) ? new UserEntry(userName, appKey) : null;
    }

    public void save() {
        prefs().edit().putBoolean(userName + "@" + appKey, true).apply();
    }
}
