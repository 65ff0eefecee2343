/*
 * Shows a month-filter popup for property fees, opened for a given house and an optional
 * preselected month. Building the popup inflates the grid, wires the Reset and Confirm buttons and
 * then asks the presenter to load data. The presenter answers through update(), which picks the
 * house, refills the shared months list and rebuilds the grid adapter. The houseId and month
 * fields are shared state: the grid's select callback writes month, Reset clears it, and Confirm
 * passes both fields to the ConfirmListener.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IPayForPropertyFilterPopwinView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.PayForPropertyFilterMonthAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.HouseMonPaymentListBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.PayForPropertyFilterPopwinPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业费按月份筛选弹窗：月份来自房屋的缴费条件，确定时回传房屋和所选月份
 */
public class PayForPropertyFilterPopwin extends PopupWindow implements IPayForPropertyFilterPopwinView {

    private Context context;
    private String houseId;
    private String month;
    /**
     * The adapter is always built over this same list, so update() changes its contents in place
     * and never swaps it for a new list.
     */
    private List<String> months = new ArrayList<>();
    private GridView gvw_month;
    private ConfirmListener confirmListener;
    private ResetListener resetListener;

    /**
     * houseId may be empty, and then update() fills it with the first house's id; month preselects
     * a grid cell and may be empty.
     */
    public PayForPropertyFilterPopwin(Context context, String houseId, String month) {
        super(LayoutInflater.from(context).inflate(R.layout.popwin_pay_for_property_filter, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.houseId = houseId;
        this.month = month;
        View view = getContentView();
        gvw_month = (GridView) view.findViewById(R.id.gvw_month);
        // The first build happens while months is still empty, so the grid shows nothing until
        // update() runs.
        initMonth();
        view.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing month before initMonth() makes the rebuilt adapter show no cell as
                // selected.
                PayForPropertyFilterPopwin.this.month = "";
                initMonth();
                if (resetListener != null) {
                    resetListener.reset();
                }
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener runs, so the listener gets a closed
                // popup and whatever month was last chosen, which is "" after a Reset.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.confirm(PayForPropertyFilterPopwin.this.houseId, PayForPropertyFilterPopwin.this.month);
                }
            }
        });
        // A non-null background together with setOutsideTouchable(true) lets a touch outside the
        // popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        // This call comes last, so the grid view and both buttons are already set up before any
        // update() reaches them.
        new PayForPropertyFilterPopwinPresenter(this).loadData();
    }

    /**
     * Builds a new adapter each time, so the current month becomes the selected cell and any
     * earlier selection drops away. A tap then writes its value straight back into month.
     */
    private void initMonth() {
        PayForPropertyFilterMonthAdapter adapter = new PayForPropertyFilterMonthAdapter(context, months, month);
        adapter.setOnItemSelectListener(new PayForPropertyFilterMonthAdapter.OnItemSelectListener() {
            @Override
            public void onSelect(String select) {
                month = select;
            }
        });
        gvw_month.setAdapter(adapter);
    }

    @Override
    public void showErrmsg(String err) {
        ToastUtil.show(context, err);
    }

    @Override
    public void onRequestStart(boolean isLoading) {
        // A spinner is shown only when the request asks for one, but onRequestEnd always cancels
        // the dialog.
        if (isLoading) {
            AlertDialogUtil.showProgressDlg(context, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(context);
    }

    /**
     * 取当前房屋（未指定时取第一个）的可缴月份
     */
    @Override
    public void update(List<HouseMonPaymentListBean> list) {
        // On a null or empty list the grid and houseId stay as they were.
        if (list == null || list.size() == 0) {
            return;
        }
        HouseMonPaymentListBean house = list.get(0);
        // No break, so when ids repeat the last match wins; with no match the first house is used.
        // For example, with houseId "B" and houses A, B, C the months come from B.
        for (HouseMonPaymentListBean bean : list) {
            if (bean.id != null && bean.id.equals(houseId)) {
                house = bean;
            }
        }
        // Only an empty houseId is replaced. An id that matched no house stays, and Confirm still
        // sends it.
        if (StringUtil.isEmpty(houseId)) {
            houseId = house.id;
        }
        months.clear();
        // A house with a null monthList leaves the grid empty.
        if (house.monthList != null) {
            months.addAll(house.monthList);
        }
        initMonth();
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setResetListener(ResetListener resetListener) {
        this.resetListener = resetListener;
    }

    /**
     * 响应“确定”动作的回调
     */
    public interface ConfirmListener {
        void confirm(String houseId, String date);
    }

    /**
     * 响应“重置”动作的回调
     */
    public interface ResetListener {
        void reset();
    }
}
