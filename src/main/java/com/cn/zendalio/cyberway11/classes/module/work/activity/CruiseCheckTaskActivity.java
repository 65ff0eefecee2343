/*
 * Runs the screen for checking one cruise step. If the "underline" extra is non-empty, the step
 * comes from the presenter, which calls back initUnlineInfo and initUnlineImg. Otherwise it comes
 * from a serializable "step" extra. The user signs in, chooses a normal or problem result and one
 * of four problem types, and attaches photos. submit(String) validates these fields in a fixed
 * order and passes compressed photo files to the presenter. getBaseInfo needs iCruiseTaskPresenter
 * to already be built by initPresenterComple, because the underline branch calls it straight away.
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
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImageUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IcruiseCheckTaskView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.Attachment;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCodeBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskUnlineDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.TaskStep;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.CruiseCheckTaskPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseCheckTaskPresenter;
import com.cn.zendalio.cyberway11.config.AppConfig;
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
@Layout(R.layout.activity_cruise_check_task)
public class CruiseCheckTaskActivity  extends BaseActivity implements IcruiseCheckTaskView {

    @Id(R.id.ys_lv)
    private LinearLayout lv;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.status)
    private TextView status_tv;

    @Click
    @Id(R.id.checkbox1)
    ImageView checkbox1;
    @Click
    @Id(R.id.checkbox2)
    ImageView checkbox2;
    @Click
    @Id(R.id.checkbox3)
    ImageView checkbox3;
    @Click
    @Id(R.id.checkbox4)
    ImageView checkbox4;

    @Id(R.id.tv_address)
    TextView tv_address;
    @Id(R.id.step_name)
    TextView step_name;
    @Id(R.id.report_content)
    EditText report_content;
    @Id(R.id.itemCode)
    TextView tv_itemCode;
    @Id(R.id.problem_lv)
    LinearLayout problem_lv;
    @Id(R.id.pro_desc3_tv)
    TextView pro_desc3_tv;

    @Click
    @Id(R.id.problem_num)
    TextView problem_num;
    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;


    @Id(R.id.ll_repair_problem)
    private LinearLayout ll_repair_problem;
    @Id(R.id.address)
    private EditText address;

    @Click
    @Id(R.id.patrol_tv)
    private TextView patrol_tv;

    @Click
    @Id(R.id.submit)
    Button submit;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Click
    @Id(R.id.tv_save)
    private Button tv_save;
    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;

    private String taskId;
    private String h5str;
    private String itemName;
    private String itemCode;
    private String stepId;
    private String stepName;
    private String uploadPersonIdString = "";
    ICruiseCheckTaskPresenter iCruiseTaskPresenter;
    private String communityId="";

    /**
     * Set to 0 when act_cb1 is checked and 1 when act_cb2 is checked; it is sent to the presenter
     * as the string "0" or "1", and 1 also makes the problem type and description part of the
     * submission.
     */
    public int checkResult = 0;

    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private ImageCaptureManager captureManager;

    private UserInfoBean userInfoBean;
    private String name="";
    private String phone="";
    /**
     * Problem type 1 to 4, picked with checkbox1 to checkbox4; only type 4 shows the repair
     * address panel and sends community, address, name and phone.
     */
    int questionType = 1;
    /**
     * Read from shared preferences; only the exact string "false" limits photo taking to the
     * camera, so null or any other value allows picking from the gallery.
     */
    private String allowSelectPhoto;
    /**
     * Holds the compressed files built from selectedPhotos in submit(String); the private submit()
     * sends this list, not the raw paths.
     */
    private List<File> updateBitmaps = new ArrayList<>();
    private String maintainItemId = "";
    /**
     * A non-empty value switches the screen into the presenter-driven mode for both loading and
     * submitting.
     */
    private String underLine;
    /**
     * Gates submit(String): nothing is sent until this is true, which happens through the step
     * data, the detail's check-in time, or updateBtnState.
     */
    private boolean isArrived=false;
    private CruiseTaskUnlineDetailBean model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化图片选择
     */
    private void initPhotoView() {
        // The adapter keeps a reference to selectedPhotos, so the code below changes that list and
        // then calls notifyDataSetChanged instead of building a new adapter.
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the add-photo cell
                if (photoAdapter.getItemViewType(position) == 1) {
                    // MAX is a static on PhotoAdapter, so setting it here on every tap also
                    // affects any other screen that uses the adapter.
                    PhotoAdapter.MAX=9;//最大的图片数量
                    // Camera-only mode; the captured photo comes back through onActivityResult
                    // with REQUEST_TAKE_PHOTO and is added to the list there.
                    if ("false".equals(allowSelectPhoto)) {
                        PhotoPicker.builder()
                                .showCamera(CruiseCheckTaskActivity.this, captureManager);
                    }
                    else {
                        // The picker is seeded with the current selection, and its result replaces
                        // selectedPhotos as a whole in onActivityResult.
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(CruiseCheckTaskActivity.this);
                    }
                } else {
                    // The tapped position is used as the index into selectedPhotos, and the result
                    // comes back under PhotoPreview.REQUEST_CODE, which also replaces the list.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(CruiseCheckTaskActivity.this);
                }
            }
        }));
    }

    @Override
    public void initView() {
        // Clears the stored "sp_maintainId" to an empty string every time this screen is built.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_maintainId", "");
        id_title.setText("巡航任务");
        initPhotoView();

        // Keeps checkResult, the problem panel and both radio buttons in step; initUnlineInfo's
        // setChecked calls also pass through here and set the same checkResult again.
        mRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        int radioButtonId = group.getCheckedRadioButtonId();
                        if (radioButtonId == R.id.act_cb1) {
                            problem_lv.setVisibility(View.GONE);
                            checkResult = 0;
                            act_cb1.setChecked(true);
                            act_cb2.setChecked(false);
                        } else if (radioButtonId == R.id.act_cb2) {
                            problem_lv.setVisibility(View.VISIBLE);
                            checkResult = 1;
                            act_cb1.setChecked(false);
                            act_cb2.setChecked(true);
                        }
                    }
                });
        // Default state is type 1 with the repair panel hidden and checkbox1 highlighted;
        // initUnlineInfo may override it later.
        questionType = 1;
        ll_repair_problem.setVisibility(View.GONE);
        select_change_img(checkbox1, checkbox2, checkbox3, checkbox4);
        // initData runs first so that name, phone and communityId are ready before any submission.
        initData();
        getBaseInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        PersonInfo personInfo = SharedPrefrenceUtil.getPersonInfo();
        userInfoBean = loadUserInfo();
        UserInfoBean.Community thisCommunity = getCommunity();
        if(personInfo!=null){
            name=personInfo.getName();
            // A null phone stays null rather than becoming an empty string, and it is sent only
            // for type 4 problems.
            phone=personInfo.getPhone() == null ? null : personInfo.getPhone().trim();
        }
        if(thisCommunity!=null){
            // communityId stays "" when there is no current community.
            communityId=thisCommunity.getId();
        }
    }

    public void getBaseInfo() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras, stepId, h5str and itemName stay unset, and the sign-in button keeps its
        // layout state.
        if (bundle == null) {
            return;
        }
        underLine =  bundle.getString("underline");
        // The two presenter calls are asynchronous; the fields are filled later when the presenter
        // calls initUnlineInfo and initUnlineImg. Until then, the status view offers sign-in.
        if(!StringUtil.isEmpty(underLine)){
            isArrived=false;
            status_tv.setText("签到");
            status_tv.setVisibility(View.VISIBLE);
            status_tv.setBackgroundResource(R.drawable.bg_yiban);
            stepId = bundle.getString("id");
            iCruiseTaskPresenter.getUnlineAttachment(stepId);
            iCruiseTaskPresenter.getUnlineTaskDetail(stepId);
        }else {
            // Outside underline mode the intent must carry a "step" Serializable; this branch
            // dereferences it without a null check.
            CruiseCodeBean.Step step = (CruiseCodeBean.Step) bundle.getSerializable("step");
            step_name.setText(step.getStepName());
            tv_address.setText(step.getPlaceName());
            tv_itemCode.setText(step.getItemCode());
            // For example, a problem count of 3 shows "(问题数：3条)" and makes the problem list
            // reachable; a count of 0 hides it.
            if(step.getProblemCount()>0){
                problem_num.setVisibility(View.VISIBLE);
                problem_num.setText("(问题数："+step.getProblemCount()+"条)");
            }else{
                problem_num.setVisibility(View.GONE);
            }
            h5str = step.getH5str();
            itemName = step.getItemName();
            stepId = step.getStepId();
            if(step.isArrived()){
                isArrived=true;
                status_tv.setVisibility(View.GONE);
            }else{
                isArrived=false;
                status_tv.setText("签到");
                status_tv.setVisibility(View.VISIBLE);
                status_tv.setBackgroundResource(R.drawable.bg_yiban);
            }
        }

    }

    @Override
    public void initUnlineInfo(CruiseTaskUnlineDetailBean model) {
        this.model=model;
        step_name.setText(model.getStepName());
        tv_itemCode.setText(model.getItemCode());
        tv_address.setText(model.getPlaceName());
        // Builds the standards page opened by patrol_tv from the item id. The other mode takes
        // this URL directly from the step instead.
        h5str=AppConfig.baseURL+"/static/h5/partol/standard.html?itemId="+model.getItemId();
        checkResult=model.getCheckResult();
        // A problem type of 0 leaves questionType at its current value, which is 1 after initView.
        if(model.getProblemType()!=0){
            questionType=model.getProblemType();
        }
        if(!StringUtil.isEmpty(model.getCount())){
            problem_num.setVisibility(View.VISIBLE);
            problem_num.setText("(问题数："+model.getCount()+"条)");
        }else{
            problem_num.setVisibility(View.GONE);
        }

        // Any check-in time above 0 counts as already signed in and hides the sign-in view.
        if(model.getCheckInTime()>0){
            isArrived=true;
            status_tv.setVisibility(View.GONE);
        }else{
            isArrived=false;
            status_tv.setText("签到");
            status_tv.setVisibility(View.VISIBLE);
            status_tv.setBackgroundResource(R.drawable.bg_yiban);
        }
        // Restores the saved answer. Only a problem result restores the type highlight, the repair
        // address for type 4, and the description text.
        if(checkResult==0){
            problem_lv.setVisibility(View.GONE);
            act_cb1.setChecked(true);
            act_cb2.setChecked(false);
        }else{
            problem_lv.setVisibility(View.VISIBLE);
            act_cb1.setChecked(false);
            act_cb2.setChecked(true);
            initQuestionType(questionType,model);
            report_content.setText(model.getProblemDescription());
        }
    }

    @Override
    public void initUnlineImg(List<Attachment> list){
        // The server's file paths replace any local selection. The grid is made visible only when
        // at least one attachment is returned, because the call sits inside the loop.
        selectedPhotos.clear();
        for (int i =0;i<list.size();i++){
            selectedPhotos.add(list.get(i).getFilePath());
            recyclerView.setVisibility(View.VISIBLE);
        }
        photoAdapter.notifyDataSetChanged();
    }

    private boolean isSign(){
        // Looks up the locally stored TaskStep row for this step. It returns true only when a row
        // exists and the first one has an empty saveTime; submit(String) then sends at once
        // instead of calling sign first.
        List<TaskStep> taskSteps = DataSupport.where("stepId=? ", stepId).find(TaskStep.class);
        if (taskSteps != null && taskSteps.size() > 0&&StringUtil.isEmpty(taskSteps.get(0).getSaveTime())) {
            return true;
        }
        return false;
    }

    /**
     * The first ImageView passed to select_change_img is the one highlighted, so each case lists
     * its own checkbox first; only case 4 also fills the address from the model.
     */
    private void initQuestionType(int questionType,CruiseTaskUnlineDetailBean model){
        switch (questionType) {
            case 1:
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox1, checkbox2, checkbox3, checkbox4);
                break;
            case 2:
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox2, checkbox1, checkbox3, checkbox4);
                break;
            case 3:
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox3, checkbox2, checkbox1, checkbox4);
                break;
            case 4:
                ll_repair_problem.setVisibility(View.VISIBLE);
                select_change_img(checkbox4, checkbox2, checkbox3, checkbox1);
                address.setText(model.getAddress());
                break;
        }
    }

    @Override
    public void onInitActivity(Bundle savedInstanceState) {
        super.onInitActivity(savedInstanceState);
    }

    @Override
    public void initPresenterComple() {
        // Everything here is read before the presenter is created, because getBaseInfo in initView
        // uses the presenter.
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_patrol_allowSelectPhoto");
        captureManager = new ImageCaptureManager(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            taskId = bundle.getString("taskId");
            underLine = bundle.getString("underline");
        }
        iCruiseTaskPresenter = new CruiseCheckTaskPresenter(this, this, this.taskId,underLine);
        // Hands the root LinearLayout to the presenter for its refresh view.
        iCruiseTaskPresenter.initXrfreshView(this, lv);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(CruiseCheckTaskActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(CruiseCheckTaskActivity.this);
    }

    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(CruiseCheckTaskActivity.this, err);
        // Both buttons are disabled in onClick before submit runs, and this re-enables them.
        // Validation failures and the "saved" message therefore unlock the screen.
        submit.setEnabled(true);
        tv_save.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Disabling before the call blocks repeated taps while validation and upload run.
                submit.setEnabled(false);
                submit("submit");
                break;
            case R.id.status:
                // In underline mode, both the sign update and sign-in are sent, and only when
                // stepId is non-empty; the other mode goes straight to signIn.
                if(!StringUtil.isEmpty(underLine)){
                    if(!StringUtil.isEmpty(stepId)){
                        iCruiseTaskPresenter.updateSign(stepId);
                        iCruiseTaskPresenter.signIn(stepId);
                    }
                    return;
                }
                iCruiseTaskPresenter.signIn(stepId);
                break;
            case R.id.patrol_tv:
                // Opens the standards page in H5Activity with itemName as title, flagged as not
                // needing login.
                Bundle bundle = new Bundle();
                bundle.putString("titleName", itemName);
                bundle.putString("url", h5str);
                bundle.putBoolean("isNotNeedLogin", true);
                getToActivity(H5Activity.class, bundle);
                break;
            case R.id.problem_num:
                Bundle bundle2 = new Bundle();
                bundle2.putString("stepId", stepId);
                getToActivity(ProblemListActivity.class, bundle2);
                break;
            // Each checkbox sets questionType and the repair panel. The order of the last three
            // arguments does not matter, since all three get the normal image.
            case R.id.checkbox1:
                questionType = 1;
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox1, checkbox2, checkbox3, checkbox4);
                break;
            case R.id.checkbox2:
                questionType = 2;
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox2, checkbox1, checkbox4, checkbox3);
                break;
            case R.id.checkbox3:
                questionType = 3;
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox3, checkbox4, checkbox2, checkbox1);
                break;
            case R.id.checkbox4:
                questionType = 4;
                ll_repair_problem.setVisibility(View.VISIBLE);
                select_change_img(checkbox4, checkbox3, checkbox2, checkbox1);
                break;
            case R.id.tv_save:
                tv_save.setEnabled(false);
                submit("save");
                break;
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    /**
     * Highlights exactly one of the four option images: the first argument gets the selected
     * drawable and the other three are reset.
     */
    private void select_change_img(ImageView single_select, ImageView single_select2, ImageView single_select3, ImageView single_select4) {

        single_select.setImageResource(R.drawable.selected2);
        single_select2.setImageResource(R.drawable.select_normal);
        single_select3.setImageResource(R.drawable.select_normal);
        single_select4.setImageResource(R.drawable.select_normal);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera shot gets the current time, formatted as yyyy-MM-dd HH:mm:ss, drawn in red onto
        // the image. The image is rewritten over the same file as a quality-100 JPEG, and that
        // path is appended to the list.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            String photoPath = captureManager.getCurrentPhotoPath();
            SimpleDateFormat formatter  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate    =   new    Date(System.currentTimeMillis());//获取当前时间
            Bitmap bmp = ImageUtil.drawTextToLeftTop(this, BitmapFactory.decodeFile(photoPath.toString()), formatter.format(curDate), 46, Color.RED, 10, 20);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(photoPath);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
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

            selectedPhotos.add(photoPath);
            photoAdapter.notifyDataSetChanged();
        }
        // Picker and preview results replace the whole list. For example, 3 selected photos with
        // one removed in preview leaves 2, and a null intent clears the list.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            selectedPhotos.clear();
            if (photos != null) {
                this.selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void submit(String type){
        // Checks run in this order: sign-in, at least one photo, the repair address for a type 4
        // problem, then a description for any problem result. Each failure goes through
        // showErrorMsg, which also re-enables the buttons.
        if(!isArrived){
            showErrorMsg("请先签到");
        }else if(selectedPhotos.size()==0){
            showErrorMsg("请选择图片");
        }else{
            if (checkResult == 1&&questionType == 4) {
                String add= address.getText().toString().trim();
                if(StringUtil.isEmpty(add)){
                    showErrorMsg("维修地点不能为空");
                    return;
                }
            }
            if(checkResult == 1&&StringUtil.isEmpty(report_content.getText().toString().trim())){
                showErrorMsg("请输入问题描述");
            }else{
                // Compression happens for both save and submit. The returned list becomes
                // updateBitmaps, which the private submit() sends.
                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                // In underline mode, the current answers, the raw photo paths and the address are
                // stored through update before either saving or submitting.
                if(!StringUtil.isEmpty(underLine)){
                    iCruiseTaskPresenter.update(stepId,checkResult,questionType,report_content.getText().toString().trim(),selectedPhotos,address.getText().toString().trim());
                }
                // A save only shows "保存成功". In the other mode nothing more is stored, because
                // update runs only in underline mode.
                if("save".equals(type)){
                    showErrorMsg("保存成功");
                }else{
                    if(!StringUtil.isEmpty(underLine)){
                        // When the local step has no save time, the step is submitted directly;
                        // otherwise sign is requested from the presenter instead of submitting
                        // here.
                        if(isSign()){
                            submit();
                        }else{
                            iCruiseTaskPresenter.sign(stepId);
                        }
                    }else {
                        submit();
                    }
                }
            }
        }
    }

    private void submit(){
        // A normal result sends only the step, the result and the photo files, with empty strings
        // for every other field.
        if (checkResult == 0) {
            iCruiseTaskPresenter.submit(stepId,checkResult+"", "", "", updateBitmaps,
                   "", "", "", "");
        } else {
            // Types 1 to 3 send identical argument shapes. For example, result 1, type 2 and
            // description "漏水" give ("1", "2", "漏水", files, "", "", "", ""). Only type 4 adds
            // communityId, address, name and phone.
            if(questionType == 3){
                iCruiseTaskPresenter.submit(stepId, checkResult+"", questionType+"", report_content.getText().toString().trim(), updateBitmaps,
                        "", "", "", "");
            }else if(questionType == 4){
                iCruiseTaskPresenter.submit(stepId, checkResult+"", questionType+"", report_content.getText().toString().trim(), updateBitmaps,
                        communityId, address.getText().toString().trim(), name, phone);
            }else{
                iCruiseTaskPresenter.submit(stepId, checkResult+"", questionType+"", report_content.getText().toString().trim(), updateBitmaps,
                        "", "", "", "");
            }
        }
    }

    @Override
    public void updateBtnState() {
        status_tv.setVisibility(View.GONE);
        isArrived=true;
    }

}
