/*
 * Shows one maintenance check item and lets the user score it, describe it and attach photos, or
 * view a past result read-only. Every onResume asks the presenter for the item by the id taken
 * from the intent. fillData, the view callback that receives the item bean, then switches the
 * screen between editable (status 0) and read-only (status 10). Photos taken with the camera or
 * chosen in the picker collect in selectedPhotos, which the recycler grid shows. Submit checks the
 * score, compresses those photos and hands everything to the presenter. The submit button stays
 * disabled until showErrorMsg turns it back on.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.app.Activity;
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
import com.cn.zendalio.cyberway11.classes.genneral.view.MyWatcher;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ImageAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceMaintainCheckDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMainTainTaskDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.DeviceMaintainCheckDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceMaintainCheckDetailPresenter;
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

/**
 * The presenter drives this screen only through the IDeviceMaintainCheckDetailView callbacks
 * below.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_mt_check_detail)
public class DeviceMaintainCheckDetailActivity extends BaseActivity implements IDeviceMaintainCheckDetailView {
    IDeviceMaintainCheckDetailPresenter iDeviceMaintainCheckDetailPresenter;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.item_no)
    private TextView item_no;
    @Id(R.id.item_address)
    private TextView item_address;
    @Id(R.id.item_name)
    private TextView item_name;
    @Id(R.id.tv_check)
    private TextView tv_check;
    @Id(R.id.tv_item_score)
    private TextView tv_item_score;
    @Id(R.id.xj_state)
    private TextView xj_state;
    @Id(R.id.item_content)
    private TextView item_content;
    @Id(R.id.score_content)
    private EditText score_content;
    @Id(R.id.report_content)
    private EditText report_content;
    @Click
    @Id(R.id.rv)
    private RelativeLayout rv;
    @Id(R.id.gridview)
    private MyGridView gridview;
    @Id(R.id.lv)
    private LinearLayout lv;
    @Id(R.id.ll_core)
    private LinearLayout ll_core;
    @Click
    @Id(R.id.submit)
    private Button submit;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Id(R.id.ll_photo)
    private LinearLayout ll_photo;
    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;
    private String h5Str = "";
    @Click
    @Id(R.id.rl_detail)
    private RelativeLayout rl_detail;
    private String id;
    private String taskId;
    private String code;
    /**
     * Last bean passed to fillData.
     */
    private DeviceMainTainTaskDetailBean mmFormItem;
    public String tittle;
    private PhotoAdapter photoAdapter;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Read from shared preferences in initPresenterComple. Only the exact string "false" makes the
     * add tile open the camera alone; any other value, null included, opens the gallery picker.
     */
    private String allowSelectPhoto;
    public String checkResult = "";

    /**
     * 获取临时照片目录ImageCaptureManager
     */
    private ImageCaptureManager captureManager;
    /**
     * Local photo paths. photoAdapter was built on this same list, so changing it and calling
     * notifyDataSetChanged redraws the grid. A camera shot is appended, while a picker or preview
     * result replaces the whole list.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Replaced at submit by the list that ImgCompass.comparssImg returns, and sent on to the
     * presenter.
     */
    private List<File> updateBitmaps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle save) {
        // The @Id views such as recyclerView are used right after this call, so they must already
        // be bound when it returns.
        super.onCreate(save);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns, scrolling vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" item
                if (photoAdapter.getItemViewType(position) == 1) {
                    // MAX is static, so this value is shared by every PhotoAdapter user. It is
                    // reset to 9 before each pick.
                    PhotoAdapter.MAX = 9;
                    if ("false".equals(allowSelectPhoto)) {
                        // Camera only. The shot is handled in onActivityResult's request code 1
                        // branch, which reads its path from captureManager.
                        PhotoPicker.builder().showCamera(DeviceMaintainCheckDetailActivity.this, captureManager);
                    } else {
                        // The current selection is passed back in so the picker opens with those
                        // photos already checked.
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(DeviceMaintainCheckDetailActivity.this);
                    }

                } else {
                    // Opens a preview at the tapped photo. Its result (code 666) replaces
                    // selectedPhotos, so removals made in the preview take effect here.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(DeviceMaintainCheckDetailActivity.this);

                }
            }
        }));
    }

    @Override
    public void initView() {
        score_content.addTextChangedListener(new MyWatcher(2, 1));
        id_title.setText("事项验收结果");
    }

    @Override
    public void initPresenterComple() {
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_eam_allowSelectPhoto");
        // Both the camera path and onActivityResult's code 1 branch use this manager, so it must
        // exist before either runs.
        captureManager = new ImageCaptureManager(this);
        iDeviceMaintainCheckDetailPresenter = new DeviceMaintainCheckDetailPresenter(this);
        iDeviceMaintainCheckDetailPresenter.init(this, lv);
        // Without extras, id stays null: getXjDetail fetches nothing and submit does nothing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            tittle = bundle.getString("tittle");
        }
    }

    @Override
    public void getXjDetail() {
        // Runs on every onResume, so coming back from the task detail screen fetches the item
        // again and fillData redraws it.
        if (!StringUtil.isEmpty(id)) {
            iDeviceMaintainCheckDetailPresenter.getXjFornItemDetail(id);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Disabled before validating. Only showErrorMsg enables it again, so a rejected
                // score or an error the presenter reports lets the user retry.
                submit.setEnabled(false);
                submit();
                break;
            case R.id.rl_detail:
                // The same id and tittle go on to the task detail screen.
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("tittle", tittle);
                getToActivity(DeviceMainTainTaskDetailActivity.class, bundle);
                break;
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    private void submit() {
        if (!StringUtil.isEmpty(id)) {
            if (StringUtil.isEmpty(score_content.getText().toString().trim())) {
                showErrorMsg("请输入评分");
            } else if (Double.valueOf(score_content.getText().toString().trim()) > 10) {
                showErrorMsg("评分不能超过10分");
            } else {
                // Compresses the selected photo paths into the file list that is submitted with
                // the trimmed score and report.
                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                iDeviceMaintainCheckDetailPresenter.totalSubmit(score_content.getText().toString().trim(), report_content.getText().toString().trim(), updateBitmaps);
            }
        }

    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // The dialog appears only when asked for, but onRequestEnd cancels it in every case.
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
        submit.setEnabled(true);
        ToastUtil.show(this, err);
    }

    @Override
    public void fillData(DeviceMainTainTaskDetailBean mmFormItem) {
        this.mmFormItem = mmFormItem;
        item_no.setText(mmFormItem.getItemCode());
        item_name.setText(mmFormItem.getItemName());
        item_content.setText(mmFormItem.getItemContent());
        tv_item_score.setText(mmFormItem.getDeductionCriterias());
        // Status 0 means not yet checked: the report is editable, submit is shown and the server
        // image grid is hidden.
        if (mmFormItem.getSpotCheckStatus() == 0) {
            report_content.setEnabled(true);
            submit.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);

        } else if (mmFormItem.getSpotCheckStatus() == 10) {
            gridview.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            score_content.setText(mmFormItem.getScore());
            report_content.setText(mmFormItem.getSpotCheckDescription());
            report_content.setEnabled(false);
            score_content.setEnabled(false);
            // With no description, the whole text section is hidden rather than shown empty.
            if (StringUtil.isEmpty(mmFormItem.getSpotCheckDescription())) {
                ll_content.setVisibility(View.GONE);
                report_content.setVisibility(View.GONE);

            }
            // With no stored images, both photo areas are hidden.
            if (mmFormItem.getSpotCheckImages() == null || mmFormItem.getSpotCheckImages().size() == 0) {
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);

            }
        }
        // Runs whatever the status is. For status 0 the grid is filled but stays hidden. Each
        // stored file path is turned into a loadable path by PicassoHelper.imgPath.
        if (mmFormItem.getSpotCheckImages() != null && mmFormItem.getSpotCheckImages().size() > 0) {
            ArrayList<String> imgPaths = new ArrayList<>();
            for (int i = 0; i < mmFormItem.getSpotCheckImages().size(); i++) {
                imgPaths.add(PicassoHelper.imgPath(mmFormItem.getSpotCheckImages().get(i).getFilePath()));
            }
            addImage(gridview, imgPaths);
        }
    }

    public void addImage(GridView gridView, ArrayList<String> stringArrayList) {
        // Each call sets a new adapter, replacing any earlier images.
        gridView.setAdapter(new ImageAdapter(this, stringArrayList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)//设置图片格式
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start(DeviceMaintainCheckDetailActivity.this);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: the shot's path comes from captureManager, not from the intent.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String path = captureManager.getCurrentPhotoPath();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            // Draws the current time, as year-month-day hour:minute:second, in red onto the
            // top-left of the decoded photo.
            Bitmap targetBitmap = ImageUtil.drawTextToLeftTop(this, BitmapFactory.decodeFile(path.toString()),
                    simpleDateFormat.format(date), 46, Color.RED, 10, 20);

            FileOutputStream out = null;
            try {
                // Writes the stamped bitmap as a quality-100 JPEG over the same file, so the
                // stamped image replaces the original at that path.
                out = new FileOutputStream(path);
                targetBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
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

            // Appended, so earlier picks are kept.
            selectedPhotos.add(path);
            photoAdapter.notifyDataSetChanged();

        }
        // 233: photo picker, 666: photo preview
        if (resultCode == Activity.RESULT_OK
                && (requestCode == 233 || requestCode == 666)) {
            // Picker or preview result: the returned list replaces the selection completely. If
            // there is no data, the selection ends up empty.
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getXjDetail();
    }
}
