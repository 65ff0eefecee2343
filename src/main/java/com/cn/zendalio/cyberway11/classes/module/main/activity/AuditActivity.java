/*
 * Lets a reviewer approve or refuse a request for the order in the formId extra, with a comment.
 * The type extra picks the title and which of three audit calls is sent. The result comes from a
 * two-entry picker whose ids "true" and "false" go to the presenter, and a refusal needs a
 * non-empty comment.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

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
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IAuditView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.AuditPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IAuditPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_audit)
public class AuditActivity extends BaseActivity implements IAuditView{
    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;

    @Click
    @Id(R.id.ll_audit_result)
    private LinearLayout ll_audit_result;

    @Id(R.id.edt_content)
    private EditText edt_content;

    @Id(R.id.tv_result)
    private TextView tv_result;

    private OptionsPickerView pvOptions;
    private ArrayList<SortBean> optionsItems = new ArrayList<>();

    /**
     * Stays null until the picker is used. Submit then sends null and skips the comment check,
     * which only applies to "false".
     */
    private String resultId;//审核结果：true：同意，false：拒绝
    private String id;//订单id
    /**
     * Any value other than "0" or "1", including a missing extra, is treated as a maintenance-item
     * audit, both for the title and in submit.
     */
    private String type;//类别  0：退单，1：挂单， 2：维修项目


    private IAuditPresenter iAuditPresenter;
    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            id = bundle.getString("formId");
            type = bundle.getString("type");
        }

        if("0".equals(type)){
            id_title.setText("退单审核");
        }else if("1".equals(type)){
            id_title.setText("挂单审核");
        }else{
            id_title.setText("维修项目审核");
        }

        initOptionData();
    }

    @Override
    public void initPresenterComple() {
        iAuditPresenter = new AuditPresenter(AuditActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_submit:
                submit();
                break;
            case R.id.ll_audit_result:
                initOptionPicker();
                break;
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // The comment is trimmed before the empty check and before sending, so whitespace-only
        // text counts as empty.
        if("false".equals(resultId) && StringUtil.isEmpty(edt_content.getText().toString().trim())){
            showErrorMsg("请输入审核意见");
        }else {
            if("0".equals(type)){
                iAuditPresenter.returnAudit(id,resultId,edt_content.getText().toString().trim());
            }else if("1".equals(type)){
                iAuditPresenter.guandanAudit(id,resultId,edt_content.getText().toString().trim());
            }else{
                iAuditPresenter.maintainItemAudit(id,resultId,edt_content.getText().toString().trim());
            }
        }
    }

    /**
     * Order matters: the picker's options1 indexes this list, so 0 means agree and 1 means refuse.
     */
    private void initOptionData(){
        optionsItems.clear();
        optionsItems.add(new SortBean("true","同意"));
        optionsItems.add(new SortBean("false","拒绝"));
    }

    /**
     * A new picker is built on each tap, and setSelectOptions starts its single column at index 0,
     * agree.
     */
    private void initOptionPicker(){
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Shows the chosen label and keeps its id, which submit sends as the audit result.
                String tx = optionsItems.get(options1).getPickerViewText();
                tv_result.setText(tx);
                resultId = optionsItems.get(options1).getId();
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0,1,2)
                .setCyclic(false, false, false)
                .build();
        pvOptions.setPicker(optionsItems);
        pvOptions.show();
    }



    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(this,err);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // Shows the progress dialog only when asked; onRequestEnd cancels regardless.
        if(isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
