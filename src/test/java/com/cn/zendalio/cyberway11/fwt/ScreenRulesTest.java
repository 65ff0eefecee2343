/*
 * Checks that a user-logout event posted through JMessageClient clears the stored token and user
 * info and starts the login screen. It also checks that the event finishes the open password
 * screen while leaving the login screen that was already open.
 */
package com.cn.zendalio.cyberway11.fwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.LoginActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ModifyPassowdActivity;

import org.junit.Test;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

/** @Head/@Id/@Click wiring of real screens, ActivityTask on logout, and the shared checks screens make. */
public class ScreenRulesTest extends FwtBase {

    @Test
    public void logoutClearsTheLoginAndLeavesOnlyTheLoginScreen() throws Exception {
        login(USER);
        // The login screen is opened before the password screen, so it is underneath when the
        // event arrives and must still survive.
        LoginActivity kept = open(LoginActivity.class, null);
        ModifyPassowdActivity a = open(ModifyPassowdActivity.class, null);
        JMessageClient.postEvent(new LoginStateChangeEvent(LoginStateChangeEvent.Reason.user_logout, null));
        // settle lets the posted event be handled before the checks run.
        settle();
        assertEquals("", SharedPrefrenceUtil.getToken());
        assertNull(SharedPrefrenceUtil.getUserInfo());
        assertTrue(started(LoginActivity.class));
        assertTrue(a.isFinishing());
        assertFalse(kept.isFinishing());
    }
}
