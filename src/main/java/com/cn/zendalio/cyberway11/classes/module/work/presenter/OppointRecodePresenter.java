/*
 * Drives a coach's appointment-record screen: it requests paged appointment records, draws one row
 * per record into the content layout, and sends the coach's actions on a record (approve or
 * reject, start class, end class with photos, confirm the class with photos, cancel). The
 * pull-to-refresh view's listener sets the page field and calls getCoachAuditList, and every
 * response arrives in onCall, which tells requests apart by the number given in each endpoint's
 * @Id. After any action request succeeds, onCall starts a refresh, so the list is reloaded from
 * page 1. initXrfreshView has to run before init or any response, because init, onCall and onAfter
 * all use the stored refresh view. Both photo dialogs share selectedPhotos and photoAdapter, and
 * updatePhotoArrayList replaces their contents.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.CallPhoneManage;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DateUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.OppointRecodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IOppointRecodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CoachAuditBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IOppointRecodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * (预约记录逻辑)
 */

public class OppointRecodePresenter extends BasePresenterCompl implements IOppointRecodePresenter {
    /**
     * Endpoint for the paged record list. 600006 is the same number passed to getParameter in
     * getCoachAuditList and checked in onCall, onFalue and onBefore.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600006)
    @Method(AppBaseConfig.Method.POST)
    private String GET_auditList="/clubApp/coachAuditList";

    /**
     * Endpoint that approves or rejects a record (600001); agreeOrRefuse uses it, and on success
     * onCall starts a refresh.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600001)
    @Method(AppBaseConfig.Method.POST)
    private String do_auditApprove="/clubApp/auditApprove";

    /**
     * Endpoint that starts a lesson (600004), used by startClass; on success onCall starts a
     * refresh.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600004)
    @Method(AppBaseConfig.Method.POST)
    private String do_start_class="/clubApp/startCoachLesson";

    /**
     * Endpoint that ends a lesson (600005). Its method is UPLOAD because endClass sends it through
     * executeUploadFile with photo files attached.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600005)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String do_end_class="/clubApp/endCoachLesson";

    /**
     * Endpoint for the coach's class confirmation (600014), also an upload; confirmByCoach
     * attaches its photos under "confirmPhoto".
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600014)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String confirm_byCoach="/clubApp/confirmPrivateBespeakByCoach";

    /**
     * Endpoint that cancels an appointment (600015), used by cancelAppoint; on success onCall
     * starts a refresh.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600015)
    @Method(AppBaseConfig.Method.POST)
    private String cancelAppointUrl = "/clubApp/cancelBespeak";

    /**
     * Page number for the list request, counted from 1. onRefresh resets it to 1, onLoadMore adds
     * 1 before the request, and onFalue takes the 1 back if a list request fails, so a failed
     * load-more can be retried for the same page.
     */
    private int page = 1;
    /**
     * Number of records asked for per page; it is sent as a string, so the default goes out as
     * "10".
     */
    private int size = 10;
    private Context context;
    private LinearLayout content;
    private IOppointRecodeView iOppointRecodeView;
    /**
     * The filter sent as "isEnd" on every list request. createProListView also compares it with
     * "true" to decide whether a started lesson shows its actual-hours panel.
     */
    private String status;
    XRefreshView xrefresh;
    /**
     * Records currently drawn. updateDataSet replaces the reference with the first page's list,
     * and addAll appends later pages to it, so every redraw covers all pages loaded so far.
     */
    ArrayList<CoachAuditBean.CoachRecordList> mCoachAuditBeanArrayList;
    private XRefreshView xRefreshView;
    private Dialog refuseDialog;
    private Dialog showConfirmDialog;
    private Dialog showEndClassDialog;
    /**
     * Record the reject dialog acts on. The dialog's submit listener is built once and reads this
     * field rather than a captured argument, so a reused dialog submits for the record it was last
     * opened for.
     */
    private CoachAuditBean.CoachRecordList refuseBean;
    /**
     * Appointment id the end-class dialog submits for; it is set each time the dialog opens,
     * because the dialog's listeners may have been built for an earlier record.
     */
    private String endClassId;
    /**
     * Appointment id the confirm dialog submits for; it is set on every opening for the same
     * reason as endClassId.
     */
    private String confirmId;
    public PhotoAdapter photoAdapter;

    /**
     * Photo paths shared by the end-class and confirm dialogs and by photoAdapter. Each dialog
     * clears it when it opens, and updatePhotoArrayList refills it.
     */
    public ArrayList<String> selectedPhotos=new ArrayList<>();

