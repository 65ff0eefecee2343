/*
 * Lets the user fill in the result of one inspection item: a normal or abnormal choice, a problem
 * description, photos, and check-item inputs that the presenter builds inside lv. Intent extras
 * choose online or offline ("underline") mode. Online mode asks the presenter for the record,
 * which comes back through fillData; offline mode fills the screen from a serialized bean and then
 * asks for the offline record. submit checks the inputs, then either calls signByCode, returns
 * result 1002 to the caller, or saves through the presenter. Camera and picker results update
 * selectedPhotos, the list the photo grid adapter shows.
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
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.MyGridView;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IItemInspectionResultView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionFormItem;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjFormItemUnerlineBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjinspectionItemRecord;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.ItemInspectionResultPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IItemInspectionResultPresenter;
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

/**
 * 事项详情填写
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_iteminspection_result)
public class ItemInspectionResultActivity extends BaseActivity implements IItemInspectionResultView {
    /**
     * Tapping this row opens the standard page at h5Str, but only when the user has a login token.
     */
    @Click
    @Id(R.id.rl_standing)
    private RelativeLayout rl_standing;

    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.sj_no)
    private TextView sj_no;
    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;
    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;
    @Id(R.id.sx_name)
    private TextView sx_name;
    @Id(R.id.bt_save)
    @Click
    private Button bt_save;
    @Id(R.id.submit)
    @Click
    private Button submit;

    @Id(R.id.lv)
    private LinearLayout lv;

    @Id(R.id.ll_photo)
    private LinearLayout ll_photo;
    @Id(R.id.gridview)
    private MyGridView gridview;//声明GridView对象
    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;//添加图片

    @Id(R.id.problem_lv)//问题描述
    private LinearLayout problem_lv;
    @Id(R.id.report_content)
    EditText report_content;//上报内容

    /**
     * Record id from the extras; it is used to load the record, to look up the local
     * InspectionFormItem row, and in the returned intent.
     */
    private String id;

    /**
     * When true, the submit button takes the save branch in submit, the same as bt_save.
     */
    private boolean isSave;
    private String inspectionFormId;

    public IItemInspectionResultPresenter mItemInspectionResultPresenter;

    //检查结果：0-正常，1-异常
    public String checkResult = "0";

    private ImageCaptureManager captureManager;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;
    /**
     * Passed unchanged to the presenter's init.
     */
    private  String address;//巡检de 地址
    /**
     * Read from shared preferences; only the exact string "false" limits adding photos to the
     * camera.
     */
    private String allowSelectPhoto;//是否允许选择图片

    private String name,phone;
    private String type;
    /**
     * Standard page URL; it stays "" until fillData or fillUnderLineData sets it.
     */
    private String h5Str="";
    private XjFormItemUnerlineBean bean;//线下数据对象
    /**
     * Any non-empty value selects offline mode in initPresenterComple, submit and isSign.
     */
    private String underline;//是否是线下
    /**
     * With an offline bean, a value of 10 makes fillUnderLineData preset the radio buttons and
     * description.
     */
    private int xjStatus=0;//巡检状态
    /**
     * Set only by isSign when the local row already has a saveTime, and then passed to signByCode.
     */
    private String startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter gets the selectedPhotos list itself, so onActivityResult changes that list
        // in place and calls notifyDataSetChanged rather than replacing it.
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns per row in the photo grid.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // 类型 1 为添加图片项
                if (photoAdapter.getItemViewType(position) == 1) {
                    // MAX is static, so the limit of 9 applies to every PhotoAdapter.
                    PhotoAdapter.MAX = 9;
                    // Camera-only mode returns through REQUEST_TAKE_PHOTO and adds one photo.
                    // Otherwise the picker starts with the current photos selected, and its result
                    // replaces the whole list.
                    if ("false".equals(allowSelectPhoto)) {
                        PhotoPicker.builder().showCamera(ItemInspectionResultActivity.this, captureManager);
                    } else {
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(ItemInspectionResultActivity.this);
                    }
                } else {
                    // Any other cell opens a preview at that position; the preview's result also
                    // replaces the list.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(ItemInspectionResultActivity.this);
                }
            }
        }));
    }


    @Override
    public void initView() {
        // Loads name and phone, which submit later sends back to the caller.
        initData();
        id_title.setText("事项巡查结果");
        // Keeps checkResult and the visibility of the problem section in step with the selected
        // button: act_cb2 gives "1" and shows problem_lv, act_cb1 gives "0" and hides it.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                if (checkedRadioButtonId == R.id.act_cb1) {
                    checkResult="0";//0:正常
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);

                    problem_lv.setVisibility(View.GONE);
                } else if (checkedRadioButtonId == R.id.act_cb2) {
                    checkResult="1";//1:异常
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                    problem_lv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initPresenterComple() {
        // The extras must be parsed before the presenter's init is called, because init uses
        // inspectionFormId, underline and address.
        mItemInspectionResultPresenter = new ItemInspectionResultPresenter(this);
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_eam_allowSelectPhoto");
        captureManager = new ImageCaptureManager(this);

        Bundle extras = getIntent().getExtras();
        // Extras are used only when "id" is non-empty; otherwise every field keeps its default and
        // the presenter is started with nulls.
        if (extras != null && !StringUtil.isEmpty(extras.getString("id"))) {
            id = extras.getString("id");
            inspectionFormId = extras.getString("inspectionFormId");
            xjStatus = extras.getInt("xjStatus");
            type = extras.getString("type");
            isSave=extras.getBoolean("isSave");
            address=extras.getString("address");
            underline=extras.getString("underline");
            bean = (XjFormItemUnerlineBean) extras.getSerializable("bean");
            // This runs before the underline branch below, which sets bt_save visibility again.
            // For offline records the save button is shown only when type is not read-only.
            updateViewOpt();
        }
        // The presenter adds the check-item input views to lv.
        mItemInspectionResultPresenter.init(this, lv, inspectionFormId, underline,address);
        mItemInspectionResultPresenter.setXjStatus(type);
        // Offline mode shows the bean's data first and then asks for the offline record. The save
        // button is shown unless type is "1" or "0".
        if (!StringUtil.isEmpty(underline)) {
            fillUnderLineData();
            mItemInspectionResultPresenter.getUnderLineItemRecord(id);
            if (!"1".equals(type) && !"0".equals(type)) {
                bt_save.setVisibility(View.VISIBLE);
            }
        } else {
            // The online record comes back through fillData; the save button stays hidden in this
            // mode.
            mItemInspectionResultPresenter.getInspectionItemRecord(id);
            bt_save.setVisibility(View.GONE);//默认不显示
        }

    }

    private void initData() {
        PersonInfo personInfo = SharedPrefrenceUtil.getPersonInfo();
        if (personInfo != null) {
            name = personInfo.getName();
            // A null phone stays null; any other value is trimmed.
            phone = personInfo.getPhone() == null ? null : personInfo.getPhone().trim();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                submit("submit");
                break;
            case R.id.bt_save:
                submit("save");
                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.rl_standing:
                if (StringUtil.isEmpty(getToken())) {
                    ToastUtil.show(this, "请先登录");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("titleName", "查看标准");
                // The H5 page is told that it needs login.
                bundle.putString("url", h5Str);
                bundle.putBoolean("isNotNeedLogin", false);
                getToActivity(H5Activity.class, bundle);
                break;
        }
    }

    @Override
    public void onRequestStart(boolean needDialog) {
        if (needDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(this, errorMsg);
    }

    XjinspectionItemRecord xjinspectionItemRecord;

    @Override
    public void fillData(XjinspectionItemRecord xjinspectionItemRecord) {
        // Keeps the loaded record on the activity.
        this.xjinspectionItemRecord = xjinspectionItemRecord;

        sj_no.setText(xjinspectionItemRecord.getItemCode());
        sx_name.setText(xjinspectionItemRecord.getItemName());
        h5Str = xjinspectionItemRecord.getItemH5();

        // The saved answers are shown only when writerStatus is 10. A checkResult other than "0"
        // or "1" is still copied but selects no button; for example, null leads submit to stop
        // with "请选择总体状况".
        if (xjinspectionItemRecord.getWriterStatus() == 10) {
            if ("0".equals(xjinspectionItemRecord.getCheckResult())) {
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);

                problem_lv.setVisibility(View.GONE);

            } else if ("1".equals(xjinspectionItemRecord.getCheckResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);

                problem_lv.setVisibility(View.VISIBLE);

                report_content.setText(xjinspectionItemRecord.getDescription());
            }
            checkResult = xjinspectionItemRecord.getCheckResult();
        }
    }

    private void fillUnderLineData() {
        if (bean != null) {
            sj_no.setText(bean.getCode());
            sx_name.setText(bean.getName());
            h5Str = bean.getItemH5();

            // The saved answer is shown when xjStatus is 10 or type is "1"; otherwise checkResult
            // keeps its default of "0".
            if (xjStatus == 10 || "1".equals(type)) {
                if ("0".equals(bean.getCheckResult())) {
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);

                    problem_lv.setVisibility(View.GONE);

                } else if ("1".equals(bean.getCheckResult())) {
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);

                    problem_lv.setVisibility(View.VISIBLE);
                    report_content.setText(bean.getDescription());
                }
                checkResult = bean.getCheckResult();
            }
        }
    }

    /**
     * 提交
     */
    @Override
    public void submit(String submitType) {
        // The checks run in order: overall status, then a description if the result is abnormal,
        // then the presenter's own check-item checks.
        if (StringUtil.isEmpty(checkResult)) {
            showErrorMsg("请选择总体状况");
            return;
        }
        if ("1".equals(checkResult) && StringUtil.isEmpty(report_content.getText().toString().trim())) {
            showErrorMsg("请输入问题描述");
            return;
        }
        // checkUserInput returns 0 when the items are valid and 1 to 4 for each kind of missing
        // input. Each else-if calls it again, and a code outside 0 to 4 ends submit with no
        // message.
        if (mItemInspectionResultPresenter.checkUserInput() == 0) {

            // Only the submit button, with isSave false, takes this path; all other cases save
            // locally.
            if ("submit".equals(submitType)&&!isSave) {//提交判断不在保存
                // In offline mode, signByCode runs when isSign returns false, which means no local
                // row was found or the row already has a saveTime.
                if (!StringUtil.isEmpty(underline) && !isSign()) {//签到
                    mItemInspectionResultPresenter.signByCode(id,startTime);
                } else {
                    // Compresses the selected photos with ImgCompass and stores the result in
                    // updateBitmaps. The intent below carries the original paths.
                    this.updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                    Intent intent = new Intent();
                    intent.putExtra("type", "submit");
                    intent.putExtra("id", id);
                    intent.putExtra("report_content", report_content.getText().toString().trim());
                    intent.putExtra("checkResult", "" + checkResult);
                    intent.putExtra("recordsJson", mItemInspectionResultPresenter.getInspectionItemRecordsJson());
                    intent.putExtra("name", name);
                    intent.putExtra("phone", phone);
                    intent.putStringArrayListExtra("photos", selectedPhotos);
                    // Result code 1002 sends the answers, the check-item JSON, the user's name and
                    // phone, and the photo paths back to the caller.
                    setResult(1002, intent);
                    finish();
                }
            } else {//保存数据
                // The success message is shown right after the call, whatever updateLineData does.
                mItemInspectionResultPresenter.updateLineData(id, report_content.getText().toString().trim(), checkResult + "");
                showErrorMsg("保存成功");
            }

        } else if (mItemInspectionResultPresenter.checkUserInput() == 1) {
            showErrorMsg("请输入检查项文本信息");
            return;
        } else if (mItemInspectionResultPresenter.checkUserInput() == 2) {
            showErrorMsg("请选择单选检查项信息");
            return;
        } else if (mItemInspectionResultPresenter.checkUserInput() == 3) {
            showErrorMsg("请选择多选检查项信息");
            return;
        } else if (mItemInspectionResultPresenter.checkUserInput() == 4) {
            showErrorMsg("请输入检查项");
            return;
        }

    }

    /**
     * Looks up the local InspectionFormItem whose inspectionFormItemId equals id. It returns true
     * only in offline mode when that row exists and its saveTime is empty. If the row has a
     * saveTime, startTime is copied from it and the method returns false; if no row is found, it
     * also returns false.
     */
    private boolean isSign() {
        if (!StringUtil.isEmpty(underline)) {
            List<InspectionFormItem> items = DataSupport.where("inspectionFormItemId=?", id).find(InspectionFormItem.class);
            if (items != null && items.size() > 0) {
                if (StringUtil.isEmpty(items.get(0).getSaveTime())) {
                    return true;
                }
                 startTime=items.get(0).getStartTime();
            }
        }
        return false;
    }

    /**
     * Type "1" or "0" makes the screen read-only: the inputs are disabled and both buttons are
     * hidden.
     */
    public void updateViewOpt() {
        if ("1".equals(type)||"0".equals(type)) {
            submit.setEnabled(false);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            report_content.setEnabled(false);
            mRadioGroup.setEnabled(false);

            submit.setVisibility(View.GONE);
            bt_save.setVisibility(View.GONE);
        }
    }

    /**
     * The same list object is used by photoAdapter and by submit.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private List<File> updateBitmaps = new ArrayList<>();




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The time is drawn in red on the new camera photo, and the JPEG at quality 100 overwrites
        // the same file. If the file can't be opened, the error is only printed and the path is
        // still added.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            String realPath = captureManager.getCurrentPhotoPath();
            String mFormat = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(mFormat);
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String time = sdf.format(curDate);
            Bitmap bitmap = ImageUtil.drawTextToLeftTop(this, BitmapFactory.decodeFile(realPath.toString()), time, 46, Color.RED, 10, 20);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(realPath);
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
            selectedPhotos.add(realPath);
            photoAdapter.notifyDataSetChanged();
        }

        // Picker and preview results replace selectedPhotos completely; a null intent or missing
        // extra leaves the list empty.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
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
}
