/*
 * Drives the home tab. On pull-down refresh it fires five POST requests: unread-message check,
 * user info, backlog list, worker form count and menu list. onCall dispatches each response by its
 * id, either updating the IMainFragementView or saving the menu. The class also routes clicks on
 * the scan, message and backlog views and shows a scan popup. The context passed in must be a
 * MainActivity, because the constructor and onClick cast it. initXrfreshView must run before any
 * request completes, because onAfter stops the refresh view it stores.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.Manifest;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.BacklogActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMainFragementView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.BacklogBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMainFragementPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.ScanPopwin;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.MessageActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainFragmentPresenter extends BasePresenterCompl implements IMainFragementPresenter {

    /**
     * Set by initXrfreshView. Each time onAfter runs it stops both refresh and load-more, so the
     * refresh indicator ends when the first of the five refresh requests finishes.
     */
    XRefreshView xRefreshView;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300018)
    @Method(AppBaseConfig.Method.POST)
    private String hasNews = "/messageApp/hasNewMsg";


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300014)
    @Method(AppBaseConfig.Method.POST)
    private String load_data_url = "/comm/appInterface/mgrUserInfo";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300015)
    @Method(AppBaseConfig.Method.POST)
    private String getBacklogList = "/flow/app/myTaskList";
    /**
     * Both values are sent with the backlog request. They are private and never reassigned here,
     * so the request always asks for the first page of ten items.
     */
    private int page = 1;
    private int size = 10;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000028)
    @Method(AppBaseConfig.Method.POST)
    private String WORKERHANDINGFormCOUNT_URL_URL = "/flow/app/myTaskCount";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600007)
    @Method(AppBaseConfig.Method.POST)
    private String ID_Menu_List = "/web/appmenu/list";
    IMainFragementView iMainFragementView;
    UserInfoBean userInfoBean;
    private Context mContent;
    private ScanPopwin scanPopwin;

    public MainFragmentPresenter(Context mContent, IMainFragementView iMainFragementView) {
        this.iMainFragementView = iMainFragementView;
        this.mContent = mContent;
        // Caches the activity's user info at construction. getWorkerHandingFormCount does not use
        // this copy; it rereads the user from shared preferences.
        userInfoBean = ((MainActivity) this.mContent).loadUserInfo();
    }

    @Override

    public void loadData() {
        Parameter parameter = getParameter(300014, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getMenuList() {
        Parameter parameter = getParameter(600007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void hasNews() {
        Parameter parameter = getParameter(300018, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void getBacklogList() {
        Parameter parameter = getParameter(300015, this);
        // Numbers are sent as strings in the body; for example, page 1 becomes "1".
        parameter.addBodyParameter("page", "" + page);
        parameter.addBodyParameter("size", "" + size);
        parameter.addBodyParameter("filterType", "APP_WG");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getWorkerHandingFormCount() {
        // Reads the stored user on each call. The null checks let the request go out without a
        // type field when no user or role is stored.
        UserInfoBean userInfoBean = SharedPrefrenceUtil.getUserInfo();
        Parameter parameter = getParameter(2000028, this);
        // Only a roleType of exactly "maintainer" adds type=worker. Any other role, or none, sends
        // the request with no type.
        if(userInfoBean!=null && userInfoBean.getRoleType()!=null && userInfoBean.getRoleType().equals("maintainer")) {
            parameter.addBodyParameter("type", "worker");
        }
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivw_scan:
                // The scanner opens only when the permissions in CAMERA (storage and camera) are
                // held. Otherwise this asks for them and does not open the scanner on this tap.
                if (((MainActivity) mContent).hasPersimmions(CAMERA)) {
                    iMainFragementView.getToActivity(CaptureActivity.class, null);
                } else {
                    ((MainActivity) mContent).getPersimmions(CAMERA);
                }
                break;
            case R.id.ivw_msg:
                iMainFragementView.getToActivity(MessageActivity.class, null);
                break;
            case R.id.ll_backlog:
                iMainFragementView.getToActivity(BacklogActivity.class, null);
                break;
            default:
                break;
        }
    }

    static final String[] CAMERA = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        // Responses from all five requests arrive here. Each if block compares the id with the one
        // used in the matching getParameter call, and at most one block matches.
        super.onCall(onCall);
        try {
            if (onCall.getId() == 300014) {
                String json = onCall.getBean().toString();
                if (!StringUtil.isEmpty(json)) {

                    Type type = new TypeToken<PersonInfo>() {
                    }.getType();
                    // Gson maps the user info JSON object onto PersonInfo. A JSON null body yields
                    // null, which skips the view update.
                    PersonInfo personInfo = new Gson().fromJson(json, type);
                    if (personInfo != null) {
                        iMainFragementView.updateData(personInfo);
                    }
                }
            }

            if (onCall.getId() == 300015) {
                String json = onCall.getBean().toString();
                if (!StringUtil.isEmpty(json)) {

                    // Parsing with JSONArray first means a non-array body throws into the catch
                    // below. The error is shown there instead of a wrongly shaped result being
                    // passed to Gson.
                    JSONArray jsonArray = new JSONArray(json);
                    if (jsonArray != null) {
                        Gson gson = new Gson();
                        List<BacklogBean> backlogBeen = gson.fromJson(jsonArray.toString(), new TypeToken<List<BacklogBean>>() {
                        }.getType());
                        iMainFragementView.addBacklog(backlogBeen);
                    }
                }
            }
            if (onCall.getId() == 300018) {
                String json = onCall.getBean().toString();
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    // optBoolean and optInt fall back to false and 0 when a key is missing, so a
                    // response without them reports no new messages.
                    boolean hasNew = jsonObject.optBoolean("hasNew");
                    int  count = jsonObject.optInt("count");
                    iMainFragementView.initNews(hasNew,count);
                }
            }
            if (onCall.getId() == 2000028) {
                // The count response goes to the view as the raw string for the badge; an empty
                // string skips the update.
                String json = (String) onCall.getBean();
                if (!StringUtil.isEmpty(json)) {
                    iMainFragementView.updateBadgeView(json);
                }
            }
            if (onCall.getId() == 600007) {

                String json = (String) onCall.getBean();
                if (!StringUtil.isEmpty(json)) {

                    Type type = new TypeToken<ArrayList<Menu>>() {
                    }.getType();
                    // The menu list is parsed and serialized again before being stored under
                    // "sp_menu_key". What gets stored is Gson's form of the Menu objects, not the
                    // raw response text. loadMenu is called only after the write.
                    ArrayList<Menu> menuList = new Gson().fromJson(json, type);
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_menu_key", new Gson().toJson(menuList));
                    iMainFragementView.loadMenu();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors from the badge-count request (2000028) are only printed, matching
            // showErrorMsg, so a missing count does not raise a message to the user.
            if (onCall.getId() != 2000028) {
                iMainFragementView.showMessage(e.toString());
            }
        }

    }

    @Override
    public void onFalue(int whichHandle, ErrorBean errorBean) {
        super.onFalue(whichHandle, errorBean);
    }

    @Override
    public void onAfter(int whichHandle) {
        super.onAfter(whichHandle);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMainFragementView.onRequestEnd();
    }

    @Override
    public void onBefore(int whichHandle) {
        super.onBefore(whichHandle);
        // Only the backlog request signals a start to the view, while onAfter signals an end after
        // every request.
        if (whichHandle == 300015) {
            iMainFragementView.onRequestStart();
        }
    }

    @Override
    public void showErrorMsg(int whichHandle, ErrorBean errorBean) {
        if (whichHandle != 2000028) {
            iMainFragementView.showMessage(errorBean.getErrorMessage());
        }
    }

    @Override
    public void showEmptyView(int whichHandle) {
    }

    /**
     * A pull-down refresh reissues all five home-screen requests. Load-more is disabled in
     * initXrfreshView, so onLoadMore has nothing to do.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            hasNews();
            loadData();
            getBacklogList();
            getWorkerHandingFormCount();
            getMenuList();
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
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Only pull-down refresh is enabled; pull-up and automatic loading stay off, matching the
        // fixed first page of the backlog request.
        xRefreshView.setPullLoadEnable(false);//是否可以上拉刷新
        xRefreshView.setPullRefreshEnable(true);//是否可以下拉刷新
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void showScanPopwin(View v) {
        // Dismisses any popup still showing before creating a new one, so repeated taps do not
        // stack popups.
        if(scanPopwin!=null){
            scanPopwin.dismiss();
            scanPopwin=null;
        }
        scanPopwin = new ScanPopwin(mContent);
        scanPopwin.showAtLocation(v,
                Gravity.BOTTOM, 0, 0);
    }

}
