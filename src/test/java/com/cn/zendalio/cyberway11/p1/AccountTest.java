/*
 * Walks through the password reset, registration and password change flows screen by screen, with
 * scripted server answers for each endpoint. verify covers the shared first step: it requests a
 * code for a fixed phone, types the code and returns the intent the screen starts next, or null
 * when nothing starts. passwords then fills both new-password fields and submits. The tests
 * compare the exact form strings sent, including field order and businessType (2 for reset, 1 for
 * the registration code), and check what ends up in preferences. The negative tests check the
 * validation toasts and that the guarded endpoints received no request.
 */
package com.cn.zendalio.cyberway11.p1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.AboutActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ForgetPasswordActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.LoginActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ModifyPassowdActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.RegisterActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.RegisterSetPasswordActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.SetPasswordActivity;

import org.junit.Test;

import okhttp3.mockwebserver.RecordedRequest;

/** Reset a forgotten password, register, change the password. */
public class AccountTest extends P1Base {
    /**
     * Eleven digits starting with 1, the shape that passes all three phone checks in
     * phoneChecksBeforeACodeIsSent.
     */
    static final String PHONE = "13800138000";

    /** Phone, code request, code: the first step of reset and register; returns the next screen's intent. */
    Intent verify(Activity a, String codePath, String checkPath) throws Exception {
        // Only the code request is answered here; callers queue the checkPath answer themselves
        // before calling, because that answer decides whether a next screen starts.
        answer(codePath, "\"\"");
        type(a, R.id.act_phoneno, PHONE);
        click(a, R.id.act_regaccount_ver);
        // The code is requested with GET; contains is used because the rest of the field string,
        // such as businessType, differs per flow.
        assertEquals("GET", request(codePath).getMethod());
        assertTrue(fields(last(codePath)).contains("phone=" + PHONE));
        type(a, R.id.act_register_ver, "1234");
        click(a, R.id.act_next_btn);
        request(checkPath);
        // next returns the started intent, or null when the check failed and nothing started,
        // which wrongCodeKeepsTheScreen relies on.
        return next(a);
    }

    /**
     * Fills only the two new-password fields and submits; the old-password field on the change
     * screen is left to the caller.
     */
    void passwords(Activity a, String pwd, String confirm) throws Exception {
        type(a, R.id.act_new_password, pwd);
        type(a, R.id.act_confirm_password, confirm);
        click(a, R.id.act_next_btn);
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        answer("/web/codeCheck", "\"\"");
        ForgetPasswordActivity a = open(ForgetPasswordActivity.class, null);
        Intent set = verify(a, "/web/authCode", "/web/codeCheck");
        // Reset sends businessType=2 both when asking for the code and when checking it, and the
        // typed code 1234 is carried to the check.
        assertEquals("phone=" + PHONE + "&businessType=2", fields(last("/web/authCode")));
        assertEquals("phone=" + PHONE + "&authCode=1234&businessType=2", fields(last("/web/codeCheck")));
        assertEquals(SetPasswordActivity.class.getName(), set.getComponent().getClassName());
        answer("/web/forgetPwd", "\"\"");
        // The set-password screen is opened with the intent verify returned, so phone and code
        // come from its extras and forgetPwd receives authCode=1234 without the code being typed
        // again.
        SetPasswordActivity s = open(SetPasswordActivity.class, set);
        passwords(s, "abc123", "abc123");
        assertEquals("phone=" + PHONE + "&newPwd=abc123&confirmPwd=abc123&authCode=1234", sent("/web/forgetPwd"));
        assertEquals("POST", last("/web/forgetPwd").getMethod());
        assertEquals("重置成功", toast());
        next(s, LoginActivity.class);
    }

    @Test
    public void register() throws Exception {
        answer("/web/registerCheck", "\"\"");
        RegisterActivity a = open(RegisterActivity.class, null);
        Intent set = verify(a, "/web/authCode", "/web/registerCheck");
        assertEquals("phone=" + PHONE + "&businessType=1", fields(last("/web/authCode")));
        // Unlike codeCheck, registerCheck sends no businessType.
        assertEquals("phone=" + PHONE + "&authCode=1234", fields(last("/web/registerCheck")));
        assertEquals(RegisterSetPasswordActivity.class.getName(), set.getComponent().getClassName());
        // Registration is answered with USER; after submitting, sp_token_key must hold token-1 and
        // the main screen must start.
        answer("/web/register", USER);
        RegisterSetPasswordActivity s = open(RegisterSetPasswordActivity.class, set);
        passwords(s, "abc123", "abc123");
        assertEquals("phone=" + PHONE + "&password=abc123&authCode=1234", sent("/web/register"));
        assertEquals("POST", last("/web/register").getMethod());
        assertEquals("token-1", sp("sp_token_key"));
        next(s, MainActivity.class);
    }

