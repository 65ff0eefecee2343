/*
 * Checks the working standards screen. On start it loads categories, departments and the first
 * page of items, then shows the total. It opens an item's standard page, then searches again by
 * the picked category and department, showing the empty state when the reply is empty.
 */
package com.cn.zendalio.cyberway11.p6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.WorkingStandradActivity;

import org.junit.Test;

/** Item standards by category and department, each opening its standard page. */
public class StandardsTest extends P6Base {
    @Test
    public void browseAndFilterTheItemStandards() throws Exception {
        loginInC1();
        answer(P + "itemCategoryQueryList", "{\"departmentList\":[{\"categoryId\":\"k1\",\"categoryName\":\"消防\"}]}");
        answer(P + "itemDepartmentList", "{\"departmentList\":[{\"departName\":\"工程部\"}]}");
        // The category tree nests departments inside categories and items inside departments, and
        // each item's h5str is the page that item opens.
        answer(P + "itemCategoryRootList", "{\"totalSum\":\"1\",\"categoryList\":[{\"categoryName\":\"消防\",\"itemList\":"
                + "[{\"departmentName\":\"工程部\",\"items\":[{\"itemName\":\"消防栓\",\"h5str\":\"http://h5.example/std?i1\"}]}]}]}");
        WorkingStandradActivity a = open(WorkingStandradActivity.class, new Intent());
        assertTrue(sent(P + "itemCategoryQueryList").contains("communityId=c1"));
        sent(P + "itemDepartmentList");
        assertTrue(sent(P + "itemCategoryRootList").contains("curPage=1"));
        assertEquals("1", text(a, R.id.totalNum_tv));
        ViewGroup category = (ViewGroup) row(a, R.id.lv, 0);
        // The item text is found inside the first category row, and its parent view takes the
        // click, which starts H5Activity with h5str as the url.
        View item = find(category, android.widget.TextView.class, "消防栓");
        ((View) item.getParent()).performClick();
        Intent h5 = next(a, H5Activity.class);
        assertEquals("http://h5.example/std?i1", h5.getStringExtra("url"));

        click(a, R.id.type_lv);
        // After picking entry 1 in each picker, the type shows the server's category and the
        // search carries its id k1 and the department name.
        pick(1);
        click(a, R.id.dept_lv);
        pick(1);
        assertEquals("消防", text(a, R.id.type));
        // An empty reply to the search makes the screen show no_data and a total of 0.
        answer(P + "itemCategoryRootList", "\"\"");
        click(a, R.id.search_btn);
        String body = sent(P + "itemCategoryRootList");
        assertTrue(body, body.contains("categoryId=k1") && body.contains("departmentName=工程部"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_data).getVisibility());
        assertEquals("0", text(a, R.id.totalNum_tv));
    }
}
