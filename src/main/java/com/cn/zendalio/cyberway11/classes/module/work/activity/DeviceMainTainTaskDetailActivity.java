/*
 * Shows one device-maintenance task item and lets the user sign in, choose a check result, attach
 * photos and submit, with all requests going through DeviceMainTainTaskDetailPresenter.
 * initPresenterComple reads the "id" extra and builds the presenter. onResume calls getXjDetail,
 * which requests the item detail and the equipment list for the current tab. fillData, initClick
 * and showErrorMsg implement the view interface and set the state that submit checks. Photos from
 * the picker or camera build up in selectedPhotos and are compressed into updateBitmaps only when
 * submit runs.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceMainTainTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMainTainTaskDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.DeviceMainTainTaskDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceMainTainTaskDetailPresenter;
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

@Head(R.layout.activity_head)
@Layout(R.layout.activity_device_maintain_task_detail)
public class DeviceMainTainTaskDetailActivity extends BaseActivity implements IDeviceMainTainTaskDetailView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.item_no)
    private TextView item_no;

    @Id(R.id.item_name)
    private TextView item_name;

    @Id(R.id.item_address)
    private TextView item_address;

    @Id(R.id.item_content)
    private TextView item_content;

    @Id(R.id.xj_state)
    private TextView xj_state;

    @Click
    @Id(R.id.status)
    private TextView status;

    @Click
    @Id(R.id.rl_detail)
    private RelativeLayout rl_detail;

    @Id(R.id.lv)
    private LinearLayout lv;

    @Id(R.id.tv_check)
    private TextView tv_check;

    @Click
    @Id(R.id.rv)
    private RelativeLayout rv;

    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;

    @Id(R.id.act_cb1)
    RadioButton act_cb1;

    @Id(R.id.act_cb2)
    RadioButton act_cb2;

    @Id(R.id.report_content)
    private EditText report_content;

    private String h5Str = "";

    @Click
    @Id(R.id.submit)
    private Button submit;

    IDeviceMainTainTaskDetailPresenter iDeviceMainTainTaskDetailPresenter;

    /**
     * id is the task key from the "id" extra; getXjDetail, the sign-in click and submit all skip
     * their requests while it is empty.
     */
    private String id, code, taskId;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    /**
     * Parallel lists indexed by tab position: tab_state_list holds the value sent as the
     * equipment-list filter, tab_string_list the visible label at the same index.
     */
    private List<String> tab_state_list;
    private List<String> tab_string_list;

    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;

    @Id(R.id.ll_photo)
    private LinearLayout ll_photo;

    @Id(R.id.gridview)
    private MyGridView gridview;

    /**
     * Created in initPresenterComple; onActivityResult asks it for the path of the photo just
     * taken so that file can be stamped and added.
     */
    private ImageCaptureManager captureManager; // 相机拍照处理类
    private PhotoAdapter photoAdapter;
    /**
     * Used by photoAdapter, the picker, the preview and submit; it is always changed in place and
     * followed by notifyDataSetChanged, never reassigned.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Holds the last detail passed to fillData; while it is null, submit reports the sign-in
     * message.
     */
    private DeviceMainTainTaskDetailBean mmFormItem;

    @Id(R.id.ll_content)
    private LinearLayout ll_content;

    @Id(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Replaced on each submit by the compressed files built from selectedPhotos, then handed to
     * totalSubmit.
     */
    private List<File> updateBitmaps = new ArrayList<>();

    /**
     * Set by initClick; when false, submit stops with the "finish all device checks first" message
     * instead of sending.
     */
    private boolean canClick = true;

    /**
     * Current equipment-list filter, "false" for the first tab and "true" for the second.
     */
    private String tab = "false";

    /**
     * Read from shared preferences; only the exact string "false" limits the add tile to the
     * camera, any other value including null opens the multi-select picker.
     */
    private String allowSelectPhoto;
    /**
     * "0" when act_cb1 is chosen and "1" when act_cb2 is chosen; empty means nothing is chosen and
     * blocks submit.
     */
    public String checkResult = "";


    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int i) {
            // Example: tapping index 1 sets tab to "true". The old rows in lv are removed first so
            // rows from the previous tab do not stay next to the new list.
            tab = tab_state_list.get(i);
            lv.removeAllViews();
            iDeviceMainTainTaskDetailPresenter.getEquipmentList(id, tab);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns of photo thumbnails, laid out vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position whose view type is 1 opens the camera or picker; any other position
                // previews selectedPhotos starting at that index.
                if (photoAdapter.getItemViewType(position) == 1) {
                    // MAX is static, so setting it to 9 here applies to every PhotoAdapter user.
                    PhotoAdapter.MAX = 9;
                    if ("false".equals(allowSelectPhoto)) {
                        PhotoPicker.builder().showCamera(DeviceMainTainTaskDetailActivity.this, captureManager);
                    } else {
                        // The current selection is passed in so the picker opens with those photos
                        // checked; the list it returns replaces selectedPhotos in
                        // onActivityResult.
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(DeviceMainTainTaskDetailActivity.this);
                    }
                } else {
                    PhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(position)
                            .start(DeviceMainTainTaskDetailActivity.this);
                }
            }
        }));
    }

    @Override
    public void initView() {
        // Keeps checkResult in step with the group and sets both buttons explicitly so only one
        // stays checked; setChecked calls made in fillData also pass through here.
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
        initData();
    }


    private void initData() {
        // Defaults to the first tab when there are no extras; the "state" extra must be 0 or 1
        // because tab_state_list has two entries.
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

        // tab is set directly as well, so the first getXjDetail filters by the state of the tab
        // shown.
        select_tag_view.setShowTab(state);
        tab = tab_state_list.get(state);
    }

    @Override
    public void initPresenterComple() {
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_eam_allowSelectPhoto");
        captureManager = new ImageCaptureManager(this);
        iDeviceMainTainTaskDetailPresenter = new DeviceMainTainTaskDetailPresenter(this);
        // lv is the container the presenter works with for equipment rows; the tab listener clears
        // it before each reload.
        iDeviceMainTainTaskDetailPresenter.init(this, lv);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            // Provisional title from the "tittle" extra; fillData later replaces it with the item
            // name.
            id_title.setText(bundle.getString("tittle"));
        }
    }

    @Override
    public void getXjDetail() {
        if (!StringUtil.isEmpty(id)) {
            iDeviceMainTainTaskDetailPresenter.getXjFornItemDetail(id);
            iDeviceMainTainTaskDetailPresenter.getEquipmentList(id, tab);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Disabled at once so repeated taps cannot send twice; showErrorMsg enables it
                // again after any rejection.
                submit.setEnabled(false);
                submit();
                break;
            case R.id.status:
                if (!StringUtil.isEmpty(id)) {
                    iDeviceMainTainTaskDetailPresenter.sign(id);
                }
                break;
            case R.id.id_title_menu:
                finish();
                break;
        }
    }


    private void submit() {
        // Checks run in this order: sign-in recorded, canClick, non-empty id, chosen result, at
        // least one photo. Example: signed in with no result chosen shows the "select a check
        // item" prompt, and showErrorMsg re-enables the button.
        if (mmFormItem != null && "1".equals(mmFormItem.getIsSign())) {

            if (canClick) {
                if (!StringUtil.isEmpty(id)) {

                    if (StringUtil.isEmpty(checkResult)) {
                        showErrorMsg("请选择检查项");
                    } else if (selectedPhotos == null || selectedPhotos.size() == 0) {
                        showErrorMsg("请选择照片");
                    } else {

                        // Compression happens only here, so photos added or removed before submit
                        // are all reflected.
                        updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);

                        iDeviceMainTainTaskDetailPresenter.totalSubmit(checkResult, report_content.getText().toString().trim(), updateBitmaps);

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
        // The dialog appears only when requested, but onRequestEnd always tries to cancel it.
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
        // Re-enables submit, which onClick disabled, so the user can fix the input and try again.
        submit.setEnabled(true);
        ToastUtil.show(this, err);
    }

    @Override
    public void fillData(DeviceMainTainTaskDetailBean mmFormItem) {
        this.mmFormItem = mmFormItem;
        id_title.setText(mmFormItem.getItemName());
        item_no.setText(mmFormItem.getItemCode());
        item_name.setText(mmFormItem.getItemName());
        item_content.setText(mmFormItem.getItemContent());
        // Writer status 0 shows the not-filled label and 10 the filled label; any other value
        // leaves these views as they are.
        if (mmFormItem.getWriterStatus() == 0) {
            xj_state.setText("未填写");
        } else if (mmFormItem.getWriterStatus() == 10) {
            xj_state.setText("已填写");

            // A stored result of "1" checks act_cb2 and any other value checks act_cb1, the same
            // 0/1 mapping the radio listener uses.
            if ("1".equals(mmFormItem.getItemMaintainResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
            } else {
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
            }

            checkResult = mmFormItem.getItemMaintainResult();
        }

        // Status 0 makes the form editable; status 10 makes it read-only, hides submit and the
        // photo picker, and shows the uploaded images in gridview instead.
        if (mmFormItem.getWriterStatus() == 0) {
            report_content.setEnabled(true);

            submit.setVisibility(View.VISIBLE);

            gridview.setVisibility(View.GONE);

            act_cb1.setEnabled(true);
            act_cb2.setEnabled(true);

        } else if (mmFormItem.getWriterStatus() == 10) {
            gridview.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);

            report_content.setText(mmFormItem.getDescription());
            report_content.setEnabled(false);

            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);

            // A filled item with no description hides the whole description area rather than
            // showing an empty, disabled box.
            if (StringUtil.isEmpty(mmFormItem.getDescription())) {
                ll_content.setVisibility(View.GONE);
                report_content.setVisibility(View.GONE);
            }

            if (mmFormItem.getImagePaths() == null || mmFormItem.getImagePaths().size() == 0) {
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
            }
        }


        // isSign "0" shows the tappable sign-in label and "1" hides it; submit and getSignState
        // also accept only "1" as signed in.
        if ("0".equals(mmFormItem.getIsSign())) {
            status.setText("签到");
            status.setVisibility(View.VISIBLE);
        } else if ("1".equals(mmFormItem.getIsSign())) {
            status.setText("已签到");
            status.setVisibility(View.GONE);
        }

        // Each stored file path goes through PicassoHelper.imgPath before it is bound to the grid.
        if (mmFormItem.getImagePaths() != null && mmFormItem.getImagePaths().size() > 0) {
            ArrayList<String> imgPaths = new ArrayList<>();
            for (int i = 0; i < mmFormItem.getImagePaths().size(); i++) {
                imgPaths.add(PicassoHelper.imgPath(mmFormItem.getImagePaths().get(i).getFilePath()));
            }
            addImage(gridview, imgPaths);
        }
    }

    /**
     * Binds the given paths to the grid and opens a full-screen preview of the same list at the
     * tapped index.
     */
    public void addImage(GridView gv, final ArrayList<String> stringArrayList) {
        ImageAdapter adapter = new ImageAdapter(this, stringArrayList);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder().setCurrentType(1).setPhotos(stringArrayList).setCurrentItem(position).
                        start(DeviceMainTainTaskDetailActivity.this);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera photo is stamped with the current date and time in red at its top-left, written
        // back over the same file as JPEG at quality 100, and then added. If the file cannot be
        // opened for writing, the stamped bitmap is not saved, but the path is still added.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            String path = captureManager.getCurrentPhotoPath();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());

            Bitmap bitmap = ImageUtil.drawTextToLeftTop(this, BitmapFactory.decodeFile(path.toString()),
                    dateFormat.format(curDate), 46, Color.RED, 10, 20);
            FileOutputStream out = null;
            try {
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
        // A picker result replaces the whole selection; when data or its photo extra is missing,
        // the selection ends up empty.
        if (resultCode == RESULT_OK && (requestCode == 666 || requestCode == 233)) {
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
        // True only when the loaded detail has isSign equal to "1".
        return "1".equals(mmFormItem.getIsSign());
    }

    @Override
    public void initClick(boolean canClick) {
        // Stores the flag that submit checks before it sends anything.
        this.canClick = canClick;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the detail and the equipment list every time the screen comes back to the front,
        // for example after the picker or a preview closes.
        getXjDetail();
    }
}