    @Test
    public void changePassword() throws Exception {
        login(USER);
        answer("/web/modifyPwd", "\"\"");
        // Another screen is opened first so the test can see it finish after the change.
        AboutActivity other = open(AboutActivity.class, null);
        ModifyPassowdActivity a = open(ModifyPassowdActivity.class, null);
        type(a, R.id.act_old_password, "old1");
        type(a, R.id.act_new_password, "new2");
        type(a, R.id.act_confirm_password, "new2");
        click(a, R.id.act_next_btn);
        RecordedRequest r = request("/web/modifyPwd");
        assertEquals("POST", r.getMethod());
        assertEquals("oldPwd=old1&newPwd=new2&confirmPwd=new2", fields(r));
        assertEquals("token-1", r.getHeader("Access-Token"));
        // A successful change starts the main screen, finishes other open screens, and leaves the
        // token and user info as empty strings rather than removing them (sp returns "" and not
        // null).
        next(a, MainActivity.class);
        assertTrue(other.isFinishing());
        assertEquals("", sp("sp_token_key"));
        assertEquals("", sp("sp_userinfo"));
    }

    @Test
    public void phoneChecksBeforeACodeIsSent() throws Exception {
        ForgetPasswordActivity a = open(ForgetPasswordActivity.class, null);
        // Each click is matched to one toast, in order: empty phone, 10 digits giving the length
        // error, 11 digits starting with 2 giving the format error, then an empty code on next.
        click(a, R.id.act_regaccount_ver);
        assertEquals("手机号为空", toast());
        type(a, R.id.act_phoneno, "1380013800");
        click(a, R.id.act_regaccount_ver);
        assertEquals("手机号长度错误", toast());
        type(a, R.id.act_phoneno, "23800138000");
        click(a, R.id.act_regaccount_ver);
        assertEquals("手机号格式错误", toast());
        click(a, R.id.act_next_btn);
        assertEquals("验证码为空", toast());
        // None of the rejected inputs sent a request to the code or check endpoints.
        assertNull(last("/web/authCode"));
        assertNull(last("/web/codeCheck"));
    }

    @Test
    public void failedCodeRequestUnlocksTheButtonAndShowsWhy() throws Exception {
        // The code request fails with code 1, so the button must go back to its label and be
        // clickable again.
        answerError("/web/authCode", 1, "发送太频繁");
        RegisterActivity a = open(RegisterActivity.class, null);
        type(a, R.id.act_phoneno, PHONE);
        // The code button is a CheckBox, so its text and clickable state can be read from it
        // directly.
        CheckBox ver = a.findViewById(R.id.act_regaccount_ver);
        click(ver);
        request("/web/authCode");
        assertEquals("发送太频繁", toast());
        assertEquals("获取验证码", ver.getText().toString());
        assertTrue(ver.isClickable());
    }

    @Test
    public void wrongCodeKeepsTheScreen() throws Exception {
        answerError("/web/codeCheck", 1, "验证码错误");
        ForgetPasswordActivity a = open(ForgetPasswordActivity.class, null);
        // The check error keeps the screen and starts nothing, so verify returns null.
        assertNull(verify(a, "/web/authCode", "/web/codeCheck"));
        assertEquals("验证码错误", toast());
    }

    @Test
    public void newPasswordsMustBeGivenAndMatch() throws Exception {
        // These are the extras a verify intent would carry, so both set-password screens can be
        // opened directly.
        Intent extras = new Intent().putExtra("phone", PHONE).putExtra("vercode", "1234");
        Activity[] screens = {open(SetPasswordActivity.class, extras), open(RegisterSetPasswordActivity.class, extras)};
        for (Activity s : screens) {
            // A single space counts as no new password, so whitespace-only input is rejected like
            // empty input.
            passwords(s, " ", "x");
            assertEquals("请输入新密码", toast());
            passwords(s, "abc123", "");
            assertEquals("请输入确认密码", toast());
            passwords(s, "abc123", "abc124");
            assertEquals("新密码和确认密码不一致", toast());
        }
        // The change screen checks the old password first: with matching new passwords and no old
        // one, the old-password toast shows.
        login(USER);
        ModifyPassowdActivity m = open(ModifyPassowdActivity.class, null);
        passwords(m, "new2", "new2");
        assertEquals("请输入旧密码", toast());
        type(m, R.id.act_old_password, "old1");
        passwords(m, "new2", "new3");
        assertEquals("新密码和确认密码不一致", toast());
        // None of the rejected forms sent a request to its endpoint.
        assertNull(last("/web/forgetPwd"));
        assertNull(last("/web/register"));
        assertNull(last("/web/modifyPwd"));
    }

    @Test
    public void failedPasswordChangeKeepsTheSession() throws Exception {
        login(USER);
        // An error on modifyPwd must toast its message, start no screen and leave token-1 in
        // preferences.
        answerError("/web/modifyPwd", 1, "旧密码错误");
        ModifyPassowdActivity a = open(ModifyPassowdActivity.class, null);
        type(a, R.id.act_old_password, "bad");
        passwords(a, "new2", "new2");
        request("/web/modifyPwd");
        assertEquals("旧密码错误", toast());
        assertNull(next(a));
        assertEquals("token-1", sp("sp_token_key"));
    }
}
