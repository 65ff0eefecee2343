/*
 * Runs real screens against scripted server answers and checks two things: that presenter requests
 * carry the expected path, method, form fields and Access-Token header, and that error codes, HTTP
 * failures and unreachable hosts show up as toasts while the loading dialog closes. The login and
 * modify helpers fill in a form in order and return the screen, so each test decides when to
 * submit and which request to wait for. departments opens the contact list, checks its request and
 * returns the list's row count, so one helper serves both the success tests and the error tests.
 */
package com.cn.zendalio.cyberway11.fwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ContactActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.LoginActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ModifyPassowdActivity;
import com.cn.zendalio.cyberway11.config.AppConfig;

import org.junit.Test;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Presenters' annotated endpoints reaching the server, and MJFilter's answers reaching the screens. */
public class HttpRulesTest extends FwtBase {
    /**
     * Path of the department list request, used both when the answer is queued and when
     * departments waits for it.
     */
    static final String LINKS = "/comm/appInterface/linkList";

    LoginActivity login(String account, String pwd) throws Exception {
        LoginActivity a = open(LoginActivity.class, null);
        type(a, R.id.act_login_account, account);
        type(a, R.id.act_login_pwd, pwd);
        ((CheckBox) a.findViewById(R.id.act_agreement)).setChecked(true);
        click(a, R.id.act_btn_login);
        return a;
    }

    @Test
    public void anErrCodeReachesTheLoginScreenAndEndsItsDialog() throws Exception {
        // Error code 1 with a message: the message itself must be the toast, the dialog must end,
        // the button must be enabled again for a retry, no token may be stored (the empty string)
        // and the screen must stay open.
        answerError("/web/login", 1, "密码错误");
        LoginActivity a = login("zhangsan01", "bad");
        request("/web/login");
        assertEquals("密码错误", toast());
        assertTrue(loadingEnded());
        assertTrue(a.findViewById(R.id.act_btn_login).isEnabled());
        assertEquals("", SharedPrefrenceUtil.getToken());
        assertFalse(a.isFinishing());
    }

    @Test
    public void anUnreachableServerEndsTheDialog() throws Exception {
        // Port 1 on the loopback address is used because nothing is expected to listen there, so
        // the connection fails; the toast must name the host, and the toast text is the assertion
        // message when the check fails.
        AppConfig.baseURL = "http://127.0.0.1:1";
        LoginActivity a = login("zhangsan01", "123456");
        settle();
        assertTrue(toast(), toast().contains("127.0.0.1"));
        assertTrue(loadingEnded());
        assertTrue(a.findViewById(R.id.act_btn_login).isEnabled());
    }

    ModifyPassowdActivity modify() throws Exception {
        // Logs in first because the password change is sent with the session token; the form is
        // filled but not submitted, so callers choose when to click.
        login(USER);
        ModifyPassowdActivity a = open(ModifyPassowdActivity.class, null);
        type(a, R.id.act_old_password, "old123");
        type(a, R.id.act_new_password, "new456");
        type(a, R.id.act_confirm_password, "new456");
        return a;
    }

    @Test
    public void aServerErrorStatusReachesTheScreenAndEndsTheDialog() throws Exception {
        // A separate MockWebServer with a single queued 500 answers the first request it receives;
        // the trailing slash is stripped from its URL so that endpoint paths join onto baseURL
        // without a double slash.
        MockWebServer down = new MockWebServer();
        down.enqueue(new MockResponse().setResponseCode(500));
        down.start();
        AppConfig.baseURL = down.url("/").toString().replaceAll("/$", "");
        ModifyPassowdActivity a = modify();
        click(a, R.id.act_next_btn);
        settle();
        down.shutdown();
        assertTrue(toast(), toast().contains("500"));
        assertTrue(loadingEnded());
        // A server failure leaves the stored token in place.
        assertEquals("token-1", SharedPrefrenceUtil.getToken());
    }

    int departments() throws Exception {
        ContactActivity a = open(ContactActivity.class, null);
        RecordedRequest r = request(LINKS);
        // Every fetch of the list is a POST with an empty name field and the logged-in token in
        // the header.
        assertEquals("POST", r.getMethod());
        assertEquals("name=", fields(r));
        assertEquals("token-1", r.getHeader("Access-Token"));
        // The count comes straight from the list adapter, so 0 means no rows were shown.
        return ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount();
    }

    @Test
    public void isListPicksTheListElseTheObj() throws Exception {
        login(USER);
        // The same path is answered first through answerList and then through answer with a
        // one-item array; the counts 2 and 1 show that the screen reads rows from both answer
        // shapes.
        answerList(LINKS, "[{\"id\":\"d1\",\"name\":\"工程部\"},{\"id\":\"d2\",\"name\":\"客服部\"}]");
        assertEquals(2, departments());
        answer(LINKS, "[{\"id\":\"d3\",\"name\":\"保安部\"}]");
        assertEquals(1, departments());
    }

    @Test
    public void anErrCodeReachesTheListScreen() throws Exception {
        login(USER);
        // Error code 7 with a message: the list stays empty at 0 rows and the message is toasted.
        answerError(LINKS, 7, "无权限查看");
        assertEquals(0, departments());
        assertEquals("无权限查看", toast());
    }
}
