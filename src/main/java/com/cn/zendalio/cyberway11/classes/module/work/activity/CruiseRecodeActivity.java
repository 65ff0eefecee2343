/*
 * Shows a list of patrol records for the user's community, filtered by a start date, an end date
 * and a patrol item, with a scan button that opens a list of records for a scanned code. When
 * setup finishes, the community id and the extra "type" are read and passed to
 * CruiseRecodePresenter, which fills the content layout and drives the pull-to-refresh view; the
 * presenter then calls back fillItem, isEmptyView and the request hooks. Each onResume starts a
 * refresh, and the search button asks the presenter for page 1. The scan button checks camera and
 * storage permissions before it starts CaptureActivity.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DateUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.TimeSelectUtils;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseRecodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseRecodeBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.CruiseRecodePresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseRecodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能： 巡检记录
 */

@Head(value = R.layout.activity_head)
@Layout(R.layout.activity_cruise_recode)
public class CruiseRecodeActivity extends BaseActivity implements ICruiseRecodeView {
    /**
     * Permissions that must all be granted before the scanner is opened; hasPersimmions and
     * getPersimmions both take this array.
     */
    static final String[] CAMERA = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.id_right_bt)
    private ImageView id_right_bt;
    @Id(R.id.content)
    private LinearLayout content;
    @Click
    @Id(R.id.ll_start_time)
    private LinearLayout ll_start_time;
    @Click
    @Id(R.id.ll_end_time)
    private LinearLayout ll_end_time;
    @Id(R.id.start_time)
    private TextView start_time;
    @Id(R.id.end_time)
    private TextView end_time;
    @Click
    @Id(R.id.search)
    private Button search;
    @Click
    @Id(R.id.ll_item)
    private LinearLayout ll_item;
    @Id(R.id.tv_item)
    private TextView tv_item;

    /**
     * Created in initPresenterComple, so onClick and the presenter callbacks depend on that method
     * having run first.
     */
    private ICruiseRecodePresenter iCruiseRecodePresenter;
    private OptionsPickerView pvOptions;
    /**
     * Starts empty and stays empty if getCommunity returns null; it is passed to the presenter and
     * to every list request.
     */
    private String communityId = "";
    /**
     * Stays null until an item is picked, so a search made before any pick sends a null item id.
     */
    private String itemId;
    /**
     * Holds the patrol items in the order fillItem received them; a picker index maps directly to
     * an index in this list.
     */
    private ArrayList<SortBean> optionsItems = new ArrayList<>();
    /**
     * Assigned only in initPresenterComple from the extras, and stays null when there are none.
     */
    private String type;

    @Override
    public void initView() {
        // The value "audit" selects the check-records title and hides the scan button; any other
        // value, null included, shows the button.
        if ("audit".equals(type)) {
            id_title.setText("核查记录");
            id_right_bt.setVisibility(View.GONE);
        } else {
            id_title.setText("巡查记录");
            id_right_bt.setVisibility(View.VISIBLE);
        }
        id_right_bt.setImageResource(R.drawable.ico_home_nav_scan);
    }

    @Override
    public void initPresenterComple() {
        //  初始化获取信息
        getUserInfo();
        // Must be read before the presenter is built, because the presenter takes type in its
        // constructor.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        // communityId is passed by value here, so getUserInfo must run first; a later change to
        // the field would not reach the presenter.
        iCruiseRecodePresenter = new CruiseRecodePresenter(this, this, content, communityId, type);
        iCruiseRecodePresenter.initXrfreshView(xrefresh);
        //获取巡检项
        iCruiseRecodePresenter.getPatrolItemList(communityId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list reloads after returning from the scanner or the date
        // pickers.
        xrefresh.startRefresh();
    }

    private void getUserInfo() {
        UserInfoBean.Community community = getCommunity();
        if (community != null) {
            communityId = community.getId();
        }
    }

    /**
     * 填充巡检项的数据
     *
     * @param been
     */
    @Override
    public void fillItem(ArrayList<ItemBean> been) {
        // Appends to optionsItems without clearing it first, so each call adds its items after
        // those already stored.
        if (been != null && been.size() > 0) {
            for (int i = 0; i < been.size(); i++) {
                optionsItems.add(new SortBean(been.get(i).getItemId(), been.get(i).getItemName()));
            }
        }
    }

    /**
     * 巡检项的选择框
     */
    private void initOptionPicker() {
        // Builds a new picker on every tap and fills it from the current optionsItems.
        hintKeyboard();
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsItems.get(options1).getPickerViewText();

                tv_item.setText(tx);
                itemId = optionsItems.get(options1).getId();
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)  //设置默认选中项
                .setCyclic(false, false, false)
                .build();
        pvOptions.setPicker(optionsItems);
        pvOptions.show();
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
    public void showErrorMsg(String err) {
        ToastUtil.show(this, err);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                // Only a start date later than the end date is rejected; if either field is empty
                // the search runs anyway and passes the empty text to the presenter.
                if (!StringUtil.isEmpty(end_time.getText().toString().trim()) && !StringUtil.isEmpty(start_time.getText().toString().trim()) &&
                        DateUtils.getCurrentDateMillons(start_time.getText().toString().trim()) > DateUtils.getCurrentDateMillons(end_time.getText().toString().trim())) {
                    ToastUtil.show(this, "请选择合法的开始结束时间");
                } else {
                    // Always requests page 1, so each search starts the list over with the current
                    // filters.
                    iCruiseRecodePresenter.getCruiseRecodeList(communityId, start_time.getText().toString().trim(), end_time.getText().toString().trim(), itemId, 1);
                }

                break;
            case R.id.ll_start_time:
                TimeSelectUtils timeSelectUtils = TimeSelectUtils.newInstance();
                // The picker writes the chosen date into start_time, and the search reads the date
                // back from that text.
                timeSelectUtils.showCustomTimePicker(this, start_time);
                break;
            case R.id.ll_end_time:
                TimeSelectUtils endTimeSelectUtils = TimeSelectUtils.newInstance();
                endTimeSelectUtils.showCustomTimePicker(this, end_time);
                break;
            case R.id.ll_item:
                // With no items loaded yet, the user sees a message instead of an empty picker.
                if (optionsItems != null && optionsItems.size() > 0) {
                    initOptionPicker();
                } else {
                    showErrorMsg("暂无数据");
                }
                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.id_right_bt:
                // When permission is missing, only the request is made; onRequestPermissionsResult
                // just calls super, so the user has to tap the scan button again after granting
                // it.
                if (hasPersimmions(CAMERA)) {
                    Intent intent = new Intent(this, CaptureActivity.class);

                    Bundle bundle = new Bundle();

                    // Passes "2" as the type for CaptureActivity.
                    bundle.putString("type", "2");

                    intent.putExtras(bundle);

                    startActivityForResult(intent, 101);
                } else {
                    //未授权
                    getPersimmions(CAMERA);
                }
                break;
        }
    }

    @Override
    public void isEmptyView(List<CruiseRecodeBean> list) {
        // A null or empty list hides the content and shows the no-data text; any other list does
        // the reverse.
        if (list != null && list.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code and the result code must both be 101 for the scanned text to be
        // forwarded.
        if (requestCode == 101 && resultCode == 101) {
            String result = data.getStringExtra("result");
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            // Sends the scanned result to CruiseScanRecodeActivity under the key "result".
            getToActivity(CruiseScanRecodeActivity.class, bundle);
        }
    }

    /**
     * 校验是否已经获取相机权限
     *
     * @param persimmions
     * @return
     */
    public boolean hasPersimmions(String[] persimmions) {
        // Below API 23 permissions are granted at install, so this returns true; otherwise it
        // returns false at the first permission that is not granted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            for (int i = 0; i < persimmions.length; i++) {
                if (checkSelfPermission(persimmions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取摄像机的权限
     *
     * @param persimmion
     */
    public void getPersimmions(String[] persimmion) {
        // Requests only the permissions that are still missing, with request code 1004; if none
        // are missing, no request is made.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            for (int i = 0; i < persimmion.length; i++) {
                if (checkSelfPermission(persimmion[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(persimmion[i]);
                }
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 1004);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
