/*
 * Lets the user pick a reporting person in two steps, department then person, and hands the choice
 * back to the calling screen. Tapping the department field asks the presenter for the current
 * community's departments, and the presenter answers through fillDepartment, which builds and
 * shows a wheel picker. Picking a department records its id and clears any earlier person, so
 * persons can only be loaded once a department is chosen. The submit button puts the person id and
 * displayed name into the result intent.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ISelectUploadPersonView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolDepartmentBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolUserBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.SelectUploadPersonPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ISelectUploadPersonPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_select_upload_person)
public class SelectUploadPersonActivity extends BaseActivity implements ISelectUploadPersonView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.submit_btn)
    private Button submit_btn;
    @Click
    @Id(R.id.pro_depart_tv)
    private TextView pro_depart_tv;
    @Click
    @Id(R.id.pro_person_tv)
    private TextView pro_person_tv;
    @Click
    @Id(R.id.pro_desc3_tv)
    TextView pro_desc3_tv;

    /**
     * Id of the department chosen in the first picker; null until a pick is made, and the gate for
     * loading persons.
     */
    private String departmentIdString;
    /**
     * Id of the chosen person; null before any pick, reset to an empty string whenever the
     * department changes, and returned as is on submit.
     */
    private String personIdString;
    /**
     * Latest department picker; a new one is built on every department load, and onKeyDown checks
     * only this instance.
     */
    private OptionsPickerView pvOptions;
    private OptionsPickerView pvOptions2;
    /**
     * Created in initPresenterComple; every list request goes through it and the answers come back
     * through fillDepartment and fillPerson.
     */
    ISelectUploadPersonPresenter mISelectUploadPersonPresenter;
    ArrayList<PatrolDepartmentBean> patrolDepartmentBeanArrayList;
    ArrayList<PatrolUserBean> patrolUserBeanArrayList;

    @Override
    public void initView() {
        id_title.setText("选择上报人员");
    }

    @Override
    public void initPresenterComple() {
        mISelectUploadPersonPresenter=new SelectUploadPersonPresenter(this);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(SelectUploadPersonActivity.this,  R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(SelectUploadPersonActivity.this);
    }

    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(SelectUploadPersonActivity.this,err);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.submit_btn:
                Intent mIntent = new Intent();
                mIntent.putExtra("uploadPersonIdString", personIdString);
                // The name is read from the person field's text, so after a department change it
                // is empty, just like the id.
                mIntent.putExtra("uploadPersonName", pro_person_tv.getText().toString().trim());
                // The extras are sent with RESULT_CANCELED, so the caller must read them under
                // that code.
                setResult(RESULT_CANCELED, mIntent);
                finish();
                break;
            case R.id.pro_depart_tv:
                // When there is no community or it has no id, the tap does nothing and no message
                // is shown.
                UserInfoBean.Community community = getCommunity();
                if (community != null&&!StringUtil.isEmpty(community.getId())) {
                    mISelectUploadPersonPresenter.getDepartmentList(community.getId());
                }
                break;
            case R.id.pro_person_tv:
                // Persons are loaded per department, so without a department id the request is
                // skipped and the user is told to pick a department first.
                if(!StringUtil.isEmpty(departmentIdString)){
                    mISelectUploadPersonPresenter.getDepartmentPersonList(departmentIdString);
                }else{
                    ToastUtil.show(SelectUploadPersonActivity.this,"请先选择部门");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void fillDepartment(ArrayList<PatrolDepartmentBean> patrolDepartmentBeanArrayList) {
        // The list is kept because the picker's selection listener indexes back into it to read
        // the department id.
        this.patrolDepartmentBeanArrayList=patrolDepartmentBeanArrayList;
        initOptionPicker1();
    }

    @Override
    public void fillPerson(ArrayList<PatrolUserBean> patrolUserBeanArrayList) {
        this.patrolUserBeanArrayList=patrolUserBeanArrayList;
        initOptionPicker2();
    }

    /**
     * Builds a single-column wheel over the department list and shows it at once. On selection the
     * index picks the bean, e.g. index 2 gives the third department's text and id. The person text
     * and id are cleared because they belonged to the previous department.
     */
    private void initOptionPicker1() {
        pvOptions =new OptionsPickerView.
                Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = patrolDepartmentBeanArrayList.get(options1).getPickerViewText();
                pro_depart_tv.setText(tx);
                pro_person_tv.setText("");
                personIdString="";
                departmentIdString=patrolDepartmentBeanArrayList.get(options1).getDepartId();
            }
        })
                .setTitleText("请选择部门")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        pvOptions.setPicker(patrolDepartmentBeanArrayList);
        pvOptions.show();
    }

    /**
     * Works like initOptionPicker1 but for persons; a selection sets only the person text and id
     * and leaves the department untouched.
     */
    private void initOptionPicker2() {
        pvOptions2 =new OptionsPickerView.
                Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = patrolUserBeanArrayList.get(options1).getPickerViewText();
                pro_person_tv.setText(tx);
                personIdString=patrolUserBeanArrayList.get(options1).getUserId();
            }
        })
                .setTitleText("请选择上报人员")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        pvOptions2.setPicker(patrolUserBeanArrayList);
        pvOptions2.show();
    }

    /**
     * Back closes the department picker first, then the person picker, and falls through to the
     * default handling only when neither is showing. For example, with the person picker open, one
     * press closes it and a second press leaves the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                if (pvOptions != null && pvOptions.isShowing()) {
                    pvOptions.dismiss();
                } else if (pvOptions2 != null && pvOptions2.isShowing()) {
                    pvOptions2.dismiss();
                } else {
                    flag = super.onKeyDown(keyCode, event);
                }
                break;

            default:

                flag = super.onKeyDown(keyCode, event);

                break;

        }

        return flag;

    }
}
