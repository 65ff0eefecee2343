/*
 * Drives a pull-to-refresh list of work orders. It posts paged list requests and claim requests
 * over HTTP, then `onCall` parses the JSON list, flags orders whose ids are stored locally as
 * ignored, and inflates one row per unflagged order into a `LinearLayout`. `initXrfreshView` must
 * run before any request, because the response callbacks and row building use the context,
 * inflater, refresh view and container it stores. Paging state lives in `currentPage`: refresh
 * resets it to 1, load-more increments it, and a failed list request steps it back. Ignored ids
 * persist as one comma-joined string in shared preferences, and a successful claim opens that
 * order's detail screen.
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
import com.cn.zendalio.cyberway11.classes.genneral.utils.DateUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IWorkOrderListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IWorkOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.panlife.ui.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.ShowRepairImgHandle;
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
import java.util.List;

public class WorkOrderPresenter extends BasePresenterCompl implements IWorkOrderPresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000010)
    @Method(AppBaseConfig.Method.POST)
    private String REVEIVE_FormList_URL = "/maintainApp/receiveFormList";

    /**
     * Endpoint for claiming one order. Action 2000012 routes a success to the branch of `onCall`
     * that opens the detail screen.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000012)
    @Method(AppBaseConfig.Method.POST)
    private String REVEIVE_Form_URL = "/maintainApp/receiveForm";
    Context context;
    LayoutInflater inflater;
    XRefreshView xRefreshView;
    LinearLayout content;

    private ShowRepairImgHandle showRepairImgHandle;

    /**
     * Model behind the rendered rows. A first-page load replaces it and later pages append to it.
     * The ignore button removes entries from this same list in place.
     */
    ArrayList<WorkerFormBean> mWorkerFormBean = new ArrayList<>();
    /**
     * 1-based page number. `onCall` reads it to choose between replacing and appending, so it must
     * already hold the requested page when the request is sent.
     */
    private int currentPage = 1;
    /**
     * Page size sent with every list request from the refresh listener.
     */
    private int size = 10;

    IWorkOrderListView iWorkOrderListView;

    /**
     * Id of the order being claimed, held until the claim response arrives so the detail screen
     * opens for that order, then cleared.
     */
    String currentId = "";
    public WorkOrderPresenter(IWorkOrderListView iWorkOrderListView) {
        this.iWorkOrderListView = iWorkOrderListView;
    }


    /**
     * Stores the views the response callbacks depend on, and enables both pull-down refresh and
     * manual (not automatic) load-more. The custom footer is attached already hidden.
     */
    @Override
    public void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content) {
        this.context = context;
        this.xRefreshView = xRefreshView;
        this.content = content;
        showRepairImgHandle = new ShowRepairImgHandle(context);
        inflater = LayoutInflater.from(context);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);

        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setAutoLoadMore(false);
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Sends page and size as body fields. `onCall` decides between replacing and appending by
     * `currentPage`, not by this page argument, so callers should keep the two equal.
     */
    @Override
    public void getWorkingOrderList(int page, int size) {
        Parameter parameter = getParameter(2000010, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("page", page + "");
        parameter.addBodyParameter("size", size + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * The id is recorded before sending so the success handler knows which order to open.
     */
    @Override
    public void receiveWorkingOrderList(String id) {
        Parameter parameter = getParameter(2000012, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        currentId = id;
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iWorkOrderListView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {
        iWorkOrderListView.noData();
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Both actions show the same loading state.
        if (action == 2000010) {
            iWorkOrderListView.onRequestStart(true);
        } else if (action == 2000012) {
            iWorkOrderListView.onRequestStart(true);
        }
    }

    /**
     * Runs after both request kinds, so it assumes `initXrfreshView` already set `xRefreshView`.
     * Stopping both animations covers whichever gesture started the request.
     */
    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iWorkOrderListView.onRequestEnd(context);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        LUtil.e("TAG", "----" + responseBean.getBean().toString());
        if (responseBean.getId() == 2000010) {
            String str = (String) responseBean.getBean();
            if (currentPage == 1) {
                //首次加载，移除所有子view，然后重新显示最新数据
                content.removeAllViews();
            }
            // An empty body adds nothing. On page 1 the container has already been cleared, and no
            // empty-state call is made on this path.
            if (!StringUtil.isEmpty(str)) {

                // The `TypeToken` keeps the generic element type, so Gson builds `WorkerFormBean`
                // objects rather than maps.
                Type workerFormListType = new TypeToken<ArrayList<WorkerFormBean>>() {
                }.getType();
                ArrayList<WorkerFormBean> workerFormList = new Gson().fromJson(str, workerFormListType);

                if (workerFormList != null && workerFormList.size() > 0) {
                    //通过判断本地存储的忽略工单id 设置对应工单的忽略状态
                    workerFormList = getNotIgnoreWorkList(workerFormList);

                    if (currentPage == 1) {
                        //首次加载，更新数据源,并且刷新请求数据
                        updateDataSet(workerFormList);
                    } else {
                        //上拉加载
                        addAll(workerFormList);
                    }
                } else {
                    // An empty first page drops the old model, so `noData` fires. An empty later
                    // page keeps the existing rows, and since the model is not empty, no empty
                    // state is shown.
                    if (currentPage == 1) {
                        mWorkerFormBean = new ArrayList<>();
                    }
                    if (mWorkerFormBean != null && mWorkerFormBean.size() == 0) {
                        iWorkOrderListView.noData();
                    }
                }
            }
		}else if(responseBean.getId() == 2000012){
			
			//领取工单
			Message message = refreshHandler.obtainMessage();
			message.what = 0;
			refreshHandler.sendMessage(message);
			//转到工单详情界面
			if(!StringUtil.isEmpty(currentId)){
                // Same extras as tapping a row: the order id and type 4.
                Intent intent = new Intent(context,MyWordOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",currentId);
                bundle.putInt("type",4);
                // Cleared before starting the activity, so a later claim response with no new id
                // set skips navigation.
                currentId = "";
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
            
		}
    }

    /**
     * 首次加载，更新数据源
     *
     * @param workerFormList
     */
    public void updateDataSet(ArrayList<WorkerFormBean> workerFormList) {
        // Adopts the parsed list object itself as the model, so later appends and ignore deletions
        // mutate this same list.
        mWorkerFormBean = workerFormList;
        createProListView(content, mWorkerFormBean);
    }

    /**
     * 上拉更多，添加数据源
     *
     * @param workerFormList
     */
    public void addAll(ArrayList<WorkerFormBean> workerFormList) {
        // Every row is rebuilt, not only the new ones, because `createProListView` clears the
        // container first.
        mWorkerFormBean.addAll(workerFormList);
        createProListView(content, mWorkerFormBean);
    }

    /**
     * Clears the container and inflates a row for each order not flagged ignored. Flagged orders
     * stay in the list but get no row. The container is made visible again here after
     * `removeAllViews` hid it.
     */
    private void createProListView(LinearLayout content, ArrayList<WorkerFormBean> list) {
        this.content.setVisibility(View.VISIBLE);
        content.removeAllViews();

        for (int j = 0; j < list.size(); ++j) {
            if (!list.get(j).isIgnore()) {
                View convertView = inflater.inflate(R.layout.activity_work_order_list_item, null);
                ImageView image = (ImageView) convertView.findViewById(R.id.image);
                TextView tittle = (TextView) convertView.findViewById(R.id.tittle);
                TextView time = (TextView) convertView.findViewById(R.id.time);
                TextView status = (TextView) convertView.findViewById(R.id.status);
                TextView problem = (TextView) convertView.findViewById(R.id.problem);

                Button ignore_btn = (Button) convertView.findViewById(R.id.ignore_btn);  //忽略
                Button receive_btn = (Button) convertView.findViewById(R.id.receive_btn); //领取

                LinearLayout llt_repair_img = (LinearLayout) convertView.findViewById(R.id.llt_repair_img);

                View view_split = (View) convertView.findViewById(R.id.split_view);

                TextView contentTv = (TextView) convertView.findViewById(R.id.content);
                TextView address = (TextView) convertView.findViewById(R.id.address);

                // Declared `final` so the click listeners below capture this row's order.
                final WorkerFormBean workerFormBean = list.get(j);
                tittle.setText(workerFormBean.getFormType());
                time.setText(DateUtils.getHowLongTime(workerFormBean.getReportTime()));
                status.setText(workerFormBean.getEmergencyLevel());
                problem.setText(workerFormBean.getMaintainItem());
                contentTv.setText(workerFormBean.getContentText());
                address.setText(workerFormBean.getAddress());

                //加载维修工单图片
                List<WorkerFormBean.ImageAttachment> fileTypeArrayList = workerFormBean.getImageAttachment();
                // Without attachments the image strip is hidden, so a row takes no space for
                // images.
                if (fileTypeArrayList != null && fileTypeArrayList.size() > 0) {
                    ArrayList<String> imgPath = new ArrayList<>();
                    for (WorkerFormBean.ImageAttachment fileType : fileTypeArrayList) {
                        imgPath.add(fileType.filePath);
                    }
                    String[] imgUrlList = new String[imgPath.size()];
                    for (int i = 0; i < imgPath.size(); i++) {
                        imgUrlList[i] = imgPath.get(i);
                    }

                    // Each thumbnail receives the full URL array plus its own index; e.g. the
                    // second of three images gets index 1.
                    for (int i = 0; i < imgUrlList.length; i++) {
                        View view = showRepairImgHandle.initShowImg(imgUrlList[i], imgUrlList, i);
                        llt_repair_img.addView(view);
                    }
                    llt_repair_img.setVisibility(View.VISIBLE);
                } else {
                    llt_repair_img.setVisibility(View.GONE);
                }

                //点击打开工单详情
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,MyWordOrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id",workerFormBean.getId());
                        bundle.putInt("type",4);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });

                // Persists the id, removes the order from `list`, then re-renders. When rows were
                // built from the model, `list` is `mWorkerFormBean`, so the model shrinks too. For
                // example, ignoring B in [A, B, C] leaves [A, C]; ignoring the only remaining
                // order hides the container.
                ignore_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //添加对应的id添加到本地存储的忽略工单id 设置对应工单的忽略状态
                        addIngoreIdString(workerFormBean.getId());
						//把对应的工单项从集合中移除
                        ArrayList<WorkerFormBean> workerFormBeanArrayList = deleteRecord(list, workerFormBean.getId());
                        if (workerFormBeanArrayList != null && workerFormBeanArrayList.size() > 0) {
                            //显示剩下的工单
                            createProListView(WorkOrderPresenter.this.content, workerFormBeanArrayList);
                        } else {
                            //否则全部隐藏
                            removeAllViews();
                        }
                    }
                });

                // Claiming goes through the same request path as any caller, so the loading state
                // and navigation follow from `onBefore` and `onCall`.
                receive_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//领取工单
                        receiveWorkingOrderList(workerFormBean.getId());
                    }
                });

                // The divider is decided by list index and is hidden only for the entry at the
                // last position.
                if (j == list.size() - 1) {
                    view_split.setVisibility(View.GONE);
                } else {
                    view_split.setVisibility(View.VISIBLE);
                }
                content.addView(convertView);
            }
        }
    }

    /**
     * Only list failures roll the page back, so the next load-more retries the same page. Page 1
     * is never decremented.
     */
    @Override
    public void onFalue(int action, ErrorBean bean) {
        super.onFalue(action, bean);
        if (action == 2000010 && currentPage > 1) {
            currentPage--;
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    /**
     * Refresh restarts at page 1 and load-more asks for the next page. Both update `currentPage`
     * before sending, so `onCall` sees the page being fetched.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            currentPage = 1;
            getWorkingOrderList(currentPage, size);
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            currentPage++;
            getWorkingOrderList(currentPage, size);
        }
    };

    /**
     * Called when the last shown order is ignored: it empties and hides the container.
     */
    public void removeAllViews() {
        content.removeAllViews();
        content.setVisibility(View.GONE);
    }

    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 获取所有忽略的工单id
     **/
    public String getIngoreIdString() {
        // Returns the raw comma-joined id string stored under `"ignoreWorkingString"`.
        String ignoreWorkingString = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "ignoreWorkingString");
        return ignoreWorkingString;
    }

    /**
     * 添加一个忽略工单id
     **/
    public void addIngoreIdString(String s) {
        // Appends to the stored comma-separated list; e.g. stored "a1,b2" plus "c3" becomes
        // "a1,b2,c3". An id that is already present gets appended again.
        String str = getIngoreIdString();
        if (!StringUtil.isEmpty(str)) {
            str += ("," + s);
        } else {
            str += s;
        }
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "ignoreWorkingString", str);
    }

    /**
     * 根据本地存储的忽略工单id 标记对应工单的忽略状态
     **/
    public ArrayList<WorkerFormBean> getNotIgnoreWorkList(ArrayList<WorkerFormBean> workerFormList) {
        // Removes nothing despite the name. It sets the ignore flag on matching orders in place
        // and returns the same list, and `createProListView` later skips the flagged ones. Every
        // order is compared with every stored id.
        String ignoreIdString = getIngoreIdString();
        if (!StringUtil.isEmpty(ignoreIdString)) {
            String[] ids = ignoreIdString.split(",");
            for (int i = 0; i < workerFormList.size(); i++) {
                for (int j = 0; j < ids.length; j++) {
                    if (workerFormList.get(i).getId().equals(ids[j])) {
                        workerFormList.get(i).setIgnore(true);
                    }
                }
            }
        }
        return workerFormList;
    }

    /**
     * 通过id从工单列表中删除一项记录
     */
    public ArrayList<WorkerFormBean> deleteRecord(ArrayList<WorkerFormBean> workerFormList, String workId) {
        // 清除id对应的记录
        int len = workerFormList.size();
        // Removes only the first order whose id matches and returns the same, mutated list. An
        // unknown id leaves the list unchanged.
        for (int i = 0; i < len; i++) {
            WorkerFormBean workerFormBean = workerFormList.get(i);
            if (workId.equals(workerFormBean.getId())) {
                workerFormList.remove(i);
                i--;
                len--;
                break;
            }
        }
        return workerFormList;
    }
}
