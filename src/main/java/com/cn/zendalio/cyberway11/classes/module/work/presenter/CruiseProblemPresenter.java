/*
 * Shows the user's patrol problems for one status as a paged list inside a LinearLayout.
 * initXrfreshView and init prepare the list, and getCruiseProblemList requests a page.
 * Pull-to-refresh and load-more on the XRefreshView call it again with page 1 or the next page.
 * onCall parses each answer, replaces the kept rows on page 1 or appends them on later pages, and
 * initCruiseProblemList rebuilds every row view from data_list. curPage is shared by the listener,
 * the request and the callbacks, and it is how an answer is treated as a first page or a following
 * one.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseProblemActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseProblemDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseProblemView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseProblemBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseProblemPresenter;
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

public class CruiseProblemPresenter extends BasePresenterCompl implements ICruiseProblemPresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500016)
    @Method(AppBaseConfig.Method.POST)
    private String patrol_problem = "/patrol/appInterface/myTaskProblem";
    /**
     * Holds one inflated row per problem; it is cleared whenever the list is reset or rebuilt.
     */
    private LinearLayout content;
    private Context context;
    private List<CruiseProblemBean> data_list = new ArrayList<>();
    private String state;
    private XRefreshView xRefreshView;
    /**
     * 1-based number of the last requested page; the value 1 marks a fresh list in onCall and
     * showEmptyView.
     */
    private int curPage = 1;
    private int pageSize = 10;
    private String communityId;
    private ICruiseProblemView iCruiseProblemView;

    /**
     * The community is read here, so context must be a CruiseProblemActivity.
     */
    public CruiseProblemPresenter(ICruiseProblemView iCruiseProblemView, Context context, LinearLayout content) {
        this.content = content;
        this.context = context;
        this.iCruiseProblemView = iCruiseProblemView;
        getUserInfo();
    }

    @Override
    public void init(String state, int curPage) {
        // Only resets state and views; nothing is requested until getCruiseProblemList is called.
        this.state = state;
        this.curPage = curPage;
        data_list.clear();
        content.removeAllViews();
    }


    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iCruiseProblemView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {
        // An empty answer on page 1 clears the list and shows the empty view; on later pages the
        // rows already shown stay.
        if (curPage == 1) {
            data_list.clear();
            content.removeAllViews();
            iCruiseProblemView.isEmptyView(null);
        }
    }

    private void getUserInfo() {
        // With no community, communityId stays null and requests go out without that field.
        UserInfoBean.Community community = ((CruiseProblemActivity) context).getCommunity();
        if (community != null)
            communityId = community.getId();
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            curPage = 1;
            getCruiseProblemList(curPage);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is advanced before the request; onFalue steps it back if the request fails.
            curPage++;
            getCruiseProblemList(curPage);
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRelease(float direction) {

        }
    };

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Must run before the first request ends, because onAfter calls stopRefresh and
        // stopLoadMore on this view. With auto load off, more rows load only when the user pulls
        // up.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getCruiseProblemList(int curPage) {
        // Stores the page so onCall and onFalue later read the page this answer belongs to.
        this.curPage = curPage;
        Parameter parameter = getParameter(500016, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("curPage", curPage + "");
        if (!StringUtil.isEmpty(communityId))
            parameter.addBodyParameter("communityId", communityId);
        parameter.addBodyParameter("pageSize", pageSize + "");
        // status is the value given to init; pageSize stays 10.
        parameter.addBodyParameter("status", state);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 500016) {
            String bean = (String) onCall.getBean();
            if (!StringUtil.isEmpty(bean)) {
                Gson gson = new Gson();
                List<CruiseProblemBean> beens = gson.fromJson(bean, new TypeToken<List<CruiseProblemBean>>() {
                }.getType());
                if (beens != null) {
                    // Example: after pages 1 and 2 with 10 items each, a refresh returns to page 1
                    // and replaces the 20 rows with the new 10.
                    if (curPage == 1) {
                        updateData(beens);
                    } else {
                        loadData(beens);
                    }
                }
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Example: load-more from page 3 sets curPage to 4; if that fails it returns to 3, so the
        // next pull asks for page 4 again. Page 1 is never decremented.
        if (curPage > 1)
            curPage--;
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iCruiseProblemView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both stop calls run after every request, ending whichever animation, refresh or
        // load-more, is active.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCruiseProblemView.onRequestEnd();
    }

    private void updateData(List<CruiseProblemBean> list) {
        data_list.clear();
        if (list != null && list.size() > 0) {
            data_list.addAll(list);
        }
        initCruiseProblemList(data_list);
    }

    /**
     * Appends as received, with no check for items already present.
     */
    private void loadData(List<CruiseProblemBean> list) {
        data_list.addAll(list);
        initCruiseProblemList(data_list);
    }

    private void initCruiseProblemList(List<CruiseProblemBean> list) {
        // All rows are rebuilt each time. With 10 items per page, showing page 3 inflates 30
        // views. isEmptyView gets the whole list before any row is added.
        content.removeAllViews();
        iCruiseProblemView.isEmptyView(list);
        for (int j = 0; j < list.size(); j++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.cruise_problem_item, null);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_submit_time = (TextView) convertView.findViewById(R.id.tv_submit_time);
            TextView status = (TextView) convertView.findViewById(R.id.status);
            TextView tv_location = (TextView) convertView.findViewById(R.id.tv_location);
            final CruiseProblemBean bean = list.get(j);
            tv_title.setText(bean.getTaskStepName());
            tv_submit_time.setText(bean.getSubmitTime());
            // Community and place names are joined with no separator.
            tv_location.setText(bean.getCommunityName() + bean.getPlaceName());
            status.setText(bean.getType());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the problem id under "id" and its numeric
                    // status under "status".
                    Intent intent = new Intent(context, CruiseProblemDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getProblemId());
                    bundle.putInt("status", bean.getStatus());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(convertView);
        }
    }


}
