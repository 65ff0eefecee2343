/*
 * Builds the facility equipment menu from a serialized list of child menu nodes passed in the
 * intent and lays them out two to a row. Each cell opens the screen that matches its node code.
 * The "同步" button disables itself and asks the presenter for submit info. showErrorMsg is the only
 * place shown here that enables it again.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.DeviceMaintainActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceManageView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.DeviceManagePresneter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceManagePresneter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_device_manage)
public class DeviceManageActivity extends BaseActivity implements IDeviceManageView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * Set in initView before loadMenu inflates the rows with it.
     */
    LayoutInflater inflater;
    private IDeviceManagePresneter iDeviceManagePresneter;
    @Click
    @Id(R.id.id_over)
    private TextView id_over;

    @Override
    public void initView() {
        id_title.setText("设施设备管理");
        // Turns the header's id_over view into the sync button.
        id_over.setText("同步");
        id_over.setVisibility(View.VISIBLE);
        inflater = LayoutInflater.from(this);
        loadMenu();
    }

    @Override
    public void initPresenterComple() {
        // The presenter gets this activity both as its view and as its context.
        iDeviceManagePresneter = new DeviceManagePresneter(this, this);
    }

    public void loadMenu() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ArrayList<Menu.ChildNode> childNodes = (ArrayList<Menu.ChildNode>) bundle.getSerializable("maintenance_home_entry_equipment");
            // A missing or empty list leaves ll_content untouched.
            if (childNodes != null && childNodes.size() > 0) {
                addChildNode(ll_content, childNodes);
            }
        }
    }

    public void addChildNode(LinearLayout layout, final ArrayList<Menu.ChildNode> childMenuArray) {
        // Clears earlier rows so a repeated call doesn't add duplicates.
        layout.removeAllViews();
        // Text grid with two columns, padded with "". The i * 2 + j lookups below depend on this
        // same column count of 2.
        String[][] strArray = convert(2, childMenuArray);
        for (int i = 0; i < strArray.length; i++) {
            View convertView = inflater.inflate(R.layout.fragment_devicemanage_dsync_item, null);
            LinearLayout ll1 = (LinearLayout) convertView.findViewById(R.id.ll1);
            LinearLayout ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);
            TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
            ImageView iv1 = (ImageView) convertView.findViewById(R.id.iv1);
            TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
            ImageView iv2 = (ImageView) convertView.findViewById(R.id.iv2);
            for (int j = 0; j < strArray[i].length; j++) {
                if (j == 0) {
                    if (!StringUtil.isEmpty(strArray[i][j])) {
                        tv1.setText(strArray[i][j]);
                        ll1.setVisibility(View.VISIBLE);
                        // Row i, column j maps back to node i * 2 + j. For example, row 1, column
                        // 1 maps to node 3.
                        setListenerAndIcon(ll1, tv1, iv1, childMenuArray.get(i * 2 + j));
                    } else {
                        // INVISIBLE keeps the cell's space, so a lone last item stays half-width.
                        // A real node whose text is empty is hidden the same way.
                        ll1.setVisibility(View.INVISIBLE);
                    }
                } else if (j == 1) {
                    if (!StringUtil.isEmpty(strArray[i][j])) {
                        tv2.setText(strArray[i][j]);
                        ll2.setVisibility(View.VISIBLE);
                        setListenerAndIcon(ll2, tv2, iv2, childMenuArray.get(i * 2 + j));
                    } else {
                        ll2.setVisibility(View.INVISIBLE);
                    }
                }
            }
            layout.addView(convertView);

        }
    }

    public void setListenerAndIcon(LinearLayout lv, TextView tv, ImageView iv, final Menu.ChildNode node) {
        tv.setText(node.getText());
        // Loads the node's icon, with R.drawable.defualt as the fallback image.
        PicassoHelper.load(this, node.getIcon(), iv, R.drawable.defualt);
        // Tags the cell with the node code.
        lv.setTag(node.getCode());
        lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("maintenance_home_entry_equipment_file".equals(node.getCode())) {
                    // Only the equipment file entry checks the token. With no token it shows a
                    // login prompt instead of opening the page.
                    if (StringUtil.isEmpty(getToken())) {
                        ToastUtil.show(DeviceManageActivity.this, "请先登录");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("titleName", "设备档案");
                        // Relative path handed to H5Activity along with the title.
                        bundle.putString("url", "/equipmentApp/h5/equipmentcategory/list");
                        bundle.putBoolean("isNotNeedLogin", false);
                        getToActivity(H5Activity.class, bundle);
                    }
                } else if ("maintenance_home_entry_equipment_inspection_task".equals(node.getCode())) {
                    getToActivity(XjListActivity.class, null);

                } else if ("maintenance_home_entry_equipment_run_task".equals(node.getCode())) {
                    getToActivity(RunTaskActivity.class, null);
                } else if ("maintenance_home_entry_equipment_maintain_task".equals(node.getCode())) {
                    getToActivity(DeviceMaintainActivity.class, null);
                } else if ("maintenance_home_entry_equipment_repair_task".equals(node.getCode())) {
                    getToActivity(MaintainTaskActivity.class, null);
                } else if ("maintenance_home_entry_equipment_check_task".equals(node.getCode())) {
                    getToActivity(XJCheckListActivity.class, null);
                } else if ("maintenance_home_entry_equipment_maintain_check_task".equals(node.getCode())) {
                    getToActivity(DeviceMaintainCheckActivity.class, null);
                } else if ("maintenance_home_entry_equipment_repair_check_task".equals(node.getCode())) {
                    // A code that matches none of these does nothing when tapped.
                    getToActivity(DeviceRepairCheckActivity.class, null);
                }
            }
        });

    }

    public String[][] convert(int colNum, ArrayList<Menu.ChildNode> arrayList) {
        int row;
        int col = colNum;
        // Rounds the row count up. For example, 5 nodes in 2 columns give 2 rows plus 1, so 3
        // rows.
        if (arrayList.size() % colNum == 0) {
            row = arrayList.size() / col;
        } else {
            row = arrayList.size() / col + 1;
        }

        String[][] b = new String[row][col];
        int num = -1;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                num++;
                if (num >= arrayList.size()) {
                    // Cells past the end of the list hold "", which addChildNode treats as hidden.
                    b[i][j] = "";
                } else {
                    b[i][j] = arrayList.get(num).getText();
                }
            }
        }
        return b;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.id_over:
                // Disabled until showErrorMsg enables it again, so repeated taps can't start a
                // second sync while one is running.
                id_over.setEnabled(false);
                iDeviceManagePresneter.getSubmitInfo();
                break;
        }
    }

    @Override
    public void onRequestStart() {
        // Shown for every request, without the flag the check screen takes.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String err) {
        // Enables the sync button again so the user can retry after an error.
        id_over.setEnabled(true);
        ToastUtil.show(this, err);
    }
}
