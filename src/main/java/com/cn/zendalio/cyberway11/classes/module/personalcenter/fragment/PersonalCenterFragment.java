package com.cn.zendalio.cyberway11.classes.module.personalcenter.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DialogUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImageUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.CircleImageView;
import com.cn.zendalio.cyberway11.classes.genneral.view.NumImageView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ModifyPassowdActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.SettingActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.fragment.iView.IPersonalCenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.PersonalCenterPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IPersonalCenterPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;
import jiguang.chat.utils.ThreadUtil;

/**
 * 个人中心界面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_me)
public class PersonalCenterFragment extends BaseFragment implements IPersonalCenter {

    @Id(R.id.headImage)
    private CircleImageView headImage;

    @Id(R.id.job)
    private TextView job;

    @Id(R.id.name)
    private TextView name;

    @Click
    @Id(R.id.ll_person_info)
    private LinearLayout ll_person_info;

    private Dialog dialog;

    private IPersonalCenterPresenter iPersonalCenterPresenter;//presenter控制层

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    LayoutInflater inflater;
    @Id(R.id.ll_content)
    LinearLayout ll_content;

    @Override
    public void initPresenterComple() {
        iPersonalCenterPresenter = new PersonalCenterPresenter(getActivity(), this);//初始化控制层
    }

    @Override
    public void initView() {
        id_title.setText("我的");
        id_title_menu.setVisibility(View.GONE);
        inflater=LayoutInflater.from(getActivity());
    }

    @Override
    public void onResume() {
        // Menu, profile and unread badge are rebuilt on every resume, so changes made on other
        // screens show up when the user returns here.
        super.onResume();
        loadMenu();
        initData();
        // This badge update only reaches a row that loadMenu has already added, so it has to run
        // after loadMenu.
        updateMessageNum(JMessageClient.getAllUnReadMsgCount());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        PersonInfo personInfo = SharedPrefrenceUtil.getPersonInfo();
        // With no cached profile, the views keep whatever they showed before.
        if (personInfo != null) {
            ImageUtil.loadImage(PicassoHelper.imgPath(personInfo.getUserPic()), headImage);
            name.setText(personInfo.getName());
            // Also pushes the display name to the chat account as its nickname.
            updateInfo(personInfo.getName());
            job.setText(personInfo.getDeptName());
        }
    }

    @Override
    public void onLick(View view) {
        iPersonalCenterPresenter.onClick(view);
    }

    @Override
    public void showMessage() {
        // The dialog is built once and reused. The cancel listener clears it, so the next call
        // builds a fresh one.
        if (dialog == null) {
            dialog = DialogUtil.showForceUpdateCustomDialog(getActivity(), "温馨提示", "正在建设中", "确定", cancelClickListener);
        }
        showDialog(dialog);
    }

    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null) {
                // A dialog that is not showing is left cached and is not reset.
                if (dialog.isShowing()) {
                    dialog.cancel();
                    dialog = null;
                }
            }
        }
    };

    /**
     * 显示弹框
     *
     * @param dialog
     */
    public void showDialog(Dialog dialog) {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * 极光用户更新
     *
     * @param name
     */
    private void updateInfo(final String name) {

        // Runs on a worker thread. It is skipped for an empty name or when no chat user is logged
        // in. The update result is ignored, and exceptions are only printed.
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!StringUtil.isEmpty(name)) {
                        UserInfo userInfo = JMessageClient.getMyInfo();
                        if (userInfo != null) {
                            userInfo.setNickname(name);
                            JMessageClient.updateMyInfo(UserInfo.Field.nickname, userInfo, new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {

                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Only menus coded "APP_USER" are rendered, and their nodes replace every existing row. With
     * no such menu, or no nodes, ll_content stays as it was. If several match, each one rebuilds
     * the rows, so the last one with nodes wins.
     */
    public void loadMenu() {
        ArrayList<Menu> menuArrayList = loadMenuList();
        if (menuArrayList != null && menuArrayList.size() > 0) {
            for (int j = 0; j < menuArrayList.size(); j++) {
                if ("APP_USER".equals(menuArrayList.get(j).getCode())) {
                    Menu menu = menuArrayList.get(j);
                    final ArrayList<Menu.Node> nodeArrayList = menu.getNodes();
                    if (nodeArrayList != null && nodeArrayList.size() > 0) {
                        ll_content.setVisibility(View.VISIBLE);
                        ll_content.removeAllViews();
                        for (int i=0;i<nodeArrayList.size();i++) {
                            View convertView = inflater.inflate(R.layout.activity_me_dysc_menu_item, null);
                            LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);
                            TextView tv = (TextView)convertView.findViewById(R.id.tv);
                            NumImageView iv = (NumImageView)convertView.findViewById(R.id.iv);
                            tv.setText(nodeArrayList.get(i).getText());
                            PicassoHelper.load(getActivity(), nodeArrayList.get(i).getIcon(), iv, R.drawable.defualt);
                            // The code set here becomes the row's tag, which updateMessageNum
                            // matches to find the message entry.
                            setListenerAndIcon(ll, nodeArrayList.get(i).getCode());
                            ll_content.addView(convertView);
                        }
                        updateMessageNum(JMessageClient.getAllUnReadMsgCount());
                    }
                }
            }
        }
    }

    /**
     * Sets the unread count on the first row tagged with the message action, then stops. Every
     * child of ll_content must contain R.id.ll, because the result is cast without a check.
     */
    private void updateMessageNum(int num) {
        if(ll_content!=null){
            for (int j=0;j<ll_content.getChildCount();j++) {
                LinearLayout ll = (LinearLayout)ll_content.getChildAt(j).findViewById(R.id.ll);
                if(ll.getTag()!=null){
                    if("maintenance_user_entry_mymassage".equals(ll.getTag().toString())){
                        NumImageView badgeView = (NumImageView)ll.findViewById(R.id.iv);
                       if(badgeView != null){
                           badgeView.setNum(num);
                       }
                        break;
                    }
                }
            }
        }
    }


    /**
     * 设置监听事件
     *
     * @param lv
     */
    public void setListenerAndIcon(final LinearLayout lv, final String action) {
        // A tap on a row whose action matches none of the codes below does nothing.
        lv.setTag(action);
        lv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (("maintenance_user_entry_modifyPassword").equals(action)) {//修改密码
                    getToActivity(ModifyPassowdActivity.class, null);
                } else if (("maintenance_user_entry_question").equals(action)) {//常见问题
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "常见问题");
                    String url = AppConfig.baseURL + "/comm/h5/about?doc=question";
                    bundle.putString("url", url);
                    getToActivity(H5Activity.class, bundle);
                } else if (("maintenance_user_entry_setting").equals(action)) {//设置
                    getToActivity(SettingActivity.class, null);
                } else if (("maintenance_user_entry_about").equals(action)) {//关于
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "关于");
                    String url = AppConfig.baseURL + "/comm/h5/about?doc=staff";
                    bundle.putString("url", url);
                    getToActivity(H5Activity.class, bundle);
                }else if (("maintenance_user_entry_share").equals(action)) {//分享
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "分享应用");
                    String url = AppConfig.baseURL + "/appPromotion/download/mypromotion";
                    bundle.putString("url", url);
                    getToActivity(H5Activity.class, bundle);
                }else if (("maintenance_user_entry_mymassage").equals(action)) {//我的消息
                    // A logged-in chat user opens the chat screen directly. Otherwise the chat
                    // login runs first, using credentials from the host, which must be a
                    // MainActivity. A null bean makes the tap do nothing.
                    if (JMessageClient.getMyInfo()!=null){//已登陆
                        chat();
                    }else{
                        UserInfoBean userInfoBean=((MainActivity)getActivity()).loadUserInfo();
                        if (userInfoBean!=null){
                            loginJGIM(userInfoBean.getTalkId(), userInfoBean.getTalkPwd());
                        }

                    }
                }
            }
        });
    }

    /**
     * On code 0 this caches the password and avatar path, makes sure a local UserEntry exists,
     * then opens chat. Any other code shows the login error message.
     */
    public void loginJGIM(String userId, final String password) {
        JMessageClient.login(userId, password, new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
                if (0 == code) {//初始化聊天界面，连上之后有回调，加载自己的入库和头像信息
                    SharePreferenceManager.setCachedPsw(password);
                    UserInfo userInfo = JMessageClient.getMyInfo();
                    File file = userInfo.getAvatarFile();
                    if (file != null) {
                        SharePreferenceManager.setCachedAvatarPath(file.getAbsolutePath());
                    } else {
                        // Storing null clears an avatar path cached for an earlier user.
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }

                    String userInfoName = userInfo.getUserName();
                    String appKey = userInfo.getAppKey();
                    UserEntry user = UserEntry.getUser(userInfoName, appKey);
                    // The entry is keyed by user name plus app key, so it is saved only on the
                    // first login of that pair.
                    if (null == user) {
                        user = new UserEntry(userInfoName, appKey);
                        user.save();
                    }
                    chat();
                } else {
                    ToastUtil.show(getActivity(), desc);
                }
            }
        });
    }

    private void chat() {
        Intent it = new Intent(getActivity(), jiguang.chat.activity.MainActivity.class);
        getActivity().startActivity(it);
    }

}
