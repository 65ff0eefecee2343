/*
 * Drives the detail screen for one maintenance work order. It requests the order's detail, parses
 * the JSON body with Gson into a WordOrderDetail and rebuilds a set of host-supplied LinearLayout
 * containers from it: progress steps, repair items, order info, material audit, added workers,
 * sign-in, after-repair photos and a bottom action area. Each user action builds a request whose
 * action number matches the @Id on one URL field, and onCall dispatches on that number, mostly by
 * posting message 0 to refreshHandler so the pull-to-refresh view reloads the same order. init
 * must run before any request result is rendered, because it stores the context, the containers,
 * the inflater and the current user that the action area compares with the order's worker and
 * checker ids. The context is always cast to MyWordOrderDetailActivity, and click handlers built
 * during rendering often read the last parsed detail kept in workerOrderDetail rather than the
 * object they were built from.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.cn.zendalio.cyberway11.classes.genneral.utils.DialogUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.VoicePlayNoProgressHandle;
import com.cn.zendalio.cyberway11.classes.genneral.view.FlowLayout;
import com.cn.zendalio.cyberway11.classes.genneral.view.MyGridView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AuditActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ChangePresonActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.DoneWorkingReportActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ExamineOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.FeeListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyApplayMatresActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.OrderCheckActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RepairItemActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.VideoShowActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyWorkOrderDetailView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ImageAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WordOrderDetail;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyWordOrderDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.cn.zendalio.cyberway11.classes.module.panlife.ui.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SelectWorkerActivity;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.ImageCaptureManager;

public class MyWorkOrderDetailPresenter extends BasePresenterCompl implements IMyWordOrderDetailPresenter {

    /**
     * Order id used by every reload from the refresh listener; it is set by setWorkOrderId. The
     * allot buttons also send this field, and the add-item screen receives it as itemId. When it
     * is empty, getWorkingDetail sends addWorkerId instead.
     */
    private String id = "";
    /**
     * Id of an add-worker process, set together with id in setWorkOrderId. getWorkingDetail reads
     * it only when id is empty, so a detail can be opened from an add-worker entry that has no
     * order id.
     */
    private String addWorkerId = "";
    /**
     * Worker picked for allotment, stored by initAllotWorker. Both allot buttons in workerOpt
     * check it and show 请选择维修工 instead of sending the request while it is empty.
     */
    private String allotWorkerId = "";
    /**
     * Name shown next to the allot button; workerOpt writes it into the name TextView each time
     * the action area is rebuilt, so it only appears after a refresh.
     */
    private String allotWorkername = "";
    /**
     * Fee prompt created by initDalog. The prompt's two button listeners cancel it and reset this
     * field to null, so the next 完成维修 tap builds a fresh prompt.
     */
    public  Dialog dialog=null;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000011)
    @Method(AppBaseConfig.Method.POST)
    private String WORKER_DETAIL_URL = "/maintainApp/workerFormDetail";

    /**
     * Accept-order request, action 2000012. On success onCall shows no message and only posts a
     * refresh, so the new status is seen through the rebuilt progress strip and action area.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000012)
    @Method(AppBaseConfig.Method.POST)
    private String REVEIVE_Form_URL = "/maintainApp/receiveForm";

    /**
     * Sign-in request, action 2000015, declared with the UPLOAD method because sendPhotoSign sends
     * photo files through executeUploadFile. Success shows 签到成功 and refreshes.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000015)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String WORKER_SIGN_URL = "/maintainApp/sign";

    /**
     * Cancel request, action 2000032. It is sent from the cancel dialog with the reason in the
     * cancelReason field; success shows 取消成功 and refreshes.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000032)
    @Method(AppBaseConfig.Method.POST)
    private String cancelOrderUrl = "/maintainApp/workerCancelForm";

    /**
     * Return request, action 2000013. It is sent from the return dialog; success shows 申请退单提交成功
     * and refreshes the detail.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000013)
    @Method(AppBaseConfig.Method.POST)
    private String returnOrderUrl = "/maintainApp/returnForm";

    /**
     * Hang-up request, action 2000018. It is sent from the hang-up dialog with a non-empty reason;
     * success shows 申请挂单提交成功 and refreshes.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000018)
    @Method(AppBaseConfig.Method.POST)
    private String workerHangupFormUrl = "/maintainApp/hangupForm";

    /**
     * Reactivate request, action 2000019. It is sent straight from the 重新激活 button with no dialog;
     * success shows 激活成功 and refreshes.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000019)
    @Method(AppBaseConfig.Method.POST)
    private String wORKERActiveFormUrl = "/maintainApp/activateForm";

    /**
     * Accept or decline of an add-worker request, action 2000031. onCall chooses between 同意增员 and
     * 拒绝增员 from the isAllow field saved when the request was sent, then refreshes.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000031)
    @Method(AppBaseConfig.Method.POST)
    private String ALLOWADDWORKER_URL = "/maintainApp/allowAddWorker";

    /**
     * Allot request, action 300024. Unlike the other actions, success finishes the activity rather
     * than refreshing, and onBefore does not show the loading state for it.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300024)
    @Method(AppBaseConfig.Method.POST)
    private String ALLOT_WORKER_URL = "/maintainApp/allot";

    /**
     * Delete-repair-item request, action 300030. It is sent from the delete icon on an item row;
     * success shows 删除成功 and refreshes so the item list is rebuilt.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300030)
    @Method(AppBaseConfig.Method.POST)
    private String removeMaintainItem = "/maintainApp/removeMaintainItem";

    /**
     * Close-order request, action 300040. It is sent from the remark dialog; success shows 关单成功
     * and refreshes.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300040)
    @Method(AppBaseConfig.Method.POST)
    private String close_order_url = "/maintainApp/close";


    /**
     * Add-worker application, action 300049. On success onCall only shows 增员申请成功 and posts no
     * refresh.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300049)
    @Method(AppBaseConfig.Method.POST)
    private String newAddwork = "/maintainApp/newAddWorker";



    /**
     * Paths of photos picked for the sign-in dialog. The list is handed to photoAdapter in init;
     * updatePhotoArrayList edits it and then notifies the adapter. The 现场签到 action clears it
     * before opening the dialog, and the confirm button compresses these paths for upload.
     */
    public  ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Preference read once in the constructor. Only the exact string "false" limits sign-in photos
     * to the camera; any other value, null included, opens the multi-photo picker.
     */
    private   String allowSelectPhoto;
    //    全局上下文对象
    public Context context;
    //工单详情
    private WordOrderDetail workerOrderDetail;


    /**
     * View the presenter reports to. Several places cast this object to MyWordOrderDetailActivity
     * (image preview, back button, finish after allotting), so the view implementation must be
     * that activity.
     */
    public IMyWorkOrderDetailView iMyWordOrderDetailView;
    /**
     * Containers handed in by init, one per section. Each builder clears its container with
     * removeAllViews before adding a freshly inflated view, so every reload replaces the section
     * instead of stacking a second copy under it.
     */
    public LinearLayout content_working_state_lv;
    public LinearLayout content_repaid_lv;
    public LinearLayout content_working_no;
    public LinearLayout audit_meterial_result;
    public LinearLayout content_addPerson_lv;
    public LinearLayout qd_lv;
    public LinearLayout content_after_photos;
    /**
     * Bottom action container; createOptBtn clears it and fills it through workerOpt according to
     * the order status.
     */
    LinearLayout ll_opt;
    /**
     * Kept so onAfter and onFalue can stop both indicators when any request ends, and so
     * refreshHandler can start a refresh.
     */
    private XRefreshView xRefreshView;
    /**
     * Current user loaded in init. workerOpt compares its id with the order's worker user id and
     * checker id to decide which buttons appear; createOptBtn shows 请登录 instead of an action area
     * when it is null and the viewer is not an added worker.
     */
    UserInfoBean userInfoBean = null;
    /**
     * Camera helper from the host, used only when allowSelectPhoto is "false" so the sign-in
     * dialog opens the camera directly instead of the picker.
     */
    ImageCaptureManager captureManager;


    /**
     * Pull-down refresh and pull-up load-more both refetch the same order, because the screen
     * shows one detail rather than a paged list. Both use the current id and addWorkerId fields;
     * onAfter and onFalue stop the indicators afterwards.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
//                    重新拉取数据
            getWorkingDetail(id, addWorkerId);

        }


        @Override
        public void onLoadMore(boolean isSilence) {
            getWorkingDetail(id, addWorkerId);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };


    /**
     * Successful actions and initAllotWorker do not fetch directly; they post message 0 here, and
     * the handler calls startRefresh on the pull-to-refresh view, whose listener above reloads the
     * detail. Any other message code is ignored.
     */
    private  Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    xRefreshView.startRefresh();
                    break;
            }
        }
    };
    public PhotoAdapter photoAdapter;

    /**
     * Only stores the view and camera helper and reads the photo preference; nothing here needs a
     * Context, so init must follow before any request result is rendered.
     */
    public MyWorkOrderDetailPresenter(IMyWorkOrderDetailView iMyWordOrderDetailView,ImageCaptureManager captureManager) {
        this.iMyWordOrderDetailView = iMyWordOrderDetailView;
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences,"sp_maintain_allowSelectPhoto");
        this.captureManager = captureManager;
    }

    /**
     * 初始化数据
     *
     * @param context
     * @param xRefreshView
     */
    @Override
    public void init(Context context, XRefreshView xRefreshView, LinearLayout content_working_state_lv, LinearLayout content_repaid_lv, LinearLayout content_working_no, LinearLayout audit_meterial_result, LinearLayout content_addPerson_lv, LinearLayout qd_lv, LinearLayout content_after_photos, LinearLayout ll_opt) {
        // Stores the context and containers first; the later steps depend on them. The context is
        // cast to MyWordOrderDetailActivity here and in many handlers, so any other Context type
        // throws ClassCastException.
        this.context = context;
        this.content_working_state_lv = content_working_state_lv;
        this.content_repaid_lv = content_repaid_lv;
        this.content_working_no = content_working_no;
        this.audit_meterial_result = audit_meterial_result;
        this.content_addPerson_lv = content_addPerson_lv;
        this.qd_lv = qd_lv;
        this.content_after_photos = content_after_photos;
        this.ll_opt = ll_opt;
        // The adapter is built over selectedPhotos, so adding or clearing paths there followed by
        // notifyDataSetChanged is what updates the sign-in grid.
        photoAdapter = new PhotoAdapter(((MyWordOrderDetailActivity) context),selectedPhotos);
        initXrfreshView(xRefreshView, context);
        // Every section builder and workerOpt inflate through this field, so it has to be set
        // before the first detail response is rendered.
        inflater = LayoutInflater.from(context);
        // Loaded once per init; the role checks in workerOpt and createOptBtn use this snapshot
        // for every later rebuild.
        userInfoBean = ((MyWordOrderDetailActivity) context).loadUserInfo();
    }

    /**
     * 初始化下拉刷新列表
     *
     * @param xRefreshView
     * @param context
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView, Context context) {
        // Stored before configuration so later callbacks can reach the same view that the listener
        // is attached to.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        // Load-more is allowed but never triggered automatically, and the custom footer is hidden;
        // a manual pull-up therefore only re-runs the detail request through onLoadMore.
        xRefreshView.setAutoLoadMore(false);
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * 获取工程详情数据
     *
     * @param id      工程id
     * @param addWorkId 增员id
     */
    @Override
    public void getWorkingDetail(String id, String addWorkId) {
        // The order id wins: when id is non-empty the body carries only "id", otherwise
        // "addWorkerId" is sent even if it is empty too. Example: id "" and addWorkId "57" sends
        // addWorkerId=57. The response returns to onCall under action 2000011.
        Parameter parameter = getParameter(2000011, this);
        // Every request method follows this order: parameter for the action number, shared
        // headers, body fields, then execute through the OKHttpImple instance; the presenter
        // passed to getParameter receives onBefore, onCall, onFalue and onAfter.
        AddRequestHeader.addHeaderParamer(parameter);
        if (!StringUtil.isEmpty(id)) {
            parameter.addBodyParameter("id", id);
        } else {
            parameter.addBodyParameter("addWorkerId", addWorkId);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 接单
     *
     * @param id 工程id
     */
    @Override
    public void receiveWorkingOrderList(String id) {
        // Called by the 接单 button in workerOpt with the displayed order's id. The success branch
        // in onCall only refreshes, so the next detail load redraws the steps and buttons.
        Parameter parameter = getParameter(2000012, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);

    }

    /**
     * 删除单动项
     * @param id 单动项id
     */
    @Override
    public void RemoveMaintainItem(String id){
        // Called by an item row's delete icon with that item's id. The row was built only when
        // isShow allowed edits and the item status was 0, and success refreshes so the list is
        // rebuilt.
        Parameter parameter = getParameter(300030, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * 关单
     * @param formId 工单id
     * @param remark 备注信息
     */
    @Override
    public void closeOrder(String formId , String remark){
        // Called from the close-order remark dialog. The remark is trimmed but may be empty,
        // because that dialog, unlike the return, hang-up and cancel dialogs, sends without
        // checking the text.
        Parameter parameter = getParameter(300040, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        parameter.addBodyParameter("remark", remark);
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * 申请增员
     * @param id 工程id
     * @param reason 理由
     */
    @Override
    public void addWork(String id,String reason){
        // Called from the add-worker dialog, which already refuses an empty reason. The reason
        // goes in the workerReason field; success shows a message without refreshing.
        Parameter parameter = getParameter(300049, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("workerReason", reason);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 维修工同意/拒绝增员
     * @param id 增员进程id
     * @param isAllow 是否同意
     * @param reason 理由
     */
    @Override
    public void zyAllowOrder(String id, String isAllow, String reason) {
        // Called by the accept and decline buttons of the added-worker card with "true" or "false"
        // and an empty reason.
        Parameter parameter = getParameter(2000031, this);
        // Saved before sending because onCall picks its message from this field instead of from
        // the response; it holds the value of the latest call.
        this.isAllow = isAllow;
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("isAllow", isAllow);
        parameter.addBodyParameter("reason", reason);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 工单分配
     *
     * @param id            工单id
     * @param allotWorkerId 维修工id
     */
    public void allotWorker(String id, String allotWorkerId) {
        // Used by both allot buttons in workerOpt, which pass the presenter's id field and
        // allotWorkerId. The order id goes as formId and the worker as workerId; success finishes
        // the activity.
        Parameter parameter = getParameter(300024, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", id);
        parameter.addBodyParameter("workerId", allotWorkerId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 上传签到照片
     *
     * @param id
     */
    @Override
    public void sendPhotoSign(String id, ArrayList<String> imgPathArrayList, List<File> fileArrayList) {
        // Body carries the order id; the files go up as parts named "attachment". The files are
        // the compressed copies produced by the sign-in dialog's confirm button from
        // selectedPhotos.
        Parameter parameter = getParameter(2000015, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().executeUploadFile("attachment", fileArrayList, parameter);
    }

    /**
     * 申请退单
     *
     * @param orderId       id
     * @param reasonContent 理由
     */
    @Override
    public void returnorder(String orderId, String reasonContent) {
        // The "" + prefix turns a null id or reason into the text "null" instead of passing null;
        // the dialog only calls this with a non-empty trimmed reason.
        Parameter parameter = getParameter(2000013, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", "" + orderId);
        parameter.addBodyParameter("reason", "" + reasonContent);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void cancelorder(String orderId,String reasonContent){
        // Same shape as returnorder, but the reason travels in a field named cancelReason rather
        // than reason.
        Parameter parameter = getParameter(2000032, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", "" + orderId);
        parameter.addBodyParameter("cancelReason", "" + reasonContent);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 申请挂单
     *
     * @param orderId       订单id
     * @param reasonContent 理由
     */
    @Override
    public void hangUporder(String orderId, String reasonContent) {
        // Reason field is named reason, as for returns; the dialog only calls this with a
        // non-empty trimmed reason.
        Parameter parameter = getParameter(2000018, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", "" + orderId);
        parameter.addBodyParameter("reason", "" + reasonContent);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void activeOrder(String orderId){
        // Only the order id is sent; the 重新激活 button calls this directly with no confirmation
        // step.
        Parameter parameter = getParameter(2000019, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", "" + orderId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Rebuilds every section from one parsed detail, in a fixed order that ends with the action
     * area. The material-button flag passed to the view is false when material status is 0 or the
     * viewer is an added worker, true otherwise; the material status and source status are passed
     * along unchanged.
     */
    private void createProListView(WordOrderDetail wordOrderDetail) {

        /* 创建进度步骤布局*/
        //加物料按钮
        if (wordOrderDetail.isMaterialStatus() == 0 || wordOrderDetail.isAddWorker) {
            iMyWordOrderDetailView.isShowWlOrder(wordOrderDetail.isMaterialStatus(), false,wordOrderDetail.getSourceStatus());
        } else {
            iMyWordOrderDetailView.isShowWlOrder(wordOrderDetail.isMaterialStatus(), true,wordOrderDetail.getSourceStatus());
        }
        createWokingStateView(content_working_state_lv, wordOrderDetail);
        createRepaidView(content_repaid_lv, wordOrderDetail);
        createWokingNoView(content_working_no, wordOrderDetail);
        createMaterialResultView(audit_meterial_result, wordOrderDetail);
        // Source status 0 or 1 hides the added-worker, sign-in and after-repair sections. Any
        // other value rebuilds sign-in and after-repair, and shows the added-worker card only for
        // a non-empty list.
        if (wordOrderDetail.getSourceStatus() != 0 && wordOrderDetail.getSourceStatus() != 1) {
            if (wordOrderDetail.getAddWorkerArray() != null && wordOrderDetail.getAddWorkerArray().size() > 0) {
                createPersonView(content_addPerson_lv, wordOrderDetail.getAddWorkerArray().size(), wordOrderDetail);
                content_addPerson_lv.setVisibility(View.VISIBLE);
            } else {
                content_addPerson_lv.setVisibility(View.GONE);
            }
            createQd(qd_lv, wordOrderDetail);
            createWorkingAfterphoto(content_after_photos, wordOrderDetail);
        } else {
            content_addPerson_lv.setVisibility(View.GONE);
            qd_lv.setVisibility(View.GONE);
            content_after_photos.setVisibility(View.GONE);
        }
        // The action area is keyed on the overall status, while the sections above also look at
        // the source status; it is always rebuilt last.
        createOptBtn(wordOrderDetail.getStatus(), ll_opt, wordOrderDetail);
    }

    /**
     * Progress strip with five steps and an optional settlement line; the container is cleared
     * before either branch so an old strip never stays on screen.
     */
    private  void createWokingStateView(LinearLayout layout, final WordOrderDetail wordOrderDetail) {
        int state = wordOrderDetail.getStatus();
        layout.removeAllViews();
        // An added worker whose add-worker request is still awaiting audit sees no progress strip
        // at all.
        if (wordOrderDetail.isAddWorker() && wordOrderDetail.isAddWorkerWaitAudit()) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            View convertView = inflater.inflate(R.layout.activity_working_progress_state, null);
            TextView status = (TextView) convertView.findViewById(R.id.status);
            ImageView img_waitting = (ImageView) convertView.findViewById(R.id.img_waitting);
            TextView tv_waitting = (TextView) convertView.findViewById(R.id.tv_waitting);
            ImageView img_order = (ImageView) convertView.findViewById(R.id.img_order);
            TextView tv_order = (TextView) convertView.findViewById(R.id.tv_order);
            ImageView img_signin = (ImageView) convertView.findViewById(R.id.img_signin);
            TextView tv_signin = (TextView) convertView.findViewById(R.id.tv_signin);
            ImageView img_maintain = (ImageView) convertView.findViewById(R.id.img_maintain);
            TextView tv_maintain = (TextView) convertView.findViewById(R.id.tv_maintain);
            ImageView img_finish = (ImageView) convertView.findViewById(R.id.img_finish);
            TextView tv_finish = (TextView) convertView.findViewById(R.id.tv_finish);
            TextView tv_pay_status = (TextView) convertView.findViewById(R.id.tv_pay_status);
            TextView pay_status = (TextView) convertView.findViewById(R.id.pay_status);

            // Forms other than 公区维修 show a settlement line: pay status 2 shows 已结算 in green, and
            // every other value shows 待结算 in red.
            if (!"公区维修".equals(wordOrderDetail.getFormType())) {
                tv_pay_status.setVisibility(View.VISIBLE);
                pay_status.setVisibility(View.VISIBLE);
                if(wordOrderDetail.getPayStatus()==2){
                    pay_status.setText("已结算");
                    pay_status.setTextColor(Color.GREEN);
                }else{
                    pay_status.setText("待结算");
                    pay_status.setTextColor(Color.RED);
                }

            }else{
                tv_pay_status.setVisibility(View.GONE);
                pay_status.setVisibility(View.GONE);
            }

            // Each status lights one more step than the one before: status 0 colours only the
            // first step, 1 the first two, 2 three, 3 four and 4 all five. Unlit steps get their
            // normal icon and grey #999999. Status 2 shows the fixed label 现场签到 instead of the
            // server's status text.
            if (state == 0) {
                status.setText(wordOrderDetail.getStatusString());
                img_waitting.setImageResource(R.drawable.step_waitinglist_pressed);
                tv_waitting.setTextColor(Color.parseColor("#008ed3"));
                img_order.setImageResource(R.drawable.step_order_normal);
                tv_order.setTextColor(Color.parseColor("#999999"));
                img_signin.setImageResource(R.drawable.step_signin_normal);
                tv_signin.setTextColor(Color.parseColor("#999999"));
                img_maintain.setImageResource(R.drawable.step_maintain_normal);
                tv_maintain.setTextColor(Color.parseColor("#999999"));
                img_finish.setImageResource(R.drawable.step_finish_normal);
                tv_finish.setTextColor(Color.parseColor("#999999"));
            } else if (state == 1) {
                status.setText(wordOrderDetail.getStatusString());
                img_waitting.setImageResource(R.drawable.step_waitinglist_pressed);
                tv_waitting.setTextColor(Color.parseColor("#008ed3"));
                img_order.setImageResource(R.drawable.step_order_pressed);
                tv_order.setTextColor(Color.parseColor("#ff8746"));
                img_signin.setImageResource(R.drawable.step_signin_normal);
                tv_signin.setTextColor(Color.parseColor("#999999"));
                img_maintain.setImageResource(R.drawable.step_maintain_normal);
                tv_maintain.setTextColor(Color.parseColor("#999999"));
                img_finish.setImageResource(R.drawable.step_finish_normal);
                tv_finish.setTextColor(Color.parseColor("#999999"));
            } else if (state == 2) {
                status.setText("现场签到");
                img_waitting.setImageResource(R.drawable.step_waitinglist_pressed);
                tv_waitting.setTextColor(Color.parseColor("#008ed3"));
                img_order.setImageResource(R.drawable.step_order_pressed);
                tv_order.setTextColor(Color.parseColor("#ff8746"));
                img_signin.setImageResource(R.drawable.step_signin_pressed);
                tv_signin.setTextColor(Color.parseColor("#8880fe"));
                img_maintain.setImageResource(R.drawable.step_maintain_normal);
                tv_maintain.setTextColor(Color.parseColor("#999999"));
                img_finish.setImageResource(R.drawable.step_finish_normal);
                tv_finish.setTextColor(Color.parseColor("#999999"));

            } else if (state == 3) {
                status.setText(wordOrderDetail.getStatusString());
                img_waitting.setImageResource(R.drawable.step_waitinglist_pressed);
                tv_waitting.setTextColor(Color.parseColor("#008ed3"));
                img_order.setImageResource(R.drawable.step_order_pressed);
                tv_order.setTextColor(Color.parseColor("#ff8746"));
                img_signin.setImageResource(R.drawable.step_signin_pressed);
                tv_signin.setTextColor(Color.parseColor("#8880fe"));
                img_maintain.setImageResource(R.drawable.step_maintain_pressed);
                tv_maintain.setTextColor(Color.parseColor("#ff5352"));
                img_finish.setImageResource(R.drawable.step_finish_normal);
                tv_finish.setTextColor(Color.parseColor("#999999"));
            } else if (state == 4) {
                status.setText(wordOrderDetail.getStatusString());
                img_waitting.setImageResource(R.drawable.step_waitinglist_pressed);
                tv_waitting.setTextColor(Color.parseColor("#008ed3"));
                img_order.setImageResource(R.drawable.step_order_pressed);
                tv_order.setTextColor(Color.parseColor("#ff8746"));
                img_signin.setImageResource(R.drawable.step_signin_pressed);
                tv_signin.setTextColor(Color.parseColor("#8880fe"));
                img_maintain.setImageResource(R.drawable.step_maintain_pressed);
                tv_maintain.setTextColor(Color.parseColor("#ff5352"));
                img_finish.setImageResource(R.drawable.step_finish_pressed);
                tv_finish.setTextColor(Color.parseColor("#88bf00"));
            } else if (state == 9) {
                status.setText("已撤销");
            }
            layout.addView(convertView);
        }
    }

    /**
     * Card with the form type, time since reporting, emergency level and the repair item list. An
     * expand/collapse toggle keeps its state in the view tag id_first, and an add-item button
     * opens the item picker.
     */
    private  void createRepaidView(LinearLayout layout, final WordOrderDetail wordOrderDetail) {
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        View convertView = inflater.inflate(R.layout.activity_working_repaid_state, null);
        ImageView view1 = (ImageView) convertView.findViewById(R.id.image);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        TextView status = (TextView) convertView.findViewById(R.id.status);
        TextView zy_tv = (TextView) convertView.findViewById(R.id.zy_tv);
        final  LinearLayout ll_maintain_item = (LinearLayout) convertView.findViewById(R.id.ll_maintain_item);
        final LinearLayout ll_close_item = (LinearLayout) convertView.findViewById(R.id.ll_close_item);
        final ImageView img_close = (ImageView) convertView.findViewById(R.id.img_close);
        ImageView bt_add_item = (ImageView) convertView.findViewById(R.id.bt_add_item);
        final TextView tv_close = (TextView) convertView.findViewById(R.id.tv_close);

        // The tag starts false, meaning expanded: the first click reads false, hides the items and
        // stores true; the next click reads true, shows them again and stores false.
        ll_close_item.setTag(R.id.id_first,false);
        // The add-item button follows isShow, but the add-worker check below hides it again, so
        // added workers never see it.
        if(isShow(wordOrderDetail)){
            bt_add_item.setVisibility(View.VISIBLE);
        }else{
            bt_add_item.setVisibility(View.GONE);
        }


        maintainItemList(ll_maintain_item,wordOrderDetail);


        title.setText(wordOrderDetail.getFormType());
        // Added workers see the zy_tv marker and never the add-item button, whatever isShow
        // returned.
        if (wordOrderDetail.isAddWorker()) {
            zy_tv.setVisibility(View.VISIBLE);
            bt_add_item.setVisibility(View.GONE);
        } else {
            zy_tv.setVisibility(View.GONE);
        }
        // The report time is shown as an elapsed span by DateUtils rather than as a date.
        time.setText(DateUtils.getHowLongTime(wordOrderDetail.getReportTime()));
        status.setText(wordOrderDetail.getEmergencyLevel());

        // Toggles the item list and swaps the label between 收起项目 and 更多项目 together with the arrow
        // icon.
        ll_close_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isClose = (boolean) view.getTag(R.id.id_first);
                if(isClose){
                    tv_close.setText("收起项目");
                    img_close.setImageResource(R.drawable.ico_drop_up);
                    ll_maintain_item.setVisibility(View.VISIBLE);
                }else{
                    tv_close.setText("更多项目");
                    img_close.setImageResource(R.drawable.ico_drop_down);
                    ll_maintain_item.setVisibility(View.GONE);
                }
                ll_close_item.setTag(R.id.id_first,!isClose);

            }
        });

        // Opens the repair-item picker with type "0", the source form type as text and the
        // presenter's id field as itemId.
        bt_add_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RepairItemActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type","0");
                bundle.putString("formType",""+wordOrderDetail.getFormTypeSource());
                bundle.putString("itemId",id);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        layout.addView(convertView);


    }

    /**
     * One inflated row per repair item, after clearing the container. Each row shows name, hours
     * and fee, a skills note, and a delete icon whose handler sends that item's id.
     */
    private void maintainItemList(LinearLayout layout ,final WordOrderDetail wordOrderDetail){
        layout.removeAllViews();

        for(int i = 0 ; i < wordOrderDetail.getMaintainItemList().size();i++){

            View convertView = inflater.inflate(R.layout.item_maintain_item, null);
            TextView problem = (TextView) convertView.findViewById(R.id.problem);
            TextView work_time = (TextView) convertView.findViewById(R.id.work_time);
            TextView tv_work_time = (TextView) convertView.findViewById(R.id.tv_work_time);
            TextView work_fee = (TextView) convertView.findViewById(R.id.work_fee);
            TextView tv_work_fee = (TextView) convertView.findViewById(R.id.tv_work_fee);
            ImageView bt_del = (ImageView) convertView.findViewById(R.id.bt_del);
            final TextView tv_explain = (TextView) convertView.findViewById(R.id.tv_explain);

            final WordOrderDetail.MaintainItemList bean = wordOrderDetail.getMaintainItemList().get(i);

            // Calculation type "2" hides the hours row and "1" shows it; an empty or any other
            // value leaves the layout's default.
            if(StringUtil.isEmpty(bean.getCalType())){

            } else if(bean.getCalType().equals("2")){
                tv_work_time.setVisibility(View.GONE);
                work_time.setVisibility(View.GONE);
            }else if(bean.getCalType().equals("1")){
                tv_work_time.setVisibility(View.VISIBLE);
                work_time.setVisibility(View.VISIBLE);
            }

            // Delete appears only when isShow allows edits, the item's status is 0 and the viewer
            // is not an added worker; every other combination hides it.
            if(isShow(wordOrderDetail) ){
                if(bean.getStatus()==0){
                    if(wordOrderDetail.isAddWorker()){
                        bt_del.setVisibility(View.GONE);
                    }else {
                        bt_del.setVisibility(View.VISIBLE);
                    }
                }else{
                    bt_del.setVisibility(View.GONE);
                }


            }else{
                bt_del.setVisibility(View.GONE);
            }


            problem.setText(bean.getName());
            // Hours get a 小时 suffix, e.g. "2" shows 2小时; an empty value clears the text.
            if(!StringUtil.isEmpty(bean.getHourPrice())){
                work_time.setText(bean.getHourPrice()+"小时");
            }else {
                work_time.setText("");
            }
            // 公区维修 forms hide the fee row. Other forms format workPay with df, e.g. "35" shows
            // 35.00元; a workPay that is not a number makes Double.valueOf throw
            // NumberFormatException.
            if("公区维修".equals(wordOrderDetail.getFormType())){
                work_fee.setVisibility(View.GONE);
                tv_work_fee.setVisibility(View.GONE);
            }else {
                work_fee.setVisibility(View.VISIBLE);
                tv_work_fee.setVisibility(View.VISIBLE);
              if( !StringUtil.isEmpty(bean.getWorkPay()) ){
                  work_fee.setText(""+df.format(Double.valueOf(bean.getWorkPay()))+"元");
              }else {
                  work_fee.setText("");
              }


            }

            // Skills are joined after a fixed prefix with a full-width comma between them; e.g.
            // skills [A, B] give 说明：此工单只适合A，B. With no skills the text stays empty and the row is
            // hidden.
            String explain ="";
            if(bean.getSkills()!=null && bean.getSkills().size() > 0){
                explain = "说明：此工单只适合";
                for(int j = 0 ; j < bean.getSkills().size();j++){
                    if(j==0){
                        explain+=(bean.getSkills().get(j));
                    }else{
                        explain+=("，"+bean.getSkills().get(j));
                    }
                }
            }

            if(StringUtil.isEmpty(explain)){
                tv_explain.setVisibility(View.GONE);
            }

            tv_explain.setText(explain);

            // The handler captures this row's bean, so each icon deletes its own item even though
            // the loop variable moves on.
            bt_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  RemoveMaintainItem(bean.getId());

                }
            });


            layout.addView(convertView);

       }
    }

    /**
     * Order-info card: number, reporter, customer names, address, plan time, description, images,
     * voice and video attachments, and phone and chat buttons for the worker and the checker.
     */
    private  void createWokingNoView(LinearLayout layout, final WordOrderDetail wordOrderDetail) {
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        View convertView = inflater.inflate(R.layout.activity_working_no_info, null);
        LinearLayout appointment_time_lv = (LinearLayout) convertView.findViewById(R.id.appointment_time_lv);
        TextView order_number = (TextView) convertView.findViewById(R.id.order_number);
        TextView repair_man = (TextView) convertView.findViewById(R.id.repair_man);
        ImageView call = (ImageView) convertView.findViewById(R.id.call);
        TextView repair_address = (TextView) convertView.findViewById(R.id.repair_address);
        TextView appointment_time = (TextView) convertView.findViewById(R.id.appointment_time);
        TextView repair_content = (TextView) convertView.findViewById(R.id.repair_content);
        TextView personName = (TextView) convertView.findViewById(R.id.personName);
        final TextView workName = (TextView) convertView.findViewById(R.id.workName);
        TextView tv_owner = (TextView) convertView.findViewById(R.id.tv_owner);

        ImageView personPhoneIv = (ImageView) convertView.findViewById(R.id.personPhoneIv);
        ImageView iv_worker_phone = (ImageView) convertView.findViewById(R.id.iv_worker_phone);

        ImageView chatIv = (ImageView) convertView.findViewById(R.id.chatIv);
        ImageView iv_worker_chat = (ImageView) convertView.findViewById(R.id.iv_worker_chat);

        ImageView video = (ImageView) convertView.findViewById(R.id.video);
        ImageView voice = (ImageView) convertView.findViewById(R.id.voice);
        LinearLayout ll_check_man = (LinearLayout) convertView.findViewById(R.id.ll_check_man);
        LinearLayout ll_worker_man = (LinearLayout) convertView.findViewById(R.id.ll_worker_man);

        order_number.setText(wordOrderDetail.getFormNo());
        repair_man.setText(wordOrderDetail.getReporterName());
        // Customer names only replace the layout's text when non-empty.
        if (!StringUtil.isEmpty(wordOrderDetail.getCustomerNames())) {
            tv_owner.setText(wordOrderDetail.getCustomerNames());

        }

        // The voice and video icons appear only for non-empty attachment lists; their click
        // handlers re-read the lists from the detail and use the first entry only.
        final ArrayList<WordOrderDetail.Audio> audioArrayList = wordOrderDetail.getAudioAttachment();
        final ArrayList<WordOrderDetail.Audio> videoArrayList = wordOrderDetail.getVideoAttachment();
        if (audioArrayList != null && audioArrayList.size() > 0) {
            voice.setVisibility(View.VISIBLE);
        } else {
            voice.setVisibility(View.GONE);
        }

        if (videoArrayList != null && videoArrayList.size() > 0) {
            video.setVisibility(View.VISIBLE);
        } else {
            video.setVisibility(View.GONE);
        }

        // The worker row appears only when a worker name is present.
        if(!StringUtil.isEmpty(wordOrderDetail.getWorker())){
            ll_worker_man.setVisibility(View.VISIBLE);
            workName.setText(wordOrderDetail.getWorker());
        }else{
            ll_worker_man.setVisibility(View.GONE);

        }

        // The worker phone and chat icons are only switched to VISIBLE; when the value is empty
        // they keep whatever visibility the layout gives them.
        if(!StringUtil.isEmpty(wordOrderDetail.getWorkerMobileTel())){
            iv_worker_phone.setVisibility(View.VISIBLE);

        }
        if(!StringUtil.isEmpty(wordOrderDetail.getWorkerTalkId())){
            iv_worker_chat.setVisibility(View.VISIBLE);

        }


        // Dialling goes through CallPhoneManage with the activity; an empty number shows 暂无电话
        // instead.
        iv_worker_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(wordOrderDetail.getWorkerMobileTel())) {
                    CallPhoneManage.getInstance().requestSinglePression((MyWordOrderDetailActivity) context, wordOrderDetail.getWorkerMobileTel());
                } else {
                    iMyWordOrderDetailView.showMessage("暂无电话");
                }
            }
        });

        // When the chat SDK has no logged-in user, the tap only starts a login with the stored
        // chat credentials and opens no chat; a later tap after a successful login opens it.
        iv_worker_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JMessageClient.getMyInfo() != null) {
                    Intent intent = new Intent(MApplication.mContext, ChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("targetId", wordOrderDetail.getWorkerTalkId());
                    bundle.putString("targetAppKey", wordOrderDetail.getWorkerTalkAppKey());
                    bundle.putString("conv_title", wordOrderDetail.getWorker());
                    intent.putExtras(bundle);
                    MApplication.mContext.startActivity(intent);
                } else {//未登录极光聊天
                    UserInfoBean userInfoBean = ((MyWordOrderDetailActivity) context).loadUserInfo();
                    if (userInfoBean != null) {
                        loginJGIM(userInfoBean.getTalkId(), userInfoBean.getTalkPwd());
                    }
                }
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(wordOrderDetail.getReporterPhone())) {
                    CallPhoneManage.getInstance().requestSinglePression((MyWordOrderDetailActivity) context, wordOrderDetail.getReporterPhone());
                } else {
                    iMyWordOrderDetailView.showMessage("暂无电话");
                }
            }
        });
        // Plays the first video through VideoShowActivity. An empty first path shows 暂无视频; an
        // empty or null list does nothing.
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<WordOrderDetail.Audio> voiceArrayList = wordOrderDetail.getVideoAttachment();
                if (voiceArrayList != null && voiceArrayList.size() > 0) {
                    String videoPath = voiceArrayList.get(0).getFilePath();
                    if (!StringUtil.isEmpty(videoPath)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("filePath", videoPath);
                        Intent intent = new Intent(context, VideoShowActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        iMyWordOrderDetailView.showMessage("暂无视频");
                    }
                }
            }
        });
        // Each tap creates a new VoicePlayNoProgressHandle and plays the first audio attachment's
        // path.
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<WordOrderDetail.Audio> voiceArrayList = wordOrderDetail.getAudioAttachment();
                if (voiceArrayList != null && voiceArrayList.size() > 0) {
                    String voicePath = voiceArrayList.get(0).getFilePath();
                    VoicePlayNoProgressHandle voiceHandle = new VoicePlayNoProgressHandle();
                    voiceHandle.playUrl(voicePath);
                }
            }
        });
        repair_address.setText(wordOrderDetail.getAddress());
        //预约时间
        if ("公区维修".equals(wordOrderDetail.getFormType())) {
            //验收人
            ll_check_man.setVisibility(View.VISIBLE);
            // 公区维修 forms show the checker row and other forms the appointment row, but the
            // plan-day check below then decides the appointment row on its own.
            appointment_time_lv.setVisibility(View.GONE);
        } else {
            appointment_time_lv.setVisibility(View.VISIBLE);
            ll_check_man.setVisibility(View.GONE);
        }

        // The appointment row shows whenever a plan day exists, as day, start and end joined as "D
        // S-E"; without a plan day it is hidden for every form type.
        if(!StringUtil.isEmpty(wordOrderDetail.getPlanDay())){
            appointment_time_lv.setVisibility(View.VISIBLE);
            appointment_time.setText(wordOrderDetail.getPlanDay() + " " + wordOrderDetail.getPlanStartTime() + "-" + wordOrderDetail.getPlanEndTime());
        }else {
            appointment_time_lv.setVisibility(View.GONE);
        }

        repair_content.setText(wordOrderDetail.getContentText());
        // Report images go into a grid through addImage; an empty or null list hides the grid.
        MyGridView gridView = (MyGridView) convertView.findViewById(R.id.gridview);
        ArrayList<WordOrderDetail.FileType> fileTypeArrayList = wordOrderDetail.getImageAttachment();
        if (fileTypeArrayList != null && fileTypeArrayList.size() > 0) {
            ArrayList<String> imgPath = new ArrayList<>();
            for (WordOrderDetail.FileType fileType : fileTypeArrayList) {
                imgPath.add(fileType.getFilePath());
            }
            if (imgPath != null && imgPath.size() > 0) {
                addImage(gridView, imgPath);
            }
            gridView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
        }
        // Checker name and contact buttons; the phone icon is only ever made visible, while the
        // chat icon is shown or hidden by whether a chat id exists.
        personName.setText(wordOrderDetail.getCheker());

        if(!StringUtil.isEmpty(wordOrderDetail.getChekerMobileTel())){
            personPhoneIv.setVisibility(View.VISIBLE);

        }
        if(!StringUtil.isEmpty(wordOrderDetail.getChekerTalkId())){
            chatIv.setVisibility(View.VISIBLE);

        }else{
            chatIv.setVisibility(View.GONE);
        }
        // Reads the checker's number at tap time; an empty number shows 暂无号码 rather than dialling.
        personPhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userTel = wordOrderDetail.getChekerMobileTel();
                if (!StringUtil.isEmpty(userTel)) {
                    CallPhoneManage.getInstance().requestSinglePression((MyWordOrderDetailActivity) context, userTel);
                } else {
                    ToastUtil.show(context, "暂无号码");
                }
            }
        });

        // Same login-or-open flow as the worker chat button, but aimed at the checker's chat id
        // and app key.
        chatIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JMessageClient.getMyInfo() != null) {
                    Intent intent = new Intent(MApplication.mContext, ChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("targetId", wordOrderDetail.getChekerTalkId());
                    bundle.putString("targetAppKey", wordOrderDetail.getChekerTalkAppKey());
                    bundle.putString("conv_title", wordOrderDetail.getCheker());
                    intent.putExtras(bundle);
                    MApplication.mContext.startActivity(intent);
                } else {//未登录极光聊天
                    UserInfoBean userInfoBean = ((MyWordOrderDetailActivity) context).loadUserInfo();
                    if (userInfoBean != null) {
                        loginJGIM(userInfoBean.getTalkId(), userInfoBean.getTalkPwd());
                    }
                }
            }
        });

        layout.addView(convertView);
    }

    /**
     * Material status 0 hides the card. 1, 2 and 3 show 审核中, 拒绝 and 同意; any other nonzero value
     * shows the card with the layout's own result text.
     */
    private  void createMaterialResultView(LinearLayout layout, final WordOrderDetail wordOrderDetail) {
        if (wordOrderDetail.isMaterialStatus() == 0) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
        layout.removeAllViews();
        View convertView = inflater.inflate(R.layout.item_audit_result, null);

        TextView remark = (TextView) convertView.findViewById(R.id.remark);
        TextView tv_result = (TextView) convertView.findViewById(R.id.tv_result);

        TextView tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
        if (wordOrderDetail.isMaterialStatus() == 1) {
            tv_result.setText("审核中");

        } else if (wordOrderDetail.isMaterialStatus() == 2) {
            tv_result.setText("拒绝");

        } else if (wordOrderDetail.isMaterialStatus() == 3) {
            tv_result.setText("同意");

        }
        // The audit remark and its label appear only when a remark exists.
        if(!StringUtil.isEmpty(wordOrderDetail.getMaterialAuditRemark())){
            tv_remark.setVisibility(View.VISIBLE);
            remark.setVisibility(View.VISIBLE);
            tv_remark.setText(wordOrderDetail.getMaterialAuditRemark());
        }else{
            tv_remark.setVisibility(View.GONE);
            remark.setVisibility(View.GONE);

        }


        layout.addView(convertView);


    }

    //增员
    private  void createPersonView(LinearLayout layout, int num, final WordOrderDetail wordOrderDetail) {
        // Card for added workers; the title count and the rows are built only when the list is
        // non-empty, and both take the size from the list itself.
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        View convertView = inflater.inflate(R.layout.activity_add_person, null);

        LinearLayout title = (LinearLayout) convertView.findViewById(R.id.title);
        LinearLayout content = (LinearLayout) convertView.findViewById(R.id.content);
        if (wordOrderDetail.getAddWorkerArray() != null && wordOrderDetail.getAddWorkerArray().size() > 0) {
            createPersonTitleView(title, wordOrderDetail.getAddWorkerArray().size());
            createPersonListView(content, wordOrderDetail.getAddWorkerArray());
        }
        layout.addView(convertView);
    }

    /**
     * Title row with the number of added workers.
     */
    private  void createPersonTitleView(LinearLayout layout, int num) {
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        View convertView = inflater.inflate(R.layout.item_addperson_title, null);
        TextView add_man_num = (TextView) convertView.findViewById(R.id.add_man_num);
        // The count gets the 名 suffix, e.g. 3 workers show 3名.
        add_man_num.setText(num + "名");
        layout.addView(convertView);
    }


    /**
     * One row per added worker with name, share and status, plus phone and chat buttons that read
     * that worker's own fields.
     */
    private  void createPersonListView(LinearLayout layout, ArrayList<WordOrderDetail.AddPerson> personArrayList) {
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        // The full list is written as JSON under sp_add_person every time the card is built,
        // replacing the previous value.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"sp_add_person",new Gson().toJson(personArrayList));
        for (int j = 0; j < personArrayList.size(); j++) {
            View convertView = inflater.inflate(R.layout.item_add_working_person, null);
            TextView personName = (TextView) convertView.findViewById(R.id.personName);
            TextView personJob = (TextView) convertView.findViewById(R.id.personJob);

            TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            ImageView phoneIv = (ImageView) convertView.findViewById(R.id.personPhoneIv);
            ImageView chatIv = (ImageView) convertView.findViewById(R.id.chatIv);
            final WordOrderDetail.AddPerson addPerson = personArrayList.get(j);
            personName.setText("" + addPerson.getName());
            // The share is shown as a percentage, e.g. performance 40 gives 工时比例：40%.
            personJob.setText("工时比例：" + addPerson.getPerformance() + "%");
            personJob.setVisibility(View.VISIBLE);
            // Accepted workers show 已同意; any other worker shows 待接受.
            if(addPerson.isAllow()){
                tv_status.setText("已同意");
            }else{
                tv_status.setText("待接受");
            }

            if (!StringUtil.isEmpty(addPerson.getTalkId())) {
                chatIv.setVisibility(View.VISIBLE);

            }else{
                chatIv.setVisibility(View.GONE);

            }
            phoneIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userTel = addPerson.getMobileTel();
                    if (!StringUtil.isEmpty(userTel)) {
                        CallPhoneManage.getInstance().requestSinglePression((MyWordOrderDetailActivity) context, userTel);
                    } else {
                        ToastUtil.show(context, "暂无号码");
                    }
                }
            });
            chatIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (JMessageClient.getMyInfo() != null) {
                        Intent intent = new Intent(MApplication.mContext, ChatActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("targetId", addPerson.getTalkId());
                        bundle.putString("targetAppKey", addPerson.getTalkAppKey());
                        bundle.putString("conv_title", addPerson.getName());
                        intent.putExtras(bundle);
                        MApplication.mContext.startActivity(intent);
                    } else {//未登录极光聊天
                        UserInfoBean userInfoBean = ((MyWordOrderDetailActivity) context).loadUserInfo();
                        if (userInfoBean != null) {
                            loginJGIM(userInfoBean.getTalkId(), userInfoBean.getTalkPwd());
                        }
                    }
                }
            });
            layout.addView(convertView);
        }
    }

    /**
     * 创建签到布局
     *
     * @param layout
     * @param wordOrderDetail
     */
    private  void createQd(LinearLayout layout, WordOrderDetail wordOrderDetail) {
        // Sign-in card; it is added only when a sign time exists, otherwise the container is
        // hidden and left empty.
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        View convertView = inflater.inflate(R.layout.activity_qd, null);
        MyGridView gridView = (MyGridView) convertView.findViewById(R.id.gridview);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        if (!StringUtil.isEmpty(wordOrderDetail.getSignTime())) {
            time.setText(wordOrderDetail.getSignTime());
            ArrayList<String> imgPath = new ArrayList<>();
            ArrayList<WordOrderDetail.FileType> fileTypeArrayList = wordOrderDetail.getSignAttachment();
            if (fileTypeArrayList != null && fileTypeArrayList.size() > 0) {
                for (WordOrderDetail.FileType fileType : fileTypeArrayList) {
                    imgPath.add(fileType.getFilePath());
                }
                if (imgPath != null && imgPath.size() > 0) {
                    addImage(gridView, imgPath);
                }
                gridView.setVisibility(View.VISIBLE);
            } else {
                gridView.setVisibility(View.GONE);
            }
            layout.addView(convertView);
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }

    }

    /**
     * After-repair card. It is added only when a work end time exists; without one the container
     * stays visible but empty.
     */
    private  void createWorkingAfterphoto(LinearLayout layout, WordOrderDetail wordOrderDetail) {
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        View convertView = inflater.inflate(R.layout.activity_working_after_photo, null);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        TextView stateResult = (TextView) convertView.findViewById(R.id.stateResult);
        TextView statusDesc = (TextView) convertView.findViewById(R.id.statusDesc);

        TextView workAfterPhoto_title = (TextView) convertView.findViewById(R.id.workAfterPhoto_title);

        TextView content  = (TextView) convertView.findViewById(R.id.content);
        if (!StringUtil.isEmpty(wordOrderDetail.getWorkEndTime())) {
            time.setText(wordOrderDetail.getWorkEndTime());
            content.setText(wordOrderDetail.getHandleRemark());
            // A handle result of 业主取消 or 维修工取消 replaces the state text with 工单被取消 and hides the
            // description; any other non-empty result becomes the description, and an empty one
            // hides it.
            if (wordOrderDetail.getHandleResult() != null && !StringUtil.isEmpty(wordOrderDetail.getHandleResult())) {
                if (wordOrderDetail.getHandleResult().equals("业主取消") || wordOrderDetail.getHandleResult().equals("维修工取消")) {
                    stateResult.setText("工单被取消");
                    statusDesc.setVisibility(View.GONE);
                } else {
                    statusDesc.setVisibility(View.VISIBLE);
                    statusDesc.setText(wordOrderDetail.getHandleResult());
                }
            } else {
                statusDesc.setVisibility(View.GONE);
            }

            // Two grids: handling photos and receipt attachments, each with its own title, each
            // hidden when its list is empty or null.
            MyGridView gridView = (MyGridView) convertView.findViewById(R.id.gridview);
            TextView receiptAttachmentsPhoto_title =(TextView) convertView.findViewById(R.id.receiptAttachmentsPhoto_title);
            MyGridView receiptAttachments_gridview  = (MyGridView) convertView.findViewById(R.id.receiptAttachments_gridview);
            ArrayList<String> imgPath = new ArrayList<>();
            ArrayList<WordOrderDetail.FileType> fileTypeArrayList = wordOrderDetail.getHandleAttachments();
            if (fileTypeArrayList != null && fileTypeArrayList.size() > 0) {
                for (WordOrderDetail.FileType fileType : fileTypeArrayList) {
                    imgPath.add(fileType.getFilePath());
                }
                if (imgPath != null && imgPath.size() > 0) {
                    addImage(gridView, imgPath);
                }
                gridView.setVisibility(View.VISIBLE);
                workAfterPhoto_title.setVisibility(View.VISIBLE);
            } else {
                gridView.setVisibility(View.GONE);
                workAfterPhoto_title.setVisibility(View.GONE);
            }

            ArrayList<String> imgPath1 = new ArrayList<>();
            ArrayList<WordOrderDetail.FileType> fileTypeArrayList1 = wordOrderDetail.getReceiptAttachments();
            if (fileTypeArrayList1 != null && fileTypeArrayList1.size() > 0) {
                for (WordOrderDetail.FileType fileType : fileTypeArrayList1) {
                    imgPath1.add(fileType.getFilePath());
                }
                if (imgPath1 != null && imgPath1.size() > 0) {
                    addImage(receiptAttachments_gridview, imgPath1);
                }
                receiptAttachmentsPhoto_title.setVisibility(View.VISIBLE);
                receiptAttachments_gridview.setVisibility(View.VISIBLE);
            } else {
                receiptAttachmentsPhoto_title.setVisibility(View.GONE);
                receiptAttachments_gridview.setVisibility(View.GONE);
            }



            layout.addView(convertView);
        }
    }

    /**
     * Shows the server's error text through the view; stopping the refresh indicators is left to
     * onFalue and onAfter.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iMyWordOrderDetailView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * 关单备注框
     */
    Dialog showCloseDialog;
    /**
     * The dialog is built only while the field is null. Back and submit dismiss it and null the
     * field; a tap outside only dismisses it, so a later call reshows the same dialog with the
     * listeners, and the formId, from when it was built.
     */
    public  void showCloseOrderDialog(final String formId) {
        View layout = LayoutInflater.from(context).inflate(R.layout.item_reinforce, null);
        if (null == showCloseDialog) {
            showCloseDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            showCloseDialog.setContentView(layout, layoutParams);
            showCloseDialog.setCanceledOnTouchOutside(true);
            final EditText comment_content = (EditText) showCloseDialog.findViewById(R.id.comment_content_edt);
            TextView back_iv = (TextView) showCloseDialog.findViewById(R.id.back_tv);
            TextView title_tv = (TextView) showCloseDialog.findViewById(R.id.title_tv);
            title_tv.setText("备注");
            back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != showCloseDialog) {
                        showCloseDialog.dismiss();
                        showCloseDialog = null;
                    }
                }
            });
            TextView submit_tv = (TextView) showCloseDialog.findViewById(R.id.submit_tv);
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != showCloseDialog) {
                        showCloseDialog.dismiss();
                        showCloseDialog = null;
                    }
                    // The trimmed remark may be empty; closeOrder is sent either way.
                    String closeContent = comment_content.getText().toString().trim();
                    closeOrder(formId,closeContent);

                }
            });

            // The dialog fills the screen width and sits at the bottom of the window; height stays
            // as wrapped.
            Window dialogWindow = showCloseDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = ScreenUtils.getScreenWidth(context);
            p.gravity= Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }
        showCloseDialog.show();
    }

    /**
     * Cancel-reason dialog, kept between calls under the same rule as the close-order dialog.
     */
    Dialog showCancelOrderDialog;

    /**
     * Hang-up-reason dialog, kept between calls under the same rule as the close-order dialog.
     */
    Dialog showHangupOrderDialog;

    /**
     * 挂单理由框
     */
    public  void showGuaOrderDialog(final String orderId) {
        // Same build-once pattern as the close dialog, with a hint. Submit dismisses and nulls the
        // dialog before checking the text, so an empty reason only shows a toast and the user must
        // reopen the dialog.
        View layout = LayoutInflater.from(context).inflate(R.layout.item_return_order, null);
        if (null == showHangupOrderDialog) {
            showHangupOrderDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            showHangupOrderDialog.setContentView(layout, layoutParams);
            showHangupOrderDialog.setCanceledOnTouchOutside(true);
            final EditText comment_content = (EditText) showHangupOrderDialog.findViewById(R.id.comment_content_edt);
            comment_content.setHint("请输入挂单理由～");
            TextView back_iv = (TextView) showHangupOrderDialog.findViewById(R.id.back_tv);
            TextView title_tv = (TextView) showHangupOrderDialog.findViewById(R.id.title_tv);
            title_tv.setText("挂单理由");
            back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != showHangupOrderDialog) {
                        showHangupOrderDialog.dismiss();
                        showHangupOrderDialog = null;
                    }
                }
            });
            TextView submit_tv = (TextView) showHangupOrderDialog.findViewById(R.id.submit_tv);
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != showHangupOrderDialog) {
                        showHangupOrderDialog.dismiss();
                        showHangupOrderDialog = null;
                    }
                    String reasonContent = comment_content.getText().toString().trim();
                    if (StringUtil.isEmpty(reasonContent)) {
                        ToastUtil.show(MApplication.mContext, "请输入挂单理由");
                    } else {
                        hangUporder(orderId, reasonContent);
                    }
                }
            });

            Window dialogWindow = showHangupOrderDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = ScreenUtils.getScreenWidth(context);
            p.gravity= Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }
        showHangupOrderDialog.show();
    }




    /**
     * 退单理由框
     */
    Dialog showReturnOrderDialog;

    /**
     * Same build-once pattern. Submit closes the dialog before checking the text, so an empty
     * reason shows 请输入退单理由 and sends nothing.
     */
    public  void showReturnOrderDialog( final String orderId) {
        View layout = LayoutInflater.from(context).inflate(R.layout.item_return_order, null);
        if (null == showReturnOrderDialog) {
            showReturnOrderDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            showReturnOrderDialog.setContentView(layout, layoutParams);
            showReturnOrderDialog.setCanceledOnTouchOutside(true);
            final EditText comment_content = (EditText) showReturnOrderDialog.findViewById(R.id.comment_content_edt);
            TextView back_iv = (TextView) showReturnOrderDialog.findViewById(R.id.back_tv);
            TextView title_tv = (TextView) showReturnOrderDialog.findViewById(R.id.title_tv);
            title_tv.setText("退单理由");
            back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != showReturnOrderDialog) {
                        showReturnOrderDialog.dismiss();
                        showReturnOrderDialog = null;
                    }
                }
            });
            TextView submit_tv = (TextView) showReturnOrderDialog.findViewById(R.id.submit_tv);
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != showReturnOrderDialog) {
                        showReturnOrderDialog.dismiss();
                        showReturnOrderDialog = null;
                    }
                    String reasonContent = comment_content.getText().toString().trim();
                    if (StringUtil.isEmpty(reasonContent)) {
                        ToastUtil.show(MApplication.mContext, "请输入退单理由");
                    } else {
                        returnorder(orderId, reasonContent);
                    }
                }
            });

            Window dialogWindow = showReturnOrderDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = ScreenUtils.getScreenWidth(context);
            p.gravity= Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }
        showReturnOrderDialog.show();
    }


    /**
     * 取消单子理由框
     */
    public  void showCancelOrderDialog(final String orderId) {
        // Same build-once pattern. Submit closes the dialog before checking the text, so an empty
        // reason shows 请输入取消理由 and sends nothing.
        View layout = LayoutInflater.from(context).inflate(R.layout.item_return_order, null);
        if (null == showCancelOrderDialog) {
            showCancelOrderDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            showCancelOrderDialog.setContentView(layout, layoutParams);
            showCancelOrderDialog.setCanceledOnTouchOutside(true);
            final EditText comment_content = (EditText) showCancelOrderDialog.findViewById(R.id.comment_content_edt);
            TextView back_iv = (TextView) showCancelOrderDialog.findViewById(R.id.back_tv);
            TextView title_tv = (TextView) showCancelOrderDialog.findViewById(R.id.title_tv);
            title_tv.setText("取消理由");
            back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != showCancelOrderDialog) {
                        showCancelOrderDialog.dismiss();
                        showCancelOrderDialog = null;
                    }
                }
            });
            TextView submit_tv = (TextView) showCancelOrderDialog.findViewById(R.id.submit_tv);
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != showCancelOrderDialog) {
                        showCancelOrderDialog.dismiss();
                        showCancelOrderDialog = null;
                    }
                    String reasonContent = comment_content.getText().toString().trim();
                    if(StringUtil.isEmpty(reasonContent)){
                        ToastUtil.show(MApplication.mContext, "请输入取消理由");
                    }else {
                        cancelorder(orderId, reasonContent);
                    }
                }
            });

            Window dialogWindow = showCancelOrderDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = ScreenUtils.getScreenWidth(context);
            p.gravity= Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }
        showCancelOrderDialog.show();
    }
    /**
     * Blocks a second confirm within one sign-in dialog; showQdDialog resets it to false on every
     * call.
     */
    boolean isSigninClick = false;

    /**
     * 拍照签到框
     */
    Dialog showQdDialog;
    /**
     * Sign-in dialog with a photo grid bound to photoAdapter. The grid's item type 1 entry adds
     * photos, and other entries open a preview of selectedPhotos.
     */
    public  void showQdDialog(final String id) {
        isSigninClick = false;
        View layout = LayoutInflater.from(context).inflate(R.layout.item_sign, null);
        if (null == showQdDialog) {
            showQdDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            showQdDialog.setContentView(layout, layoutParams);
            showQdDialog.setCanceledOnTouchOutside(true);

            TextView back_iv = (TextView) showQdDialog.findViewById(R.id.back_tv);
            TextView title_tv = (TextView) showQdDialog.findViewById(R.id.title_tv);
            title_tv.setText("拍照签到");
            back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != showQdDialog) {
                        showQdDialog.dismiss();
                        showQdDialog = null;
                    }
                }
            });
            final TextView submit_tv = (TextView) showQdDialog.findViewById(R.id.submit_tv);
            submit_tv.setText("确认");
            submit_tv.setEnabled(true);

            RecyclerView recyclerView = (RecyclerView) showQdDialog.findViewById(R.id.recycler_view);
            // Five columns in a vertical staggered grid.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
            recyclerView.setAdapter(photoAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener((MyWordOrderDetailActivity)context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // 类型 1 的条目用于添加照片
                    if (photoAdapter.getItemViewType(position) == 1) {
                        // MAX is static on PhotoAdapter and is set to 4 on every add tap; the
                        // picker is asked for that many photos.
                        PhotoAdapter.MAX = 4;
                        // Only the exact text "false" goes straight to the camera; otherwise the
                        // picker opens with the camera tile, no preview, and the current selection
                        // preselected.
                        if("false".equals(allowSelectPhoto)){
                            PhotoPicker.builder().showCamera((MyWordOrderDetailActivity)context,captureManager);
                        }else{
                            PhotoPicker.builder()
                                    .setPhotoCount(PhotoAdapter.MAX)
                                    .setShowCamera(true)
                                    .setPreviewEnabled(false)
                                    .setSelected(selectedPhotos)
                                    .start((MyWordOrderDetailActivity)context);
                        }

                    } else {
                        // The tapped position is used as the starting index into selectedPhotos
                        // for the preview.
                        PhotoPreview.builder()
                                .setPhotos(selectedPhotos)
                                .setCurrentItem(position)
                                .start((MyWordOrderDetailActivity)context);
                    }
                }
            }));

            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSigninClick) {
                        iMyWordOrderDetailView.showMessage("您已提交签到,不能重复提交");
                    } else {
                        if (null != showQdDialog) {
                            showQdDialog.dismiss();
                            showQdDialog = null;
                        }
                        // ImgCompass receives an empty list and the chosen paths; the list it
                        // returns is what gets uploaded.
                        List<File> updateBitmaps = new ArrayList<>();
                        updateBitmaps = ImgCompass.comparssImg(updateBitmaps,selectedPhotos);
                        sendPhotoSign(id, selectedPhotos, updateBitmaps);
                        // Set after the request is started; since the dialog was also dismissed
                        // and nulled, a later showQdDialog builds a new dialog and resets this
                        // flag.
                        isSigninClick = true;
                    }
                }
            });

            Window dialogWindow = showQdDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = ScreenUtils.getScreenWidth(context); // 宽度设置为屏幕宽度
            // Height is 35% of the screen, e.g. a 1920-pixel-high screen gives a 672-pixel dialog.
            p.height = (int) (ScreenUtils.getScreenHeight(context) * 0.35); // 高度设置为屏幕的0.35
            p.gravity= Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }
        showQdDialog.show();
    }

    /**
     * Each grid gets a new ImageAdapter over the given paths; a tap opens PhotoPreview at the
     * tapped index with type 1. The preview launch casts the view object, not the context, to the
     * activity.
     */
    public  void addImage(GridView gridView, final ArrayList<String> stringArrayList) {
        gridView.setAdapter(new ImageAdapter(context, stringArrayList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start((MyWordOrderDetailActivity) iMyWordOrderDetailView);
            }
        });
    }


    /**
     * Splits the screen width into num equal columns after removing (num + 3) gaps of dpSize.
     * Example: width 1080 px, num 3 and dpSize converting to 30 px give (1080 − 6 × 30) / 3 = 300
     * px; integer division drops any remainder.
     */
    public  LinearLayout.LayoutParams setLayoutWidth(int num, int dpSize) {
        int tempWidth = ScreenUtils.getScreenWidth(context) - (num + 3) * ScreenUtils.dp2px(dpSize);
        int width = tempWidth / num;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return layoutParams;
    }

    /**
     * Shows the loading state for the listed action numbers; 300024, 300030 and 300040 start
     * without it, although onAfter ends the loading state for every action.
     */
    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        if (action == 2000011) {
            iMyWordOrderDetailView.onRequestStart(true);
        } else if (action == 2000013) {
            iMyWordOrderDetailView.onRequestStart(true);
        } else if(action==2000032){
            iMyWordOrderDetailView.onRequestStart(true);
        } else if (action == 2000012) {
            iMyWordOrderDetailView.onRequestStart(true);
        } else if (action == 2000015) {
            iMyWordOrderDetailView.onRequestStart(true);
        } else if (action == 2000018) {
            iMyWordOrderDetailView.onRequestStart(true);
        } else if (action == 2000019) {
            iMyWordOrderDetailView.onRequestStart(true);
        } else if (action == 2000031) {
            iMyWordOrderDetailView.onRequestStart(true);
        } else if(action == 300049){
            iMyWordOrderDetailView.onRequestStart(true);
        }

    }

    /**
     * Runs for every action, not only refreshes: both indicators are stopped and the view's
     * loading state ends.
     */
    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iMyWordOrderDetailView.onRequestEnd(context);
    }

    /**
     * Stops both refresh indicators; the loading state is left to onAfter.
     */
    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();

    }

    /**
     * Dispatches on the response's action number. Only 2000011 carries data used here; the others
     * show a message and then refresh, finish the activity, or do nothing more.
     */
    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        LUtil.e("TAG", "----" + response.getBean().toString());
        if (response.getId() == 2000011) {
            // The body is cast to String and parsed with Gson. An empty body leaves the screen as
            // it is; a parse that yields null calls removeAllViews.
            String detailJson = (String) response.getBean();
            if(!StringUtil.isEmpty(detailJson)){
                Type workerOrderDetailType = new TypeToken<WordOrderDetail>() {
                }.getType();
                WordOrderDetail workerOrderDetail = new Gson().fromJson(detailJson, workerOrderDetailType);
                if(workerOrderDetail!=null){
                    // Stored before the views are built, because handlers such as tvw_spe_onClick,
                    // the fee prompt and bt_change read this field when tapped.
                    this.workerOrderDetail = workerOrderDetail;
                    createProListView(workerOrderDetail);
                }else{

                    removeAllViews();

                }
            }

        } else if (response.getId() == 2000013) {
            // From here on most branches show a message and post message 0, so the detail is
            // fetched again through the refresh view.
            iMyWordOrderDetailView.showMessage("申请退单提交成功");
//            刷新页面
            Message message = refreshHandler.obtainMessage();
            message.what = 0;
            refreshHandler.sendMessage(message);

        } else if(response.getId() == 2000032){
            iMyWordOrderDetailView.showMessage("取消成功");
//            刷新页面
            Message message = refreshHandler.obtainMessage();
            message.what = 0;
            refreshHandler.sendMessage(message);
        }

        else if (response.getId() == 2000012) {
            // Accepting shows no message; only the refresh shows that the order was taken.
            Message message = refreshHandler.obtainMessage();
            message.what = 0;
            refreshHandler.sendMessage(message);
        } else if (response.getId() == 2000015) {
            iMyWordOrderDetailView.showMessage("签到成功");
//            刷新页面
            Message message = refreshHandler.obtainMessage();
            message.what = 0;
            refreshHandler.sendMessage(message);
        } else if (response.getId() == 2000018) {
            iMyWordOrderDetailView.showMessage("申请挂单提交成功");
//            刷新页面
            Message message = refreshHandler.obtainMessage();
            message.what = 0;
            refreshHandler.sendMessage(message);

        } else if (response.getId() == 2000019) {
            iMyWordOrderDetailView.showMessage("激活成功");
//            刷新页面
            Message message = refreshHandler.obtainMessage();
            message.what = 0;
            refreshHandler.sendMessage(message);

        } else if (response.getId() == 2000031) {
            // The message depends on the value kept by the latest zyAllowOrder call, "true" giving
            // 同意增员 and anything else 拒绝增员.
            if (isAllow.equals("true")) {
                iMyWordOrderDetailView.showMessage("同意增员");
            } else {
                iMyWordOrderDetailView.showMessage("拒绝增员");
            }
//            刷新页面
            Message message = refreshHandler.obtainMessage();
            message.what = 0;
            refreshHandler.sendMessage(message);

        } else if (response.getId() == 300024) {
            // Allotting closes the detail screen instead of refreshing it; the cast again requires
            // the view to be the activity.
            iMyWordOrderDetailView.showMessage("分配成功");
           ((MyWordOrderDetailActivity)iMyWordOrderDetailView).finish();
        } else if (response.getId() == 300030) {
            iMyWordOrderDetailView.showMessage("删除成功");
            Message message = refreshHandler.obtainMessage();
            message.what = 0;
            refreshHandler.sendMessage(message);
       }else if(response.getId() == 300040){
            iMyWordOrderDetailView.showMessage("关单成功");
            Message message = refreshHandler.obtainMessage();
            message.what = 0;
            refreshHandler.sendMessage(message);
        }else if(response.getId() == 300049){
            // No refresh is posted after an add-worker application, so the screen keeps the
            // previous detail until the next reload.
            iMyWordOrderDetailView.showMessage("增员申请成功");
        }


    }

    /**
     * Sets which order later reloads fetch; getWorkingDetail prefers id and uses addWorkerId only
     * when id is empty.
     */
    @Override
    public void setWorkOrderId(String id, String addWorkerId) {
        this.id = id;
        this.addWorkerId = addWorkerId;
    }

    /**
     * Fee pattern with exactly two decimals, e.g. 12.5 becomes 12.50.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public  void removeAllViews(){

    }



    /**
     * Starts as "false", so an accept/decline response before any zyAllowOrder call would show
     * 拒绝增员.
     */
    String isAllow = "false";

    /**
     * Type 0 appends the photos, so a path picked twice appears twice, and null photos then make
     * addAll throw NullPointerException. Any other type replaces the list, treating null as empty.
     * The adapter is notified in both cases.
     */
    @Override
    public void updatePhotoArrayList(List<String> photos, int type) {
        if (type == 0) {
            selectedPhotos.addAll(photos);
        } else {
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the picked worker, then refreshes, because the name beside the allot button is only
     * written when workerOpt rebuilds the action area.
     */
    @Override
    public void initAllotWorker(String id, String name) {
        this.allotWorkerId = id;
        this.allotWorkername =name;
        Message message = refreshHandler.obtainMessage();
        message.what = 0;
        refreshHandler.sendMessage(message);
    }

    /**
     * Shared inflater set in init and used by every section builder.
     */
    LayoutInflater inflater;
    /**
     * Adds the action area for layout. Source status 8 is checked first; otherwise the status
     * picks a branch for 0, 1, 2, 3, 4 or 9, and any other status adds nothing. Flow buttons are
     * built by initSpeTextView and all handled by tvw_spe_onClick through their label.
     */
    public  void workerOpt (int state,LinearLayout layout, final WordOrderDetail wordOrderDetail){
        // Source status 8 overrides the status value: every viewer gets the finish-report button
        // and the worker picker with the allot button, plus the change button on 公区维修 forms.
        if(wordOrderDetail.getSourceStatus()==8){
            View convertView = inflater.inflate(R.layout.item_step_waitinglist, null);
            Button finish_repaid_btn = (Button) convertView.findViewById(R.id.finish_repaid_btn);
            LinearLayout ll_allot_worker = (LinearLayout) convertView.findViewById(R.id.ll_allot_worker);
            Button bt_allot = (Button) convertView.findViewById(R.id.bt_allot);
            Button bt_change = (Button) convertView.findViewById(R.id.bt_change);
            TextView name = (TextView)convertView.findViewById(R.id.name);
            // Shows the name picked through initAllotWorker; empty until a worker has been chosen.
            name.setText(allotWorkername);

            finish_repaid_btn.setVisibility(View.VISIBLE);
            ll_allot_worker.setVisibility(View.VISIBLE);
            bt_allot.setVisibility(View.VISIBLE);

            if ("公区维修".equals(wordOrderDetail.getFormType())) {

                bt_change.setVisibility(View.VISIBLE);

            }
            finish_repaid_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DoneWorkingReportActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", wordOrderDetail.getId());
                    bundle.putString("type", wordOrderDetail.getFormType());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // Opens worker selection for this order through the view's start method instead of
            // context.startActivity.
            ll_allot_worker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new
                            Intent(context, SelectWorkerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("formId", wordOrderDetail.getId());
                    intent.putExtras(bundle);
                    iMyWordOrderDetailView.start(intent);
                }
            });

            // Allots to the picked worker with the presenter's id field; without a pick it only
            // shows 请选择维修工.
            bt_allot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (StringUtil.isEmpty(allotWorkerId)) {
                        iMyWordOrderDetailView.showMessage("请选择维修工");
                    } else {
                        allotWorker(id, allotWorkerId);
                    }
                }
            });
            // Opens the person-change screen with type "1" for the stored detail's id.
            bt_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ChangePresonActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", workerOrderDetail.getId());
                    bundle.putString("type", "1");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            layout.addView(convertView);

        }else if(state == 0) {
//            接单/申请退单容器
            View convertView = inflater.inflate(R.layout.item_step_waitinglist, null);
            // Status 0 area, inflated from the same layout as the source-status-8 area but with a
            // different set of buttons made visible.
            Button back_btn = (Button) convertView.findViewById(R.id.back_btn);
            Button getorder_btn = (Button) convertView.findViewById(R.id.getorder_btn);
            LinearLayout ll_allot_worker = (LinearLayout) convertView.findViewById(R.id.ll_allot_worker);
            Button bt_allot = (Button) convertView.findViewById(R.id.bt_allot);
            Button bt_examine = (Button) convertView.findViewById(R.id.bt_examine);
            Button bt_change = (Button) convertView.findViewById(R.id.bt_change);
            TextView name = (TextView)convertView.findViewById(R.id.name);
            name.setText(allotWorkername);
            // With central allotment, source status 1 shows the allot controls to allotters and
            // source status 0 shows the review button to allotters; without central allotment,
            // only workers see back and accept.
            if (wordOrderDetail.isHasChangeCenterAllot()) {//总管分配
                if (wordOrderDetail.getSourceStatus() == 1) {
                    if (((MyWordOrderDetailActivity) context).isAlloter()) {
                        bt_allot.setVisibility(View.VISIBLE);
                        ll_allot_worker.setVisibility(View.VISIBLE);
                    }
                } else if (wordOrderDetail.getSourceStatus() == 0) {
                    if (((MyWordOrderDetailActivity) context).isAlloter()) {
                        bt_examine.setVisibility(View.VISIBLE);
                    }
                }
            } else {//自己选择接单
                if (((MyWordOrderDetailActivity) context).isWorker()) {
                    back_btn.setVisibility(View.VISIBLE);
                    getorder_btn.setVisibility(View.VISIBLE);
                }

            }
//            公区维修
            if (wordOrderDetail.getSourceStatus() != 0) {
                // Allotters also get the change button on 公区维修 forms whenever the source status is
                // not 0.
                if (((MyWordOrderDetailActivity) context).isAlloter()) {
                    if ("公区维修".equals(wordOrderDetail.getFormType())) {
                        bt_change.setVisibility(View.VISIBLE);
                    }
                }

            }

            ll_allot_worker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new
                            Intent(context, SelectWorkerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("formId", wordOrderDetail.getId());
                    intent.putExtras(bundle);
                    iMyWordOrderDetailView.start(intent);
                }
            });

            bt_allot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (StringUtil.isEmpty(allotWorkerId)) {
                        iMyWordOrderDetailView.showMessage("请选择维修工");
                    } else {
                        allotWorker(id, allotWorkerId);
                    }
                }
            });

            // The back button only closes the screen; it sends no request.
            back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MyWordOrderDetailActivity) iMyWordOrderDetailView).finish();
                }
            });
            // Accept uses the displayed detail's id, not the presenter's id field.
            getorder_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    receiveWorkingOrderList(wordOrderDetail.getId());
                }
            });

            // Opens the review screen with the id, the emergency level and type "1" for 公区维修 forms
            // or "0" for others.
            bt_examine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ExamineOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", wordOrderDetail.getId());
                    bundle.putString("emergencyLevel", wordOrderDetail.emergencyLevel);
                    if ("公区维修".equals(wordOrderDetail.getFormType())) {
                        bundle.putString("type", "1");
                    } else {
                        bundle.putString("type", "0");
                    }
                    intent.putExtras(bundle);
                    iMyWordOrderDetailView.start(intent);
                }
            });

            bt_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ChangePresonActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", workerOrderDetail.getId());
                    bundle.putString("type", "1");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            layout.addView(convertView);
        }else if (state == 1){
            // Status 1 area: buttons go into a flow layout, with widths chosen so the buttons of
            // each role share a row.
            View convertView = inflater.inflate(R.layout.item_step_order, null);

            FlowLayout flow = (FlowLayout) convertView.findViewById(R.id.flow);

            int widht = ScreenUtils.getScreenWidth(context);
            // roleType 1 means the viewer is both this order's worker and an allotter, so both
            // sets of buttons land in one flow and fixed 75dp widths are used.
            int roleType=0;//1代表当前用户既是本单维修工又是分配人
            if (userInfoBean.getId().equals(wordOrderDetail.getWorkerUserId())) {
                if (((MyWordOrderDetailActivity) context).isAlloter()) {
                    roleType = 1;
                }
            }

            // Return request pending: allotters get review and change buttons sized to share a
            // row, three at width/3 − 25dp for 公区维修 or two at width/2 − 30dp; the order's worker
            // otherwise gets one full-width 退单 button. E.g. width 1080 px with 25dp = 75 px gives
            // three 285-px buttons.
            if(wordOrderDetail.getReturnFormRequestStatus()==1){
                if (((MyWordOrderDetailActivity) context).isAlloter()) {
                    if("公区维修".equals(wordOrderDetail.getFormType())){
                        flow.addView(initSpeTextView("退单审核",R.drawable.submit_btn_normal_bg,widht/3-ScreenUtils.dp2px(25)));
                        flow.addView(initSpeTextView("更换维修工",R.drawable.submit_btn_normal_bg,widht/3-ScreenUtils.dp2px(25)));
                        flow.addView(initSpeTextView("更换验收人",R.drawable.submit_btn_normal_bg,widht/3-ScreenUtils.dp2px(25)));
                    }else{
                        flow.addView(initSpeTextView("退单审核",R.drawable.submit_btn_normal_bg,widht/2-ScreenUtils.dp2px(30)));
                        flow.addView(initSpeTextView("更换维修工",R.drawable.submit_btn_normal_bg,widht/2-ScreenUtils.dp2px(30)));
                    }
                }else{
                    if (userInfoBean.getId().equals(wordOrderDetail.getWorkerUserId())) {
                        flow.addView(initSpeTextView("退单",R.drawable.submit__ignore_btn_bg,widht-ScreenUtils.dp2px(40)));
                    }
                }
            }else{
                // Otherwise the order's worker gets material, cancel, sign-in and return buttons
                // at 75dp each, plus 费用结算 only for forms other than 公区维修 that are not sent to the
                // developer.
                if (userInfoBean.getId().equals(wordOrderDetail.getWorkerUserId())) {

                    flow.addView(initSpeTextView("申请物料",R.drawable.submit_applay_wl_btn_bg,ScreenUtils.dp2px(75)));
                    if(!"公区维修".equals(wordOrderDetail.getFormType()) && !wordOrderDetail.isToDeveloper()){
                        flow.addView(initSpeTextView("费用结算",R.drawable.submit_applay_wl_btn_bg,ScreenUtils.dp2px(75)));
                    }
                    flow.addView(initSpeTextView("工单取消",R.drawable.submit_applay_wl_btn_bg,ScreenUtils.dp2px(75)));
                    flow.addView(initSpeTextView("现场签到",R.drawable.submit_applay_wl_btn_bg,ScreenUtils.dp2px(75)));
                    flow.addView(initSpeTextView("退单",R.drawable.submit__ignore_btn_bg,ScreenUtils.dp2px(75)));

                }
                // Allotters who are also the worker get 75dp change buttons; other allotters get
                // the same buttons stretched to fill one row.
                if(((MyWordOrderDetailActivity) context).isAlloter()){

                    if (roleType == 1) {

                        flow.addView(initSpeTextView("更换维修工", R.drawable.submit_btn_normal_bg, ScreenUtils.dp2px(75)));
                        if ("公区维修".equals(wordOrderDetail.getFormType())) {

                            flow.addView(initSpeTextView("更换验收人", R.drawable.submit_btn_normal_bg, ScreenUtils.dp2px(75)));
                        }
                    }else{
                        if ("公区维修".equals(wordOrderDetail.getFormType())) {
                            flow.addView(initSpeTextView("更换维修工", R.drawable.submit_btn_normal_bg, widht/2-ScreenUtils.dp2px(30)));
                            flow.addView(initSpeTextView("更换验收人", R.drawable.submit_btn_normal_bg, widht/2-ScreenUtils.dp2px(30)));
                        }else{
                            flow.addView(initSpeTextView("更换维修工", R.drawable.submit_btn_normal_bg, widht -ScreenUtils.dp2px(40)));
                        }

                    }
                }

            }

            layout.addView(convertView);
        }else if(state==2){
            // Only the order's worker sees the status 2 area; other viewers get nothing added
            // here.
            if (userInfoBean.getId().equals(wordOrderDetail.getWorkerUserId())) {
                View convertView = inflater.inflate(R.layout.item_step_signin, null);
                Button sqwl_btn =(Button) convertView.findViewById(R.id.sqwl_btn);
                Button start_repaid_btn =(Button) convertView.findViewById(R.id.start_repaid_btn);
                // Opens the material request for this order directly, without the return-request
                // check that the 申请物料 flow button performs.
                sqwl_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MyApplayMatresActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("formId",wordOrderDetail.getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                start_repaid_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                layout.addView(convertView);
            }
        }else if(state == 3){
            // Status 3 area, built the same way as status 1 with flow buttons and role-based
            // widths.
            View convertView = inflater.inflate(R.layout.item_step_order, null);

            FlowLayout flow = (FlowLayout) convertView.findViewById(R.id.flow);

            int widht = ScreenUtils.getScreenWidth(context);
            int roleType=0;//1代表当前用户既是本单维修工又是分配人
            // repairType 1 marks a 公区维修 form, which adds the 更换验收人 button and changes how many
            // buttons share a row.
            int repairType=0;
            if (userInfoBean.getId().equals(wordOrderDetail.getWorkerUserId())) {
                if (((MyWordOrderDetailActivity) context).isAlloter()) {
                    roleType = 1;
                }
            }

            if("公区维修".equals(wordOrderDetail.getFormType())){
                repairType = 1;//公区维修
            }

           // Source status 88 lets the worker reactivate; its width is full row for a pure worker,
           // half a row beside the allotter's change button, or a third beside both change buttons
           // on 公区维修 forms.
           if(wordOrderDetail.getSourceStatus()==88){//维修工可重新激活
               if (userInfoBean.getId().equals(wordOrderDetail.getWorkerUserId())) {
                   if (roleType == 0) {
                       flow.addView(initSpeTextView("重新激活", R.drawable.submit_applay_wl_btn_bg, widht - ScreenUtils.dp2px(40)));
                   } else {
                       if(repairType==0){
                           flow.addView(initSpeTextView("重新激活", R.drawable.submit_applay_wl_btn_bg, widht / 2 - ScreenUtils.dp2px(30)));
                       }else{
                           flow.addView(initSpeTextView("重新激活", R.drawable.submit_applay_wl_btn_bg, widht / 3 - ScreenUtils.dp2px(25)));
                       }

                   }
               }
               if(((MyWordOrderDetailActivity) context).isAlloter()){
                   if(repairType==0){
                       if (roleType == 0) {
                           flow.addView(initSpeTextView("更换维修工", R.drawable.submit_btn_normal_bg, widht -ScreenUtils.dp2px(40)));
                       }else{
                           flow.addView(initSpeTextView("更换维修工", R.drawable.submit_btn_normal_bg, widht/2-ScreenUtils.dp2px(30)));
                       }
                   }else{
                       if(roleType==0){
                           flow.addView(initSpeTextView("更换维修工",R.drawable.submit_btn_normal_bg,widht/2-ScreenUtils.dp2px(30)));
                           flow.addView(initSpeTextView("更换验收人",R.drawable.submit_btn_normal_bg,widht/2-ScreenUtils.dp2px(30)));
                       }else{
                           flow.addView(initSpeTextView("更换维修工",R.drawable.submit_btn_normal_bg,widht/3-ScreenUtils.dp2px(25)));
                           flow.addView(initSpeTextView("更换验收人",R.drawable.submit_btn_normal_bg,widht/3-ScreenUtils.dp2px(25)));
                       }

                   }

               }
           }else if(wordOrderDetail.getHangupRequestStatus()==1){
               // Hang-up request pending: allotters get 挂单审核 with change buttons sized to share a
               // row, and the order's worker alone gets a single full-width 挂单 button.
               if (((MyWordOrderDetailActivity) context).isAlloter()) {
                   if(repairType==1){
                       flow.addView(initSpeTextView("挂单审核",R.drawable.submit_btn_normal_bg,widht/3-ScreenUtils.dp2px(25)));
                       flow.addView(initSpeTextView("更换维修工",R.drawable.submit_btn_normal_bg,widht/3-ScreenUtils.dp2px(25)));
                       flow.addView(initSpeTextView("更换验收人",R.drawable.submit_btn_normal_bg,widht/3-ScreenUtils.dp2px(25)));

                   }else{
                       flow.addView(initSpeTextView("挂单审核",R.drawable.submit_btn_normal_bg,widht/2-ScreenUtils.dp2px(30)));
                       flow.addView(initSpeTextView("更换维修工",R.drawable.submit_btn_normal_bg,widht/2-ScreenUtils.dp2px(30)));
                   }

               }else{
                   if (userInfoBean.getId().equals(wordOrderDetail.getWorkerUserId())) {
                       flow.addView(initSpeTextView("挂单",R.drawable.bt_ignore,widht-ScreenUtils.dp2px(40)));
                   }
               }
           }else{
               // Normal work in progress: the worker gets material, hang-up, add-worker and finish
               // buttons at 75dp, plus 追加费用 for non-公区维修 forms that are not sent to the developer.
               if (userInfoBean.getId().equals(wordOrderDetail.getWorkerUserId())) {

                   flow.addView(initSpeTextView("追加物料",R.drawable.submit_applay_wl_btn_bg,ScreenUtils.dp2px(75)));
                   if(!"公区维修".equals(wordOrderDetail.getFormType()) && !wordOrderDetail.isToDeveloper()){
                       flow.addView(initSpeTextView("追加费用",R.drawable.submit_applay_wl_btn_bg,ScreenUtils.dp2px(75)));
                   }

                   flow.addView(initSpeTextView("挂单",R.drawable.submit_applay_wl_btn_bg,ScreenUtils.dp2px(75)));
                   flow.addView(initSpeTextView("增员",R.drawable.submit_applay_wl_btn_bg,ScreenUtils.dp2px(75)));

                   flow.addView(initSpeTextView("完成维修",R.drawable.submit_getorder_btn_bg,ScreenUtils.dp2px(75)));

               }
               // Allotter buttons mirror the status 1 rules: stretched to one row for non-workers,
               // 75dp for users who are also the worker.
               if(((MyWordOrderDetailActivity) context).isAlloter()){
                   if(roleType == 0){
                       if(repairType==1){
                           flow.addView(initSpeTextView("更换维修工",R.drawable.submit_btn_normal_bg,widht/2-ScreenUtils.dp2px(30)));
                           flow.addView(initSpeTextView("更换验收人",R.drawable.submit_btn_normal_bg,widht/2-ScreenUtils.dp2px(30)));

                       }else{
                           flow.addView(initSpeTextView("更换维修工",R.drawable.submit_btn_normal_bg,widht-ScreenUtils.dp2px(40)));
                       }
                   }else{
                       flow.addView(initSpeTextView("更换维修工",R.drawable.submit_btn_normal_bg,ScreenUtils.dp2px(75)));
                       if(repairType==1){
                           flow.addView(initSpeTextView("更换验收人",R.drawable.submit_btn_normal_bg,ScreenUtils.dp2px(75)));
                       }
                   }
               }
           }
            layout.addView(convertView);
        }else if (state==4){
            // Status 4 area with the fee, acceptance, close and change buttons, and a total-price
            // row.
            View convertView = inflater.inflate(R.layout.item_step_finish, null);

            Button fee_btn = (Button)convertView.findViewById(R.id.fee_btn);
            Button bt_check = (Button) convertView.findViewById(R.id.bt_check);
            Button bt_close =(Button) convertView.findViewById(R.id.bt_close);
            Button bt_change = (Button) convertView.findViewById(R.id.bt_change);

            RelativeLayout rv= (RelativeLayout) convertView.findViewById(R.id.rv);
            TextView totalMoney = (TextView) convertView.findViewById(R.id.totalMoney);

            // Allotters get the change button on 公区维修 forms unless the source status is 5, 6, 7 or
            // 99.
            if (wordOrderDetail.getSourceStatus() != 5 && wordOrderDetail.getSourceStatus() != 6 && wordOrderDetail.getSourceStatus() != 7
                    && wordOrderDetail.getSourceStatus() != 99) {
                if ("公区维修".equals(wordOrderDetail.getFormType())) {
                    if (((MyWordOrderDetailActivity) context).isAlloter()) {
                        bt_change.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Source status 7 gives allotters the close button, which opens the remark dialog.
            if (wordOrderDetail.getSourceStatus() == 7) {
                if (((MyWordOrderDetailActivity) context).isAlloter()) {
//                  待关单
                    bt_close.setVisibility(View.VISIBLE);
                }
            }
            // A 公区维修 form in source status 4 viewed by its checker shows the acceptance button and
            // hides the fee button; any other viewer goes through the worker fee rules below.
            if ("公区维修".equals(wordOrderDetail.getFormType())&&wordOrderDetail.getSourceStatus()==4&&userInfoBean.getId().equals(wordOrderDetail.getChekerId())) {
                bt_check.setVisibility(View.VISIBLE);
                fee_btn.setVisibility(View.GONE);
            }else{
                if (userInfoBean.getId().equals(wordOrderDetail.getWorkerUserId())) {
                    // Fee controls need pay status 0 or 1, a non-公区维修 form, a handle result that
                    // is not a cancellation, and an order not sent to the developer; any failed
                    // condition hides the fee button.
                    if(wordOrderDetail.getPayStatus()==0 || wordOrderDetail.getPayStatus()==1){
                        if(!"公区维修".equals(wordOrderDetail.getFormType())&& (wordOrderDetail.getHandleResult() == null || (!wordOrderDetail.getHandleResult().equals("维修工取消") && !wordOrderDetail.getHandleResult().equals("业主取消"))) && !wordOrderDetail.isToDeveloper()){
                            fee_btn.setVisibility(View.VISIBLE);
                            bt_check.setVisibility(View.GONE);
                            // A positive total shows the total row and keeps the fee button; a
                            // zero or negative total hides both.
                            if(wordOrderDetail.getTotalPrice()>0){
                                rv.setVisibility(View.VISIBLE);
                                totalMoney.setText(""+wordOrderDetail.getTotalPrice());
                                rv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context,FeeListActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("workId",wordOrderDetail.getId());
                                        bundle.putInt("materialStatus",workerOrderDetail.isMaterialStatus());
                                        if(wordOrderDetail.getPayStatus()==2){

                                            bundle.putBoolean("isShowEdit",false);

                                        }else{
                                            bundle.putBoolean("isShowEdit",true);
                                        }
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    }
                                });


                            }else{
                                rv.setVisibility(View.GONE);
                                fee_btn.setVisibility(View.GONE);
                            }
                        }else{
                            fee_btn.setVisibility(View.GONE);
                        }
                    }else{
                        fee_btn.setVisibility(View.GONE);
                    }
                    // Opens the fee list; editing is allowed unless pay status is 2, and the
                    // material status comes from the stored detail.
                    fee_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context,FeeListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("workId",wordOrderDetail.getId());
                            int payStatus = wordOrderDetail.getPayStatus();
                            bundle.putInt("materialStatus",workerOrderDetail.isMaterialStatus());

                            if(payStatus==2){

                                bundle.putBoolean("isShowEdit",false);

                            }else{
                                bundle.putBoolean("isShowEdit",true);
                            }
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                }
            }
            // Close and acceptance both act on the displayed detail's id; the close tap goes
            // through the remark dialog first.
            bt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCloseOrderDialog(wordOrderDetail.getId());
                }
            });
            bt_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OrderCheckActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", wordOrderDetail.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            bt_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ChangePresonActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", workerOrderDetail.getId());
                    bundle.putString("type", "1");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            layout.addView(convertView);
        }else if (state==9){
            // Status 9 reuses the finish layout, showing only the close button, and only for
            // source status 89.
            View convertView = inflater.inflate(R.layout.item_step_finish, null);
            Button bt_close =(Button) convertView.findViewById(R.id.bt_close);
            if (wordOrderDetail.getSourceStatus() == 89) {
                bt_close.setVisibility(View.VISIBLE);
            }
            bt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCloseOrderDialog(wordOrderDetail.getId());
                }
            });
            layout.addView(convertView);
        }

    }




    /**
     * One listener serves every flow button: it switches on the view tag, which initSpeTextView
     * sets to the button label, so a renamed label must be renamed here too. It reads the stored
     * workerOrderDetail, not the object the button was built from.
     */
    private TextView.OnClickListener tvw_spe_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String name = (String) view.getTag();
            if ("退单审核".equals(name)) {
                Intent intent = new Intent(context, AuditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("formId", workerOrderDetail.getId());
                bundle.putString("type", "0");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }else if ("申请物料".equals(name)) {

                // Return request status 0, 2 or 9 allows the action, 1 blocks it with 已申请退单不能操作,
                // and any other value does nothing; material status 3 also blocks with its own
                // message.
                if(workerOrderDetail.getReturnFormRequestStatus() == 0 || workerOrderDetail.getReturnFormRequestStatus() == 2 ||  workerOrderDetail.getReturnFormRequestStatus() == 9){
                    if(workerOrderDetail.isMaterialStatus() == 3){
                        iMyWordOrderDetailView.showMessage("物料已审核通过，请联系维修总管");
                    }else {
                        Intent intent = new Intent(context, MyApplayMatresActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("formId", workerOrderDetail.getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }else if(workerOrderDetail.getReturnFormRequestStatus() == 1){
                    iMyWordOrderDetailView.showMessage("已申请退单不能操作");
                }

            }else if ("现场签到".equals(name)) {
                // The selection is cleared before the status check, so even a blocked tap discards
                // earlier picks.
                selectedPhotos.clear();
                if(workerOrderDetail.getReturnFormRequestStatus() == 0 || workerOrderDetail.getReturnFormRequestStatus() == 2 ||  workerOrderDetail.getReturnFormRequestStatus() == 9){
                   showQdDialog(workerOrderDetail.getId());
                }else if(workerOrderDetail.getReturnFormRequestStatus() == 1){
                    iMyWordOrderDetailView.showMessage("已申请退单不能操作");
                }

            }else if ("工单取消".equals(name)) {
                // Same return-status gate as above before the cancel dialog opens.
                if(workerOrderDetail.getReturnFormRequestStatus() == 0 || workerOrderDetail.getReturnFormRequestStatus() == 2 ||  workerOrderDetail.getReturnFormRequestStatus() == 9){
                    showCancelOrderDialog(workerOrderDetail.getId());
                }else if(workerOrderDetail.getReturnFormRequestStatus() == 1){
                    iMyWordOrderDetailView.showMessage("已申请退单不能操作");
                }
            }
            else if ("退单".equals(name)) {
                if(workerOrderDetail.getReturnFormRequestStatus() == 0 || workerOrderDetail.getReturnFormRequestStatus() == 2 ||  workerOrderDetail.getReturnFormRequestStatus() == 9){
                    showReturnOrderDialog(workerOrderDetail.getId());
                }else if(workerOrderDetail.getReturnFormRequestStatus() == 1){
                    iMyWordOrderDetailView.showMessage("已申请退单不能操作");
                }
            }
            else if("费用结算".equals(name)){
                // Opens the fee list with the stored detail's material status and id, without an
                // edit flag.
                Intent intent = new Intent(context,FeeListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("materialStatus",workerOrderDetail.isMaterialStatus());
                bundle.putString("workId",workerOrderDetail.getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            else if ("更换维修工".equals(name)) {
                // Both change buttons open the same screen; type "0" changes the worker and type
                // "1" changes the checker.
                Intent intent = new Intent(context, ChangePresonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", workerOrderDetail.getId());
                bundle.putString("type", "0");
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if ("更换验收人".equals(name)) {
                Intent intent = new Intent(context, ChangePresonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", workerOrderDetail.getId());
                bundle.putString("type", "1");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }else if("挂单审核".equals(name)){
                // Hang-up review reuses the audit screen with type "1"; return review used type
                // "0".
                Intent intent = new Intent(context, AuditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("formId", workerOrderDetail.getId());
                bundle.putString("type", "1");
                intent.putExtras(bundle);
                context.startActivity(intent);

            }else if ("追加物料".equals(name)) {
                // Hang-up request status 0, 2 or 9 allows adding material; every other value shows
                // 已申请挂单不能操作. Material status 3 still blocks with its own message.
                if(workerOrderDetail.getHangupRequestStatus() == 0 || workerOrderDetail.getHangupRequestStatus() == 2 ||  workerOrderDetail.getHangupRequestStatus() == 9){
                    if(workerOrderDetail.isMaterialStatus() == 3){
                        iMyWordOrderDetailView.showMessage("物料已审核通过，请联系维修总管");
                    }else {
                        Intent intent = new Intent(context, MyApplayMatresActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("formId", workerOrderDetail.getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }else{
                    iMyWordOrderDetailView.showMessage("已申请挂单不能操作");
                }

            }else if ("挂单".equals(name)) {
                // Same hang-up gate before the hang-up dialog; a pending or other status blocks
                // it.
                if(workerOrderDetail.getHangupRequestStatus() == 0 || workerOrderDetail.getHangupRequestStatus() == 2 ||  workerOrderDetail.getHangupRequestStatus() == 9){

                    showGuaOrderDialog(workerOrderDetail.getId());

                }else{
                    iMyWordOrderDetailView.showMessage("已申请挂单不能操作");
                }
            }else if("重新激活".equals(name)){
                // Sends the reactivate request straight away, with no dialog or gate.
                activeOrder(workerOrderDetail.getId());

            }else if("增员".equals(name)){
                // Opens the reason dialog; addWork runs only after a non-empty reason.
                showCommentDialog(workerOrderDetail.getId());
           } else if ("完成维修".equals(name)) {
                // ispay starts true. For the worker of an unpaid (0 or 1), non-公区维修, non-cancelled
                // order not sent to the developer, the fee prompt opens (or a hang-up block
                // message shows) and ispay becomes false; every other case falls through to the
                // hang-up check and the finish report.
                boolean ispay=true;
                if(userInfoBean.getId().equals(workerOrderDetail.getWorkerUserId())){
                    //未结算
                    if(workerOrderDetail.getPayStatus()==0 || workerOrderDetail.getPayStatus()==1){
                        //非公区维修
                        if(!"公区维修".equals(workerOrderDetail.getFormType())){
                            //处理结果不是维修工取消或业主取消
                            if(workerOrderDetail.getHandleResult() == null || (!workerOrderDetail.getHandleResult().equals("维修工取消") && !workerOrderDetail.getHandleResult().equals("业主取消"))){
                                if(!workerOrderDetail.isToDeveloper()){
                                    if(workerOrderDetail.getHangupRequestStatus() == 0 || workerOrderDetail.getHangupRequestStatus() == 2 ||  workerOrderDetail.getHangupRequestStatus() == 9){
                                        //弹框提示是否生成收款账单
                                        initDalog();
                                    }else{
                                        iMyWordOrderDetailView.showMessage("已申请挂单不能操作");
                                    }
                                    ispay = false;
                                }
                            }

                        }
                    }
                }
                // Reached by every viewer who did not take the fee-prompt path; a pending hang-up
                // still blocks the finish report.
                if(ispay){
                    if(workerOrderDetail.getHangupRequestStatus() == 0 || workerOrderDetail.getHangupRequestStatus() == 2 ||  workerOrderDetail.getHangupRequestStatus() == 9){
                        Intent intent = new Intent(context, DoneWorkingReportActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", workerOrderDetail.getId());
                        bundle.putString("type", workerOrderDetail.getFormType());
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    }else{
                        iMyWordOrderDetailView.showMessage("已申请挂单不能操作");
                    }
                }
            }else if("追加费用".equals(name)){
                Intent intent = new Intent(context,FeeListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("materialStatus",workerOrderDetail.isMaterialStatus());
                bundle.putString("workId",workerOrderDetail.getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    };



    /**
     * "否" in the fee prompt: closes and clears the prompt, then goes straight to the finish report
     * for the stored detail.
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
            Intent intent = new Intent(context, DoneWorkingReportActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", workerOrderDetail.getId());
            bundle.putString("type", workerOrderDetail.getFormType());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    };

    /**
     * "是" in the fee prompt: closes and clears the prompt, then opens the fee list for the stored
     * detail with its form type.
     */
    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
            Intent intent = new Intent(context, FeeListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("materialStatus",workerOrderDetail.isMaterialStatus());
            bundle.putString("workId",workerOrderDetail.getId());
            bundle.putString("formType",workerOrderDetail.getFormType());
            // Type "1" is passed only from this prompt; the other fee-list launches send no type.
            bundle.putString("type","1");//1代表此次维修会产生费用
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    };


    /**
     * Added-worker viewers get a contact card for the main worker with accept/decline buttons;
     * everyone else goes straight to workerOpt when a user is loaded.
     */
    private  void createOptBtn(int state,LinearLayout layout, final WordOrderDetail wordOrderDetail){
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        // The card is shown for added workers; the normal action area is appended after it only
        // for allotters or for the checker of a finished 公区维修 order in source status 4.
        if(wordOrderDetail.isAddWorker()){
            View convertView = inflater.inflate(R.layout.addworker_item, null);
            TextView personName = (TextView) convertView.findViewById(R.id.personName);
            TextView zy_pro_tv = (TextView) convertView.findViewById(R.id.zy_pro_tv);
            ImageView personPhoneIv = (ImageView) convertView.findViewById(R.id.personPhoneIv);
            ImageView chatIv = (ImageView) convertView.findViewById(R.id.chatIv);
            Button ignore_btn = (Button)convertView.findViewById(R.id.ignore_btn);
            Button receive_btn = (Button)convertView.findViewById(R.id.receive_btn);
            LinearLayout ll_btn = (LinearLayout)convertView.findViewById(R.id.ll_btn);
            personName.setText(wordOrderDetail.getWorker());
            // An empty share shows 0%; otherwise the value gets a % suffix.
            if(!StringUtil.isEmpty(wordOrderDetail.getAddWorkerPerformance())){
                zy_pro_tv.setText(wordOrderDetail.getAddWorkerPerformance()+"%");
            }else{
                zy_pro_tv.setText("0%");
            }

            if(StringUtil.isEmpty(wordOrderDetail.getWorkerTalkId())){
                chatIv.setVisibility(View.GONE);
            }else{
                chatIv.setVisibility(View.VISIBLE);
            }
            if(StringUtil.isEmpty(wordOrderDetail.getWorkerMobileTel())){
                personPhoneIv.setVisibility(View.GONE);
            }else{
                personPhoneIv.setVisibility(View.VISIBLE);
            }
            // Accept/decline appear only while the add-worker request awaits audit.
            if(wordOrderDetail.isAddWorkerWaitAudit()){
                ll_btn.setVisibility(View.VISIBLE);
            }else{
                ll_btn.setVisibility(View.GONE);
            }

            personPhoneIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userTel = wordOrderDetail.getWorkerMobileTel();
                    if(!StringUtil.isEmpty(userTel)){
                        CallPhoneManage.getInstance().requestSinglePression((MyWordOrderDetailActivity)context, userTel);
                    }else {
                        ToastUtil.show(context, "暂无号码");
                    }
                }
            });
            chatIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (JMessageClient.getMyInfo() != null) {
                        Intent intent = new Intent(MApplication.mContext, ChatActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("targetId", wordOrderDetail.getWorkerTalkId());
                        bundle.putString("targetAppKey", wordOrderDetail.getWorkerTalkAppKey());
                        bundle.putString("conv_title", wordOrderDetail.getWorker());
                        intent.putExtras(bundle);
                        MApplication.mContext.startActivity(intent);
                    } else {//未登录极光聊天
                        UserInfoBean userInfoBean = ((MyWordOrderDetailActivity) context).loadUserInfo();
                        if (userInfoBean != null) {
                            loginJGIM(userInfoBean.getTalkId(), userInfoBean.getTalkPwd());
                        }
                    }
                }
            });


            // Decline and accept both send the add-worker id with an empty reason; onCall words
            // the result from the stored flag.
            ignore_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zyAllowOrder(wordOrderDetail.getAddWorkerId(),"false","");
                }
            });

            receive_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zyAllowOrder(wordOrderDetail.getAddWorkerId(),"true","");
                }
            });

            layout.addView(convertView);

            if(((MyWordOrderDetailActivity) context).isAlloter()||(wordOrderDetail.getStatus()==4&&"公区维修".equals(wordOrderDetail.getFormType())&&wordOrderDetail.getSourceStatus()==4&&userInfoBean.getId().equals(wordOrderDetail.getChekerId()))){
                workerOpt(state,layout,wordOrderDetail);
            }
        }else{
            /* 创建底部布局 需要根椐当前进度步骤确定布局容器*/
            if (userInfoBean != null) {
                // Builds the normal action area; with no loaded user the view shows 请登录 instead.
                workerOpt(state,layout,wordOrderDetail);
            } else {
                iMyWordOrderDetailView.showMessage("请登录");
            }
        }
    }


    /**
     * 判断操作按钮的显示
     * @param wordOrderDetail
     * @return
     */
    private boolean isShow(WordOrderDetail wordOrderDetail){
        // Decides whether repair items may be added or deleted. Status 1 allows it for return
        // status 0, 2 or 9; status 2 always allows it; status 3 allows it for hang-up status 2 or
        // 9, or 0 when source status is not 88. Everything else gives false, e.g. status 3, source
        // 88, hang-up 0.
        boolean isShow = false;
        if(wordOrderDetail.getStatus() == 1){
            if(wordOrderDetail.getReturnFormRequestStatus() == 0 || wordOrderDetail.getReturnFormRequestStatus() == 2 ||  wordOrderDetail.getReturnFormRequestStatus() == 9){
                isShow = true;
            }else if(wordOrderDetail.getReturnFormRequestStatus() == 1){
                isShow = false;
            }
        }else if(wordOrderDetail.getStatus() == 2){
            isShow = true;
        }else if(wordOrderDetail.getStatus() == 3){
            if((wordOrderDetail.getSourceStatus() != 88 && wordOrderDetail.getHangupRequestStatus() == 0) || wordOrderDetail.getHangupRequestStatus() == 2 ||  wordOrderDetail.getHangupRequestStatus() == 9){
                isShow = true;
            }else{
                isShow = false;
            }
        }else{
            isShow = false;
        }

        return isShow;
    }


    /**
     * Builds a flow button: width as given, 33dp high, 4dp side margins and 8dp below, white 13sp
     * centred text. The id argument is a background drawable, not a view id.
     */
    private TextView initSpeTextView(String name,int id,int widht) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int value = ScreenUtils.dp2px(4);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(widht, ScreenUtils.dp2px(33));
        params.setMargins(value,0,value,value*2);
        view.setLayoutParams(params);
        view.setBackgroundResource(id);
        view.setTextColor(Color.parseColor("#ffffff"));
        view.setTextSize(13);
        view.setText(name);
        // The label doubles as the tag that tvw_spe_onClick switches on.
        view.setTag(name);
        view.setOnClickListener(tvw_spe_onClick);
        return view;
    }

    /**
     * Built once and reused until one of its buttons cancels it and clears the field.
     */
    private void initDalog() {
        if (dialog == null) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog(context, "温馨提示", "该工单产生费用，是否生成收款账单", "否", "是", cancelClickListener, okClickListener);
        }
        showDialog(dialog);
    }

    /**
     * Shows the dialog only if it exists and is not already on screen, so repeated taps do not
     * stack calls to show.
     */
    public void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Logs into the chat SDK. On response code 0 it caches the password and avatar path, null when
     * there is no avatar file, and saves a local UserEntry for the user name and app key when none
     * exists; any other code leaves everything unchanged.
     */
    public void loginJGIM(String userId,final String password){
        JMessageClient.login(userId,password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    SharePreferenceManager.setCachedPsw(password);
                    UserInfo myInfo =  JMessageClient.getMyInfo();
                    File avatarFile = myInfo.getAvatarFile();
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }
                    String username =myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    UserEntry user = UserEntry.getUser(username, appKey);
                    if (null == user) {
                        UserEntry user1 = new UserEntry(username, appKey);
                        user1.save();
                    }
                }
            }
        });
    }


    private Dialog showCommentDialog;
    /**
     * Add-worker reason dialog, built once like the others and 90% of the screen wide, e.g. 1080
     * px gives 972 px. An empty reason keeps it open with a toast; a valid one closes it and sends
     * addWork.
     */
    public  void showCommentDialog(final String workId) {
        View layout = LayoutInflater.from(context).inflate(R.layout.topic_comment_dialog, null);
        if (null == showCommentDialog) {
            showCommentDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            showCommentDialog.setContentView(layout, layoutParams);
            showCommentDialog.setCanceledOnTouchOutside(true);
            final EditText comment_content = (EditText) showCommentDialog.findViewById(R.id.comment_content_edt);
            comment_content.setHint("请输入原因");
            ImageView close_iv = (ImageView) showCommentDialog.findViewById(R.id.close_iv);
            close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != showCommentDialog) {
                        showCommentDialog.dismiss();
                        showCommentDialog = null;
                    }
                }
            });
            Button comment_btn = (Button) showCommentDialog.findViewById(R.id.push_btn);
            comment_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String commentContent = comment_content.getText().toString().trim();
                    if (StringUtil.isEmpty(commentContent)) {
                        ToastUtil.show(context, "请输入原因");
                    } else {
                        if (null != showCommentDialog) {
                            showCommentDialog.dismiss();
                            showCommentDialog = null;
                        }
                       addWork(workId,commentContent);
                    }
                }
            });

            Window dialogWindow = showCommentDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = (int) (ScreenUtils.getScreenWidth(context) * 0.9); // 宽度设置为屏幕的0.9
            dialogWindow.setAttributes(p);
        }
        showCommentDialog.show();
    }


}
