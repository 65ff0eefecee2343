/*
 * Lets the user tick repair items from a list kept in shared preferences and returns the chosen
 * ids and names to the calling screen. initView turns off pull refresh and load, styles the
 * header, then builds one checkbox row per malfunction from the JSON saved under "sp_maintainId".
 * Each checkbox keeps namelist and idlist in step. The submit button joins both lists with commas
 * into the "id" and "name" extras of a result with code 11.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairItem;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_maintain_trouble)
public class MaintainTroubleAvtivity extends BaseActivity {

    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.ll_repair_item)
    private LinearLayout ll_repair_item;

    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    /**
     * Parallel lists in the order items were checked, not display order; entries are added on
     * check and removed by value on uncheck.
     */
    List<String> namelist = new ArrayList<>();
    List<String> idlist = new ArrayList<>();


    @Override
    public void initView() {
        xrefresh.setPullRefreshEnable(false);
        xrefresh.setPullLoadEnable(false);
        id_head_bg.setBackgroundResource(R.color.main_bg);

        tvw_title.setText("选择维修项目");
        tvw_title.setTextColor(Color.parseColor("#FFFFFF"));
        initRepairItem();
    }

    @Override
    public void initPresenterComple() {

    }


    // 绑定
    public void initRepairItem() {
        String json = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_maintainId");
        // Parsed with Gson into RepairItem, and rows follow the order of getMalfunctionList.
        final RepairItem repairItem = new Gson().fromJson(json.toString(),new TypeToken<RepairItem>(){}.getType());
        LayoutInflater inflater = LayoutInflater.from(this);

        // Cleared first so that calling this again rebuilds the rows instead of duplicating them
        // and keeping old selections.
        ll_repair_item.removeAllViews();
        namelist.clear();
        idlist.clear();

        for (int i = 0; i < repairItem.getMalfunctionList().size(); i++) {
            View view = inflater.inflate(R.layout.maintain_trouble_item, null);
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            final CheckBox act_select = (CheckBox) view.findViewById(R.id.act_select);
            final RepairItem.MalfunctionList bean = repairItem.getMalfunctionList().get(i);

            name.setText(bean.getName());

            act_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Example: check A (id "3"), then B (id "7"), then uncheck A, which leaves
                    // idlist ["7"] and namelist ["B"]. Removal by value drops the first equal
                    // entry, so items sharing a name still leave one name entry per checked item.
                    if (isChecked) {
                        namelist.add(bean.getName());
                        idlist.add(bean.getId());

                    } else {
                        idlist.remove(bean.getId());
                        namelist.remove(bean.getName());
                    }
                }
            });

            ll_repair_item.addView(view);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                String idString = init(idlist);
                String nameString = init(namelist);
                Intent intent = new Intent();
                intent.putExtra("id", idString);
                intent.putExtra("name", nameString);
                // The caller must look for result code 11; the back button finishes without
                // setting a result, so no id or name extras reach the caller.
                setResult(11, intent);
                finish();
                break;

            case R.id.id_title_menu:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Joins with commas and no trailing comma: ["3","7"] becomes "3,7", and an empty list gives
     * "".
     */
    private String init(List<String> list) {
        String naame = "";
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                naame = naame + list.get(i);
            } else {
                naame = naame + "," + list.get(i);
            }
        }
        return naame;
    }


}
