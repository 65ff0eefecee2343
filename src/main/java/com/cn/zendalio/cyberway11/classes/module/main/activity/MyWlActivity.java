/*
 * Shows the material list of one work order. It reads the order id and an edit flag from the
 * launching intent, hands its refresh view and content container to MyWlPresenter, and asks it for
 * the first page of the list. The presenter reports back through the IMyWlView callbacks: progress
 * start and end, messages, and the total fee. Tapping revoke opens a confirm dialog whose OK
 * button asks the presenter to revoke the list, and tapping edit opens MyApplayMatresActivity for
 * the same id. A "refresh_wl" broadcast restarts the pull refresh, and finishActivity broadcasts
 * "refresh_workerDetail" so the work order detail screen reloads before this one closes.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DialogUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyWlView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.MyWlPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyWlPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.text.DecimalFormat;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_my_wl)
public class MyWlActivity extends BaseActivity implements IMyWlView {
    @Id(R.id.xscrollView)
    private XScrollView xscrollView;
    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    /**
     * Created in initPresenterComple; the OK listener calls it, so it expects that setup to have
     * run first.
     */
    IMyWlPresenter iMywlPresenter;
    /**
     * Confirm dialog for revoking. show() builds it lazily, and it is set back to null when either
     * of its buttons closes it, so the next tap builds a new one.
     */
    private Dialog dialog;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.id_over)
    @Click
    TextView id_over;
    @Id(R.id.total_fee_tv)
    private TextView total_fee_tv;
    @Id(R.id.content)
    LinearLayout content;
    @Id(R.id.tv_revoke)
    @Click
    TextView tv_revoke;
    /**
     * Work order id taken from the extras. It stays empty when the activity starts without extras,
     * and then no list is requested.
     */
    String id = "";
    /**
     * Always prints two decimals and is used only by totalFee.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    @Override
    public void initView() {
        // Paired with unregisterBrocastCastReceiver in onDestroy; from here on a "refresh_wl"
        // broadcast restarts the pull refresh.
        registerReceiver();
        id_title.setText("物料单");
        id_over.setText("编辑");
        tv_revoke.setText("撤销");
        tv_revoke.setVisibility(View.VISIBLE);
        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ScrollView scrollView, int i, boolean b) {

            }

            @Override
            public void onScroll(int i, int i1, int i2, int i3) {

            }
        });
    }

    @Override
    public void initPresenterComple() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            boolean hasClosed = bundle.getBoolean("isCanAddwl");
            // The isCanAddwl extra alone decides whether edit and revoke are shown. With no
            // extras, tv_revoke keeps the VISIBLE set in initView.
            if (hasClosed) {
               id_over.setVisibility(View.VISIBLE);
                tv_revoke.setVisibility(View.VISIBLE);
            } else {
                id_over.setVisibility(View.GONE);
                tv_revoke.setVisibility(View.GONE);
            }
        }
        iMywlPresenter = new MyWlPresenter(this);
        // The presenter gets the refresh view, the container it fills and the id before any load
        // is asked for.
        iMywlPresenter.initView(this, xRefreshView,  content, id);
        // An empty id only shows an error toast, so nothing is loaded.
        if (StringUtil.isEmpty(id)) {
            ToastUtil.show(this, "工单编号错误");
        } else {
            // Asks for page 1 of the list, with 10 as the last argument.
            iMywlPresenter.getWlList(id, 1, 10);
        }
    }

    /**
     * Closes the confirm dialog and drops the reference so show() builds a new one; nothing is
     * sent.
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };

    /**
     * Closes the dialog the same way, then asks the presenter to revoke the material list for the
     * current id.
     */
    View.OnClickListener OkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
            iMywlPresenter.revokeWlList(id);
        }
    };


    /**
     * Reuses a dialog left from an earlier call that was not closed by its buttons, and builds one
     * with the cancel and OK listeners only when none exists.
     */
    private void show() {
        if (dialog == null) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog(this, "温馨提示", "确定撤销物料单吗?", "取消", "确定", cancelClickListener, OkClickListener);
        }
        showDialog(dialog);
    }

    /**
     * Skips null and an already visible dialog, so repeated taps don't call show() again on a
     * showing dialog.
     */
    public void showDialog(Dialog dialog) {
        if (dialog != null) {
            if (!dialog.isShowing())
                dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        // This local id is the view id and hides the order id field, which is why the edit branch
        // reads this.id.
        int id = view.getId();
        switch (id) {
            case R.id.id_title_menu:
                this.finish();
                break;
            case R.id.tv_revoke:
                show();
                break;
            case R.id.id_over:
                // Opens the material application screen for this order; fromWl tells that screen
                // it was started from the material list.
                Bundle bundle = new Bundle();
                bundle.putString("formId", this.id);
                bundle.putBoolean("fromWl", true);
                startActivityDefault(this, MyApplayMatresActivity.class, bundle);
                break;
        }
    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart(boolean showDialog) {
        // The progress dialog appears only when asked for, while onRequestEnd always tries to
        // close it.
        if (showDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", showDialog);
        }
    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void getWlList(String meterialno, int page, int status) {

    }

    @Override
    public void totalFee(double total) {
        // Formats with two fixed decimals and a yuan suffix, e.g. 12.5 becomes "12.50元" and 3
        // becomes "3.00元".
        total_fee_tv.setText(df.format(total) + "元");
    }

    private RefreshCastReceiver receiver;

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_wl");
        receiver = new RefreshCastReceiver();
        this.registerReceiver(receiver, filter);
    }

    public void unregisterBrocastCastReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);

        }
    }

    /**
     * Any "refresh_wl" broadcast triggers the same refresh as a manual pull on xRefreshView.
     */
    class RefreshCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //刷新数据
            xRefreshView.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBrocastCastReceiver();
    }

    @Override
    public void saveCurrentWorkIdInfo() {
        // Stores the current order id under "spSelectWlFormNoData" in the app's shared
        // preferences.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlFormNoData", this.id);
    }

    @Override
    public void finishActivity() {
        // Tells listeners of "refresh_workerDetail", such as MyWordOrderDetailActivity's receiver,
        // to reload before this screen closes.
        Intent Intent=new Intent();
        Intent.setAction("refresh_workerDetail");
        this.sendBroadcast(Intent);
        this.finish();
    }
}
