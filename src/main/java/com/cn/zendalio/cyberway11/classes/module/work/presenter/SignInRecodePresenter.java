/*
 * Loads records from the clockRecord endpoint for a time range, page by page, and feeds them to
 * the view, with XRefreshView gestures driving refresh and load more. getRecodeList stores the
 * range and page, then posts cur, size, start and end under id 300002. The listener reuses the
 * stored range, so later pages keep the same filter. onCall sends page 1 to updateData and later
 * pages to loadMoreData. A parse failure in onCall or a failure in onFalue steps cur back.
 * initXrfreshView must run before any request finishes, because onAfter stops the refresh view.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ISignInRecodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SignInRecodeBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ISignInRecodePresenter;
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

import java.util.List;

import org.json.JSONArray;

public class SignInRecodePresenter extends BasePresenterCompl implements ISignInRecodePresenter {
    ISignInRecodeView iSignInRecodeView;
    /**
     * Holds the last range passed to getRecodeList; onRefresh and onLoadMore send it again.
     */
    private String startTime = "";
    private String endTime = "";
    private int cur = 1;          //当前页码
    private int size = 10;         //每页大小
    /**
     * The id 300002 must match the one passed in getRecodeList and checked in onCall and onFalue.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(300002)
    private String getSignInRecode = "/comm/appInterface/clockRecord";
    XRefreshView xRefreshView;
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Page 1 makes onCall replace the shown records through updateData.
            cur = 1;
            getRecodeList(startTime, endTime, cur);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // A failure on the new page is undone in onFalue or in onCall's catch. Example: cur
            // goes from 2 to 3, and a parse error returns it to 2.
            cur++;
            getRecodeList(startTime, endTime, cur);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    public SignInRecodePresenter(ISignInRecodeView iSignInRecodeView) {
        this.iSignInRecodeView = iSignInRecodeView;
    }

    @Override
    public void getRecodeList(String startTime, String endTime, int cur) {
        // The arguments are stored before the request so the refresh listener can repeat the same
        // query, and so any caller passing a page also resets paging.
        this.startTime = startTime;
        this.endTime = endTime;
        this.cur = cur;
        Parameter parameter = getParameter(300002, this);
        parameter.addBodyParameter("cur", cur + "");
        parameter.addBodyParameter("size", size + "");
        parameter.addBodyParameter("start", startTime);
        parameter.addBodyParameter("end", endTime);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iSignInRecodeView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iSignInRecodeView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Stops both animations whichever gesture started the request.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iSignInRecodeView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 300002) {
            String json_str = (String) onCall.getBean();
            try {
                if (!StringUtil.isEmpty(json_str)) {
                    // new JSONArray throws on text that is not an array. The catch below then
                    // skips the view update, steps the page back and shows an error message.
                    JSONArray jsonArray = new JSONArray(json_str);
                    if (jsonArray != null) {
                        Gson gson = new Gson();
                        List<SignInRecodeBean> signInRecodeBeanList = gson.fromJson(jsonArray.toString(), new TypeToken<List<SignInRecodeBean>>() {
                        }.getType());
                        // Uses the field cur, which the listener sets before each request, so a
                        // page-1 response replaces the records and later pages append.
                        if (cur == 1) {
                            iSignInRecodeView.updateData(signInRecodeBeanList);
                        } else
                            iSignInRecodeView.loadMoreData(signInRecodeBeanList);
                    }
                }
            } catch (Exception e) {
                // Steps back to the last page that loaded, so the next load more asks for the
                // failed page again.
                if (cur > 1) cur--;
                iSignInRecodeView.showErrorMsg("数据解析失败");
            }

        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Applies only to this request id and never takes page 1 below 1.
        if (action == 300002 && cur > 1) {
            cur--;
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }
}
