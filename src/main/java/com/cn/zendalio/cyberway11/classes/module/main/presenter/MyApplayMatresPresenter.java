/*
 * Loads material categories and a paged material list from the server, draws the list into a
 * caller-supplied LinearLayout, and keeps a per-item selection stored as JSON in shared
 * preferences under "spSelectWlData". Each request is built by getParameter with a numeric id that
 * matches an annotated path field, and the callbacks onBefore, onCall and onFalue branch on that
 * same id. initXrfreshView must run before any list response or add tap, because drawing and
 * totals use the context, container and inflater it stores. Tapping a row's add icon goes through
 * parseData, which checks stock, updates the stored selection and sends the new count and total
 * price to the activity.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.base.IPresenter;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyApplayMatresActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IManageListView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyApplayMatresView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.MatresCategoryBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.MatresListModel;
import com.cn.zendalio.cyberway11.classes.module.main.bean.MySelectWlBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyApplayMatresPresenter;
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

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyApplayMatresPresenter extends BasePresenterCompl implements IMyApplayMatresPresenter {

    public IManageListView mIManageListView;
    public IMyApplayMatresView iMyApplayMatresView;

    /**
     * The view gets every loading, data and message callback. onCall casts it to
     * MyApplayMatresActivity, so the view passed here is expected to be that activity.
     */
    public MyApplayMatresPresenter(IMyApplayMatresView iMyApplayMatresViewView) {
        this.iMyApplayMatresView = iMyApplayMatresViewView;
    }

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000023)
    @Method(AppBaseConfig.Method.POST)
    private String getMaternialCategoryList = "/maintainApp/materialCategoryList";

    @Override
    public void getMyApplayMatresList() {
        // Sends only the headers added by AddRequestHeader, with no body parameters. The response
        // arrives in onCall under id 2000023.
        Parameter parameter = getParameter(2000023, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000024)
    @Method(AppBaseConfig.Method.POST)
    private String getMatresList = "/maintainApp/materialList";

    /**
     * Page number of the latest list request. onCall reads it to decide whether a response
     * replaces the rows (page 1) or is appended to them.
     */
    private int currentPage = 1;
    private int currentPageSize = 10;
    /**
     * Requests one page of materials for a category and form. strCur and strSize are sent as
     * decimal strings, so page 2 with size 10 sends "2" and "10". The name filter is added only
     * when it is non-empty, so an empty search asks for the unfiltered page.
     */
    @Override
    public void getMatresList(int strCur, int strSize, String categoryId, String formId, String name) {
        Parameter parameter = getParameter(2000024, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("strCur", "" + strCur);
        parameter.addBodyParameter("strSize", "" + strSize);
        parameter.addBodyParameter("categoryId", categoryId);
        parameter.addBodyParameter("formId", formId);

        if (!StringUtil.isEmpty(name)) {
            parameter.addBodyParameter("name", name);
        }

        // Recorded before the request runs so that onCall, which runs later, sees the page this
        // response belongs to. A second request sent before the first returns overwrites it.
        this.currentPage = strCur;
        this.currentPageSize = strSize;

        OKHttpImple.getInstance().execute(parameter);
    }

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000025)
    @Method(AppBaseConfig.Method.POST)
    private String requestMatresList = "/maintainApp/saveFormMaterial";

    /**
     * Submits the chosen materials for a form. workerIdArray is sent as stockIds and
     * performanceArray as useNums, both passed through as given. On success onCall finishes the
     * activity.
     */
    @Override
    public void requestMatresList(String id, String workerIdArray, String performanceArray) {
        Parameter parameter = getParameter(2000025, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", id);
        parameter.addBodyParameter("stockIds", workerIdArray);
        parameter.addBodyParameter("useNums", performanceArray);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // The category load starts the loading state with true and a list page starts it with
        // false. The submit request (2000025) gets no start callback here.
        if (action == 2000023) {
            iMyApplayMatresView.onRequestStart(true);
        } else if (action == 2000024) {
            iMyApplayMatresView.onRequestStart(false);
        }
    }

    Context context;
    LinearLayout content;
    LayoutInflater inflater;
    ListView lvw_list;
    boolean isFromWl;

    /**
     * Must be called before any list response, add tap or onAfter, because content, inflater and
     * context are read there. The inflater is made once from the given context.
     */
    @Override
    public void initXrfreshView(Context context, LinearLayout content) {
        this.context = context;
        this.content = content;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The stored flag sets which value the refresh broadcast carries after a successful submit.
     */
    @Override
    public void jumpType(boolean isFromWl) {
        this.isFromWl = isFromWl;
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Runs for every action id, including the submit, so each request ends the loading state.
        iMyApplayMatresView.onRequestEnd(context);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // For the category response, the JSON string is parsed into MatresCategoryBean. The view
        // is set up only when the list has at least one entry, so an empty or null body leaves the
        // view unchanged.
        if (onCall.getId() == 2000023) {
            String json = (String) onCall.getBean();
            if (!StringUtil.isEmpty(json)) {
                Gson gson = new Gson();
                MatresCategoryBean matresCategoryBean = gson.fromJson(json, new TypeToken<MatresCategoryBean>() {
                }.getType());
                ArrayList<MatresCategoryBean.MaterielCategory> materielCategoryList = matresCategoryBean.getMaterielCategoryList();
                if (materielCategoryList != null && materielCategoryList.size() > 0) {
                    iMyApplayMatresView.initData(materielCategoryList);
                }
            }
        } else if (onCall.getId() == 2000024) {
            String json = (String) onCall.getBean();
            if (!StringUtil.isEmpty(json)) {
                Gson gson = new Gson();
                MatresListModel matresListModel = gson.fromJson(json,
                        new TypeToken<MatresListModel>() {
                        }.getType());
                ArrayList<MatresListModel.MaterialList> materialLists = matresListModel.getMaterialList();

                // A full page of 10 or more rows keeps paging on; fewer, such as 7, marks this as
                // the last page. Page 1 replaces the cached list and later pages append to it
                // before the rows are rebuilt.
                if (materialLists != null && materialLists.size() > 0) {
                    if (materialLists.size() < 10) {
                        iMyApplayMatresView.setHasMore(false);
                    } else {
                        iMyApplayMatresView.setHasMore(true);
                    }
                    if (currentPage == 1) {
                        updateDataSet(materialLists);
                    } else {
                        addAll(materialLists);
                    }
                } else {
                    // An empty or missing list on page 1 removes every row and hides the
                    // container. On a later page it keeps the rows and turns hasMore off.
                    if (currentPage == 1) {
                        clearViews();
                    } else {
                        iMyApplayMatresView.setHasMore(false);
                    }
                    return;
                }

            } else {
                // An empty body removes all rows and hides the container, whatever the page.
                clearViews();
                return;
            }
        } else if (onCall.getId() == 2000025) {
            // Both branches finish the activity; they differ only in the flag passed to the
            // refresh broadcast, which comes from jumpType.
            if (isFromWl) {
                iMyApplayMatresView.sendRefreshBroadCastReceiver(true);
                ((MyApplayMatresActivity) iMyApplayMatresView).finish();
            } else {
                iMyApplayMatresView.sendRefreshBroadCastReceiver(false);

                ((MyApplayMatresActivity) iMyApplayMatresView).finish();
            }
        }
    }

    /**
     * Only two exact error texts are turned into messages: the socket failure string shows a
     * network-error message and "timeout" shows a request-timeout message. This override shows no
     * other text.
     */
    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        if (errorBean.getErrorMessage() != null && !StringUtil.isEmpty(errorBean.getErrorMessage())) {
            if (errorBean.getErrorMessage().equals("socket failed: errno 0 (Success)")) {
                iMyApplayMatresView.showMessage("网络异常");
            }
            if (errorBean.getErrorMessage().equals("timeout")) {
                iMyApplayMatresView.showMessage("请求超时");
            }
        }
    }

    /**
     * Replaces the cache with the caller's list object itself, so a later addAll appends into that
     * same list.
     */
    public void updateDataSet(ArrayList<MatresListModel.MaterialList> workerBeans) {
        maternialList = workerBeans;
        createProListView(content, maternialList);
    }

    /**
     * Appends to the cache. It relies on updateDataSet having run for page 1; otherwise rows are
     * appended to the initial empty list.
     */
    public void addAll(ArrayList<MatresListModel.MaterialList> workerBeans) {
        maternialList.addAll(workerBeans);
        createProListView(content, maternialList);
    }

    /**
     * Rows currently drawn, across all loaded pages. createProListView redraws all of them from it
     * each time.
     */
    ArrayList<MatresListModel.MaterialList> maternialList = new ArrayList<>();

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iMyApplayMatresView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {
    }

    @Override
    public void loginTimeOut(int action) {
    }

    /**
     * Formats prices with exactly two decimals, so a price of "3" shows as "3.00" and "2.5" as
     * "2.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Clears the container and inflates one row per item, so every page load rebuilds all rows,
     * not just the new page. The price is shown in two-decimal format followed by its price unit
     * when there is one, and the stock count is followed by its unit when there is one. For
     * example, price "5" with unit U shows "5.00U".
     */
    private void createProListView(LinearLayout layout, ArrayList<MatresListModel.MaterialList> pros) {
        content.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        for (int j = 0; j < pros.size(); j++) {
            View convertView = inflater.inflate(R.layout.list_wl_pro_type_item, null);
            TextView typeName = (TextView) convertView.findViewById(R.id.typeName);
            TextView price_tv = (TextView) convertView.findViewById(R.id.price_tv);
            TextView warehouseName_tv = (TextView) convertView.findViewById(R.id.warehouseName);
            TextView num_tv = (TextView) convertView.findViewById(R.id.num);
            ImageView add_iv = (ImageView) convertView.findViewById(R.id.add_iv);
            final MatresListModel.MaterialList matresBean = pros.get(j);
            typeName.setText(matresBean.getName());

            if (!StringUtil.isEmpty(matresBean.getPriceUnit())) {
                price_tv.setText(df.format(Double.valueOf(matresBean.getPrice())) + matresBean.getPriceUnit());
            } else {
                price_tv.setText("" + df.format(Double.valueOf(matresBean.getPrice())));
            }
            warehouseName_tv.setText("" + matresBean.getWarehouseName());
            if (!StringUtil.isEmpty(matresBean.getUnit())) {
                num_tv.setText(matresBean.getNum() + matresBean.getUnit());
            } else {
                num_tv.setText("" + matresBean.getNum());
            }
            // The loop index and the item are kept as finals so that each row's click handler
            // passes its own position and item to parseData.
            final int currentPosition = j;
            add_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parseData(matresBean, v, currentPosition);
                }
            });

            layout.addView(convertView);
        }
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the container as well as emptying it. createProListView makes it visible again on the
     * next draw.
     */
    @Override
    public void clearViews() {
        content.removeAllViews();
        content.setVisibility(View.GONE);
    }

    /**
     * A linear search by id that returns the first stored entry whose id equals the item's. It
     * returns null when the list is null or empty, the item is null, or nothing matches. The
     * returned entry is an element of the given list, so changing it changes the list.
     */
    public MySelectWlBean checkRecordIsExist(ArrayList<MySelectWlBean> mySelectWlArrayList, MatresListModel.MaterialList type) {
        if (mySelectWlArrayList != null && mySelectWlArrayList.size() > 0) {
            if (type != null) {
                for (int i = 0; i < mySelectWlArrayList.size(); i++) {
                    if (type.getId().equals(mySelectWlArrayList.get(i).getId())) {
                        return mySelectWlArrayList.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Handles one add tap. The stored selection is read from shared preferences and decoded. If it
     * holds entries, an item already present has its count raised by one, and a new item is
     * inserted at the front with count 1 and its stock as max. If nothing is stored or the list is
     * empty, a new one-entry list replaces it. On every path the add is refused with a stock toast
     * when the new count would be greater than the item's stock.
     */
    public void parseData(MatresListModel.MaterialList matresBean, View v, int currentPosition) {

        String selectWlData = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWlData");

        if (!StringUtil.isEmpty(selectWlData)) {
            Type userInfoBeanType = new TypeToken<ArrayList<MySelectWlBean>>() {
            }.getType();
            ArrayList<MySelectWlBean> selectWlArrayList = new Gson().fromJson(selectWlData, userInfoBeanType);
            if (selectWlArrayList != null && selectWlArrayList.size() > 0) {
                MySelectWlBean existSelectWlBean = checkRecordIsExist(selectWlArrayList, matresBean);
                if (existSelectWlBean == null) {
                    if (1 > matresBean.getNum()) {
                        ToastUtil.show(MApplication.mContext, "已超过库存数");
                    } else {
                        iMyApplayMatresView.add(v, currentPosition);

                        MySelectWlBean mySelectWlBean = new MySelectWlBean();
                        mySelectWlBean.setId(matresBean.getId());
                        mySelectWlBean.setName(matresBean.getName());
                        mySelectWlBean.setMax(matresBean.getNum());
                        mySelectWlBean.setStockId(matresBean.getStockId());
                        mySelectWlBean.setNum(1);
                        mySelectWlBean.setPrice(Double.parseDouble("" + matresBean.getPrice()));
                        mySelectWlBean.setPriceUnit(matresBean.getPriceUnit());
                        selectWlArrayList.add(0, mySelectWlBean);
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", IPresenter.gson.toJson(selectWlArrayList));
                        iMyApplayMatresView.saveCurrentWorkIdInfo();
                    }

                } else {
                    // For example, with stock 3 and 2 already selected the new count is 3, which
                    // is allowed. With 3 already selected the next tap would make 4, so it is
                    // refused.
                    if (existSelectWlBean.getNum() + 1 > matresBean.getNum()) {
                        ToastUtil.show(MApplication.mContext, "已超过库存数");
                    } else {
                        iMyApplayMatresView.add(v, currentPosition);
                        existSelectWlBean.setNum(existSelectWlBean.getNum() + 1);
                        iMyApplayMatresView.saveCurrentWorkIdInfo();
                        // Writing the whole list back stores the raised count, because the entry
                        // was changed in place inside selectWlArrayList.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", IPresenter.gson.toJson(selectWlArrayList));
                    }
                }
            } else {

                if (1 > matresBean.getNum()) {
                    ToastUtil.show(MApplication.mContext, "已超过库存数");
                } else {
                    iMyApplayMatresView.add(v, currentPosition);
                    Gson gson = new Gson();
                    ArrayList<MySelectWlBean> newSelectWlArrayList = new ArrayList<MySelectWlBean>();
                    MySelectWlBean mySelectWlBean = new MySelectWlBean();
                    mySelectWlBean.setId(matresBean.getId());
                    mySelectWlBean.setMax(matresBean.getNum());
                    mySelectWlBean.setStockId(matresBean.getStockId());
                    mySelectWlBean.setName(matresBean.getName());
                    mySelectWlBean.setNum(1);
                    mySelectWlBean.setPrice(Double.parseDouble(
                            matresBean.getPrice()));
                    mySelectWlBean.setPriceUnit(matresBean.getPriceUnit());
                    newSelectWlArrayList.add(0, mySelectWlBean);
                    iMyApplayMatresView.saveCurrentWorkIdInfo();
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", gson.toJson(newSelectWlArrayList));
                }
            }
        } else {

            if (1 > matresBean.getNum()) {
                ToastUtil.show(MApplication.mContext, "已超过库存数");
            } else {
                iMyApplayMatresView.add(v, currentPosition);
                Gson gson = new Gson();
                ArrayList<MySelectWlBean> mySelectWlArrayList = new ArrayList<MySelectWlBean>();
                MySelectWlBean mySelectWlBean = new MySelectWlBean();
                mySelectWlBean.setId(matresBean.getId());
                mySelectWlBean.setName(matresBean.getName());
                mySelectWlBean.setMax(matresBean.getNum());
                mySelectWlBean.setStockId(matresBean.getStockId());
                mySelectWlBean.setNum(1);
                mySelectWlBean.setPrice(Double.parseDouble(matresBean.getPrice()));
                mySelectWlBean.setPriceUnit(matresBean.getPriceUnit());
                mySelectWlArrayList.add(0, mySelectWlBean);
                iMyApplayMatresView.saveCurrentWorkIdInfo();
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", gson.toJson(mySelectWlArrayList));
            }

        }

        // Reads back what was just written, or the unchanged value after a refusal, so the count
        // and totals shown always come from the stored selection.
        selectWlData = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWlData");
        Type userInfoBeanType = new TypeToken<ArrayList<MySelectWlBean>>() {
        }.getType();
        ArrayList<MySelectWlBean> selctWlArrayList = new Gson().fromJson(selectWlData, userInfoBeanType);
        if (selctWlArrayList != null) {
            String[] str = getTotalPriceAndNum(selctWlArrayList);
            ((MyApplayMatresActivity) context).updateMatresNum(selctWlArrayList.size(), str[0], str[1]);
        }
    }

    /**
     * Returns the total quantity and total price as strings, multiplying and summing through
     * ArithUtil. For example, entries of 2 at 1.5 and 1 at 3.0 give "3" and "6.0". An empty list
     * gives "0" and "0.0".
     */
    public String[] getTotalPriceAndNum(ArrayList<MySelectWlBean> list) {
        String[] str = new String[2];
        double tolalPrice = 0;
        int totalNum = 0;
        for (MySelectWlBean selectWlBean : list) {
            double currentTotalPrice = ArithUtil.mul(selectWlBean.getNum(), selectWlBean.getPrice());
            tolalPrice = ArithUtil.add(tolalPrice, currentTotalPrice);
            totalNum += selectWlBean.getNum();
        }
        str[0] = totalNum + "";
        str[1] = tolalPrice + "";
        return str;
    }

    /**
     * Shows the stored selection's totals when the screen opens. When the stored value parses to
     * null, it reports 0 entries, an empty quantity and a price of "0".
     */
    @Override
    public void getDefaultShoppingInfo() {
        String selectWlData = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWlData");
        Type userInfoBeanType = new TypeToken<ArrayList<MySelectWlBean>>() {
        }.getType();
        ArrayList<MySelectWlBean> selctWlArrayList = new Gson().fromJson(selectWlData, userInfoBeanType);

        if (selctWlArrayList != null) {
            String[] str = getTotalPriceAndNum(selctWlArrayList);
            ((MyApplayMatresActivity) context).updateMatresNum(selctWlArrayList.size(), str[0], str[1]);
        } else {
            ((MyApplayMatresActivity) context).updateMatresNum(0, "", "0");
        }

    }
}
