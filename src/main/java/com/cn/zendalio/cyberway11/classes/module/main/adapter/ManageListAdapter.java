/*
 * Lists property office entries, each row showing a house name, a user name, a phone button and a
 * chat button. The phone button hands the number to CallPhoneManage with the ManageListActivity
 * context, or shows a toast when there is none. The chat button opens ChatActivity straight away
 * when JMessageClient already has a signed-in user. Otherwise it loads the user's talk id and
 * password from the activity, logs in, caches the password and avatar path, records a local
 * UserEntry, and then opens the chat. Both buttons cast the context to ManageListActivity, so the
 * adapter needs that activity.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.utils.CallPhoneManage;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ManageListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ManageBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

/**
 * 物业管理处的listview的adapter
 */
public class ManageListAdapter extends BaseAdapter {

    private ArrayList<ManageBean.House> list;
    private LayoutInflater mInflater;
    /**
     * Used to start ChatActivity and show toasts, and cast to ManageListActivity by both buttons.
     */
    private Context context;

    public ManageListAdapter(Context context, ArrayList<ManageBean.House> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0, so an adapter built with null shows no rows.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyView view;
        if (convertView == null) {
            view = new MyView();
            convertView = mInflater.inflate(R.layout.list_manage_item, null);
            view.type_name = (TextView) convertView.findViewById(R.id.typeName);
            view.type_level = (TextView) convertView.findViewById(R.id.type_level);
            view.phone_iv = (ImageView) convertView.findViewById(R.id.phone_iv);
            view.chat_iv = (ImageView) convertView.findViewById(R.id.chat_iv);
            convertView.setTag(view);
        } else view = (MyView) convertView.getTag();
        // Final so the click listeners below capture this row's entry.
        final ManageBean.House houseBean = list.get(position);
        view.type_name.setText(houseBean.getHouseName());
        view.type_level.setText(houseBean.getUserName());
        // Without a talk id there is no chat target, so the icon is removed rather than left
        // inert.
        if (StringUtil.isEmpty(houseBean.getUserTalkId())) view.chat_iv.setVisibility(View.GONE);
        else view.chat_iv.setVisibility(View.VISIBLE);

        // Both listeners are rebound on every bind so a recycled row acts on the entry it now
        // shows.
        view.phone_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userTel = houseBean.getUserTel();
                if (!StringUtil.isEmpty(userTel))
                    CallPhoneManage.getInstance().requestSinglePression((ManageListActivity) context, userTel);
                else {
                    ToastUtil.show(context, "暂无号码");
                }
            }
        });

        view.chat_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JMessageClient.getMyInfo() != null)
                    chat(houseBean);
                else {
                    // If no user info is loaded, the tap does nothing.
                    UserInfoBean userInfoBean = ((ManageListActivity) context).loadUserInfo();
                    if (userInfoBean != null) {
                        // Signs in with the user's own talk credentials and carries the tapped
                        // entry so the chat can open once login succeeds.
                        loginJGIM(userInfoBean.getTalkId(), userInfoBean.getTalkPwd(), houseBean);
                    }
                }
            }
        });

        return convertView;
    }

    public void loginJGIM(String userId, final String password, final ManageBean.House bean) {
        JMessageClient.login(userId, password, new BasicCallback() {
            @Override
            public void gotResult(final int status, String desc) {
                // Only status 0 goes on to the chat. Any other result shows the login error
                // message.
                if (status == 0) {
                    // Caches the password only after a successful login.
                    SharePreferenceManager.setCachedPsw(password);
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    // The cached avatar path is set to null when there is no avatar file, so a
                    // path from an earlier login is not kept.
                    File avatarFile = myInfo.getAvatarFile();
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }
                    String username = myInfo.getUserName();
                    String appkey = myInfo.getAppKey();
                    // Looked up by user name and app key, and saved only when absent, so repeated
                    // logins add no duplicate record.
                    UserEntry user = UserEntry.getUser(username, appkey);
                    if (null == user) {
                        UserEntry userEntry = new UserEntry(username, appkey);
                        userEntry.save();
                    }
                    chat(bean);
                } else {
                    // The message text comes from the login result.
                    ToastUtil.show(context, desc);
                }
            }
        });
    }

    // 跳转聊天页面
    private void chat(ManageBean.House bean) {
        // Started from the adapter's context, which is the list activity.
        Intent intent = new Intent(context, ChatActivity.class);
        Bundle bundle = new Bundle();
        // The target is the owner's talk id and app key. The chat title is the user name.
        bundle.putString("targetId", bean.getUserTalkId());
        bundle.putString("targetAppKey", bean.getTalkAppKey());
        bundle.putString("conv_title", bean.getUserName());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Holds the row's views so recycled rows skip the findViewById lookups.
     */
    private class MyView {
        private TextView type_name, type_level;
        private ImageView phone_iv, chat_iv;
    }

}
