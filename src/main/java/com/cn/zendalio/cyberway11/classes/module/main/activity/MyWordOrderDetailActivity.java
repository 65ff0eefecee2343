/*
 * Shows the details of one work order and lets the user act on it. The order id, an extra worker
 * id and a type come from the launching intent. MyWorkOrderDetailPresenter fills the containers
 * passed to init and drives loading through xRefreshView. Results of screens started from here
 * come back through onActivityResult: a chosen worker for request code 101, a camera photo stamped
 * with the current time, or photos from a picker, each forwarded to the presenter. The presenter
 * calls isShowWlOrder to decide whether the material list button appears and whether that list may
 * be edited. A "refresh_workerDetail" broadcast restarts the refresh, and leaving with type 0
 * sends that same broadcast.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImageUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyWorkOrderDetailView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WordOrderDetail;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.MyWorkOrderDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyWordOrderDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.utils.ImageCaptureManager;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_work_order_detail)
public class MyWordOrderDetailActivity extends BaseActivity implements IMyWorkOrderDetailView {
    /**
     * Created in initPresenterComple together with captureManager, which onActivityResult also
     * reads the taken photo's path from.
     */
    IMyWordOrderDetailPresenter iMyWordOrderDetailPresenter;
    @Id(R.id.xscrollView)
    private XScrollView xscrollView;
    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    ImageCaptureManager captureManager;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.audit_meterial_result)
    LinearLayout audit_meterial_result;
    @Id(R.id.id_over)
    @Click
    TextView id_over;
    @Id(R.id.content_working_no)
    LinearLayout content_working_no;
    @Id(R.id.content_working_state_lv)
    LinearLayout content_working_state_lv;
    @Id(R.id.content_addPerson_lv)
    LinearLayout content_addPerson_lv;
    @Id(R.id.ll_opt)
    LinearLayout ll_opt;
    @Id(R.id.content_repaid_lv)
    LinearLayout content_repaid_lv;
    @Id(R.id.content_after_photos)
    LinearLayout content_after_photos;
    /**
     * Either this or addWorkerId identifies the order. When this is empty, addWorkerId is sent to
     * the material list instead.
     */
    String id;
    String addWorkerId = "";
    @Id(R.id.qd_lv)
    LinearLayout qd_lv;
    /**
     * Read from the extras; only 0 makes leaving this screen send the refresh broadcast.
     */
    int type = 0;

    @Override
    public void initView() {
        registerReceiver();
        id_title.setText("工单详情");
        id_over.setText("物料单");
        id_over.setVisibility(View.GONE);
        // Resets the "sp_add_person" preference to empty each time the screen is set up.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_add_person", "");
        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ScrollView scrollView, int i, boolean b) {

            }

            @Override
            public void onScroll(int i, int i1, int i2, int i3) {

            }
        });
    }

    @Override
    public void initPresenterComple() {
        captureManager = new ImageCaptureManager(this);
        iMyWordOrderDetailPresenter = new MyWorkOrderDetailPresenter(this, captureManager);
        // init runs before the extras are read and before setWorkOrderId, so the presenter already
        // has every container when the first refresh starts.
        iMyWordOrderDetailPresenter.init(this, xRefreshView, content_working_state_lv, content_repaid_lv, content_working_no, audit_meterial_result, content_addPerson_lv, qd_lv, content_after_photos, ll_opt);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.id = bundle.getString("id");
            type = bundle.getInt("type");
            // Bundle.getString returns null for a missing key, so a bundle without addWorkerId
            // leaves it null rather than the empty default.
            addWorkerId = bundle.getString("addWorkerId");
        }
        // Loading needs at least one of the two ids; with both empty only an error toast appears.
        if (StringUtil.isEmpty(id) && StringUtil.isEmpty(addWorkerId)) {
            ToastUtil.show(this, "工单编号错误");
        } else {
            iMyWordOrderDetailPresenter.setWorkOrderId(this.id, addWorkerId);
            // Starting the refresh here triggers the first load; the broadcast receiver uses the
            // same call to reload.
            xRefreshView.startRefresh();
        }
    }

    /**
     * Set by isShowWlOrder and passed to MyWlActivity, where it decides whether edit and revoke
     * are shown. It stays false until the presenter reports with permission.
     */
    private boolean isCanAddwl = false;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.id_title_menu:
                // Sends the refresh broadcast before finishing, the same as the back key path in
                // onKeyDown.
                sendRefreshBroadCastReceiver();
                this.finish();
                break;
            case R.id.id_over:

                Bundle bundle = new Bundle();
                // Prefers the order id and falls back to addWorkerId, matching how
                // initPresenterComple accepts either one.
                if (!StringUtil.isEmpty(this.id)) {
                    bundle.putString("id", this.id);
                } else {
                    bundle.putString("id", addWorkerId);
                }
                bundle.putBoolean("isCanAddwl", isCanAddwl);
                startActivityDefault(this, MyWlActivity.class, bundle);
                break;
        }
    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart(boolean showDialog) {
        if (showDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", showDialog);
        }
    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Worker chosen on the screen started by start(). It is handled whenever data is present,
        // regardless of resultCode.
        if (requestCode == 101) {//指派
            if (data != null) {
                String id = data.getStringExtra("id");
                String name = data.getStringExtra("name");
                iMyWordOrderDetailPresenter.initAllotWorker(id, name);
            }

        }
        // The camera wrote the photo to the path captureManager holds. The file is decoded, the
        // current time is drawn on it in red with the arguments 46, 10 and 20, and the result is
        // written back over the same path as JPEG at quality 100.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            String Photopath = captureManager.getCurrentPhotoPath();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dt = new Date(System.currentTimeMillis());
            Bitmap newMap = BitmapFactory.decodeFile(Photopath.toString());
            newMap = ImageUtil.drawTextToLeftTop(this, newMap, sdf.format(dt), 46, Color.RED, 10, 20);
            // A failed write is only printed. The path is still passed on, so the presenter gets
            // whatever the file holds.
            try {
                FileOutputStream fOut = new FileOutputStream(Photopath);
                newMap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            List<String> mPhotoList = new ArrayList<>();
            mPhotoList.add(Photopath);
            // 0: photo taken with the camera
            iMyWordOrderDetailPresenter.updatePhotoArrayList(mPhotoList, 0);
        }
        if (resultCode == RESULT_OK) {
            // Codes 233 and 666 both return picked photos under "SELECTED_PHOTOS". photos stays
            // null when no data came back and is forwarded as null.
            if (requestCode == 233 || requestCode == 666) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                // 1: photos picked from the gallery
                iMyWordOrderDetailPresenter.updatePhotoArrayList(photos, 1);
            }
        }
    }


    private RefreshCastReceiver receiver;

    /**
     * Registered in initView and removed in onDestroy. MyWlActivity.finishActivity sends this
     * action when it closes, so the details reload.
     */
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_workerDetail");
        receiver = new RefreshCastReceiver();
        this.registerReceiver(receiver, filter);
    }

    public void unregisterBrocastCastReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);

        }
    }

    class RefreshCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //刷新数据
            xRefreshView.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBrocastCastReceiver();
    }

    @Override
    public void sendRefreshBroadCastReceiver() {
        // Only type 0 broadcasts; types 3 and 4 and any other value send nothing.
        if (type == 0) {
            Intent Intent=new Intent();
            Intent.setAction("refresh_workerDetail");
            this.sendBroadcast(Intent);
        } else if (type == 3) {
        } else if (type == 4) {
        }
    }

    @Override
    public void start(Intent intent) {
        // The result comes back in onActivityResult under 101 and is treated as the allotted
        // worker.
        startActivityForResult(intent, 101);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also sends the broadcast first, then the event goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendRefreshBroadCastReceiver();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void isShowWlOrder(int meterial_status_id, boolean meterial_order_permission_yn, int repaid_status_id) {
        // With permission the button is shown, and editing is allowed unless material status is 3
        // or repair status is 4 to 7. For example, material 1 with repair 2 gives true, and repair
        // 5 gives false. Without permission the button is hidden and isCanAddwl keeps its last
        // value.
        if(meterial_order_permission_yn==true){
            id_over.setVisibility(View.VISIBLE);
            if(meterial_status_id == 3 || repaid_status_id == 4 || repaid_status_id == 5 || repaid_status_id == 6 || repaid_status_id == 7 ){
                isCanAddwl = false;
            }else {
                isCanAddwl = true;
            }
        }else {
           id_over.setVisibility(View.GONE);
        }
    }

    @Override
    public void init(WordOrderDetail wordOrderDetail) {

    }

}
