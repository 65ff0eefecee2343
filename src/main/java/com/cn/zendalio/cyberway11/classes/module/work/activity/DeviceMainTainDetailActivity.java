/*
 * Shows one maintenance task, or a maintenance check task when type is "1", which switches titles,
 * labels and the person and date fields shown. Extras are read and the presenter is created in
 * initPresenterComple, and onResume fetches the detail by id. The presenter calls fillData, which
 * sets the texts and calls initStatus to decide whether the receive button appears and to pass the
 * received state back to the presenter. Clicking the status view disables it and requests
 * receiving the task, and showErrorMsg enables it again.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceMainTainDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMainTainDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.DeviceMainTainDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceMainTainDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

/**
 * 类功能描述：设备保养任务详情界面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_device_maintain_detail)
public class DeviceMainTainDetailActivity extends BaseActivity implements IDeviceMainTainDetailView {
    /**
     * Created in initPresenterComple; onResume and the status click use it.
     */
    IDeviceMainTainDetailPresenter iDeviceMainTainDetailPresenter;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.item_name)
    private TextView item_name;
    @Id(R.id.task_name)
    private TextView task_name;
    @Click
    @Id(R.id.status)
    private TextView status;
    @Id(R.id.work_no)
    private TextView work_no;
    @Id(R.id.done_time)
    private TextView done_time;
    @Id(R.id.time_length)
    private TextView time_length;
    @Click
    @Id(R.id.submit)
    private Button submit;
    @Id(R.id.xj_person)
    private TextView xj_person;
    @Id(R.id.xj_start_time)
    private TextView xj_start_time;
    @Id(R.id.xj_start_time_desc)
    private TextView xj_start_time_desc;
    @Id(R.id.xj_person_desc)
    private TextView xj_person_desc;
    @Id(R.id.lv)
    LinearLayout lv;
    /**
     * "1" means check-task mode; any other value, including null, uses the plain maintenance
     * wording.
     */
    String type;
    /**
     * Forced to true for check tasks by initStatus.
     */
    boolean isReceived = false;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    private String taskId;
    /**
     * Stays "" only when there are no extras; a bundle without "id" sets it to null.
     */
    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {

    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            type = bundle.getString("type");
        }
        iDeviceMainTainDetailPresenter = new DeviceMainTainDetailPresenter(this);

        iDeviceMainTainDetailPresenter.init(this, lv, type);
        if ("1".equals(type)) {
            id_title.setText("保养核查任务");
            xj_person_desc.setText("核查负责人：");
            xj_start_time_desc.setText("核查开始日期：");
        } else {
            id_title.setText("保养任务");
            xj_person_desc.setText("保养负责人：");
            xj_start_time_desc.setText("保养开始日期：");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched on every resume, so the status and fields refresh after returning
        // from another screen.
        iDeviceMainTainDetailPresenter.getDetail(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.status:
                // The button is disabled before the request so repeated taps cannot send it twice;
                // showErrorMsg enables it again.
                initButton(false);
                iDeviceMainTainDetailPresenter.getReceivedForm(id);
                break;
        }
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(this, err);
        // Re-enables the status button so that a failed receive request can be retried.
        initButton(true);
    }

    @Override
    public void fillData(DeviceMainTainDetailBean bean) {//填充数据

        if (bean != null) {
            taskId = bean.getId();
            // Status is applied first so the receive button's visibility is right even if a later
            // field is missing.
            initStatus(bean.isReceived());
            item_name.setText(bean.getCommunityName());
            task_name.setText(bean.getName());
            work_no.setText(bean.getWorkFormNo());
            done_time.setText(bean.getCompleteTime()); //完成时间
            // hourQuotas 30, for example, shows as "30分钟".
            time_length.setText(bean.getHourQuotas() + "分钟");
            if ("1".equals(type)) {
                // Check mode shows the spot checker and actual end date under the 核查开始日期 label;
                // otherwise the executing user and start date are shown.
                if (bean.getSpotChecker() != null) {
                    xj_person.setText(bean.getSpotChecker().getName());
                }
                xj_start_time.setText(bean.getActuallyEndDate());
            } else {

                if (bean.getExecUser() != null) {
                    xj_person.setText(bean.getExecUser().getName());
                }
                xj_start_time.setText(bean.getStartDate());
            }
        }
    }

    @Override
    public void initStatus(boolean isReceived) {
        this.isReceived = isReceived;
        // The receive button appears only for unreceived plain tasks. For example, type "1" with
        // isReceived false is treated as received and the button is hidden.
        if (!isReceived && !"1".equals(type)) {
            status.setVisibility(View.VISIBLE);
        } else {
            this.isReceived = true;
            status.setVisibility(View.GONE);
        }
        // The presenter receives the adjusted value, not the raw argument.
        iDeviceMainTainDetailPresenter.initStatus(this.isReceived);
    }

    @Override
    public void initButton(boolean flag) {
        status.setEnabled(flag);
    }


}
