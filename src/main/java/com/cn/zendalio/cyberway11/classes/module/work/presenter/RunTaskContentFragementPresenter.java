/*
 * Builds the content area of a run-task screen from a RunformDetailBean the caller already holds.
 * It sends no requests of its own, and its network callbacks only stop the refresh view and
 * forward error text. initXrfreshView stores the context, refresh view and container and creates
 * the inflater, so it has to run before initOrderState. Order state 0 shows the free-text run
 * content; state 1 lists each equipment result with a call button and a tap that opens the
 * equipment's web page; any other state changes nothing.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.utils.CallPhoneManage;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.panlife.ui.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RunTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IRunTaskContentView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.RunformDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IRunTaskContentFragementOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;

public class RunTaskContentFragementPresenter extends BasePresenterCompl implements IRunTaskContentFragementOrderPresenter {
    IRunTaskContentView mIRunTaskContentView;
    LinearLayout content;
    Context context;
    LayoutInflater inflater;
    XRefreshView xRefreshView;
    private int currentPage = 1;
    private int size = 10;

    ArrayList<WorkerFormBean> mWorkerFormBean = new ArrayList<>();
    public RunTaskContentFragementPresenter(IRunTaskContentView iRunTaskContentView) {
        this.mIRunTaskContentView = iRunTaskContentView;
    }

    @Override
    public void initXrfreshView(Context context, final XRefreshView xRefreshView, LinearLayout content) {
        this.context = context;
        this.xRefreshView = xRefreshView;
        this.content = content;
        inflater = LayoutInflater.from(context);
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setAutoLoadMore(false);
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(android.view.View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);
    }


    @Override
    public void onBefore(int action) {
        super.onBefore(action);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both stops are called because the presenter does not track which gesture, if any, is
        // active. The same pair runs on failure.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // Error text from the framework goes straight to the view's message display.
        mIRunTaskContentView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {
    }

    public void removeAllViews() {
    }

    @Override
    public void initOrderState(int orderState, RunformDetailBean runformDetailBean) {
        // State 0 always replaces the container's children with a single xj_task_content view
        // holding runContent.
        if (orderState == 0) {
            content.setVisibility(View.VISIBLE);
            content.removeAllViews();
            final View convertView = inflater.inflate(R.layout.xj_task_content, null);
            TextView content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            content_tv.setText(runformDetailBean.getRunContent());
            content.addView(convertView);
        } else if (orderState == 1) {
            // State 1 with a null or empty list leaves whatever the container showed before, since
            // clearing happens only inside createProListView.
            ArrayList<RunformDetailBean.RunEquipmentResult> baseCheckResults = runformDetailBean.getRunEquipmentResults();
            if (baseCheckResults != null && baseCheckResults.size() > 0) {
                createProListView(content, baseCheckResults);
            }
        }
    }

    /**
     * Clears the container, then inflates one device_base_info row per result in list order. Each
     * row captures its own result in a final local, so its click listeners read the right entry.
     */
    private void createProListView(final LinearLayout w_flow_ll_car_checkResult, final ArrayList<RunformDetailBean.RunEquipmentResult> checkResults) {
        content.setVisibility(View.VISIBLE);
        w_flow_ll_car_checkResult.removeAllViews();
        for (int j = 0; j < checkResults.size(); j++) {
            final View convertView = inflater.inflate(R.layout.device_base_info, null);
            ImageView xj_iv = (ImageView) convertView.findViewById(R.id.xj_iv);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView sx_no = (TextView) convertView.findViewById(R.id.sx_no);
            TextView install_position = (TextView) convertView.findViewById(R.id.install_position);
            TextView tv_person = (TextView) convertView.findViewById(R.id.tv_person);

            ImageView phone_iv = (ImageView) convertView.findViewById(R.id.phone_iv);
            final RunformDetailBean.RunEquipmentResult runEquipmentResult = checkResults.get(j);
            PicassoHelper.load(context, runEquipmentResult.getEquipmentUrl(), xj_iv, R.drawable.defualt);
            tv_name.setText(runEquipmentResult.getEquipmentName());
            sx_no.setText(runEquipmentResult.getEquipmentCode());
            // The phone icon is hidden when there is no principal phone number. Its listener is
            // attached either way and rechecks the number on tap.
            if (StringUtil.isEmpty(runEquipmentResult.getPrincipalTel())) {
                phone_iv.setVisibility(View.GONE);
            } else {
                phone_iv.setVisibility(View.VISIBLE);
            }
            phone_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtil.isEmpty(runEquipmentResult.getPrincipalTel())) {
                        // The cast requires context to be a RunTaskDetailActivity; any other
                        // context raises ClassCastException when the icon is tapped.
                        CallPhoneManage.getInstance().requestSinglePression((RunTaskDetailActivity) context, runEquipmentResult.getPrincipalTel());
                    } else {
                        mIRunTaskContentView.showMessage("暂无电话");
                    }
                }
            });
            install_position.setText(runEquipmentResult.getInstallPositionName());
            tv_person.setText(runEquipmentResult.getPrincipalName());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing login token blocks the archive page with a toast. Otherwise
                    // H5Activity gets the row's equipmentH5 as "url", a fixed title under
                    // "titleName" and isNotNeedLogin set to false.
                    if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken())) {
                        ToastUtil.show(context, "请先登录");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("titleName", "设备档案");
                        bundle.putString("url", runEquipmentResult.getEquipmentH5());
                        bundle.putBoolean("isNotNeedLogin", false);
                        Intent intent = new Intent(context, H5Activity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
            w_flow_ll_car_checkResult.addView(convertView);
        }
    }
}
