/*
 * Opens screens that need little backend data and checks that each one shows its title or creates
 * a view. The door-card screen also leads to the access-record screen. The two fragments have no
 * activity of their own, so each is added to a plain FragmentActivity.
 */
package com.cn.zendalio.cyberway11.p2p9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyDoorCardActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.OrderSignInActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ThroughRecodeActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.WorkPerformenceActivity;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.fragement.NearbyCircleFragment;
import com.cn.zendalio.cyberway11.classes.module.panlife.fragment.PanlifeFragment;

import org.junit.Test;

/** The screens with little or no backend use open. */
public class SmallScreensTest extends P2P9Base {

    @Test
    public void theyOpen() throws Exception {
        login(USER);
        MyDoorCardActivity card = open(MyDoorCardActivity.class, null);
        assertEquals("我的门卡", text(card, R.id.id_title));
        // The access-record entry on the door-card screen starts ThroughRecodeActivity.
        click(card, R.id.ll_through_record);
        next(card, ThroughRecodeActivity.class);

        ThroughRecodeActivity through = open(ThroughRecodeActivity.class, null);
        // The access-record screen is settled after opening so its start-up work has run before
        // the title is read.
        settle();
        assertEquals("通行记录", text(through, R.id.id_title));
        assertEquals("选择工单", text(open(OrderSignInActivity.class, null), R.id.id_title));
        assertEquals("我的绩效", text(open(WorkPerformenceActivity.class, null), R.id.id_title));

        // Each fragment gets a fresh host, and commitNow makes getView available as soon as the
        // transaction returns.
        for (Fragment f : new Fragment[]{new NearbyCircleFragment(), new PanlifeFragment()}) {
            FragmentActivity host = open(FragmentActivity.class, null);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            assertNotNull(f.getView());
        }
    }
}
