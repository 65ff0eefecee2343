/*
 * Lets a user set up bookable time slots grouped under keys. The presenter loads the groups, draws
 * them into the content layout and passes the list it edits back through initOppointTime. Adding a
 * slot runs in three steps: addTimeZone stores the group key, builds the picker data and shows the
 * picker; the picker callback checks the range; updateOppointTime then turns every group into JSON
 * with Gson and sends it. Deleting and toggling change the list in memory and redraw it through
 * initTime, and submit sends the whole list. The key field carries the target group between these
 * steps and is cleared after use.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IOppointTimeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ConvertOppointTimeBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.OppointTimeBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.OppointTimePresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IOppointTimePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 可预约时间段配置页面
 */
//标题栏布局
@Head(R.layout.activity_head)
//界面布局
@Layout(R.layout.activity_oppoint_time)
public class OppointTimeActivity extends BaseActivity implements IOppointTimeView {

    //提交按钮
    @Click
    @Id(R.id.submit)
    private Button btn;
    //可预约时间段内容
    @Id(R.id.content)
    private LinearLayout content;
    //暂无数据提示
    @Id(R.id.no_data)
    private TextView no_data;
    //上拉下拉控件
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    //完成按钮
    @Click
    @Id(R.id.id_over)
    private TextView id_over;
    //标题
    @Id(R.id.id_title)
    private TextView id_title;
    //返回按钮
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    /**
     * A new picker is built on every addTimeZone call, so it always shows the option lists rebuilt
     * just before it.
     */
    private OptionsPickerView pvOptions;
    //时间段数据
    ArrayList<OppointTimeBean> oppointTimeBeanArrayList = new ArrayList<OppointTimeBean>();
    /**
     * Created in initPresenterComple. Every edit method calls into it, so none of them may run
     * before that.
     */
    private IOppointTimePresenter iOppointTimePresenter;

    //选择器开始时间
    private ArrayList<String> options1Items = new ArrayList<>();
    //选择器结束时间
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    //key值，唯一标识
    String key = "";

    //初始化界面
    @Override
    public void initView() {
        id_title.setText("可预约时间段");
    }

