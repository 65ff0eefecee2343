/*
 * Drives a property-fee listing screen: request 1006 fetches the house list, and its first entry's
 * id feeds request 1005, whose fee list is rendered into the content layout as collapsible groups
 * of checkable fee rows with optional detail lines. Checking rows keeps two collections in step:
 * the check flags inside objectLists and the selected beans in feeLists. Every change hands
 * feeLists to the view so the total can be refreshed, and confirm passes a list on to
 * PaymentCenterActivity. The filter popup, the sort dialog and pull-to-refresh all reload through
 * loadData, which records house id, sort key and date so later reloads repeat the same query.
 * initXrfreshView has to run before any request finishes, because onAfter stops the refresh view
 * without a null check.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.PaymentCenterActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IPayPropertyView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.HouseFeeObjListBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.HouseMonPaymentListBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.PayPropertyBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IPayPropertyPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.PayForPropertyFilterPopwin;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PayPropertyPresenter extends BasePresenterCompl implements IPayPropertyPresenter {

    IPayPropertyView iPayPropertyView;
    LinearLayout content;
    private Context context;
    XRefreshView xRefreshView;
    /**
     * Only one filter popup is kept; showFilter dismisses a showing one before replacing it.
     */
    private PayForPropertyFilterPopwin popupWindow;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String load_data_url = "/property/fee/feeReceivedApp/appGetFeeReceivableList";//应收物业费列表接口

    /**
     * Id 1006 is sent by loadRoom; its response picks the house for the first fee request.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String load_room_url = "/property/fee/feeReceivedApp/appQueryFeeCondition";//房屋列表

    /**
     * Query state reused by pull-to-refresh and the sort dialog. house_id is the current house and
     * date is sent as accountingDate, or left out when empty. orderByName is the sort key, either
     * accountingDate or feeItem.name.
     */
    private String house_id = "";
    private String Month = "";
    /**
     * Mons keeps the filter popup's raw date text, unconverted, and is handed back to the popup
     * when it reopens.
     */
    private String Mons = "";
    private String date = "";
    private String orderByName = "accountingDate";
    /**
     * Created lazily by showTypeDialog and set back to null when one of its buttons closes it, so
     * the next call builds it afresh.
     */
    Dialog showTypeDialog;

    /**
     * 视图 tag 约定：id_first 在一级勾选框上存放二级视图列表，在二级勾选框上存放对应数据，在展开按钮上存放展开状态；
     * id_second 存放勾选状态；id_third 存放一级项目名称
     */


    public PayPropertyPresenter(Context context, IPayPropertyView iPayPropertyView, LinearLayout content) {
        // content receives the generated fee rows; context is used both to inflate them and to
        // start activities.
        this.iPayPropertyView = iPayPropertyView;
        this.content = content;
        this.context = context;
    }


    /**
     * Shows only the error message; the action id is not used.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iPayPropertyView.showErrmsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * Only pull-down refresh is enabled (see initXrfreshView), so onRefresh is the one callback
     * with work: it repeats the last query from the stored fields.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener=new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            loadData(house_id, orderByName, date);
        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    @Override
    public void initXrfreshView(XRefreshView xRefreshView, String house_id, String Month) {
        this.xRefreshView = xRefreshView;
        this.house_id = house_id;
        this.Month = Month;
        // The passed Month also becomes the initial accounting date, so refreshes use it until
        // loadData or the sort dialog changes date.
        date = Month;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void loadRoom() {
        // No body parameters beyond the common headers; onCall turns the response into a loadData
        // call for the first house.
        Parameter mParameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(mParameter);
        OKHttpImple.getInstance().execute(mParameter);
    }

    @Override
    public void loadData(String house_id, String orderByName, String accountingDate) {
        Parameter mParameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(mParameter);
        // Storing the arguments first lets refresh, the filter and the sort dialog reuse them.
        // orderByName is always sent, while an empty house id or date is left out of the body.
        this.house_id = house_id;
        date = accountingDate;
        this.orderByName = orderByName;
        mParameter.addBodyParameter("orderByName", orderByName);
        if (!StringUtil.isEmpty(house_id))
            mParameter.addBodyParameter("houseId", house_id);
        if (!StringUtil.isEmpty(accountingDate))
            mParameter.addBodyParameter("accountingDate", accountingDate);
        OKHttpImple.getInstance().execute(mParameter);
    }

    @Override
    public void confirm(List<HouseFeeObjListBean> loadStatus) {
        // The list goes into the extras under fee_list, cast to Serializable, for
        // PaymentCenterActivity to read.
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("fee_list", (java.io.Serializable) loadStatus);
        getToActivity(PaymentCenterActivity.class, mBundle);
    }

    public void getToActivity(Class<? extends BaseActivity> clazz, Bundle bundle) {
        // A null bundle starts the activity with no extras.
        Intent mIntent = new Intent(context, clazz);
        if (bundle != null)
            mIntent.putExtras(bundle);
        context.startActivity(mIntent);
    }

    @Override
    public void showFilter(View v) {
        // Dismissing a popup that is still showing keeps only one on screen; the new popup gets
        // the current house id and the last raw date text.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupWindow = new PayForPropertyFilterPopwin(context, house_id, Mons);
        popupWindow.setConfirmListener(confirmListener);
        popupWindow.setResetListener(resetListener);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    List<View> views = new ArrayList<>();                           //存放第一级视图
    List<PayPropertyBean.ObjectList.FeeList> feeLists = new ArrayList<>();      //所有已经选中收费项目列表
    List<PayPropertyBean.ObjectList> objectLists = new ArrayList<>();           //所有的收费项目列表

    /**
     * 筛选弹窗确认回调
     */
    private PayForPropertyFilterPopwin.ConfirmListener confirmListener = new PayForPropertyFilterPopwin.ConfirmListener() {
        @Override
        public void confirm(String houseId, String date) {

            // Turns text of the form Y年M月 into Y-M for the accountingDate parameter, while Mons
            // keeps the original form for the popup. A confirm with no house id only updates Mons
            // and sends nothing.
            String Date = date.replace("年", "-").replace("月", "");
            Mons = date;

            if (!StringUtil.isEmpty(houseId))
                loadData(houseId, orderByName, Date);
        }
    };
    /**
     * Reset changes no presenter state and triggers no reload.
     */
    private PayForPropertyFilterPopwin.ResetListener resetListener = new PayForPropertyFilterPopwin.ResetListener() {
        @Override
        public void reset() {


        }
    };

    /**
     * Routes responses by action id. Any exception while parsing or building rows ends in the
     * catch, which shows a toast and, for the fee list only, hides the layout. Causes include
     * malformed JSON, a non-numeric amount or a detail entry without a colon.
     */
    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        try {
            if (onCall.getId() == 1005) {
                PayPropertyBean mBean = new Gson().fromJson((String) onCall.getBean(), new TypeToken<PayPropertyBean>() {
                }.getType());
                // Selection is reset first, and totalFee gets the empty list so the shown total
                // clears even when the body parses to null.
                feeLists.clear();
                objectLists.clear();
                iPayPropertyView.totalFee(feeLists);
                if (mBean != null) {
                    iPayPropertyView.init(mBean.houseName);
                    // objectLists now refers to the response's own list, the same FeeList objects
                    // the rows keep in their tags, so the check flags set by addData and
                    // removeData live on those beans.
                    objectLists = mBean.objectList;
                    initFirstList(mBean.objectList);
                }
            } else if (onCall.getId() == 1006) {
                if (!StringUtil.isEmpty(onCall.getBean().toString())) {
                    // The body is a JSON array of houses. Only the first is used, with the current
                    // sort key and date, and an empty array loads nothing.
                    JSONArray array = new JSONArray(onCall.getBean().toString());
                    if (array != null) {
                        Gson gson = new Gson();
                        List<HouseMonPaymentListBean> list = gson.fromJson(array.toString(), new TypeToken<List<HouseMonPaymentListBean>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            loadData(list.get(0).id, orderByName, date);
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(context, "数据加载失败");
            if (onCall.getId() == 1005) {
                iPayPropertyView.hideLayout();
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        // A non-empty error message is toasted; a failed fee-list request also hides the layout,
        // as a parse failure in onCall does.
        super.onFalue(action, errorBean);
        if (errorBean != null && !StringUtil.isEmpty(errorBean.getErrorMessage()))
            ToastUtil.show(context, errorBean.getErrorMessage().toString());
        if (action == 1005) {
            iPayPropertyView.hideLayout();
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iPayPropertyView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Runs after every request, so xRefreshView must already have been set by initXrfreshView.
        iPayPropertyView.onRequestEnd();

        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    /**
     * 初始化第一层
     *
     * @param list
     */
    private void initFirstList(List<PayPropertyBean.ObjectList> list) {
        // Rebuilds the whole tree: old rows and the views list are dropped, so select_all and
        // cancel_all only walk the current groups.
        content.removeAllViews();
        views.clear();
        for (int i = 0; i < list.size(); i++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.first_item, null);
            TextView item_name = (TextView) convertView.findViewById(R.id.item_name);
            final ImageView act_check = (ImageView) convertView.findViewById(R.id.act_check);
            final LinearLayout sec_content = (LinearLayout) convertView.findViewById(R.id.sec_content);
            // The group box starts unchecked; initSecList then stores this group's child rows on
            // the box, where item_select_all and item_cancel_all read them.
            act_check.setTag(R.id.id_second, false);
            final PayPropertyBean.ObjectList bean = list.get(i);
            item_name.setText(bean.objectName);
            act_check.setTag(R.id.id_third, bean.objectName);
            initSecList(sec_content, act_check, bean.feeList, bean.objectName);
            act_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // flag is the state before the click. A checked group is unchecked, the view
                    // is told through initAllCheck(true), and every child is unchecked and dropped
                    // from the selection. An unchecked group checks and adds every child.
                    boolean flag = (boolean) view.getTag(R.id.id_second);
                    select_change_img(flag, act_check);
                    if(flag)
                    {
                        iPayPropertyView.initAllCheck(flag);
                        item_cancel_all(act_check);
                    }
                    else
                    {
                        item_select_all(act_check);
                    }
                }
            });
            views.add(convertView);
            content.addView(convertView);
        }
    }

    /**
     * 初始化第二层
     *
     * @param list
     */
    private void initSecList(final LinearLayout sec_content, final ImageView first_check, List<PayPropertyBean.ObjectList.FeeList> list,final String objectName) {
        sec_content.removeAllViews();
        List<View> secViews=new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.sec_item, null);
            final ImageView img_switch = (ImageView) convertView.findViewById(R.id.img_switch);
            TextView item_name = (TextView) convertView.findViewById(R.id.item_name);
            TextView fee = (TextView) convertView.findViewById(R.id.fee);
            final ImageView act_check = (ImageView) convertView.findViewById(R.id.act_check);
            final LinearLayout thd_content = (LinearLayout) convertView.findViewById(R.id.thd_content);
            final PayPropertyBean.ObjectList.FeeList bean = list.get(i);
            item_name.setText(bean.objectName);
            // amount goes through Double.valueOf before formatting, so a non-numeric or null
            // amount throws and aborts the whole build.
            fee.setText(ArithUtil.formate2(Double.valueOf(bean.amount)));
            // Each row starts collapsed, with its detail panel hidden and the off arrow shown.
            img_switch.setTag(R.id.id_first, false);
            thd_content.setVisibility(View.GONE);
            img_switch.setImageResource(R.drawable.ico_list_arrow_gray_off);

            /**遍历第三级*/

            if (!StringUtil.isEmpty(bean.memo)) {
                // memo is a |-separated list of name:value pairs; for example a:1|b:2 gives two
                // detail rows. An empty memo leaves the panel without rows.
                String[] title = bean.memo.split("\\|");
                initThdList(thd_content, title);
            }
            act_check.setTag(R.id.id_first, bean);
            img_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the expanded state. It is flipped first, then the panel and
                    // arrow follow the old value: expanded collapses, collapsed expands.
                    boolean flag = (boolean) img_switch.getTag(R.id.id_first);
                    img_switch.setTag(R.id.id_first, !flag);
                    if (flag) {
                        thd_content.setVisibility(View.GONE);
                        img_switch.setImageResource(R.drawable.ico_list_arrow_gray_off);
                    } else {
                        thd_content.setVisibility(View.VISIBLE);
                        img_switch.setImageResource(R.drawable.ico_list_arrow_gray_on);
                    }


                }
            });
            act_check.setTag(R.id.id_second, false);
            act_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecking a fee also forces its group box off and notifies
                    // initAllCheck(true). Checking one adds it but never checks the group, even
                    // when every sibling is now checked.
                    boolean flag = (boolean) view.getTag(R.id.id_second);
                    select_change_img(flag, act_check);
                    if (flag) {
                        select_change_img(flag, first_check);
                        iPayPropertyView.initAllCheck(flag);
                        removeData(bean,objectName);
                    } else {
                        addData(bean,objectName);
                    }
                }
            });
            secViews.add(convertView);
            sec_content.addView(convertView);
        }
        // The child rows are stored on the group box so its click handler and select_all can reach
        // every fee check box.
        first_check.setTag(R.id.id_first,secViews);
    }

    /**
     * 初始化第三层
     *
     * @param thd_content
     * @param list
     */
    private void initThdList(LinearLayout thd_content, String[] list) {
        thd_content.removeAllViews();
        for (int i = 0; i < list.length; i++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.thd_item, null);
            TextView item_name = (TextView) convertView.findViewById(R.id.item_name);
            TextView item_value = (TextView) convertView.findViewById(R.id.item_value);
            // The limit of 2 keeps any further colons in the value, so a:b:c shows a and b:c. An
            // entry without a colon has no ct[1] and throws.
            String[] ct = list[i].split(":", 2);
            item_name.setText(ct[0]);
            item_value.setText(ct[1]);
            thd_content.addView(convertView);
        }
    }

    /**
     * 选中当前层的全部子项
     * @param act_check
     */
    private void item_select_all(ImageView act_check) {
        // Checks each child box stored on the group box and adds its fee. addData skips ids
        // already present, so repeating this adds no duplicates. A group with no stored child list
        // is ignored.
        List<View> views = (List<View>) act_check.getTag(R.id.id_first);
        PayPropertyBean.ObjectList.FeeList bean;
        String objectName=(String) act_check.getTag(R.id.id_third);
        if (views != null) {
            for (View view : views) {
                ImageView act_check1 = (ImageView) view.findViewById(R.id.act_check);
                bean=(PayPropertyBean.ObjectList.FeeList) act_check1.getTag(R.id.id_first);
                select_change_img(false, act_check1);

                addData(bean,objectName);
            }
        }
    }

    private void item_cancel_all(ImageView act_check) {
        // Mirror of item_select_all: forces each child box off and removes its fee from the
        // selection.
        List<View> views = (List<View>) act_check.getTag(R.id.id_first);
        PayPropertyBean.ObjectList.FeeList bean;
        String objectName=(String) act_check.getTag(R.id.id_third);
        if (views != null) {
            for (View view : views) {
                ImageView act_check1 = (ImageView) view.findViewById(R.id.act_check);
                bean=(PayPropertyBean.ObjectList.FeeList) act_check1.getTag(R.id.id_first);
                select_change_img(true, act_check1);
                removeData(bean,objectName);
            }
        }
    }

    /**
     * Clears check on every fee with the bean's id inside groups named objectName. It then removes
     * the bean from feeLists when an entry with its id is found, and reports the list so the
     * view's total updates.
     */
    private void removeData(PayPropertyBean.ObjectList.FeeList bean,String objectName) {
        if(objectLists!=null)
        {
            for (int j = 0; j < objectLists.size(); j++) {
                if(!objectName.equals(objectLists.get(j).objectName))
                    continue;
                if(objectLists.get(j).feeList==null)
                    continue;
                for (int n = 0; n < objectLists.get(j).feeList.size(); n++)
                {
                    if (objectLists.get(j).feeList.get(n).id.equals(bean.id))
                    {
                        objectLists.get(j).feeList.get(n).check = false;
                    }

                }
            }
        }
        if(feeLists!=null)
        {
            for (int i = 0; i < feeLists.size(); i++)
            {
                if (feeLists.get(i).id.equals(bean.id)) {
                    feeLists.remove(bean);
                }
            }
            iPayPropertyView.totalFee(feeLists);
        }
    }

    /**
     * Sets check on every fee in the named group sharing the bean's id. It then appends the bean
     * only if no selected fee has that id, so each id appears at most once, and totalFee gets the
     * list either way.
     */
    private void addData(PayPropertyBean.ObjectList.FeeList bean,String objectName) {
        if(objectLists!=null)
        {
            for (int j = 0; j < objectLists.size(); j++) {
                if(!objectName.equals(objectLists.get(j).objectName))
                    continue;
                if(objectLists.get(j).feeList==null)
                    continue;
                for (int n = 0; n < objectLists.get(j).feeList.size(); n++)
                {
                    if ( objectLists.get(j).feeList.get(n).id.equals(bean.id))
                    {
                        objectLists.get(j).feeList.get(n).check = true;
                    }

                }
            }
        }
        if (feeLists!=null) {
            boolean flag = true;
            for (int i = 0; i < feeLists.size(); i++) {
                if (feeLists.get(i).id.equals(bean.id)) {
                    flag = false;
                }
            }
            if (flag) {
                feeLists.add(bean);
            }
            iPayPropertyView.totalFee(feeLists);
        }
    }

    @Override
    public void select_all() {
        // Forces every group box on and selects every fee under it; cancel_all below does the
        // reverse.
        if(views!=null)
        {
            for (View view:views)
            {
                ImageView act_check=(ImageView)view.findViewById(R.id.act_check);
                select_change_img(false,act_check);
                item_select_all(act_check);

            }
        }
    }

    @Override
    public void cancel_all() {
        if(views!=null)
        {
            for (View view:views)
            {
                ImageView act_check=(ImageView)view.findViewById(R.id.act_check);
                select_change_img(true,act_check);
                item_cancel_all(act_check);
            }
        }
    }

    @Override
    public void select_change_img(boolean flag, ImageView imageView) {
        // flag is the box's current state: true switches it to the off image and tag false, false
        // to the on image and tag true. Passing the tag's value toggles the box; passing a
        // constant forces a state.
        if (flag) {
            imageView.setImageResource(R.drawable.checkbox_off);
            imageView.setTag(R.id.id_second, false);
        } else {
            imageView.setImageResource(R.drawable.checkbox_on);
            imageView.setTag(R.id.id_second, true);
        }
    }



    /**
     * Set by check to the name that blocked the selection.
     */
    private String tip;

    /**
     * Validates the selection. When sorted by accountingDate, a checked fee fails if any group
     * whose name sorts lexicographically before its own group holds an unchecked fee of the same
     * name; for example, fee X checked under group B but not under group A yields tip X. Otherwise
     * only the first checked fee of each group is tested: it fails if an unchecked sibling's name
     * sorts before it, and tip becomes the group name. A null objectLists passes.
     */
    private boolean check() {
        if ("accountingDate".equals(orderByName)) {
            if (objectLists != null) {
                for (int i = 0; i < objectLists.size(); i++)
                    for (int j = 0; j < objectLists.get(i).feeList.size(); j++)
                        if (objectLists.get(i).feeList.get(j).check) {
                            for (int n = 0; n < objectLists.size(); n++)
                                if (objectLists.get(i).objectName.compareTo(objectLists.get(n).objectName) > 0) {
                                    for (int m = 0; m < objectLists.get(n).feeList.size(); m++)
                                        if (objectLists.get(n).feeList.get(m).objectName.equals(objectLists.get(i).feeList.get(j).objectName) && !objectLists.get(n).feeList.get(m).check) {
                                            tip = objectLists.get(n).feeList.get(m).objectName;
                                            return false;
                                        }
                                }
                        }
            }
        } else {
            if (objectLists != null) {
                for (int i = 0; i < objectLists.size(); i++)
                    for (int j = 0; j < objectLists.get(i).feeList.size(); j++)
                        if (objectLists.get(i).feeList.get(j).check) {
                            for (int n = 0; n < objectLists.get(i).feeList.size(); n++)
                                if (objectLists.get(i).feeList.get(j).objectName.compareTo(objectLists.get(i).feeList.get(n).objectName) > 0 && !objectLists.get(i).feeList.get(n).check) {
                                    tip = objectLists.get(i).objectName;
                                    return false;
                                }
                            break;
                        }
            }
        }
        return true;
    }

    @Override
    public void showTypeDialog() {
        // The layout is inflated on every call but used only when the dialog is built. Touching
        // outside closes the dialog without clearing the field, so that instance is shown again
        // next time.
        View layout = LayoutInflater.from(context).inflate(R.layout.fee_select_type_item, null);
        if (showTypeDialog == null) {
            showTypeDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT
                    , WindowManager.LayoutParams.WRAP_CONTENT);
            showTypeDialog.setContentView(layout, layoutParams);
            showTypeDialog.setCanceledOnTouchOutside(true);
            TextView project = (TextView) showTypeDialog.findViewById(R.id.project);
            TextView date = (TextView) showTypeDialog.findViewById(R.id.date);
            TextView cancel = (TextView) showTypeDialog.findViewById(R.id.cancel);
            project.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (showTypeDialog != null) {
                        showTypeDialog.dismiss();
                        showTypeDialog = null;
                    }
                    iPayPropertyView.initheart("按收费项目");
                    orderByName = "feeItem.name";
                    // The local TextView named date shadows the field, hence the qualified name.
                    // Switching sort order clears the date filter and reloads only when a house is
                    // known.
                    PayPropertyPresenter.this.date = "";
                    if (!StringUtil.isEmpty(house_id))
                        loadData(house_id, orderByName, "");
                }
            });
            date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (showTypeDialog != null) {
                        showTypeDialog.dismiss();
                        showTypeDialog = null;
                    }
                    iPayPropertyView.initheart("按应收日期");
                    // Same steps as the fee-item choice, but sorting by accounting date.
                    orderByName = "accountingDate";

                    PayPropertyPresenter.this.date="";
                    if (!StringUtil.isEmpty(house_id))
                        loadData(house_id, orderByName, "");
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (showTypeDialog != null) {
                        showTypeDialog.dismiss();
                        showTypeDialog = null;
                    }
                }
            });
            Window dialogWindow = showTypeDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

            p.width = (int) (ScreenUtils.getScreenWidth(context) * 0.9); // 宽度设置为屏幕的0.9

            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }
        showTypeDialog.show();
    }
}
