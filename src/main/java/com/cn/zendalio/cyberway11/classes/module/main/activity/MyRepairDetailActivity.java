/*
 * Shows one repair request in full and offers cancel, urge, phone and chat actions on it. initView
 * reads the "formId" extra and asks the presenter for the record. initData fills the header
 * fields, attaches images, voice and video, and builds the process timeline from the log list.
 * Cancel and urge pass the same id back to the presenter, and showErroeMsg re-enables the cancel
 * button that onClick disabled. Chat with the person in getCheker goes through JMessageClient; if
 * no session exists, loginJGIM first logs in with the talk id and password from loadUserInfo and
 * then opens the conversation.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.CallPhoneManage;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.VoicePlayNoProgressHandle;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IRepairDetailView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WordOrderDetail;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.RepairDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IRepairDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.ShowRepairImgHandle;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.view.VoicePlayPopwin;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_repair_detail)
public class MyRepairDetailActivity extends BaseActivity implements IRepairDetailView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.btn_cancel)
    private Button btn_cancel;
    @Click
    @Id(R.id.bt_urge)
    private Button bt_urge;
    @Id(R.id.ll_images)
    private LinearLayout ll_images;
    @Id(R.id.time)
    private TextView time;
    @Id(R.id.tittle)
    private TextView tittle;
    @Id(R.id.status)
    private TextView status;
    @Id(R.id.problem)
    private TextView problem;
    @Id(R.id.repair_trouble)
    private TextView repair_trouble;
    @Id(R.id.ll_personName)
    private LinearLayout ll_personName;
    @Id(R.id.reportName)
    private TextView reportName;
    @Id(R.id.reportPhoneIv)
    private ImageView reportPhoneIv;
    @Id(R.id.personName)
    private TextView personName;
    @Id(R.id.personPhoneIv)
    private ImageView personPhoneIv;
    @Id(R.id.order_number)
    private TextView order_number;
    @Id(R.id.repair_address)
    private TextView repair_address;
    @Id(R.id.repair_content)
    private TextView repair_content;
    @Id(R.id.video)
    private ImageView img_video;
    @Id(R.id.voice)
    private ImageView img_voice;

    private VoicePlayPopwin voicePlayPopwin;
    /**
     * Set to this in initView and used as the context for toasts inside click listeners.
     */
    private Context context;
    private ShowRepairImgHandle showRepairImgHandle;
    IRepairDetailPresenter iRepairDetailPresenter;
    /**
     * Form id from the "formId" extra; null when the screen opens without extras, and passed as it
     * is to every presenter call.
     */
    private String id;
    @Id(R.id.llt_repair_process)
    private LinearLayout llt_repair_process;
    @Id(R.id.chatIv)
    private ImageView chatIv;
    @Id(R.id.reportchatIv)
    private ImageView reportchatIv;

    private View.OnClickListener ivw_voic_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String filePath = (String) v.getTag();
            if (voicePlayPopwin != null) {
                voicePlayPopwin.dismiss();
                voicePlayPopwin = null;
            }
            voicePlayPopwin = new VoicePlayPopwin(context, v);
            voicePlayPopwin.showPopwin(filePath);
        }
    };
    private View.OnClickListener ivw_video_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // initVideo stores the full path as this view's tag, and it is forwarded as the
            // "filePath" extra to VideoShowActivity.
            final String filePath = (String) v.getTag();//文件全路径

            Bundle bundle = new Bundle();
            bundle.putString("filePath", filePath);
            getToActivity(VideoShowActivity.class, bundle);
        }
    };

    @Override
    public void initView() {
        this.context = this;
        id_title.setText("报修详情");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("formId");
        }
        // Starts loading the record for id; filling the screen is done in initData.
        iRepairDetailPresenter.getRepairDetail(id);
        showRepairImgHandle = new ShowRepairImgHandle(this);
    }

    @Override
    public void initPresenterComple() {
        iRepairDetailPresenter = new RepairDetailPresenter(this, this);
    }

    //初始化图片
    private void initImage(ArrayList<WordOrderDetail.FileType> imageAttachment) {
        // Collects every path first because each image view gets the whole array plus its own
        // index; for example, three images give views for indexes 0, 1 and 2 that share one
        // three-entry array.
        String[] imagUrlList = new String[imageAttachment.size()];
        for (int i = 0; i < imageAttachment.size(); i++) {
            imagUrlList[i] = imageAttachment.get(i).getFilePath();
        }
        for (int i = 0; i < imagUrlList.length; i++) {
            View v = showRepairImgHandle.initShowImg(imagUrlList[i], imagUrlList, i);
            ll_images.addView(v);
        }
    }

    //初始化视频
    private void initVideo(List<WordOrderDetail.Audio> list) {
        // There is a single video icon, so each entry overwrites its tag; with two videos only the
        // second one's path is kept and opened.
        for (WordOrderDetail.Audio bean : list) {
            String filePath = bean.getFilePath();
            img_video.setTag(filePath);
            img_video.setOnClickListener(ivw_video_onClick);
            img_video.setVisibility(View.VISIBLE);
        }
    }

    //初始化语音
    private void initVoice(List<WordOrderDetail.Audio> audioAttachment) {
        // Same single-icon pattern as initVideo: the last audio entry's path ends up on img_voice,
        // and the listener reads the tag only when tapped.
        for (WordOrderDetail.Audio bean : audioAttachment) {
            String filePath = bean.getFilePath();
            img_voice.setTag(filePath);
            img_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVoice(v);
                }
            });
            img_voice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the path from the tag at click time and plays it with a new VoicePlayNoProgressHandle
     * on each tap.
     */
    private void playVoice(View v) {
        String filePath = (String) v.getTag();
        VoicePlayNoProgressHandle voicePlayNoProgressHandle = new VoicePlayNoProgressHandle();
        voicePlayNoProgressHandle.playUrl(filePath);
    }

    /**
     * 维修流程
     */
    private void initProgess(Context mContext, List<WordOrderDetail.MaintainLog> mData) {
        // Cleared first so the timeline holds exactly one row per log entry.
        LinearLayout ll_main = llt_repair_process;
        ll_main.removeAllViews();
        for (int position = 0; position < mData.size(); position++) {
            WordOrderDetail.MaintainLog dataBean = mData.get(position);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_repair_process_content, null);
            ImageView ivw_dot = (ImageView) view.findViewById(R.id.ivw_dot);
            View view_line = view.findViewById(R.id.view_line);
            TextView tvw_content = (TextView) view.findViewById(R.id.tvw_content);
            TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            TextView tvw_time = (TextView) view.findViewById(R.id.tvw_time);
            // The first log entry keeps the layout's default dot and uses #008dd2 for both texts;
            // every later entry gets the ico_myrep_flow_nor dot and grey text.
            if (position != 0) {
                ivw_dot.setImageResource(R.drawable.ico_myrep_flow_nor);
                tvw_content.setTextColor(Color.parseColor("#666666"));
                tvw_time.setTextColor(Color.parseColor("#bbbbbb"));
            } else {
                tvw_content.setTextColor(Color.parseColor("#008dd2"));
                tvw_time.setTextColor(Color.parseColor("#008dd2"));
            }
            // The last row hides its connecting line so the timeline ends at its final dot; a
            // single entry is both first and last, so it is highlighted and has no line.
            if (position == mData.size() - 1) {
                view_line.setVisibility(View.GONE);
            }
            // Format is the operation, two spaces, then handler and phone in brackets: oper "X",
            // handler "Y", tel "Z" gives "X  [Y][Z]"; with a work report "R" it becomes "X,备注:R
            // [Y][Z]", with one space before the brackets.
            String content = dataBean.getOper() + "" + "  [" + dataBean.getHandler() + "][" + dataBean.getHandlerMobileTel() + "]";
            if (!StringUtil.isEmpty(dataBean.getWorkReport())) {
                content = dataBean.getOper() + ",备注:" + dataBean.getWorkReport() + " [" + dataBean.getHandler() + "][" + dataBean.getHandlerMobileTel() + "]";
            }
            tvw_content.setText(content);
            tvw_time.setText(dataBean.getLogTime());
            ll_main.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.btn_cancel:
                // Disabled before the confirmation dialog so repeated taps don't open it again;
                // showErroeMsg is what turns it back on.
                btn_cancel.setEnabled(false);
                iRepairDetailPresenter.showCancelOrderDialog(id);
                break;
            case R.id.bt_urge:
                iRepairDetailPresenter.urgeOrder(id);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData(final WordOrderDetail argument) {
        WordOrderDetail wordOrderDetailBean = argument;
        // Only a sourceStatus of 0 shows the cancel button; any other value hides it.
        if (wordOrderDetailBean.getSourceStatus() == 0) {
            btn_cancel.setVisibility(View.VISIBLE);
        } else {
            btn_cancel.setVisibility(View.GONE);
        }
        tittle.setText(wordOrderDetailBean.getFormType());
        // Unlike the list screen, the report time is shown as received, not as a relative
        // duration.
        time.setText(wordOrderDetailBean.getReportTime());
        status.setText(wordOrderDetailBean.getEmergencyLevel());
        // Same rule as the list rows: "普通" gets bg_yiban, any other level the status drawable.
        if (wordOrderDetailBean.getEmergencyLevel().equals("普通")) {
            status.setBackgroundResource(R.drawable.bg_yiban);
        } else {
            status.setBackgroundResource(R.drawable.status);
        }
        if (wordOrderDetailBean.getMaintainItem() != null) {
            problem.setText(wordOrderDetailBean.getMaintainItem());
        } else {
            // Hidden only when null; when a value is present, the layout's own visibility is kept.
            problem.setVisibility(View.GONE);
        }
        if (wordOrderDetailBean.getMalfunctionNames() != null) {
            repair_trouble.setText(wordOrderDetailBean.getMalfunctionNames());
        }
        // ll_personName is made visible only for the form type "公区维修"; for other types it keeps
        // the layout's visibility.
        if ("公区维修".equals(wordOrderDetailBean.getFormType())) {
            ll_personName.setVisibility(View.VISIBLE);
        }
        reportName.setText(wordOrderDetailBean.getReporterName());
        // The call icon is shown only for a non-empty reporter number, but the listener is
        // attached anyway and checks the number again when tapped, showing the "暂无号码" toast when
        // it is empty.
        if (!StringUtil.isEmpty(wordOrderDetailBean.getReporterPhone()))
            reportPhoneIv.setVisibility(View.VISIBLE);
        reportPhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userTel = argument.getReporterPhone();
                if (!StringUtil.isEmpty(userTel))
                    CallPhoneManage.getInstance().requestSinglePression(MyRepairDetailActivity.this, userTel);
                else {
                    ToastUtil.show(context, "暂无号码");
                }
            }
        });
        personName.setText(wordOrderDetailBean.getCheker());
        // Same pattern as the reporter: the icon depends on getChekerMobileTel, and the listener
        // checks the number again when tapped.
        if (!StringUtil.isEmpty(wordOrderDetailBean.getChekerMobileTel()))
            personPhoneIv.setVisibility(View.VISIBLE);
        // The chat icon follows getChekerTalkId: it is visible only when that id is non-empty.
        chatIv.setVisibility(!StringUtil.isEmpty(wordOrderDetailBean.getChekerTalkId()) ? View.VISIBLE : View.GONE);
        personPhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userTel = argument.getChekerMobileTel();
                if (!StringUtil.isEmpty(userTel))
                    CallPhoneManage.getInstance().requestSinglePression(MyRepairDetailActivity.this, userTel);
                else {
                    ToastUtil.show(context, "暂无号码");
                }
            }
        });
        chatIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null getMyInfo means a JMessage session already exists, so the chat opens
                // directly; otherwise the account from loadUserInfo is used to log in, and if that
                // returns null the tap does nothing.
                if (JMessageClient.getMyInfo() != null) {
                    chat(argument);
                } else {
                    UserInfoBean userInfoBean = loadUserInfo();
                    if (userInfoBean != null) {
                        loginJGIM(userInfoBean.getTalkId(), userInfoBean.getTalkPwd(), argument);
                    }
                }
            }
        });
        order_number.setText(wordOrderDetailBean.getFormNo());
        repair_address.setText(wordOrderDetailBean.getAddress());
        repair_content.setText(wordOrderDetailBean.getContentText());

        // Each attachment kind is set up only when its list is non-null and non-empty; the
        // timeline is always built from getLogs.
        if (wordOrderDetailBean.getImageAttachment() != null && wordOrderDetailBean.getImageAttachment().size() > 0)//图片
            initImage(wordOrderDetailBean.getImageAttachment());
        if (wordOrderDetailBean.getAudioAttachment() != null && wordOrderDetailBean.getAudioAttachment().size() > 0)//语音
            initVoice(wordOrderDetailBean.getAudioAttachment());
        if (wordOrderDetailBean.getVideoAttachment() != null && wordOrderDetailBean.getVideoAttachment().size() > 0)//视频
            initVideo(wordOrderDetailBean.getVideoAttachment());
        //维修流程
        initProgess(this, wordOrderDetailBean.getLogs());

    }

    /**
     * Logs in to JMessage; only status 0 leads on, caching the password and avatar path and then
     * opening the chat, while any other status is ignored with no message shown.
     */
    public void loginJGIM(String salerId, final String passWord, final WordOrderDetail bean) {
        JMessageClient.login(salerId, passWord, new BasicCallback() {
            @Override
            public void gotResult(final int status, final String desc) {
                if (status == 0) {
                    SharePreferenceManager.setCachedPsw(passWord);
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    File avatar = myInfo.getAvatarFile();
                    if (avatar != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatar.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }
                    String mUserName = myInfo.getUserName();
                    String mAppkey = myInfo.getAppKey();
                    UserEntry user = UserEntry.getUser(mUserName, mAppkey);
                    // A UserEntry is created and saved only when none matches this user name and
                    // app key, so repeated logins don't add duplicate records.
                    if (null == user) {
                        final UserEntry mUser = new UserEntry(mUserName, mAppkey);
                        mUser.save();
                    }
                    chat(bean);
                }
            }
        });
    }

    /**
     * targetId and targetAppKey come from the getCheker person's talk fields, and the conversation
     * title is getCheker; the activity is started from the application context held in
     * MApplication.
     */
    private void chat(WordOrderDetail bean) {
        Intent intent = new Intent(MApplication.mContext, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("targetId", bean.getChekerTalkId());
        bundle.putString("targetAppKey", bean.getChekerTalkAppKey());
        bundle.putString("conv_title", bean.getCheker());
        intent.putExtras(bundle);
        MApplication.mContext.startActivity(intent);
    }

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this, err);
        // Re-enables cancel after any reported error, undoing the disable done in onClick.
        btn_cancel.setEnabled(true);
    }


    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void back() {
        finish();
    }
}
