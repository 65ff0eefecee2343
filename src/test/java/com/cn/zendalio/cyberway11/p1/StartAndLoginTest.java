/*
 * Tests routing at start and the login screen. Without a login, the main screen sends the user to
 * login and skips the update check. A successful login stores the token, the user and the
 * community, and, if the remember box is ticked, the account and password. It then opens the main
 * screen and registers the push id. form opens a fresh login screen and fills the account, the
 * password and the agreement box. Tests use it both for logins that are sent and for checks that
 * stop the request.
 */
package com.cn.zendalio.cyberway11.p1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ForgetPasswordActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.LoginActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.UserProtocolActivity;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

import okhttp3.mockwebserver.RecordedRequest;

public class StartAndLoginTest extends P1Base {

    @Test
    public void startWithoutTokenOpensLogin() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        // With no token there is no update request at all.
        assertNull(last("/comm/appInterface/appUpdate"));
    }

    @Test
    public void loginOpensMainAndKeepsTheUser() throws Exception {
        answer("/web/login", USER.replace("token-1", "tk-9"));
        LoginActivity a = form("zhangsan01", "123456", true);
        click(a, R.id.act_btn_login);
        RecordedRequest r = request("/web/login");
        assertTrue(r.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // No Access-Token header: this test never logged in, so no token exists yet.
        assertNull(r.getHeader("Access-Token"));
        // Form fields in order: account, password and a fixed appType.
        assertEquals("loginName=zhangsan01&password=123456&appType=wuguanApp", fields(r));
        Intent main = next(a, MainActivity.class);
        assertEquals("tk-9", sp("sp_token_key"));
        assertTrue(sp("sp_userinfo").contains("张三"));
        assertTrue(sp("sp_community").contains("c1"));
        assertTrue(a.isFinishing());
        // After login the push registration id is sent; it must be non-empty and equal to what
        // JPush reports for this context.
        String registerId = field(sent("/messageJpush/jpushSave"), "registerId");
        assertFalse(registerId.isEmpty());
        assertEquals(JPushInterface.getRegistrationID(a), registerId);
    }

    LoginActivity form(String account, String pwd, boolean agreed) throws Exception {
        LoginActivity a = open(LoginActivity.class, null);
        type(a, R.id.act_login_account, account);
        type(a, R.id.act_login_pwd, pwd);
        ((CheckBox) a.findViewById(R.id.act_agreement)).setChecked(agreed);
        return a;
    }

    @Test
    public void loginChecksTheFormBeforeSending() throws Exception {
        // An account of a single space counts as empty, so the account is checked after trimming.
        click(form(" ", "123456", true).findViewById(R.id.act_btn_login));
        assertEquals("用户名不能为空", toast());
        click(form("zhangsan01", "", true).findViewById(R.id.act_btn_login));
        assertEquals("密码不能为空", toast());
        click(form("zhangsan01", "123456", false).findViewById(R.id.act_btn_login));
        assertEquals("请同意用户协议和隐私协议", toast());
        // Lets pending work run before asserting that none of the three attempts sent a login.
        settle();
        assertNull(last("/web/login"));
    }

    @Test
    public void rememberedPasswordFillsTheFormNextTime() throws Exception {
        answer("/web/login", USER);
        LoginActivity a = form("zhangsan01", "123456", true);
        ((CheckBox) a.findViewById(R.id.act_login_rb02)).setChecked(true);
        click(a, R.id.act_btn_login);
        request("/web/login");
        // Account and password are stored as one string joined by an ampersand.
        assertEquals("zhangsan01&123456", sp("sp_accountinfo"));
        LoginActivity again = open(LoginActivity.class, null);
        assertEquals("zhangsan01", text(again, R.id.act_login_account));
        assertEquals("123456", text(again, R.id.act_login_pwd));
        // The password ab&c12 itself holds an ampersand, and the next screen must still refill it
        // whole.
        click(form("zhangsan01", "ab&c12", true), R.id.act_btn_login);
        assertEquals("ab&c12", text(open(LoginActivity.class, null), R.id.act_login_pwd));
    }

    @Test
    public void loginLinksAndFirstBackPress() throws Exception {
        LoginActivity a = open(LoginActivity.class, null);
        click(a, R.id.tv_agreements);
        next(a, UserProtocolActivity.class);
        click(a, R.id.act_login_forgetpassword);
        next(a, ForgetPasswordActivity.class);
        // The first back press is consumed: it toasts a press-again hint and does not finish the
        // screen.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", toast());
        assertFalse(a.isFinishing());
    }
}
