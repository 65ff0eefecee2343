/*
 * Presenter for a screen that shows one work order with its materials and lets the user approve or
 * reject it, cancel an approval, and decide on requests to add workers. A pull-to-refresh on the
 * XRefreshView sends the detail request. The other requests are sent from the dialogs or from
 * explicit calls. Every response returns through onCall, which branches on the request id
 * (2000011, 600017, 600018, 600020 or 600021; these match the @Id values on the endpoint path
 * fields) and either fills the three LinearLayouts given to the constructor or closes the
 * activity. initXrfreshView has to run before any response arrives, because onAfter uses the
 * stored refresh view. The form id, the last parsed detail, the approve/reject choice and the
 * three lazily built dialogs are shared state.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.CallPhoneManage;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DateUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.VoicePlayNoProgressHandle;
import com.cn.zendalio.cyberway11.classes.genneral.view.MyGridView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AddPersonActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.VideoShowActivity;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ImageAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.SelectWlBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WordListBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WordOrderDetail;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CheckMaterialOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICheckMaterialOrderDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICheckMaterialOrderDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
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

import me.iwf.photopicker.PhotoPreview;

public class CheckMaterialOrderDetailPresenter extends BasePresenterCompl implements ICheckMaterialOrderDetailPresenter {

    /**
     * Built once from the constructor's context and used for every row and card view this
     * presenter creates.
     */
    private LayoutInflater inflater;
    /**
     * content receives the material rows from the detail response, and also the pending
     * added-worker rows. Each of those clears it first, so whichever response arrives last is what
     * is shown. The other two layouts hold the header card and the order info card.
     */
    private LinearLayout content_repaid_lv, content_working_no, content;
    private Context context;
    private XRefreshView xRefreshView;
    /**
     * The last detail parsed in onCall. It is replaced each time a refresh returns a non-null
     * detail.
     */
    private WordOrderDetail workerOrderDetail;
    private ICheckMaterialOrderDetailView iCheckMaterialOrderDetailView;
    /**
     * 工单详情
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(value = 2000011)
    @Method(AppBaseConfig.Method.POST)
    private String WORKER_DETAIL_URL = "/maintainApp/workerFormDetail";

    /**
     * 审核工单
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(value = 600017)
    @Method(AppBaseConfig.Method.POST)
    private String audit_formMaterial = "/maintainApp/auditFormMaterial";

    /**
     * 反审核工单
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(value = 600018)
    @Method(AppBaseConfig.Method.POST)
    private String cancel_audit_formMaterial = "/maintainApp/cancelAuditFormMaterial";

    /**
     * 待审核增员列表
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(value = 600020)
    @Method(AppBaseConfig.Method.POST)
    private String get_newAddWorkerList = "/maintainApp/newAddWorkerList";

    /**
     * 待审核增员
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(value = 600021)
    @Method(AppBaseConfig.Method.POST)
    private String save_newAddWorker = "/maintainApp/newAddWorkerSave";

    /**
     * Each dialog is built on first use and kept for reuse until a close path sets its field back
     * to null. The next show call then builds a fresh one.
     */
    private Dialog showCommentDialog, showAuditDialog, showCancelAuditDialog;
    /**
     * The form id given to the constructor. It is sent with the detail request and used as the
     * form id when saving or launching an added-worker decision.
     */
    private String id;
    /**
     * Sent as the "pass" value of the audit request. It holds "true" for approve or "false" for
     * reject, depending on the radio button chosen in the audit dialog.
     */
    private String checkResult = "true";

    /**
     * Only stores references and builds the inflater. No request is sent until initXrfreshView
     * starts a refresh.
     */
    public CheckMaterialOrderDetailPresenter(Context context, ICheckMaterialOrderDetailView iCheckMaterialOrderDetailView,
                                             LinearLayout content, LinearLayout content_repaid_lv, LinearLayout content_working_no, String id) {
        this.context = context;
        this.content = content;
        this.id = id;
        inflater = LayoutInflater.from(context);
        this.content_repaid_lv = content_repaid_lv;
        this.content_working_no = content_working_no;
        this.iCheckMaterialOrderDetailView = iCheckMaterialOrderDetailView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // Only the message text of the error reaches the view; the action id is ignored.
        iCheckMaterialOrderDetailView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * Turns on pull-to-refresh and turns off load-more, so onLoadMore in the listener below is
     * never needed. startRefresh starts a refresh at once, and the listener answers a refresh by
     * requesting the detail, so this call is what loads the screen the first time.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
        xRefreshView.startRefresh();
    }

    @Override
    public void getWorkerList(String id) {
        // The response arrives in onCall under 600020, which rebuilds the rows inside content.
        Parameter parameter = getParameter(600020, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void addWorkerSave(String id, String workerId, String maintainWorkerId, String reason, String auditResultSelect) {
        Parameter parameter = getParameter(600021, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("workerId", workerId);
        parameter.addBodyParameter("maintainWorkerId", maintainWorkerId);
        parameter.addBodyParameter("auditResultSelect", auditResultSelect);
        parameter.addBodyParameter("remark", reason);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Reads the id field, not a parameter, so it always reloads the form this presenter was built
     * for. showMaterialInfo "true" is sent with it, and the material array of the response is what
     * createProListView renders.
     */
    private void getWorkingDetail() {
        Parameter parameter = getParameter(2000011, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("showMaterialInfo", "true");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void audit(String id, String pass, String remark) {
        Parameter parameter = getParameter(600017, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", id);
        parameter.addBodyParameter("pass", pass);
        parameter.addBodyParameter("remark", remark);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void cancelAudit(String id, String remark) {
        Parameter parameter = getParameter(600018, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", id);
        parameter.addBodyParameter("remark", remark);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 2000011) {
            // An empty body leaves the screen as it was, with no error shown.
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                Type type = new TypeToken<WordOrderDetail>() {
                }.getType();
                WordOrderDetail workerOrderDetail = new Gson().fromJson(str, type);
                if (workerOrderDetail != null) {
                    // The view is initialised only once a detail has parsed, before the cards are
                    // rebuilt.
                    iCheckMaterialOrderDetailView.init();
                    this.workerOrderDetail = workerOrderDetail;
                    createRepaidView(content_repaid_lv, workerOrderDetail);
                    createWokingNoView(content_working_no, workerOrderDetail);
                    // A detail with no material array leaves content as it was, so material rows
                    // from an earlier refresh stay on screen.
                    if (workerOrderDetail.getMaterialArray() != null) {
                        createProListView(content, workerOrderDetail.getMaterialArray());
                    }
                }
            }
        } else if (onCall.getId() == 600017) {
            // The context is cast to CheckMaterialOrderDetailActivity, so this presenter must be
            // built with that activity as its context. Closing it ends the screen once the audit
            // succeeds.
            iCheckMaterialOrderDetailView.showErroeMsg("审核成功");
            ((CheckMaterialOrderDetailActivity) context).finish();
        } else if (onCall.getId() == 600018) {
            iCheckMaterialOrderDetailView.showErroeMsg("反审核成功");
            ((CheckMaterialOrderDetailActivity) context).finish();
        } else if (onCall.getId() == 600020) {
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                Type type = new TypeToken<WordListBean>() {
                }.getType();
                WordListBean wordListBean = new Gson().fromJson(str, type);
                if (wordListBean != null) {
                    // Rows go into content and replace whatever material rows were shown there.
                    createWorkListView(content, wordListBean.auditWorkerArray);
                }
            }
        } else if (onCall.getId() == 600021) {
            // Reloads the pending list with the form id so that the row just decided is refreshed.
            getWorkerList(id);
            iCheckMaterialOrderDetailView.showErroeMsg("操作成功");
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        // Adds nothing to the base handling.
        super.onFalue(action, errorBean);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Called before every request this presenter sends, including audit and save, so each one
        // shows the loading state.
        iCheckMaterialOrderDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Runs after every request, not only refreshes. It needs xRefreshView to have been set by
        // initXrfreshView, otherwise the call fails on a null field.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCheckMaterialOrderDetailView.onRequestEnd();
    }

    /**
     * 审核
     *
     * @param id
     */
    @Override
    public void showAuditDialog(String id) {
        View layout = LayoutInflater.from(context).inflate(R.layout.item_audit_dialog, null);
        // The dialog is built only when the field is null. Submit and back set it to null, but a
        // tap outside only dismisses it, so the next call shows the same dialog with its earlier
        // text and choice. checkResult is reset to "true" only when a new dialog is built.
        if (showAuditDialog == null) {
            showAuditDialog = new Dialog(context, R.style.user_define_dialog);
            checkResult = "true";
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showAuditDialog.setContentView(layout, layoutParams);
            showAuditDialog.setCanceledOnTouchOutside(true);
            final EditText comment_content = (EditText) showAuditDialog.findViewById(R.id.comment_content_edt);
            comment_content.setHint("请输入审核理由～");
            TextView back_iv = (TextView) showAuditDialog.findViewById(R.id.back_tv);
            TextView title_tv = (TextView) showAuditDialog.findViewById(R.id.title_tv);
            RadioButton act_cb1 = (RadioButton) showAuditDialog.findViewById(R.id.act_cb1);
            RadioButton act_cb2 = (RadioButton) showAuditDialog.findViewById(R.id.act_cb2);
            RadioGroup act_rg = (RadioGroup) showAuditDialog.findViewById(R.id.act_rg);
            title_tv.setText("审核理由");
            back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the field after dismissing makes the next showAuditDialog call
                    // build a new dialog with the default choice.
                    if (showAuditDialog != null) {
                        showAuditDialog.dismiss();
                        showAuditDialog = null;
                    }
                }
            });
            TextView submit_tv = (TextView) showAuditDialog.findViewById(R.id.submit_tv);
            // Copies the checked button into checkResult: act_cb1 gives "true" and act_cb2 gives
            // "false". The checked states of both buttons are then set explicitly.
            act_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {//绑定一个匿名监听器
                @Override
                public void onCheckedChanged(RadioGroup arg0, int arg1) {
                    //获取哪个被选中
                    int radioButtonId = arg0.getCheckedRadioButtonId();
                    if (radioButtonId == R.id.act_cb1) {
                        checkResult = "true";
                        act_cb1.setChecked(true);
                        act_cb2.setChecked(false);
                    } else if (radioButtonId == R.id.act_cb2) {
                        checkResult = "false";
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(true);
                    }
                }
            });
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the reason is checked. A rejection without a
                    // reason therefore only shows a toast, and the user has to open the dialog
                    // again.
                    if (showAuditDialog != null) {
                        showAuditDialog.dismiss();
                        showAuditDialog = null;
                    }
                    String reasonContent = comment_content.getText().toString().trim();
                    // A reason is needed only to reject. For example, choosing approve with empty
                    // text calls audit(id, "true", ""), while reject with empty text sends
                    // nothing.
                    if ("false".equals(checkResult) && StringUtil.isEmpty(reasonContent)) {
                        ToastUtil.show(MApplication.mContext, "请输入审核理由");
                    } else {
                        // id is the parameter of the showAuditDialog call that built this dialog,
                        // captured by the listener. A reused dialog keeps that first id.
                        audit(id, checkResult, reasonContent);
                    }
                }
            });
            // Stretches the dialog to the full screen width and anchors it to the bottom.
            Window dialogWindow = showAuditDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = ScreenUtils.getScreenWidth(context);
            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }
        showAuditDialog.show();
    }

    /**
     * 反审核
     *
     * @param id
     */
    @Override
    public void showCancelAuditDialog(String id) {
        View layout = LayoutInflater.from(context).inflate(R.layout.item_return_order, null);
        // Built and reused under the same rules as the audit dialog, except that there is no
        // approve/reject choice to reset.
        if (showCancelAuditDialog == null) {
            showCancelAuditDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showCancelAuditDialog.setContentView(layout, layoutParams);
            showCancelAuditDialog.setCanceledOnTouchOutside(true);
            final EditText comment_content = (EditText) showCancelAuditDialog.findViewById(R.id.comment_content_edt);
            comment_content.setHint("请输入反审核理由～");
            TextView back_iv = (TextView) showCancelAuditDialog.findViewById(R.id.back_tv);
            TextView title_tv = (TextView) showCancelAuditDialog.findViewById(R.id.title_tv);
            title_tv.setText("反审核理由");
            back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showCancelAuditDialog != null) {
                        showCancelAuditDialog.dismiss();
                        showCancelAuditDialog = null;
                    }
                }
            });
            TextView submit_tv = (TextView) showCancelAuditDialog.findViewById(R.id.submit_tv);
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here too the dialog is closed before the reason is checked, so a blank
                    // reason shows a toast and the dialog has to be reopened.
                    if (showCancelAuditDialog != null) {
                        showCancelAuditDialog.dismiss();
                        showCancelAuditDialog = null;
                    }
                    String reasonContent = comment_content.getText().toString().trim();
                    // A reason is always required to cancel an approval. Whitespace alone counts
                    // as empty, because the text is trimmed first.
                    if (StringUtil.isEmpty(reasonContent)) {
                        ToastUtil.show(MApplication.mContext, "请输入反审核理由");
                    } else {
                        // Uses the id captured when this dialog was built, as in the audit dialog.
                        cancelAudit(id, reasonContent);
                    }
                }
            });
            Window dialogWindow = showCancelAuditDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = ScreenUtils.getScreenWidth(context);
            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }
        showCancelAuditDialog.show();
    }

    /**
     * 待审核增员
     *
     * @param layout
     * @param list
     */
    private void createWorkListView(LinearLayout layout, List<WordListBean.WordListItemBean> list) {
        // Makes the content field visible and clears the layout that was passed in. onCall always
        // passes content, so the list replaces the material rows.
        content.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        // Adds one row per list entry. A null entry still adds a row, but its text and buttons are
        // left unset.
        for (int j = 0; j < list.size(); j++) {
            final View convertView = inflater.inflate(R.layout.list_add_worker_item, null);
            TextView tv_reason_detail = (TextView) convertView.findViewById(R.id.tv_reason_detail);
            Button bt_refuse = (Button) convertView.findViewById(R.id.bt_refuse);
            Button bt_audit = (Button) convertView.findViewById(R.id.bt_audit);
            final WordListBean.WordListItemBean wordListItemBean = list.get(j);
            if (wordListItemBean != null) {
                tv_reason_detail.setText(wordListItemBean.workerReason);

                bt_refuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refusing opens the reason dialog for this entry's id. The save is sent
                        // from that dialog, not from here.
                        showCommentDialog(wordListItemBean.id);
                    }
                });

                bt_audit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Approving leaves this screen for AddPersonActivity. The form id goes
                        // under "formId" and this entry's id under "workerId"; that activity
                        // carries the decision on from there.
                        Intent intent = new Intent(context, AddPersonActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("formId", id);
                        bundle.putString("workerId", wordListItemBean.id);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
            layout.addView(convertView);
        }
    }

    /**
     * 拒绝增员
     *
     * @param workId
     */
    public void showCommentDialog(final String workId) {
        View layout = LayoutInflater.from(context).inflate(R.layout.topic_comment_dialog, null);
        // Built when the field is null. Every way of closing this dialog, including a tap outside,
        // leads back to null through the dismiss listener, so each call builds a new dialog around
        // the current workId.
        if (showCommentDialog == null) {
            showCommentDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showCommentDialog.setContentView(layout, layoutParams);
            showCommentDialog.setCanceledOnTouchOutside(true);
            showCommentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The identity check keeps a late dismiss event of an old dialog from clearing
                    // a newer one held in the field.
                    if (showCommentDialog == dialog) {
                        showCommentDialog = null;
                    }
                }
            });
            final EditText comment_content = (EditText) showCommentDialog.findViewById(R.id.comment_content_edt);
            comment_content.setHint("请输入拒绝原因");
            ImageView close_iv = (ImageView) showCommentDialog.findViewById(R.id.close_iv);
            TextView prompt_tv = (TextView) showCommentDialog.findViewById(R.id.prompt_tv);
            prompt_tv.setText("拒绝增员");
            close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the field to null here and again in the dismiss listener is
                    // harmless, because the listener only clears the field when it still holds
                    // this dialog.
                    if (showCommentDialog != null) {
                        showCommentDialog.dismiss();
                        showCommentDialog = null;
                    }
                }
            });
            Button comment_btn = (Button) showCommentDialog.findViewById(R.id.push_btn);
            comment_btn.setText("确定");
            comment_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String commentContent = comment_content.getText().toString().trim();
                    // Unlike the audit dialogs, the dialog stays open when the reason is blank, so
                    // the user can keep typing.
                    if (StringUtil.isEmpty(commentContent)) {
                        com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil.show(context, "请输入拒绝原因");
                    } else {
                        if (showCommentDialog != null) {
                            showCommentDialog.dismiss();
                            showCommentDialog = null;
                        }
                        // Sends the form id field, the refused entry's id, an empty
                        // maintainWorkerId, the reason as remark and auditResultSelect "1".
                        addWorkerSave(id, workId, "", commentContent, "1");
                    }
                }
            });
            Window dialogWindow = showCommentDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // 90% of the screen width, with the default gravity of the dialog style rather than
            // bottom alignment.
            p.width = (int) (ScreenUtils.getScreenWidth(context) * 0.9);
            dialogWindow.setAttributes(p);
        }
        showCommentDialog.show();
    }

    /**
     * Adds one row per material. The list comes from the detail response and is only passed in
     * when it is non-null.
     */
    private void createProListView(LinearLayout layout, ArrayList<SelectWlBean.MaiterialList> list) {
        content.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        for (int j = 0; j < list.size(); j++) {
            final View convertView = inflater.inflate(R.layout.activity_material_order_item, null);
            TextView item = (TextView) convertView.findViewById(R.id.item);
            TextView warehouseName = (TextView) convertView.findViewById(R.id.warehouseName);
            TextView num = (TextView) convertView.findViewById(R.id.num);
            TextView price = (TextView) convertView.findViewById(R.id.price);
            TextView total_price = (TextView) convertView.findViewById(R.id.total_price);
            TextView view = (TextView) convertView.findViewById(R.id.status);
            View line = convertView.findViewById(R.id.line);
            SelectWlBean.MaiterialList matresBean = list.get(j);
            // Shows the name and spec model joined by "-", followed by the count with its unit
            // suffix on the next line.
            item.setText(matresBean.getName() + "-" + matresBean.getSpecModel());
            num.setText(matresBean.getNum() + "个");
            warehouseName.setText(matresBean.getWarehouseName());
            // Price and count are strings parsed with Double.valueOf. A value that is not a number
            // throws and stops the rendering of the rows.
            price.setText(ArithUtil.formate2(Double.valueOf(matresBean.getPrice())) + matresBean.getPriceUnit());
            // The line total is count times price, computed by ArithUtil. For example, num "3" and
            // price "2.5" give 7.5, which is then formatted by formate2 and followed by the price
            // unit.
            double total = ArithUtil.mul(Double.valueOf(matresBean.getNum()), Double.valueOf(matresBean.getPrice()));
            total_price.setText(ArithUtil.formate2(Double.valueOf(total)) + matresBean.getPriceUnit());
            // Only the last row hides its divider. With three materials, rows 0 and 1 show a line
            // and row 2 does not.
            if (j == list.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            layout.addView(convertView);
        }
    }

    /**
     * Builds the header card: form type, time since the report, emergency level, the added-worker
     * badge and a collapsible list of maintenance items.
     */
    private void createRepaidView(LinearLayout layout, WordOrderDetail wordOrderDetail) {
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        View convertView = inflater.inflate(R.layout.activity_working_repaid_state, null);

        final ImageView view1 = (ImageView) convertView.findViewById(R.id.image);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        TextView status = (TextView) convertView.findViewById(R.id.status);
        TextView zy_tv = (TextView) convertView.findViewById(R.id.zy_tv);
        LinearLayout ll_maintain_item = (LinearLayout) convertView.findViewById(R.id.ll_maintain_item);
        LinearLayout ll_close_item = (LinearLayout) convertView.findViewById(R.id.ll_close_item);
        ImageView img_close = (ImageView) convertView.findViewById(R.id.img_close);
        ImageView bt_add_item = (ImageView) convertView.findViewById(R.id.bt_add_item);
        TextView tv_close = (TextView) convertView.findViewById(R.id.tv_close);
        // The tag keeps the toggle state. It starts as false, and every tap flips it.
        ll_close_item.setTag(R.id.id_first, false);
        // The add button is hidden because this screen is read-only.
        bt_add_item.setVisibility(View.GONE);
        maintainItemList(ll_maintain_item, wordOrderDetail);

        title.setText(wordOrderDetail.getFormType());
        if (wordOrderDetail.isAddWorker()) {
            zy_tv.setVisibility(View.VISIBLE);
        } else {
            zy_tv.setVisibility(View.GONE);
        }
        // Shows how long ago the order was reported, as computed by DateUtils.getHowLongTime.
        time.setText(DateUtils.getHowLongTime(wordOrderDetail.getReportTime()));
        status.setText(wordOrderDetail.getEmergencyLevel());
        ll_close_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tracing the toggle: the first tap reads false, hides the items, shows the "more"
                // text with the down icon and stores true. The second tap reads true, shows the
                // items again and stores false.
                boolean isClose = (boolean) view.getTag(R.id.id_first);
                if (isClose) {
                    tv_close.setText("收起项目");
                    img_close.setImageResource(R.drawable.ico_drop_up);
                    ll_maintain_item.setVisibility(View.VISIBLE);
                } else {
                    tv_close.setText("更多项目");
                    img_close.setImageResource(R.drawable.ico_drop_down);
                    ll_maintain_item.setVisibility(View.GONE);
                }
                ll_close_item.setTag(R.id.id_first, !isClose);
            }
        });
        layout.addView(convertView);
    }

    private void maintainItemList(LinearLayout layout, WordOrderDetail wordOrderDetail) {
        layout.removeAllViews();
        // Adds one row per maintenance item. getMaintainItemList is read on every pass and has to
        // be non-null.
        for (int i = 0; i < wordOrderDetail.getMaintainItemList().size(); i++) {
            View convertView = inflater.inflate(R.layout.item_maintain_item, null);
            final TextView problem = (TextView) convertView.findViewById(R.id.problem);
            final TextView work_time = (TextView) convertView.findViewById(R.id.work_time);
            final TextView work_fee = (TextView) convertView.findViewById(R.id.work_fee);
            ImageView bt_del = (ImageView) convertView.findViewById(R.id.bt_del);
            TextView tv_explain = (TextView) convertView.findViewById(R.id.tv_explain);
            WordOrderDetail.MaintainItemList bean = wordOrderDetail.getMaintainItemList().get(i);
            // Delete is hidden because items cannot be edited here.
            bt_del.setVisibility(View.GONE);
            problem.setText(bean.getName());
            // Hours and pay are shown only when present. A blank value clears the text instead of
            // showing a bare unit.
            if (!StringUtil.isEmpty(bean.getHourPrice())) {
                work_time.setText(bean.getHourPrice() + "小时");
            } else {
                work_time.setText("");
            }
            if (!StringUtil.isEmpty(bean.getWorkPay())) {
                // Pay is parsed as a number and formatted before the currency suffix is added.
                work_fee.setText(ArithUtil.formate2(Double.valueOf(bean.getWorkPay())) + "元");
            } else {
                work_fee.setText("");
            }
            // The skills are joined after a fixed prefix, with a full-width comma between them.
            // For example, skills ["A", "B"] produce prefix + "A，B", and a single skill gets no
            // comma.
            String explain = "";
            if (bean.getSkills() != null && bean.getSkills().size() > 0) {
                explain = "说明：此工单只适合";
                for (int j = 0; j < bean.getSkills().size(); j++) {
                    if (j == 0) {
                        explain = explain + bean.getSkills().get(j);
                    } else {
                        explain = explain + "，" + bean.getSkills().get(j);
                    }
                }
            }
            // With no skills the explanation line is hidden. Otherwise it keeps the visibility set
            // in its layout.
            if (StringUtil.isEmpty(explain)) {
                tv_explain.setVisibility(View.GONE);
            }

            tv_explain.setText(explain);
            layout.addView(convertView);
        }
    }

    /**
     * Builds the order info card: number, reporter with a call button, address, appointment,
     * content, images, attachments and the checker with call and chat buttons.
     */
    private void createWokingNoView(LinearLayout layout, WordOrderDetail wordOrderDetail) {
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
        ImageView personPhoneIv = (ImageView) convertView.findViewById(R.id.personPhoneIv);
        ImageView chatIv = (ImageView) convertView.findViewById(R.id.chatIv);
        ImageView video = (ImageView) convertView.findViewById(R.id.video);
        ImageView voice = (ImageView) convertView.findViewById(R.id.voice);
        LinearLayout ll_check_man = (LinearLayout) convertView.findViewById(R.id.ll_check_man);
        order_number.setText(wordOrderDetail.getFormNo());
        repair_man.setText(wordOrderDetail.getReporterName());
        final ArrayList<WordOrderDetail.Audio> audioArrayList = wordOrderDetail.getAudioAttachment();
        final ArrayList<WordOrderDetail.Audio> videoArrayList = wordOrderDetail.getVideoAttachment();
        // The voice and video buttons appear only when the detail has at least one attachment of
        // that kind.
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
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reporter's phone is read when tapped. A blank number shows a message instead
                // of requesting the call.
                if (!StringUtil.isEmpty(wordOrderDetail.getReporterPhone())) {
                    CallPhoneManage.getInstance().requestSinglePression((CheckMaterialOrderDetailActivity) context, wordOrderDetail.getReporterPhone());
                } else {
                    iCheckMaterialOrderDetailView.showErroeMsg("暂无电话");
                }
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first video attachment is opened. A blank path shows a message, and an
                // empty list does nothing.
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
                        iCheckMaterialOrderDetailView.showErroeMsg("暂无视频");
                    }
                }
            }
        });
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the first audio attachment, with a new player handle on each tap.
                ArrayList<WordOrderDetail.Audio> voiceArrayList = wordOrderDetail.getAudioAttachment();
                if (voiceArrayList != null && voiceArrayList.size() > 0) {
                    String voicePath = voiceArrayList.get(0).getFilePath();
                    VoicePlayNoProgressHandle voiceHandle = new VoicePlayNoProgressHandle();
                    voiceHandle.playUrl(voicePath);
                }
            }
        });
        repair_address.setText(wordOrderDetail.getAddress());
        // The exact form type string decides whether the checker row or the appointment row is
        // shown.
        if ("公区维修".equals(wordOrderDetail.getFormType())) {
            ll_check_man.setVisibility(View.VISIBLE);
            appointment_time_lv.setVisibility(View.GONE);
        } else {
            appointment_time_lv.setVisibility(View.VISIBLE);
            ll_check_man.setVisibility(View.GONE);
        }
        // The plan day then decides the appointment row again, overriding the step above. For
        // example, a form of the matching type that has a plan day ends up showing both the
        // checker row and the appointment row.
        if (!StringUtil.isEmpty(wordOrderDetail.getPlanDay())) {
            appointment_time_lv.setVisibility(View.VISIBLE);
            appointment_time.setText(wordOrderDetail.getPlanDay() + " " + wordOrderDetail.getPlanStartTime() + "-" + wordOrderDetail.getPlanEndTime());
        } else {
            appointment_time_lv.setVisibility(View.GONE);
        }

        repair_content.setText(wordOrderDetail.getContentText());
        MyGridView gridView = (MyGridView) convertView.findViewById(R.id.gridview);

        ArrayList<WordOrderDetail.FileType> fileTypeArrayList = wordOrderDetail.getImageAttachment();

        // The grid shows only when the detail has images. Their file paths are collected in order,
        // so a grid position matches its place in the list.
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

        personName.setText(wordOrderDetail.getCheker());
        // The phone icon is only ever made visible here, never hidden, so when the number is blank
        // it keeps its layout default.
        if (!StringUtil.isEmpty(wordOrderDetail.getChekerMobileTel())) {
            personPhoneIv.setVisibility(View.VISIBLE);
        }
        if (!StringUtil.isEmpty(wordOrderDetail.getChekerTalkId())) {
            chatIv.setVisibility(View.VISIBLE);
        } else {
            chatIv.setVisibility(View.GONE);
        }
        personPhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userTel = wordOrderDetail.getChekerMobileTel();
                if (!StringUtil.isEmpty(userTel)) {
                    CallPhoneManage.getInstance().requestSinglePression((CheckMaterialOrderDetailActivity) context, userTel);
                } else {
                    ToastUtil.show(context, "暂无号码");
                }
            }
        });
        chatIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the chat client already has a logged-in user, the chat opens at once.
                // Otherwise the activity's stored user info is used to log in first, and the chat
                // opens from the login callback. When there is no stored user info, the tap does
                // nothing.
                if (JMessageClient.getMyInfo() != null) {
                    chat(wordOrderDetail);
                } else {
                    UserInfoBean userInfoBean = ((CheckMaterialOrderDetailActivity) context).loadUserInfo();
                    if (userInfoBean != null) {
                        loginJGIM(userInfoBean.getTalkId(), userInfoBean.getTalkPwd(), wordOrderDetail);
                    }
                }
            }
        });
        layout.addView(convertView);
    }

    /**
     * Each tap opens the photo preview over the full path list, starting at the tapped position.
     * The preview is started from the view, cast to the activity, so the view passed in must be
     * that activity.
     */
    public void addImage(GridView gridView, final ArrayList<String> stringArrayList) {
        gridView.setAdapter(new ImageAdapter(context, stringArrayList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start((CheckMaterialOrderDetailActivity) iCheckMaterialOrderDetailView);
            }
        });
    }

    /**
     * A response code of 0 counts as success. On success the password and avatar path are cached,
     * a local UserEntry is saved for the username and app key if none exists yet, and the chat
     * opens for this order's checker. Any other code does nothing.
     */
    public void loginJGIM(String userId, final String password, final WordOrderDetail bean) {
        JMessageClient.login(userId, password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    SharePreferenceManager.setCachedPsw(password);
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    File avatarFile = myInfo.getAvatarFile();
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        // With no avatar file, the cached path is set to null so an older avatar
                        // path is not kept.
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }
                    String username = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    UserEntry user = UserEntry.getUser(username, appKey);
                    if (null == user) {
                        UserEntry userEntry = new UserEntry(username, appKey);
                        userEntry.save();
                    }
                    chat(bean);
                }
            }
        });
    }

    /**
     * Opens a chat with the order's checker, using the checker's talk id and app key as the target
     * and the checker's name as the title.
     */
    private void chat(WordOrderDetail bean) {
        Intent intent = new Intent(context, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("targetId", bean.getChekerTalkId());
        bundle.putString("targetAppKey", bean.getChekerTalkAppKey());
        bundle.putString("conv_title", bean.getCheker());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * A refresh reloads the order detail. The other callbacks are left empty because load-more is
     * turned off in initXrfreshView.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            getWorkingDetail();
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
}
