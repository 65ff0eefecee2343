/*
 * Lists the user's sign-in records, each shown as an address and a time, with an optional
 * date-range search. The presenter sets up pull-to-refresh on the XRefreshView and loads pages. It
 * reports a fresh page through updateData, which replaces the list, and later pages through
 * loadMoreData, which appends to it. Both then rebuild the whole content column from data_list and
 * switch between it and the no-data text. Searching sends the picked start and end dates as epoch
 * milliseconds and starts again at page 1.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.TimeSelectUtils;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ISignInRecodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SignInRecodeBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.SignInRecodePresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ISignInRecodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_signin_recode)
public class SignInRecodeActivity extends BaseActivity implements ISignInRecodeView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    /**
     * Created by initData() in initView before the first request; loadMoreData and updateData both
     * assume it exists.
     */
    private List<SignInRecodeBean> data_list;
    @Id(R.id.start_time)
    private TextView start_time;
    @Id(R.id.end_time)
    private TextView end_time;

    @Click
    @Id(R.id.ll_start_time)
    private LinearLayout ll_start_time;
    @Click
    @Id(R.id.ll_end_time)
    private LinearLayout ll_end_time;
    @Click
    @Id(R.id.search)
    private Button search;

    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.content)
    private LinearLayout content;
    ISignInRecodePresenter iSignInRecodePresenter;
    /**
     * Picked dates are parsed with this pattern in the default time zone, so each date becomes the
     * millisecond value of local midnight at its start.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void initView() {
        id_title.setText("签到记录");
        iSignInRecodePresenter.initXrfreshView(xrefresh);
        initData();
        // The first load sends empty start and end strings in place of timestamps, and asks for
        // page 1.
        iSignInRecodePresenter.getRecodeList("","",1);
    }

    @Override
    public void initPresenterComple() {
        iSignInRecodePresenter = new SignInRecodePresenter(SignInRecodeActivity.this);
    }

    /**
     * Only resets the backing list; the private overload that takes a list is the one that draws
     * rows.
     */
    public void initData() {
        data_list = new ArrayList<>();
    }

    @Override
    public void loadMoreData(List<SignInRecodeBean> list) {
        data_list.addAll(list);
        initData(data_list);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(SignInRecodeActivity.this,  R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(SignInRecodeActivity.this);
    }

    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(SignInRecodeActivity.this, err);
    }

    @Override
    public void updateData(List<SignInRecodeBean> list) {
        data_list.clear();
        if (list != null && list.size() > 0) {
            data_list.addAll(list);
        }
        initData(data_list);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_start_time:
                TimeSelectUtils timeSelectUtils = TimeSelectUtils.newInstance();
                timeSelectUtils.showCustomTimePicker(SignInRecodeActivity.this,start_time);
                break;
            case R.id.ll_end_time:
                TimeSelectUtils endTimeSelectUtils = TimeSelectUtils.newInstance();
                endTimeSelectUtils.showCustomTimePicker(SignInRecodeActivity.this,end_time);
                break;
            case R.id.search:
                if(StringUtil.isEmpty(start_time.getText().toString().trim())){
                    ToastUtil.show(SignInRecodeActivity.this, "请选择开始时间");
                    return;
                }
                if(StringUtil.isEmpty(end_time.getText().toString().trim())){
                    ToastUtil.show(SignInRecodeActivity.this, "请选择结束时间");
                    return;
                }
                // If either date text fails to parse, the exception is only printed, that bound is
                // sent as 0, and the request still goes out.
                long start =0;
                long end =0;
                try {
                    start=sdf.parse(start_time.getText().toString()).getTime();
                    end=sdf.parse(end_time.getText().toString()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Both values are sent as decimal strings of milliseconds. The end value is
                // midnight at the start of the end date, and no check that start comes before end
                // is made here.
                iSignInRecodePresenter.getRecodeList(start+"",end+"",1);
                break;
            default:
                break;
        }

    }

    private void initNodata(List<SignInRecodeBean> data_list) {
        if (data_list != null && data_list.size() > 0) {
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        } else {
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }
    /**
     * 将数据设置到View上
     */
    private void initData(List<SignInRecodeBean> data_list) {
        // All rows are removed first because every call passes the whole accumulated list, and old
        // rows would otherwise be duplicated; e.g. after pages of 10 and 5, the second call draws
        // all 15.
        content.removeAllViews();

        initNodata(data_list);
        for (int j = 0; j < data_list.size(); j++) {
            View convertView = LayoutInflater.from(this).inflate(R.layout.activity_signin_recode_item, null);

            TextView address = (TextView)convertView.findViewById(R.id.address);
            TextView time = (TextView)convertView.findViewById(R.id.time);

            SignInRecodeBean data_str = (SignInRecodeBean) data_list.get(j);
            address.setText(data_str.getAddress());
            time.setText(data_str.getTime());

            content.addView(convertView);
        }
    }
}