    /**
     * The context is cast to OppointRecodeActivity here and in several click handlers, so the
     * presenter only works when it is created by that activity; any other Context fails with a
     * ClassCastException.
     */
    public OppointRecodePresenter(Context context,IOppointRecodeView iOppointRecodeView,LinearLayout content) {
        this.context = context;
        this.content=content;
        this.iOppointRecodeView = iOppointRecodeView;
        // The adapter is handed the selectedPhotos list itself, so filling that list and calling
        // notifyDataSetChanged is enough to update both photo dialogs.
        photoAdapter = new PhotoAdapter((OppointRecodeActivity) context,selectedPhotos);
    }

    /**
     * Stores the filter, page and starting list, then starts a refresh through the listener set in
     * initXrfreshView. That listener's onRefresh resets page to 1 and requests the list, so
     * initXrfreshView must already have been called.
     */
    @Override
    public void init(String status, int page, ArrayList<CoachAuditBean.CoachRecordList> mCoachAuditBeanArrayList) {
        this.status = status;
        this.page = page;
        this.mCoachAuditBeanArrayList = mCoachAuditBeanArrayList;
        xRefreshView.startRefresh();
    }

    @Override
    public void getCoachAuditList(String status) {
        // On the first page, the old rows are removed before the request goes out. Load-more keeps
        // them until the response redraws the whole list.
        if (page == 1)
            content.removeAllViews();
        Parameter parameter = getParameter(600006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The filter, page and size all go out as form strings; for example, page 3 with the
        // default size sends "3" and "10".
        parameter.addBodyParameter("isEnd", status);
        parameter.addBodyParameter("page", "" + page);
        parameter.addBodyParameter("size", "" + size);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * The flag is "yes" from the approve buttons and "no" from the reject dialog. Approvals pass
     * an empty cause, so the cause field is only sent when there is a rejection reason.
     */
    @Override
    public void agreeOrRefuse(String auditId, String flag,String cause) {
        Parameter parameter = getParameter(600001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("auditId", auditId);
        parameter.addBodyParameter("flag", flag);
        if (!StringUtil.isEmpty(cause)){
            parameter.addBodyParameter("cause", cause);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void startClass(String  bespeakIdjson) {
        Parameter parameter = getParameter(600004, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("bespeakId", bespeakIdjson);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Sends the lesson end with its remark, and uploads the compressed photo files as multipart
     * parts named "attachments". An empty file list still sends the request.
     */
    @Override
    public void endClass(String bespeakIdjson,String remark,List<File> updateBitmaps) {
        Parameter parameter = getParameter(600005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("bespeakId", bespeakIdjson);
        parameter.addBodyParameter("remark",remark);
        OKHttpImple.getInstance().executeUploadFile("attachments",updateBitmaps,parameter);
    }

    /**
     * Sends the coach's class confirmation. The confirm dialog only calls this once at least one
     * photo is selected, and the photos go up under "confirmPhoto".
     */
    private void confirmByCoach(String  bespeakId,List<File> updateBitmaps){
        Parameter parameter = getParameter(600014, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("bespeakId", bespeakId);
        OKHttpImple.getInstance().executeUploadFile("confirmPhoto",updateBitmaps,parameter);
    }

    /**
     * 取消预约
     * @param bespeakIdJson
     */
    @Override
    public void cancelAppoint(String bespeakIdJson) {
        Parameter parameter = getParameter(600015, this);
        parameter.addBodyParameter("bespeakId", bespeakIdJson);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // Forwards the error message from any failed request to the view.
        iOppointRecodeView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * Stores the refresh view so init, onCall and onAfter can use it, and turns on both pull
     * directions. Automatic load-more is off, so the next page loads only when the user pulls up.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Turns pull gestures into list requests: a pull-down reloads from page 1, and a pull-up asks
     * for the next page. Both requests use the filter stored by init.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Resetting to 1 makes getCoachAuditList clear the rows, and makes onCall replace the
            // list instead of appending to it.
            page = 1;
            getCoachAuditList(status);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page number goes up before the request is sent. If that request fails, onFalue
            // takes it back down.
            page++;
            getCoachAuditList(status);
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };

    /**
     * Handles every successful response, telling them apart by request id. A list response is
     * parsed and drawn; every action response starts a pull-down refresh, so the list is rebuilt
     * from page 1 with the server's new state.
     */
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        LUtil.e("TAG", "----" + responseBean.getBean().toString());
        if (responseBean.getId() == 600006) {
            // The list response body is expected to be a JSON string and is cast directly to
            // String.
            String str = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(str)) {
                Type type = new TypeToken<CoachAuditBean>() {
                }.getType();
                // Gson builds the CoachAuditBean from the JSON text; its pay list holds the
                // records for this page.
                CoachAuditBean coachAuditBean = new Gson().fromJson(str, type);
                ArrayList<CoachAuditBean.CoachRecordList> coachAuditBeanArrayList = coachAuditBean.getPayList();
                // If the response has no pay list, nothing is redrawn. On page 1 the rows were
                // already removed by getCoachAuditList, so the list stays empty.
                if (coachAuditBeanArrayList != null) {
                // Page 1 replaces the stored list; any later page is added to it, and the whole
                // list is then drawn again.
                if (page == 1) {
                    updateDataSet(coachAuditBeanArrayList);
                } else {
                    addAll(coachAuditBeanArrayList);
                }
                }

            } else {
                // An empty response body hides the list and shows the empty state.
                clearViews();
            }
        } else if (responseBean.getId() == 600004||responseBean.getId() ==600001) {
            xRefreshView.startRefresh();
        }else if (responseBean.getId() == 600005) {
            xRefreshView.startRefresh();
        }else if (responseBean.getId() == 600014) {
            xRefreshView.startRefresh();
        }else if (responseBean.getId() == 600015){
            xRefreshView.startRefresh();
        }
    }

    /**
     * Only a failed list request changes the page. For example, if loading page 3 fails, page goes
     * back to 2, and the next pull-up asks for page 3 again. Page 1 is never decremented.
     */
    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        if (action == 600006 && page > 1) {
            page--;
        }
    }

    /**
     * The view's loading state is shown only for list requests, not for action requests.
     */
    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        if (action==600006)
            iOppointRecodeView.onRequestStart(true);
    }

    /**
     * Runs after every request, successful or not, and stops both the refresh and load-more
     * indicators. Without it, the pull views would keep spinning after an action request.
     */
    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iOppointRecodeView.onRequestEnd();
    }

    /**
     * Keeps the first page's list as the current data and redraws all rows from it.
     */
    public void updateDataSet(ArrayList<CoachAuditBean.CoachRecordList> coachAuditBeenArrayList) {
        mCoachAuditBeanArrayList = coachAuditBeenArrayList;
        createProListView(content, mCoachAuditBeanArrayList);
    }

    /**
     * Appends a later page to the stored list and redraws everything, so rows from earlier pages
     * stay on screen.
     */
    public void addAll(ArrayList<CoachAuditBean.CoachRecordList> coachAuditBeanArrayList) {
        mCoachAuditBeanArrayList.addAll(coachAuditBeanArrayList);
        createProListView(content, mCoachAuditBeanArrayList);
    }

    /**
     * Rebuilds every row from scratch each time it is called; with 30 records loaded after three
     * pages, all 30 rows are inflated again. The status area of each row is filled by one of the
     * init helpers, or by expired, depending on the record's status and appointment status.
     */
    private void createProListView(LinearLayout layout, ArrayList<CoachAuditBean.CoachRecordList> coachAuditBeanArrayList) {
        content.setVisibility(View.VISIBLE);
        // Rows are cleared before drawing because updateDataSet and addAll both pass the full
        // list, not just the new page.
        layout.removeAllViews();
        // The whole list goes to the view, which decides whether to show the empty state.
        iOppointRecodeView.showEmptyView(coachAuditBeanArrayList);
        for (int j = 0; j < coachAuditBeanArrayList.size(); j++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.oppoint_recode_item, null);
            ImageView img_recode = (ImageView) convertView.findViewById(R.id.img_recode);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView card_name = (TextView) convertView.findViewById(R.id.card_name);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_oppoint_time = (TextView) convertView.findViewById(R.id.tv_oppoint_time);
            TextView tv_confirm = (TextView) convertView.findViewById(R.id.tv_confirm);
            LinearLayout status_content=(LinearLayout)convertView.findViewById(R.id.status_content);

            final CoachAuditBean.CoachRecordList coachAuditBean = coachAuditBeanArrayList.get(j);
            tv_name.setText(coachAuditBean.getMemberName());
            card_name.setText(coachAuditBean.getProductName());
            tv_time.setText(coachAuditBean.getProductEndDate());
            tv_oppoint_time.setText(coachAuditBean.getBespeakDate() + "  "  +coachAuditBean.getBespeakTime());
            PicassoHelper.load(context, PicassoHelper.imgPath(coachAuditBean.getPicUrl()), img_recode, R.drawable.defualt, R.drawable.defualt);

            // The confirm-class button shows only when the student has not confirmed and the
            // record has an actual end time, meaning the lesson has been ended.
            if (!coachAuditBean.isStudentConfirm()&&coachAuditBean.getRealEndDate()!=null&&!StringUtil.isEmpty(coachAuditBean.getRealEndDate())){
                tv_confirm.setVisibility(View.VISIBLE);
            } else {
                tv_confirm.setVisibility(View.GONE);
            }

            // Every init helper clears status_content first, so a later call replaces an earlier
            // one. For example, status 1 with appointment status 4 first draws the action buttons,
            // then replaces them with the rejection reason. A status not matched here leaves
            // status_content as the layout inflated it.
            if (coachAuditBean.getStatus() == 0||2==coachAuditBean.getStatus()|| 3== coachAuditBean.getStatus()){
                initCheck(status_content,coachAuditBean);
            }else if (1==coachAuditBean.getStatus()){
                initCheck(status_content,coachAuditBean);
                // Under the "true" filter, a lesson with appointment status 1 shows its actual
                // hours and time span instead of the action buttons.
                if (coachAuditBean.getBespeakStatus()==1&&("true").equals(status)){
                    initAgree(status_content,coachAuditBean);
                }
                if (coachAuditBean.getBespeakStatus()==4){
                    initRefuse(status_content,coachAuditBean);
                }
            }else if (-1==coachAuditBean.getStatus()){
                initCheck(status_content,coachAuditBean);
                if (coachAuditBean.getBespeakStatus()==4){
                    initRefuse(status_content,coachAuditBean);
                }
            }else if (-9==coachAuditBean.getStatus()){
                expired(status_content,coachAuditBean);
            }

              // Appointment status 2 overrides whatever panel was drawn above and shows the
              // cancelled label, whatever the record's status.
              if (coachAuditBean.getBespeakStatus()==2){
               initCancel(status_content,coachAuditBean);
            }

            // Tapping confirm opens the photo confirmation dialog for this appointment's id.
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showConFirmDialog(coachAuditBean.getBespeakId());
                }
            });
            content.addView(convertView);
        }
    }

