/*
 * Shows a list of cruise tasks passed in as a JSON array string under the "bean" extra.
 * initPresenterComple parses that string with Gson into CruiseTaskListBean items. It then either
 * builds one inflated row per item or shows the no-data text. initCruiseTaskList fills each row
 * and attaches a click that opens CruiseTaskCodeActivity with the task's id, status and community
 * name.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskListBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_select_cruise_list)
public class SelectCruiseListActivity extends BaseActivity {

    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;

    @Override
    public void initView() {
        id_title.setText("巡航任务");
    }

    @Override
    public void initPresenterComple() {
        // A missing bundle or an empty string decides neither way, leaving content and no-data as
        // the layout set them. Only a parsed list chooses between the two, and a null or empty
        // list shows no-data.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String str = bundle.getString("bean");
            if (!StringUtil.isEmpty(str)) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // CruiseTaskListBean objects instead of generic maps.
                Type workerFormListType = new TypeToken<ArrayList<CruiseTaskListBean>>() {
                }.getType();
                ArrayList<CruiseTaskListBean> xjBeanArrayList = new Gson().fromJson(str, workerFormListType);
                if (xjBeanArrayList != null && xjBeanArrayList.size() > 0) {
                    initCruiseTaskList(xjBeanArrayList);
                    content.setVisibility(View.VISIBLE);
                    no_data.setVisibility(View.GONE);
                } else {
                    content.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            default:
                break;
        }
    }

    private void initCruiseTaskList(final List<CruiseTaskListBean> list) {
        // Old rows are cleared first, so a repeated call rebuilds the list instead of appending to
        // it.
        content.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.cruise_item, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView tv_finish_time = (TextView) view.findViewById(R.id.tv_finish_time);
            TextView tv_location = (TextView) view.findViewById(R.id.tv_location);

            // Declared final so the click listener below captures this row's own bean. Tapping a
            // row therefore opens that row's task.
            final CruiseTaskListBean bean = list.get(i);
            tv_title.setText(bean.getTaskName());
            tv_finish_time.setText(bean.getCompletedTime());
            // The numeric task type becomes its label through getTaskStatus.
            status.setText(getTaskStatus(bean.getTaskType()));
            tv_location.setText(bean.getCommunityName());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getTaskId());
                    bundle.putInt("state", bean.getStatus());
                    bundle.putString("communityName", bean.getCommunityName());
                    getToActivity(CruiseTaskCodeActivity.class, bundle);
                }
            });
            content.addView(view);
        }
    }

    /***
     * @param type 任务类型1-计划；2-临时；3-整改
     * @return
     */
    private String getTaskStatus(int type) {
        // Types outside 1 to 3 match no case and return an empty label, leaving the status text
        // blank.
        String status = "";
        switch (type) {
            case 1:
                status = "计划";
                break;
            case 2:
                status = "临时";
                break;
            case 3:
                status = "整改";
                break;
        }
        return status;
    }
}
