package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.INoticeDetailView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.CommunityAnBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageListBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.INoticeDetailPresenter;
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

/**
 * Presenter for one notice category. It loads the category's notice list (300011) and a single
 * notice detail (300017), and repeats the last list query on pull gestures.
 */
public class NoticeDetailPresenter extends BasePresenterCompl
        implements INoticeDetailPresenter {

    private INoticeDetailView iNoticeDetailView;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300011)
    @Method(AppBaseConfig.Method.POST)
    private String getNoticeList = "/comm/appInterface/noticeList";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300017)
    @Method(AppBaseConfig.Method.POST)
    private String url_data_detail = "/comm/appInterface/noticeDetail";

    private XRefreshView xRefreshView;

    private int status = 0;
    /**
     * getNoticeList remembers these so refresh and load-more resend the same filters. Both stay
     * null until the first list call.
     */
    private String communityId;
    private String noticeCategoryId;

    public NoticeDetailPresenter(INoticeDetailView iNoticeDetailView) {
        this.iNoticeDetailView = iNoticeDetailView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iNoticeDetailView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {
        iNoticeDetailView.isEmptyView(null);
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        this.xRefreshView.setPullLoadEnable(true);
        this.xRefreshView.setPullRefreshEnable(true);
        this.xRefreshView.setAutoLoadMore(false);
        this.xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void loadDataDetail(String noticeId) {
        Parameter parameter = getParameter(300017, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("noticeId", noticeId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getNoticeList(String communityId, String noticeCategoryId) {
        this.communityId = communityId;
        this.noticeCategoryId = noticeCategoryId;
        Parameter parameter = getParameter(300011, this);
        // Empty or null filters are left out of the body instead of being sent blank.
        if (!StringUtil.isEmpty(communityId)) {
            parameter.addBodyParameter("communityId", communityId);
        }

        if (!StringUtil.isEmpty(noticeCategoryId)) {
            parameter.addBodyParameter("noticeCategoryId", noticeCategoryId);
        }
        parameter.addBodyParameter("appType", "wuguanApp");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        String json_str = (String) onCall.getBean();
        try {
            if (onCall.getId() == 300011) {
                // An empty body skips the update, so the old list stays on screen.
                if (!StringUtil.isEmpty(json_str)) {
                    JSONArray jsonArray = new JSONArray(json_str);
                    if (jsonArray != null) {
                        Gson gson = new Gson();
                        List<MessageListBean> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<MessageListBean>>() {
                        }.getType());
                        // Unlike the message list, an empty array still reaches the view here.
                        iNoticeDetailView.updateData(list);

                    }
                }
            } else if (onCall.getId() == 300017) {
                Type personInfoType = new TypeToken<CommunityAnBean>() {
                }.getType();
                // Gson returns null for an empty body, and then no detail screen is opened.
                CommunityAnBean communityAnBean = new Gson().fromJson(onCall.getBean().toString(), personInfoType);
                if (communityAnBean != null) {
                    iNoticeDetailView.goDetail(communityAnBean);
                }
            }
        } catch (Exception e) {
            iNoticeDetailView.showErroeMsg(e.toString());
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both stops run whichever gesture triggered the request. initXrfreshView must be called
        // before any request completes, including a detail load.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iNoticeDetailView.onRequestEnd();
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // The loading indicator is shown for detail requests as well as list requests.
        iNoticeDetailView.onRequestStart(true);
    }

    /**
     * Load-more sends the same unpaged request as refresh, so both reload the full list.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            getNoticeList(communityId, noticeCategoryId);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            getNoticeList(communityId, noticeCategoryId);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };
}