    /**
     * Reuses the rejection layout to show a cancelled label with an empty reason.
     */
    private void initCancel( LinearLayout status_content, final CoachAuditBean.CoachRecordList coachAuditBean) {
        status_content.removeAllViews();
        View convertView = LayoutInflater.from(context).inflate(R.layout.activity_refuse_item, null);
        TextView tv_refuse=(TextView) convertView.findViewById(R.id.tv_refuse);
        TextView refuse_reason = (TextView) convertView.findViewById(R.id.refuse_reason);
        refuse_reason.setText("");
        tv_refuse.setText("已取消");
        status_content.addView(convertView);
    }

    /**
     * Shows the rejection layout with the cause returned by the server for this record.
     */
    private void initRefuse( LinearLayout status_content, final CoachAuditBean.CoachRecordList coachAuditBean) {
        status_content.removeAllViews();
        View convertView = LayoutInflater.from(context).inflate(R.layout.activity_refuse_item, null);
        TextView refuse_reason = (TextView) convertView.findViewById(R.id.refuse_reason);
            refuse_reason.setText(coachAuditBean.getCause());
        status_content.addView(convertView);
    }

    /**
     * Shows the lesson's actual hours, and a start-to-end time span when both actual times are
     * present. If either time is missing, the span text keeps its layout default.
     */
    private void initAgree(LinearLayout status_content, final CoachAuditBean.CoachRecordList coachAuditBean){
        status_content.removeAllViews();
        View convertView = LayoutInflater.from(context).inflate(R.layout.activity_agree_item, null);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        TextView class_hour = (TextView) convertView.findViewById(R.id.class_hour);
        time.setText(coachAuditBean.getRealHours());
        // Both times must be non-empty before they are formatted; otherwise the span is not set.
        if (!StringUtil.isEmpty(coachAuditBean.getRealStartDate()) &&
                !StringUtil.isEmpty(coachAuditBean.getRealEndDate())) {
            class_hour.setText(DateUtils.getCurrentDate(coachAuditBean.getRealStartDate()) +
                    "   -   " + DateUtils.getCurrentDate(coachAuditBean.getRealEndDate()));

        }
        status_content.addView(convertView);
    }

