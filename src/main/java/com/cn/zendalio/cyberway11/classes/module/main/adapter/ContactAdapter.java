/*
 * Shows one ContactBean's links as rows with name, phone number, a call button and a chat button.
 * A call goes through CallPhoneManage with the number. A chat opens ChatActivity with the
 * contact's chat id, app key and name. When no JMessage user is signed in, it first logs in with
 * the stored user's talk id and password. On clicks the Context passed in is cast to BaseActivity,
 * so it must be one, or the tap throws ClassCastException.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseListAdapter;
import com.cn.zendalio.cyberway11.classes.genneral.utils.CallPhoneManage;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ContactBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import jiguang.chat.activity.ChatActivity;

/**
 * 一个部门的联系人，可拨打电话或发起聊天
 */
public class ContactAdapter extends BaseListAdapter<ContactBean.PresonInfo> {
    /**
     * Kept for starting ChatActivity, showing toasts and the BaseActivity casts in the click
     * handlers.
     */
    private Context context;

    public ContactAdapter(Context context, ContactBean contact) {
        // A null contact passes a null list instead of failing here; getCount below then reports
        // zero rows.
        super(context, contact != null ? contact.getLinks() : null, R.layout.list_manage_item);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Guards against the null list the constructor may pass, so a missing department renders
        // as an empty list.
        return list != null ? list.size() : 0;
    }

    @Override
    protected void bind(View convertView, final ContactBean.PresonInfo bean) {
        TextView type_name = (TextView) convertView.findViewById(R.id.typeName);
        TextView type_level = (TextView) convertView.findViewById(R.id.type_level);
        ImageView phone_iv = (ImageView) convertView.findViewById(R.id.phone_iv);
        ImageView chat_iv = (ImageView) convertView.findViewById(R.id.chat_iv);
        type_name.setText(bean.getUserName());
        type_level.setText(bean.getMobileTel());
        // The chat button is hidden when StringUtil.isEmpty reports the chat id empty, so chat()
        // is reached only from rows whose button is visible.
        chat_iv.setVisibility(StringUtil.isEmpty(bean.getTalkId()) ? View.GONE : View.VISIBLE);
        phone_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number shows a toast instead of starting a call permission request.
                if (!StringUtil.isEmpty(bean.getMobileTel()))
                    CallPhoneManage.getInstance().requestSinglePression((BaseActivity) context, bean.getMobileTel());
                else
                    ToastUtil.show(context, "暂无号码");
            }
        });
        chat_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a JMessage user is already signed in, the chat opens at once; otherwise the
                // stored login signs in first.
                if (JMessageClient.getMyInfo() != null) {
                    chat(bean);
                } else {
                    UserInfoBean userInfoBean = ((BaseActivity) context).loadUserInfo();
                    // With no stored user info, the tap does nothing.
                    if (userInfoBean != null) {
                        JMessageClient.login(userInfoBean.getTalkId(), userInfoBean.getTalkPwd(), new BasicCallback() {
                            @Override
                            public void gotResult(int status, String desc) {
                                // Status 0 means the login succeeded; any other status shows the
                                // description the callback returned.
                                if (status == 0) chat(bean);
                                else ToastUtil.show(context, desc);
                            }
                        });
                    }
                }
            }
        });
    }

    // 跳转聊天页面
    private void chat(ContactBean.PresonInfo bean) {
        // The extras carry the contact's chat id under targetId, app key under targetAppKey and
        // name under conv_title.
        Intent intent = new Intent(context, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("targetId", bean.getTalkId());
        bundle.putString("targetAppKey", bean.getTalkAppKey());
        bundle.putString("conv_title", bean.getUserName());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
