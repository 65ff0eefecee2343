/*
 * Lists AddPersonBean.Worker entries as rows showing name with on-duty state, skill level, and
 * counts of held and hung-up forms, with phone, chat and add icons per row. Phone taps start a
 * call request through CallPhoneManage; chat taps open a JMessage chat with the worker, logging in
 * first when JMessageClient has no current user; add taps pass the worker's id and name to the
 * ConfirmListener. The context must be a SelectWorkerActivity for phone and chat taps, and
 * setConfirmListener must be called before an add tap.
 */
package com.cn.zendalio.cyberway11.classes.module.work.adapter;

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
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.utils.CallPhoneManage;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SelectWorkerActivity;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

public class SelectWorkerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AddPersonBean.Worker> list;
    private ConfirmListener confirmListener;

    private LayoutInflater mInflater;
    public SelectWorkerAdapter(Context context, ArrayList<AddPersonBean.Worker> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyView view;
        if (convertView == null) {
            view = new MyView();
            convertView = mInflater.inflate(R.layout.item_select_worker, null);
            view.type_name = (TextView) convertView.findViewById(R.id.typeName);
            view.type_level = (TextView) convertView.findViewById(R.id.type_level);
            view.tv_handing = (TextView) convertView.findViewById(R.id.tv_handing);
            view.tv_handup = (TextView) convertView.findViewById(R.id.tv_handup);
            view.phone_iv = (ImageView) convertView.findViewById(R.id.phone_iv);
            view.chat_iv = (ImageView) convertView.findViewById(R.id.chat_iv);
            view.add_iv = (ImageView) convertView.findViewById(R.id.add_iv);
            convertView.setTag(view);
        } else {
            view = (MyView) convertView.getTag();
        }
        // The worker is read from the list at bind time and captured by the click listeners set
        // below, which are replaced on every bind so a recycled row acts on the worker it now
        // shows.
        final AddPersonBean.Worker type = list.get(position);
        // E.g. an on-duty worker shows as the name, two spaces, then (值班); otherwise the suffix is
        // (休息).
        String ss = type.isOnWork() ? "值班" : "休息";
        view.type_name.setText(type.getName() + "  ("+ ss + ")");
        view.type_level.setText("技术等级："+ type.getSkillLevel());
        view.tv_handing.setText("持单数："+type.getHandingFormNum());
        view.tv_handup.setText("挂单数："+type.getHangupFormNum());
        // Visibility is set in both branches on every bind, so a recycled row never keeps the chat
        // icon from a worker that had a talk id.
        if (!StringUtil.isEmpty(type.getTalkId()))
            view.chat_iv.setVisibility(View.VISIBLE);
        else
            view.chat_iv.setVisibility(View.GONE);

        view.phone_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty mobile number shows a toast instead of a call request.
                if(!StringUtil.isEmpty(type.getMobileTel())){
                    CallPhoneManage.getInstance().requestSinglePression((SelectWorkerActivity) context, type.getMobileTel());
                }else{
                    ToastUtil.show(context, "暂无电话");
                }
            }
        });
        view.chat_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-null getMyInfo is taken as an existing login, so the chat opens directly.
                if (JMessageClient.getMyInfo() != null){
                    chat(type);
                }else{
                    // Otherwise the current user's talk id and password come from the activity; if
                    // loadUserInfo returns null, the tap does nothing.
                    UserInfoBean userInfoBean = ((SelectWorkerActivity) context).loadUserInfo();
                    if (userInfoBean != null){
                        loginJGIM(userInfoBean.getTalkId(), userInfoBean.getTalkPwd(), type);
                    }
                }
            }
        });
        view.add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a ConfirmListener set via setConfirmListener; the callback receives
                // this row's worker id and name.
                confirmListener.confirm(type.getId(), type.getName());
            }
        });
        return convertView;
    }

    /**
     * 响应“确定”动作的回调
     */
    public interface ConfirmListener {
        void confirm(String id, String name);
    }
    /**
     * 响应“重置”动作的回调
     */
    public interface ResetListener {
        void reset();
    }

    private class MyView{
        private TextView type_name, type_level,tv_handing,tv_handup;
        private ImageView phone_iv, chat_iv,add_iv;
    }
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }


    /**
     * On responseCode 0 this caches the password and avatar path, stores a local user entry once,
     * then opens the chat. Any other code shows the login error message.
     */
    public void loginJGIM(final String userId, final String password, final AddPersonBean.Worker bean) {
        JMessageClient.login(userId, password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, final String responseMessage) {
                if (responseCode == 0) {
                    SharePreferenceManager.setCachedPsw(password);

                    // getMyInfo is read only after a successful login; a null avatar file stores
                    // null as the cached path.
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    File file = myInfo.getAvatarFile();
                    if (file != null) {
                        SharePreferenceManager.setCachedAvatarPath(file.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }
                    String userName = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();

                    // The local entry is keyed by user name and app key, so logging in again as
                    // the same user finds it and saves nothing.
                    UserEntry user = UserEntry.getUser(userName, appKey);
                    if (user == null) {
                        UserEntry entry = new UserEntry(userName, appKey);
                        entry.save();
                    }
                    // Opening the chat here, inside the callback, ensures it starts only after
                    // login completes with code 0.
                    chat(bean);
                } else {
                    ToastUtil.show(context, responseMessage);
                }

            }
        });
    }

    /**
     * Builds the chat intent from the worker's talk id, talk app key and name (as the conversation
     * title) and starts ChatActivity from the application context held in MApplication.mContext.
     */
    private void chat(AddPersonBean.Worker bean){
        Intent intent = new Intent(MApplication.mContext, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("targetId", bean.getTalkId());
        bundle.putString("targetAppKey", bean.getTalkAppKey());
        bundle.putString("conv_title", bean.getName());
        intent.putExtras(bundle);

        MApplication.mContext.startActivity(intent);
    }

}