    /**
     * Draws the call, chat, approve/reject (or start/end) and cancel controls, and decides which
     * are visible from the record's status and appointment status. The approve and reject buttons
     * are reused for start class and end class when the status is 1. Their click handlers check
     * the status again to decide which request to send.
     */
    private void initCheck(LinearLayout status_content,final CoachAuditBean.CoachRecordList coachAuditBean) {
        status_content.removeAllViews();
        View convertView = LayoutInflater.from(context).inflate(R.layout.oppoint_check_item, null);
        ImageView call = (ImageView) convertView.findViewById(R.id.call);
        ImageView chat = (ImageView) convertView.findViewById(R.id.chat);
        TextView agree = (TextView) convertView.findViewById(R.id.agree);
        TextView refuse = (TextView) convertView.findViewById(R.id.refuse);
        TextView cancel= (TextView) convertView.findViewById(R.id.cancel);

        // Chat is offered only when the member has a chat id.
        if (!StringUtil.isEmpty(coachAuditBean.getTalkId())) {
            chat.setVisibility(View.VISIBLE);
        } else {
            chat.setVisibility(View.GONE);
        }

        // Cancel starts visible for statuses 0, -1 and 3. For status 1 it is shown further down,
        // only while the lesson has not started.
        if (coachAuditBean.getStatus() == 0||coachAuditBean.getStatus() ==-1||coachAuditBean.getStatus() == 3){
            cancel.setVisibility(View.VISIBLE);
        }
        // For status 1 with appointment status 0 or 1, the buttons become start class and end
        // class. Start shows until an actual start time exists, and end shows only between start
        // and end. For example: no start time means start is shown and end is hidden; a start time
        // but no end time means start is hidden and end is shown; both times mean both are hidden.
        if (coachAuditBean.getStatus() == 1) {
            if (coachAuditBean.getBespeakStatus() == 0||coachAuditBean.getBespeakStatus() == 1) {
                agree.setText("开始上课");
                refuse.setText("结束上课");
                agree.setVisibility(View.VISIBLE);
                refuse.setVisibility(View.VISIBLE);

                if (StringUtil.isEmpty(coachAuditBean.getRealStartDate())) {
                    agree.setVisibility(View.VISIBLE);
                    cancel.setVisibility(View.VISIBLE);
                } else {
                    agree.setVisibility(View.GONE);
                }

                // End is shown only when start is hidden and no actual end time exists, so the two
                // buttons are never both visible.
                if (StringUtil.isEmpty(coachAuditBean.getRealEndDate())){
                    if (agree.getVisibility()==View.VISIBLE){
                        refuse.setVisibility(View.GONE);
                    }else {
                        refuse.setVisibility(View.VISIBLE);
                    }

                }else {
                    refuse.setVisibility(View.GONE);
                }

            }else if (coachAuditBean.getBespeakStatus() == 4){
                agree.setText("开始上课");
                refuse.setText("结束上课");
                agree.setVisibility(View.GONE);
                refuse.setVisibility(View.GONE);
            }

        }else if (coachAuditBean.getStatus() == -1){
            agree.setVisibility(View.GONE);
            refuse.setVisibility(View.GONE);
        } else if (coachAuditBean.getStatus() == 0||coachAuditBean.getStatus() == 2||coachAuditBean.getStatus() == 3) {
            agree.setText("同意");
            refuse.setText("拒绝");
            agree.setVisibility(View.VISIBLE);
            refuse.setVisibility(View.VISIBLE);
        }

        // Calls the member through CallPhoneManage, or shows a "no number" toast when the record
        // has no phone.
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String  userTel = coachAuditBean.getMemberPhone();
                if (!StringUtil.isEmpty(userTel)) {
                    CallPhoneManage.getInstance().requestSinglePression((OppointRecodeActivity) context, userTel);
                } else {
                    ToastUtil.show(context, "暂无号码");
                }
            }
        });


        // Opens the chat directly if the chat SDK already has a logged-in user. Otherwise it logs
        // in with the coach's stored chat id and password, and opens the chat once the login
        // succeeds.
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtil.isEmpty(coachAuditBean.getTalkId())) {
                    if (null!= JMessageClient.getMyInfo()){
                        chat(coachAuditBean);
                    }else {
                        // The coach's chat credentials come from the activity's stored user info.
                        // If that is missing, the tap does nothing.
                        UserInfoBean infoBean = ((OppointRecodeActivity) context).loadUserInfo();
                        if (infoBean != null) {
                            loginJGIM(infoBean.getTalkId(), infoBean.getTalkPwd(),coachAuditBean);
                        }
                    }
                }
            }
        });

        // For status 1 this button is start class; otherwise it approves the record, sending the
        // record's id rather than its appointment id.
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (coachAuditBean.getStatus()==1){
                    startClass(coachAuditBean.getBespeakId());
                }else {
                    agreeOrRefuse(coachAuditBean.getId(),"yes","");
                }

            }
        });

        // For status 1 this button opens the end-class dialog for the appointment id; otherwise it
        // opens the reject dialog for the record.
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (coachAuditBean.getStatus()==1){

                    showEndClassDialog(coachAuditBean.getBespeakId());

                }else {
                    showRefuseDialog(coachAuditBean);
                }

            }
        });

        // Cancelling goes through the view's dialog with the appointment id; this presenter sends
        // no request here.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                iOppointRecodeView.showDialog(coachAuditBean.getBespeakId());

            }
        });
        status_content.addView(convertView);

    }

    /**
     * Shows a bottom dialog that asks for a rejection reason and sends it with flag "no". Back and
     * submit dismiss the dialog and drop it, so the next opening builds a fresh one. A tap outside
     * only hides it, so the same dialog, with any typed text, is shown again next time.
     */
    public void showRefuseDialog(final CoachAuditBean.CoachRecordList coachAuditBean) {
        refuseBean = coachAuditBean;
        // The layout is inflated on every call, but it is only used when a new dialog is built.
        View layout = LayoutInflater.from(context).inflate(R.layout.item_return_order, null);
        if (refuseDialog == null) {
            refuseDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            refuseDialog.setContentView(layout, layoutParams);
            refuseDialog.setCanceledOnTouchOutside(true);

            final EditText comment_content = (EditText) refuseDialog.findViewById(R.id.comment_content_edt);

            TextView back_iv = (TextView) refuseDialog.findViewById(R.id.back_tv);
            TextView title_tv=(TextView) refuseDialog.findViewById(R.id.title_tv);
            title_tv.setText("拒绝理由");
            // Back closes the dialog and clears the reference, so the next call builds a new one
            // with an empty text box.
            back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refuseDialog != null) {
                        refuseDialog.dismiss();
                        refuseDialog = null;
                    }
                }
            });
            TextView submit_tv = (TextView) refuseDialog.findViewById(R.id.submit_tv);
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reason is trimmed, so a reason of only spaces counts as empty and is
                    // refused with a toast.
                    String reasonContent = comment_content.getText().toString().trim();
                    if (StringUtil.isEmpty(reasonContent)) {
                        ToastUtil.show(MApplication.mContext, "请输入拒绝理由");
                    } else {
                        if (refuseDialog != null) {
                            refuseDialog.dismiss();
                            refuseDialog = null;
                        }
                        // Uses refuseBean, not the argument, so a reused dialog rejects the record
                        // it was last opened for.
                        agreeOrRefuse(refuseBean.getId(), "no", reasonContent);
                    }
                }
            });
            // Stretches the dialog to the full screen width and pins it to the bottom.
            Window dialogWindow = refuseDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = ScreenUtils.getScreenWidth(context);
            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }
        refuseDialog.show();
    }

    /**
     * Guard against submitting twice: it is set after a photo dialog sends its request, and reset
     * each time either dialog opens. It is shared by the end-class and confirm dialogs.
     */
    boolean isSigninClick=false;
    /**
     * Shows a bottom dialog for ending a lesson, with a remark box and up to 9 photos, and sends
     * them through endClass. The dialog is built once, kept while it is only hidden, and rebuilt
     * after back or submit clear the reference.
     */
    public void showEndClassDialog(final String id) {
        endClassId = id;
        isSigninClick=false;
        // Clears any photos left from an earlier dialog, so a new submission starts with no
        // attachments.
        updatePhotoArrayList(null);
        View layout = LayoutInflater.from(context).inflate(R.layout.item_end_class, null);
        if (showEndClassDialog == null) {
            showEndClassDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            showEndClassDialog.setContentView(layout, layoutParams);
            showEndClassDialog.setCanceledOnTouchOutside(true);
            TextView back_iv = (TextView) showEndClassDialog.findViewById(R.id.back_tv);
            TextView title_tv=(TextView) showEndClassDialog.findViewById(R.id.title_tv);
            final EditText comment_content_edt=(EditText) showEndClassDialog.findViewById(R.id.comment_content_edt);
            RelativeLayout rl_content=(RelativeLayout)showEndClassDialog.findViewById(R.id.rl_content);
            rl_content.setVisibility(View.VISIBLE);

            title_tv.setText("结束上课");
            back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showEndClassDialog != null) {
                        showEndClassDialog.dismiss();
                        showEndClassDialog = null;
                    }
                }
            });
            final TextView submit_tv = (TextView) showEndClassDialog.findViewById(R.id.submit_tv);
            submit_tv.setText("确认");
            submit_tv.setEnabled(true);

            final RecyclerView recyclerView=(RecyclerView)showEndClassDialog.findViewById(R.id.recycler_view);
            final ImageView add_iv=(ImageView)showEndClassDialog.findViewById(R.id.add_iv);
            // The first tap on the add icon opens the picker for up to 9 photos, then swaps the
            // icon for the photo grid. Later additions go through the grid's add cell.
            add_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoPicker.builder()
                            .setPhotoCount(9)
                            .setGridColumnCount(3)
                            .start((OppointRecodeActivity) context);

                    recyclerView.setVisibility(View.VISIBLE);
                    add_iv.setVisibility(View.GONE);

                }
            });

            // The selected photos show in a vertical grid of 5 columns, backed by the shared
            // photoAdapter.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5,StaggeredGridLayoutManager.VERTICAL));

            recyclerView.setAdapter(photoAdapter);

            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener((OppointRecodeActivity) context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // view type 1 is the "add photo" cell
                    if (photoAdapter.getItemViewType(position) == 1) {
                        // The add cell reopens the picker with the current selection preset, so
                        // the user can change the choice instead of starting again.
                        PhotoPicker.builder()
                                .setPhotoCount(9)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start((OppointRecodeActivity) context);
                    } else {
                        // Any other cell opens a full-screen preview of the selected photos at the
                        // tapped position.
                        PhotoPreview.builder()
                                .setPhotos(selectedPhotos)
                                .setCurrentItem(position)
                                .start((OppointRecodeActivity) context);
                    }
                }
            }));


            // Sends the remark and compressed photos for endClassId, then sets the guard so a
            // second tap before the next opening is refused. Neither a remark nor a photo is
            // required.
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This local is the remark text and hides the presenter's content layout field
                    // of the same name inside this handler.
                    String content = comment_content_edt.getText().toString();

                    if (isSigninClick){
                        iOppointRecodeView.showErroeMsg("不能重复提交");
                    }else {
                        if (showEndClassDialog != null) {
                            showEndClassDialog.dismiss();
                            showEndClassDialog = null;
                        }

                        List<File> updateBitmaps = new ArrayList<File>();

                        // ImgCompass turns the selected photo paths into the files that are
                        // uploaded under "attachments".
                        updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                        endClass(endClassId, content,updateBitmaps);
                        isSigninClick = true;
                    }
                }
            });

            // The end-class dialog is full width and bottom-aligned, with its height left to the
            // content.
            Window dialogWindow = showEndClassDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = ScreenUtils.getScreenWidth(context);
            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }

        showEndClassDialog.show();
    }

    /**
     * Empties and hides the list and passes null to the view's empty-state check; onCall uses this
     * when the list response body is empty.
     */
    public void clearViews(){
        content.removeAllViews();;
        content.setVisibility(View.GONE);
        iOppointRecodeView.showEmptyView(null);
    }

    /**
     * Draws the panel for status -9 with the same layout as initCheck. Call and chat work as they
     * do there, both action buttons end hidden whatever the start time, and the expired label is
     * shown.
     */
    private void expired( LinearLayout status_content, final CoachAuditBean.CoachRecordList coachAuditBean) {
        status_content.removeAllViews();
        View convertView = LayoutInflater.from(context).inflate(R.layout.oppoint_check_item, null);
        ImageView call = (ImageView) convertView.findViewById(R.id.call);
        ImageView chat = (ImageView) convertView.findViewById(R.id.chat);
        TextView agree = (TextView) convertView.findViewById(R.id.agree);
        TextView refuse = (TextView) convertView.findViewById(R.id.refuse);
        TextView expried_tv= (TextView) convertView.findViewById(R.id.expried_tv);

        // Chat is offered only when the member has a chat id, as in initCheck.
        if (!StringUtil.isEmpty(coachAuditBean.getTalkId())) {
            chat.setVisibility(View.VISIBLE);
        } else {
            chat.setVisibility(View.GONE);
        }

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String  userTel = coachAuditBean.getMemberPhone();
                if (!StringUtil.isEmpty(userTel)) {
                    CallPhoneManage.getInstance().requestSinglePression((OppointRecodeActivity) context, userTel);
                } else {
                    ToastUtil.show(context, "暂无号码");
                }
            }
        });


        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtil.isEmpty(coachAuditBean.getTalkId())&&!StringUtil.isEmpty(coachAuditBean.getTalkId())) {
                    if (null!= JMessageClient.getMyInfo()){
                        chat(coachAuditBean);
                    }else {
                        UserInfoBean infoBean = ((OppointRecodeActivity) context).loadUserInfo();
                        if (infoBean != null) {
                            loginJGIM(infoBean.getTalkId(), infoBean.getTalkPwd(),coachAuditBean);
                        }
                    }
                }
            }
        });

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (coachAuditBean.getStatus()==1){
                    startClass(coachAuditBean.getBespeakId());
                }else {
                    agreeOrRefuse(coachAuditBean.getId(),"yes","");
                }

            }
        });

        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (coachAuditBean.getStatus()==1){

                    showEndClassDialog(coachAuditBean.getBespeakId());

                }else {
                    showRefuseDialog(coachAuditBean);
                }

            }
        });

        // Both branches hide both buttons; the only difference is that an already started record
        // gets the end-class label on its hidden button.
        if (StringUtil.isEmpty(coachAuditBean.getRealStartDate())) {
            agree.setVisibility(View.GONE);
            refuse.setVisibility(View.GONE);
        } else {
            refuse.setText("结束上课");
            agree.setVisibility(View.GONE);
            refuse.setVisibility(View.GONE);
        }

        // The expired label is the one thing this panel shows beyond call and chat.
        expried_tv.setVisibility(View.VISIBLE);

        status_content.addView(convertView);
    }

    /**
     * Shows a bottom dialog where the coach confirms a lesson with photos, up to 4, and sends them
     * through confirmByCoach for confirmId. It follows the same build-once,
     * rebuild-after-back-or-submit pattern as the end-class dialog.
     */
    public void showConFirmDialog(final String id) {
        confirmId = id;
        isSigninClick=false;
        // Clears leftover photos so an earlier dialog's selection is not uploaded again.
        updatePhotoArrayList(null);
        View layout = LayoutInflater.from(context).inflate(R.layout.item_sign, null);
        if (showConfirmDialog == null) {
            showConfirmDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            showConfirmDialog.setContentView(layout, layoutParams);
            showConfirmDialog.setCanceledOnTouchOutside(true);
            TextView back_iv = (TextView) showConfirmDialog.findViewById(R.id.back_tv);
            TextView title_tv=(TextView) showConfirmDialog.findViewById(R.id.title_tv);
            title_tv.setText("确认上课");
            back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showConfirmDialog != null) {
                        showConfirmDialog.dismiss();
                        showConfirmDialog = null;
                    }
                }
            });
            TextView submit_tv = (TextView) showConfirmDialog.findViewById(R.id.submit_tv);
            submit_tv.setText("确认");
            submit_tv.setEnabled(true);

            final RecyclerView recyclerView=(RecyclerView)showConfirmDialog.findViewById(R.id.recycler_view);
            final ImageView add_iv=(ImageView)showConfirmDialog.findViewById(R.id.add_iv);
            add_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This dialog's picker caps the selection at 4 photos instead of 9.
                    PhotoPicker.builder()
                            .setPhotoCount(4)
                            .setGridColumnCount(3)
                            .start((OppointRecodeActivity) context);

                    recyclerView.setVisibility(View.VISIBLE);
                    add_iv.setVisibility(View.GONE);

                }
            });

            // Uses the same 5-column grid and the same shared adapter as the end-class dialog.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5,StaggeredGridLayoutManager.VERTICAL));

            recyclerView.setAdapter(photoAdapter);

            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener((OppointRecodeActivity) context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // view type 1 is the "add photo" cell
                    if (photoAdapter.getItemViewType(position) == 1) {
                        PhotoPicker.builder()
                                .setPhotoCount(4)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start((OppointRecodeActivity) context);
                    } else {
                        PhotoPreview.builder()
                                .setPhotos(selectedPhotos)
                                .setCurrentItem(position)
                                .start((OppointRecodeActivity) context);
                    }
                }
            }));

            // Unlike ending a lesson, confirming requires at least one photo; with none, the
            // dialog stays open and the view shows an error.
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isSigninClick){
                        iOppointRecodeView.showErroeMsg("不能重复提交");
                    }else {
                        if (selectedPhotos != null && selectedPhotos.size() > 0) {
                            if (showConfirmDialog != null) {
                                showConfirmDialog.dismiss();
                                showConfirmDialog = null;
                            }

                            List<File> updateBitmaps = new ArrayList<File>();
                            // The selected paths are compressed into files and uploaded under
                            // "confirmPhoto".
                            updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                            confirmByCoach(confirmId, updateBitmaps);

                            isSigninClick = true;
                        } else {
                            iOppointRecodeView.showErroeMsg("请选择照片");
                        }
                    }

                }
            });

            Window dialogWindow = showConfirmDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = ScreenUtils.getScreenWidth(context);
            // The dialog height is 35% of the screen; on a 2000-pixel screen that is (int)(2000 ×
            // 0.35) = 700 pixels.
            p.height =(int) (ScreenUtils.getScreenHeight(context) * 0.35);
            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }

        showConfirmDialog.show();
    }





    /**
     * Replaces the shared photo list and redraws the grid. A null argument just empties it, which
     * is how both dialogs reset their selection.
     */
    @Override
    public void updatePhotoArrayList(List<String> photos){
        // Clearing and refilling the same list object, instead of assigning a new one, keeps
        // photoAdapter pointing at the current photos.
        selectedPhotos.clear();
        if (photos != null) {
            selectedPhotos.addAll(photos);
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * 登录极光
     */
    public void loginJGIM(final String userId, final String password, final CoachAuditBean.CoachRecordList bean) {
        // Logs in to the chat SDK. Only a response code of 0 continues; any other code ends
        // silently, and no chat is opened.
        JMessageClient.login(userId, password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    UserInfo myInfo;
                    // After a login, the password and avatar path are cached. A null path is
                    // stored when the user has no avatar file.
                    SharePreferenceManager.setCachedPsw(password);
                    myInfo = JMessageClient.getMyInfo();
                    File avatarFile = myInfo.getAvatarFile();
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }
                    String username = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    // 极光IM 存储聊天对象到本地数据库
                    UserEntry user = UserEntry.getUser(username, appKey);
                    // Saves a local user entry for this username and app key only when none exists
                    // yet, so repeated logins do not create duplicates.
                    if (user == null) {
                        UserEntry user1 = new UserEntry(username, appKey);
                        user1.save();
                    }
                    // 进入聊天
                    chat(bean);
                }
            }
        });
    }

    /**
     * Opens the chat screen with the member's chat id, app key and display name, started from the
     * application context.
     */
    private void chat(CoachAuditBean.CoachRecordList  bean){
        Intent intent = new Intent(MApplication.mContext, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("targetId", bean.getTalkId());
        bundle.putString("targetAppKey", bean.getTalkAppKey());
        bundle.putString("conv_title", bean.getMemberName());
        intent.putExtras(bundle);
        MApplication.mContext.startActivity(intent);
    }



}
