/*
 * A ListView adapter over AddPersonBean.Worker rows; each row shows a name and skill level, with
 * call, chat and add buttons. The chosen workers are kept as a Gson list under the
 * shared-preferences key spSelectWorkerData. The add handler reads that list, decides whether to
 * append, writes it back, then reads it again to report the count to the host. The context must be
 * an AddPersonActivity, because the handlers cast it to call requestSinglePression, loadUserInfo,
 * getPersonProgress and updatePersonNum. Chat opens ChatActivity at once when a JMessage user is
 * logged in; otherwise it logs in first.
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
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.IPresenter;
import com.cn.zendalio.cyberway11.classes.genneral.utils.CallPhoneManage;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AddPersonActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WordOrderDetail;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

public class AddPersonAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<AddPersonBean.Worker> list; // 传递进来的数据
    /**
     * Optional listener told after a worker is written to the selection; while it is null, no one
     * is told.
     */
    private ShopOnClickListtener mShopOnClickListtener;
    /**
     * Used for toasts, and cast to AddPersonActivity in every click handler, so it must be that
     * activity.
     */
    private Context context;

    public AddPersonAdapter(Context context, ArrayList<AddPersonBean.Worker> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    /**
     * A null list and an empty list both give 0, so the adapter can exist before any data arrives.
     */
    public int getCount() {
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Binds the worker at position into a recycled or new row. New click listeners are set on each
     * bind, so each listener captures that row's worker and position rather than those of the row
     * the view last showed.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyView view;
        // First use of this row view: inflate the layout and cache the child lookups in the view
        // tag, so recycled rows skip findViewById.
        if (convertView == null) {
            view = new MyView();
            convertView = mInflater.inflate(R.layout.list_addperson_item, null);
            view.type_name = (TextView) convertView.findViewById(R.id.typeName);
            view.type_level = (TextView) convertView.findViewById(R.id.type_level);
            view.phone_iv = (ImageView) convertView.findViewById(R.id.phone_iv);
            view.chat_iv = (ImageView) convertView.findViewById(R.id.chat_iv);
            view.add_iv = (ImageView) convertView.findViewById(R.id.add_iv);
            convertView.setTag(view);
        } else {
            view = (MyView) convertView.getTag();
        }

        final AddPersonBean.Worker type = list.get(position);
        view.type_name.setText(type.getName());
        view.type_level.setText("技术等级:" +type.getSkillLevel());
        // The chat button is shown only when the worker has a non-empty talk id; otherwise it is
        // GONE and takes no space.
        if (!StringUtil.isEmpty(type.getTalkId())){
            view.chat_iv.setVisibility(View.VISIBLE);
        } else {
            view.chat_iv.setVisibility(View.GONE);
        }

        //拨打电话
        view.phone_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A call goes through CallPhoneManage with the activity as host; an empty number
                // only shows a toast.
                if (!StringUtil.isEmpty(type.getMobileTel())) {
                    CallPhoneManage.getInstance().requestSinglePression((AddPersonActivity) context, type.getMobileTel());
                } else {
                    ToastUtil.show(context, "暂无电话");
                }
            }
        });

        view.chat_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null getMyInfo means a JMessage session already exists, so chat opens
                // directly. Otherwise loginJGIM runs with the stored talk id and password, and
                // chat opens in its callback. If loadUserInfo returns null, the click does
                // nothing.
                if (JMessageClient.getMyInfo() != null) {
                    chat(type);
                } else {
                    UserInfoBean userInfoBean = ((AddPersonActivity) context).loadUserInfo();
                    if (userInfoBean != null) {
                        String userId = userInfoBean.getTalkId();
                        String password = userInfoBean.getTalkPwd();
                        loginJGIM(userId, password, type);
                    }
                }
            }
        });

        view.add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add logic has three cases for the stored selection: a non-empty list, a
                // stored string that parses to null or an empty list, or no stored string at all.
                String dataInfo = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWorkerData");
                if (!StringUtil.isEmpty(dataInfo)) {
                    Type userInfoBeanType = new TypeToken<ArrayList<AddPersonBean.Worker>>() {
                    }.getType();
                    ArrayList<AddPersonBean.Worker> workerArrayList = new Gson().fromJson(dataInfo, userInfoBeanType);
                    if (workerArrayList != null && workerArrayList.size() > 0) {
                        // A new worker is refused when exactly one worker is already stored. With
                        // two or more stored, it goes in at index 0 and the list passes through
                        // getPersonProgress before being written back. Example: stored [A], add B,
                        // gives a toast and nothing changes; stored [A, C], add B, gives [B, A,
                        // C], which is then processed.
                        if (!checkRecordIsExist(workerArrayList, type)) {
                            if (workerArrayList.size() == 1) {
                                ToastUtil.show(context, "只能增员一个人");
                                // This return also skips the count refresh at the end of the
                                // handler, so the activity's count stays as it was.
                                return;
                            } else {
                                workerArrayList.add(0, type);
                                workerArrayList = ((AddPersonActivity) context).getPersonProgress(workerArrayList);
                                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWorkerData", IPresenter.gson.toJson(workerArrayList));
                                if (mShopOnClickListtener != null) {
                                    mShopOnClickListtener.add(v, position);
                                }
                            }
                        } else {
                            // A duplicate writes nothing but still reaches the count refresh
                            // below, which reports the same size again.
                            ToastUtil.show(context, "该技工已在增员列表中");
                        }
                    } else {
                        // The stored value parsed to null or to an empty list, so a new
                        // one-element selection replaces it.
                        Gson gson = new Gson();
                        ArrayList<AddPersonBean.Worker> workerArrayList1 = new ArrayList<>();
                        workerArrayList1.add(type);
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWorkerData", gson.toJson(workerArrayList1));
                        if (mShopOnClickListtener != null) {
                            mShopOnClickListtener.add(v, position);
                        }
                    }
                } else {
                    // Nothing is stored yet, so the worker is checked against the sp_add_person
                    // list of WordOrderDetail.AddPerson entries, matching workerId to the worker's
                    // id.
                    boolean exist = false;
                    String add_person = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_add_person");
                    if (!StringUtil.isEmpty(add_person)) {
                        Type add_personType = new TypeToken<ArrayList<WordOrderDetail.AddPerson>>() {
                        }.getType();
                        ArrayList<WordOrderDetail.AddPerson> personArrayList = new Gson().fromJson(add_person, add_personType);
                        if (personArrayList != null && personArrayList.size() > 0) {
                            // The loop does not break, so each matching entry shows its own toast;
                            // once exist is set it stays true.
                            for (int i = 0; i < personArrayList.size(); i++) {
                                if (personArrayList.get(i).getWorkerId().equals(type.getId())) {
                                    ToastUtil.show(context, "不能重复增员相同维修工");
                                    exist = true;
                                }
                            }
                        }
                    }

                    // Only a worker with no match starts a new one-element selection; a match
                    // leaves spSelectWorkerData empty and notifies no listener.
                    if (!exist) {
                        Gson gson = new Gson();
                        ArrayList<AddPersonBean.Worker> workerArrayList = new ArrayList<>();
                        workerArrayList.add(type);
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWorkerData", gson.toJson(workerArrayList));
                        if (mShopOnClickListtener != null) {
                            mShopOnClickListtener.add(v, position);
                        }
                    }
                }

                // Reads the selection again after whichever branch ran, so the count reflects what
                // was actually stored. For example, it gives 1 after a first add, or 3 after
                // adding to a list of two. An empty stored string parses to null in Gson, so no
                // count is sent then.
                dataInfo = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWorkerData");
                Type userInfoBeanType = new TypeToken<ArrayList<AddPersonBean.Worker>>() {
                }.getType();
                ArrayList<AddPersonBean.Worker> workerArrayList = new Gson().fromJson(dataInfo, userInfoBeanType);
                if (workerArrayList != null){
                    ((AddPersonActivity) context).updatePersonNum(workerArrayList.size());
                }
            }
        });
        return convertView;
    }

    /**
     * Linear scan comparing worker ids with equals, stopping at the first match; an empty list
     * gives false.
     */
    public boolean checkRecordIsExist(ArrayList<AddPersonBean.Worker> workerArrayList, AddPersonBean.Worker type) {
        boolean isExist = false;
        for (int i = 0; i < workerArrayList.size(); i++) {
            if (workerArrayList.get(i).getId().equals(type.getId())) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Callback given the clicked add view and the row position, fired only after a worker has been
     * written to spSelectWorkerData.
     */
    public interface ShopOnClickListtener {
        void add(View view, int     position);
    }

    /**
     * Holder kept in each row's tag so child views are looked up once per inflated row.
     */
    private class MyView {
        private TextView type_name;
        private TextView type_level;
        private ImageView phone_iv;
        private ImageView chat_iv;
        private ImageView add_iv;
    }

    public ShopOnClickListtener getShopOnClickListtener() {
        return mShopOnClickListtener;
    }

    public void setShopOnClickListtener(ShopOnClickListtener m) {
        mShopOnClickListtener = m;
    }

    /**
     * Logs in to JMessage asynchronously. On success it caches the password and avatar path, makes
     * sure a local UserEntry exists for this user, and then opens chat with the given worker.
     */
    public void loginJGIM(final String userId, final String password, final AddPersonBean.Worker bean) {
        JMessageClient.login(userId, password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // 0 is success; on any other code the response message is shown and no chat opens.
                if (responseCode == 0) {
                    SharePreferenceManager.setCachedPsw(password);
                    UserInfo myInfo = JMessageClient.getMyInfo();

                    // A null avatar file stores a null path, so an earlier cached path is not left
                    // in place.
                    File avatarFile = myInfo.getAvatarFile();
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }

                    //在本地数据库中查询当前用户，不存在则保存
                    String username = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    // Looks up the entry by user name and app key, and saves a new one only when
                    // none is found, so repeated logins do not add duplicate rows.
                    UserEntry user = UserEntry.getUser(username, appKey);
                    if (user == null) {
                        UserEntry user1 = new UserEntry(username, appKey);
                        user1.save();
                    }
                    chat(bean);
                } else {
                    ToastUtil.show(context, "登录失败:" + responseMessage);
                }
            }
        });
    }

    /**
     * Starts ChatActivity from the application context, passing the worker's talk id and talk app
     * key as the target and the worker's name as the conversation title.
     */
    private void chat(AddPersonBean.Worker bean) {
        Intent intent = new Intent(MApplication.mContext, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("targetId", bean.getTalkId());
        bundle.putString("targetAppKey", bean.getTalkAppKey());
        bundle.putString("conv_title", bean.getName());
        intent.putExtras(bundle);
        MApplication.mContext.startActivity(intent);
    }


}
