/*
 * Tests the profile screen against stubbed server answers. The setup logs a user in, stubs the
 * profile and the duty-post list, opens the screen and takes the duty-list request it sends, so
 * every test starts with the profile and posts loaded. Each test registers its stubs before the
 * click or pick that makes the call. It then checks the request sent (path, form fields,
 * Access-Token header), the text shown, the values kept in shared preferences and the screen
 * started next.
 */
package com.cn.zendalio.cyberway11.p1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.LoginActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.PersonInfoActivity;

import org.junit.Before;
import org.junit.Test;

import okhttp3.mockwebserver.RecordedRequest;

/** Profile screen: profile, avatar, duty post, log out. */
public class ProfileTest extends P1Base {
    /**
     * Screen under test; noPostsNoPicker reopens it so that loading uses that test's empty post
     * list.
     */
    PersonInfoActivity a;

    @Before
    public void open() throws Exception {
        login(USER);
        answer("/comm/appInterface/mgrUserInfo", "{\"name\":\"张三\",\"phone\":\"13800138000\",\"deptName\":\"工程部\","
                + "\"parentDeptName\":\"一号院\",\"skills\":[{\"skillName\":\"电工\",\"skillLvName\":\"初级\"},{\"skillName\":\"焊工\",\"skillLvName\":\"中级\"}]}");
        answerList("/web/dutyUserList", "[{\"id\":\"p1\",\"name\":\"维修工\"},{\"id\":\"p2\",\"name\":\"主管\"}]");
        a = open(PersonInfoActivity.class, null);
        // Takes the duty-list request sent on opening, so the posts are in place before any test
        // clicks.
        request("/web/dutyUserList");
    }

    @Test
    public void showsTheProfile() throws Exception {
        assertEquals("token-1", request("/comm/appInterface/mgrUserInfo").getHeader("Access-Token"));
        assertEquals("张三", text(a, R.id.name));
        assertEquals("13800138000", text(a, R.id.phone));
        assertEquals("一号院", text(a, R.id.project));
        // Each skill is shown as skillName then skillLvName, with a plus sign between skills:
        // 电工+初级 and 焊工+中级 give 电工初级+焊工中级.
        assertEquals("电工初级+焊工中级", text(a, R.id.job_type));
        // The post shown is the first entry of the duty list, p1.
        assertEquals("维修工", text(a, R.id.tv_post));
        // deptName is asserted on no view here, but it must be in the stored profile.
        assertTrue(sp("sp_personInfo").contains("工程部"));
    }

    @Test
    public void switchDutyPost() throws Exception {
        // The change answers with a user body whose token is token-2, which the screen must store.
        answer("/web/changeDutyUser", USER.replace("token-1", "token-2"));
        answerList("/web/appmenu/list", "[{\"code\":\"APP_USER\",\"nodes\":[]}]");
        click(a, R.id.ll_post);
        // This stub serves the reload after the change; it puts p2 first, so the post shown
        // becomes 主管.
        answerList("/web/dutyUserList", "[{\"id\":\"p2\",\"name\":\"主管\"},{\"id\":\"p1\",\"name\":\"维修工\"}]");
        // Index 1 of the list shown before the change is p2, hence changeId=p2.
        pick(1);
        RecordedRequest r = request("/web/changeDutyUser");
        assertEquals("changeId=p2", fields(r));
        // The change request still carries the old token; token-2 is stored only from its answer.
        assertEquals("token-1", r.getHeader("Access-Token"));
        // After the change the screen asks for the menu and then for the duty list again.
        request("/web/appmenu/list");
        request("/web/dutyUserList");
        assertEquals("主管", text(a, R.id.tv_post));
        assertEquals("token-2", sp("sp_token_key"));
        assertTrue(sp("sp_menu_key").contains("APP_USER"));
    }

    @Test
    public void pickingTheCurrentPostSendsNothing() throws Exception {
        click(a, R.id.ll_post);
        // Index 0 is the post already shown, so the screen toasts that it is already the current
        // post and sends no change request.
        pick(0);
        assertEquals("当前登录岗位已是切换岗位", toast());
        assertNull(last("/web/changeDutyUser"));
    }

    @Test
    public void noPostsNoPicker() throws Exception {
        answerList("/web/dutyUserList", "[]");
        a = open(PersonInfoActivity.class, null);
        request("/web/dutyUserList");
        // With no posts, tapping the post row only toasts 暂无数据 (no data) and opens no picker.
        click(a, R.id.ll_post);
        assertEquals("暂无数据", toast());
    }

    @Test
    public void changeTheAvatar() throws Exception {
        answer("/systemApp/updateUser", "\"\"");
        click(a, R.id.ll_head_img);
        // The photo picker is asked for a single image through the MAX_COUNT extra.
        assertEquals(1, shadowOf(a).peekNextStartedActivity().getIntExtra("MAX_COUNT", 0));
        pickPhoto(a);
        RecordedRequest r = request("/systemApp/updateUser");
        assertEquals("POST", r.getMethod());
        assertTrue(r.getHeader("Content-Type").startsWith("multipart"));
        // The chosen photo is sent as a multipart part named images.
        assertTrue(r.getBody().readUtf8().contains("name=\"images\""));
        assertEquals("token-1", r.getHeader("Access-Token"));
        assertEquals("头像修改成功", toast());
    }

    @Test
    public void logOut() throws Exception {
        answer("/web/logout", "\"\"");
        click(a, R.id.bt_exit);
        RecordedRequest r = request("/web/logout");
        assertEquals("GET", r.getMethod());
        assertEquals("token-1", r.getHeader("Access-Token"));
        // Logging out empties the stored token and user info, then opens login and finishes this
        // screen.
        assertEquals("", sp("sp_token_key"));
        assertEquals("", sp("sp_userinfo"));
        next(a, LoginActivity.class);
        assertTrue(a.isFinishing());
    }
}
