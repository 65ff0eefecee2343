package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IMessageView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IMessagePresenter;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter for the message screen. It loads the notice category list (300009), the message type
 * list (300010) and the new-message flag (300018). Responses are told apart only by these ids in
 * onCall, onBefore and the listener.
 */
public class MessagePresenter extends BasePresenterCompl implements IMessagePresenter {

    private IMessageView iMessageView;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300018)
    @Method(AppBaseConfig.Method.POST)
    private String hasNews = "/messageApp/hasNewMsg";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300009)
    @Method(AppBaseConfig.Method.POST)
    private String get_notice_list = "/comm/appInterface/myNoticeCategory";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300010)
    @Method(AppBaseConfig.Method.POST)
    private String get_message_list = "/messageApp/appMessageType";

    private XRefreshView xRefreshView;

    /**
     * Set by the last list request and read by the pull listener, so a refresh repeats that same
     * list.
     */
    private int status = 0;//0 加载公告列表    //1 加载消息列表

    public MessagePresenter(IMessageView iMessageView) {
        this.iMessageView = iMessageView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iMessageView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {
        // An empty list is pushed so items from an earlier load are cleared.
        iMessageView.updateData(new ArrayList<MessageBean>());
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        this.xRefreshView.setPullLoadEnable(true);
        this.xRefreshView.setPullRefreshEnable(true);
        // Load-more re-sends the same request with no paging parameter, so it fetches the full
        // list again.
        this.xRefreshView.setAutoLoadMore(false);
        this.xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void hasNews() {
        // Leaves status alone, so a later pull still repeats the last list request.
        Parameter parameter = getParameter(300018, this);
        AddRequestHeader.addHeaderParamer(parameter);//添加请求头
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getNoticeList() {
        status = 0;
        Parameter parameter = getParameter(300009, this);
        AddRequestHeader.addHeaderParamer(parameter);//添加请求头
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getMessageList() {
        status = 1;
        Parameter parameter = getParameter(300010, this);
        AddRequestHeader.addHeaderParamer(parameter);//添加请求头
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        String json_str = (String) onCall.getBean();
        try {
            // Both list ids share one parser. The body must be a JSON array of MessageBean
            // objects.
            if (onCall.getId() == 300009 || onCall.getId() == 300010) {
                if (!StringUtil.isEmpty(json_str)) {
                    JSONArray jsonArray = new JSONArray(json_str);
                    if (jsonArray != null) {
                        Gson gson = new Gson();
                        List<MessageBean> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<MessageBean>>() {
                        }.getType());
                        // An empty array also reaches the view, so the items shown before are cleared.
                        if (list != null) {
                            iMessageView.updateData(list);
                        }
                    }
                }
            } else if (onCall.getId() == 300018) {
                String str = onCall.getBean().toString();
                JSONObject jsonObject = new JSONObject(str);
                if (jsonObject != null) {
                    // optBoolean yields false when hasNew is missing or not a boolean.
                    boolean hasNew = jsonObject.optBoolean("hasNew");
                    jsonObject.optInt("count");
                    iMessageView.init(hasNew);
                }
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // The new-message check runs without the loading indicator. List requests show it.
        if (id == 300018) {
            iMessageView.onRequestStart(false);
        } else {
            iMessageView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both stops are called because either gesture may have started the request.
        // initXrfreshView must run before any request finishes, since xRefreshView is used without
        // a null check.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMessageView.onRequestEnd();
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A status other than 0 or 1 makes the gesture send nothing.
            if (status == 0) {
                getNoticeList();
            }
            if (status == 1) {
                getMessageList();
            }
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            if (status == 0) {
                getNoticeList();
            }
            if (status == 1) {
                getMessageList();
            }
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };
}
