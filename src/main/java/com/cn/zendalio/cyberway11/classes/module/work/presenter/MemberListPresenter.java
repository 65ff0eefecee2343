/*
 * Drives a searchable, paged member picker. Pulling down on the XRefreshView requests page 1, and
 * pulling up requests the next page; each request is a POST carrying the optional name and phone
 * filters. The JSON array in the response either replaces or extends data_list, and the whole list
 * is then inflated again into the content layout. Tapping a row returns that member's id and name
 * to MemberListActivity with result code 101 and closes it. pageNo is shared by the listener, the
 * request and the callbacks, and it decides whether a response replaces or appends.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.MemberListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IMemberListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MemberBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IMemberListPresenter;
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

public class MemberListPresenter extends BasePresenterCompl implements IMemberListPresenter {
    /**
     * The annotations tie this path to request id 600008, the same id getCMemberList passes to
     * getParameter and onCall and onFalue compare against.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(value = 600008)
    private String get_member_list = "/clubApp/memberList";

    private IMemberListView iMemberListView;
    private Context context;
    private LinearLayout content;
    /**
     * pageNo is 1-based: page 1 means replace the list, any higher page means append to it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * The last search is kept, so refresh and load-more repeat the same filter.
     */
    private String name = "";
    private String mobilePhone = "";
    private XRefreshView xRefreshView;

    /**
     * Holds every page loaded so far, and each render rebuilds all rows from it.
     */
    private List<MemberBean> data_list = new ArrayList<>();

    public MemberListPresenter(IMemberListView iMemberListView, Context context, LinearLayout content) {
        this.iMemberListView = iMemberListView;
        this.context = context;
        this.content = content;
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // onAfter calls stopRefresh and stopLoadMore on this view, so this method must run before
        // any request finishes.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
        // Starts the first refresh at once, which the listener turns into a page 1 request without
        // a manual pull.
        xRefreshView.startRefresh();
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iMemberListView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {
        // An empty answer clears the screen only on page 1; an empty later page leaves the rows
        // already shown.
        if (pageNo == 1) {
            updateData(null);
        }
    }

    @Override
    public void getCMemberList(String name, String mobilePhone, int pageNo) {
        // The state is stored before sending, because onCall reads pageNo to choose between
        // replacing and appending.
        this.pageNo = pageNo;
        this.name = name;
        this.mobilePhone = mobilePhone;
        Parameter parameter = getParameter(600008, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Empty filters are left out of the body entirely rather than sent as empty strings.
        if (!StringUtil.isEmpty(name)) {
            parameter.addBodyParameter("memberName", name);
        }
        if (!StringUtil.isEmpty(mobilePhone)) {
            parameter.addBodyParameter("mobilePhone", mobilePhone);
        }
        // Paging goes as strings; page 3 with size 10 sends "3" and "10".
        parameter.addBodyParameter("pageNo", pageNo + "");
        parameter.addBodyParameter("pageSize", pageSize + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 600008) {
            // The bean is expected to be a JSON string of a member array; an empty string is
            // ignored, and a null parse result is skipped below.
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                Gson gson = new Gson();
                List<MemberBean> beens = gson.fromJson(str, new TypeToken<List<MemberBean>>() {
                }.getType());
                if (beens != null) {
                    // Example: page 1 with 10 members gives 10 rows, then page 2 with 10 more
                    // appends them and redraws all 20.
                    if (pageNo == 1) {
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
        // A failed later page is requested again on the next load-more.
        if (action == 600008 && pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iMemberListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both are stopped because either a refresh or a load-more may be the one that just ended.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMemberListView.onRequestEnd();
    }

    /**
     * A null or empty list clears the rows, so the view's empty state is shown.
     */
    private void updateData(List<MemberBean> list) {
        data_list.clear();
        if (list != null && list.size() > 0) {
            data_list.addAll(list);
        }
        initCruiseTaskList(data_list);
    }

    private void loadData(List<MemberBean> list) {
        data_list.addAll(list);
        initCruiseTaskList(data_list);
    }

    private void initCruiseTaskList(List<MemberBean> list) {
        // Rows are rebuilt from scratch, so each render's cost grows with the number of members
        // loaded.
        content.removeAllViews();
        iMemberListView.isEmptyView(list);
        for (int j = 0; j < list.size(); j++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_member, null);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            // Final so each click listener captures its own row's member.
            final MemberBean bean = list.get(j);
            tv_name.setText(bean.getMemberName());
            tv_phone.setText(bean.getMobilePhone());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast below needs context to be a MemberListActivity; the caller receives
                    // id and name under result code 101.
                    Intent mIntent = new Intent( );
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getMemberId());
                    bundle.putString("name",  bean.getMemberName());
                    mIntent.putExtras(bundle);
                    ((MemberListActivity) context).setResult(101, mIntent);
                    ((MemberListActivity) context).finish();
                }
            });

            content.addView(convertView);
        }
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            getCMemberList(name, mobilePhone, pageNo);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // pageNo moves forward before the request, and onFalue moves it back if that page
            // fails.
            pageNo++;
            getCMemberList(name, mobilePhone, pageNo);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

    };
}
