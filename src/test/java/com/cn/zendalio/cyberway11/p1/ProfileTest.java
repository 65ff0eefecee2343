package com.cn.zendalio.cyberway11.p1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.LoginActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.PersonInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

/** Profile screen: profile, avatar, duty post, log out. */
public class ProfileTest extends P1Base {
    PersonInfoActivity a;

    @Before
    public void open() throws Exception {
        login(USER);
        answer("/comm/appInterface/mgrUserInfo", "{\"name\":\"张三\",\"phone\":\"13800138000\",\"deptName\":\"工程部\","
                + "\"parentDeptName\":\"一号院\",\"skills\":[{\"skillName\":\"电工\",\"skillLvName\":\"初级\"},{\"skillName\":\"焊工\",\"skillLvName\":\"中级\"}]}");
        answerList("/web/dutyUserList", "[{\"id\":\"p1\",\"name\":\"维修工\"},{\"id\":\"p2\",\"name\":\"主管\"}]");
        a = start(PersonInfoActivity.class, null);
        req("/web/dutyUserList");
    }

    String shown(int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Sets the picker that is showing to row, and confirms. */
    void pick(int row) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) d.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        ((NumberPicker) ((ViewGroup) ((ViewGroup) found.get(0).getParent().getParent()).getChildAt(1)).getChildAt(0)).setValue(row);
        click(found.get(0));
    }

    @Test
    public void showsTheProfile() throws Exception {
        assertEquals("token-1", req("/comm/appInterface/mgrUserInfo").getHeader("Access-Token"));
        assertEquals("张三", shown(R.id.name));
        assertEquals("13800138000", shown(R.id.phone));
        assertEquals("一号院", shown(R.id.project));
        assertEquals("电工初级+焊工中级", shown(R.id.job_type));
        assertEquals("维修工", shown(R.id.tv_post));
        assertTrue(sp("sp_personInfo").contains("工程部"));
    }

    @Test
    public void switchDutyPost() throws Exception {
        answer("/web/changeDutyUser", USER.replace("token-1", "token-2"));
        answerList("/web/appmenu/list", "[{\"code\":\"APP_USER\",\"nodes\":[]}]");
        click(a.findViewById(R.id.ll_post));
        answerList("/web/dutyUserList", "[{\"id\":\"p2\",\"name\":\"主管\"},{\"id\":\"p1\",\"name\":\"维修工\"}]");
        pick(1);
        RecordedRequest r = req("/web/changeDutyUser");
        assertEquals("changeId=p2", fields(r));
        assertEquals("token-1", r.getHeader("Access-Token"));
        req("/web/appmenu/list");
        req("/web/dutyUserList");
        assertEquals("主管", shown(R.id.tv_post));
        assertEquals("token-2", sp("sp_token_key"));
        assertTrue(sp("sp_menu_key").contains("APP_USER"));
    }

    @Test
    public void pickingTheCurrentPostSendsNothing() throws Exception {
        click(a.findViewById(R.id.ll_post));
        pick(0);
        assertEquals("当前登录岗位已是切换岗位", toast());
        assertNull(last("/web/changeDutyUser"));
    }

    @Test
    public void noPostsNoPicker() throws Exception {
        answerList("/web/dutyUserList", "[]");
        a = start(PersonInfoActivity.class, null);
        req("/web/dutyUserList");
        click(a.findViewById(R.id.ll_post));
        assertEquals("暂无数据", toast());
    }

    @Test
    public void changeTheAvatar() throws Exception {
        answer("/systemApp/updateUser", "\"\"");
        click(a.findViewById(R.id.ll_head_img));
        Intent picker = next(a);
        assertEquals(1, picker.getIntExtra("MAX_COUNT", 0));
        File photo = File.createTempFile("p1t", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        RecordedRequest r = req("/systemApp/updateUser");
        assertEquals("POST", r.getMethod());
        assertTrue(r.getHeader("Content-Type").startsWith("multipart"));
        assertTrue(r.getBody().readUtf8().contains("name=\"images\""));
        assertEquals("token-1", r.getHeader("Access-Token"));
        assertEquals("头像修改成功", toast());
    }

    @Test
    public void logOut() throws Exception {
        answer("/web/logout", "\"\"");
        click(a.findViewById(R.id.bt_exit));
        RecordedRequest r = req("/web/logout");
        assertEquals("GET", r.getMethod());
        assertEquals("token-1", r.getHeader("Access-Token"));
        assertEquals("", sp("sp_token_key"));
        assertEquals("", sp("sp_userinfo"));
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
