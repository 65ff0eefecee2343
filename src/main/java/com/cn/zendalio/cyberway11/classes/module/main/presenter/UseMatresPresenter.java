/*
 * Presenter for a screen where the user edits the quantities of the materials and labour items
 * recorded on a form. It loads the current costs with request 2000017 and posts the edited
 * quantities with request 2000027. initView must run before any response arrives, because onCall
 * uses the stored inflater and layouts to build one editable row per material and per labour item.
 * Every row writes into parallel arrays at its own index. Each quantity change recomputes the
 * grand total shown in the view, and updateDataSet turns those arrays into comma-joined strings
 * for the save request.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.UseMatersActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IUseMatresView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.FeeOrder;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IUseMatresPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UseMatresPresenter extends BasePresenterCompl implements IUseMatresPresenter {
    public IUseMatresView iUseMatresView;
    public Context context;
    LinearLayout content_lv;
    LinearLayout ll_hour;
    LinearLayout ll_hour_fee;
    LinearLayout ll_maters_fee;
    LayoutInflater inflater;
    /**
     * The six arrays are parallel per section: the material arrays are filled by
     * createPersonListView and the labour arrays by createWorkPayListView. Each has one slot per
     * row, and index j always refers to the same row in the id, quantity and line-total arrays.
     */
    private String[] idArrayList;
    private String[] itemTotal;
    private String[] payItemTotal;
    private String[] numArrayList;
    private String[] payNumArrayList;
    private String[] payIdArrayList;
    @Filter(MJFilter.class)
    @HttpRespon @Method(AppBaseConfig.Method.POST)
    @Id(2000017)
    private String getWorkerFeeList = "/maintainApp/formCost";
    /**
     * Bound in the same way to 2000027, the number used by changeMatresList and checked in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon @Method(AppBaseConfig.Method.POST)
    @Id(2000027)
    private String changeMatresList = "/maintainApp/changeUsedMateriel";
    /**
     * The "0.00" pattern always prints two decimals, so 5 is displayed as "5.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * These four strings are rebuilt by updateDataSet from the arrays before each save and are
     * empty until then.
     */
    String workerIdArray = "";
    String performanceArray = "";
    String workPayIdArray = "";
    String workPayNumArray = "";

    public UseMatresPresenter( IUseMatresView iUseMatresView ) {
        this.iUseMatresView = iUseMatresView;
    }

    /**
     * Must be called before getFeeList's response is handled; onCall and the row builders
     * dereference these layouts and the inflater.
     */
    @Override
    public void initView(Context context, LinearLayout content_lv, LinearLayout ll_hour, LinearLayout ll_hour_fee, LinearLayout ll_maters_fee) {
        this.context = context;
        this.content_lv = content_lv;
        this.ll_hour = ll_hour;
        this.ll_hour_fee = ll_hour_fee;
        this.ll_maters_fee = ll_maters_fee;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void getFeeList( String formId ) {
        Parameter parameter = getParameter(2000017, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        OKHttpImple.getInstance().execute(parameter);

    }

    /**
     * The quantities sent are the ones currently held in the arrays, which already reflect every
     * edit because each text watcher writes into them.
     */
    @Override
    public void changeMatresList( String id ) {
        Parameter parameter = getParameter(2000027, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        // Rebuilds the joined strings right before they are read; without this the request would
        // carry stale or empty values.
        updateDataSet();
        // Each section is added only when both its id list and its quantity list are non-empty, so
        // a form with no materials sends no material fields at all.
        if (!StringUtil.isEmpty(workerIdArray) && !StringUtil.isEmpty(performanceArray)) {
            parameter.addBodyParameter("formMaterielIdArray", workerIdArray);
            parameter.addBodyParameter("formMaterielNumArray", performanceArray);
        }
        if (!StringUtil.isEmpty(workPayIdArray) && !StringUtil.isEmpty(workPayNumArray)) {
            parameter.addBodyParameter("formItemIdArray", workPayIdArray);
            parameter.addBodyParameter("formItemNumArray", workPayNumArray);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg( int action, ErrorBean errorBean ) {
        iUseMatresView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView( int action ) {

    }

    @Override
    public void loginTimeOut( int action ) {

    }

    /**
     * Shows the view's loading state for the duration of every request and hides it again in
     * onAfter.
     */
    @Override
    public void onBefore( int action ) {
        super.onBefore(action);
        iUseMatresView.onRequestStart(true);
    }

    @Override
    public void onAfter( int action ) {
        super.onAfter(action);
        iUseMatresView.onRequestEnd(context);
    }

    /**
     * Responses are routed by their request id: 2000017 fills the screen, and 2000027 (a
     * successful save) refreshes other screens and closes this one.
     */
    @Override
    public <T> void onCall( ResponseBean<T> onCall ) {
        super.onCall(onCall);
        if (onCall.getId() == 2000017) {
            String json = (String) onCall.getBean();
            if (!StringUtil.isEmpty(json)) {
                Gson gson = new Gson();
                FeeOrder feeOrder = gson.fromJson(json, new TypeToken<FeeOrder>() {
                }.getType());
                if (feeOrder != null) {
                    iUseMatresView.updateCallOutCharge(feeOrder.getCallOutCharge() + "");
                    // The figure shown as the total excludes the call-out charge, for example an
                    // allCost of 150 and a charge of 30 give 120.0; later edits replace it with
                    // total(), which likewise sums only the item rows.
                    double total = ArithUtil.sub(Double.valueOf(feeOrder.getAllCost()), Double.valueOf(feeOrder.getCallOutCharge()));
                    iUseMatresView.updateTotalFee(total + "");
                    // A section's header and rows are shown only when the server returns at least
                    // one entry for it; otherwise its arrays stay null and total() skips them.
                    if (feeOrder.getMaiterialCostList() != null && feeOrder.getMaiterialCostList().size() > 0) {
                        ll_maters_fee.setVisibility(View.VISIBLE);
                        createPersonListView(content_lv, feeOrder.getMaiterialCostList(), feeOrder.getAllCost());
                    }
                    if (feeOrder.getMaintainItemList() != null && feeOrder.getMaintainItemList().size() > 0) {
                        ll_hour_fee.setVisibility(View.VISIBLE);
                        createWorkPayListView(feeOrder.getMaintainItemList(), feeOrder.getAllCost());
                    }
                }

            }
        } else if (onCall.getId() == 2000027) {
            // The cast requires the view passed to the constructor to be a UseMatersActivity,
            // otherwise it throws ClassCastException.
            iUseMatresView.sendRefreshBroadCastReceiver();
            ((UseMatersActivity) iUseMatresView).finish();
        }
    }

    /**
     * 材料费用列表
     */
    private void createPersonListView( LinearLayout layout, ArrayList<FeeOrder.ItemCost> maiterialCostList, String totalFeeString ) {
        // Clearing the layout first keeps rows from piling up if the fee list is loaded again, and
        // the arrays are reallocated to the new size.
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        idArrayList = new String[maiterialCostList.size()];
        numArrayList = new String[maiterialCostList.size()];
        itemTotal = new String[maiterialCostList.size()];
        for (int j = 0; j < maiterialCostList.size(); j++) {
            View convertView = inflater.inflate(R.layout.use_material_item, null);
            TextView item_num = (TextView) convertView.findViewById(R.id.item_num);
            TextView price = (TextView) convertView.findViewById(R.id.price);
            TextView bt_add = (TextView) convertView.findViewById(R.id.bt_add);
            TextView bt_del = (TextView) convertView.findViewById(R.id.bt_del);
            EditText num = (EditText) convertView.findViewById(R.id.num);
            TextView item_price = (TextView) convertView.findViewById(R.id.item_price);
            FeeOrder.ItemCost itemCost = maiterialCostList.get(j);
            item_num.setText(itemCost.getName());
            // The row shows the unit price and the initial line total, for example a price of
            // "12.5" and a num of "3" give "12.50元" and "37.50元"; an empty num counts as 0.
            price.setText(df.format(Double.valueOf(itemCost.getPrice())) + "元");
            // Set before the watcher is attached, so filling the row does not trigger total().
            num.setText(itemCost.getNum());
            double currentTotalPrice = ArithUtil.mul(StringUtil.isEmpty(itemCost.getNum()) ? 0 : Double.valueOf(itemCost.getNum()), Double.valueOf(itemCost.getPrice()));
            item_price.setText(df.format(currentTotalPrice) + "元");
            itemTotal[j] = currentTotalPrice + "";
            // Copied into a local so the listeners below each refer to their own row's index.
            int selectPosition = j;
            idArrayList[j] = itemCost.getFormMaterialId();
            numArrayList[j] = itemCost.getNum();
            // The buttons only change the EditText text; the watcher then updates numArrayList,
            // the line total and the grand total, so both buttons and typing take the same path.
            bt_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    int count = Integer.valueOf(numArrayList[selectPosition]) + 1;

                    // Increments are capped at the item's requested quantity, for example with a
                    // requestNum of 4 and a current value of 4 the toast is shown and nothing
                    // changes.
                    if (itemCost.getRequestNum() >= count) {
                        num.setText(count + "");
                    } else {
                        ToastUtil.show(context, "已达到最大领用数量");
                    }
                }
            });

            // Decrement stops at 0, so the buttons never produce a negative quantity.
            bt_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    int count = Integer.valueOf(numArrayList[selectPosition]);
                    if (count > 0) {
                        count = Integer.valueOf(numArrayList[selectPosition]) - 1;
                        num.setText(count + "");
                    }
                }
            });

            num.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged( CharSequence s, int start, int before, int count ) {
                }

                @Override
                public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
                }

                @Override
                public void afterTextChanged( Editable s ) {
                    // Non-empty text is stored and priced; the line total is the quantity times
                    // the unit price.
                    if (s.toString().trim().length() > 0) {
                        numArrayList[selectPosition] = s.toString().trim();
                        double currentTotalPrice = ArithUtil.mul(Double.valueOf(s.toString().trim()), Double.valueOf(itemCost.getPrice()));
                        itemTotal[selectPosition] = currentTotalPrice + "";
                        total();
                        item_price.setText(df.format(currentTotalPrice) + "元");
                    } else {
                        // Cleared text is stored as "0", so total() and the joined quantity string
                        // still get a number for this row.
                        numArrayList[selectPosition] = "0";
                        itemTotal[selectPosition] = "0";
                        total();
                        item_price.setText("0.00元");
                    }
                }
            });
            layout.addView(convertView);
        }
    }

    /**
     * Sums every line total in both sections, skipping a section whose arrays were never built,
     * and pushes the result to the view. Values are added through ArithUtil rather than with plain
     * double addition.
     */
    private void total() {
        double total = 0d;
        if (itemTotal != null) {
            for (int n = 0; n < itemTotal.length; n++) {
                total = ArithUtil.add(total, Double.valueOf(itemTotal[n]));
            }
        }
        if (payItemTotal != null) {
            for (int n = 0; n < payItemTotal.length; n++) {
                total = ArithUtil.add(total, Double.valueOf(payItemTotal[n]));
            }
        }

        iUseMatresView.updateTotalFee(total + "");
    }

    /**
     * Appends each id followed by a comma and then removes the final comma, for example ids a and
     * b give "a,b," and then "a,b". Because it appends with +=, the string must be emptied first,
     * which updateDataSet does.
     */
    public void getIdListString() {
        if (idArrayList != null && idArrayList.length > 0) {
            for (String id : idArrayList) {
                workerIdArray += id + ",";
            }
            if (workerIdArray.length() > 0) {
                workerIdArray = workerIdArray.substring(0, workerIdArray.length() - 1);
            }
        }
    }

    /**
     * Joins the material quantities in the same way and in the same order as the ids, so the
     * server can pair them by position.
     */
    public void getNumListString() {
        if (numArrayList != null && numArrayList.length > 0) {
            for (String num : numArrayList) {
                performanceArray += num + ",";
            }
            if (performanceArray.length() > 0) {
                performanceArray = performanceArray.substring(0, performanceArray.length() - 1);
            }
        }
    }

    /**
     * Same comma join for the labour item ids.
     */
    public void getPayIdListString() {
        if (payIdArrayList != null && payIdArrayList.length > 0) {
            for (String id : payIdArrayList) {
                workPayIdArray += id + ",";
            }
            if (workPayIdArray.length() > 0) {
                workPayIdArray = workPayIdArray.substring(0, workPayIdArray.length() - 1);
            }
        }
    }

    /**
     * Same comma join for the labour quantities, aligned with the ids by index.
     */
    public void getPayNumListString() {
        if (payNumArrayList != null && payNumArrayList.length > 0) {
            for (String num : payNumArrayList) {
                workPayNumArray += num + ",";
            }
            if (workPayNumArray.length() > 0) {
                workPayNumArray = workPayNumArray.substring(0, workPayNumArray.length() - 1);
            }
        }
    }

    /**
     * Resetting first matters: without it, each save would append a second copy of every list to
     * the strings left over from the previous call.
     */
    public void updateDataSet() {
        workPayIdArray = "";
        workPayNumArray = "";
        workerIdArray = "";
        performanceArray = "";
        getIdListString();
        getNumListString();
        getPayIdListString();
        getPayNumListString();
    }

    /**
     * Builds the labour rows in the same way as the material rows, but using workPay as the unit
     * price and workNum as the quantity.
     */
    private void createWorkPayListView( final ArrayList<FeeOrder.MaintainItemList> maintainItemLists, String totalFeeString ) {
        ll_hour.setVisibility(View.VISIBLE);
        ll_hour.removeAllViews();
        payIdArrayList = new String[maintainItemLists.size()];
        payNumArrayList = new String[maintainItemLists.size()];
        payItemTotal = new String[maintainItemLists.size()];
        for (int j = 0; j < maintainItemLists.size(); j++) {
            View convertView = inflater.inflate(R.layout.edt_work_pay_item, null);
            TextView item_num = (TextView) convertView.findViewById(R.id.item_num);
            TextView price = (TextView) convertView.findViewById(R.id.price);
            TextView bt_add = (TextView) convertView.findViewById(R.id.bt_add);
            TextView bt_del = (TextView) convertView.findViewById(R.id.bt_del);
            EditText num = (EditText) convertView.findViewById(R.id.num);
            TextView item_price = (TextView) convertView.findViewById(R.id.item_price);
            final FeeOrder.MaintainItemList bean = maintainItemLists.get(j);
            // The stored line total is workPay times workNum, but the label below shows the
            // server's workMoney; the two agree only if the server computes it the same way, and
            // the label is recomputed after the first edit.
            double currentTotalPrice = ArithUtil.mul(Double.valueOf(bean.getWorkPay()), Double.valueOf(bean.getWorkNum()));
            price.setText(df.format(Double.valueOf(bean.getWorkPay())) + "元");
            num.setText(bean.getWorkNum() + "");
            item_num.setText(bean.getName());
            item_price.setText(df.format(Double.valueOf(bean.getWorkMoney())) + "元");
            payItemTotal[j] = currentTotalPrice + "";
            payIdArrayList[j] = bean.getId();
            payNumArrayList[j] = bean.getWorkNum() + "";
            final int selectPosition = j;
            // Unlike material rows, labour quantities have no upper limit.
            bt_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    int count = Integer.valueOf(payNumArrayList[selectPosition]) + 1;
                    num.setText(count + "");
                }
            });

            // As with materials, the quantity never goes below 0 through this button.
            bt_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    int count = Integer.valueOf(payNumArrayList[selectPosition]);
                    if (count > 0) {
                        count = Integer.valueOf(payNumArrayList[selectPosition]) - 1;
                        num.setText(count + "");
                    }
                }
            });

            num.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged( CharSequence s, int start, int before, int count ) {
                }

                @Override
                public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
                }

                @Override
                public void afterTextChanged( Editable s ) {
                    // Mirrors the material watcher: it updates this row's quantity and line total,
                    // recomputes the grand total, and treats empty text as 0.
                    if (s.toString().trim().length() > 0) {
                        payNumArrayList[selectPosition] = s.toString().trim();
                        double currentTotalPrice = ArithUtil.mul(Double.valueOf(s.toString().trim()), Double.valueOf(bean.getWorkPay()));
                        payItemTotal[selectPosition] = currentTotalPrice + "";
                        total();
                        item_price.setText(df.format(currentTotalPrice) + "元");
                    } else {
                        payNumArrayList[selectPosition] = "0";
                        payItemTotal[selectPosition] = "0";
                        total();
                        item_price.setText("0.00元");
                    }
                }
            });
            ll_hour.addView(convertView);
        }
    }
}
