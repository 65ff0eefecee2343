/*
 * Shows the signed-in user's profile and lets the user change the avatar, switch posts or log out.
 * On start it asks a PersonInfoPresenter for the profile and the post list; the presenter replies
 * through updateData and initPostData, which fill the views and the picker items. A new avatar is
 * chosen with PhotoPicker, drawn as a circle, compressed and handed to the presenter; when the
 * profile has a picture, it is also downloaded on a worker thread and uploaded as the JMessage
 * avatar. Several methods read and write shared state through MApplication.sharedPreferences keys:
 * updateData caches the profile, cacheLoginData stores the token, user info and chosen community,
 * and logging out blanks most of these keys and then signs out of JMessage.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.FileUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImageUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPreferencesUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.CircleImageView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IPersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.PersonInfoPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IPersonInfoPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.SharePreferenceManager;
import jiguang.chat.utils.ThreadUtil;

import me.iwf.photopicker.PhotoPicker;

/**
 * 个人信息
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_person_info)
public class PersonInfoActivity extends BaseActivity implements IPersonInfo {

    @Click()
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.name)
    private TextView name;

    @Id(R.id.phone)
    private TextView phone;

    @Id(R.id.department)
    private TextView department;

    @Id(R.id.project)
    private TextView project;

    @Click
    @Id(R.id.ll_head_img)
    private LinearLayout ll_head_img;

    @Id(R.id.circle_img)
    private CircleImageView circle_img;

    /**
     * Created in initPresenterComple; initData uses it, so it must exist before initView runs.
     */
    private IPersonInfoPresenter mPresenter;

    /**
     * Passed to PhotoPicker as the current selection and refilled from each result; with a photo
     * count of 1, it holds at most one path.
     */
    private ArrayList<String> selectedPhotos;

    @Id(R.id.job_type)
    private TextView job_type;
    @Id(R.id.tv_post)
    private TextView tv_post;

    @Click
    @Id(R.id.ll_post)
    private LinearLayout ll_post;

    /**
     * Filled only by initPostData; the post picker opens only when this list has items.
     */
    private ArrayList<SortBean> optionsItems = new ArrayList<>();
    /**
     * Set only in initPostData, to the id of the first post in the list, and compared against the
     * chosen item in the picker listener.
     */
    private String postId; //当前岗位
    /**
     * A new picker is built every time the post row is tapped.
     */
    private OptionsPickerView pvOptions;

    @Click
    @Id(R.id.bt_exit)
    private Button bt_exit;

    @Override
    public void initPresenterComple() {

        mPresenter = new PersonInfoPresenter(this, this);
    }

    @Override
    public void initView() {
        id_title.setText("个人信息");
        initData();

    }

    private void initData() {
        selectedPhotos = new ArrayList<>();
        // Both requests start here, and nothing in this class fixes the order in which their
        // callbacks arrive.
        mPresenter.loadData();
        mPresenter.getPostList();
    }

    @Override
    public void onLick(View v) {

        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_head_img:
                ivw_add_img_onClick();
                break;
            case R.id.ll_post:
                // Prevents an empty wheel; it also guarantees that postId has been set before the
                // picker listener reads it.
                if (optionsItems != null && optionsItems.size() > 0) {
                    initOptionPicker();
                } else {
                    showErroeMsg("暂无数据");
                }

                break;
            // The server exit request is sent first, while the token is still stored, then the
            // local cache is cleared and the JMessage session is closed.
            case R.id.bt_exit:
                mPresenter.exitOtp(); //退出接口
                clearCache();
                loginOutSuccess();  //退出极光
                break;
        }
    }

    private void ivw_add_img_onClick() {
        // A photo count of 1 limits the result to a single path, and the selection passed in is
        // shown as preselected.
        PhotoPicker.builder()
                .setPhotoCount(1)// 可以选择图片的数量
                .setShowCamera(true)// 显示拍照按钮
                .setPreviewEnabled(false)// 在点击图片的时候不需要预览图片
                .setSelected(selectedPhotos)// 已经选中的图片
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored.
        if (resultCode == RESULT_OK) {
            // 233: 选择图片, 666: 预览图片
            if (requestCode == 233 || requestCode == 666) {
                List<String> photos = null;
                if (data != null) {
                    // "SELECTED_PHOTOS" is the extra under which the picker returns its chosen
                    // paths.
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }

                // The selection is cleared even when the result has no photos, so an empty result
                // drops the earlier selection.
                selectedPhotos.clear();
                if (photos != null) {
                    selectedPhotos.addAll(photos);
                    // Relies on the picker returning at least one path whenever the list is not
                    // null; only the first path is decoded and displayed.
                    Bitmap bitmap = BitmapFactory.decodeFile(selectedPhotos.get(0));
                    ImageUtil.createCircleImage(bitmap, circle_img); //生成圆形头像

                    //图片压缩
                    List<File> updateBitmaps = new ArrayList<>();
                    // The files returned by ImgCompass are the ones the presenter uploads; the
                    // local list is reassigned to that return value.
                    updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                    mPresenter.saveData(updateBitmaps);
                }
            }
        }
    }

    @Override
    public void showErroeMsg(String ErroeMsg) {

        ToastUtil.show(this, ErroeMsg);
    }


    @Override
    public void onRequestStart(boolean b) {
        if (b) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {

        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void updateData(PersonInfo data) {

        if (data != null) {
            // Any exception in this block stops the rest of the view updates, and nothing is shown
            // to the user.
            try{
                // The whole profile is cached as JSON under sp_personInfo before the views are
                // filled.
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_personInfo", new Gson().toJson(data));
                SharedPrefrenceUtil.getUserInfo();

                name.setText(data.getName());
                phone.setText(data.getPhone());
                department.setText(data.getDeptName());
                project.setText(data.getParentDeptName());
                ImageUtil.loadImage(PicassoHelper.imgPath(data.getUserPic()), circle_img);
                // The JMessage avatar is updated only when the profile has a picture path.
                if (!StringUtil.isEmpty(data.getUserPic())){
                    updateJGAvatar(data.getUserPic());
                }
                // Joins each skill's name and level, with "+" placed only between entries; skills
                // (A, 1) and (B, 2) give "A1+B2", and an empty skill list gives an empty string.
                String job = "";
                for (int i = 0; i < data.getSkills().size(); i++) {

                    job += data.getSkills().get(i).getSkillName() + data.getSkills().get(i).getSkillLvName();
                    if (i < data.getSkills().size() - 1) {
                        job = job + "+";
                    }
                }

                job_type.setText(job);
            }catch (Exception e){

            }
        }
    }


    /**
     * 更新极光账户信息
     * @param path
     */
    private void updateJGAvatar(String path) {
        // The download in urlToFile performs I/O, so it runs on a worker thread rather than the UI
        // thread.
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final  String filename = FileUtils.urlToFile(PicassoHelper.imgPath(path), "userPic");
                    if (!StringUtil.isEmpty(filename)){
                        JMessageClient.updateUserAvatar(new File(filename), new BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {
                                // A result code of 0 means the upload succeeded; only then is the
                                // local file recorded as the cached avatar path.
                                if(i == 0){
                                    SharePreferenceManager.setCachedAvatarPath(filename);
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 切换岗位
     */
    private void initOptionPicker() {//条件选择器初始化

        //条件选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsItems.get(options1).getPickerViewText();
                // Choosing the current post shows a message and sends no request.
                if (!postId.equals(optionsItems.get(options1).getId())) {  //选中当前岗位id不相等的时候
                    tv_post.setText(tx);
                    // The post label changes before the presenter's request returns, and postId
                    // keeps its old value.
                    mPresenter.ChangeDuty(optionsItems.get(options1).getId());
                } else {
                    showErroeMsg("当前登录岗位已是切换岗位");
                }

            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        // Passing a single list gives a picker with one wheel.
        pvOptions.setPicker(optionsItems);
        pvOptions.show();
    }

    @Override
    public void finishActivity() {
        // Opens the login screen first, then finishes every other activity so that only the login
        // screen remains.
        getToActivity(LoginActivity.class, null);
        ActivityTask.getInstance().finishOtherActivity(LoginActivity.class); //清除其他的弹出框的activity ，只留下登录页面
    }

    @Override
    public void initPostData(ArrayList<SortBean> list) {
        // The list is cleared and the first post becomes the default selection; for example, for
        // posts [P1, P2], postId is P1's id and P1's name is shown.
        optionsItems.clear();
        if (list != null && list.size() > 0) {
            postId = list.get(0).getId();
            tv_post.setText(list.get(0).getName()); //设置默认
        }
        optionsItems.addAll(list);
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // Keys are overwritten with empty strings rather than removed; sp_community is not touched
        // here.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_personInfo", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWorkerData", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlFormNoData", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_token_key", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userinfo", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", "");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "ignoreWorkingString", "");
        SharedPreferencesUtils.setParam(this, "userName", "");
        SharedPreferencesUtils.setParam(this, "userHeadImg", "");

    }

    public void loginOutSuccess() {
        // The JMessage user name and avatar path are saved before logout so they are still
        // available afterwards; when no JMessage user is signed in, nothing is cached and logout
        // is not called.
        UserInfo myInfo = JMessageClient.getMyInfo();
        if (myInfo != null) {
            SharePreferenceManager.setCachedUsername(myInfo.getUserName());
            if (null != myInfo.getAvatarFile()) {
                SharePreferenceManager.setCachedAvatarPath(myInfo.getAvatarFile().getAbsolutePath());
            }
            JMessageClient.logout();
        }
    }

    /**
     * 缓存用户信息
     * @param user
     * @param token
     * @param userInfoStr
     */
    @Override
    public void cacheLoginData(UserInfoBean user, String token, String userInfoStr) {
        // The community is stored first, then the token and the raw user info string.
        cacheCommunity(user);
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_token_key", token);
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userinfo", userInfoStr);

    }

    private void cacheCommunity(UserInfoBean user){
        UserInfoBean.Community oldCommunity = getCommunity();
        if (user != null && user.getCommunitys() != null && user.getCommunitys().size() > 0){
            // Defaults to the first community, then the loop replaces it with the one whose id
            // matches the earlier choice. For an old id B and a new list [A, B], A is written
            // first and then B, so B stays selected.
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_community",  new Gson().toJson(user.getCommunitys().get(0)));
            if (oldCommunity != null){
                for (int i = 0 ; i < user.getCommunitys().size() ; i++){
                    if (oldCommunity.getId().equals(user.getCommunitys().get(i).getId())){
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_community",  new Gson().toJson(user.getCommunitys().get(i)));
                    }
                }
            }
        }else {
            // With no communities the key is removed, and commit writes the change synchronously.
            MApplication.sharedPreferences.edit().remove("sp_community").commit();
        }
    }

}
