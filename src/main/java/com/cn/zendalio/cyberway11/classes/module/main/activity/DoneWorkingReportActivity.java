/*
 * Screen for filing a completion report. It collects two sets of photos in two five-column grids
 * (completion photos and confirmation-slip photos) plus a text note, compresses the photos and
 * hands everything to the presenter. initPresenterComple creates the camera helper and presenter,
 * initView reads the order id and type from the intent, and onCreate wires both grids. A tap
 * records in currentSelectFlag which grid started the picker, preview or camera, so that
 * onActivityResult can route the result to the right list. isDoneWorkingClick blocks repeat
 * submission until showMessage clears it.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IDoneWorkingReportView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.DoneWorkingReportPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IDoneWorkingReportPresenter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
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
 * 完工报告页
 */
@Head(R.layout.public_back_title)
@Layout(R.layout.activity_done_working_report)
public class DoneWorkingReportActivity extends BaseActivity implements IDoneWorkingReportView {

    @Id(R.id.top_title_tv)
    private TextView title;
    @Id(R.id.yezhu_cance)
    private TextView yezhu_cance;
    @Id(R.id.act_cb3)
    private RadioButton act_cb3;
    /**
     * Hidden together with rl_iv2 when the type is "公区维修", which removes the second photo section
     * from view.
     */
    @Id(R.id.ll_iv2)
    private LinearLayout ll_iv2;
    @Id(R.id.act_login_rg)
    private RadioGroup mRadioGroup;
    @Id(R.id.rl_iv2)
    private RelativeLayout rl_iv2;
    @Click
    @Id(R.id.submit_btn)
    Button submit_btn;
    @Click
    @Id(R.id.title_back_iv)
    private ImageView title_back_iv;
    /**
     * Grid for completion photos, backed by selectedPhotos through photoAdapter.
     */
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Grid for confirmation-slip photos, backed by selectedPhotos2 through photoAdapter2.
     */
    @Id(R.id.recycler_view2)
    RecyclerView recyclerView2;
/**
 * Its trimmed text is sent as the report content when submitting.
 */
@Id(R.id.done_report_content)
    EditText done_report_content;
    /**
     * Only the exact string "false" forces camera-only capture; any other value, including null,
     * lets the user pick from the album.
     */
    private String allowSelectPhoto;//是否允许从相册选择图片
    /**
     * Order id taken from the intent extras and passed unchanged to the presenter; stays null if
     * there are no extras.
     */
    private String id;
    /**
     * When equal to "公区维修", the second photo section is hidden and is not required by submit.
     */
    private String type;
    private IDoneWorkingReportPresenter mIDoneWorkingReportPresenter;
    private PhotoAdapter photoAdapter;
    private PhotoAdapter photoAdapter2;
    /**
     * Mutated in place by onActivityResult, and each change is followed by notifyDataSetChanged on
     * photoAdapter.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private ArrayList<String> selectedPhotos2 = new ArrayList<>();
/**
 * Never reassigned here, so every submission sends "1" as the handle result.
 */
String handleResult="1";
    private ImageCaptureManager captureManager; // 相机拍照处理类
    /**
     * Set after a submission is handed to the presenter; showMessage resets it, so any message
     * shown re-enables submitting.
     */
    boolean isDoneWorkingClick=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //需要区分左右两个RecyclerView,他们的值不能一样；
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns, laid out vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, OrientationHelper.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 1 为添加图片的条目
                if (photoAdapter.getItemViewType(position) == 1) {
                    // Marks the first grid as the target for whatever the picker or camera
                    // returns.
                    currentSelectFlag = 0;
                    // MAX is static and shared by both adapters, so it is set again before every
                    // picker launch to cap the selection at 6.
                    PhotoAdapter.MAX = 6;
                    // 当不允许从相册选择图片时,直接拍照
                    if ("false".equals(allowSelectPhoto)) {
                        // The camera result comes back as REQUEST_TAKE_PHOTO and is appended to
                        // the list in onActivityResult.
                        PhotoPicker.builder().showCamera(DoneWorkingReportActivity.this, captureManager);
                    } else {
                        // Seeding the picker with the current selection lets its returned list
                        // replace selectedPhotos outright without losing earlier picks.
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(DoneWorkingReportActivity.this);
                    }
                } else {
                    // Tapping an existing photo opens a preview; its result also replaces the
                    // whole list.
                    currentSelectFlag = 0;
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(DoneWorkingReportActivity.this);
                }
            }
        }));
        //需要区分左右两个RecyclerView,他们的值不能一样；
        photoAdapter2 = new PhotoAdapter(this, selectedPhotos2);
        recyclerView2.setLayoutManager(new StaggeredGridLayoutManager(5, OrientationHelper.VERTICAL));
        recyclerView2.setAdapter(photoAdapter2);
        recyclerView2.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 1 为添加图片的条目
                if (photoAdapter2.getItemViewType(position) == 1) {
                    // Marks the second grid as the target, mirroring the first grid's handler.
                    currentSelectFlag=1;
                    PhotoAdapter.MAX = 6;
                    // 当不允许从相册选择图片时,直接拍照
                    if ("false".equals(allowSelectPhoto)) {
                        PhotoPicker.builder().showCamera(DoneWorkingReportActivity.this, captureManager);
                    } else {
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos2)
                                .start(DoneWorkingReportActivity.this);
                    }
                } else {
                    currentSelectFlag = 1;
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos2)
                            .setCurrentItem(position)
                            .start(DoneWorkingReportActivity.this);
                }
            }
        }));
    }


    /**
     * Must run before any camera tap, because the click handlers use captureManager and submit
     * uses the presenter.
     */
    @Override
    public void initPresenterComple() {
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_maintain_allowSelectPhoto");//是否允许从相册选择图片
        captureManager = new ImageCaptureManager(this);
        mIDoneWorkingReportPresenter = new DoneWorkingReportPresenter(this);
    }

    @Override
    public void initView() {
        title.setText("完工报告");

        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, id and type stay null; a null type leaves the second photo section
        // visible and required.
        if (bundle!=null) {
            id = bundle.getString("id");
            type = bundle.getString("type");
        }
        if ("公区维修".equals(type)) {
            ll_iv2.setVisibility(View.GONE);
            rl_iv2.setVisibility(View.GONE);
        } else{
            ll_iv2.setVisibility(View.VISIBLE);
            rl_iv2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()) {
            case R.id.submit_btn:
                submit();
                break;
            case R.id.title_back_iv:
                vilidateIsFinish();
                break;
            case R.id.titlebar_cancel_tv:
                finish();
                break;
        }
    }
    /**
     * Checks run in order: completion photos must exist; then, unless the type is "公区维修", slip
     * photos must exist; then the repeat-submit guard. Only when all three pass does it compress
     * and submit.
     */
    private void submit() {
        List<File> updateBitmaps = new ArrayList<File>();
        List<File> updateBitmaps2 = new ArrayList<File>();
        if (selectedPhotos == null || selectedPhotos.size() == 0) {
            showMessage("请选择完工照片");
        } else {
        if (!"公区维修".equals(type)&&(selectedPhotos2 == null || selectedPhotos2.size() == 0)) {
            showMessage("请选择确认单据照片");
        }else{
            if (isDoneWorkingClick) {
                ToastUtil.show(this, "您已提交完工报告,不能重复提交");
            } else {
                //上传图片之前先压缩图片
                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                updateBitmaps2 = ImgCompass.comparssImg(updateBitmaps2, selectedPhotos2);

                mIDoneWorkingReportPresenter.getWorkDone(id, handleResult,  done_report_content.getText().toString().trim(),updateBitmaps,updateBitmaps2);
                isDoneWorkingClick = true;
            }
        }
        }
    }

    @Override
    public void getToActivity(Class<? extends BaseActivity> activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void goBack() {
        finish();
    }

    /**
     * Besides showing a toast, this clears the repeat-submit guard, so a message reported after a
     * failed request allows another attempt.
     */
    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);
        isDoneWorkingClick=false;
    }

    @Override
    public void onRequestStart(boolean isShow) {
        // With isShow false, no progress dialog is shown, but onRequestEnd still calls cancelDlg.
        if(isShow){
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
    /**
     * Cached confirmation dialog; both buttons null it out, so the next call to showIsPushDialog
     * builds a fresh one.
     */
    Dialog cancelPushTopicDialog;
    /**
     * Asks whether to leave with photos still selected: cancel just closes the dialog, confirm
     * closes it and finishes the activity, discarding the selection.
     */
    public void showIsPushDialog() {
        // 初始化并显示弹窗
        View layout = LayoutInflater.from(this).inflate(
                R.layout.push_note_cancel_dialog, null);
        if (cancelPushTopicDialog == null) {

            cancelPushTopicDialog = new Dialog(this,
                    R.style.user_define_dialog);
            cancelPushTopicDialog.setContentView(layout,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            cancelPushTopicDialog.setCanceledOnTouchOutside(true);
            TextView cancel_tv = (TextView) cancelPushTopicDialog
                    .findViewById(R.id.cancel_tv);
            TextView confirm_tv = (TextView) cancelPushTopicDialog
                    .findViewById(R.id.confirm_tv);
            cancel_tv.setText("取消");
            confirm_tv.setText("确定");
            cancel_tv.setVisibility(View.VISIBLE);
            confirm_tv.setVisibility(View.VISIBLE);
            cancel_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (cancelPushTopicDialog != null) {
                        cancelPushTopicDialog.dismiss();
                        cancelPushTopicDialog = null;
                    }
                }
            });
            confirm_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (cancelPushTopicDialog != null) {
                        cancelPushTopicDialog.dismiss();
                        cancelPushTopicDialog = null;
                    }
                    finish();
                }
            });
            Window dialogWindow = cancelPushTopicDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // For example, a screen 1080 pixels wide gives a dialog 864 pixels wide.
            p.width = (int) (ScreenUtils.getScreenWidth(this) * 0.8); // 宽度设置为屏幕的0.8
            dialogWindow.setAttributes(p);

        }
        cancelPushTopicDialog.show();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            vilidateIsFinish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
    public void vilidateIsFinish(){
        // Leaves at once only when both photo lists are empty; if either holds a photo, the user
        // must confirm first.
        if (selectedPhotos.size() <= 0&&selectedPhotos2.size()<=0) {
            finish();
        } else {
            showIsPushDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 0 targets the first grid and 1 the second; it is set on every tap before the picker, preview
     * or camera starts.
     */
    int currentSelectFlag=0;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 相机拍照
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO
                && resultCode == Activity.RESULT_OK) {
            // The file the camera just wrote, which is stamped and then added to a list.
            String path = captureManager.getCurrentPhotoPath();

            int u;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            u = 46;

            // The photo is decoded, the capture time is drawn onto it, and the result is written
            // back over the same file, so the stored path now points to the stamped image.
            Bitmap originalBitmap = BitmapFactory.decodeFile(path.toString());
            // 在图片左上角加上拍照时间水印
            originalBitmap = ImageUtil.drawTextToLeftTop(this, originalBitmap, sdf.format(curDate), u, Color.RED, 10, 20);

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(path);
                // Re-encoded as JPEG at quality 100; if the file cannot be opened, the error is
                // only printed and the path is still added below.
                originalBitmap.compress(Bitmap.CompressFormat.JPEG,
                        100, out);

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

            // A camera shot is appended rather than replacing the list, unlike picker results.
            if (currentSelectFlag == 0) {
                selectedPhotos.add(path);
                photoAdapter.notifyDataSetChanged();
            } else {
                selectedPhotos2.add(path);
                photoAdapter2.notifyDataSetChanged();
            }
        }

        // 选择或预览图片后显示
        if (resultCode == Activity.RESULT_OK &&
                (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            // The returned list replaces the target grid's list; if data or its extra is missing,
            // the list ends up empty.
            if (currentSelectFlag == 0) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                selectedPhotos.clear();
                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            } else if (currentSelectFlag == 1) {
                List<String> photos2 = null;
                if (data != null) {
                    photos2 = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                selectedPhotos2.clear();
                if (photos2 != null) {
                    selectedPhotos2.addAll(photos2);
                }
                photoAdapter2.notifyDataSetChanged();
            }

        }

    }
    @Override
    public void sendRefreshBroadCastReceiver() {
        Intent intent = new Intent();
        intent.setAction("refresh_workerDetail");
        sendBroadcast(intent);
    }
}
