/*
 * Shows inspection tasks passed in as a JSON array string under the "bean" extra. Gson parses the
 * string into XjBean items, and each item becomes an inflated row in content. When the list is
 * null or empty, the no-data text shows instead. Tapping a row opens XjTaskDetailActivity with
 * only that task's id.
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
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_select_task_list)
public class SelectTaskListActivity extends BaseActivity {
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
        id_title.setText("巡检任务");
    }

    @Override
    public void initPresenterComple() {
        // A missing bundle or an empty string leaves both views as the layout set them. Only a
        // parsed list switches between content and no-data.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String str = bundle.getString("bean");
            if (!StringUtil.isEmpty(str)) {
                // The anonymous TypeToken subclass keeps the ArrayList<XjBean> element type for
                // Gson at runtime.
                Type workerFormListType = new TypeToken<ArrayList<XjBean>>() {
                }.getType();
                ArrayList<XjBean> xjBeanArrayList = new Gson().fromJson(str, workerFormListType);
                if (xjBeanArrayList != null && xjBeanArrayList.size() > 0) {
                    createProListView(xjBeanArrayList);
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

    private void createProListView(ArrayList<XjBean> xjBeanArrayList) {
        // Existing rows are removed first, so calling this again replaces the list instead of
        // duplicating it.
        content.removeAllViews();
        for (int i = 0; i < xjBeanArrayList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.xj_list_item, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView plan_type = (TextView) view.findViewById(R.id.plan_type);
            TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
            TextView tv_finish_time = (TextView) view.findViewById(R.id.tv_finish_time);

            // Final so that each row's click listener keeps its own bean.
            final XjBean xjBean = xjBeanArrayList.get(i);
            tv_title.setText(xjBean.getName());
            plan_type.setText(xjBean.getType());
            tv_finish_time.setText(xjBean.getComplateTime());
            tv_location.setText(xjBean.getCommunityName());

            status.setVisibility(View.GONE);

            // statusLabel 1 gets the normal text with the bg_yiban background, and 2 gets the
            // overtime text with the status drawable. Any other value leaves the layout's
            // defaults.
            if (xjBean.getStatusLabel() == 1) {
                status.setText("正常");
                status.setBackgroundResource(R.drawable.bg_yiban);
            } else if (xjBean.getStatusLabel() == 2) {
                status.setText("超时");
                status.setBackgroundResource(R.drawable.status);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Only the task id is put in the bundle for the detail screen.
                    bundle.putString("id", xjBean.getId());
                    getToActivity(XjTaskDetailActivity.class, bundle);
                }
            });
            content.addView(view);
        }
    }
}
