/*
 * Lets a reviewer approve or refuse a club membership application. initPresenterComple copies id,
 * clubId, status and the advisor fields from the "bean" extra, pre-fills any known card dates and
 * remarks, and, for status "1", asks ClubAuditPresenter for the advisor list, which arrives
 * through initOptionData. The agree and refuse images switch the pass flag and, for status "1",
 * show or hide the date rows. Submit disables its button and validates in submit(); it then calls
 * joinClubAudit. showErrorMsg re-enables the button, and back() closes the screen.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.TimeSelectUtils;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IClubAuditView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.AdvisorBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ClubExamineBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.ClubAuditPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IClubAuditPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * description：入会审核
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_club_audit)
public class ClubAuditActivity extends BaseActivity implements IClubAuditView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Click
    @Id(R.id.btn_cancel)
    private Button btn_cancel;

    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;

    @Click
    @Id(R.id.img_agree)
    private ImageView img_agree;

    @Click
    @Id(R.id.img_disagree)
    private ImageView img_disagree;

    @Id(R.id.edt_content)
    private EditText edt_content;

    private ClubExamineBean bean;

    private String id;

    private String clubId;

    /**
     * Kept as the bean's status string; only "1" and "3" change behaviour on this screen.
     */
    private String status;

    /**
     * Holds "true" or "false" as a string, and that string is sent to the presenter as is;
     * initView sets it to "true", so "agree" is the starting choice.
     */
    private String pass;

    @Id(R.id.ll_leader_opinion)
    private LinearLayout ll_leader_opinion;

    @Id(R.id.tv_leader_opinion)
    private TextView tv_leader_opinion;

    @Id(R.id.iv_leader_opinion)
    private View iv_leader_opinion;

    @Id(R.id.iv_finance_opinion)
    private View iv_finance_opinion;

    @Id(R.id.ll_finance_opinion)
    private LinearLayout ll_finance_opinion;

    @Id(R.id.tv_finance_opinion)
    private TextView tv_finance_opinion;

    /**
     * 可选择的会籍顾问
     */
    @Click
    @Id(R.id.ll_name)
    private LinearLayout ll_name;
    @Id(R.id.more_iv)
    private ImageView more_iv;
    private OptionsPickerView pvOptions;
    /**
     * Stays empty until initOptionData fills it; tapping the advisor row while it is empty shows
     * "暂无数据" instead of the picker.
     */
    private ArrayList<AdvisorBean> optionsItems = new ArrayList<>();
    @Id(R.id.tv_name)
    private TextView tv_name;
    private String advisor;
    /**
     * Starts as the bean's advisor id and is replaced by the picker's choice; an agreeing status
     * "1" audit cannot be submitted while it is empty.
     */
    private String advisorId;

    IClubAuditPresenter iClubAuditPresenter;

    @Click
    @Id(R.id.ll_active_date)
    private LinearLayout ll_active_date;

    @Click
    @Id(R.id.ll_end_date)
    private LinearLayout ll_end_date;

    @Id(R.id.tv_active_date)
    private TextView tv_active_date;

    @Id(R.id.tv_end_date)
    private TextView tv_end_date;

    @Id(R.id.iv_active_date)
    private ImageView iv_active_date;

    @Id(R.id.iv_end_date)
    private ImageView iv_end_date;

    @Id(R.id.view_active_date)
    private View view_active_date;

    @Id(R.id.view_end_date)
    private View view_end_date;

    /**
     * Gives today's date as yyyy-MM-dd; submit compares it and the chosen dates as strings, which
     * gives date order only if the date TextViews hold the same zero-padded format.
     */
    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");


    @Override
    public void initView() {
        id_title.setText("入会审核");
        pass = "true";
        // Marks the agree image as selected to match pass being "true".
        initImg(img_agree, img_disagree);
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bean = (ClubExamineBean) bundle.getSerializable("bean");
            if (bean != null) {
                id = bean.getId();
                clubId = bean.getClubId();
                status = bean.getStatus();
                advisor = bean.getAdvisor();
                advisorId = bean.getAdvisorId();

                // An activation date already set on the bean is shown and its arrow hidden; the
                // ll_active_date click runs the same emptiness check, so the date cannot be
                // changed.
                if (!StringUtil.isEmpty(bean.getCardActivateDate())) {
                    tv_active_date.setText(bean.getCardActivateDate());
                    iv_active_date.setVisibility(View.GONE);
                }

                if (!StringUtil.isEmpty(bean.getCardEndDate())) {
                    tv_end_date.setText(bean.getCardEndDate());
                    iv_end_date.setVisibility(View.GONE);
                }

                tv_leader_opinion.setText(bean.getLeaderRemark());
                tv_finance_opinion.setText(bean.getFinanceRemark());
            }
        }

        // Shows null, meaning no text, when there was no bean.
        tv_name.setText(advisor);

        // Created only after clubId has been copied, because the status "1" branch below needs
        // clubId to load the advisors.
        iClubAuditPresenter = new ClubAuditPresenter(this);

        // Status "1" is the only case where an advisor can be picked and the earlier leader and
        // finance opinions are hidden; for "3" the advisor row is locked and its arrow hidden.
        if ("1".equals(status)) {
            //会籍顾问
            ll_name.setClickable(true);
            ll_name.setVisibility(View.VISIBLE);
            //初始化可选会藉顾问
            iClubAuditPresenter.getConsultantList(clubId);
            //隐藏操作意见显示
            ll_finance_opinion.setVisibility(View.GONE);
            ll_leader_opinion.setVisibility(View.GONE);
            iv_finance_opinion.setVisibility(View.GONE);
            iv_leader_opinion.setVisibility(View.GONE);
        } else if ("3".equals(status)) {
            ll_name.setClickable(false);
            more_iv.setVisibility(View.GONE);
        }

    }


    @Override
    public void showErrorMsg(String err) {
        // Re-enables submit, so each validation failure in submit, and any error reported through
        // this method, lets the user try again.
        bt_submit.setEnabled(true);
        ToastUtil.show(this, err);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }


    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                // Disabled before validating to block repeated taps; only showErrorMsg turns it
                // back on, and on success back() closes the screen.
                bt_submit.setEnabled(false);
                //审核
                submit();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.img_agree:
                pass = "true";
                // The date rows matter only for status "1"; refusing hides them, and submit then
                // sends empty dates anyway.
                if ("1".equals(status)) {
                    ll_active_date.setVisibility(View.VISIBLE);
                    ll_end_date.setVisibility(View.VISIBLE);
                    view_active_date.setVisibility(View.VISIBLE);
                    view_end_date.setVisibility(View.VISIBLE);
                }
                initImg(img_agree, img_disagree);
                break;
            case R.id.img_disagree:
                pass = "false";
                if ("1".equals(status)) {
                    ll_active_date.setVisibility(View.GONE);
                    ll_end_date.setVisibility(View.GONE);
                    view_active_date.setVisibility(View.GONE);
                    view_end_date.setVisibility(View.GONE);
                }
                initImg(img_disagree, img_agree);
                break;
            case R.id.ll_name:
                if (optionsItems != null && optionsItems.size() > 0) {
                    initOptionPicker();
                } else {
                    showErrorMsg("暂无数据");
                }
                break;
            case R.id.ll_active_date:
                // The date picker opens only when the bean has no date yet; with no bean, tapping
                // does nothing.
                if (bean != null && StringUtil.isEmpty(bean.getCardActivateDate())) {
                    TimeSelectUtils timeSelectUtils = TimeSelectUtils.newInstance();
                    timeSelectUtils.showCustomTimePicker(ClubAuditActivity.this, tv_active_date);
                }
                break;
            case R.id.ll_end_date:
                if (bean != null && StringUtil.isEmpty(bean.getCardEndDate())) {
                    TimeSelectUtils timeSelectUtils1 = TimeSelectUtils.newInstance();
                    timeSelectUtils1.showCustomTimePicker(ClubAuditActivity.this, tv_end_date);
                }
                break;
            default:
                break;
        }
    }

    //---------------------------------------------------提交审核-----------------------------------------------------

    private void submit() {
        String active_date = tv_active_date.getText().toString().trim();
        String end_date = tv_end_date.getText().toString().trim();

        String date = sDateFormat.format(new Date());

        // The first failing check wins. The advisor and date checks apply only when agreeing with
        // status "1", while the refusal reason is required for every status.
        if ("1".equals(status) && pass.equals("true") && StringUtil.isEmpty(advisorId)) {
            showErrorMsg("请选择会籍顾问");
        } else if (pass.equals("true") && "1".equals(status) && StringUtil.isEmpty(active_date)) {
            showErrorMsg("请选择激活日期");
        } else if (pass.equals("true") && "1".equals(status) && StringUtil.isEmpty(end_date)) {
            showErrorMsg("请选择有效期");
        } else if (pass.equals("true") && "1".equals(status) && date.compareTo(end_date) > 0) {
            showErrorMsg("有效期不能小于当前日期");
        } else if (pass.equals("true") && "1".equals(status) && active_date.compareTo(end_date) >= 0) {
            showErrorMsg("有效期要大于激活日期");
        } else if (pass.equals("false") && StringUtil.isEmpty(edt_content.getText().toString().trim())) {
            showErrorMsg("请输入拒绝原因");
        } else {
            // Dates are blanked on refusal even if some were shown or pre-filled.
            if (pass.equals("false")) {
                active_date = "";
                end_date = "";
            }
            iClubAuditPresenter.joinClubAudit(id, pass, edt_content.getText().toString().trim(), status, advisorId, active_date, end_date);
        }
    }

    /**
     * 初始化可选择会藉顾问
     */
    private void initOptionPicker() {//条件选择器初始化
        //监听
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsItems.get(options1).getPickerViewText();
                tv_name.setText(tx);
                advisorId = optionsItems.get(options1).getId();
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)//设置是否循环滚动
                .build();
        // A new picker is built on every tap, so it always shows the current contents of
        // optionsItems.
        pvOptions.setPicker(optionsItems);//添加数据
        pvOptions.show();
    }

    @Override
    public void initOptionData(List<AdvisorBean> beans) {
        // Clearing first makes a repeated load replace the list instead of adding to it; a null or
        // empty result leaves it empty.
        optionsItems.clear();
        if (beans != null && beans.size() > 0) {
            optionsItems.addAll(beans);
        }
    }

    @Override
    public void back() {
        finish();
    }

    /**
     * 设置图片状态
     *
     * @param select 选中的
     * @param cancel 取消的
     */
    private void initImg(ImageView select, ImageView cancel) {
        select.setImageResource(R.drawable.selected);
        cancel.setImageResource(R.drawable.checkbox_off);
    }

}
