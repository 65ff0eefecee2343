/*
 * Shows one repair task in one of two modes picked by the "type" extra, where "1" selects
 * acceptance and any other value selects repair. The presenter is created in initPresenterComple
 * and given the container and the type. onResume asks it for the detail each time the screen comes
 * back to the front, and the answer arrives through initData, which fills the text views and calls
 * initStatus. Tapping the status view disables it and asks the presenter to receive the task; an
 * error turns it back on.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IRepairTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.RepairTaskDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.RepairTaskDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IRepairTaskDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_repair_task_detail)
public class RepairTaskDetailActivity extends BaseActivity implements IRepairTaskDetailView {


    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.item_name)
    private TextView item_name;
    @Id(R.id.task_name)
    private TextView task_name;
    @Id(R.id.work_no)
    private TextView work_no;
    @Id(R.id.done_time)
    private TextView done_time;
    @Id(R.id.time_length)
    private TextView time_length;
    @Id(R.id.xj_person_desc)
    private TextView xj_person_desc;
    @Id(R.id.xj_person)
    private TextView xj_person;
    @Id(R.id.xj_start_time_desc)
    private TextView xj_start_time_desc;
    @Id(R.id.xj_start_time)
    private TextView xj_start_time;
    @Click
    @Id(R.id.status)
    private TextView status;
    @Click
    @Id(R.id.submit)
    private Button submit;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    IRepairTaskDetailPresenter iRepairTaskDetailPresenter;
    @Id(R.id.lv)
    LinearLayout lv;
    /**
     * Whether the task counts as received. initStatus forces it to true in acceptance mode.
     */
    boolean isReceived = false;
    /**
     * Stays "" when no extras arrive. It is the id sent with both the detail request and the
     * receive request.
     */
    String id = "";
    String type;
    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            type = bundle.getString("type");

        }
        iRepairTaskDetailPresenter = new RepairTaskDetailPresenter(RepairTaskDetailActivity.this);
        iRepairTaskDetailPresenter.initXrfreshView(xrefresh);
        iRepairTaskDetailPresenter.init(this, lv, type);
        // The labels are set here, before any data arrives, so initData only fills in the values.
        if ("1".equals(type)) {
            id_title.setText("维修验收任务");
            xj_person_desc.setText("验收负责人：");
            xj_start_time_desc.setText("验收开始日期：");

        } else {
            id_title.setText(" 维修任务");
            xj_person_desc.setText("维修负责人：");
            xj_start_time_desc.setText("维修开始日期：");

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the detail whenever the screen comes back. It relies on
        // initPresenterComple having created the presenter beforehand.
        iRepairTaskDetailPresenter.getDetail(id);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.status:
                // Disabling first blocks repeated taps while the receive request runs.
                // showErrorMsg enables it again on failure.
                initButton(false);
                iRepairTaskDetailPresenter.getReceivedForm(id);
                break;
            case R.id.id_title_menu:
                this.finish();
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
        initButton(true);
    }

    @Override
    public void initData(RepairTaskDetailBean repairTaskDetailBean) {

        // A null bean leaves every field as it was and skips initStatus.
        if (repairTaskDetailBean != null) {
            taskId = repairTaskDetailBean.getId();
            initStatus(repairTaskDetailBean.isReceived());
            item_name.setText(repairTaskDetailBean.getCommunityName());
            task_name.setText(repairTaskDetailBean.getName());
            work_no.setText(repairTaskDetailBean.getWorkFormNo());
            done_time.setText(repairTaskDetailBean.getCompleteTime());
            // The quota is followed by a minutes suffix, e.g. 90 becomes "90分钟".
            time_length.setText(repairTaskDetailBean.getHourQuotas() + "分钟");
            // Acceptance mode shows the spot checker and the actual end date; other types show the
            // repair user and the start date. A missing person leaves the earlier text in place.
            if ("1".equals(type)) {
                if (repairTaskDetailBean.getSpotChecker() != null)
                    xj_person.setText(repairTaskDetailBean.getSpotChecker().getName());
                xj_start_time.setText(repairTaskDetailBean.getActuallyEndDate());
            } else {
                if (repairTaskDetailBean.getRepairUser() != null)
                    xj_person.setText(repairTaskDetailBean.getRepairUser().getName());
                xj_start_time.setText(repairTaskDetailBean.getStartDate());
            }
        }
    }

    @Override
    public void initStatus(boolean isReceived) {
        this.isReceived = isReceived;
        // Acceptance tasks always count as received, so the status view is hidden for them even
        // when the bean reports not received. The final flag is passed on to the presenter.
        if (this.isReceived || "1".equals(type)) {
            this.isReceived = true;
            status.setVisibility(View.GONE);
        } else {
            status.setVisibility(View.VISIBLE);
        }
        iRepairTaskDetailPresenter.initStatus(this.isReceived);
    }

    @Override
    public void initButton(boolean isEnabled) {
        // Called with false on a tap and with true after an error.
        status.setEnabled(isEnabled);
    }

}
