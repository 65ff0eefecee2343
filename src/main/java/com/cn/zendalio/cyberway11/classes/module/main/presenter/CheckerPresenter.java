/*
 * Fetches a list of departments and their people from the server, filtered by a name, and builds
 * it as collapsible groups inside the content layout. Tapping a person hands that person's id and
 * name back to the calling screen and closes it. getDepartmentList posts the request, and onBefore
 * and onAfter bracket it with the view's loading state. onCall parses the reply into ContactBean
 * objects and calls initDeptList, which inflates one row per department and uses initCheckerList
 * to fill that row's people. The context must be a CheckerActivity, because the person click
 * handler casts it to one.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CheckerActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ICheckerView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ContactBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ICheckerPresenter;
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
import org.json.JSONException;

public class CheckerPresenter extends BasePresenterCompl implements ICheckerPresenter {

    /**
     * The value is the endpoint path, marked for POST with id 300004. getDepartmentList asks
     * getParameter for that same id.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @Id(300004)
    private String getDepartment = "/comm/appInterface/linkList";

    private ICheckerView iCheckerView;
    private Context context;
    private LinearLayout content;

    /**
     * Stays null until initXrfreshView is called.
     */
    private XRefreshView xRefreshView;

    public CheckerPresenter(ICheckerView iCheckerView, Context context, LinearLayout content) {
        this.content = content;
        this.context = context;
        this.iCheckerView = iCheckerView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // Only the message text reaches the view. errorBean is dereferenced without a check.
        iCheckerView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Only pull-to-refresh is turned on. Every callback in xRefreshViewListener is empty, so a
        // pull starts no reload from this class.
        this.xRefreshView.setPullLoadEnable(false);
        this.xRefreshView.setPullRefreshEnable(true);
        this.xRefreshView.setAutoLoadMore(false);
        this.xRefreshView.setXRefreshViewListener(xRefreshViewListener);

    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {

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
    public void getDepartmentList(String name) {
        // This presenter is registered as the callback for id 300004. The name goes into the body,
        // and the headers are added before execute sends the request.
        Parameter parameter = getParameter(300004, CheckerPresenter.this);
        parameter.addBodyParameter("name", name);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // The reply body is cast to String. A null or empty string skips parsing, so the existing
        // rows stay on screen.
        String json = (String) onCall.getBean();
        try {
            if (!StringUtil.isEmpty(json)) {

                // Parsing into a JSONArray first rejects a reply that is not an array, such as
                // "{}". That case throws a JSONException, which is printed below, and no rows
                // change.
                JSONArray jsonArray = new JSONArray(json);
                if (jsonArray != null) {

                    Gson gson = new Gson();
                    List<ContactBean> list = gson
                            .fromJson(jsonArray.toString(),
                                    new TypeToken<List<ContactBean>>() {
                                    }.getType());
                    if (list != null){
                        initDeptList(list);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // The view enters its loading state before the request goes out. onAfter ends it.
        iCheckerView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iCheckerView.onRequestEnd();
    }


    private void initDeptList(List<ContactBean> list) {

        // Old rows are removed first, so each new reply replaces the list instead of adding to it.
        content.removeAllViews();

        // The view gets the whole list, even when it is empty, before any rows are built.
        iCheckerView.isEmptyView(list);

        int size = list.size();

         for (int i = 0; i < size; i++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.checker_item_list, null);

            final LinearLayout ll_dept = (LinearLayout) convertView.findViewById(R.id.ll_dept);
            final LinearLayout ll_more = (LinearLayout) convertView.findViewById(R.id.ll_more);
            TextView tv_dept = (TextView) convertView.findViewById(R.id.tv_dept);
            final ImageView img_more = (ImageView) convertView.findViewById(R.id.img_more);
            final LinearLayout ll_checker = (LinearLayout) convertView.findViewById(R.id.ll_checker);

            final ContactBean bean = list.get(i);

            tv_dept.setText(bean.getName());
            // The tag at R.id.id_first stores whether this group is expanded. It starts false and
            // ll_checker starts GONE, so every group opens collapsed.
            img_more.setTag(R.id.id_first, false);
            ll_checker.setVisibility(View.GONE);
            // A department with null or empty links hides ll_dept, and no person rows are built
            // for it. The ll_more click listener is still attached below.
            if (bean.getLinks() != null && bean.getLinks().size() > 0) {
                ll_dept.setVisibility(View.VISIBLE);
                initCheckerList(ll_checker, bean.getLinks());
            } else {
                ll_dept.setVisibility(View.GONE);
            }

            // toggles the expanded state of the checker list
            ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A stored true means the group is open, so the click hides the people and
                    // shows the "off" arrow. The flag is flipped afterwards for the next click.
                    boolean flag = (boolean) img_more.getTag(R.id.id_first);
                    if (flag) {
                        ll_checker.setVisibility(View.GONE);
                        img_more.setImageResource(R.drawable.ico_list_arrow_gray_off);
                    } else {
                        ll_checker.setVisibility(View.VISIBLE);
                        img_more.setImageResource(R.drawable.ico_list_arrow_gray_on);
                    }
                    img_more.setTag(R.id.id_first, !flag);
                }
            });

            content.addView(convertView);

        }
    }

    private void initCheckerList(LinearLayout ll_checker, List<ContactBean.PresonInfo> links) {

        // Clearing first keeps repeated calls on the same container from duplicating the people.
        ll_checker.removeAllViews();

        int size = links.size();

        for (int i = 0; i < size; i++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.checker_item, null);

            TextView check_name = (TextView) convertView.findViewById(R.id.check_name);

            final ContactBean.PresonInfo bean = links.get(i);

            check_name.setText(bean.getUserName());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The result carries the person's userId as "id" and userName as "name", with
                    // result code 100.
                    Intent intent_checker = new Intent();
                    Bundle bundle_checker = new Bundle();
                    bundle_checker.putString("id", bean.getUserId());
                    bundle_checker.putString("name", bean.getUserName());
                    intent_checker.putExtras(bundle_checker);
                    ((CheckerActivity) context).setResult(100, intent_checker);

                    // setResult has already run, so the result is in place before the view closes
                    // the screen.
                    iCheckerView.back();

                }
            });

            ll_checker.addView(convertView);
        }


    }

}
