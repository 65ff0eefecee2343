/*
 * Loads a coach's bookable time zones from the server, draws one row per zone into a given
 * LinearLayout, and sends edited or added zone configurations back. Each request is built by
 * getParameter from the annotated path field that carries the same @Id number. Its response
 * returns through onCall, onFalue, onBefore and onAfter, keyed by that number. A load response is
 * parsed from a JSON object into beans, ordered by keyIndex and rendered by initTime. A save shows
 * a message and closes the activity, while an add triggers a fresh load. Clicks on a row's icons
 * are passed to the IOppointTimeView.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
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
import com.cn.zendalio.cyberway11.classes.genneral.view.MyGridView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.OppointTimeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IOppointTimeView;
import com.cn.zendalio.cyberway11.classes.module.work.adapter.OppointTimeAdapter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.OppointTimeBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IOppointTimePresenter;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 时间段配置中心
 */
public class OppointTimePresenter extends BasePresenterCompl implements IOppointTimePresenter {

    //加载可预约时间段
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600002)
    @Method(AppBaseConfig.Method.POST)
    private String Club_ApploadCoachPlanTime = "/clubApp/loadCoachPlanTime";
    //保存配置的可预约时间段
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600003)
    @Method(AppBaseConfig.Method.POST)
    private String ClubApp_configCoachPlanTime = "/clubApp/configCoachPlanTime";
    //增加配置时间段
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600013)
    @Method(AppBaseConfig.Method.POST)
    private String ClubApp_AddconfigCoachPlanTime = "/clubApp/configCoachPlanTime";
    /**
     * Used to inflate rows and, after a save request ends, cast to OppointTimeActivity to finish
     * it, so it must be that activity.
     */
    private Context context;
    private IOppointTimeView iOppointTimeView;
    private LinearLayout content;
    /**
     * Reassigned for every row in initTime, so after a redraw it refers to the last row's adapter.
     */
    public OppointTimeAdapter adapter;
    /**
     * Must be set by initXrfreshView before any request ends, because onAfter calls it for every
     * action.
     */
    private XRefreshView xRefreshView;
    /**
     * Zone key set through setKey; when an add request fails with error code 1, it is handed to
     * removeOppointTime.
     */
    private String key;
    public OppointTimePresenter(LinearLayout content,Context context, IOppointTimeView iOppointTimeView) {
        this.content=content;
        this.context = context;
        this.iOppointTimeView = iOppointTimeView;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView= xRefreshView;
        // Only pull-to-refresh is enabled; the load request carries no paging parameters, so there
        // is nothing more to load.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getCoachPlanTime(){
        // Sends only the common headers; the result arrives in onCall under id 600002.
        Parameter parameter = getParameter(600002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void configCoachPlanTime(String json){
        // Sends the edited configuration as the "json" body field; onCall then shows a
        // confirmation and onAfter finishes the activity.
        Parameter parameter = getParameter(600003, this);
        parameter.addBodyParameter("json",json);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void addConfigCoachPlanTime(String json){
        // Posts to the same path as configCoachPlanTime but under id 600013, so success reloads
        // the zones instead of closing the screen, and failure goes through the removal branch in
        // onFalue.
        Parameter parameter = getParameter(600013, this);
        parameter.addBodyParameter("json",json);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iOppointTimeView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if(onCall.getId() == 600002){
            // If the body is empty or parses to no zones, the rows already drawn are left
            // untouched.
            String str = onCall.getBean().toString();
            if(!StringUtil.isEmpty(str)) {
                ArrayList<OppointTimeBean> oppointTimeBeanArrayList = parseData(str);
                if (oppointTimeBeanArrayList != null && oppointTimeBeanArrayList.size() > 0){
                    oppointTimeBeanArrayList = sort(oppointTimeBeanArrayList);
                    initTime(oppointTimeBeanArrayList);
                }
            }
        }else if(onCall.getId() == 600003){
            iOppointTimeView.showErroeMsg("预约时间段保存成功");
        }else if(onCall.getId() == 600013){
            getCoachPlanTime();
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Only the add request gets its own failure handling; error code 1 makes the view drop the
        // zone stored in key before the message is shown.
        if(action == 600013){
            if(errorBean.getErrorCode() == 1){
                iOppointTimeView.removeOppointTime(key);
            }
            iOppointTimeView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // The add request, 600013, shows no loading state, though onAfter still calls onRequestEnd
        // for every action.
        if(action == 600002 || action == 600003){
            iOppointTimeView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iOppointTimeView.onRequestEnd();
        // Finishing is tied to onAfter for the save action, not to the success branch in onCall.
        if(action == 600003){
            ((OppointTimeActivity)context).finish();
        }
    }

    /**
     * 初始化可配置时间段
     * @param oppointTimeBeanArrayList
     */
    @Override
    public void initTime(ArrayList<OppointTimeBean> oppointTimeBeanArrayList){
        //把服务器获取的数据，给其他页面传值
        iOppointTimeView.initOppointTime(oppointTimeBeanArrayList);
        // Rows are rebuilt from scratch, so repeated loads do not duplicate zones.
        content.removeAllViews();
        for (int j = 0;j<oppointTimeBeanArrayList.size();j++){
            View convertView = LayoutInflater.from(context).inflate(R.layout.oppoint_time_item,null);//时间段的总布局
            final TextView tv_time  = (TextView) convertView.findViewById(R.id.tv_time);
            MyGridView gvw_list = (MyGridView) convertView.findViewById(R.id.gvw_list);
            final ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
            ImageView add_iv = (ImageView) convertView.findViewById(R.id.add_iv);
            final OppointTimeBean oppointTimeBean = oppointTimeBeanArrayList.get(j);
            tv_time.setText(oppointTimeBean.getKeyName());
            adapter = new OppointTimeAdapter(context,oppointTimeBean);
            gvw_list.setAdapter(adapter);
            if(oppointTimeBean.isChecked()){
                iv.setImageResource(R.drawable.choose);
            }else{
                iv.setImageResource(R.drawable.select_normal);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This branch reads the bean's checked flag, which the listener itself does
                    // not change; it only swaps the image and reports the zone key and new state
                    // to the view.
                    if(oppointTimeBean.isChecked()){
                        iv.setImageResource(R.drawable.select_normal);
                        iOppointTimeView.updateTimeSelectState(oppointTimeBean.getKey(),false);
                    }else{
                        iv.setImageResource(R.drawable.choose);
                        iOppointTimeView.updateTimeSelectState(oppointTimeBean.getKey(),true);
                    }
                }
            });
            add_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding a time inside this zone is passed to the view with the zone key.
                    iOppointTimeView.addTimeZone(oppointTimeBean.getKey());
                }
            });
            content.addView(convertView);
        }
    }
    /**
     * Every callback is empty, so a pull gesture starts no request from this class; onAfter is
     * what stops the refresh animation.
     */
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

    /**
     * Expects a JSON object whose keys are time zones and whose values are zone objects. Each
     * non-empty value is read by Gson, and its key is stored as both the key and the display name.
     * Any exception ends parsing silently and returns the beans gathered so far, possibly none.
     * For example, a value of "" for one key is skipped, and the other keys still yield beans.
     */
    public ArrayList<OppointTimeBean> parseData(String str){
        ArrayList<OppointTimeBean> oppointTimeBeanArrayList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            Iterator<String> iterator=jsonObject.keys();
            while(iterator.hasNext()){
                String keyStr=iterator.next();//时区
                if(!StringUtil.isEmpty(jsonObject.optString(keyStr))) {
                    OppointTimeBean oppointTimeBean = new Gson().fromJson(jsonObject.optString(keyStr),new TypeToken<OppointTimeBean>() {}.getType());
                    oppointTimeBean.setKey(keyStr);
                    oppointTimeBean.setKeyName(keyStr);
                    oppointTimeBean.setChecked(oppointTimeBean.isChecked());
                    oppointTimeBeanArrayList.add(oppointTimeBean);
                }
            }
        }catch (Exception e){

        }
        return oppointTimeBeanArrayList;
    }
    public ArrayList<OppointTimeBean> sort(ArrayList<OppointTimeBean> oppointTimeBeanArrayList){
        for (int k = 0; k < oppointTimeBeanArrayList.size(); k++) {
            OppointTimeBean bean = oppointTimeBeanArrayList.get(k);
            bean.getKeyIndex();
        }
        // JSONObject key order is not guaranteed, so zones are ordered by keyIndex ascending.
        // Equal indexes compare as 0 and keep their parsed order, because Collections.sort is
        // stable. For example, keyIndex values 3, 1, 2 come out as 1, 2, 3.
        Collections.sort(oppointTimeBeanArrayList, new Comparator<OppointTimeBean>() {
            @Override
            public int compare(OppointTimeBean ds1, OppointTimeBean ds2) {
                int temp = 0;
                if(ds1.getKeyIndex()>ds2.getKeyIndex())
                    temp=1;
                else if(ds1.getKeyIndex()<ds2.getKeyIndex())
                    temp=-1;
                return temp;
            }
        });
        return oppointTimeBeanArrayList;
    }
}
