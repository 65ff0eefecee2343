/*
 * Drives a repair work-order detail screen by posting three requests through OKHttpImple and
 * turning the replies into calls on IRepairDetailView. The requests are: load the detail, urge the
 * order, and cancel it with a reason. Each request is built by getParameter with a number equal to
 * the @Id on one of the path fields, gets headers from AddRequestHeader, then executes. Replies
 * arrive in onCall or onFalue, and onBefore and onAfter around each request switch the view's
 * loading state. Cancelling goes through showCancelOrderDialog, which collects a reason in a
 * bottom dialog before calling cancelOrder.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IRepairDetailView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WordOrderDetail;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IRepairDetailPresenter;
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

public class RepairDetailPresenter extends BasePresenterCompl implements IRepairDetailPresenter {
    IRepairDetailView iRepairDetailView;
    private Context context;
    /**
     * Path for the detail request; 300013 is the number getRepairDetail passes to getParameter and
     * the one onCall checks to parse the reply.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300013)
    @Method(AppBaseConfig.Method.POST)
    private String get_repair_detail = "/maintainApp/workerFormDetail";
    /**
     * Path for urging an order (id 1006); onCall has no branch for 1006, so a successful urge only
     * shows through onBefore and onAfter.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String urgeOrder = "/maintainApp/urgeOrder";
    /**
     * Path for cancelling (id 1007); onCall reacts to this id by reporting success and leaving the
     * screen.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1007)
    @Method(AppBaseConfig.Method.POST)
    private String cancelOrder = "/maintainApp/cancelOrder";

    public RepairDetailPresenter(IRepairDetailView iRepairDetailView, Context context) {
        this.iRepairDetailView = iRepairDetailView;
        this.context = context;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void getRepairDetail(String id) {
        // The order id goes in the body as "id", not in the path.
        Parameter parameter = getParameter(300013, this);
        parameter.addBodyParameter("id", id);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void urgeOrder(String formId) {
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        OKHttpImple.getInstance().execute(parameter);
    }

    private void cancelOrder(String formId,String reason) {
        Parameter parameter = getParameter(1007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        parameter.addBodyParameter("reason",reason);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // The bean is turned into text with toString before any check, and the raw text is what
        // Gson parses below.
        String jsonStr = onCall.getBean().toString();
        if (onCall.getId() == 300013) {
            // An empty body leaves the view as it was; nothing is shown.
            if (!StringUtil.isEmpty(jsonStr)) {
                Type workerOrderDetailType = new TypeToken<WordOrderDetail>() {
                }.getType();
                WordOrderDetail workerOrderDetail = new Gson().fromJson(jsonStr,
                        workerOrderDetailType);
                // Only a non-null parse result reaches initData.
                if (workerOrderDetail != null) {
                    iRepairDetailView.initData(workerOrderDetail);
                }
            }
        }else if (onCall.getId() == 1007) {
            // A cancel reply shows a success message and then calls back on the view, in that
            // order.
            iRepairDetailView.showErroeMsg("撤销成功");
            iRepairDetailView.back();
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        if (errorBean != null) {
            iRepairDetailView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iRepairDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iRepairDetailView.onRequestEnd();
    }

    /**
     * Built on first use and set back to null when closed by the back or submit button, so the
     * next call builds a fresh one. Closing by a touch outside keeps the field, and the same
     * dialog, with its earlier text, is shown again.
     */
    private Dialog cancelOrderDialog;
    @Override
    public void showCancelOrderDialog(final String orderId) {
        View layout = LayoutInflater.from(context).inflate(R.layout.item_return_order, null);
        // The dialog is only built and wired when none is held.
        if (cancelOrderDialog == null) {
            cancelOrderDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup
                    .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cancelOrderDialog.setContentView(layout,layoutParams);
            cancelOrderDialog.setCanceledOnTouchOutside(true);

            // The lookups must follow setContentView, since the views come from the layout set on
            // the dialog.
            final EditText comment_content = (EditText) cancelOrderDialog.findViewById(R.id
                    .comment_content_edt);

            comment_content.setHint("请输入撤单原因～");

            TextView back_iv = (TextView) cancelOrderDialog.findViewById(R.id.back_tv);
            TextView title_tv = (TextView) cancelOrderDialog.findViewById(R.id.title_tv);
            title_tv.setText("撤单原因");
            back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (cancelOrderDialog != null) {
                        cancelOrderDialog.dismiss();
                        cancelOrderDialog=null;
                    }
                }
            });

            TextView submit_tv = (TextView) cancelOrderDialog.findViewById(R.id.submit_tv);
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the reason is checked, so an empty reason only
                    // shows a message and the user must open the dialog again.
                    if (cancelOrderDialog != null) {
                        cancelOrderDialog.dismiss();
                        cancelOrderDialog=null;
                    }
                    // trim makes a reason of only spaces count as empty.
                    String reasonContent = comment_content.getText().toString().trim();
                    if (StringUtil.isEmpty(reasonContent)) {
                        iRepairDetailView.showErroeMsg("请输入撤单原因");
                        return;
                    } else {
                        cancelOrder(orderId,reasonContent);
                    }
                }
            });
            // The window is widened to the full screen width and pinned to the bottom, after the
            // content is set, so it shows as a bottom sheet.
            Window dialogWindow = cancelOrderDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = ScreenUtils.getScreenWidth(context);
            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }
        cancelOrderDialog.show();
    }
}
