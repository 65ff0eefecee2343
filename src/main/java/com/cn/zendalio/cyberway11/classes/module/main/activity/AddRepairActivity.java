/*
 * Collects a new repair request on one screen: repair type, address, reporter name and phone,
 * description, repair item, fault list, urgency level, and optional voice, video and up to three
 * photos. Picking a type resets every field that depends on it. The address and fault list return
 * through onActivityResult with codes 100 and 11, while the chosen repair item returns as JSON in
 * the shared preference "sp_maintainId", which onResume reads. Attachments are kept in voicPath,
 * videoPath and imgPaths and redrawn into one grid by initImg. The video path is also mirrored in
 * the static AppConfig.VIDEO_URL, which onResume reads back and onDestroy clears. Submit validates
 * the fields in a fixed order and hands everything to the presenter.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.RecordAudioPermissionDetect;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SystemVersionUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.Utility;
import com.cn.zendalio.cyberway11.classes.genneral.utils.VideoHandlerUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.VoicePlayNoProgressHandle;
import com.cn.zendalio.cyberway11.classes.genneral.view.FixGridLayout;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IAddRepairView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.EmergencyBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairItem;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.AddRepairPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IAddRepairPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.VoiceRecording.AudioRecoderUtils;
import com.cn.zendalio.cyberway11.classes.module.main.view.VoiceRecording.VoicRecordHandle;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ViewPicActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.PageJumpAnim;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * 新增报修
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_add_repair)
public class AddRepairActivity extends BaseActivity implements IAddRepairView, RecordAudioPermissionDetect.OnPermitRecordListener {
    /**
     * Starts true, so the first long press on the voice icon creates the recorder at once.
     * isPermit overwrites it, and while it is false a long press or a tap on the voice view
     * restarts the permission check instead.
     */
    boolean isOpenAudioPermission = true;
    /**
     * Grid that shows the voice tile, the video tile and the photo thumbnails; initView sets each
     * cell to 90 by 85 dp.
     */
    @Id(R.id.llt_add_img)
    private FixGridLayout llt_add_img;
    @Id(R.id.tv_type)
    private TextView tv_type;
    @Id(R.id.name)
    private TextView name;
    @Id(R.id.phone)
    private TextView phone;
    @Click
    @Id(R.id.ll_address)
    private LinearLayout ll_address;
    @Id(R.id.address)
    private TextView address;
    @Click
    @Id(R.id.ll_name)
    private LinearLayout ll_name;
    /**
     * Editable copy of the reporter name, revealed when ll_name is tapped. addRepair always reads
     * this field, not the label above it.
     */
    @Id(R.id.ed_name)
    private EditText ed_name;
    @Click
    @Id(R.id.ll_phone)
    private LinearLayout ll_phone;
    /**
     * Editable phone; addRepair reads and validates this field rather than the label.
     */
    @Id(R.id.ed_phone)
    private EditText ed_phone;
    @Id(R.id.content)
    private EditText content;
    @Id(R.id.tv_select_item)
    private TextView tv_select_item;
    @Click
    @Id(R.id.ll_select_item)
    private LinearLayout ll_select_item;
    /**
     * Tapping the level text itself opens the same picker as tapping its row.
     */
    @Click
    @Id(R.id.tv_emergency_level)
    private TextView tv_emergency_level;
    @Click
    @Id(R.id.ll_emergency_level)
    private LinearLayout ll_emergency_level;

    @Id(R.id.tv_select_trouble)
    private TextView tv_select_trouble;
    @Click
    @Id(R.id.ll_select_trouble)
    private LinearLayout ll_select_trouble;

    @Click
    @Id(R.id.img_voice)
    private ImageView img_voice;

    @Click
    @Id(R.id.img_video)
    private ImageView img_video;
    @Click
    @Id(R.id.img_photo)
    private ImageView img_photo;
    @Click
    @Id(R.id.submit)
    private Button submit;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.ll_type)
    private LinearLayout ll_type;
    /**
     * 语音路径
     */
    private String voicPath;
    /**
     * 视频路径
     */
    private String videoPath;
    /**
     * 相片集
     */
    private ArrayList<String> imgPaths;

    /**
     * Either "0" (in-home) or "1" (public area) once a type is picked. While it is empty, choosing
     * an address or a repair item is refused.
     */
    private String type;
    IAddRepairPresenter iAddRepairPresenter;
    /**
     * Created lazily on the first permitted long press, or again in isPermit and after a granted
     * permission request; its listener stores the recorded path.
     */
    private VoicRecordHandle voicRecordHandle;
    /**
     * 麦克风权限
     */
    static final String[] VOICE = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 打开相机权限
     */
    static final String[] VIDEO = new String[]{Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Used only by initPersimmions to probe whether recording is really permitted.
     */
    private AudioRecoderUtils mAudioRecoderUtils;
    private static final int REQUEST_CODE = 0; // 请求码

    /**
     * Recorder results are accepted only when RecodeActivity answers with VIDEO_RESULT_CODE, not
     * RESULT_OK. Permission requests use 1004 as well, but those results arrive in a separate
     * callback.
     */
    private static final int VIDEO_REQUEST_CODE = 1003; //录制小视频请求码
    private static final int VIDEO_RESULT_CODE = 1004;//录制小视频返回码

    /**
     * Id of the chosen repair item, loaded from "sp_maintainId" in onResume. Both submit and the
     * fault picker require it to be non-empty.
     */
    private String maintainItemId = "";
    private String maintainName = "";

    /**
     * Type options as SortBean(id, text). The list is filled once in fillType, and the picker is
     * rebuilt from it on each tap.
     */
    private ArrayList<SortBean> optionsItems = new ArrayList<>();
    private OptionsPickerView pvOptions;

    private ArrayList<EmergencyBean> optionsEmergencyItems = new ArrayList<>();
    private OptionsPickerView pvEmergencyOptions;
    /**
     * Address parts returned by RepairAddressActivity under request 100. They are sent back as
     * extras on the next visit so that screen can prefill, and they are cleared when the type
     * changes.
     */
    private String communityId = "";
    String pro_edt = "";
    String ld_edt = "";
    String room_edt = "";
    String roomId = "";
    String ownerName = "";
    /**
     * Fault ids and names returned by MaintainTroubleAvtivity under request 11 and passed through
     * to the presenter unchanged.
     */
    private String ids = "";
    private String names = "";
    /**
     * Defaults to "0", the id of the first level ("normal"), so a request submitted without
     * opening the level picker is sent as normal.
     */
    private String emergencyId = "0";

    /**
     * Stores the finished recording's path, then redraws the grid so the voice tile appears.
     */
    private VoicRecordHandle.OnRecordListener onVoicRecordListener = new VoicRecordHandle.OnRecordListener() {
        @Override
        public void onRecord(String path) {
            voicPath = path;
            initImg();
        }
    };
    private RecordAudioPermissionDetect mRecordAudioPermissionDetect;

    /**
     * Configures the video library's cache location before any recording can start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSmallVideo(this);//初始化视频录制功能

    }

    private static final String LOG_TAG = "AudioRecordTest";
    /**
     * Clears "sp_maintainId" first, so onResume cannot restore a repair item left over from an
     * earlier visit. imgPaths is created here because initImg iterates it.
     */
    @Override
    public void initView() {
        llt_add_img.setmCellHeight(ScreenUtils.dp2px(85f));
        llt_add_img.setmCellWidth(ScreenUtils.dp2px(90f));

        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
                "sp_maintainId", "");

        id_title.setText("新增报修");
        imgPaths = new ArrayList<>();
        initData();
        initEvent();

        fillType();
        fillEmergencyData();

    }

    /**
     * 填充维修类型
     * <p/>
     */
    private void fillType() {
        // Clearing first keeps the list at exactly two entries if this runs again.
        optionsItems.clear();
        // Type "0" is in-home repair, for which addRepair also requires a room id; "1" is
        // public-area repair.
        optionsItems.add(new SortBean("0", "入户维修"));
        optionsItems.add(new SortBean("1", "公区维修"));
    }

    /**
     * 填充报修紧急程度
     */
    private void fillEmergencyData() {
        optionsEmergencyItems.clear();
        // EmergencyBean takes (name, id), the reverse of SortBean. The ids are 0 for normal, -1
        // for a separately arranged time, 1 for urgent and 2 for immediate.
        optionsEmergencyItems.add(new EmergencyBean("普通", "0"));
        optionsEmergencyItems.add(new EmergencyBean("另约", "-1"));
        optionsEmergencyItems.add(new EmergencyBean("紧急", "1"));
        optionsEmergencyItems.add(new EmergencyBean("马上", "2"));
    }

    /**
     * Builds a fresh single-column picker every time the type row is tapped. Only options1 matters
     * because setPicker gets a single list.
     */
    private void initOptionPicker() {
        hintKeyboard();
        //选项选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsItems.get(options1).getPickerViewText();
                // A new type invalidates everything chosen under the old one. The address parts,
                // repair item, fault selection and the stored "sp_maintainId" are all reset, the
                // last so that onResume does not bring the old item back.
                tv_type.setText(tx);
                type = optionsItems.get(options1).getId();
                pro_edt = "";
                ld_edt = "";
                room_edt = "";
                communityId = "";
                roomId = "";
                ownerName = "";
                address.setText("");

                //清空保存在本地的维修项目
                maintainItemId = "";
                tv_select_item.setText("");
                ids = "";
                names = "";
                tv_select_trouble.setText("");
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
                        "sp_maintainId", "");

            }
        })

                .setDividerType(WheelView.DividerType.FILL)

                .setTextColorCenter(0xFF000000) //设置选中项文字颜色
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)  //设置默认选中项
                .setCyclic(false, false, false)
                .build();

        // With one list, the three default positions passed to setSelectOptions apply only to the
        // first wheel.
        pvOptions.setPicker(optionsItems);
    }

    /**
     * 初始化紧急程度选择器
     */
    private void initEnOptionPicker() {
        hintKeyboard();
        //选项选择器
        pvEmergencyOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsEmergencyItems.get(options1).getPickerViewText();
                tv_emergency_level.setText(tx);

                // Only the id is kept for submission; the visible text is the level's name.
                emergencyId = optionsEmergencyItems.get(options1).getId();
            }
        })

                .setDividerType(WheelView.DividerType.FILL)

                .setTextColorCenter(0xFF000000) //设置选中项文字颜色
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)  //设置默认选中项
                .setCyclic(false, false, false)
                .build();

        pvEmergencyOptions.setPicker(optionsEmergencyItems);
    }

    /**
     * 事件初始化
     */
    private void initEvent() {
        mAudioRecoderUtils = new AudioRecoderUtils(this);
        // A long press either restarts the permission check, when recording was refused, or
        // creates the recorder once and reuses it on later presses.
        img_voice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!isOpenAudioPermission) {
                    mRecordAudioPermissionDetect.startCheckRecordPermission();
                } else {
                    if (voicRecordHandle == null) {
                        voicRecordHandle = new VoicRecordHandle(AddRepairActivity.this, img_voice);
                        voicRecordHandle.setOnRecordListener(onVoicRecordListener);
                    }
                }
                // Returns false, so the long press is not marked as consumed.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the video path from the static AppConfig.VIDEO_URL on every resume and redraws
        // the grid, so the tiles follow whatever value is stored there.
        videoPath = AppConfig.VIDEO_URL;
        initImg();

        // The repair item chosen on RepairItemActivity comes back as RepairItem JSON in this
        // preference, not through an activity result. If no object is parsed, the current
        // selection stays.
        String json = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_maintainId");
        Gson gson = new Gson();
        Type type = new TypeToken<RepairItem>() {
        }.getType();
        RepairItem repairItem = gson.fromJson(json.toString(), type);

        if (repairItem != null) {
            // The id is always taken, but the label changes only when the item has a name.
            maintainItemId = repairItem.getId();
            if (!StringUtil.isEmpty(repairItem.getName())) {
                tv_select_item.setText(repairItem.getName());
            }
        }
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Prefills both the labels and the editors from the saved PersonInfo. Only the label gets
        // a trimmed phone, and addRepair trims the editor value itself.
        PersonInfo personInfo = SharedPrefrenceUtil.getPersonInfo();

        if (personInfo != null) {
            name.setText(personInfo.getName());
            phone.setText(personInfo.getPhone() == null ? null : personInfo.getPhone().trim());

            ed_name.setText(personInfo.getName());
            ed_phone.setText(personInfo.getPhone());
        }

    }

    @Override
    public void initPresenterComple() {
        // Creates the presenter and the recording-permission detector. takeVideo, isPermit and
        // onPause all cast or call mRecordAudioPermissionDetect, so it must exist before those
        // run.
        iAddRepairPresenter = new AddRepairPresenter(this, this);
        mRecordAudioPermissionDetect = new RecordAudioPermissionDetect(this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //维修类型
            case R.id.ll_type:
                if (optionsItems != null && optionsItems.size() > 0) {
                    //维修类型
                    initOptionPicker();
                    pvOptions.show();
                } else {
                    showErroeMsg("暂无数据");
                }
                break;
            case R.id.ll_address:
                // RepairAddressActivity receives the type as an extra, so the type must be chosen
                // first.
                if (!StringUtil.isEmpty(type)) {
                    Intent intent = new Intent(AddRepairActivity.this, RepairAddressActivity.class);
                    intent.putExtra("pro_edt", pro_edt);
                    intent.putExtra("ld_edt", ld_edt);
                    intent.putExtra("room_edt", room_edt);
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("ownerName", ownerName);
                    intent.putExtra("communityId", communityId);
                    intent.putExtra("type", type);
                    startActivityForResult(intent, 100);
                } else {
                    showErroeMsg("请先选择维修类型");
                }

                break;
            case R.id.ll_name:
                // Swaps the read-only label for the editor; there is no way back to the label.
                ed_name.setVisibility(View.VISIBLE);
                name.setVisibility(View.GONE);
                break;
            case R.id.ll_phone:
                ed_phone.setVisibility(View.VISIBLE);
                phone.setVisibility(View.GONE);
                break;
            case R.id.ll_select_item:
                // The item screen receives the type as "formType".
                if (!StringUtil.isEmpty(type)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("formType", type);
                    getToActivity(RepairItemActivity.class, bundle);
                } else {
                    showErroeMsg("请先选择维修类型");
                }
                break;
            case R.id.ll_emergency_level:
            case R.id.tv_emergency_level:
                if (optionsEmergencyItems != null && optionsEmergencyItems.size() > 0) {
                    //紧急程度
                    initEnOptionPicker();
                    pvEmergencyOptions.show();
                } else {
                    showErroeMsg("暂无数据");
                }

                break;
            case R.id.ll_select_trouble:
                // Faults can be chosen only after a repair item is set.
                if (!StringUtil.isEmpty(maintainItemId)) {
                    Intent intent = new Intent(AddRepairActivity.this,MaintainTroubleAvtivity.class);
                    startActivityForResult(intent,11);

                } else {
                    showErroeMsg("先选择维修项目");
                }
                break;
            case R.id.img_video:
                takeVideo();
                break;
            case R.id.img_photo:
                ivw_add_img_onClick();
                break;
            case R.id.submit:
                // Disabled before validation to block a double submit. showErroeMsg re-enables it,
                // so every validation failure and every presenter error restores it.
                submit.setEnabled(false);
                addRepair();
                break;
            case R.id.id_title_menu:
                finish();
                break;
            // Tapping the voice view only re-triggers the permission check when it was refused;
            // otherwise it does nothing.
            case R.id.voice:
                if (!isOpenAudioPermission) {
                    mRecordAudioPermissionDetect.startCheckRecordPermission();
                }

                break;
        }
    }

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this, err);
        submit.setEnabled(true);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading,
                    true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void back() {
        finish();
    }

    /**
     * 提交报修
     */
    private void addRepair() {
        // The checks run in order and only the first failing one is reported. For example, an
        // empty address hides a missing phone until the address is filled.
        String add = address.getText().toString().trim();
        String username = ed_name.getText().toString().trim();
        String ph = ed_phone.getText().toString().trim();
        String ct = content.getText().toString().trim();

        if (StringUtil.isEmpty(add)) {
            showErroeMsg("维修地点不能为空");
        }else if("0".equals(type) && StringUtil.isEmpty(roomId)){
            showErroeMsg("房间号不能为空");
        } else if (StringUtil.isEmpty(username)) {
            showErroeMsg("报修人不能为空");
        } else if (StringUtil.isEmpty(ph)) {
            showErroeMsg("联系电话不能为空");
        } else if (!StringUtil.isPhoneNumberValid(ph)) {
            showErroeMsg("联系电话不合法");
        } else if (StringUtil.isEmpty(ct)) {
            showErroeMsg("报修内容不能为空");
        }else if(StringUtil.isEmpty(maintainItemId)){
            showErroeMsg("请选择维修项目");
        } else {
            // Passes an empty list plus the photo paths to ImgCompass.comparssImg and sends the
            // returned list as the image files.
            List<File> updateBitmaps = new ArrayList<>();
            updateBitmaps = ImgCompass.comparssImg(updateBitmaps, imgPaths);

            iAddRepairPresenter.addRepair(communityId, roomId, add, username, ph, ct, updateBitmaps, voicPath,
                    videoPath,maintainItemId,ids,names,ownerName,emergencyId);
        }
    }

    /**
     * 拍摄视频
     */
    private void takeVideo() {
        // The runtime-permission route is used only when both the target SDK and the device are at
        // M or above. Otherwise recording goes through VideoHandlerUtils instead of
        // RecodeActivity.
        if ((((RecordAudioPermissionDetect) mRecordAudioPermissionDetect).getTargetVersion() >= Build.VERSION_CODES.M
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            if (hasPersimmions(VIDEO)) {
                Intent intent = new Intent(this,RecodeActivity.class);
                startActivityForResult(intent, VIDEO_REQUEST_CODE);
            } else {
                // Only the missing permissions are requested. The recorder is not opened after
                // they are granted, so the user must tap the video icon again.
                getPersimmions(VIDEO);
            }
        } else {
            VideoHandlerUtils.getInstance().recordVideo(
                    this, 1, 10);
        }
    }

    /**
     * 播放语音
     */
    private void playVoice() {
        // A new player is created for each playback of the stored voice path.
        VoicePlayNoProgressHandle handle = new VoicePlayNoProgressHandle();
        handle.playUrl(voicPath);
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        // Does nothing when no video has been recorded.
        if (!StringUtil.isEmpty(videoPath)) {
            startActivity(new Intent(this, VideoPlayerActivity.class)
                    .putExtra("path", videoPath));
        }
    }


    /**
     * 显示语音、视频和图片
     */
    private void initImg() {
        // Rebuilds the whole grid from state: the voice tile, then the video tile, then each photo
        // with its position in imgPaths. The position is what the preview opens at.
        llt_add_img.removeAllViews();

        if (!StringUtil.isEmpty(voicPath)) {
            llt_add_img.addView(initVocieImg(0));
        }

        if (!StringUtil.isEmpty(videoPath)) {
            llt_add_img.addView(initVocieImg(1));
        }

        for (int i = 0; i < imgPaths.size(); i++) {
            llt_add_img.addView(initDisplayImg(imgPaths.get(i),i));
        }
    }

    /**
     * 显示语音视频
     */
    private View initVocieImg(final int index) {
        // Index 0 builds the voice tile and index 1 the video tile; the index decides both the
        // icon and what a tap plays or deletes.
        final View view = LayoutInflater.from(
                this).inflate(R.layout.multiimgselect_item_show_img, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 设置图片

        ImageView ivw_photo = (ImageView) view.findViewById(R.id.ivw_photo);
        ImageView ivw_del = (ImageView) view.findViewById(R.id.ivw_del);

        if (index == 1) {
            ivw_photo.setImageResource(R.drawable.ico_rep_video);
        } else {
            ivw_photo.setImageResource(R.drawable.complain_icon_record);
        }


        ivw_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (index == 0) {
                    playVoice();
                }
                if (index == 1) {
                    playVideo();
                }

            }
        });

        ivw_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 0) {
                    // Clearing the path keeps the voice from being submitted and stops later
                    // redraws from restoring the tile.
                    voicPath = "";
                }
                if (index == 1) {
                    // The static is cleared together with the field; otherwise the next onResume
                    // would copy the old path back and restore the tile.
                    videoPath = "";
                    AppConfig.VIDEO_URL = "";
                }
                // Removes just this tile instead of rebuilding the grid.
                llt_add_img.removeView(view);
            }
        });


        return view;
    }

    /**
     * activity回调
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is checked on its own, and the branches for 11 and 100 run even when
        // the result is not RESULT_OK, as long as data is present.
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode ==11 && data != null){
            // Both values are replaced even when empty, but the label changes only for non-empty
            // names.
            ids = data.getStringExtra("id");
            names = data.getStringExtra("name");
            if(!StringUtil.isEmpty(names)){
                tv_select_trouble.setText(names);
            }
        }

        if (requestCode == 100 && data != null) {
            pro_edt = data.getStringExtra("pro_edt");
            ld_edt = data.getStringExtra("ld_edt");
            room_edt = data.getStringExtra("room_edt");
            communityId = data.getStringExtra("communityId");
            roomId = data.getStringExtra("roomId");
            ownerName = data.getStringExtra("ownerName");
            // The displayed address is the three parts joined with no separator; "Park", "B2" and
            // "301" show as "ParkB2301".
            address.setText(pro_edt + ld_edt + room_edt);
        }

        // 相册选择或预览返回
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }

            imgPaths.clear();
            if (photos != null) {
                imgPaths.addAll(photos);
            }
            initImg();
        }

        // 拍摄视频相机
        if (requestCode == VIDEO_REQUEST_CODE && resultCode == VIDEO_RESULT_CODE) {
            // The recorded path is also stored in the static, so later resumes keep showing it.
            videoPath = data.getStringExtra("videoPath");
            AppConfig.VIDEO_URL = videoPath;

            initImg();
        }
    }

    /**
     * 选择相册
     */
    private void ivw_add_img_onClick() {

        // Allows at most three photos with a camera tile, and preselects the current paths so
        // reopening the picker keeps them unless deselected.
        PhotoPicker.builder()
                .setPhotoCount(3)
                .setShowCamera(true)
                .setPreviewEnabled(false)
                .setSelected(imgPaths)
                .start(this);
    }

    /**
     * 代码创建图片控件,用于显示相册
     *
     * @param filePath 路径
     */

    private View initDisplayImg(final String filePath,int index) {
        // 1. 加载单张图片布局
        final View view = LayoutInflater.from(
                this).inflate(R.layout.multiimgselect_item_show_img, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 设置图片
        ImageView ivw_photo = (ImageView) view.findViewById(R.id.ivw_photo);
        ImageView ivw_del = (ImageView) view.findViewById(R.id.ivw_del);
        // The delete icon carries the path, so removal is by value; the photo carries its grid
        // position for the preview.
        ivw_del.setTag(filePath);
        ivw_photo.setTag(index);
        ivw_photo.setOnClickListener(showLargeImg_onClick);
        PicassoHelper.loadPathImg(filePath, ivw_photo);
        ivw_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filePath = (String) v.getTag();
                if (!StringUtil.isEmpty(filePath)) {
                    // List.remove(Object) removes only the first equal path if a path appears
                    // twice.
                    imgPaths.remove(filePath);
                }

                llt_add_img.removeView(view);
                // Rebuilding after the removal gives the remaining photos fresh positions, which
                // the preview tags depend on.
                initImg();
            }
        });

        return view;
    }

    private View.OnClickListener showLargeImg_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the photo's position in imgPaths at the time of the last redraw.
            int showIndex = (Integer) v.getTag();// 获取图片所在的位置

            Bundle bundle = new Bundle();
            String[] imgPath = new String[imgPaths.size()];

            for (int i = 0; i < imgPaths.size(); i++) {
                imgPath[i] = imgPaths.get(i);
            }
            bundle.putStringArray("imgPath", imgPath);
            // The paths are sent as an array with picPathType "location", marking them as local
            // files, together with the starting position.
            bundle.putString("picPathType", "location");
            bundle.putInt("showIndex", showIndex);
            PageJumpAnim.startActivity_scale(AddRepairActivity.this,
                    ViewPicActivity.class, bundle);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static so the next instance of this screen starts without a video.
        AppConfig.VIDEO_URL = "";
    }


    /**
     * 检查权限
     *
     * @param persimmions
     * @return
     */
    public boolean hasPersimmions(String[] persimmions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            for (int i = 0; i < persimmions.length; i++) {
                if (checkSelfPermission(persimmions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 检查权限
     */
    private void initPersimmions() {
        // With both voice permissions granted, the recorder utility is asked to confirm access; an
        // IOException from that probe is only printed.
        if (hasPersimmions(VOICE)) {
            try {
                mAudioRecoderUtils.isHasPermission();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            getPersimmions(VOICE);
        }
    }

    /**
     * 获取权限
     *
     * @param persimmion
     */
    public void getPersimmions(String[] persimmion) {

        // Requests only the permissions not yet granted, under code 1004, and sends no request
        // when all are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            ArrayList<String> permissions = new ArrayList<>();
            for(int i=0;i<persimmion.length;i++){
                if(checkSelfPermission(persimmion[i]) != PackageManager.PERMISSION_GRANTED){
                    permissions.add(persimmion[i]);
                }
            }
            if(permissions.size()>0){
                requestPermissions(permissions.toArray(new String[permissions.size()]), 1004);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the detector's permission check whenever the screen leaves the foreground.
        mRecordAudioPermissionDetect.stopCheck();
    }

    /**
     * 权限回调
     *
     * @param requestCode  请求码
     * @param permissions  权限集合
     * @param grantResults 回调结果集合
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean albumAccepted = false;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1004:
                // Only the first result is checked. Because getPersimmions requests only the
                // missing permissions, index 0 is whichever was first missing. Video requests
                // share code 1004 and land here too, so the full VOICE set is checked again before
                // a recorder is created.
                albumAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if(!albumAccepted){
                    ToastUtil.show(AddRepairActivity.this, "请开启应用录音权限");
                }else{
                    if (!mRecordAudioPermissionDetect.lacksPermission(VOICE)) {
                        voicRecordHandle = new VoicRecordHandle(AddRepairActivity.this, img_voice);
                        voicRecordHandle.setOnRecordListener(onVoicRecordListener);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 视频录制功能初始化
     */
    public static void initSmallVideo(Context context) {
        // 视频拍摄初始化相机信息
        if (SystemVersionUtils.checkSystemVersion(MApplication.mContext)) {
            String mPath = Utility.rootPath(MApplication.mContext);
            File dcim = new File(mPath);
            // 判断目录是否存在
            if (DeviceUtils.isZte()) {
                // When DeviceUtils.isZte() is true and the root path does not exist, "/sdcard/" in
                // the path is replaced with "/sdcard-ext/". For example, "/sdcard/app" becomes
                // "/sdcard-ext/app" before the subfolder is appended.
                if (dcim.exists()) {
                    JianXiCamera.setVideoCachePath(dcim + "/mabeijianxi/");
                } else {
                    JianXiCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/",
                            "/sdcard-ext/") + "/mabeijianxi/");
                }
            } else {
                JianXiCamera.setVideoCachePath(dcim + "/mabeijianxi/");
            }
            // 初始化拍摄
            JianXiCamera.initialize(false, null);
        }
    }

    @Override
    public void isPermit(boolean flag) {
        //是否允许录制音频
        Log.e("TAG", "-------isPermit:" + flag);
        // Callback from the detector. A refusal leads to a runtime request on M and above, or to a
        // help dialog below M. A grant always creates a new recorder, replacing any earlier one.
        isOpenAudioPermission = flag;
        if (!flag) {
            if ((((RecordAudioPermissionDetect) mRecordAudioPermissionDetect).getTargetVersion() >= Build.VERSION_CODES.M
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                initPersimmions();
            } else {
                mRecordAudioPermissionDetect.showMissingPermissionDialog(AddRepairActivity.this, R.string.permission_string_help_text);
            }
        } else {
            voicRecordHandle = new VoicRecordHandle(AddRepairActivity.this, img_voice);
            voicRecordHandle.setOnRecordListener(onVoicRecordListener);
        }
    }
}
