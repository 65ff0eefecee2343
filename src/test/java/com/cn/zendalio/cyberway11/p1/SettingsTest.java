/*
 * Tests the settings screen and the app update check it shares with the main screen at start. The
 * setup logs in and sets the installed version name to 2.1.0. serverHas stubs the update endpoint
 * with a server version and an update strategy, and the screen compares the two to decide what its
 * dialog shows. dialog() reads the newest dialog. The tests also cover the push switch, the
 * cache-clear confirmation and the download link, which is AppConfig.baseURL joined with the first
 * filePath entry.
 */
package com.cn.zendalio.cyberway11.p1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.SettingActivity;
import com.cn.zendalio.cyberway11.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** Settings, the version check there and at start. */
public class SettingsTest extends P1Base {

    @Before
    public void version() {
        login(USER);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The screens read this version name, so every comparison here is against 2.1.0.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "2.1.0";
    }

    /**
     * The strategy goes into the answer as a string: 2 for the forced-update case, 0 for the
     * others.
     */
    void serverHas(String version, String strategy) {
        answer("/comm/appInterface/appUpdate", "{\"version\":\"" + version + "\",\"updateStrategy\":\"" + strategy
                + "\",\"description\":\"修复问题\",\"filePath\":[\"/apk/app.apk\"]}");
    }

    /**
     * Decor view of the most recently shown dialog, so lookups target the newest dialog.
     */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void settingsAndVersionCheck() throws Exception {
        serverHas("2.2.0", "0");
        SettingActivity a = open(SettingActivity.class, null);
        assertEquals("当前版本：2.1.0", text(a, R.id.tv_version));
        View push = a.findViewById(R.id.message_switch);
        // The push switch keeps its state in the view tag, flipping between 1 and 0 on each click.
        click(push);
        assertEquals("1", push.getTag());
        click(push);
        assertEquals("0", push.getTag());
        click(a, R.id.check_version);
        RecordedRequest r = request("/comm/appInterface/appUpdate");
        // The update check sends fixed appType and appName fields with the stored token.
        assertEquals("appType=Android&appName=wuguan", fields(r));
        assertEquals("token-1", r.getHeader("Access-Token"));
        // Server 2.2.0 is newer than 2.1.0, so the dialog offers the download and shows its
        // confirm button.
        assertEquals("是否立即下载最新版本更新", text(dialog(), R.id.tvw_msg));
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.confirm_tv).getVisibility());
    }

    @Test
    public void sameVersionIsUpToDate() throws Exception {
        serverHas("2.1.0", "0");
        SettingActivity a = open(SettingActivity.class, null);
        click(a, R.id.check_version);
        request("/comm/appInterface/appUpdate");
        assertEquals("已是最新版本", text(dialog(), R.id.tvw_msg));
        // Equal versions give the up-to-date message and a hidden confirm button, leaving nothing
        // to download.
        assertEquals(View.GONE, dialog().findViewById(R.id.confirm_tv).getVisibility());
    }

    @Test
    public void clearCacheAsksFirst() throws Exception {
        SettingActivity a = open(SettingActivity.class, null);
        click(a, R.id.clear_cache);
        assertEquals("是否清除缓存", text(dialog(), R.id.message_tv));
        click(dialog().findViewById(R.id.confirm_tv));
        assertEquals("清除缓存成功", toast());
        // Confirming clears the cache, toasts success and closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void startOffersANewerVersion() throws Exception {
        serverHas("2.2.0", "0");
        MainActivity a = open(MainActivity.class, null);
        // The main screen runs the update check by itself at start, with no click.
        request("/comm/appInterface/appUpdate");
        assertEquals("是否立即下载最新版本更新", text(dialog(), R.id.tvw_msg));
        // Drops activities started while opening, so next(a) returns the one the confirm button
        // starts.
        shadowOf(a).clearNextStartedActivities();
        click(dialog().findViewById(R.id.confirm_tv));
        Intent view = next(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The download is an ACTION_VIEW intent on baseURL plus /apk/app.apk.
        assertEquals(AppConfig.baseURL + "/apk/app.apk", view.getDataString());
    }

    @Test
    public void startForcesAnUpdateWithStrategy2() throws Exception {
        // Server 3.0 against 2.1.0 with strategy 2: the dialog shows the description text instead
        // and cannot be cancelled.
        serverHas("3.0", "2");
        MainActivity a = open(MainActivity.class, null);
        request("/comm/appInterface/appUpdate");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("修复问题", text(dialog(), R.id.message_tv));
        assertFalse(shadowOf(d).isCancelable());
        shadowOf(a).clearNextStartedActivities();
        // With strategy 2 the cancel button also opens the download link, and the dialog stays
        // open afterwards.
        click(dialog().findViewById(R.id.cancel_tv));
        assertEquals(AppConfig.baseURL + "/apk/app.apk", next(a).getDataString());
        assertTrue(d.isShowing());
    }
}
