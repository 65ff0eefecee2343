/*
 * Shows the result screen for one device in an inspection form and lets the user submit it, or
 * save it locally when working offline. Intent extras pick the mode: a non-empty underline loads
 * the offline record, which is shown by fillUnderLineData and kept in bean. Otherwise the online
 * record is loaded, shown by fillData and kept in xjDeviceInspectionBean. The radio listener, both
 * fill methods and updateViewOpt all write the shared checkResult code, and submit validates it
 * before handing everything to the presenter. The presenter also owns the dynamic check-item rows
 * placed in run_lv and validates them through checkUserInput.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ManageOrderListActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.DeviceItemInspectionResultView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.EquipmentRecordDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionFormItem;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjDeviceInspectionBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.DeviceItemInspectionResultPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceItemInspectionResultPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 类功能描述：设备巡检-设备巡检结果界面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_deviceinspection_result)
public class DeviceInspectionResultActivity extends BaseActivity implements DeviceItemInspectionResultView {
    /**
     * Created in initPresenterComple; every data load, validation and submit goes through it, so
     * it is null until then.
     */
    public IDeviceItemInspectionResultPresenter mIDeviceItemInspectionResultPresenter;
    /**
     * Overall result code: "0" for act_cb1, "1" for act_cb2 (problem section shown and a
     * description required), "2" for act_cb3. The default "0" matches the first option.
     */
    public String checkResult = "0";
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;
    /**
     * Container for the problem description; it is visible only while checkResult is "1".
     */
    @Id(R.id.problem_lv)
    private LinearLayout problem_lv;
    /**
     * Handed to the presenter's init together with the user and form ids.
     */
    @Id(R.id.run_lv)
    LinearLayout run_lv;
    @Click
    @Id(R.id.tv_count)
    TextView tv_count;
    @Id(R.id.address_edt)
    EditText address_edt;
    /**
     * Set only by fillData. While it is null in online mode, submit stops with 数据错误, and the
     * device-detail click does nothing.
     */
    XjDeviceInspectionBean xjDeviceInspectionBean = null;
    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;
    @Id(R.id.act_cb3)
    RadioButton act_cb3;
    @Id(R.id.report_content)
    EditText report_content;
    @Click
    @Id(R.id.submit)
    Button submit;
    @Click
    @Id(R.id.bt_save)
    Button bt_save;
    @Click
    @Id(R.id.device_detail)
    RelativeLayout device_detail;
    private String userId;
    private String inspectionFormItemId;
    private String name;
    private String phone;
    /**
     * Read from the "id" extra; the other extras are read only when this one is non-empty.
     */
    private String id;
    /**
     * "0" or "1" makes the screen read-only, and "2" preselects the second result option (see
     * updateViewOpt).
     */
    private String type;
    /**
     * URL opened in H5Activity when the device detail row is clicked.
     */
    private String h5Str;
    @Id(R.id.xj_iv)
    private ImageView xj_iv;
    @Id(R.id.sx_no)
    TextView sx_no;
    @Id(R.id.sx_name_no)
    TextView sx_name_no;
    /**
     * Defaults to "" so that, without extras, submit reports 巡检单编号错误 instead of failing later.
     */
    private String inspectionFormId = "";
    private int xjStatus = 0;
    /**
     * Offline record set by fillUnderLineData; submit and the repair-count click use it when
     * underline is non-empty.
     */
    private EquipmentRecordDetailBean bean;
    /**
     * Non-empty means offline mode; it is checked in initPresenterComple, onClick, submit and
     * isSign.
     */
    private String underline;
    /**
     * Filled by isSign from the local record and passed to signByCode.
     */
    private String startTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        id_title.setText("设备巡查结果");
        // The underline makes the repair count look like a link; tv_count is a click target that
        // opens the repair order list.
        tv_count.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // Loads the name and phone that submit later passes to submitInspectionItemRecord.
        initData();

        // Maps the checked button id to checkResult and sets all three buttons explicitly, showing
        // the problem section only for act_cb2.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                int id = arg0.getCheckedRadioButtonId();
                if (id == R.id.act_cb1) {
                    checkResult = "0";
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                    act_cb3.setChecked(false);
                    problem_lv.setVisibility(View.GONE);
                } else if (id == R.id.act_cb2) {
                    checkResult = "1";
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                    act_cb3.setChecked(false);
                    problem_lv.setVisibility(View.VISIBLE);
                } else if (id == R.id.act_cb3) {
                    checkResult = "2";
                    act_cb3.setChecked(true);
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(false);
                    problem_lv.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void initPresenterComple() {
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null) {
            // When no user info is stored, userId stays null and is passed to the presenter as
            // null.
            userId = userInfoBean.getId();
        }
        mIDeviceItemInspectionResultPresenter = new DeviceItemInspectionResultPresenter(this);
        Bundle bundle = getIntent().getExtras();
        // Without a non-empty "id" extra, id and type stay null and inspectionFormId stays "".
        if (bundle != null && !StringUtil.isEmpty(bundle.getString("id"))) {
            id = bundle.getString("id");
            inspectionFormItemId = bundle.getString("inspectionFormItemId", "");
            inspectionFormId = bundle.getString("inspectionFormId", "");
            xjStatus = bundle.getInt("xjStatus");
            type = bundle.getString("type");
            underline = bundle.getString("underline");
            // Runs after type is read because it branches on type. It sets the read-only or
            // preselected state before any record arrives.
            updateViewOpt();
            h5Str = bundle.getString("h5Str");
        }

        mIDeviceItemInspectionResultPresenter.init(this, run_lv, userId, inspectionFormItemId, inspectionFormId, underline);
        // Tells the presenter the screen type, which is the value that also drives read-only mode.
        mIDeviceItemInspectionResultPresenter.setXjStatus(type);//设置状态
        // A non-empty underline means offline (脱网) mode. Data then comes through the offline
        // record calls and fillUnderLineData, and the save button is shown unless type is "0" or
        // "1", which updateViewOpt made read-only. Online mode
        // loads through getEquipmentRecord and fillData, with save hidden.
        if (!StringUtil.isEmpty(underline)) {
            mIDeviceItemInspectionResultPresenter.getEquipmentRecordDetail(id, inspectionFormId, inspectionFormItemId);
            mIDeviceItemInspectionResultPresenter.getUnderLineEquipmentRecord(id, inspectionFormId, inspectionFormItemId);
            if (!"1".equals(type) && !"0".equals(type)) {
                bt_save.setVisibility(View.VISIBLE);
            }
        } else {
            mIDeviceItemInspectionResultPresenter.getEquipmentRecord(id, inspectionFormId, inspectionFormItemId);
            bt_save.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.submit:
                submit("submit");

                break;
            case R.id.device_detail:
                if (StringUtil.isEmpty(getToken())) {
                    ToastUtil.show(this, "请先登录");
                } else {
                    if (xjDeviceInspectionBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("titleName", xjDeviceInspectionBean.getName());
                        bundle.putString("url", h5Str);
                        bundle.putBoolean("isNotNeedLogin", false);
                        getToActivity(H5Activity.class, bundle);
                    }
                }
                break;

            case R.id.tv_count:
                // Offline passes the local record's equipment id plus an "underline" marker.
                // Online passes the fetched record's id. Both use type "1".
                if (!StringUtil.isEmpty(underline)) {//脱网
                    if (bean != null && bean.getEquipmentid() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("equipmentId", bean.getEquipmentid());
                        bundle.putString("type", "1");
                        bundle.putString("underline", "underline");
                        getToActivity(ManageOrderListActivity.class, bundle);
                    }
                } else {
                    if (xjDeviceInspectionBean != null && xjDeviceInspectionBean.getId() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("equipmentId", xjDeviceInspectionBean.getId());
                        bundle.putString("type", "1");
                        getToActivity(ManageOrderListActivity.class, bundle);
                    }
                }
                break;
            case R.id.bt_save:
                submit("save");
                break;
        }
    }

    private void initData() {
        PersonInfo p = SharedPrefrenceUtil.getPersonInfo();

        if (p != null) {
            name = p.getName();
            // The phone is trimmed before use; a null phone stays null.
            phone = p.getPhone() == null ? null : p.getPhone().trim();
        }
    }

    @Override
    public void fillData(XjDeviceInspectionBean xjDeviceInspectionBean) {//填充数据
        this.xjDeviceInspectionBean = xjDeviceInspectionBean;
        PicassoHelper.load(this, xjDeviceInspectionBean.getImageUrl(), xj_iv, R.drawable.defualt,
                R.drawable.defualt);
        sx_no.setText(xjDeviceInspectionBean.getCode());
        sx_name_no.setText(xjDeviceInspectionBean.getName());
        // A repair count of 3, for example, shows as "3 条".
        tv_count.setText(xjDeviceInspectionBean.getRepairCount() + " 条");
        // The earlier answer is restored only when writerStatus is 10. Otherwise checkResult keeps
        // its default "0", or "1" from updateViewOpt for type "2".
        if (xjDeviceInspectionBean.getWriterStatus() == 10) {
            if ("0".equals(xjDeviceInspectionBean.getCheckResult())) {

                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
                act_cb3.setChecked(false);
                problem_lv.setVisibility(View.GONE);
            } else if ("1".equals(xjDeviceInspectionBean.getCheckResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
                act_cb3.setChecked(false);
                problem_lv.setVisibility(View.VISIBLE);
                report_content.setText(xjDeviceInspectionBean.getQuestionContent());
            } else if ("2".equals(xjDeviceInspectionBean.getCheckResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(false);
                act_cb3.setChecked(true);
                problem_lv.setVisibility(View.GONE);
            }
            // The raw value is copied even when it matches none of the three codes. A null or
            // empty result then makes submit show 请选择总体状况.
            checkResult = xjDeviceInspectionBean.getCheckResult();
        }

    }

    @Override
    public void fillUnderLineData(EquipmentRecordDetailBean bean) {//脱网状态下填充数据
        this.bean = bean;
        PicassoHelper.load(this, bean.getImageUrl(), xj_iv, R.drawable.defualt,
                R.drawable.defualt);
        sx_no.setText(bean.getCode());
        sx_name_no.setText(bean.getName());
        tv_count.setText(bean.getRepairCount() + " 条");
        // An empty local result leaves the current selection and checkResult untouched.
        if (!StringUtil.isEmpty(bean.getResult())) {
            if ("0".equals(bean.getResult())) {

                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
                act_cb3.setChecked(false);
                problem_lv.setVisibility(View.GONE);
            } else if ("1".equals(bean.getResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
                act_cb3.setChecked(false);
                problem_lv.setVisibility(View.VISIBLE);
                report_content.setText(bean.getContent());
            } else if ("2".equals(bean.getResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(false);
                act_cb3.setChecked(true);
                problem_lv.setVisibility(View.GONE);
            }
            checkResult = bean.getResult();
        }
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // The progress dialog is shown only on request, while onRequestEnd always tries to cancel
        // it.
        if (isShowDialog)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void submit(String submitType) {//提交
        // Checks run in this order: the record for the current mode is loaded, the form id is
        // present, a result is chosen, a description is given for "1", and then the presenter
        // validates the check items.
        if (!StringUtil.isEmpty(underline)) {//脱网时
            if (bean == null) {
                showErrorMsg("数据错误");
                return;
            }
        } else {
            if (xjDeviceInspectionBean == null) {
                showErrorMsg("数据错误");
                return;
            }
        }
        if (StringUtil.isEmpty(inspectionFormId)) {
            showErrorMsg("巡检单编号错误");
        } else {
            if (StringUtil.isEmpty(checkResult)) {
                showErrorMsg("请选择总体状况");
            } else {
                if ("1".equals(checkResult)
                        && StringUtil.isEmpty(report_content.getText().toString().trim())) {
                    showErrorMsg("请输入问题描述");
                } else {
                    // 0 means the check items are complete; 1 to 4 each map to a message below,
                    // and any other value shows nothing.
                    if (mIDeviceItemInspectionResultPresenter.checkUserInput() == 0) {
                        if ("submit".equals(submitType)) {
                            // Offline, when isSign returns false, the user is signed in with the
                            // stored startTime instead of the record being submitted.
                            if (!StringUtil.isEmpty(underline) && !isSign()) {//脱网时并且未签到
                                mIDeviceItemInspectionResultPresenter.signByCode(inspectionFormItemId, startTime);
                            } else {
                                mIDeviceItemInspectionResultPresenter.submitInspectionItemRecord(id, inspectionFormItemId,
                                        inspectionFormId, report_content.getText().toString
                                                ().trim(), checkResult, mIDeviceItemInspectionResultPresenter.getParmatersItemRecordsJson(),
                                        name, phone);
                            }
                        } else {
                            // The save path updates the local record and reports success at once.
                            // The save button is shown only offline and when not read-only.
                            mIDeviceItemInspectionResultPresenter.updateLineData(id, inspectionFormItemId,
                                    report_content.getText().toString
                                            ().trim(), checkResult);
                            showErrorMsg("保存成功");
                        }
                    } else if (mIDeviceItemInspectionResultPresenter.checkUserInput() == 1) {
                        showErrorMsg("请输入检查项文本信息");
                    } else if (mIDeviceItemInspectionResultPresenter.checkUserInput() == 2) {
                        showErrorMsg("请选择单选检查项信息");
                    } else if (mIDeviceItemInspectionResultPresenter.checkUserInput() == 3) {
                        showErrorMsg("请选择多选检查项信息");
                    } else if (mIDeviceItemInspectionResultPresenter.checkUserInput() == 4) {
                        showErrorMsg("请输入检查项");
                    }
                }
            }
        }
    }

    /**
     * Looks up the local InspectionFormItem by inspectionFormItemId. If the first match has an
     * empty saveTime, it returns true. Otherwise it copies that match's startTime and returns
     * false, and no match or online mode also returns false. For example, a record with saveTime
     * set leads submit to call signByCode with that record's startTime.
     */
    private boolean isSign() { //判断脱网时是否已签到，本地记录saveTime为空时返回true
        if (!StringUtil.isEmpty(underline)) {//脱网时
            List<InspectionFormItem> inspectionFormItems = DataSupport.where("inspectionFormItemId=?", inspectionFormItemId).find(InspectionFormItem.class);
            if (inspectionFormItems != null && inspectionFormItems.size() > 0) {
                if (StringUtil.isEmpty(inspectionFormItems.get(0).getSaveTime())) {
                    return true;
                } else {
                    startTime = inspectionFormItems.get(0).getStartTime();
                }
            }

        }
        return false;
    }

    /**
     * Applies the type-driven state: "0" or "1" disables and hides editing and submit controls,
     * and "2" selects the problem option and shows the description box.
     */
    public void updateViewOpt() {
        /*
         * 设置View的操作
         */

        if ("1".equals(type) || "0".equals(type)) {
            //只读，禁止编辑和提交
            submit.setEnabled(false);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            act_cb3.setEnabled(false);
            report_content.setEnabled(false);
            // Disabling a ViewGroup does not disable its children, which is why each RadioButton
            // is also disabled above.
            mRadioGroup.setEnabled(false);
            submit.setVisibility(View.GONE);
            bt_save.setVisibility(View.GONE);
        } else if ("2".equals(type)) {
            //默认选中第二项并显示问题描述
            checkResult = "1";
            act_cb1.setChecked(false);
            act_cb2.setChecked(true);
            act_cb3.setChecked(false);
            problem_lv.setVisibility(View.VISIBLE);
        }
    }
}
