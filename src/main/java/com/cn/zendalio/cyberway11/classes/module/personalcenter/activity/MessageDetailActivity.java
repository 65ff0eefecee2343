/*
 * Lists the messages of one business type, chosen by the Bundle that MessageActivity builds, and
 * routes a tapped message to the screen for its object type. initPresenterComple uses the passed
 * unread count to decide whether the mark-all-read button shows, and then creates the presenter.
 * initView binds a MessageDetailAdapter over data_list, and onResume requests the list again from
 * the Bundle each time. updateData replaces data_list and loadMoreData appends to it, and both
 * refresh the adapter that reads the same list. Mark-all-read goes through a confirm dialog that
 * calls the presenter's read with the stored businessType.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DialogUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IMessageDetailView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.adapter.MessageDetailAdapter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.CommunityAnBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageListBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.MessageDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IMessageDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseProblemDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskCodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RepairTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XJCheckItemListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjTaskDetailActivity;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_message_detail)
public class MessageDetailActivity extends BaseActivity implements IMessageDetailView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.id_over)
    private TextView id_over;
    @Id(R.id.lvw_list)
    private ListView lvw_list;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    private MessageDetailAdapter adapter;

    /**
     * The adapter is built over this same list instance, so updateData and loadMoreData change it
     * in place and then notify the adapter instead of assigning a new list.
     */
    private List<MessageListBean> data_list;

    private IMessageDetailPresenter iMessageDetailPresenter;
    private String businessType;//调用接口用
    @Override
    public void initView() {
        // initData calls iMessageDetailPresenter, so the presenter created in initPresenterComple
        // must already exist.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Extras are read again on every resume, so the list is fetched again after returning from
        // a detail screen. With no extras nothing is requested and businessType stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id_title.setText(bundle.getString("tittle"));
            businessType = bundle.getString("businessType");
            iMessageDetailPresenter.getMessageList(1,businessType);
        }
    }

    @Override
    public void initPresenterComple() {
        id_over.setText("全部已读");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String count = bundle.getString("count");
            // count is the unread total passed from MessageActivity; an empty value or "0" hides
            // the button. With no extras at all, the button's visibility is left as the layout
            // sets it.
            if (!StringUtil.isEmpty(count) && !"0".equals(count)) {
                id_over.setVisibility(View.VISIBLE);
            } else {
                id_over.setVisibility(View.GONE);
            }
        }
        iMessageDetailPresenter = new MessageDetailPresenter(this, this);
    }

    private void initData() {
        data_list = new ArrayList<>();
        adapter = new MessageDetailAdapter(this, data_list);
        lvw_list.setAdapter(adapter);
        lvw_list.setOnItemClickListener(lvw_list_onItemClick);
        iMessageDetailPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void initStatus() {
        // Only hides the mark-all-read button; data_list and the adapter are left unchanged.
        id_over.setVisibility(View.GONE);
    }

    private AdapterView.OnItemClickListener lvw_list_onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Readed is a string, so only the exact value "true" counts as read. Any other value,
            // such as "false", passes the message id to loadDetail before navigating.
            if (!data_list.get(i).getReaded().equals("true")) {
                iMessageDetailPresenter.loadDetail(data_list.get(i).getId());
            }

            // Routing goes by the message's objType, checked from top to bottom, so the first
            // match wins. Many branches pass objId as "id" to a detail screen, while notices and
            // leases go through the presenter instead.
            Bundle bundle = new Bundle();
           if ("com.cyberway.property.eam.maintain.inspectionform.model.InspectionForm".equals(data_list.get(i).getObjType())) {  //巡检任务情况
                bundle.putString("id", data_list.get(i).getObjId());
                getToActivity(XjTaskDetailActivity.class, bundle);
            } else if ("com.cyberway.property.maintain.form.model.AddWorker".equals(data_list.get(i).getObjType())){
                // Add-worker messages reuse the work order screen but pass the object id under
                // addWorkerId, while maintain forms pass it under id. Both pass type 2.
                bundle.putString("addWorkerId", data_list.get(i).getObjId());
                bundle.putInt("type", 2);
                getToActivity(MyWordOrderDetailActivity.class, bundle);
            } else if ("com.cyberway.property.maintain.form.model.MaintainForm".equals(data_list.get(i).getObjType())){ //工单相关信息
                bundle.putString("id", data_list.get(i).getObjId());
                bundle.putInt("type", 2);
                getToActivity(MyWordOrderDetailActivity.class, bundle);
            } else if ("com.cyberway.platform.property.notice.model.Notice".equals(data_list.get(i).getObjType())){ //公告相关信息
                // Nothing is opened here. The presenter is given objId, and goDetail below is the
                // view method that opens a CommunityAnBean in H5Activity.
                iMessageDetailPresenter.loadDataDetail(data_list.get(i).getObjId());
            } else if ("com.cyberway.property.patrol.problem.model.PatrolProblem".equals(data_list.get(i).getObjType())) { //巡航问题情况
                bundle.putString("id", data_list.get(i).getObjId());
                getToActivity(CruiseProblemDetailActivity.class, bundle);
            } else if ("com.cyberway.property.patrol.task.model.PatrolTask".equals(data_list.get(i).getObjType())) { //巡航任务情况
                bundle.putString("id", data_list.get(i).getObjId());
                bundle.putInt("state", 10);
                getToActivity(CruiseTaskCodeActivity.class, bundle);
            } else if ("com.cyberway.property.survey.result.model.Interviewee".equals(data_list.get(i).getObjType())) {//调查问卷
                bundle.putString("titleName", "调查问卷");
                // The survey page is a relative path ending in the object id as wid, so objId 42
                // gives /survey/app/mobdetail?wid=42.
                bundle.putString("url", "/survey/app/mobdetail?wid=" + data_list.get(i).getObjId());
                bundle.putBoolean("isNotNeedLogin", true);
                getToActivity(H5Activity.class, bundle);
           } else if ("com.cyberway.property.eam.maintain.repair.model.RepairForm".equals(data_list.get(i).getObjType())) {//维修单情况
               // type is set only for the spot-check mark ("1") or the single mark ("0"). Any
               // other event mark sends the bundle without a type key.
               if ("EAM_REPAIR_FORM_SPOTCHECK".equals(data_list.get(i).getEventMark())) {//抽检
                   bundle.putString("type", "1");//抽检
               } else if ("EAM_REPAIR_FORM_ONE".equals(data_list.get(i).getEventMark())) {//单独
                   bundle.putString("type", "0");//单独
               }
                bundle.putString("id", data_list.get(i).getObjId());
                getToActivity(RepairTaskDetailActivity.class, bundle);
            }  else if ("com.cyberway.property.eam.maintain.maintainform.model.MaintainForm".equals(data_list.get(i).getObjType())) {//维保单情况
               if ("EAM_MAINTAIN_FORM_SPOTCHECK".equals(data_list.get(i).getEventMark())) {//抽检
                    bundle.putString("type", "1");//抽检
                } else if ("EAM_MAINTAIN_FORM_ONE".equals(data_list.get(i).getEventMark())){//单独
                    bundle.putString("type", "0");//单独
                }
                bundle.putString("id", data_list.get(i).getObjId());
                getToActivity(DeviceMainTainDetailActivity.class, bundle);
            } else if ("com.cyberway.property.eam.maintain.inspectionform.model.InspectionForm".equals(data_list.get(i).getObjType())) { //巡检任务情况
               bundle.putString("id", data_list.get(i).getObjId());
               bundle.putInt("state", 10);
               getToActivity(XjTaskDetailActivity.class, bundle);
            }  else if ("com.cyberway.property.eam.maintain.spotCheckForm.model.SpotCheckForm".equals(data_list.get(i).getObjType())) { //点检单
               bundle.putString("id", data_list.get(i).getObjId());
               getToActivity(XJCheckItemListActivity.class, bundle);
           }   else if ("1014".equals(businessType)) {//租赁
               iMessageDetailPresenter.loadLeaseDetail(data_list.get(i).getObjId());
            }
        }
    };

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if(isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void updateData(List<MessageListBean> list) {
        data_list.clear();
        if (list != null && list.size() > 0) {
            data_list.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreData(List<MessageListBean> list) {
        data_list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu: //返回
                finish();
                break;
            case R.id.id_over: //全部已读
                showMessage();
                break;
            default:
                break;
        }
    }

    /**
     * Built lazily by showMessage and set back to null by either dialog button.
     */
    private Dialog dialog = null;
    /**
     * 公告情况
     *
     * @param bean noticeBean
     */
    @Override
    public void goDetail(CommunityAnBean bean){
        // A null bean is ignored. Otherwise the notice's detail URL opens in H5Activity, titled
        // with bean.title, with isNotNeedLogin set.
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("titleName", bean.title);
            bundle.putString("url", bean.getDetailUrl());
            bundle.putBoolean("isNotNeedLogin", true);
            getToActivity(H5Activity.class, bundle);
        }
    }
    /**
     * 全部阅读
     */
    private void showMessage() {
        // The dialog is built once and reused while it exists. Both buttons cancel it and set
        // dialog to null, so the next tap builds a fresh one.
        if (dialog == null) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog(
                    this, "温馨提示", "是否设置全部已读", "取消", "确定",
                    cancelClickListener, oKClickListener);
        }
        showDialog(dialog);
    }

    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };

    View.OnClickListener oKClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // read(businessType) runs only if the dialog was showing when OK was tapped. dialog is
            // nulled first so that showMessage rebuilds it next time.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
                iMessageDetailPresenter.read(businessType);
            }
        }
    };

    public void showDialog(Dialog dialog) {
        // Calls show() only when the dialog is not already visible, so a second tap while it is
        // open does nothing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
