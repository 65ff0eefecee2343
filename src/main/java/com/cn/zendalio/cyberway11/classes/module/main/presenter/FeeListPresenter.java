/*
 * Loads a maintenance form's cost breakdown and draws its rows straight into layouts owned by the
 * screen; it also sends the receivable push for the form. initView must run before any request,
 * because it stores the context, containers and refresh view and creates the inflater. onAfter,
 * onFalue and the row builders all depend on these. getFeeList and sendYzFeeForm issue POST
 * requests under ids 2000017 and 2000020. On a fee response, onCall parses the JSON into a
 * FeeOrder with Gson, updates totals and buttons through IFeeListView and rebuilds the material
 * and maintenance-item rows. Pull-to-refresh and load-more both simply ask the view to reload the
 * list.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IFeeListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.FeeOrder;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IFeeListPresenter;
import com.cn.zendalio.cyberway11.classes.module.panlife.ui.CustomerFooter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 费用明细
 */
public class FeeListPresenter extends BasePresenterCompl implements IFeeListPresenter {
    /**
     * This field and the view fields below stay null until initView stores them.
     */
    public Context context;
    LinearLayout content_lv;
    LinearLayout ll_hour;
    LinearLayout ll_hour_fee;
    LinearLayout ll_maters_fee;
    XRefreshView xRefreshView;
    LayoutInflater inflater;
    /**
     * Id 2000017 links this path to getFeeList and the first branch of onCall.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 2000017)
    @Method(value = AppBaseConfig.Method.POST)
    private String getWorkerFeeList = "/maintainApp/formCost";

    /**
     * Id 2000020 links this path to sendYzFeeForm and the second branch of onCall.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 2000020)
    @Method(value = AppBaseConfig.Method.POST)
    private String getQrcode = "/maintainApp/appMaintainFromSaveReceivable";

    public IFeeListView mIFeeListView;

    /**
     * Always shows two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public FeeListPresenter(IFeeListView mIFeeListView) {
        this.mIFeeListView = mIFeeListView;
    }

    @Override
    public void initView(Context context, LinearLayout content_lv, LinearLayout ll_hour, LinearLayout ll_hour_fee,
                         LinearLayout ll_maters_fee, XRefreshView xRefreshView) {
        this.context = context;
        this.content_lv = content_lv;
        this.ll_hour = ll_hour;
        this.ll_hour_fee = ll_hour_fee;
        this.ll_maters_fee = ll_maters_fee;
        this.xRefreshView = xRefreshView;

        // Both pull directions are enabled but auto load-more is turned off, so loading more only
        // happens on a user pull.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setAutoLoadMore(false);

        // The footer is hidden through both show(false) and GONE before being attached.
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);
        // Both gestures lead to the listener below, which reloads through the view.
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);

        // Created last; both row builders inflate each row with this inflater.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void getFeeList(String formId) {
        Parameter parameter = getParameter(2000017, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * 发送收款单推送
     */
    @Override
    public void sendYzFeeForm(String maintainFormId, String amountSum) {
        // The body carries only maintainFormId; on success onCall shows a message and closes the
        // screen.
        Parameter parameter = getParameter(2000020, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("maintainFormId", maintainFormId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        mIFeeListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both loading states are stopped on every completion, since either gesture triggers the
        // same reload.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        // The view receives the stored context when ending its progress state.
        mIFeeListView.onRequestEnd(context);
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // A failure also stops both indicators, so the pull spinner does not keep running.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public void loginTimeOut(int action) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 2000017) {
            // The bean is read as a JSON string and parsed only when it is non-empty.
            String json = (String) onCall.getBean();
            if (!StringUtil.isEmpty(json)) {
                Gson gson = new Gson();
                FeeOrder feeOrder = gson.fromJson(json, new TypeToken<FeeOrder>() {
                }.getType());
                if (feeOrder != null) {
                    mIFeeListView.setFeeOrder(feeOrder);
                    //显示 总费用详情
                    mIFeeListView.updateTotalFee(feeOrder.getAllCost());
                    //如果总费用为0 就不显示底部按钮
                    if ("0".equals(feeOrder.getAllCost()) || "0.0".equals(feeOrder.getAllCost()) || "0.00".equals(feeOrder.getAllCost())) {
                        // The match is by exact text, so only "0", "0.0" and "0.00" hide the
                        // buttons; "0.000" or a null total shows them.
                        mIFeeListView.isShowBottomBtn(false);
                    } else {
                        mIFeeListView.isShowBottomBtn(true);
                    }
                    //材料费用详情
                    if (feeOrder.getMaiterialCostList() != null) {
                        // When the list is null this call is skipped, so rows from a previous
                        // response stay on screen.
                        createPersonListView(content_lv, feeOrder.getMaiterialCostList());
                    }

                    //人工费用详情
                    if (feeOrder.getMaintainItemList() != null) {
                        // Same rule as for materials: a null list leaves the old maintenance rows
                        // in place.
                        createWorkPayListView(feeOrder.getMaintainItemList(), feeOrder.getReductionPrice());
                    }


                    //出场费用
                    mIFeeListView.updateHourFee("" + feeOrder.getCallOutCharge());

                    // Only payStatus 2 changes the edit button, and this method never shows it
                    // again.
                    if (feeOrder.getPayStatus() == 2) {
                        mIFeeListView.isShowEditBtn(false);
                    }
                }
            }
        } else if (onCall.getId() == 2000020) {
            // After a successful push the message is shown and the screen closes.
            mIFeeListView.showMessage("费用单推送成功");
            mIFeeListView.back();
        }
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        mIFeeListView.showMessage(errorBean.getErrorMessage());
    }


    /**
     * Both refresh and load-more reload the whole list, so load-more does not page.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            mIFeeListView.refreshFeeList();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            mIFeeListView.refreshFeeList();
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };


    // 材料费
    private void createPersonListView(LinearLayout layout, ArrayList<FeeOrder.ItemCost> maiterialCostList) {
        // The container is shown and cleared first, so a repeated response replaces the rows
        // instead of appending them; the section header appears only when there is at least one
        // item.
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        if (maiterialCostList.size() > 0) {
            ll_maters_fee.setVisibility(View.VISIBLE);
        } else {
            ll_maters_fee.setVisibility(View.GONE);
        }
        for (int j = 0; j < maiterialCostList.size(); j++) {
            View convertView = inflater.inflate(R.layout.fee_list_item, null);
            TextView item_name = (TextView) convertView.findViewById(R.id.item_name);
            TextView price = (TextView) convertView.findViewById(R.id.price);
            TextView num = (TextView) convertView.findViewById(R.id.num);
            TextView item_price = (TextView) convertView.findViewById(R.id.item_price);
            FeeOrder.ItemCost itemCost = maiterialCostList.get(j);
            item_name.setText(itemCost.getName());
            // The price is converted with Double.valueOf and formatted, e.g. 8 gives "8.00元".
            price.setText(df.format(Double.valueOf(itemCost.getPrice())) + "元");
            // The unit is appended only when non-empty, e.g. num 2 with unit "m" shows "2m";
            // otherwise only the number is shown.
            if (!StringUtil.isEmpty(itemCost.getUnit())) {
                num.setText(itemCost.getNum() + itemCost.getUnit());
            } else {
                num.setText(itemCost.getNum() + "");
            }
            String total = df.format(Double.valueOf(itemCost.getTotal()));
            // The row total gets the item's price unit as a suffix, or no suffix at all, unlike
            // the price above, which always ends in 元.
            if (!StringUtil.isEmpty(itemCost.getPriceUnit())) {
                item_price.setText(total + itemCost.getPriceUnit());
            } else {
                item_price.setText(total);
            }
            layout.addView(convertView);
        }
    }

    // 维修项目费用
    private void createWorkPayListView(ArrayList<FeeOrder.MaintainItemList> maintainItemLists, String reductionPrice) {
        // Uses the same clear-and-rebuild pattern as the material rows, with the header toggled by
        // list size.
        ll_hour.setVisibility(View.VISIBLE);
        ll_hour.removeAllViews();
        if (maintainItemLists.size() > 0) {
            ll_hour_fee.setVisibility(View.VISIBLE);
        } else {
            ll_hour_fee.setVisibility(View.GONE);
        }
        // Resetting first means a refresh in which no row differs clears a reduction shown
        // earlier.
        mIFeeListView.reductionPrice("");
        for (int j = 0; j < maintainItemLists.size(); j++) {
            View convertView = inflater.inflate(R.layout.work_pay_item, null);
            TextView item_name = (TextView) convertView.findViewById(R.id.item_name);
            TextView num = (TextView) convertView.findViewById(R.id.num);
            TextView price = (TextView) convertView.findViewById(R.id.price);
            TextView tv_org_price = (TextView) convertView.findViewById(R.id.tv_org_price);
            TextView item_price = (TextView) convertView.findViewById(R.id.item_price);// 总费用
            FeeOrder.MaintainItemList bean = maintainItemLists.get(j);
            num.setText(bean.getWorkNum());
            // When the original pay differs from the current pay, the original is shown struck
            // through. The reduction line shows when any row was cut.
            if (bean.getOrginalWorkPay() != bean.getWorkPay()) {
                tv_org_price.setVisibility(View.VISIBLE);
                tv_org_price.setText(df.format(Double.valueOf(bean.getOrginalWorkPay())) + "元");
                // setFlags replaces the paint's whole flag set with the strike-through flag alone.
                tv_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mIFeeListView.reductionPrice(reductionPrice);
            } else {
                tv_org_price.setVisibility(View.GONE);
            }
            price.setText(df.format(Double.valueOf(bean.getWorkPay())) + "元");
            item_name.setText(bean.getName());
            // price shows the unit work pay, while this field shows the row's total work money.
            item_price.setText(df.format(Double.valueOf(bean.getWorkMoney())) + "元");
            ll_hour.addView(convertView);
        }
    }
}
