/*
 * Shows one inspection task and drives receiving it and scanning its equipment, in either online
 * or offline ("underline") mode. initPresenterComple reads the task extras and creates the
 * presenter. Each onResume then loads the task, from local data if underline is non-empty and
 * through getXjDetail otherwise. The presenter calls back fillData or fillUnderLineData,
 * initStatus and setEndData, which fill the fields and set taskId, startTime and isReceived. The
 * receive button runs a start-time check before getReceivedForm. Scanning requires the task to be
 * received. A scanned code goes to the presenter when online; when offline it is resolved by a
 * local SQL query that opens DeviceInspectionResultActivity.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DateUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXjTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionForm;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionFormItem;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XJUnderLineEquipmentBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjDetail;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.XjTaskDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXjTaskDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_xj_task_detail)
public class XjTaskDetailActivity extends BaseActivity implements IXjTaskDetailView {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_right_bt)
    private ImageView id_right_bt;

    @Id(R.id.item_name)
    private TextView item_name;
    @Id(R.id.task_name)
    private TextView task_name;
    @Id(R.id.work_no)
    private TextView work_no;
    @Id(R.id.done_time)
    private TextView done_time;
    @Id(R.id.xj_start_time)
    private TextView xj_start_time;
    @Id(R.id.xj_end_time)
    private TextView xj_end_time;
    @Id(R.id.xj_person)
    private TextView xj_person;
    @Id(R.id.time_length)
    private TextView time_length;
    @Id(R.id.lv)
    LinearLayout lv;
    @Click
    @Id(R.id.submit)
    private Button submit;


    /**
     * Receive button. initButton disables it while a receive request runs, and initStatus hides it
     * once the task is received or status is "98".
     */
    @Click
    @Id(R.id.status)//领取按钮
    private TextView tv_status;

    /**
     * Built in initPresenterComple and used by every load, receive and scan path.
     */
    IXjTaskDetailPresenter mIXjTaskDetailPresenter;

    /**
     * Forwarded to the presenter and to the equipment screen; "2" is sent when it is empty.
     */
    String type;
    private String status;
    /**
     * A non-empty value switches the screen to offline mode for loading and for resolving scans.
     */
    private String underline;
    /**
     * Taken from the "bean" extra. fillUnderLineData fills the screen from it, and isExist can
     * replace it with a locally stored form.
     */
    private InspectionForm inspectionForm;
    /**
     * Gates the scan button. Offline mode sets it in onResume; online it comes from fillData
     * through initStatus.
     */
    boolean isReceived = false;
    static final String[] CAMERA = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        id_title.setText("巡检任务");
        id_right_bt.setImageResource(R.drawable.ico_home_nav_scan);
        id_right_bt.setVisibility(View.VISIBLE);
    }

    private boolean backlog = false;

    @Override
    public void initPresenterComple() {
        // Every extra is read only when "id" is non-empty. Otherwise id stays "", underline stays
        // null, and the screen takes the online path with an empty id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (!StringUtil.isEmpty(bundle.getString("id"))) {
                type = bundle.getString("type");
                id = bundle.getString("id");
                backlog = bundle.getBoolean("backlog");
                inspectionForm = (InspectionForm) bundle.getSerializable("bean");
                underline = bundle.getString("underline");
                status = bundle.getString("status");
            }
        }
        // The presenter is created even when no extras were supplied.
        mIXjTaskDetailPresenter = new XjTaskDetailPresenter(this, underline, type);
        mIXjTaskDetailPresenter.init(this, lv, id, status);
    }

    /**
     * A field initialiser, so id is "" before initPresenterComple runs even though it is declared
     * below that method.
     */
    String id = "";

    /**
     * Looks up a locally stored form whose formId equals id. On a match it keeps the first one in
     * inspectionForm and returns true; an empty id returns false without querying.
     */
    private boolean isExist() {
        boolean isexist_state = false;
        if (!StringUtil.isEmpty(id)) {
            List<InspectionForm> inspectionForms = DataSupport.where("formId=?", id).find(InspectionForm.class);
            if (inspectionForms != null && inspectionForms.size() > 0) {
                inspectionForm = inspectionForms.get(0);
                isexist_state = true;
            }
        }
        return isexist_state;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Offline tasks count as received immediately, which unlocks scanning without the receive
        // button. Online, isReceived is set only after fillData.
        if (!StringUtil.isEmpty(underline)) {
            isReceived = true;
            mIXjTaskDetailPresenter.initUnderLine(id);
        } else {
            mIXjTaskDetailPresenter.getXjDetail(id);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.id_right_bt:
                // Without a received task the scanner never opens and an error toast is shown
                // instead.
                if (isReceived) {
                    if (hasPersimmions(CAMERA)) {
                        Intent intent = new Intent(XjTaskDetailActivity.this, CaptureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "1");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 100);
                    } else {
                        getPersimmions(CAMERA);
                    }
                } else {
                    showErrorMsg("请先领取任务");
                }
                break;
            case R.id.status:
                // If parsing throws, isPast stays false and the receive request still goes out.
                // startTime is "" until a fill or setEndData call sets it.
                boolean isPast = false;
                try {
                    isPast = DateUtils.compare(DateUtils.getCurrentTimes(), startTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The button is disabled before the request so it cannot be sent twice.
                // showErrorMsg re-enables it if the request fails.
                if (!isPast) {
                    initButton(false);
                    mIXjTaskDetailPresenter.getReceivedForm(id);
                } else {
                    showErrorMsg("未到开始时间");
                }
                break;
        }
    }

    @Override
    public void onRequestStart(boolean showdialog) {
        if (showdialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(this, err);
        // Every error toast also re-enables the receive button, including errors from scanning.
        initButton(true);

    }

    /**
     * Set by fillData or fillUnderLineData. Both scan paths use it as the form id, so it is null
     * until data has loaded.
     */
    private String taskId;
    /**
     * df gives full timestamps for item start times; formatter gives the date-only text shown in
     * the date fields.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Compared with the current time when the receive button is tapped.
     */
    String startTime = "";

    @Override
    public void fillUnderLineData(double totals_times) {
        // Offline data comes from the form passed in the extras, not from the presenter. The start
        // and end dates are stored as millisecond strings and parsed with Long.parseLong before
        // formatting.
        if (inspectionForm != null) {
            taskId = inspectionForm.getFormId();
            // An offline form is always shown as received, so the receive button is hidden.
            initStatus(true);
            item_name.setText(inspectionForm.getCommunityName());
            task_name.setText(inspectionForm.getName());
            work_no.setText(inspectionForm.getWorkFormNo());
            done_time.setText(inspectionForm.getCompleteTime() + "时");
            startTime = formatter.format(Long.parseLong(inspectionForm.getInspectionStartDate()));
            xj_start_time.setText(startTime);
            xj_end_time.setText(formatter.format(Long.parseLong(inspectionForm.getInspectionEndDate())));
            xj_person.setText(inspectionForm.getInspectionUserName());
            // The + operators are evaluated left to right, so whether the quota and totals_times
            // are added or concatenated depends on the quota's type.
            time_length.setText(inspectionForm.getDistanceQuota() + totals_times + "分钟");
        }
    }

    @Override
    public void setEndData(String endData, String startData) {
        xj_end_time.setText(endData);
        // This also replaces the start time that the receive check compares against.
        startTime = startData;
    }

    @Override
    public void fillData(XjDetail data) {
        if (data != null) {
            taskId = data.getId();
            // Hides or shows the receive button and unlocks scanning according to the server's
            // received flag.
            initStatus(data.isReceived());//初始化按钮的状态

            item_name.setText(data.getCommunityName());
            task_name.setText(data.getName());
            work_no.setText(data.getWorkFormNo());
            done_time.setText(data.getCompleteTime());
            xj_start_time.setText(data.getInspectionStartDate());
            // The inspector is optional, so the person field is left blank when it is missing.
            if (data.getInspectionUser() != null) {
                xj_person.setText(data.getInspectionUser().getName());
            }
            time_length.setText(data.getHourQuotas() + "分钟");
        }

    }

    @Override
    public void initStatus(boolean isreceived) {
        isReceived = isreceived;
        // An unreceived task with status "98" also hides the button, so it cannot be received.
        if (isreceived || "98".equals(status)) {
            tv_status.setVisibility(View.GONE);
        } else {
            tv_status.setVisibility(View.VISIBLE);
        }
        // The presenter gets the same flag so its own list can reflect the state.
        mIXjTaskDetailPresenter.initStatus(isreceived);
    }

    @Override
    public void initButton(boolean enable) {//设置领取按钮是否可用
        tv_status.setEnabled(enable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == 100) {
            String result = data.getStringExtra("result");
            // Only scans beginning with "http" are handled; anything else is ignored silently.
            if (!StringUtil.isEmpty(result) && result.startsWith("http")) {
                if (StringUtil.isEmpty(underline)) {//是不是离线巡检
                    mIXjTaskDetailPresenter.getByQrcode(taskId, result);//获取扫描后的数据
                } else {
                    // Takes the text after the first "code=". A scan ending in "?code=A12" gives
                    // "A12", but "code=A12&k=v" gives "A12&k=v", which then has to match an
                    // equipment code exactly.
                    String[] code = result.split("code=");//截取对应的设备code
                    if (code != null && code.length >= 2 && !StringUtil.isEmpty(code[1])) {
                        toEquipment(taskId, code[1]);
                    } else {
                        showErrorMsg("找不到对应的信息");
                    }

                }

            }
        }
    }

    /**
     * Joins form items, their equipment links, the equipment and its install position, and
     * left-joins any saved result. It filters by the form id and the scanned equipment code, then
     * uses only the first row. The column aliases here are the names that cursorModel reads.
     */
    private void toEquipment(String taskId, String result) {//离线扫码进入巡检
        Cursor cursor = DataSupport.findBySQL("select e.inspectionformitemid as inspectionformitemid," +
                        "b.equipmentid as id,b.code as code," +
                        "b.name as equipmentname,c.name as location," +
                        "d.result as result from InspectionFormItem as e," +
                        "InspectionFormItemEquipment as a," +
                        "Equipment as b," +
                        "InstallPosition as c left join EquipmentResult as d" +
                        " on d.equipmentid=b.equipmentid" +
                        " and a.inspectionformitemid=d.inspectionformitemid" +
                        " where e.inspectionformid=?" +
                        " and a.inspectionformitemid=e.inspectionformitemid" +
                        " and b.code=?" +
                        " and a.equipmentid=b.equipmentid" +
                        " and b.installpositionid=c.installpositionid", taskId,
                result);

        // No matching equipment on this form gives a toast, which also re-enables the receive
        // button.
        if (cursor.getCount() == 0) {
            showErrorMsg("找不到对应的信息");
        } else {
            // Moves to the first row; any further matches are ignored.
            cursor.moveToNext();
            XJUnderLineEquipmentBean bean = cursorModel(cursor);

            //记录巡检点的扫码设备和开始时间
            List<InspectionFormItem> list = DataSupport.where("inspectionFormItemId=?", cursor.getString(cursor.getColumnIndex("inspectionformitemid"))).find(InspectionFormItem.class);
            if (list != null && list.size() > 0) {
                // The item's start time is recorded only on the first scan; later scans keep the
                // original time and position code.
                if (StringUtil.isEmpty(list.get(0).getStartTime())) {
                    list.get(0).setSaveTime("1");
                    list.get(0).setInstallPositionCode(result);
                    list.get(0).setStartTime(df.format(new Date()));
                    // Writes the changes back to every stored item with the same item id.
                    list.get(0).updateAll("inspectionFormItemId=?", cursor.getString(cursor.getColumnIndex("inspectionformitemid")));
                }
            }
            if (bean != null) {
                Intent intent = new Intent(XjTaskDetailActivity.this, DeviceInspectionResultActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString("inspectionFormId", taskId);
                bundle.putString("inspectionFormItemId", cursor.getString(cursor.getColumnIndex("inspectionformitemid")));
                bundle.putString("h5Str", bean.getEquipmentH5());
                // 10 when a result is already saved locally, 0 otherwise, as set in cursorModel.
                bundle.putInt("xjStatus", bean.getWriterStatus());
                bundle.putString("titleName", bean.getName());
                // Marks the equipment screen as offline.
                bundle.putString("underline", "underline");
                if (!StringUtil.isEmpty(type)) {
                    bundle.putString("type", type);
                } else {
                    bundle.putString("type", "2");//未传入type时的默认值
                }
                intent.putExtras(bundle);
                // On return, onResume reloads the offline data, so anything saved on that screen
                // is shown.
                startActivityForResult(intent, 0);
            }
        }
        cursor.close();
    }

    /**
     * Builds the equipment bean from the current cursor row. The H5 path is the fixed prefix plus
     * the equipment code.
     */
    private XJUnderLineEquipmentBean cursorModel(Cursor cursor) {
        XJUnderLineEquipmentBean data = new XJUnderLineEquipmentBean();
        String result = cursor.getString(cursor.getColumnIndex("result"));
        if (!StringUtil.isEmpty(result)) {
            data.setWriterStatus(10);
        } else {
            data.setWriterStatus(0);
        }
        data.setEquipmentH5("/static/h5/eam/equipment-file.html?code=" + cursor.getString(cursor.getColumnIndex("code")));
        data.setEquipmentResult(cursor.getString(cursor.getColumnIndex("result")));
        data.setCode(cursor.getString(cursor.getColumnIndex("code")));
        data.setName(cursor.getString(cursor.getColumnIndex("equipmentname")));
        data.setInstallPosition(cursor.getString(cursor.getColumnIndex("location")));
        data.setId(cursor.getString(cursor.getColumnIndex("id")));
        return data;
    }

    /**
     * Same check as in the list screen: it returns false at the first missing permission and true
     * below Android M.
     */
    public boolean hasPersimmions(String[] persimmions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < persimmions.length; i++) {
                int result = checkSelfPermission(persimmions[i]);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Requests only the permissions still missing, under code 1004, and does nothing when none are
     * missing.
     */
    public void getPersimmions(String[] persimmion) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            for (int i = 0; i < persimmion.length; i++) {
                int result = checkSelfPermission(persimmion[i]);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(persimmion[i]);
                }
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 1004);
            }
        }
    }

    /**
     * Only delegates to super, so granting a permission does not reopen the scanner by itself.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
