/*
 * Screen for recording one member's body-measurement record. The member is picked on
 * MemberListActivity and returned through onActivityResult. The test time comes from a time
 * picker, the metrics are typed into text fields, and up to one photo is chosen through
 * PhotoPicker into a grid. Tapping submit reads every field and checks the member, age and time,
 * in that order. It then compresses the chosen photos and passes everything to the presenter. The
 * presenter reports back through onRequestStart, onRequestEnd, showErrorMsg and back.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.TimeSelectUtils;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IHealthRecordView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.HealthRecordPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IHealthRecordPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_health_record)
public class HealthRecordActivity extends BaseActivity implements IHealthRecordView {
    /***************       标题栏        ***************/
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;

    /***************       基本信息        ***************/
    @Click
    @Id(R.id.ll_name)
    private LinearLayout ll_name;//会员名称
    /**
     * Stays empty until MemberListActivity returns with result code 101; submit refuses to send
     * while it is empty.
     */
    private String memberId="";
    @Click
    @Id(R.id.ll_test_time)
    private LinearLayout ll_test_time;//体测时间
    @Click
    @Id(R.id.add_iv)
    private ImageView add_iv;//添加图片按钮
    @Id(R.id.tv_name)
    private TextView tv_name;//会员名称
    @Id(R.id.tv_test_time)
    private TextView tv_test_time;//体测时间
    @Id(R.id.edt_test_num)
    private EditText edt_test_num;//编号
    @Id(R.id.edt_work_unit)
    private EditText edt_work_unit;//工作单位
    @Id(R.id.edt_age)
    private EditText edt_age;//年龄
    @Id(R.id.edt_tall)
    private EditText edt_tall;//身高


    /***************       身体指标        ***************/
    @Id(R.id.edt_body_water)
    private EditText edt_body_water;//体液
    @Id(R.id.edt_protein)
    private EditText edt_protein;//蛋白质
    @Id(R.id.edt_inorganic_salt)
    private EditText edt_inorganic_salt;//无机盐
    @Id(R.id.edt_fat)
    private EditText edt_fat;//脂肪
    @Id(R.id.edt_muscle_mass)
    private EditText edt_muscle_mass;//肌肉量
    @Id(R.id.edt_qz_weight)
    private EditText edt_qz_weight;//去脂体重
    @Id(R.id.edt_weight)
    private EditText edt_weight;//体重
    @Id(R.id.edt_target_weight)
    private EditText edt_target_weight;//目标体重
    @Id(R.id.edt_weight_control)
    private EditText edt_weight_control;//体重控制
    @Id(R.id.edt_fat_control)
    private EditText edt_fat_control;//脂肪控制
    @Id(R.id.edt_muscle_control)
    private EditText edt_muscle_control;//肌肉控制
    @Id(R.id.edt_comprehensive_score)
    private EditText edt_comprehensive_score;//综合评分
    @Id(R.id.edt_percentage_fat)
    private EditText edt_percentage_fat;//体脂百分比
    @Id(R.id.edt_body_index)
    private EditText edt_body_index;//身体指数
    @Id(R.id.edt_fatness)
    private EditText edt_fatness;//肥胖度
    @Id(R.id.edt_energy_metabolism)
    private EditText edt_energy_metabolism;//能量代谢

    @Click
    @Id(R.id.submit)
    private Button submit;

    private IHealthRecordPresenter iHealthRecordPresenter;

    private PhotoAdapter photoAdapter;
    /**
     * The same list instance is handed to the adapter, and onActivityResult clears and refills it
     * in place rather than replacing it.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Replaced on each valid submit by the compressed files built from selectedPhotos.
     */
    private List<File> updateBitmaps = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns per row, filled top to bottom.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        //添加item点击事件
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 视图类型 1 为添加按钮
                if (photoAdapter.getItemViewType(position) == 1) {
                    // MAX is static on PhotoAdapter, so this limit of one also applies wherever
                    // else PhotoAdapter is used; it is set before the builder reads it.
                    PhotoAdapter.MAX=1;
                    PhotoPicker.builder()
                            .setPhotoCount(PhotoAdapter.MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(HealthRecordActivity.this);
                } else {
                    // position is passed as the starting page, so the tapped grid cell decides
                    // which photo is shown first.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(HealthRecordActivity.this);
                }
            }
        }));
    }

    /**
     * Opens the picker for a single photo in a three-column grid. The standalone add icon is
     * swapped for the grid at launch, not on result, so the grid stays visible even if the picker
     * is cancelled.
     */
    public void addPictures(){
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setGridColumnCount(3)
                .start(this);
        recyclerView.setVisibility(View.VISIBLE);
        add_iv.setVisibility(View.GONE);
    }

    /**
     * 初始化界面
     */
    public void initView() {
        id_title.setText("健康档案");
    }

    /**
     * Presenter初始化完成
     */
    public void initPresenterComple() {
        // submit calls through this field, so it has to be set before the submit button is tapped.
        iHealthRecordPresenter = new HealthRecordPresenter(this, this);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // The dialog appears only when the presenter asks for it, but onRequestEnd cancels
        // unconditionally.
        if (isShowDialog)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void back() {
        // Lets the presenter close the screen, for example after a finished request.
        finish();
    }

    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /***************       标题栏       ***************/
            case R.id.id_title_menu:// 返回
                finish();
                break;

            /***************       基本信息        ***************/
            case R.id.ll_name://会员名称
                // Request code 101 is checked in onActivityResult together with result code 101.
                Intent intent=new Intent(this,MemberListActivity.class);
                startActivityForResult(intent,101);
                break;
            case R.id.ll_test_time:// 体测时间
                hintKeyboard();
                TimeSelectUtils timeSelectUtils = TimeSelectUtils.newInstance();
                // The picker is given tv_test_time itself, and submit reads the chosen time back
                // from that view's text, so the label is the only place the time is held.
                timeSelectUtils.showCustomTimePicker(this, tv_test_time);
                break;

            /***************       提交        ***************/
            case R.id.submit:// 提交
                submit();

                break;

            case R.id.add_iv:// 添加附图
                addPictures();
                break;

            default:
                break;
        }
    }

    /**
     * Collects every field as trimmed text, so blank metrics are sent as empty strings rather than
     * being rejected. Only member, age and test time are required.
     */
    private void submit() {
        String test_time = tv_test_time.getText().toString().trim();// 体测时间
        String age = edt_age.getText().toString().trim();// 年龄
        String test_num = edt_test_num.getText().toString().trim();// 编号
        String work_unit = edt_work_unit.getText().toString().trim();// 工作单位
        String tall = edt_tall.getText().toString().trim();// 身高
        String body_water = edt_body_water.getText().toString().trim();// 体液
        String protein = edt_protein.getText().toString().trim();// 蛋白质
        String inorganic_salt = edt_inorganic_salt.getText().toString().trim();// 无机盐
        String fat = edt_fat.getText().toString().trim();// 脂肪
        String muscle_mass = edt_muscle_mass.getText().toString().trim();// 肌肉量
        String qz_weight = edt_qz_weight.getText().toString().trim();// 去脂体重
        String weight = edt_weight.getText().toString().trim();// 体重
        String target_weight = edt_target_weight.getText().toString().trim();// 目标体重
        String weight_control = edt_weight_control.getText().toString().trim();// 体重控制
        String fat_control = edt_fat_control.getText().toString().trim();// 脂肪控制
        String muscle_control = edt_muscle_control.getText().toString().trim();// 肌肉控制
        String comprehensive_score = edt_comprehensive_score.getText().toString().trim();// 综合评分
        String percentage_fat = edt_percentage_fat.getText().toString().trim();// 体脂百分比
        String body_index = edt_body_index.getText().toString().trim();// 身体指数
        String fatness = edt_fatness.getText().toString().trim();// 肥胖度
        String energy_metabolism = edt_energy_metabolism.getText().toString().trim();// 能量代谢

        // Checks stop at the first failure, so only one message is shown. With no member and no
        // age, only the member prompt appears.
        if (StringUtil.isEmpty(memberId)) {
            showErrorMsg("请选择会员名称");
        } else if (StringUtil.isEmpty(age)) {
            showErrorMsg("请输入年龄");
        } else if (StringUtil.isEmpty(test_time)) {
            showErrorMsg("请选择体测时间");
        }  else {
            // The previous updateBitmaps list and the selected paths are passed in, and the
            // returned list becomes the new updateBitmaps that is sent.
            updateBitmaps= ImgCompass.comparssImg(updateBitmaps,selectedPhotos);//压缩图片
           // Arguments are positional and must stay in the presenter's order; an empty string is
           // passed between energy_metabolism and the photo files.
           iHealthRecordPresenter.submit(memberId,test_time,age, test_num,work_unit,tall,body_water, protein, inorganic_salt,fat, muscle_mass, qz_weight, weight,target_weight, weight_control, fat_control,muscle_control, comprehensive_score, percentage_fat,body_index, fatness, energy_metabolism,"",updateBitmaps);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code must be 101 for a member pick to be accepted,
        // and the name and id are read from the returned extras.
        if(requestCode==101&&resultCode==101){
            Bundle bundle=data.getExtras();
            tv_name.setText(bundle.getString("name"));
            memberId=bundle.getString("id");
        }else  if (resultCode == RESULT_OK &&
                (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            // A result carrying no data or no photo list still clears the selection, so the grid
            // ends up empty.
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            // The adapter is refreshed after both clearing and refilling, so removed photos
            // disappear from the grid as well.
            photoAdapter.notifyDataSetChanged();
        }
    }
}
