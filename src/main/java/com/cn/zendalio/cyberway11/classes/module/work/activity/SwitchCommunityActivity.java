/*
 * Lets the user switch to another community (project) from the list stored with the cached user
 * info. initPresenterComple reads the locally stored UserInfoBean through loadUserInfo and the
 * currently cached community through getCommunity. It then passes the content container, the
 * current community id and the community list to SwitchCommunityPresenter. The presenter calls
 * back through showEmptyView, the request hooks and showErrorMsg. The list or the id may still be
 * null when handed over.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ISwitchCommunityView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.SwitchCommunityPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ISwitchCommunityPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_switch_community)
public class SwitchCommunityActivity extends BaseActivity implements ISwitchCommunityView{
    /**
     * Created in initPresenterComple after the cached data has been read.
     */
    private ISwitchCommunityPresenter iSwitchCommunityPresenter;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;

    /**
     * Stays null when there is no stored user info or it holds no community list.
     */
    private List<UserInfoBean.Community> communities;
    /**
     * Stays null when no community is cached as current.
     */
    private String communityId;


    @Override
    public void initView() {
        id_title.setText("切换项目");

    }

    @Override
    public void initPresenterComple() {
        UserInfoBean userInfoBean=loadUserInfo();//本地数据
        UserInfoBean.Community community=getCommunity();//当前项目缓存

        // Both checks avoid a null dereference; the field is assigned only when a real list
        // exists.
        if(userInfoBean!=null && userInfoBean.getCommunitys()!=null)
            communities=userInfoBean.getCommunitys();
        if(community!=null){
            communityId=community.getId();
        }
        // The activity is passed twice, together with the container and the two values read above,
        // which may be null.
        iSwitchCommunityPresenter=new SwitchCommunityPresenter(this,this,content,communityId,communities);

    }

    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(this,err);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if(isShowDialog){
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showEmptyView(List<UserInfoBean.Community> bean) {
        // Null and an empty list both hide content and show the no-data text.
        if (bean != null && bean.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLick(View v) {
        // Only the title-bar menu id is handled; it closes the screen.
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

}
