/*
 * Tests the managed-buildings screen. It loads one response holding the community name and its
 * buildings with their houses, lists the buildings, and fills the house list from the building
 * that is selected. A house row's chat icon starts a chat with the occupant's talk id.
 */
package com.cn.zendalio.cyberway11.p2p9;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ManageListActivity;

import org.junit.Test;

import jiguang.chat.activity.ChatActivity;

/** The buildings the user handles and their houses. */
public class ManageListTest extends P2P9Base {

    @Test
    public void seeHandledBuildingsAndHouses() throws Exception {
        login(USER);
        // Building 1栋 has one house with a talk id, and 2栋 has two houses without one, so the
        // count changes on switch.
        answer("/comm/appInterface/handleBuilding", "{\"communityName\":\"花园小区\",\"builds\":["
                + "{\"buildName\":\"1栋\",\"houses\":[{\"houseName\":\"101\",\"userName\":\"业主甲\",\"userTel\":\"1380\",\"userTalkId\":\"tk-lin\"}]},"
                + "{\"buildName\":\"2栋\",\"houses\":[{\"houseName\":\"201\",\"userName\":\"业主乙\"},{\"houseName\":\"202\",\"userName\":\"业主丙\"}]}]}");
        ManageListActivity a = open(ManageListActivity.class, null);
        sent("/comm/appInterface/handleBuilding");
        assertEquals("花园小区", text(a, R.id.community_name));
        ListView builds = a.findViewById(R.id.listview);
        assertEquals(2, builds.getAdapter().getCount());
        // The house list for the first building is filled after the building list, so it is read
        // after settle.
        settle();
        ListView houses = a.findViewById(R.id.lvw_list);
        assertEquals(1, houses.getAdapter().getCount());
        View house = houses.getAdapter().getView(0, null, houses);
        assertEquals("101", text(house, R.id.typeName));
        // The chat icon passes the house's userTalkId as the chat target.
        click(house.findViewById(R.id.chat_iv));
        assertEquals("tk-lin", next(a, ChatActivity.class).getStringExtra("targetId"));

        // Selecting position 1 shows the two houses of 2栋.
        builds.performItemClick(null, 1, 1);
        settle();
        houses = a.findViewById(R.id.lvw_list);
        assertEquals(2, houses.getAdapter().getCount());
    }
}
