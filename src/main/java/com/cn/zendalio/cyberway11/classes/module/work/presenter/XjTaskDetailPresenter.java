/*
 * Shows one inspection form's item list and drives its network actions, either from the server or
 * from a local database copy. The request methods each send one POST whose numeric id matches an
 * annotated endpoint field, and onCall sends each response down the branch for that id. The form
 * detail response fills the view and builds one row per item; the QR-code response opens a result
 * screen; the receive response updates the view; the sync response saves data locally.
 * initUnderLine instead reads the items from the LitePal database and builds rows from them. init
 * must run before any of this, because context, content and inflater are used by the response
 * handlers and the row builders; isReceived and status then decide what a row click does.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DataSupportUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DateUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceInspectionResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjRunTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXjTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.UnderLineBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjDetail;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjUnderLineDetail;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXjTaskDetailPresenter;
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
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class XjTaskDetailPresenter extends BasePresenterCompl implements IXjTaskDetailPresenter {

    /**
     * Set by init and not by the constructor, so these are null until init runs; context is later
     * cast to XjTaskDetailActivity, so it must be that activity.
     */
    Context context;
    LinearLayout content;
    LayoutInflater inflater;
    IXjTaskDetailView mIXjTaskDetailView;
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    @Id(400002)
    private String nspectionform_DETAIL = "/inspectionApp/inspectionform/get";
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    @Id(400014)
    private String get_getByQrcode = "/inspectionApp/equipmentRecord/getByQrcode";
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    @Id(400013)
    private String get_receivedForm = "/inspectionApp/inspectionform/receivedForm";

    private String inspectionFormId;
    /**
     * Starts false, so rows refuse to open until initStatus(true) is called.
     */
    private boolean isReceived = false;
    /**
     * Compared only against "98" in the row click handlers; that value blocks opening an item.
     */
    private String status;
    private String type;
    private String underline;
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    @Id(1006)
    private String get_underLineInfo = "/inspectionApp/inspectionform/underLineInfo";


    /**
     * underline and type are not used in requests; they are only copied into the extras of the
     * item screen that a row click opens.
     */
    public XjTaskDetailPresenter(IXjTaskDetailView iXjTaskDetailView, String underline, String type) {
        this.mIXjTaskDetailView = iXjTaskDetailView;
        this.underline = underline;
        this.type = type;
    }

    @Override
    public void init(Context context, LinearLayout content, String inspectionFormId, String status) {

        this.context = context;
        this.content = content;
        this.inspectionFormId = inspectionFormId;
        this.status = status;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void getXjDetail(String id) {
        // The response arrives in onCall with id 400002, and is then parsed as an XjDetail.
        Parameter parameter = getParameter(400002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getByQrcode(String id, String code) {
        Parameter parameter = getParameter(400014, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The code argument is sent as equipmentId and the id argument as inspectionFormId, so the
        // caller's argument order matters.
        parameter.addBodyParameter("equipmentId", code);
        parameter.addBodyParameter("inspectionFormId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getReceivedForm(String id) {
        Parameter parameter = getParameter(400013, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("inspectionFormId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Takes no form id; the body always carries currentStatus "2". The result is handled by the
     * 1006 branch of onCall.
     */
    public void getUnderLinelist() {
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("currentStatus", "2");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initStatus(boolean received) {

        isReceived = received;
    }


    @Override
    public void onBefore(int id) {
        // Together with onAfter, this brackets each request, so the view's loading state starts
        // and ends once per call.
        super.onBefore(id);
        mIXjTaskDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        mIXjTaskDetailView.onRequestEnd();

    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        LUtil.e("TAG", "----" + responseBean.getBean().toString());
        // Reused by the detail and sync branches, which both parse with Gson.
        Type type;
        Gson gson;
        try {
            if (responseBean.getId() == 400002) {
                // The bean is cast to String, so every handled response is expected to arrive as
                // raw JSON text. An empty body is skipped without notifying the view.
                String xjdetail = (String) responseBean.getBean();
                if (!StringUtil.isEmpty(xjdetail)) {
                    type = new TypeToken<XjDetail>() {
                    }.getType();
                    gson = new Gson();
                    XjDetail xjDetail = gson.fromJson(xjdetail, type);
                    mIXjTaskDetailView.fillData(xjDetail);
                    ArrayList<XjDetail.Item> items = xjDetail.getItems();
                    // Rows are rebuilt only when there is at least one item; with a null or empty
                    // list, fillData still runs but any rows already in content stay as they were.
                    if (items!=null&&items.size() > 0) {
                        mIXjTaskDetailView.setEndData(xjDetail.getInspectionEndDate(), xjDetail.getInspectionStartDate());
                        createProListView(content, items, xjDetail.getInspectionStartDate());
                    }
                }
            } else if (responseBean.getId() == 400013) {
                // The body of this response is not read; the view gets a message, and the received
                // flag and button state are set through the view.
                mIXjTaskDetailView.showErrorMsg("领取成功");
                mIXjTaskDetailView.initStatus(true);
                mIXjTaskDetailView.initButton(true);
            } else if (responseBean.getId() == 400014) {

                String resions = (String) responseBean.getBean();
                if (!StringUtil.isEmpty(resions)) {
                    JSONObject jsonObject = new JSONObject(resions);
                    // getString and getInt throw JSONException when a key is missing, and the
                    // catch below swallows it, so no screen opens and the view is not told.
                    String inspectionFormId = jsonObject.getString("inspectionFormId");
                    String equipmentId = jsonObject.getString("equipmentId");
                    String id = jsonObject.getString("inspectionFormItemId");
                    String h5Str = jsonObject.getString("equipmentH5");
                    int writerStatus = jsonObject.getInt("writerStatus");
                    Intent intent = new Intent(context, DeviceInspectionResultActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", equipmentId);
                    bundle.putString("inspectionFormId", inspectionFormId);
                    bundle.putString("inspectionFormItemId", id);
                    bundle.putString("h5Str", h5Str);
                    // type is always "2" here, unlike row clicks, which pass the constructor's
                    // type through.
                    bundle.putInt("xjStatus", writerStatus);
                    bundle.putString("type", "2");
                    intent.putExtras(bundle);
                    ((XjTaskDetailActivity) context).startActivityForResult(intent, 0);
                }
            } else if (responseBean.getId() == 1006) {
                String resions = (String) responseBean.getBean();

                if (!StringUtil.isEmpty(resions)) {
                    type = new TypeToken<UnderLineBean>() {
                    }.getType();
                    gson = new Gson();
                    UnderLineBean bean = gson.fromJson(resions, type);
                    // When the JSON parses to a bean, the success message is shown even if
                    // initData stores nothing because no user is loaded.
                    if (bean!=null){
                        initData(bean);
                        mIXjTaskDetailView.showErrorMsg("同步成功");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Runs for every failed request id, so the button is enabled again whichever call failed.
        // The message is shown only when an error bean is present.
        mIXjTaskDetailView.initButton(true);
        if (errorBean!=null) {
            mIXjTaskDetailView.showErrorMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    /**
     * The sync result is stored per user, using the id of the user loaded by the activity.
     */
    private void initData(UnderLineBean bean) {
        UserInfoBean userBean = ((XjTaskDetailActivity)context).loadUserInfo();
        if (userBean!=null) {
            DataSupportUtils.updateForm(bean,userBean.getId());
        }
    }

    @Override
    public void initUnderLine(String id) {
        double time = 0;
        UserInfoBean userBean = ((XjTaskDetailActivity)context).loadUserInfo();
        if (userBean!=null){
            List<XjUnderLineDetail> items = new ArrayList<>();
            // Joins each form item to its EamItem for the current user. Rows are ordered by status
            // ascending, then saved rows first, then the latest start time first, and the rows are
            // shown in that order.
            Cursor cursor = DataSupport.findBySQL("select * from InspectionFormItem as a,EamItem as b where a.inspectionformid=? and a.itemid=b.eamitemid and b.userid=? order by a.status asc,a.issave desc,a.starttime desc",
                    id,userBean.getId());
            if (cursor.getCount()==0){
                // With no matching rows, the view gets a total of 0 and the content keeps any
                // earlier rows.
                mIXjTaskDetailView.fillUnderLineData(time);
            }else {
                // A fresh cursor sits before the first row, so it must be moved before the
                // do-while reads it. The loop then visits every row exactly once.
                cursor.moveToFirst();
                XjUnderLineDetail model ;
                do {
                    model = cursorToModel(cursor);
                    items.add(model);
                    // Sums each item's hourQuota; for example, rows with 1.5 and 2.0 give a total
                    // of 3.5, which is passed to fillUnderLineData.
                    time += model.getHourQuota();
                }while (cursor.moveToNext());
                mIXjTaskDetailView.fillUnderLineData(time);
                createItemListView(content, items);
            }
            cursor.close();
        }
    }

    /**
     * Reads columns by name from the joined query. isSign is derived rather than stored: it is "1"
     * when starttime is non-empty and "0" otherwise.
     */
    private XjUnderLineDetail cursorToModel(Cursor cursor) {
        XjUnderLineDetail bean = new XjUnderLineDetail();
        String starttime = cursor.getString(cursor.getColumnIndex("starttime"));
        bean.setId(cursor.getString(cursor.getColumnIndex("inspectionformitemid")));
        bean.setItemName(cursor.getString(cursor.getColumnIndex("name")));
        bean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        bean.setHourQuota(cursor.getDouble(cursor.getColumnIndex("hourquota")));
        bean.setIsSave(cursor.getString(cursor.getColumnIndex("issave")));
        if (!StringUtil.isEmpty(starttime)){
            bean.setIsSign("1");
        }else {
            bean.setIsSign("0");
        }
        return bean;
    }

    /**
     * Offline row builder. removeAllViews makes repeated calls replace the rows instead of adding
     * to them.
     */
    private void createItemListView(LinearLayout content, List<XjUnderLineDetail> items) {
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Inflated with no parent, so any layout params set on the root of xj_pro_item are
            // dropped when the row is added.
            View inflate = inflater.inflate(R.layout.xj_pro_item, null);
            final TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
            TextView tv_status = (TextView) inflate.findViewById(R.id.status);
            final XjUnderLineDetail item = items.get(i);
            tv_name.setText(item.getItemName());
            // A saved item takes this branch whatever its status, so a row with status 10 and
            // isSave "1" shows the saved label in yellow rather than the completed one. Within the
            // branch, saved is checked before signed. Any status other than 0 and 10 leaves the
            // layout's default text and background.
            if (item.getStatus() == 0 || "1".equals(item.getIsSave())) {
                if ("1".equals(item.getIsSave())){
                    tv_status.setText("已保存");
                }else if ("1".equals(item.getIsSign())) {
                    tv_status.setText("进行中");
                } else {
                    tv_status.setText("未开始");
                }
                tv_status.setBackgroundResource(R.drawable.repaid_yellow);
            } else if (item.getStatus() == 10) {
                tv_status.setText("已完成");
                tv_status.setBackgroundResource(R.drawable.bg_yiban);
            }
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checks run in order: a status of "98" blocks first, then the item opens
                    // only if the task has been received. There is no start-time check here,
                    // unlike the online rows.
                    if ("98".equals(status)) {

                        mIXjTaskDetailView.showErrorMsg("已过期");
                    } else {
                        if (isReceived) {
                            Intent intent = new Intent(context, XjRunTaskDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle bundle = new Bundle();
                            // Unlike createProListView, these extras also carry inspectionFormId
                            // and underline.
                            bundle.putString("type", type);
                            bundle.putString("id", item.getId());
                            bundle.putString("inspectionFormId", inspectionFormId);
                            bundle.putString("tittle", item.getItemName());
                            bundle.putString("underline", underline);
                            intent.putExtras(bundle);
                            ((XjTaskDetailActivity) context).startActivityForResult(intent, 0);
                        }else {
                            mIXjTaskDetailView.showErrorMsg("请先领取任务");
                        }
                    }
                }
            });
            content.addView(inflate);
        }
    }

    /**
     * Online row builder for the detail response. The startTime captured here is fixed for all
     * rows built in this pass.
     */
    private void createProListView(LinearLayout content, ArrayList<XjDetail.Item> items, final String startTime) {
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View inflate = inflater.inflate(R.layout.xj_pro_item, null);
            final TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
            TextView tv_status = (TextView) inflate.findViewById(R.id.status);
            final XjDetail.Item item = items.get(i);
            tv_name.setText(item.getItemName());
            // Only status decides the label here; isSave is not consulted, and statuses other than
            // 0 and 10 keep the layout defaults.
            if (item.getStatus() == 0) {
                if ("1".equals(item.getIsSign())) {
                    tv_status.setText("进行中");
                } else {
                    tv_status.setText("未开始");
                }
                tv_status.setBackgroundResource(R.drawable.repaid_yellow);
            } else if (item.getStatus() == 10) {
                tv_status.setText("已完成");
                tv_status.setBackgroundResource(R.drawable.bg_yiban);
            }
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // true when the task's start time has not been reached yet
                    boolean b = false;
                    try {
                        // If parsing fails, b stays false, so the click goes on as though the
                        // start time had passed.
                        b = DateUtils.compare(DateUtils.getCurrentTimes(), startTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The order is: a status of "98", then the start time, then whether the task
                    // was received. So an unstarted task shows the start-time message even when it
                    // has not been received.
                    if ("98".equals(status)) {
                        mIXjTaskDetailView.showErrorMsg("已过期");
                    } else {
                        if (!b) {
                            if (isReceived) {
                                Intent intent = new Intent(context, XjRunTaskDetailActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle bundle = new Bundle();
                                bundle.putString("type", type);
                                // Only type, id and the title go into these extras;
                                // inspectionFormId and underline are not passed from this path.
                                bundle.putString("id", item.getId());
                                bundle.putString("tittle", item.getItemName());
                                intent.putExtras(bundle);
                                ((XjTaskDetailActivity) context).startActivityForResult(intent, 0);
                            }else {
                                mIXjTaskDetailView.showErrorMsg("请先领取任务");
                            }

                        } else {
                            mIXjTaskDetailView.showErrorMsg("未到开始时间");
                        }
                    }
                }
            });
            content.addView(inflate);
        }
    }
}
