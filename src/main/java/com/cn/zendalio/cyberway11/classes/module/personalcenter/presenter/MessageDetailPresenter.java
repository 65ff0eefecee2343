/*
 * Loads paged message lists, marks messages as read, and fetches notice and lease details for the
 * message detail screen. getMessageList stores the page number cur and the businessType in fields.
 * The XRefreshView listener reuses them to refresh page 1 or load the next page, and onCall
 * replaces or appends the list depending on cur. Marking messages as read reloads page 1. A lease
 * detail opens H5Activity with the returned URL, using the Context given to the constructor.
 * initXrfreshView must run before any request finishes, because onAfter calls the stored refresh
 * view.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IMessageDetailView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.CommunityAnBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageListBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IMessageDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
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

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 信息详情
 */

public class MessageDetailPresenter extends BasePresenterCompl implements IMessageDetailPresenter {

    /**
     * Set by initXrfreshView and used in onAfter after every request.
     */
    private XRefreshView xRefreshView;
    private IMessageDetailView iMessageDetailView;
    private String communityId;
    /**
     * The last business type requested; refresh, load more and the reload after marking as read
     * all reuse it.
     */
    private String businessType;
    private Context context;
    @Filter(MJFilter.class)
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    @HttpRespon
    private String getLeaseDetailURL = "/asset/app/getLeaseDetailURL";
    //获取详情
    @Filter(MJFilter.class)
    @Id(300020)
    @Method(AppBaseConfig.Method.POST)
    @HttpRespon
    private String url_my_msg_detail = "/messageApp/appMessageDetail";

    @Filter(MJFilter.class)
    @Id(300012)
    @Method(AppBaseConfig.Method.POST)
    @HttpRespon
    private String getMessageList = "/messageApp/appAllMessageByType"; //获取信息列表

    //信息详情
    @Filter(MJFilter.class)
    @Id(300017)
    @Method(AppBaseConfig.Method.POST)
    @HttpRespon
    private String url_data_detail = "/comm/appInterface/noticeDetail"; //公告，通知，活动详情

    //设为已读
    @Filter(MJFilter.class)
    @Id(300047)
    @Method(AppBaseConfig.Method.POST)
    @HttpRespon
    private String get_batchReaded = "/messageApp/batchReaded"; //设为已读

    private String noticeCategoryId;

    /**
     * cur is the 1-based page number, and size is the fixed page size; both are sent to the server
     * as text.
     */
    private int cur = 1;
    private int size = 10; //数据的条数
    public MessageDetailPresenter(IMessageDetailView iMessageDetailView, Context context) {
        this.iMessageDetailView = iMessageDetailView;
        this.context = context;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iMessageDetailView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Pull-to-refresh and pull-to-load are both on, but automatic loading is off, so a new
        // page loads only when the user pulls.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void loadLeaseDetail(String id) {
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getMessageList(int cur, String businessType) {
        this.businessType = businessType;
        // cur is stored before the request, so onCall, onFalue and the catch block can tell page 1
        // (replace the list) from later pages (append or roll back).
        this.cur = cur;
        Parameter parameter = getParameter(300012, this);
        parameter.addBodyParameter("cur", cur + "");
        parameter.addBodyParameter("size", size + "");
        parameter.addBodyParameter("businessType", businessType);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void read(String code) {
        Parameter parameter = getParameter(300047, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Marks messages as read by business code. A successful response resets the list to page 1
        // in onCall.
        parameter.addBodyParameter("businessCode", code);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void loadDataDetail(String noticeId) {
        Parameter parameter = getParameter(300017, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("noticeId", noticeId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void loadDetail(String id) {
        Parameter parameter = getParameter(300020, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // The response bean is treated as JSON text for every request id.
        String json_str = (String) onCall.getBean();
        // JSON and Gson errors below end up in the catch, which shows a message. The list stays
        // unchanged, a failed list page is asked for again, and onAfter still ends the request.
        try {
            if (onCall.getId() == 300012) {
                if(!StringUtil.isEmpty(json_str)){
                    JSONArray jsonArray = new JSONArray(json_str);
                    if(jsonArray !=null){
                        Gson gson = new Gson();
                        //信息列表
                        List<MessageListBean> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<MessageListBean>>() {}.getType());
                        if(list !=null && list.size()>0){
                            // A non-empty page 1 replaces the list, and later pages are appended.
                            if (cur == 1) {
                                iMessageDetailView.updateData(list);
                            } else {
                                iMessageDetailView.loadMoreData(list);
                            }
                        }else{
                            // An empty page 1 still replaces the list, clearing it. An empty later
                            // page is ignored and cur is not lowered, so after an empty page 3 the
                            // next pull asks for page 4.
                            if (cur == 1) {
                                iMessageDetailView.updateData(list);
                            }
                        }
                    }
                }
            } else if (onCall.getId() == 300017) {
                //公告通知详情
                Type personInfoType = new TypeToken<CommunityAnBean>() {
                }.getType();
                // This branch parses the bean's toString() rather than json_str.
                CommunityAnBean bean = new Gson().fromJson(onCall.getBean().toString(), personInfoType);
                if (bean != null){
                    iMessageDetailView.goDetail(bean);
                }
            } else if(onCall.getId() == 300047){  // 设为已读操作完成之后，重新设定加载信息列表
                // After marking as read, the list reloads from page 1 with the stored
                // businessType, and the view's state is reset.
                cur = 1;
                getMessageList(cur, businessType);
                iMessageDetailView.initStatus();
            }
            else if (onCall.getId() == 1005) {//租赁详情
                // optString returns an empty string when URL is missing, so the empty check below
                // skips navigation.
                String url = new JSONObject(json_str).optString("URL");
                if (!StringUtil.isEmpty(url)) {
                    Intent intent = new Intent(context, H5Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "详情");
                    bundle.putString("url", url);
                    // The H5 page is opened with the title "详情" and with login required.
                    bundle.putBoolean("isNotNeedLogin", false);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }

        } catch (Exception ex) {
            // Only list pages after the first are rolled back; for example, if page 3 fails to
            // parse, cur returns to 2.
            if (onCall.getId() == 300012 && cur > 1) cur--;
            iMessageDetailView.showErroeMsg("数据解析失败");
        }
    }

    @Override
    public void onFalue(int action, ErrorBean Error) {
        super.onFalue(action, Error);
        // Same rollback as a parse failure. Page 1 never goes below 1.
        if (action == 300012 && cur > 1) {
            cur--;
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both the refresh and load-more indicators stop after every request, including detail and
        // mark-as-read requests.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMessageDetailView.onRequestEnd();
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // The message-detail request (300020) shows no loading state, but onAfter still calls
        // onRequestEnd for it.
        if (action != 300020) {
            iMessageDetailView.onRequestStart(true);
        }
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A refresh always restarts from page 1 with the last business type.
            MessageDetailPresenter.this.cur = 1;
            MessageDetailPresenter.this.getMessageList(MessageDetailPresenter.this.cur, businessType);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // cur is raised before the request, and onFalue lowers it again on failure. After a
            // failed page 3, the next pull asks for page 3 again.
            MessageDetailPresenter.this.cur++;
            MessageDetailPresenter.this.getMessageList(MessageDetailPresenter.this.cur, businessType);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };
}
