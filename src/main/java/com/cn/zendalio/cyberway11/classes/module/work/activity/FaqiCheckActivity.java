/*
 * Runs the screen where a user starts a patrol check. The user picks a department and then an item
 * from wheel pickers filled by the presenter, marks the result as no problem or problem (with one
 * of four question types), and enters a location, a description and photos. initPresenterComple
 * reads the stored user data, creates the presenter, asks for departments and restores a draft
 * record if one was passed in. Both buttons go through submit, which checks the input and writes
 * the record to the local LitePal table. Only the submit button then passes the data and
 * compressed photos to the presenter for upload. The photo list, the record id and the result and
 * question-type fields are shared by the pickers, the photo callbacks and the save step.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImageUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RepairItemActivity;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IFaqiCheckView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCheckTask;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DepartmentQueryBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.FaqiCheckPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IFaqiCheckPresenter;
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
 * 发起巡查
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_faqi_check)
public class FaqiCheckActivity extends BaseActivity implements IFaqiCheckView {
    /**
     * Read from shared preferences in initPresenterComple; only the exact string "false" limits
     * photos to the camera, and null or any other value also allows the gallery.
     */
    private String allowSelectPhoto;//是否允许巡检上报拍照时选择图库照片，false：不允许
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;//头部
    @Id(R.id.id_title)
    private TextView id_title;//头部

    @Id(R.id.department)
    private TextView department;//部门名称
    @Id(R.id.ll_department)
    @Click
    private LinearLayout ll_department;//选择部门
    @Id(R.id.project)
    private TextView project;//项目名称
    @Id(R.id.item_name)
    private TextView item_name;//事项名称
    @Id(R.id.ll_item_name)
    @Click
    private LinearLayout ll_item_name;//选择事项
    @Id(R.id.problem_lv)
    LinearLayout problem_lv;//问题类型

    @Id(R.id.checkbox1)
    @Click
    ImageView checkbox1;
    @Id(R.id.checkbox2)
    @Click
    ImageView checkbox2;
    @Id(R.id.checkbox3)
    @Click
    ImageView checkbox3;
    @Id(R.id.checkbox4)
    @Click
    ImageView checkbox4;

    /**
     * Department entries use the department name as both id and text, as built in fillDept; the
     * picker's first index points into this list.
     */
    private ArrayList<SortBean> options1Items = new ArrayList<>();//部门集合
    /**
     * Item entries pair itemId with the item name (fillItem); itemId is taken from here when an
     * item is picked.
     */
    private ArrayList<SortBean> options2Items = new ArrayList<>();//事项集合
    private OptionsPickerView pvOptions;//选择器
    /**
     * Kept in step with the radio group and with a restored draft; when it is 1, submit also
     * requires a problem description.
     */
    public  int checkResult=0;//巡检结果 0、无问题 1、有问题

    /**
     * Values 1 to 4 match checkbox1 to checkbox4, as set in onClick and reapplied by
     * initQuestionType.
     */
    int questionType=1;//问题类型
    private PhotoAdapter photoAdapter;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Photo file paths; the adapter is built on this same list, so every change here is followed
     * by notifyDataSetChanged.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private ImageCaptureManager captureManager;//照相功能管理器
    /**
     * Rebuilt in submit by passing it with selectedPhotos to ImgCompass; the result is what is
     * sent to the presenter.
     */
    private List<File> updateBitmaps = new ArrayList<>();

    private String departmentName = "";//部门名称
    private String communityId = "";//社区Id
    private String name="";//名字
    private String phone="";//手机号
    private String itemId="";//事项Id
    private String taskName="";//任务名称
    /**
     * Starts as the current time in milliseconds and is replaced by the draft's checkId; chenk
     * uses it to find the record to update and delete uses it to remove records.
     */
    private String id="";//任务id
    /**
     * Set by the button handlers just before submit, so chenk and submit can tell a draft save (1)
     * from an upload (0).
     */
    private int type=0;//0、提交状态 1、暂存状态
    private UserInfoBean userInfo;
    private CruiseCheckTask cruiseCheckTask;//本地存储对象数据
    /**
     * Read from the bundle key "type"; only 0, together with a non-null cruiseCheckTask, makes
     * initData restore a draft.
     */
    private int uploadType;//上报类型


    @Id(R.id.bt_save)
    @Click
    private Button bt_save;//暂存
    @Id(R.id.bt_submit)
    @Click
    private Button bt_submit;//提交

    @Id(R.id.ed_address)
    private EditText ed_address;//位置
    @Id(R.id.report_content)
    private EditText report_content;// 问题描述


    IFaqiCheckPresenter iFaqiCheckPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Lays photos out in a five-column grid; tapping an item whose view type is 1 opens photo
     * selection, and tapping any other item previews the photos from that position.
     */
    private void initPhotoView() {
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (photoAdapter.getItemViewType(position) == 1) {
                    // MAX is reached through the class, so this value is shared by every use of
                    // PhotoAdapter, and it is reset to 9 on each tap.
                    PhotoAdapter.MAX=9;//最大图片数
                    if ("false".equals(allowSelectPhoto)){
                        // Camera-only mode: captureManager is passed so that onActivityResult can
                        // later read the new photo's path from it.
                        PhotoPicker.builder()
                                .showCamera(FaqiCheckActivity.this,
                                        captureManager);

                    }else{
                        // The current paths are passed in as already selected, and the returned
                        // list replaces selectedPhotos in onActivityResult.
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(FaqiCheckActivity.this);
                    }


                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(FaqiCheckActivity.this);
                }
            }
        }));
    }
    @Override
    public void initView() {
        id_title.setText("发起巡查");
        // Clears the stored sp_maintainId value each time this view is set up.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"sp_maintainId","");

        // Shows the question-type panel and sets checkResult to 1 only for act_cb2, and hides the
        // panel and sets it to 0 for act_cb1; both buttons are also set directly so that they
        // match.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioGroup radioGroup = (RadioGroup)group;
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                if(radioButtonId==R.id.act_cb1){
                    problem_lv.setVisibility(View.GONE);
                    checkResult=0;
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                }else if(radioButtonId==R.id.act_cb2){
                    problem_lv.setVisibility(View.VISIBLE);
                    checkResult=1;
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                }
            }
        });
    }

    @Override
    public void initPresenterComple() {
        // Loads the gallery setting and the user, person and community data before any view that
        // depends on them is filled.
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_patrol_allowSelectPhoto");

        PersonInfo personInfo = SharedPrefrenceUtil.getPersonInfo();
        userInfo = SharedPrefrenceUtil.getUserInfo();
        UserInfoBean.Community community = getCommunity();

        if (personInfo!=null){
            name = personInfo.getName();
            // Trims the phone number but keeps null as null, so the upload and the saved record
            // may carry a null phone.
            phone = personInfo.getPhone() == null ? null : personInfo.getPhone().trim();
        }
        if(community!=null){
            communityId = community.getId();
            project.setText(community.getName());
        }
        // Default record id for a new check; initData overwrites it when a draft is restored.
        id = new Date().getTime() + "";

        // The adapter must exist before initData, which calls notifyDataSetChanged on it.
        initPhotoView();
        //获取传输数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cruiseCheckTask = (CruiseCheckTask) bundle.getSerializable("cruiseCheckTask");
            uploadType = bundle.getInt("type");
        }
        captureManager = new ImageCaptureManager(FaqiCheckActivity.this);
        // The presenter is created before initData because restoring a draft calls
        // getPatrolItemList on it.
        iFaqiCheckPresenter=new FaqiCheckPresenter(this,this);
        // Department results come back through fillDept; until then the department picker reports
        // that there is no data.
        iFaqiCheckPresenter.getDepartmentList(communityId);//获取部门数据

        // Question type 1 is highlighted by default; a restored draft may change it afterwards.
        questionType=1;//自有问题
        select_change_img(checkbox1, checkbox2, checkbox3, checkbox4);
        initData();
    }
    @Override
     protected  void  onResume(){

         super.onResume();
        }

    private void initData() {
        if (uploadType == 0 && cruiseCheckTask != null) {
            id = cruiseCheckTask.getCheckId();
            ed_address.setText(cruiseCheckTask.getAddress());
            department.setText(cruiseCheckTask.getDepartmentName());
            departmentName = cruiseCheckTask.getDepartmentName();
            // Reloads the items for the saved department so the item picker can be used without
            // choosing the department again.
            iFaqiCheckPresenter.getPatrolItemList(communityId,cruiseCheckTask.getDepartmentName());
            itemId=cruiseCheckTask.getItemId();
            item_name.setText(cruiseCheckTask.getItemName());
            // Clears the list before adding the draft's files so that paths are not repeated in
            // it.
            selectedPhotos.clear();
            if (cruiseCheckTask.getFiles() != null && cruiseCheckTask.getFiles().size() > 0) {
                selectedPhotos.addAll(cruiseCheckTask.getFiles());
                recyclerView.setVisibility(View.VISIBLE);
            }
            photoAdapter.notifyDataSetChanged();

            checkResult = cruiseCheckTask.getCheckResult();
            questionType = cruiseCheckTask.getQuestionType();
            if(checkResult==0){
                problem_lv.setVisibility(View.GONE);
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
            }else{
                // Question types outside 1 to 4 leave all four icons as they were.
                initQuestionType(questionType);
                problem_lv.setVisibility(View.VISIBLE);
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
            }
            report_content.setText(cruiseCheckTask.getQuestionDescription());
        }
    }
    /**
     * Highlights the checkbox for the given question type and resets the other three; used only
     * when restoring a draft.
     */
    private void initQuestionType(int questionType) {
        switch (questionType){
            case 1:
                select_change_img(checkbox1, checkbox2, checkbox3, checkbox4);
                break;
            case 2:
                // The order of the three reset arguments has no effect, since all of them get the
                // same normal image.
                select_change_img(checkbox2, checkbox1, checkbox3, checkbox4);
                break;
            case 3:
                select_change_img(checkbox3, checkbox2, checkbox1, checkbox4);
                break;
            case 4:
                select_change_img(checkbox4, checkbox2, checkbox3, checkbox1);
                break;
            default:
                break;
        }
    }
    @Override
    public void onRequestStart(boolean isShowDialog) {
        // The progress dialog only appears when the presenter asks for it, but onRequestEnd always
        // tries to cancel it.
        if(isShowDialog){
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,"请稍后...", true);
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

    @Id(R.id.ll_select_item)
    @Click
    private LinearLayout ll_select_item;//选择项目

    @Id(R.id.tv_select_item)
    private TextView tv_select_item;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_select_item:
                getToActivity(RepairItemActivity.class,null);
                break;
            case R.id.ll_department: {//部门列表

                // The department picker opens only after fillDept has put at least one entry in
                // the list.
                if (options1Items != null && options1Items.size() > 0) {
                    initOptionPicker(0);
                    pvOptions.show();
                } else {
                    showErrorMsg("暂无数据");
                }
                break;

            }
            case R.id.ll_item_name: {//事项列表
                // Items depend on the chosen department, so the department is checked first and
                // the item list second.
                if (!StringUtil.isEmpty(departmentName)) {
                    if (options2Items != null && options2Items.size() > 0) {
                        initOptionPicker(1);
                        pvOptions.show();
                    } else {
                        showErrorMsg("暂无数据");
                    }
                } else {
                    showErrorMsg("请先选择部门");
                }

                break;
            }
            case R.id.checkbox1://自有问题
                questionType=1;
                select_change_img(checkbox1, checkbox2, checkbox3, checkbox4);
                break;
            case R.id.checkbox2: //共同处置
                questionType=2;
                // Each checkbox case sets questionType and then redraws the four icons with the
                // tapped one selected.
                select_change_img(checkbox2, checkbox1, checkbox4, checkbox3);
                break;
            case R.id.checkbox3: //外部事件
                questionType=3;
                select_change_img(checkbox3, checkbox4, checkbox2, checkbox1);
                break;
            case R.id.checkbox4: //非本单位事件
                questionType=4;
                select_change_img(checkbox4, checkbox3, checkbox2, checkbox1);
                break;
            case R.id.bt_submit:{
                // Upload mode: chenk saves the record and submit then hands it to the presenter.
                type=0;
                submit();
                break;
            }
            case R.id.bt_save:{
                // Draft mode: chenk saves the record, shows a toast and closes the screen without
                // uploading.
                type=1;
                submit();
                break;
            }
        }
    }

    /**
     * Checks run in order (location, item, at least one photo, and a description when there is a
     * problem); the first one that fails shows a message and returns before anything is saved.
     */
    private void submit() {
        if(StringUtil.isEmpty(ed_address.getText().toString().trim())){
            showErrorMsg("请输入位置");
            return;
        }
        if(StringUtil.isEmpty(itemId)){
            showErrorMsg("请选择事项名称");
            return;
        }
        if (selectedPhotos.size()==0){
            ToastUtil.show(this,"请选择图片");
            return;
        }
        if(checkResult==1&&StringUtil.isEmpty(report_content.getText().toString().trim())){
            showErrorMsg("请输入问题描述");
            return;
        }
        // Compresses the selected photos into the file list used for the upload.
        updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
        // chenk must run before the upload call because it sets taskName, which is the first
        // argument passed to the presenter.
        chenk();
        if(type==0){
            iFaqiCheckPresenter.getPatrolPatrolBySelf(taskName,communityId,itemId,""+checkResult,""+questionType,report_content.getText().toString().trim(),
                    ed_address.getText().toString().trim(),name,phone,updateBitmaps);
        }
    }

    /**
     * @function 存储数据到本地
     */
    private void chenk() {
        // Builds a record from the current screen state and either updates the stored row with the
        // same checkId and userId or inserts a new one.
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        // taskName is the reporter name followed by the eight-digit yyyyMMdd stamp; a null name
        // becomes the text "null" under Java string concatenation.
        taskName=name+str;
        CruiseCheckTask cruiseCheckTask = new CruiseCheckTask();
        // When userInfo is null the userId stays unset, and that unset value is also used in the
        // lookup and update queries below.
        if(userInfo!=null)
            cruiseCheckTask.setUserId(userInfo.getId());
        cruiseCheckTask.setCheckResult(checkResult);
        // These fixed values are written the same way for both draft saves and uploads.
        cruiseCheckTask.setUploadType(1);
        cruiseCheckTask.setReporterName(name);
        cruiseCheckTask.setCheckId(id);
        cruiseCheckTask.setItemId(itemId);
        cruiseCheckTask.setItemName(item_name.getText().toString().trim());
        cruiseCheckTask.setDepartmentName(departmentName);
        cruiseCheckTask.setReporterPhone(phone);
        cruiseCheckTask.setTaskName(taskName);

        cruiseCheckTask.setPlace(ed_address.getText().toString().trim());
        cruiseCheckTask.setAddress(ed_address.getText().toString().trim());
        cruiseCheckTask.setCommunityId(communityId);
        cruiseCheckTask.setQuestionDescription(report_content.getText().toString().trim());
        cruiseCheckTask.setQuestionType(questionType);
        cruiseCheckTask.setAttachmentName(System.currentTimeMillis()+"");
        cruiseCheckTask.setFiles(selectedPhotos);
        cruiseCheckTask.setType(0);
        cruiseCheckTask.setCheckTime(formatter1.format(curDate));

        // Looks up existing rows for this check and user to decide between update and insert.
        List<CruiseCheckTask> beans = DataSupport.where("checkId=? and userId=?",id,cruiseCheckTask.getUserId()).find(CruiseCheckTask.class);
        boolean isExit=false;
        if (beans!=null&&beans.size()>0){
            for (int i = 0; i < beans.size(); i++) {
                if(id.equals(beans.get(i).getCheckId())){
                    isExit=true;
                    // LitePal's updateAll skips fields that hold their default value, so without
                    // setToDefault a change back to 0 (no problem) would not be written.
                    if(checkResult==0)
                        cruiseCheckTask.setToDefault("checkResult");
                    cruiseCheckTask.updateAll("checkId=? and userId=?",id,cruiseCheckTask.getUserId());
                    break;
                }
            }
        }
        // No matching row was found, so the record is stored as a new row.
        if(!isExit)
            cruiseCheckTask.save();
        if(type==1){
            showErrorMsg("保存成功");
            finish();
        }

    }

    @Override
    public void delete() {
        // Removes every stored record with this checkId, whatever its userId.
        DataSupport.deleteAll(CruiseCheckTask.class, "checkId=?", id);
    }


    /**
     * @Parameters ImageView 要设置的imageView，ImageView 隐藏的ImageView
     * @function 设置点击图片选中控件
     */
    private void select_change_img(ImageView select, ImageView cancel0, ImageView cancel1, ImageView cancel2) {
        // The selected checkbox gets the selected image and the three others get the normal image,
        // so exactly one type appears chosen.
        select.setImageResource(R.drawable.selected2);
        cancel0.setImageResource(R.drawable.select_normal);
        cancel1.setImageResource(R.drawable.select_normal);
        cancel2.setImageResource(R.drawable.select_normal);
    }

    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;//单选按钮组

    @Id(R.id.act_cb1)
    RadioButton act_cb1;//无问题
    @Id(R.id.act_cb2)
    RadioButton act_cb2;//有问题

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: draws the current date and time at the top left of the photo, writes it
        // back over the same file as a JPEG at quality 100, and adds its path to the list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String path = captureManager.getCurrentPhotoPath();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            Date date = new Date(System.currentTimeMillis());
            Bitmap textBitmap = ImageUtil.drawTextToLeftTop(
                    this,
                    BitmapFactory.decodeFile(path.toString()),
                    simpleDateFormat.format(date),
                    46,
                    -65536,
                    10,
                    20);
            FileOutputStream out = null;
            try {
                // Writing to the photo's own path replaces the original image with the stamped
                // one.
                out = new FileOutputStream(path);
                textBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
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

        // Picker and preview results replace the whole list; if no data comes back, the list ends
        // up empty.
        if (resultCode == RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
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

    @Override
    public void fillDept(ArrayList<DepartmentQueryBean.Category> departmentQueryBean) {
        // The old entries are cleared first, so a repeated request does not duplicate departments;
        // the name serves as the id because items are later requested by department name.
        options1Items.clear();
        if (departmentQueryBean != null && departmentQueryBean.size() > 0) {
            for (int i = 0; i < departmentQueryBean.size(); i++) {
                options1Items.add(new SortBean(departmentQueryBean.get(i).getDepartName(), departmentQueryBean.get(i).getDepartName()));
            }
        }
    }

    @Override
    public void fillItem(ArrayList<ItemBean> been) {
        // Replaces the item list; initOptionPicker reads an item's id and name from here by the
        // index that was picked.
        options2Items.clear();
        if (been != null && been.size() > 0) {
            for (int i = 0; i < been.size(); i++) {
                options2Items.add(new SortBean(been.get(i).getItemId(),been.get(i).getItemName()));
            }
        }
    }

    /**
     * 自定义选择框
     */
    private void initOptionPicker(final int type) {
        // Builds a new single-level picker on every call and hides the keyboard first; type 0
        // shows departments and type 1 shows items.
        hintKeyboard();
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (type==0) {
                    // Choosing a department clears any chosen item and requests that department's
                    // items, so an old itemId cannot stay paired with a new department.
                    String tx = options1Items.get(options1).getPickerViewText();
                    department.setText(tx);
                    departmentName = tx;
                    itemId="";
                    item_name.setText("");
                    iFaqiCheckPresenter.getPatrolItemList(communityId,tx);
                }else if(type==1){
                    // Only the first-level index is used, since the picker is given a single list.
                    String tx = options2Items.get(options1).getPickerViewText();
                    item_name.setText(tx);
                    itemId=options2Items.get(options1).getId();
                }
            }
        })
                //选择器布局
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        // Gives the picker the list that matches the requested type.
        if (type==0){
            pvOptions.setPicker(options1Items);//部门选择器
        }else if(type==1){
            pvOptions.setPicker(options2Items);//事项选择器
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes an open picker first, and only leaves the screen when no picker is
        // showing.
        if (keyCode == KeyEvent.KEYCODE_BACK && pvOptions!=null && pvOptions.isShowing()){
            pvOptions.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode,  event);
    }

}
