/*
 * Shows a read-only list of household members passed in as a JSON string. initPresenterComple
 * reads the "bean" extra and parses it with Gson into an ArrayList of SubMember. initMemberList
 * then inflates one row per member into the content layout, and isEmptyView switches between that
 * layout and the no-data text. The XRefreshView stays in the layout, but initView turns off all
 * three of its refresh and load behaviours, so the list is drawn once from the passed data and is
 * never fetched again.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.CircleImageView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SubMember;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list_nomal)
public class SubMemberActivity extends BaseActivity {
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;


    @Override
    public void initView() {
        id_title.setText("家庭成员");
        // With pull-refresh, pull-load and auto-load all off, the rows come only from the intent
        // data.
        xrefresh.setPullLoadEnable(false);
        xrefresh.setPullRefreshEnable(false);
        xrefresh.setAutoLoadMore(false);
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        // Stays null when there are no extras or the "bean" string is empty, so isEmptyView shows
        // the no-data text.
        ArrayList<SubMember> list = null;

        if (bundle != null) {
            String str = bundle.getString("bean");
            if (!StringUtil.isEmpty(str)) {
                Gson gson = new Gson();
                //关键是这里，需要指明List的泛型，否则会报错
                list = gson.fromJson(str, new TypeToken<ArrayList<SubMember>>() {

                }.getType());
                // Reached only after a non-empty string has been parsed, so rows are built only
                // from real input.
                initMemberList(list);
            }
        }
        // Runs on every path, including a null list, so the screen always ends in either the
        // content state or the no-data state.
        isEmptyView(list);

    }

    @Override
    public void onClick(View view) {
        // The view id is not checked, because id_title_menu is the only field in this class marked
        // @Click.
        finish();
    }

    private void initMemberList(ArrayList<SubMember> list) {
        // Clearing first means a second call replaces the rows rather than adding to them.
        content.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            // Inflated with no parent and attached later by content.addView, one row per member.
            View convertView = LayoutInflater.from(this).inflate(R.layout.item_sub_meber, null);
            CircleImageView circle_img = (CircleImageView) convertView.findViewById(R.id.circle_img);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_sex = (TextView) convertView.findViewById(R.id.tv_sex);
            TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            TextView tv_need_card = (TextView) convertView.findViewById(R.id.tv_need_card);

            SubMember bean = list.get(i);
            // The same drawable serves as both placeholder and error image, so a missing photo
            // still shows the default avatar.
            PicassoHelper.load(this, PicassoHelper.imgPath(bean.getPhotoUrl()), circle_img, R.drawable.img_login_user, R.drawable.img_login_user);
            tv_name.setText(bean.getUserName());
            // Only gender 0 maps to the female label; 1, 2 or any other value shows the male
            // label.
            tv_sex.setText(bean.getGender() == 0 ? "女" : "男");
            tv_date.setText(bean.getBirthday());
            tv_phone.setText(bean.getMobile());
            tv_need_card.setText(bean.isEntityCard() ? "是" : "否");


            content.addView(convertView);
        }

    }


    //空页面显示
    private void isEmptyView(ArrayList<SubMember> list) {
        // Null and size 0 are handled alike: content is hidden and no_data is shown.
        if (list != null && list.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

}
