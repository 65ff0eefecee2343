package com.cn.zendalio.cyberway11.fwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ContactActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ForgetPasswordActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.LoginActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ModifyPassowdActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.SetPasswordActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseRecodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import okhttp3.mockwebserver.RecordedRequest;

/** @Head/@Id/@Click wiring of real screens, ActivityTask on logout, and the shared checks screens make. */
public class ScreenRulesTest extends FwtBase {

    @Test
    public void namedClicksCallTheirMethodsAndCheckTheMobileNumber() throws Exception {
        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        assertEquals("短信验证", text(a, R.id.top_title_tv));
        type(a, R.id.act_phoneno, "1380013800");
        click(a, R.id.act_regaccount_ver);
        assertEquals("手机号长度错误", toast());
        type(a, R.id.act_phoneno, "12800138000");
        click(a, R.id.act_regaccount_ver);
        assertEquals("手机号格式错误", toast());
        assertNull(last("/web/authCode"));
        type(a, R.id.act_phoneno, "13800138000");
        click(a, R.id.act_regaccount_ver);
        RecordedRequest r = request("/web/authCode");
        assertEquals("GET", r.getMethod());
        assertEquals("phone=13800138000&businessType=2", r.getRequestUrl().encodedQuery());

        type(a, R.id.act_register_ver, "1234");
        answer("/web/codeCheck", "\"\"");
        click(a, R.id.act_next_btn);
        assertEquals("1234", request("/web/codeCheck").getRequestUrl().queryParameter("authCode"));
        assertTrue(started(SetPasswordActivity.class));
        click(a, R.id.title_back_iv);
        assertTrue(a.isFinishing());
    }

    @Test
    public void plainClicksReachOnLickOrTheScreensOwnOnClick() throws Exception {
        login(USER);
        ModifyPassowdActivity a = Robolectric.buildActivity(ModifyPassowdActivity.class).setup().get();
        assertEquals("修改密码", text(a, R.id.top_title_tv));
        click(a, R.id.act_next_btn);
        assertEquals("请输入旧密码", toast());
        type(a, R.id.act_old_password, "old123");
        type(a, R.id.act_new_password, "new456");
        type(a, R.id.act_confirm_password, "new457");
        click(a, R.id.act_next_btn);
        assertEquals("新密码和确认密码不一致", toast());
        assertNull(last("/web/modifyPwd"));
        ContactActivity c = Robolectric.buildActivity(ContactActivity.class).setup().get();
        assertEquals("联系人", text(c, R.id.id_title));
        click(c, R.id.id_title_menu);
        assertTrue(c.isFinishing());
    }

    @Test
    public void logoutClearsTheLoginAndLeavesOnlyTheLoginScreen() throws Exception {
        login(USER);
        LoginActivity kept = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ModifyPassowdActivity a = Robolectric.buildActivity(ModifyPassowdActivity.class).setup().get();
        JMessageClient.postEvent(new LoginStateChangeEvent(LoginStateChangeEvent.Reason.user_logout, null));
        settle();
        assertEquals("", SharedPrefrenceUtil.getToken());
        assertNull(SharedPrefrenceUtil.getUserInfo());
        assertTrue(started(LoginActivity.class));
        assertTrue(a.isFinishing());
        assertFalse(kept.isFinishing());
    }

    @Test
    public void patrolRecordsRefuseAStartAfterTheEnd() throws Exception {
        login(USER);
        CruiseRecodeActivity a = Robolectric.buildActivity(CruiseRecodeActivity.class).setup().get();
        settle();
        type(a, R.id.start_time, "2024-05-02");
        type(a, R.id.end_time, "2024-05-01");
        click(a, R.id.search);
        assertEquals("请选择合法的开始结束时间", toast());
        RecordedRequest before = last("/patrol/appInterface/myCompletedlTaskStep");
        type(a, R.id.end_time, "2024-05-02");
        click(a, R.id.search);
        RecordedRequest r = request("/patrol/appInterface/myCompletedlTaskStep");
        assertTrue(r != before);
        String body = form(r);
        assertTrue(body, body.contains("searchStart=2024-05-02&searchEnd=2024-05-02"));
    }
}
