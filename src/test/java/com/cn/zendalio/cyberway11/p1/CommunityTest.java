/*
 * Exercises the community picker screen against scripted answers for the city list and for a
 * community list grouped under index letters. open waits for both requests the screen makes on
 * start. row and rows read the list adapter, whose position 0 holds the city selector ahead of the
 * community rows, so they shift the index by one and subtract one from the count. The tests cover
 * letter order, search filtering, picking a city from a popup grid, and how back and a pick behave
 * for each jumpType.
 */
package com.cn.zendalio.cyberway11.p1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.PinyinSwitchCommunityActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Switch community: by pinyin letter, by search, by city. */
public class CommunityTest extends P1Base {

    @Before
    public void answers() {
        // The groups arrive with B before A, so 爱家园 being the first row in switchCommunity shows
        // that the screen reorders by letter.
        answerList("/comm/appInterface/citys", "[{\"id\":\"440100\",\"name\":\"广州\"}]");
        answerList("/comm/appInterface/communityList", "[{\"idx\":\"B\",\"list\":[{\"id\":\"c2\",\"name\":\"碧桂园\"},"
                + "{\"id\":\"c3\",\"name\":\"北城\"}]},{\"idx\":\"A\",\"list\":[{\"id\":\"c1\",\"name\":\"爱家园\"}]}]");
    }

    PinyinSwitchCommunityActivity open(int jumpType) throws Exception {
        PinyinSwitchCommunityActivity a = open(PinyinSwitchCommunityActivity.class, new Intent().putExtra("jumpType", jumpType));
        // Both start-up requests are awaited so the list is filled before callers read it.
        request("/comm/appInterface/citys");
        request("/comm/appInterface/communityList");
        return a;
    }

    static String row(Activity a, int i) {
        ListView list = a.findViewById(R.id.country_lvcountry);
        // Position i + 1 skips the city selector at adapter position 0.
        return text(list.getAdapter().getView(i + 1, null, list), R.id.title);
    }

    static int rows(Activity a) {
        // One is subtracted for that selector item: three communities give an adapter count of 4,
        // so rows returns 3.
        return ((ListView) a.findViewById(R.id.country_lvcountry)).getAdapter().getCount() - 1;
    }

    @Test
    public void switchCommunity() throws Exception {
        PinyinSwitchCommunityActivity a = open(0);
        // The first community list request carries no form fields, since no city has been chosen
        // yet.
        assertEquals("", fields(last("/comm/appInterface/communityList")));
        assertEquals(3, rows(a));
        assertEquals("爱家园", row(a, 0));
        ListView list = a.findViewById(R.id.country_lvcountry);
        // Position 2 is the second community after the selector; in letter order (A, then B) that
        // is 碧桂园 with id c2.
        click(list.getAdapter().getView(2, null, list).findViewById(R.id.title));
        assertTrue(sp("sp_currentSelectCommunityString").contains("c2"));
        next(a, MainActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void searchFiltersAndClearingRestores() throws Exception {
        PinyinSwitchCommunityActivity a = open(0);
        // The text 园 matches two names, 爱家园 and 碧桂园; text matching nothing leaves 0 rows and hides
        // the letter side bar; clearing the text brings back all 3.
        type(a, R.id.city_search_edittext, "园");
        assertEquals(2, rows(a));
        type(a, R.id.city_search_edittext, "无此");
        assertEquals(0, rows(a));
        assertEquals(View.GONE, a.findViewById(R.id.sidrbar).getVisibility());
        type(a, R.id.city_search_edittext, "");
        assertEquals(3, rows(a));
    }

    @Test
    public void pickACity() throws Exception {
        PinyinSwitchCommunityActivity a = open(0);
        // The new answer is queued before the city click, so the reload after picking 广州 returns a
        // single group.
        answerList("/comm/appInterface/communityList", "[{\"idx\":\"T\",\"list\":[{\"id\":\"c9\",\"name\":\"天河苑\"}]}]");
        ListView list = a.findViewById(R.id.country_lvcountry);
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.mySelectBoxAllCity));
        // The cities appear in a popup whose content is a GridView; clicking item 0 picks 广州.
        GridView cities = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        cities.performItemClick(cities, 0, 0);
        settle();
        // The reload sends the city id 440100 as its only field.
        assertEquals("city=440100", sent("/comm/appInterface/communityList"));
        assertEquals(1, rows(a));
        assertEquals("天河苑", row(a, 0));
    }

    @Test
    public void backWaitsForAChoiceUnlessOpenedForAResult() throws Exception {
        PinyinSwitchCommunityActivity a = open(0);
        // With jumpType 0, back is refused with a toast until a community is picked.
        click(a, R.id.title_back_iv);
        assertEquals("请选择小区", toast());
        assertFalse(a.isFinishing());
        PinyinSwitchCommunityActivity b = open(1);
        ListView list = b.findViewById(R.id.country_lvcountry);
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.title));
        // With jumpType 1, picking the first community (c1) ends with RESULT_OK and the choice is
        // put in the result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        assertTrue(shadowOf(b).getResultIntent().getStringExtra("sp_currentSelectCommunityString").contains("c1"));
        PinyinSwitchCommunityActivity c = open(1);
        // With jumpType 1, back just finishes the screen.
        click(c, R.id.title_back_iv);
        assertTrue(c.isFinishing());
    }
}
