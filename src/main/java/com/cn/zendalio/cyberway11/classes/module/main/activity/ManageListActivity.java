/*
 * Lists the buildings the user is responsible for and shows the selected one's details in a
 * fragment beside the list. The presenter, created in initPresenterComple, loads the buildings. It
 * then calls back initData with the list and updateCommunityName with the community name.
 * manageList is shared with the LdAdapter, so each change to it is followed by
 * notifyDataSetChanged. Selection is stored on each item through setCheck, and every selection
 * replaces the detail area with a new ManageListFragment carrying the chosen building.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IManageListView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.LdAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ManageBean;
import com.cn.zendalio.cyberway11.classes.module.main.fragement.ManageListFragment;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.MyManageListPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IManageListPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责的楼栋列表，选中楼栋后显示其详情
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_managelist)
public class ManageListActivity extends BaseActivity implements IManageListView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;//返回

    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.community_name)
    private TextView community_name;
    @Id(R.id.listview)
    private ListView listView;
    @Id(R.id.bottom_rv)
    RelativeLayout bottom_rv;
    @Click
    @Id(R.id.iv)
    ImageView iv;



    private ManageListFragment manageListFragment;
    private LdAdapter adapter;
    private PopupWindow pop;

    /**
     * The same list instance is given to the adapter, so it must be changed in place, not
     * reassigned, for the list view to follow it.
     */
    List<ManageBean.Build> manageList = new ArrayList<>();
    IManageListPresenter iManageListPresenter;




    @Override
    public void initView() {
        id_title.setText("负责的楼栋");
        adapter = new LdAdapter(this, manageList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(lvw_list_onItemClick);

        // Uses the presenter, so initPresenterComple must have run before initView.
        iManageListPresenter.getManageList();

    }


    @Override
    public void initPresenterComple() {
        iManageListPresenter = new MyManageListPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart(boolean isShowDilalog) {
        if (isShowDilalog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,
                    "请稍后...", isShowDilalog);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void initData(List<ManageBean.Build> list) {
        // Appends instead of replacing, so a second delivery adds rows after the existing ones. A
        // non-empty list has its first item selected and shown; an empty list shows no fragment.
        manageList.addAll(list);

        if (!manageList.isEmpty()) {
            manageList.get(0).setCheck(true);
            initFragment(0);
        }
        adapter.notifyDataSetChanged();

    }

    private void initFragment(int position) {
        // A new fragment is made per call, and replace removes the previous one from the
        // container, so only one detail view exists at a time.
        manageListFragment = new ManageListFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, manageListFragment);
        Bundle mBundle = new Bundle();
        // The building is passed as the Serializable "info" argument, set before the transaction
        // is committed.
        mBundle.putSerializable("info", manageList.get(position));
        manageListFragment.setArguments(mBundle);
        // commitAllowingStateLoss lets the commit go through even after the activity's state was
        // saved, for example when the list arrives late, at the cost that the change may be lost
        // if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();


    }
    private AdapterView.OnItemClickListener lvw_list_onItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
            ManageBean.Build info = manageList.get(pos);
            // Matching is by building name, not position. With names [A, B, A], tapping index 2
            // checks items 0 and 2, and the fragment shows index 2.
            for(int i=0;i<manageList.size();i++){
                if(manageList.get(i).getBuildName().equals(info.getBuildName())){
                    manageList.get(i).setCheck(true);
                }else {
                    manageList.get(i).setCheck(false);
                }
            }
            adapter.notifyDataSetChanged();
            initFragment(pos);


        }
    };


    @Override
    public void updateCommunityName(String communityName) {
        // Fills the header with the community name supplied by the presenter.
        community_name.setText(communityName);
    }

}
