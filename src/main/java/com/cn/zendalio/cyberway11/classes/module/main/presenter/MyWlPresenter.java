/*
 * Shows the materials recorded against one work form as rows inflated into a LinearLayout inside a
 * pull-to-refresh view, adds up their cost and saves them to shared preferences; it can also
 * revoke the form's materials. initView must run first: it stores the context, container, form id
 * and inflater, and configures the refresh view, whose listener drives paging through currentPage
 * and getWlList. Replies to request 2000026 pass through updateDataSet or addAll into
 * createProListView, which rebuilds every row, reports the total and saves the list. Replies to
 * request 2000035 report success and close the screen.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyWlView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.MySelectWlBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.SelectWlBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyWlPresenter;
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

public class MyWlPresenter extends BasePresenterCompl implements IMyWlPresenter {
    public Context context;
    LinearLayout content;
    LayoutInflater inflater;
    XRefreshView xRefreshView;
    /**
     * These annotations bind the two paths to ids 2000026 and 2000035 as POSTs with MJFilter
     * attached; requests refer to the paths only through those ids.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000026)
    @Method(AppBaseConfig.Method.POST)
    private String getFormCCostList = "/maintainApp/formCost";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000035)
    @Method(AppBaseConfig.Method.POST)
    private String cancelformmaterialUrl = "/maintainApp/cancelFormMaterial";
    /**
     * currentPage is the 1-based page of the last list request, and onCall reads it to choose
     * between replacing and appending rows.
     */
    private int currentPage=1;
    private int size=10;
    private String id="";
    /**
     * maiterialList holds the rows gathered across all loaded pages. addAll appends into it, so a
     * page-1 reply must first set it through updateDataSet.
     */
    ArrayList<SelectWlBean.MaiterialList> maiterialList;
    /**
     * This formats amounts to exactly two decimals; for example 12.5 becomes "12.50".
     */
    DecimalFormat df   = new DecimalFormat("0.00");
    public IMyWlView iMyWlView;
    public MyWlPresenter(IMyWlView iMyWlView) {
        this.iMyWlView = iMyWlView;
    }

    @Override
    public void initView(Context context, XRefreshView xRefreshView, LinearLayout content, String id) {
        this.context = context;
        this.content = content;
        this.id = id;
        // The inflater is created from this context and reused for every row in createProListView.
        inflater = LayoutInflater.from(context);
        this.xRefreshView=xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setAutoLoadMore(false);
        // A custom footer is installed but hidden and set to GONE, so no footer shows below the
        // rows.
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getWlList(String formId,int cur,int size) {
        // getParameter binds the request to id 2000026, and onCall and onFalue use that id to
        // recognise list replies.
        Parameter parameter = getParameter(2000026, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        parameter.addBodyParameter("strCur", cur+"");
        parameter.addBodyParameter("strSize", size+"");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void revokeWlList(String formId) {
        Parameter parameter = getParameter(2000035, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 2000026) {
            String json= (String) onCall.getBean();
            if (!StringUtil.isEmpty(json)) {
                Gson gson = new Gson();
                // The whole body is parsed as one SelectWlBean, and the rows come from its
                // material cost list.
                SelectWlBean selectWlBean = gson.fromJson(json, new TypeToken<SelectWlBean>() {}.getType());
                ArrayList<SelectWlBean.MaiterialList> list = selectWlBean.getMaiterialCostList();
                // On page 1 the rows are replaced, and on later pages appended. A null or empty
                // list clears every row and hides content only on page 1; an empty body always does.
                if(list!=null&&list.size()>0){
                    if(currentPage==1){
                        updateDataSet(list);
                    }else{
                        addAll(list);
                    }
                }else if(currentPage==1){
                    clearViews();
                }
            } else {
                clearViews();
            }
        }else if(onCall.getId()==2000035){
            // The body of a revoke reply is not inspected further. Reaching onCall counts as
            // success, so the view shows a message and then finishes.
            onCall.getBean().toString();
            iMyWlView.showMessage("撤销成功");
            iMyWlView.finishActivity();
        }
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // The server's error message is passed straight to the view.
        iMyWlView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void loginTimeOut(int action) {

    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both indicators are stopped after every request, list or revoke.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener= new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A pull-down reloads from page 1, and onCall then treats the reply as a replacement
            // of all rows.
            currentPage=1;
            getWlList(id,currentPage,size);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page advances before the request is sent, and onFalue steps it back if the list
            // request fails.
            currentPage+=1;
            getWlList(id,currentPage,size);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };
    public void updateDataSet(ArrayList<SelectWlBean.MaiterialList> materialLists){
        // The list from the reply becomes the accumulated list itself, so later pages are appended
        // into it.
        maiterialList = materialLists;
        createProListView(content,maiterialList);
    }
    public void addAll(ArrayList<SelectWlBean.MaiterialList> materialLists){
        // This appends the new rows and then redraws every row from the start, not only the new
        // ones.
        maiterialList.addAll(materialLists);
        createProListView(content,maiterialList);
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Only list failures roll back the page. For example, a failed page 3 returns currentPage
        // to 2, so the next load-more asks for page 3 again; a failed revoke leaves paging alone.
        if (action == 2000026 && currentPage > 1) {
            currentPage -= 1;
        }
        // The indicators are stopped here as well as in onAfter.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    private void createProListView(LinearLayout layout, ArrayList<SelectWlBean.MaiterialList> list) {
        // The container is made visible again in case clearViews hid it, and old rows are removed
        // because each call redraws the whole list.
        content.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        // This is the running sum of num × price over all rows; for example, 2 at 3.50 plus 1 at
        // 1.25 gives 8.25.
        double totalPrice=0;
        for (int j = 0; j < list.size(); j++) {
            // Each row is inflated with a null parent, so it is attached only by addView below.
            View convertView = inflater.inflate(R.layout.activity_material_order_item, null);
            TextView item = (TextView) convertView.findViewById(R.id.item);
            TextView warehouseName = (TextView) convertView.findViewById(R.id.warehouseName);
            TextView num = (TextView) convertView.findViewById(R.id.num);
            TextView price = (TextView) convertView.findViewById(R.id.price);
            TextView total_price = (TextView) convertView.findViewById(R.id.total_price);
            TextView view = (TextView) convertView.findViewById(R.id.status);
            View line = convertView.findViewById(R.id.line);
            SelectWlBean.MaiterialList matresBean = list.get(j);
            item.setText(matresBean.getName()+"-"+matresBean.getSpecModel());
            num.setText(matresBean.getNum()+"个");
            warehouseName.setText(matresBean.getWarehouseName());
            // An empty num counts as 0; otherwise num and price are parsed with Double.valueOf,
            // so a non-numeric value throws here.
            // For example, price "2.5" shows as "2.50" followed by the unit.
            price.setText(df.format(Double.valueOf(matresBean.getPrice()))+matresBean.getPriceUnit());
            double count = StringUtil.isEmpty(matresBean.getNum()) ? 0 : Double.valueOf(matresBean.getNum());
            double total = ArithUtil.mul(count, Double.valueOf(matresBean.getPrice()));
            total_price.setText(df.format(total)+matresBean.getPriceUnit());
            // The divider line is hidden under the last row only.
            if (j == list.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            // This is the same product as total, computed again and added to the running sum
            // through ArithUtil.
            double currentTotalPrice = ArithUtil.mul(count, Double.valueOf(matresBean.getPrice()));
            totalPrice=ArithUtil.add(totalPrice,currentTotalPrice);
            layout.addView(convertView);
        }
        // The view receives the total over every row shown, across all loaded pages.
        iMyWlView.totalFee(totalPrice);
        saveSelectWlInfo(list);
    }

    public void clearViews(){
        // The container is hidden when there are no rows, and no total is reported again here.
        content.removeAllViews();
        content.setVisibility(View.GONE);
    }
    public void saveSelectWlInfo(ArrayList<SelectWlBean.MaiterialList> list) {
        // A null or empty list writes nothing, so any data saved earlier stays as it was.
        if (list != null && list.size() > 0) {
            ArrayList<MySelectWlBean> selectWlArrayList = new ArrayList<>();
            for (SelectWlBean.MaiterialList selectWlBean : list) {
                MySelectWlBean mySelectWlBean=new MySelectWlBean();
                mySelectWlBean.setStockId(selectWlBean.getStockId());
                mySelectWlBean.setName(selectWlBean.getName());
                // The saved item's id is taken from the material id.
                mySelectWlBean.setId(selectWlBean.getMaterialId());
                // An empty num leaves the saved count unset. Otherwise it must parse as a whole
                // number, because Integer.parseInt throws on a value such as "1.5".
                if(!StringUtil.isEmpty(selectWlBean.getNum())){
                    mySelectWlBean.setNum(Integer.parseInt(selectWlBean.getNum()));
                }
                mySelectWlBean.setPrice(Double.parseDouble(selectWlBean.getPrice()));
                mySelectWlBean.setPriceUnit(selectWlBean.getPriceUnit());
                selectWlArrayList.add(mySelectWlBean);
            }
            // The view is told to save its current work id before the list is written as JSON
            // under the key "spSelectWlData".
            iMyWlView.saveCurrentWorkIdInfo();
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", IPresenter.gson.toJson(selectWlArrayList));
        }
    }

}
