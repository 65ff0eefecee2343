/*
 * Shows one inspection item of a run-plan task and lets the user sign in, pick a result of "0" or
 * "1", write a report, attach photos, save and submit. An empty underline works on an XjFormItem
 * filled through fillData; a non-empty underline works on an XjFormItemUnerlineBean filled through
 * fillUnderLineData, backed by local LitePal rows. initPresenterComple reads the extras, builds
 * the presenter and asks it for the item, and the presenter answers through the view callbacks.
 * Tapping rv opens ItemInspectionResultActivity; its result fills recordsJson, name, phone and
 * photos and sets the "已填写" label, which save and submit require. checkResult, selectedPhotos,
 * canClick and isSave are shared between the click handlers, the fill callbacks and
 * onActivityResult.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImageUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.MyGridView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ImageAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXjRunTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionFormItem;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjFormItem;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjFormItemUnerlineBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.XjRunTaskDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXjRunTaskDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.ImageCaptureManager;

import org.litepal.crud.DataSupport;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_xj_run_task_detail)
public class XjRunTaskDetailActivity extends BaseActivity implements IXjRunTaskDetailView {
    /**
     * Created in initPresenterComple. Every handler that calls the presenter, including onResume,
     * assumes that has already run.
     */
    IXjRunTaskDetailPresenter mIXjRunTaskDetailPresenter;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.xj_state)
    private TextView xj_state;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.item_name)
    private TextView item_name;
    @Id(R.id.item_no)
    private TextView item_no;
    @Id(R.id.item_address)
    private TextView item_address;
    @Id(R.id.item_content)
    private TextView item_content;
    @Id(R.id.report_content)
    private EditText report_content;
    @Id(R.id.status)
    @Click
    private TextView status;
    @Id(R.id.gridview)
    private MyGridView gridview;
    @Click
    @Id(R.id.rv)
    private RelativeLayout rv;
    @Click
    @Id(R.id.rl_detail)
    private RelativeLayout rl_detail;
    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;
    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;
    @Click
    @Id(R.id.submit)
    private Button submit;
    @Click
    @Id(R.id.bt_save)
    private Button bt_save;
    /**
     * This is the same list instance handed to photoAdapter, so it is changed in place with clear,
     * add and addAll followed by notifyDataSetChanged. Assigning a new list would disconnect the
     * adapter.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    /**
     * onActivityResult reads its current photo path after a camera shot.
     */
    private ImageCaptureManager captureManager; // 相机拍照处理类
    @Id(R.id.lv)
    private LinearLayout lv;
    /**
     * The URL of the standard page opened from rl_detail. It is replaced on every fill and stays
     * "" until the first item arrives.
     */
    private String h5Str = "";
    /**
     * The item id from the extras. The 1002 result branch can overwrite it. It keys the "true"
     * preference flag, the LitePal lookups and every presenter request.
     */
    private String id;
    private String code;
    private String name;
    private String phone;
    /**
     * Only the exact string "false" limits photo adding to the camera. Any other value, null
     * included, opens the full picker.
     */
    private String allowSelectPhoto;
    /**
     * Together with name and phone, this stays null until the result screen returns with a
     * non-empty "type" extra. All three are only forwarded to submitInspectionItemRecord.
     */
    private String recordsJson;
    private String inspectionFormId;
    /**
     * A type of "0" lets rv open without signing in. When underline is set, a status-0 item of
     * this type is shown with all inputs hidden and disabled.
     */
    private String type;
    /**
     * Reassigned from ImgCompass.comparssImg before each submit, and the previous list is passed
     * in as its first argument.
     */
    private List<File> updateBitmaps = new ArrayList<>();
    // 查看状态
    private boolean canClick = true;
    //保存状态
    private boolean isSave  = false;
    private String report_contents;
    /**
     * Holds "0" when act_cb1 is checked and "1" when act_cb2 is checked. It is also replaced from
     * stored data on the first fill and by the result screen. save and submit branch on it.
     */
    public String checkResult = "0";
    /**
     * Used only when underline is empty. It is null until fillData runs, and fillData treats null
     * as "first fill".
     */
    private XjFormItem xjFormItem;
    /**
     * Used only when underline is set. It is null until fillUnderLineData runs, and that method
     * treats null as "first fill". save checks only this field.
     */
    private XjFormItemUnerlineBean bean;
    /**
     * Chooses the mode: empty or null uses xjFormItem, and any other value uses bean and the local
     * rows.
     */
    private String underline;

    private String taskId;
    /**
     * Formats the sign-in times sent to the presenter and stored locally as start times.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Filled by isSign from the local row and sent with presenter.sign.
     */
    private String startTime;
    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;
    @Id(R.id.ll_photo)
    private LinearLayout ll_photo;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // recyclerView is used right after this call, so the @Id fields must be bound by then.
        super.onCreate(savedInstanceState);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns, laid out vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(XjRunTaskDetailActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // An item of view type 1 opens photo adding. Any other item previews the selected
                // photos starting at position i.
                if (photoAdapter.getItemViewType(i) == 1) {
                    // MAX is a static on PhotoAdapter, so this sets the limit to 9 for every user
                    // of that adapter.
                    PhotoAdapter.MAX = 9;
                        // Camera-only mode. The shot comes back through the onActivityResult
                        // branch that reads captureManager's path.
                        if ("false".equals(allowSelectPhoto))
                            PhotoPicker.builder().showCamera(XjRunTaskDetailActivity.this, captureManager);
                        else
                            PhotoPicker.builder().setPhotoCount(PhotoAdapter.MAX)
                                    .setShowCamera(true)
                                    .setPreviewEnabled(false)
                                    .setSelected(selectedPhotos)
                                    .start(XjRunTaskDetailActivity.this);
                } else {
                    // The preview result comes back with the possibly edited list and replaces
                    // selectedPhotos.
                    PhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(i)
                            .start(XjRunTaskDetailActivity.this);
                }
            }
        }));
    }

    @Override
    public void initView() {
        // Keeps checkResult in step with the radio buttons. Checks set by code, as in fillData and
        // fillUnderLineData, also reach this listener once it is registered.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                if (radioButtonId == R.id.act_cb1) {
                    checkResult = "0";
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                } else if (radioButtonId == R.id.act_cb2) {
                    checkResult = "1";
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                }
            }
        });

        // Reads the flag that onActivityResult writes under key id once the result screen returns
        // data. It only matches if id is already set when this runs.
        String info = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, id);
        if ("true".equals(info)) {
            xj_state.setText("已填写");
        }
    }

    @Override
    public void initPresenterComple() {
        // Read on every creation, so a change to the preference applies the next time the screen
        // opens.
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_eam_allowSelectPhoto");
        captureManager = new ImageCaptureManager(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras, id, type and underline stay null. getXjDetail then sends nothing, and
        // the first mode is used.
        if (null != bundle) {
            id = bundle.getString("id");
            inspectionFormId = bundle.getString("inspectionFormId");
            type = bundle.getString("type");
            underline = bundle.getString("underline");
            id_title.setText(bundle.getString("tittle"));
        } else {
            id_title.setText("运行计划任务详情");
        }
        // type and underline are passed at construction, so they must be read from the bundle
        // first. init is given lv as the container it works in.
        mIXjRunTaskDetailPresenter = new XjRunTaskDetailPresenter(this, type, underline);
        mIXjRunTaskDetailPresenter.init(this, lv, inspectionFormId);
        getXjDetail();
    }

    @Override
    public void getXjDetail() {
        // With an empty id no request is made, so xjFormItem stays null and sign-gated actions
        // answer "请先签到".
        if (!StringUtil.isEmpty(id))
            mIXjRunTaskDetailPresenter.getXjFornItemDetail(id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Disabled before validating. Only showErrorMsg turns it back on, so any path that
                // shows no message leaves it disabled.
                submit.setEnabled(false);
                submit();
                break;
            case R.id.status:
                // When underline is set, the local row is marked with saveTime "1" and a start
                // time before the sign request. isSign later reads that saveTime.
                if (!StringUtil.isEmpty(underline)) {
                    List<InspectionFormItem> inspectionFormItems = DataSupport.where("inspectionFormItemId=?", id).find(InspectionFormItem.class);
                    if (null != inspectionFormItems && inspectionFormItems.size() > 0) {
                        //签到时记录开始时间
                        inspectionFormItems.get(0).setSaveTime("1");
                        inspectionFormItems.get(0).setStartTime(df.format(new Date()));
                        // Writes the changed fields back to every row matching this id, using the
                        // same where clause as the query.
                        inspectionFormItems.get(0).updateAll("inspectionFormItemId=?", id);
                    }
                    mIXjRunTaskDetailPresenter.signByCode(id, df.format(new Date()));
                } else
                    mIXjRunTaskDetailPresenter.signByCode(id, df.format(new Date()));
                break;
            case R.id.rl_detail:
                // The standard page is only opened when a login token is present.
                if (StringUtil.isEmpty(getToken())) {
                    ToastUtil.show(XjRunTaskDetailActivity.this, "请先登录");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "查看标准");
                    bundle.putString("url", h5Str);
                    bundle.putBoolean("isNotNeedLogin", false);
                    getToActivity(H5Activity.class, bundle);
                }
                break;
            case R.id.rv:
                // Opening requires the item to be loaded and either signed in (isSign 1) or of
                // type "0". For example, a signed type "1" item with writer status 0 and canClick
                // false is stopped with a message, while the same item with writer status 10
                // opens.
                if (StringUtil.isEmpty(underline)) {
                    if (xjFormItem != null && (xjFormItem.getIsSign() == 1 || "0".equals(type))) {
                        if (xjFormItem.getWriterStatus() != 10 && (!canClick && !"0".equals(type))) {
                            if (!canClick)
                                showErrorMsg("请先完成所有设备检查");
                            return;
                        }
                        Intent intent = new Intent(XjRunTaskDetailActivity.this, ItemInspectionResultActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("id", id);
                        bundle1.putString("type", type);
                        bundle1.putString("inspectionFormId", inspectionFormId);
                        bundle1.putInt("xjStatus", xjFormItem.getWriterStatus());
                        intent.putExtras(bundle1);
                        // The result is handled by the 1002 branch of onActivityResult.
                        startActivityForResult(intent, 1002);
                    } else
                        showErrorMsg("请先签到");
                } else {
                    // Once bean is set, type "0" passes this check whether or not bean is
                    // signed.
                    if (bean != null && ("1".equals(bean.getIsSign()) || "0".equals(type))) {
                        // The same gate as the first mode, but it reads the bean's writer status.
                        if (bean.getWriterStatus() != 10 && (!canClick && !"0".equals(type))) {
                            if (!canClick)
                                showErrorMsg("请先完成所有设备检查");
                            return;
                        }
                        Intent intent = new Intent(XjRunTaskDetailActivity.this, ItemInspectionResultActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("id", id);
                        bundle1.putString("type", type);
                        // Unlike the first mode, this also passes isSave, the shown address, the
                        // "underline" marker and the bean itself.
                        bundle1.putBoolean("isSave",isSave);
                        bundle1.putString("inspectionFormId", inspectionFormId);
                        bundle1.putString("address", item_address.getText().toString().trim());
                        bundle1.putString("underline", "underline");
                        bundle1.putSerializable("bean", bean);
                        bundle1.putInt("xjStatus", bean.getWriterStatus());
                        intent.putExtras(bundle1);
                        startActivityForResult(intent, 1002);
                    } else
                        showErrorMsg("请先签到");
                }
                break;
            case R.id.bt_save:
                save();
                break;
            case R.id.id_title_menu:
                // The title menu icon closes the screen.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void save() {
        // Requires a signed bean in both modes, so without a bean every save stops here.
        if (bean == null || !"1".equals(bean.getIsSign()))
            showErrorMsg("请先签到");
        else {
            if (!StringUtil.isEmpty(id)) {
                // The "已填写" label is set only by onActivityResult or by the stored flag in
                // initView, so the result screen must have returned data first.
                if (xj_state.getText().toString().equals("已填写")) {
                    if (checkResult.equals("0")) {
                        // A result of "0" saves without requiring photos. The success toast
                        // appears as soon as update is called, and nothing here waits for it to
                        // finish.
                        mIXjRunTaskDetailPresenter.update(id, checkResult, report_content.getText().toString().trim(), selectedPhotos);
                        showErrorMsg("保存成功");
                    } else if (checkResult.equals("1")) {
                        // A result of "1" needs at least one photo before update runs.
                        if (selectedPhotos != null && selectedPhotos.size() > 0) {
                            mIXjRunTaskDetailPresenter.update(id, checkResult, report_content.getText().toString().trim(), selectedPhotos);
                            showErrorMsg("保存成功");
                        } else
                            showErrorMsg("请选择照片");
                    }
                } else
                    showErrorMsg("请填写检查项参数");
            }
        }
    }

    @Override
    public void submit() {
        if (StringUtil.isEmpty(underline)) {
            // In the first mode, submitting needs a signed item, a non-empty id, the "已填写" label
            // and at least one photo. Both result branches apply the same photo rule.
            if (xjFormItem == null || xjFormItem.getIsSign() != 1)
                showErrorMsg("请先签到");
            else {
                if (!StringUtil.isEmpty(id)) {
                    if (xj_state.getText().toString().equals("已填写")) {
                        if (checkResult.equals("0")) {
                            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                                // Photos are compressed into updateBitmaps first, and the
                                // compressed files are what submitInspectionItemRecord sends.
                                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                                mIXjRunTaskDetailPresenter.submitInspectionItemRecord(id, report_content.getText().toString().trim(), checkResult, recordsJson, name, phone, updateBitmaps);
                            } else
                                showErrorMsg("请选择照片");
                        } else {
                            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                                mIXjRunTaskDetailPresenter.submitInspectionItemRecord(id, report_content.getText().toString().trim(), checkResult, recordsJson, name, phone, updateBitmaps);
                            } else
                                showErrorMsg("请选择照片");
                        }
                    } else
                        showErrorMsg("请填写检查项参数");
                }
            }
        } else {
            // In the second mode, the bean must be signed in and the local row is checked through
            // isSign before anything is sent.
            if (bean == null || !"1".equals(bean.getIsSign()))
                showErrorMsg("请先签到");
            else {
                if (!StringUtil.isEmpty(id)) {
                    // isSign is true only when a local row exists with an empty saveTime. After
                    // tapping status, saveTime is "1", so this goes to the else branch and
                    // re-sends the sign with the stored startTime.
                    if (isSign()) {
                        if (xj_state.getText().toString().equals("已填写")) {
                            if (checkResult.equals("0")) {
                                // A result of "0" needs no photos here. Both the local update and
                                // the remote submit run, the local one first.
                                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                                mIXjRunTaskDetailPresenter.update(id, checkResult, report_content.getText().toString().trim(), selectedPhotos);
                                mIXjRunTaskDetailPresenter.submitInspectionItemRecord(id, report_content.getText().toString().trim(), checkResult, recordsJson, name, phone, updateBitmaps);
                            } else {
                                // A result of "1" still needs at least one photo before either
                                // call.
                                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                                    updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                                    mIXjRunTaskDetailPresenter.update(id, checkResult, report_content.getText().toString().trim(), selectedPhotos);
                                    mIXjRunTaskDetailPresenter.submitInspectionItemRecord(id, report_content.getText().toString().trim(), checkResult, recordsJson, name, phone, updateBitmaps);
                                } else
                                    showErrorMsg("请选择照片");
                            }
                        } else
                            showErrorMsg("请填写检查项参数");
                    } else
                        mIXjRunTaskDetailPresenter.sign(id, startTime);
                }
            }
        }
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // The dialog is only shown on request, but onRequestEnd always cancels it.
        if (isShowDialog)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String err) {
        // Every message goes through here, success toasts from save included, and each one
        // re-enables submit.
        submit.setEnabled(true);
        ToastUtil.show(XjRunTaskDetailActivity.this, err);
    }

    @Override
    public void fillData(XjFormItem xjFormItem) {
        // Computed before the field is overwritten. It is false only for the first item delivered,
        // and every later call, such as from onResume, counts as a reload.
        boolean reload = this.xjFormItem != null;
        this.xjFormItem = xjFormItem;
        id_title.setText(xjFormItem.getItemName());
        item_address.setText(xjFormItem.getItemInstallPosition());
        item_no.setText(xjFormItem.getItemCode());
        item_name.setText(xjFormItem.getItemName());
        item_content.setText(xjFormItem.getItemContent());
        h5Str = xjFormItem.getItemH5();

        // Only writer status 10 restores the radio choice and checkResult from stored data, and
        // only on the first fill. Any other value, or a reload, keeps the default "0" or the
        // user's current choice.
        if (xjFormItem.getWriterStatus() != 0)
            if (xjFormItem.getWriterStatus() == 10 && !reload) {
                if ("1".equals(xjFormItem.getItemCheckResult())) {
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                } else {
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                }
                checkResult = xjFormItem.getItemCheckResult();
            }


        // Status 0 is editable and status 10 is read-only with the stored record and images. Any
        // other status leaves the views as they were.
        if (xjFormItem.getStatus() == 0) {
            report_content.setEnabled(true);
            submit.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);

            act_cb1.setEnabled(true);
            act_cb2.setEnabled(true);
        } else if (xjFormItem.getStatus() == 10) {
            gridview.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            // The stored record is put into the field only on the first fill.
            if (!reload) report_content.setText(xjFormItem.getCheckRecord());
            report_content.setEnabled(false);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            // Empty content and photo sections are hidden rather than shown blank.
            if (StringUtil.isEmpty(xjFormItem.getCheckRecord())) {
                ll_content.setVisibility(View.GONE);
                report_content.setVisibility(View.GONE);
            }
            if (xjFormItem.getImagePaths() == null || xjFormItem.getImagePaths().size() == 0) {
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
            }
        }

        // The sign button shows only while unsigned. After signing, it is hidden.
        if (xjFormItem.getIsSign() == 0) {
            status.setText("签到");
            status.setVisibility(View.VISIBLE);
        } else if (xjFormItem.getIsSign() == 1) {
            status.setText("已签到");
            status.setVisibility(View.GONE);
        }

        if (xjFormItem.getImagePaths() != null && xjFormItem.getImagePaths().size() > 0) {
            ArrayList<String> imgPaths = new ArrayList<>();
            for (int i = 0; i < xjFormItem.getImagePaths().size(); i++) {
                // Every server file path is resolved through PicassoHelper.imgPath before it
                // reaches the grid.
                imgPaths.add(PicassoHelper.imgPath(xjFormItem.getImagePaths().get(i).getFilePath()));
            }
            addImage(gridview, imgPaths);
        }
    }

    @Override
    public void fillUnderLineData(XjFormItemUnerlineBean bean) {
        boolean reload = this.bean != null;
        this.bean = bean;
        id_title.setText(bean.getName());
        item_address.setText(bean.getLocation());
        item_no.setText(bean.getCode());
        item_name.setText(bean.getName());
        item_content.setText(bean.getItemContent());
        h5Str = bean.getItemH5();

        // Restores the radio choice only when writer status is 10 and this is the first fill.
        if (bean.getWriterStatus() != 0)
            if (bean.getWriterStatus() == 10 && !reload) {
                if ("1".equals(bean.getIsSave())) {

                }
                if ("1".equals(bean.getCheckResult())) {
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                } else {
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                }
                // Appending "" turns whatever getCheckResult returns into its string form, which
                // save and submit compare with "0" and "1".
                checkResult = bean.getCheckResult() + "";
            }


        // For status 0, type "0" gives a view-only screen with inputs and both buttons hidden. Any
        // other type is editable with both buttons shown.
        if (bean.getStatus() == 0) {
            if ("0".equals(type)) {
                ll_content.setVisibility(View.GONE);
                report_content.setVisibility(View.GONE);
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
                submit.setVisibility(View.GONE);
                bt_save.setVisibility(View.GONE);
                act_cb1.setEnabled(false);
                act_cb2.setEnabled(false);
            } else {
                report_content.setEnabled(true);
                submit.setVisibility(View.VISIBLE);
                bt_save.setVisibility(View.VISIBLE);
                gridview.setVisibility(View.GONE);
                act_cb1.setEnabled(true);
                act_cb2.setEnabled(true);
            }
        } else if (bean.getStatus() == 10) {
            gridview.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            bt_save.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            if (!reload) report_content.setText(bean.getCheckRecord());
            report_content.setEnabled(false);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            if (StringUtil.isEmpty(bean.getCheckRecord())) {
                ll_content.setVisibility(View.GONE);
                report_content.setVisibility(View.GONE);
            }

            // Here the image paths form one comma-separated string, so emptiness is tested as a
            // string.
            if (StringUtil.isEmpty(bean.getImagePaths())) {
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
            }
            // With totalSave or isSave at "1", a status-10 item is reopened for editing. On the
            // first fill its stored comma-separated paths are loaded back into selectedPhotos so
            // they are sent again. For example, "a.jpg,,b.jpg" gives two photos, because empty segments are
            // skipped.
            if ("1".equals(bean.getTotalSave()) || "1".equals(bean.getIsSave())) {
                ll_content.setVisibility(View.VISIBLE);
                report_content.setVisibility(View.VISIBLE);
                report_content.setEnabled(true);
                rl_photo.setVisibility(View.VISIBLE);
                ll_photo.setVisibility(View.VISIBLE);
                gridview.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                bt_save.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);

                act_cb1.setEnabled(true);
                act_cb2.setEnabled(true);

                // The photo list is reset only on the first fill, so reloads from onResume keep
                // photos the user added since.
                if (!reload) selectedPhotos.clear();
                if (!reload && !StringUtil.isEmpty(bean.getImagePaths())) {
                    String imgs[] = bean.getImagePaths().split(",");
                    if (null != imgs) {
                        for (int i = 0; i < imgs.length; i++) {
                            if (!StringUtil.isEmpty(imgs[i]))
                                selectedPhotos.add(imgs[i]);
                        }
                    }
                }
            }
        }

        // A type "0" item hides the sign button even while unsigned.
        if ("0".equals(bean.getIsSign())) {
            if ("0".equals(type))
                status.setVisibility(View.GONE);
            else {
                status.setText("签到");
                status.setVisibility(View.VISIBLE);
            }
        } else if ("1".equals(bean.getIsSign())) {
            status.setText("已签到");
            status.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(bean.getImagePaths())) {
            String imgs[] = bean.getImagePaths().split(",");
            ArrayList<String> imgPaths = new ArrayList<>();
            if (null != imgs) {
                for (int i = 0; i < imgs.length; i++) {
                    if (!StringUtil.isEmpty(imgs[i]))
                        if (imgs[i].contains(Environment.getExternalStorageDirectory().getPath())) {
                            imgPaths.add(imgs[i]);
                        }else {
                            imgPaths.add(PicassoHelper.imgPath(imgs[i]));
                        }
                }
            }
            addImage(gridview, imgPaths);
        }
    }

    /**
     * Each call installs a new adapter. imgs is final so the click listener can preview the same
     * list it shows.
     */
    public void addImage(GridView gridView, final
    ArrayList<String> imgs) {
        gridView.setAdapter(new ImageAdapter(this, imgs));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder().setCurrentType(1).setPhotos(imgs).setCurrentItem(position)
                        .start(XjRunTaskDetailActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // After a camera shot, the photo is decoded, stamped in red with the current time near its
        // top-left corner, and written back over the same file as a quality-100 JPEG. The same
        // path is then added to the selection.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String path = captureManager.getCurrentPhotoPath();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            Bitmap b = BitmapFactory.decodeFile(path.toString());
            Bitmap bitmap = ImageUtil.drawTextToLeftTop(this, b, simpleDateFormat.format(date), 46, Color.RED, 10, 20);
            FileOutputStream out = null;
            try {
                // Writes over the original file, so the path added below points to the stamped
                // image.
                out = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            selectedPhotos.add(path);
            photoAdapter.notifyDataSetChanged();
        }
        // The picker and preview return the whole selection, which replaces the current list. For
        // example, a preview in which one of three photos was removed leaves two. If no data is
        // returned, the list ends up empty.
        if (resultCode == RESULT_OK && (requestCode == 666 || requestCode == 233)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        } else if (requestCode == 1002) {

            if (null != data) {
                String sunmit = data.getStringExtra("type");
                // A non-empty "type" extra means the result screen filled in the item.
                if (!StringUtil.isEmpty(sunmit)) {
                    id = data.getStringExtra("id");
                    report_contents = data.getStringExtra("report_content");
                    checkResult = data.getStringExtra("checkResult");
                    recordsJson = data.getStringExtra("recordsJson");
                    name = data.getStringExtra("name");
                    phone = data.getStringExtra("phone");
                    // Returned photos are appended rather than replaced, so paths already in the
                    // list appear again if the screen returns them again.
                    selectedPhotos.addAll(data.getStringArrayListExtra("photos"));
                    photoAdapter.notifyDataSetChanged();
                    //检查数据，获取状态,显示
                    xj_state.setText("已填写");
                    // Persists the filled state under id so initView can restore the label the
                    // next time the screen opens.
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, id, "true");
                } else {
                    // Without filled data the item is reloaded. onResume reloads it again right
                    // after, so this path requests the data twice.
                    if (!StringUtil.isEmpty(underline)) {
                        mIXjRunTaskDetailPresenter.selectUnderLineData(id);
                    } else {
                        getXjDetail();
                        bt_save.setVisibility(View.GONE);
                    }
                }
            } else {
                if (!StringUtil.isEmpty(underline)) {
                    mIXjRunTaskDetailPresenter.selectUnderLineData(id);
                } else {
                    getXjDetail();
                    bt_save.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean getSignState() {
        if (StringUtil.isEmpty(underline)) {
            // Each mode checks only its own object. An item that has not loaded yet counts as not
            // signed.
            return xjFormItem != null && xjFormItem.getIsSign() == 1;
        } else {
            return bean != null && "1".equals(bean.getIsSign());
        }
    }

    private boolean isSign() {
        // Looks up the local row for this id. A missing row gives false, and in that case
        // startTime is left unchanged.
        List<InspectionFormItem> inspectionFormItems = DataSupport.where("inspectionFormItemId=?", id).find(InspectionFormItem.class);
        if (null != inspectionFormItems && inspectionFormItems.size() > 0) {
            if (StringUtil.isEmpty(inspectionFormItems.get(0).getSaveTime()))
                return true;
            startTime = inspectionFormItems.get(0).getStartTime();
        }
        return false;
    }

    @Override
    public void initClick(boolean canClick) {
        // Set through the view interface. A false value, together with writer status and type,
        // blocks rv.
        this.canClick = canClick;
    }

    @Override
    public void initClick(boolean canClick, boolean isSave) {
        this.canClick = canClick;
        // isSave is forwarded to the result screen in the second mode.
        this.isSave = isSave;
    }

    /**
     * This also runs right after onActivityResult, so each return from the result screen reloads
     * the item. The reload keeps the user's result choice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // In the first mode the save button is kept hidden. Only fillUnderLineData shows it.
        if (!StringUtil.isEmpty(underline)) {
            mIXjRunTaskDetailPresenter.selectUnderLineData(id);
        } else {
            getXjDetail();
            bt_save.setVisibility(View.GONE);
        }
    }
}
