/*
 * Shows a paged, pull-to-refresh list of work orders inside a LinearLayout, fetching each page
 * with a POST and inflating one row per order. initXrfreshView must run before any request,
 * because it stores the context, container, inflater and refresh view that every callback uses.
 * Pull-down and pull-up set currentPage and request a page; onCall parses the JSON reply, flags
 * rows whose ids are in the stored ignore list, then replaces or extends mZyWorkerFormBeen and
 * redraws. Accepting a row posts a second request whose success starts a new refresh through a
 * Handler, while ignoring a row saves its id in shared preferences and redraws without it.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IZyWorkOrderListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ZyWorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IZyWorkOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.panlife.ui.CustomerFooter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ZyWorkOrderPresenter extends BasePresenterCompl implements IZyWorkOrderPresenter {
    LinearLayout content;
    Context context;
    LayoutInflater inflater;
    XRefreshView xRefreshView;
    @HttpRespon
    @Filter(MJFilter.class)
    @Id(2000010)
    @Method(AppBaseConfig.Method.POST)
    private String ADDWORKERFORMLIST_URL ="/maintainApp/addWorkerFormList";

    @HttpRespon
    @Filter(MJFilter.class)
    @Id(2000012)
    @Method(AppBaseConfig.Method.POST)
    private String ALLOWADDWORKER_URL = "/maintainApp/allowAddWorker";
    IZyWorkOrderListView iZyWorkOrderListView;
    /**
     * Every row loaded so far across pages, including rows flagged as ignored; page 1 replaces it
     * and later pages append to it.
     */
    ArrayList<ZyWorkerFormBean> mZyWorkerFormBeen = new ArrayList<ZyWorkerFormBean>();
    /**
     * One-based page counter: onRefresh resets it to 1, onLoadMore raises it before requesting,
     * and onFalue lowers it again when a later page fails.
     */
    private int currentPage = 1;
    private int size = 10;
    public ZyWorkOrderPresenter(IZyWorkOrderListView iZyWorkOrderListView){
        this.iZyWorkOrderListView = iZyWorkOrderListView;
    }

    @Override
    public void initXrfreshView(Context context, final XRefreshView view, LinearLayout content) {
        this.context = context;
        this.xRefreshView = view;
        this.content = content;
        inflater = LayoutInflater.from(context);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setAutoLoadMore(false);

        // The custom footer is both told not to show and set to GONE.
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getZyWorkingOrderList(int page, int size) {
        Parameter parameter = getParameter(2000010, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("page",""+page);
        parameter.addBodyParameter("size",""+size);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void allowZyWorkingOrder(String id) {
        Parameter parameter = getParameter(2000012,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id",id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int action, final ErrorBean errorBean) {
        iZyWorkOrderListView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        if(action == 2000010){
            iZyWorkOrderListView.onRequestStart(true);
        }else if(action == 2000012){
            iZyWorkOrderListView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both the load-more and the refresh animation are stopped whichever action ended, since
        // either gesture may have started the request.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iZyWorkOrderListView.onRequestEnd(context);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        LUtil.e("TAG","----"+responseBean.getBean().toString());
        // A response with no rows clears the shown rows when currentPage is 1; a later empty
        // page leaves the current rows untouched.
        if(responseBean.getId() == 2000010){
            // The body is cast to String and parsed as a JSON array; the TypeToken keeps the
            // ArrayList element type so Gson builds ZyWorkerFormBean objects.
            String json = (String)responseBean.getBean();
            boolean hasRows = false;
            if(!StringUtil.isEmpty(json)){
                Type type = new TypeToken<ArrayList<ZyWorkerFormBean>>(){}.getType();
                ArrayList<ZyWorkerFormBean> listBean = new Gson().fromJson(json,type);
                if(listBean != null && listBean.size() > 0){
                    hasRows = true;
                    // Ignored entries are flagged in place, not removed, and createProListView
                    // skips them. Example: stored ids "7,9" and a page with ids 7 and 8 flags 7,
                    // so only 8 is drawn.
                    listBean = getNotIgnoreWorkList(listBean);
                    if(currentPage == 1){
                        updateDataSet(listBean);
                    }else{
                        addAll(listBean);
                    }
                }
            }
            if(!hasRows && currentPage == 1){
                mZyWorkerFormBeen = new ArrayList<ZyWorkerFormBean>();
                removeAllViews();
            }
        }else if(responseBean.getId() == 2000012){
            // startRefresh is posted through refreshHandler rather than called here, and reloads
            // page 1 so the accepted order's new state is fetched.
            Message message = refreshHandler.obtainMessage();
            message.what = 0;
            refreshHandler.sendMessage(message);
        }
    }

    /**
     * The parsed list itself becomes the backing list, so later appends and deletions change it.
     */
    public void updateDataSet(ArrayList<ZyWorkerFormBean> zyWorkerFormList){
        mZyWorkerFormBeen = zyWorkerFormList;
        createProListView(content,mZyWorkerFormBeen);
    }

    public void addAll(ArrayList<ZyWorkerFormBean> zyWorkerFormList){
        mZyWorkerFormBeen.addAll(zyWorkerFormList);
        createProListView(content,mZyWorkerFormBeen);
    }

    /**
     * Clears the container and inflates every non-ignored row again on each call, so the work
     * grows with the total rows loaded. The visibility call uses the field, while the clearing and
     * adding use the parameter.
     */
    private void createProListView(LinearLayout content, ArrayList<ZyWorkerFormBean> zyWorkerFormBeen) {
        this.content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        View convertView;
        for(int j=0;j<zyWorkerFormBeen.size();j++){
            if(zyWorkerFormBeen.get(j).isIgnore()) continue;
            convertView = inflater.inflate(R.layout.activity_zy_work_order_list_item, null);
            ImageView view = (ImageView)convertView.findViewById(R.id.image);
            TextView title = (TextView)convertView.findViewById(R.id.tittle);
            TextView time = (TextView)convertView.findViewById(R.id.time);
            TextView  status = (TextView)convertView.findViewById(R.id.status);
            TextView problem = (TextView)convertView.findViewById(R.id.problem);
            Button ignore_btn = (Button)convertView.findViewById(R.id.ignore_btn);
            Button receive_btn = (Button)convertView.findViewById(R.id.receive_btn);
            View view_split = convertView.findViewById(R.id.split_view);
            TextView contentTv = (TextView)convertView.findViewById(R.id.content);
            TextView address = (TextView)convertView.findViewById(R.id.address);
            final ZyWorkerFormBean zyWorkerFormBean = zyWorkerFormBeen.get(j);
            title.setText(zyWorkerFormBean.getFormType());
            time.setText(zyWorkerFormBean.getReportTime());
            status.setText(zyWorkerFormBean.getEmergencyLevel());
            problem.setText(zyWorkerFormBean.getMaintainItem());
            contentTv.setText(zyWorkerFormBean.getContentText());
            address.setText(zyWorkerFormBean.getAddress());
            // Tapping a row opens the detail screen, passing the order id and type 5 in the
            // extras.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,MyWordOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",zyWorkerFormBean.getId());
                    bundle.putInt("type",5);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            ignore_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is saved first so the row stays flagged on later loads; deleteRecord
                    // then removes it from the list being drawn, which is the same object as
                    // mZyWorkerFormBeen when reached from updateDataSet or addAll. An emptied list
                    // hides the container.
                    addIngoreIdString(zyWorkerFormBean.getId());
                    ArrayList<ZyWorkerFormBean> workerFormBeanArrayList = deleteRecord(zyWorkerFormBeen,zyWorkerFormBean.getId());
                    if(workerFormBeanArrayList != null && workerFormBeanArrayList.size()>0){
                        createProListView(ZyWorkOrderPresenter.this.content,workerFormBeanArrayList);
                    }else{
                        removeAllViews();
                    }
                }
            });
            receive_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the accept request for this row; no local change is made until the
                    // refresh it triggers.
                    allowZyWorkingOrder(zyWorkerFormBean.getId());
                }
            });
            // no split line after the last item
            if(j == zyWorkerFormBeen.size() - 1){
                view_split.setVisibility(View.GONE);
            }else{
                view_split.setVisibility(View.VISIBLE);
            }
            content.addView(convertView);
        }
    }


    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // onLoadMore raises currentPage before requesting, so a failed later page steps it back
        // and the next pull-up asks for the same page again; for example a failure on page 3
        // leaves currentPage at 2. Page 1 is never lowered.
        if(action == 2000010 && currentPage > 1){
            currentPage--;
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Resetting to 1 makes onCall replace the rows instead of appending.
            currentPage = 1;
            getZyWorkingOrderList(currentPage,size);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Raised before the request; onFalue undoes this if the request fails.
            currentPage++;
            getZyWorkingOrderList(currentPage,size);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    /**
     * Only message code 0, sent after a successful accept, is acted on.
     */
    private Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    xRefreshView.startRefresh();
                    break;
            }
        }
    };

    /**
     * Used when there are no rows to show, both after an empty first page and after the last
     * visible row is ignored.
     */
    public void removeAllViews(){
        content.removeAllViews();
        content.setVisibility(View.GONE);
    }


    public String getIngoreIdString(){
        // Ignored ids are kept as one comma-separated string under the key "ignoreWorkingString".
        String ignoreWorkingString = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences,"ignoreWorkingString");
        return ignoreWorkingString;

    }

    public void addIngoreIdString(String id){
        // Adds a comma only when something is already stored; for example "7" plus id 9 becomes
        // "7,9". The same id can be appended more than once, since nothing checks for it.
        String ignoreIds = getIngoreIdString();
        if(!StringUtil.isEmpty(ignoreIds)){
            ignoreIds = ignoreIds + ","+id;
        }else{
            ignoreIds = ignoreIds + id;
        }
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"ignoreWorkingString",ignoreIds);
    }

    /**
     * Flags each entry whose id equals any stored id and returns the same list object; entries are
     * never unflagged here. Each row is checked against each stored id.
     */
    public ArrayList<ZyWorkerFormBean> getNotIgnoreWorkList(ArrayList<ZyWorkerFormBean> workerFormList){
        String ignoreIdString = getIngoreIdString();
        if(!StringUtil.isEmpty(ignoreIdString)){
            String[] ids = ignoreIdString.split(",");
            for(int i=0;i<workerFormList.size();i++){
                for(int j=0;j<ids.length;j++){
                    if(workerFormList.get(i).getId().equals(ids[j])){
                        workerFormList.get(i).setIgnore(true);
                    }
                }
            }
        }
        return workerFormList;
    }

    /**
     * Removes the first entry whose id equals workId and stops searching; the list is changed in
     * place and returned, and if nothing matches it comes back unchanged.
     */
    public ArrayList<ZyWorkerFormBean> deleteRecord( ArrayList<ZyWorkerFormBean> workerFormList,String workId){
        for(int i=0,len = workerFormList.size();i<len;i++){
            ZyWorkerFormBean workerFormBean = workerFormList.get(i);
            if(workId.equals(workerFormBean.getId())){
                workerFormList.remove(i);
                len--;i--;
                break;
            }
        }
        return workerFormList;
    }
}
