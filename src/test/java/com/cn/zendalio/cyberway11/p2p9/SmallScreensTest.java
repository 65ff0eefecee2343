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
import org.robolectric.Robolectric;

/** The screens with little or no backend use open. */
public class SmallScreensTest extends P2P9Base {

    @Test
    public void theyOpen() throws Exception {
        login(USER);
        MyDoorCardActivity card = Robolectric.buildActivity(MyDoorCardActivity.class).setup().get();
        assertEquals("我的门卡", text(card, R.id.id_title));
        click(card, R.id.ll_through_record);
        assertEquals(ThroughRecodeActivity.class.getName(), next(card).getComponent().getClassName());

        ThroughRecodeActivity through = Robolectric.buildActivity(ThroughRecodeActivity.class).setup().get();
        settle();
        assertEquals("通行记录", text(through, R.id.id_title));
        assertEquals("选择工单", text(Robolectric.buildActivity(OrderSignInActivity.class).setup().get(), R.id.id_title));
        assertEquals("我的绩效", text(Robolectric.buildActivity(WorkPerformenceActivity.class).setup().get(), R.id.id_title));

        for (Fragment f : new Fragment[]{new NearbyCircleFragment(), new PanlifeFragment()}) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            assertNotNull(f.getView());
        }
    }
}