    @Override
    public void initPresenterComple() {
        // The presenter is created first because the refresh setup and the data request both go
        // through it. The loaded list reaches this activity later through initOppointTime.
        iOppointTimePresenter = new OppointTimePresenter(content, this, this);
        iOppointTimePresenter.initXrfreshView(xrefresh);

        //获取时间段数据
        iOppointTimePresenter.getCoachPlanTime();
    }

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // The progress dialog appears only when the caller asks for it, while onRequestEnd cancels
        // without any check.
        if (isShowDialog)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                submit();
                break;
            case R.id.id_title_menu:
                this.finish();
                break;
        }
    }

    //初始化选择器
    private void initOptionPicker() {
        // The callback gets the chosen start index and the index inside that start's end list, and
        // joins the two into a range string such as "08:00-10:00".
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1)
                        + "-" + options2Items.get(options1).get(option2);
                // Both times are split on ':' and compared as whole numbers. An end hour later
                // than the start hour is accepted, e.g. start 08:00 and end 10:00 go on to
                // updateOppointTime.
                String[] startArray = options1Items.get(options1).split(":");
                String[] endArray = options2Items.get(options1).get(option2).split(":");
                if (Integer.parseInt(endArray[0]) > Integer.parseInt(startArray[0])) {
                    //显示,并更新时间

                    //接口更新时间
                    updateOppointTime(tx, options1Items.get(options1), options2Items.get(options1).get(option2));
                } else if (Integer.parseInt(endArray[0]) == Integer.parseInt(startArray[0])) {
                    // When the hours are equal, the start minute must be greater than the end
                    // minute. Each end list uses the same minute suffix as its start row, so a
                    // same-hour pick such as 08:30 to 08:30 has equal minutes and ends in the
                    // invalid-range toast.
                    if (Integer.parseInt(startArray[1]) > Integer.parseInt(endArray[1])) {
                        //显示、更新时间

                        //接口提交时间
                        updateOppointTime(tx, options1Items.get(options1), options2Items.get(options1).get(option2));
                    } else {
                        ToastUtil.show(OppointTimeActivity.this, "时间段选择不合法");
                    }
                } else
                    ToastUtil.show(OppointTimeActivity.this, "时间段选择不合法");
            }
        })
                .setTitleText("请选择预约时间段")
                .setDividerType(WheelView.DividerType.WRAP)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSelectOptions(0, 1, 2)
                .build();

        // The second-level lists are indexed by the first-level position, so options2Items needs
        // one entry per start time; initOptionDataTest gives 48 of each.
        pvOptions.setPicker(options1Items, options2Items);
    }


    //初始化选择器的开始、结束时间数据
    public void initOptionDataTest() {
        // Clearing first stops repeated addTimeZone calls from appending a second copy of the 48
        // start times.
        options1Items.clear();
        options2Items.clear();
        // Builds 48 start times, two per hour: index 2h is "hh:00" and index 2h+1 is "hh:30", e.g.
        // index 17 is "08:30".
        for (int i = 0; i < 24; i++) {//循环开始时间
            if (i < 10) {
                options1Items.add("0" + i + ":" + "00");
                options1Items.add("0" + i + ":" + "30");
            } else {
                options1Items.add(i + ":" + "00");
                options1Items.add(i + ":" + "30");
            }
        }
        // Each start index gets its own end list of 24 entries. Even (on-the-hour) starts get
        // 00:00 to 23:00 and odd (half-hour) starts get 00:30 to 23:30, so an end always has the
        // same minute as its start.
        for (int i = 0; i < options1Items.size(); i++) { //循环结束时间
            if (i % 2 == 0) {
                ArrayList<String> stringArrayList = new ArrayList<>();
                //循环添加结束时间
                for (int j = 0; j < 24; j++) {
                    if (j < 10) {
                        stringArrayList.add("0" + j + ":" + "00");
                    } else {
                        stringArrayList.add(j + ":" + "00");
                    }
                }
                options2Items.add(stringArrayList);
            } else {
                ArrayList<String> stringArrayList = new ArrayList<>();
                //循环添加结束时间
                for (int j = 0; j < 24; j++) {
                    if (j < 10) {
                        stringArrayList.add("0" + j + ":" + "30");
                    } else {
                        stringArrayList.add(j + ":" + "30");
                    }
                }
                options2Items.add(stringArrayList);
            }
        }
    }

    //设置时间段数据
    @Override
    public void initOppointTime(ArrayList<OppointTimeBean> oppointTimeBeanArrayList) {
        // Keeps the reference it is given, so later edits act on the very list object that was
        // passed in.
        this.oppointTimeBeanArrayList = oppointTimeBeanArrayList;
    }

    @Override
    public void addTimeZone(String key) {
        // The key must be stored before the picker opens, because the picker callback reaches
        // updateOppointTime, which reads this field to find the target group.
        this.key = key;
        initOptionDataTest();
        initOptionPicker();
        pvOptions.show();
    }

    //更新某一个对象时间
    public void updateOppointTime(String time, String startTime, String endTime) {
        // Does nothing when no group is pending (empty key) or no groups are loaded. The outer
        // loop only checks that the key exists; the inner loop then walks every group, so the
        // request carries the complete configuration.
        if (!StringUtil.isEmpty(key) && oppointTimeBeanArrayList.size() > 0) {
            for (int i = 0; i < oppointTimeBeanArrayList.size(); i++) {
                if (this.key.equals(oppointTimeBeanArrayList.get(i).getKey())) {
                    HashMap<String, ConvertOppointTimeBean> convertOppointTimeBeanHashMap = new HashMap<String, ConvertOppointTimeBean>();
                    for (int j = 0; j < oppointTimeBeanArrayList.size(); j++) {
                        ConvertOppointTimeBean convertOppointTimeBean = new ConvertOppointTimeBean();
                        ArrayList<String> timeArray = oppointTimeBeanArrayList.get(j).getTime();
                        if (key.equals(oppointTimeBeanArrayList.get(j).getKey())) {
                            // The new range goes to index 0 of the matching group's time list, the
                            // entry removeOppointTime later drops. setKey tells the presenter
                            // which group changed.
                            timeArray.add(0, time);
                            iOppointTimePresenter.setKey(key);
                        }
                        convertOppointTimeBean.setTime(timeArray);
                        convertOppointTimeBean.setChecked(oppointTimeBeanArrayList.get(j).isChecked());
                        // The map is keyed by each group's key, so two beans with the same key
                        // would leave only the later one in the JSON.
                        convertOppointTimeBeanHashMap.put(oppointTimeBeanArrayList.get(j).getKey(), convertOppointTimeBean);
                    }
                    String json = new Gson().toJson(convertOppointTimeBeanHashMap);
                    iOppointTimePresenter.addConfigCoachPlanTime(json);
                    // Clearing the key ends the pending add, so another picker result needs a
                    // fresh addTimeZone before it can target a group.
                    this.key = "";
                    break;
                }
            }
        }
    }


    //更新时间段选中状态
    @Override
    public void updateTimeSelectState(String key, boolean isChecked) {
        // The key parameter hides the field of the same name. The lookup uses the parameter, and
        // only the field is reset afterwards. After the flag changes, the presenter redraws the
        // whole list.
        if (!StringUtil.isEmpty(key) && oppointTimeBeanArrayList.size() > 0) {
            for (int i = 0; i < oppointTimeBeanArrayList.size(); i++) {
                if (key.equals(oppointTimeBeanArrayList.get(i).getKey())) {
                    oppointTimeBeanArrayList.get(i).setChecked(isChecked);
                    iOppointTimePresenter.initTime(oppointTimeBeanArrayList);
                    this.key = "";
                    break;
                }
            }
        }
    }


    //删除某个时间段
    public void deleteTime(String key, String time) {
        // The field holds the key during the edit and is cleared once the matching group is
        // redrawn. If no group matches, the field stays set.
        this.key = key;
        if (!StringUtil.isEmpty(key) && oppointTimeBeanArrayList.size() > 0) {
            for (int i = 0; i < oppointTimeBeanArrayList.size(); i++) {

                if (key.equals(oppointTimeBeanArrayList.get(i).getKey())) {
                    ArrayList<String> arrayList = oppointTimeBeanArrayList.get(i).getTime();

                    if (null != arrayList && arrayList.size() > 0) {
                        for (int j = 0; j < arrayList.size(); j++) {
                            if (time.equals(arrayList.get(j))) {
                                // remove(Object) drops the first entry equal to time, not
                                // necessarily the one at index j.
                                arrayList.remove(time);
                            }
                        }
                    }
                    // The list is redrawn even when the time was not found, so the view matches
                    // the list after any delete on an existing key.
                    iOppointTimePresenter.initTime(oppointTimeBeanArrayList);
                    this.key = "";
                    break;
                }
            }
        }
    }

    //提交
    public void submit() {
        // Unlike updateOppointTime, this sends every group unchanged through configCoachPlanTime.
        // With no groups loaded, Gson writes an empty object "{}".
        HashMap<String, ConvertOppointTimeBean> convertOppointTimeBeanHashMap = new HashMap<String, ConvertOppointTimeBean>();
        for (int i = 0; i < oppointTimeBeanArrayList.size(); i++) {
            ConvertOppointTimeBean convertOppointTimeBean = new ConvertOppointTimeBean();
            convertOppointTimeBean.setTime(oppointTimeBeanArrayList.get(i).getTime());
            convertOppointTimeBean.setChecked(oppointTimeBeanArrayList.get(i).isChecked());
            convertOppointTimeBeanHashMap.put(oppointTimeBeanArrayList.get(i).getKey(), convertOppointTimeBean);
        }
        String json = new Gson().toJson(convertOppointTimeBeanHashMap);
        iOppointTimePresenter.configCoachPlanTime(json);
    }

    /**
     * @param time       预定时间段
     * @param startTime  开始时间
     * @param endTime    结束时间
     * @param listString 已有时间段
     * @return 是否与已有时间段的小时重叠
     */

    public boolean timeZoomCheck(String time, String startTime, String endTime, ArrayList<String> listString) {

        // The requested range is expanded into zero-padded hours, counting both ends: 08:00 to
        // 10:00 gives "08", "09" and "10".
        String[] startArray = startTime.split(":");
        String[] endArray = endTime.split(":");

        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> hisTimeHourist = new ArrayList<>();

        for (long i = Long.parseLong(startArray[0]); i <= Long.parseLong(endArray[0]); i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add("" + i);
            }
        }

        // Only the start and end hours of each "HH:MM-HH:MM" entry are collected. Strings that
        // don't split into exactly two parts on '-' are skipped.
        for (int i = 0; i < listString.size(); i++) {
            String[] timeString = listString.get(i).split("-");
            if (timeString != null && timeString.length == 2) {

                String startHour = timeString[0].split(":")[0];
                String endHour = timeString[1].split(":")[0];
                hisTimeHourist.add(startHour);
                hisTimeHourist.add(endHour);

            }
        }

        // retainAll keeps the requested hours that equal a collected end hour. An existing
        // "09:30-11:00" gives "09" and "11", so an 08 to 10 request overlaps on "09" and returns
        // true. An existing "07:00-12:00" gives only "07" and "12", so the same request returns
        // false.
        list.retainAll(hisTimeHourist);
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }

    }

    //删除上次操作的时间
    @Override
    public void removeOppointTime(String key) {
        // Drops index 0 of the matching group's times, where updateOppointTime puts a new range,
        // and clears the pending key. A null or empty time list is left alone.
        if (!StringUtil.isEmpty(key) && oppointTimeBeanArrayList.size() > 0) {
            for (int i = 0; i < oppointTimeBeanArrayList.size(); i++) {
                if (key.equals(oppointTimeBeanArrayList.get(i).getKey())) {
                    if (oppointTimeBeanArrayList.get(i).getTime() != null && oppointTimeBeanArrayList.get(i).getTime().size() > 0)
                        oppointTimeBeanArrayList.get(i).getTime().remove(0);
                    this.key = "";
                    break;
                }
            }
        }
    }
}
