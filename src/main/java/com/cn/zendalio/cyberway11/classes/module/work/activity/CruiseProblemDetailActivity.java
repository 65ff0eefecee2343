/*
 * Shows one patrol problem fetched by the id from the launching intent, and lets the user either
 * mark it finished or assign it to a person, with an opinion text and attached photos.
 * initPresenterComple creates the presenter and requests the detail. The overridden view methods
 * initInfo, fillDepartment and fillPerson receive the detail, department list and person list. The
 * finish/assign toggle stores resultType, which decides both which rows are visible and which
 * presenter call submit makes. Photos collect in selectedPhotos, a list shared with PhotoAdapter
 * and changed in onActivityResult by the camera, picker and preview results.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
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
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseProblemDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseProblemDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolDepartmentBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolUserBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.CruiseProblemDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseProblemDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;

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
 * 巡航问题详情
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_cruise_problem_detail)
public class CruiseProblemDetailActivity extends BaseActivity implements ICruiseProblemDetailView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.tv_item_name)
    private TextView tv_item_name;
    @Id(R.id.tv_item_code)
    private TextView tv_item_code;
    @Id(R.id.tv_name)
    private TextView tv_name;
    @Id(R.id.tv_time)
    private TextView tv_time;
    @Click
    @Id(R.id.tv_patrol)
    private TextView tv_patrol;
    @Id(R.id.tv_result)
    private TextView tv_result;
    @Id(R.id.tv_problem)
    private TextView tv_problem;
    @Id(R.id.tv_desc)
    private TextView tv_desc;
    @Id(R.id.gridview)
    private MyGridView gridview;
    @Click
    @Id(R.id.ll_recode)
    private LinearLayout ll_recode;
    @Id(R.id.tv_recode_num)
    private TextView tv_recode_num;
    /**
     * Divider shown and hidden together with ll_recode, depending on whether the detail has any
     * solve records.
     */
    @Id(R.id.ling_recode)
    private View ling_recode;


    /**
     * Panel holding the finish/assign controls; hidden in initPresenterComple and shown by
     * initInfo only for the current handler.
     */
    @Id(R.id.ll_finished)
    private LinearLayout ll_finished;

    @Click
    @Id(R.id.ll_finish)
    private LinearLayout ll_finish;
    @Id(R.id.img_finish)
    private ImageView img_finish;
    @Click
    @Id(R.id.ll_appoint)
    private LinearLayout ll_appoint;
    @Id(R.id.img_appoint)
    private ImageView img_appoint;
    @Click
    @Id(R.id.ll_dept)
    private LinearLayout ll_dept;
    @Id(R.id.tv_dept)
    private TextView tv_dept;
    @Click
    @Id(R.id.ll_user)
    private LinearLayout ll_user;

    @Id(R.id.tv_user)
    private TextView tv_user;
    @Id(R.id.line_dept)
    private View line_dept;
    @Id(R.id.line_user)
    private View line_user;
    @Id(R.id.edt_content)
    private EditText edt_content;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;

    /**
     * Created in initPresenterComple; used to launch the camera and later to read back the
     * captured file path in onActivityResult.
     */
    private ImageCaptureManager captureManager;
    private PhotoAdapter photoAdapter;
    /**
     * The same list instance is handed to PhotoAdapter, so it is only cleared and appended to,
     * never replaced, and notifyDataSetChanged is enough to refresh the grid.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    @Id(R.id.recycler_view)
    private RecyclerView recycler_view;
    private ICruiseProblemDetailPresenter iCruiseProblemDetailPresenter;
    /**
     * Read from shared preferences; the exact string "false" limits photo adding to the camera,
     * and any other value, including null, allows the gallery picker.
     */
    private String allowSelectPhoto;

    private CruiseProblemDetailBean bean;
    private String id;
    private int status;


    /**
     * Department choices for the first picker, refilled in place by fillDepartment.
     */
    private ArrayList<PatrolDepartmentBean> options1Items = new ArrayList<>();
    /**
     * Person choices for the second picker, refilled in place by fillPerson after a department is
     * requested.
     */
    private ArrayList<PatrolUserBean> options2Items = new ArrayList<>();
    private OptionsPickerView pvOptions;
    /**
     * Set only by the person picker and reset to empty when a department is chosen, so submit in
     * assign mode needs a person picked after the last department change.
     */
    private String userId;
    /**
     * 0 means finish the problem and 1 means assign it; set in initView and by the two toggle
     * rows.
     */
    private int resultType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The RecyclerView below is used right after this call, so the annotated views must
        // already be bound by the base class here.
        super.onCreate(savedInstanceState);

        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns per row, laid out vertically.
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(5, OrientationHelper.VERTICAL));
        recycler_view.setAdapter(photoAdapter);
        recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // view type 1 is the "add photo" item
                if (photoAdapter.getItemViewType(position) == 1) {
                    // MAX is a static field, so this limit applies to every PhotoAdapter instance.
                    PhotoAdapter.MAX = 9;
                    // Camera-only mode; the shot comes back with REQUEST_TAKE_PHOTO and is stamped
                    // and appended in onActivityResult.
                    if ("false".equals(allowSelectPhoto)) {
                        PhotoPicker.builder()
                                .showCamera(CruiseProblemDetailActivity.this, captureManager);
                    } else {
                        // Gallery picker with the current selection preselected; its result
                        // replaces selectedPhotos in onActivityResult.
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(CruiseProblemDetailActivity.this);
                    }
                } else {
                    // Tapping an existing photo previews the selection from that position; edits
                    // made in the preview come back with PhotoPreview.REQUEST_CODE.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(CruiseProblemDetailActivity.this);
                }
            }
        }));
    }

    @Override
    public void initView() {
        id_title.setText("巡航问题");
        // Starts in finish mode, so the department and person rows are hidden and the finish
        // checkbox is ticked.
        resultType = 0;
        init(resultType);
        initImg(img_finish, img_appoint);
    }

    @Override
    public void initPresenterComple() {
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_patrol_allowSelectPhoto");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            status = bundle.getInt("status");
        }
        // Stays hidden unless initInfo finds that the logged-in user is the handler.
        ll_finished.setVisibility(View.GONE);
        captureManager = new ImageCaptureManager(this);
        iCruiseProblemDetailPresenter = new CruiseProblemDetailPresenter(this);
        // If the intent had no extras, id is still null when it is passed here.
        iCruiseProblemDetailPresenter.getProblemDetail(id);
    }

    /**
     * Mode 0 hides the department and person rows with their dividers; any other value shows all
     * four.
     */
    private void init(int resultType) {
        if (resultType == 0) {
            ll_dept.setVisibility(View.GONE);
            ll_user.setVisibility(View.GONE);
            line_dept.setVisibility(View.GONE);
            line_user.setVisibility(View.GONE);
        } else {
            ll_dept.setVisibility(View.VISIBLE);
            ll_user.setVisibility(View.VISIBLE);
            line_dept.setVisibility(View.VISIBLE);
            line_user.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // Without the flag no dialog opens, while onRequestEnd still cancels one.
        if (isShowDialog)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                submit();
                break;
            case R.id.tv_patrol:
                // Nothing happens until initInfo has supplied a bean with a step detail.
                if (bean != null && bean.getStepDetail() != null) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("titleName", bean.getStepDetail().getItemName());
                    bundle1.putString("url", bean.getStepDetail().getH5str());
                    bundle1.putBoolean("isNotNeedLogin", true);
                    getToActivity(H5Activity.class, bundle1);
                }
                break;
            case R.id.ll_recode:
                // initInfo makes this row visible only when the bean has a non-empty solve list;
                // that list is passed on as JSON under the key "bean".
                Bundle bundle = new Bundle();
                bundle.putString("bean", new Gson().toJson(bean.getSolveList()));
                getToActivity(SolveRecodeActivity.class, bundle);
                break;
            case R.id.ll_finish:
                // Switching back to finish only hides the rows; the chosen department text and
                // userId remain.
                resultType = 0;
                init(resultType);
                initImg(img_finish, img_appoint);
                break;
            case R.id.ll_appoint:
                resultType = 1;
                init(resultType);
                initImg(img_appoint, img_finish);
                break;
            case R.id.ll_dept:
                hintKeyboard();
                // Departments arrive through fillDepartment; while the list is empty only a toast
                // is shown.
                if (options1Items == null || options1Items.size() <= 0) {
                    showErrorMsg("暂无数据");
                    return;
                }
                initOptionPicker(0);
                break;
            case R.id.ll_user:
                hintKeyboard();
                // The person list is filled after a department is picked, so choosing a person
                // first usually shows the no-data toast.
                if (options2Items == null || options2Items.size() <= 0) {
                    showErrorMsg("暂无数据");
                    return;
                }
                initOptionPicker(1);
                break;
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    /**
     * Makes the two checkboxes behave like a radio pair: the first is ticked, the second cleared.
     */
    private void initImg(ImageView select, ImageView cancel) {
        select.setImageResource(R.drawable.checkbox_on);
        cancel.setImageResource(R.drawable.checkbox_off);
    }

    /**
     * 提交
     */
    private void submit() {
        List<File> updateBitmaps = new ArrayList<>();
        // The file list is built from the selected photo paths before any of the checks below run.
        updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
        // Assign mode needs a chosen person and a non-blank opinion; finish mode needs only the
        // opinion. Text is trimmed first, so spaces alone count as empty.
        if (resultType == 1) {
            if (StringUtil.isEmpty(userId)) {
                showErrorMsg("请选择指派人");
                return;
            }
            if (StringUtil.isEmpty(edt_content.getText().toString().trim())) {
                showErrorMsg("请输入处理意见");
                return;
            }
            iCruiseProblemDetailPresenter.problemAppoint(id, userId, edt_content.getText().toString().trim(), updateBitmaps);
        } else {
            if (StringUtil.isEmpty(edt_content.getText().toString().trim())) {
                showErrorMsg("请输入处理意见");
                return;
            }
            iCruiseProblemDetailPresenter.problemCompeleted(id, edt_content.getText().toString().trim(), updateBitmaps);
        }
    }

    @Override
    public void fillDepartment(ArrayList<PatrolDepartmentBean> patrolDepartmentBeanArrayList) {
        // Cleared and refilled rather than replaced, so the field keeps the same list used by the
        // picker and the click checks.
        options1Items.clear();
        options1Items.addAll(patrolDepartmentBeanArrayList);
    }

    @Override
    public void fillPerson(ArrayList<PatrolUserBean> patrolUserBeanArrayList) {
        options2Items.clear();
        options2Items.addAll(patrolUserBeanArrayList);
    }

    @Override
    public void initInfo(CruiseProblemDetailBean bean) {
        // Stored even when null, so the click handlers always see the latest detail and skip their
        // work if it is missing.
        this.bean = bean;
        if (bean != null) {
            if (bean.getStepDetail() != null) {
                tv_item_name.setText(bean.getStepDetail().getItemName());
                tv_item_code.setText(bean.getStepDetail().getItemCode());
                tv_name.setText(bean.getStepDetail().getCheckUser());
                tv_time.setText(bean.getStepDetail().getCheckTime());
                // Check result 0 shows as normal and 1 as having a problem; any other value leaves
                // the text empty.
                tv_result.setText(initResult(bean.getStepDetail().getCheckResult()));
                // The problem type is shown only when the result is 1; otherwise tv_problem keeps
                // its layout visibility.
                if (bean.getStepDetail().getCheckResult() == 1) {
                    tv_problem.setVisibility(View.VISIBLE);
                    tv_problem.setText(initType(bean.getStepDetail().getProblemType()));
                }
                tv_desc.setText(bean.getStepDetail().getProblemDescription());

                // Each attachment is turned into a loadable path by PicassoHelper before the grid
                // gets it.
                if (bean.getStepDetail().getAttachments() != null && bean.getStepDetail().getAttachments().size() > 0) {
                    ArrayList<String> imgPaths = new ArrayList<>();
                    for (int i = 0; i < bean.getStepDetail().getAttachments().size(); i++) {
                        imgPaths.add(PicassoHelper.imgPath(bean.getStepDetail().getAttachments().get(i)));
                    }
                    addImage(gridview, imgPaths);
                }
            }
            if (bean.getProblemDetail() != null) {
                // Only status 0 or 1 is checked; for any other status the panel keeps the GONE
                // state set in initPresenterComple.
                if (bean.getProblemDetail().getStatus() == 1 || bean.getProblemDetail().getStatus() == 0) {
                    UserInfoBean userInfoBean = loadUserInfo();
                    // The panel shows only if a user is loaded, the handler id is non-empty and it
                    // equals that user's id.
                    if (userInfoBean != null && !StringUtil.isEmpty(bean.getProblemDetail().getHandlePersonId()) && bean.getProblemDetail().getHandlePersonId().equals(userInfoBean.getId())) {
                        ll_finished.setVisibility(View.VISIBLE);
                    } else {
                        ll_finished.setVisibility(View.GONE);
                    }
                }
            }
            if (bean.getSolveList() != null && bean.getSolveList().size() > 0) {
                ling_recode.setVisibility(View.VISIBLE);
                ll_recode.setVisibility(View.VISIBLE);
                // For example, three solve records show as "3条".
                tv_recode_num.setText(bean.getSolveList().size() + "条");
            } else {
                ling_recode.setVisibility(View.GONE);
                ll_recode.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps a check result code to its label; codes other than 0 and 1 yield an empty string.
     */
    private String initResult(int type) {
        String str = "";
        switch (type) {
            case 0:
                str = "正常";
                break;
            case 1:
                str = "有问题";
                break;
        }
        return str;
    }

    /**
     * Maps problem type codes 1 to 4 to labels; 0 or any other code yields an empty string.
     */
    private String initType(int type) {
        String str = "";
        switch (type) {
            case 1:
                str = "基础问题";
                break;
            case 2:
                str = "紧急问题";
                break;
            case 3:
                str = "上报问题";
                break;
            case 4:
                str = "报修问题";
                break;
        }
        return str;
    }

    /**
     * Fills the grid with the detail's attachment images; tapping one opens a preview of the whole
     * list at that position, with current type 1 passed to the preview builder.
     */
    public void addImage(GridView gridView, final ArrayList<String> stringArrayList) {
        gridView.setAdapter(new ImageAdapter(this, stringArrayList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder().setCurrentType(1).setPhotos(stringArrayList).setCurrentItem(position)
                        .start(CruiseProblemDetailActivity.this);
            }
        });
    }

    /**
     * A new picker is built on every call; type 0 lists departments and type 1 lists persons, and
     * since each is one level only options1 is read.
     */
    private void initOptionPicker(final int type) {//条件选择器初始化
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (type == 0) {
                    String tx = options1Items.get(options1).getPickerViewText();
                    tv_dept.setText(tx);
                    // A new department invalidates the earlier person, so the label and userId are
                    // cleared before that department's persons are requested.
                    tv_user.setText("");
                    userId = "";
                    iCruiseProblemDetailPresenter.getDepartmentPersonList(options1Items.get(options1).getDepartId());
                }
                if (type == 1) {
                    String tx = options2Items.get(options1).getPickerViewText();
                    tv_user.setText(tx);
                    // The chosen person's id is what submit later sends in assign mode.
                    userId = options2Items.get(options1).getUserId();
                }

            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(0xFF000000)//设置选中项文字颜色
                .setContentTextSize(24)//字体大小
                .setSelectOptions(0, 1, 2)//初始化
                .setCyclic(false, false, false)//是否循环
                .build();

        if (type == 0) {
            pvOptions.setPicker(options1Items);
        } else {
            pvOptions.setPicker(options2Items);
        }
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera shot is read back from its path, stamped at the top-left with the current time
        // in red, written over the same file as full-quality JPEG and then appended to the
        // selection.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {

            String path = captureManager.getCurrentPhotoPath();
            // Stamp text follows the pattern year-month-day hour:minute:second.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            Bitmap bitmapCanon = BitmapFactory.decodeFile(path.toString());
            Bitmap bit = ImageUtil.drawTextToLeftTop(this, bitmapCanon, simpleDateFormat.format(date), 46, Color.RED, 10, 20);
            FileOutputStream out = null;
            try {
                // Opening the stream truncates the original capture, so the stamped bitmap
                // replaces it on disk.
                out = new FileOutputStream(path);
                bit.compress(Bitmap.CompressFormat.JPEG, 100, out);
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
            // Camera shots are appended, unlike picker results, which replace the whole list.
            selectedPhotos.add(path);
            photoAdapter.notifyDataSetChanged();
        }

        // Picker and preview results both carry the full selection, so the list is cleared and
        // refilled; with no data or no extra it ends up empty.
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
