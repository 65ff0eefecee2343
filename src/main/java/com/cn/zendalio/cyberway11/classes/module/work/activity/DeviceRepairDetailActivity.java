/*
 * Shows one inspection item's detail, lets the user sign in, choose a pass/fail result, describe
 * it, attach photos and submit it through the presenter. initPresenterComple builds the presenter
 * and reads the item id; each onResume then asks the presenter for the item detail and the
 * equipment list. The presenter reports back through fillData, initClick and the request and error
 * callbacks. Those callbacks fill the state that submit checks: mmFormItem, checkResult, canClick
 * and selectedPhotos. Photos come from the camera, the picker or the preview screen and arrive in
 * onActivityResult.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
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
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceRepairDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.DeviceRepairDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceRepairDetailPresenter;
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

@Layout(R.layout.activity_device_repair_detail)
@Head(R.layout.activity_head)
public class DeviceRepairDetailActivity extends BaseActivity implements IDeviceRepairDetailView {

    /**
     * Null until initPresenterComple runs; the tab listener, getXjDetail, onClick and submit all
     * call it without checking.
     */
    IDeviceRepairDetailPresenter iDeviceRepairDetailPresenter;

    //头部
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    //标准查看
    @Click
    @Id(R.id.rl_detail)
    private RelativeLayout rl_detail;

    //标准查看标题
    @Id(R.id.item_no)
    private TextView item_no;
    @Id(R.id.item_address)
    private TextView item_address;
    @Id(R.id.item_content)
    private TextView item_content;

    //RadioGroup
    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;
    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;

    //总体情况
    @Id(R.id.report_content)
    private EditText report_content;
    @Id(R.id.gridview)
    private MyGridView gridview;


    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    @Id(R.id.tv_check)
    private TextView tv_check;

    @Id(R.id.xj_state)
    private TextView xj_state;

    //提交按钮
    @Click
    @Id(R.id.submit)
    private Button submit;
    @Click
    @Id(R.id.rv)
    private RelativeLayout rv;
    @Id(R.id.lv)
    private LinearLayout lv;

    //签到按钮
    @Click
    @Id(R.id.status)
    private TextView status;

    private String taskId;
    /**
     * Item id from the intent's "id" extra; getXjDetail, the sign button and submit do nothing
     * when it is empty.
     */
    private String id;
    private String code;

    /**
     * Page address for the standard view, set from getItemH5 in fillData; it stays empty until
     * detail has loaded.
     */
    private String h5Str = "";
    /**
     * The same list instance is handed to photoAdapter in onCreate, so onActivityResult changes it
     * in place and then notifies the adapter; assigning a new list would leave the adapter showing
     * the old one.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private PhotoAdapter photoAdapter;

    @Id(R.id.item_name)
    private TextView item_name;

    /**
     * 照片
     */
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    private ImageCaptureManager captureManager;

    /**
     * Rebuilt on every submit by compressing the files named in selectedPhotos.
     */
    private List<File> updateBitmaps = new ArrayList<>();

    /**
     * 能否提交
     */
    private boolean canClick = true;

    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Id(R.id.tv_content)
    private TextView tv_content;

    @Id(R.id.ll_photo)
    private LinearLayout ll_photo;
    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;

    /**
     * Read from shared preferences; only the literal "false" limits adding photos to the camera,
     * any other value (null included) opens the multi-select picker.
     */
    private String allowSelectPhoto;

    /**
     * Either "false" or "true", taken from tab_state_list by tab index and passed to
     * getEquipmentList as the completion filter.
     */
    private String tab = "false";


    /**
     * Parallel to tab_string_list: index 0 pairs "false" with 未完成, index 1 pairs "true" with 已完成.
     */
    private List<String> tab_state_list;
    private List<String> tab_string_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five photo columns per row.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter); //设置Adapter，此处要注意先设置setLayoutManager()再设置Adapter
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 类型1为添加照片的按钮
                if (photoAdapter.getItemViewType(position) == 1) {
                    // MAX is static, so this limit of 9 holds for every screen that uses
                    // PhotoAdapter.
                    PhotoAdapter.MAX = 9;
                    if ("false".equals(allowSelectPhoto)) {
                        PhotoPicker.builder().showCamera(DeviceRepairDetailActivity.this, captureManager);
                    } else {
                        // The current selection is passed in so the picker starts with it checked;
                        // its result replaces the whole list in onActivityResult.
                        PhotoPicker.builder().setPhotoCount(PhotoAdapter.MAX).setShowCamera(true).setPreviewEnabled(false).setSelected(selectedPhotos).start(DeviceRepairDetailActivity.this);
                    }
                } else {
                    // The preview can delete photos; it returns under PhotoPreview.REQUEST_CODE
                    // and the returned list replaces selectedPhotos.
                    PhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(position).start(DeviceRepairDetailActivity.this);
                }
            }
        }));
    }

    @Override
    public void initView() {
        //使用setOnCheckedChangeListener，当radioButton变动的时候记录检查结果
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                //获取选中的单选钮
                switch (arg0.getCheckedRadioButtonId()) {
                    case R.id.act_cb1:
                        checkResult = "0";
                        act_cb1.setChecked(true);
                        act_cb2.setChecked(false);
                        break;
                    case R.id.act_cb2:
                        checkResult = "1";
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(true);
                        break;
                    default:
                        break;
                }

            }
        });

        initData();
    }

    /**
     * The "state" extra defaults to 0 and indexes tab_state_list, so any value other than 0 or 1
     * makes get throw IndexOutOfBoundsException.
     */
    private void initData() {
        int state = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            state = bundle.getInt("state");
        }
        tab_state_list = new ArrayList<String>() {{
            add("false");
            add("true");
        }};
        tab_string_list = new ArrayList<String>() {{
            add("未完成");
            add("已完成");

        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        select_tag_view.setShowTab(state);
        // Set directly rather than through the listener, so getXjDetail uses the tab that matches
        // the tab shown first.
        tab = tab_state_list.get(state);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            tab = tab_state_list.get(position);
            // lv is the container the presenter was given in init, so it is cleared before the
            // reload to avoid duplicated rows.
            lv.removeAllViews();
            iDeviceRepairDetailPresenter.getEquipmentList(id,tab);
        }
    };

    @Override
    public void initPresenterComple() {

        //判断是否是多选照片
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_eam_allowSelectPhoto");

        // Must exist before the camera button can be used in showCamera, and before
        // onActivityResult asks it for the photo path.
        captureManager = new ImageCaptureManager(this);

        iDeviceRepairDetailPresenter = new DeviceRepairDetailPresenter(this);
        iDeviceRepairDetailPresenter.init(this, lv);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            // The extra key is "tittle"; fillData later replaces this title with the item name.
            id_title.setText(bundle.getString("tittle"));
        }
    }

    @Override
    public void getXjDetail() {
        // Runs on every onResume, so coming back from the camera, picker, preview or standard page
        // reloads both the detail and the equipment list.
        if (!StringUtil.isEmpty(id)) {
            iDeviceRepairDetailPresenter.getXjFornItemDetail(id);
            iDeviceRepairDetailPresenter.getEquipmentList(id,tab);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Disabled before validation to block double taps; each validation message in
                // submit goes through showErrorMsg, which enables the button again.
                submit.setEnabled(false);
                submit();
                break;
            case R.id.status:
                if(!StringUtil.isEmpty(id)){
                    iDeviceRepairDetailPresenter.sign(id);
                }
                break;
            case R.id.rl_detail:
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "查看标准");
                bundle.putString("url", h5Str);
                    bundle.putBoolean("isNotNeedLogin", false);
                    // Opens the standard page at h5Str with the titleName, url and isNotNeedLogin
                    // extras.
                    getToActivity(H5Activity.class, bundle);
                break;

            case R.id.id_title_menu:
                finish();
                break;

        }
    }

    /**
     * Checks run in order: signed in on the loaded item, equipment checks done (canClick), id
     * present, result chosen, at least one photo, and a description when the result is "1". For
     * example, with result "0", one photo and empty text it submits an empty description; with
     * result "1" it shows 请输入总体说明 instead.
     */
    private void submit() {

        if (mmFormItem != null && "1".equals(mmFormItem.getIsSign())) {
            if (canClick) {
                if (!StringUtil.isEmpty(id)) {

                    if (StringUtil.isEmpty(checkResult)) {
                        showErrorMsg("请选择检查项");
                    } else {
                        if (selectedPhotos == null || selectedPhotos.size() == 0) {
                            showErrorMsg("请选择照片");
                        } else {
                            if ("1".equals(checkResult) && StringUtil.isEmpty(report_content.getText().toString().trim())) {
                                showErrorMsg("请输入总体说明");
                            } else {
                                // Compresses the chosen photo paths into files; the presenter
                                // uploads these files, not the original paths.
                                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                                iDeviceRepairDetailPresenter.totalSubmit(checkResult, report_content.getText().toString().trim(), updateBitmaps);
                            }
                        }
                    }
                }

            } else {
                showErrorMsg("请先完成所有设备检查");
            }
        } else {
            showErrorMsg("请先签到");
        }
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            //显示loading
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        //取消loading
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String err) {
        // Every error re-enables submit, including errors reported by the presenter after a failed
        // submission.
        submit.setEnabled(true);
        ToastUtil.show(this, err);
    }

    /**
     * Null until fillData runs; submit treats null as not signed in.
     */
    private DeviceRepairDetailBean mmFormItem;
    /**
     * Empty until chosen; it becomes "0" or "1" from the radio group, or the server's repair
     * result for an item that is already filled in.
     */
    public String checkResult = "";

    /**
     * Writer status 0 shows the editable form, 10 shows the submitted result read-only with server
     * images in gridview; any other status leaves both layouts as they were.
     */
    @Override
    public void fillData(DeviceRepairDetailBean mmFormItem) {
        this.mmFormItem = mmFormItem;
        id_title.setText(mmFormItem.getItemName());
        item_no.setText(mmFormItem.getItemCode());
        item_name.setText(mmFormItem.getItemName());
        item_content.setText(mmFormItem.getItemContent());
        h5Str = mmFormItem.getItemH5();
        //判断是否已经提交
        if (mmFormItem.getWriterStatus() == 0) {
            xj_state.setText("未填写");
        } else if (mmFormItem.getWriterStatus() == 10) {
            xj_state.setText("已填写");
            // Only "1" checks the fail button, while checkResult takes the raw server value
            // whatever it is.
            if ("1".equals(mmFormItem.getRepairResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
            } else {
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
            }

            checkResult = mmFormItem.getRepairResult();
        }


        if (mmFormItem.getWriterStatus() == 0) {
            report_content.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
            submit.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);

            act_cb1.setEnabled(true);
            act_cb2.setEnabled(true);
        } else if (mmFormItem.getWriterStatus() == 10) {
            gridview.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            // A submitted item cannot take new photos, so the picker grid is hidden.
            recyclerView.setVisibility(View.GONE); //隐藏选择照片的界面
            tv_content.setText(mmFormItem.getDescription());

            report_content.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);

            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);

            // An empty description hides the whole description row, not just its text.
            if (StringUtil.isEmpty(mmFormItem.getDescription())) {
                ll_content.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
            }

            // With no server images, both photo sections are hidden.
            if (mmFormItem.getImagePaths() == null || mmFormItem.getImagePaths().size() == 0) {
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
            }

        }
        // "0" shows the sign button and "1" hides it; any other value leaves the button as it was.
        if ("0".equals(mmFormItem.getIsSign())) {
            status.setText("签到");
            status.setVisibility(View.VISIBLE);

        } else if ("1".equals(mmFormItem.getIsSign())) {

            status.setText("已签到");
            status.setVisibility(View.GONE);
        }
        if (mmFormItem.getImagePaths() != null && mmFormItem.getImagePaths().size() > 0) {
            ArrayList<String> imgPaths = new ArrayList<String>();
            for (int i = 0; i < mmFormItem.getImagePaths().size(); i++) {
                // Each server file path is turned into a loadable image address before it is
                // shown.
                imgPaths.add(PicassoHelper.imgPath(mmFormItem.getImagePaths().get(i).getFilePath()));
            }
            addImage(gridview, imgPaths);
        }
    }


    public void addImage(GridView gridView, final ArrayList<String> stringArrayList) {
        gridView.setAdapter(new ImageAdapter(this, stringArrayList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 1 opens the preview in a mode separate from the editable photo list, so
                // results from it do not go through the picker branch in onActivityResult.
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start(DeviceRepairDetailActivity.this);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //拍照加时间
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            String path = captureManager.getCurrentPhotoPath();  // 原图路径
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            Bitmap bitmap = BitmapFactory.decodeFile(path.toString());
            bitmap = ImageUtil.drawTextToLeftTop(this, bitmap,
                    formatter.format(date), 46, Color.RED, 10, 20);
            FileOutputStream out = null;
            try {
                // Written over the captured file itself, so the path added to selectedPhotos
                // points to the stamped image.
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
        // Picker and preview results replace the whole selection; when no data comes back, the
        // list ends up empty.
        if (resultCode == RESULT_OK &&
                (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean getSignState() {
        // True only when the loaded item's sign flag is exactly "1".
        if ("1".equals(mmFormItem.getIsSign())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void initClick(boolean canClick) {
        // Supplied by the presenter; while false, submit only shows 请先完成所有设备检查.
        this.canClick = canClick;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onActivityResult when returning from another screen, so new photos are
        // already in selectedPhotos when detail reloads; fillData does not clear them.
        getXjDetail();
    }
}
