/*
 * Tests clocking in and out. The type extra chooses the mode: "0" signs in and "1" signs out. A
 * location fix with an address is pushed into the activity by hand, and the sign button posts that
 * address and position. Without a fix the press ends in an error toast and no request.
 */
package com.cn.zendalio.cyberway11.p2p9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.SigninActivity;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/** Clocking in and out at the current location. */
public class SigninTest extends P2P9Base {

    /** Delivers a fix with its address, as the location SDK reports it. */
    private void fix(SigninActivity a) throws Exception {
        // The fix is at latitude 22.5 and longitude 114.0, and the request body must echo these
        // values.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(22.5);
        l.setLongitude(114.0);
        // AMapLocation is built through its declared (Location, int) constructor and its address
        // field is set by reflection. This is needed because the test feeds onLocationChanged
        // directly instead of waiting for the SDK.
        Constructor<AMapLocation> c = AMapLocation.class.getDeclaredConstructor(Location.class, int.class);
        c.setAccessible(true);
        AMapLocation fix = c.newInstance(l, 0);
        Field address = AMapLocation.class.getDeclaredField("address");
        address.setAccessible(true);
        address.set(fix, "深圳市南山区");
        a.onLocationChanged(fix);
    }

    /**
     * After opening, the test waits 200 ms and then settles so that start-up work has run before a
     * fix is delivered.
     */
    private SigninActivity open(String type) throws Exception {
        SigninActivity a = open(SigninActivity.class, new Intent().putExtra("type", type));
        Thread.sleep(200);
        settle();
        return a;
    }

    @Test
    public void clockIn() throws Exception {
        login(USER);
        answer("/comm/appInterface/clockin", "{\"clockTime\":\"1767225600000\"}");
        SigninActivity a = open("0");
        fix(a);
        assertEquals("上班签到", text(a, R.id.id_title));
        click(a, R.id.bt_sign_in);
        String body = sent("/comm/appInterface/clockin");
        // The body carries the address from the fix and its coordinates as plain decimals.
        assertTrue(body, body.contains("address=深圳市南山区") && body.contains("latitude=22.5") && body.contains("longitude=114.0"));
        assertEquals("签到成功", text(a, R.id.bt_sign_in));
        assertTrue(text(a, R.id.tv_voice).endsWith("签到成功"));
        // After success the button shows the result and is disabled, so a second press can't clock
        // in again.
        assertFalse(a.findViewById(R.id.bt_sign_in).isEnabled());
    }

    @Test
    public void clockOut() throws Exception {
        login(USER);
        answer("/comm/appInterface/clockout", "{\"clockTime\":\"1767258000000\"}");
        SigninActivity a = open("1");
        fix(a);
        assertEquals("下班签退", text(a, R.id.id_title));
        click(a, R.id.bt_sign_in);
        assertTrue(sent("/comm/appInterface/clockout").contains("address=深圳市南山区"));
        assertEquals("签退成功", text(a, R.id.bt_sign_in));
    }

    @Test
    public void withoutAFixNothingIsSent() throws Exception {
        login(USER);
        SigninActivity a = open("0");
        click(a, R.id.bt_sign_in);
        assertEquals("定位出错", toast());
        assertEquals(null, last("/comm/appInterface/clockin"));
    }
}
