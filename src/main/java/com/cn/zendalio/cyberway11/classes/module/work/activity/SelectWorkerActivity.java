/*
 * Shows the trade groups of workers for a work order in a list, and the workers of the selected
 * group in a fragment. The order id comes from the "formId" extra and goes to the presenter with a
 * search keyword: empty at first, then the trimmed search text on each edit. The presenter answers
 * through initData, which refills the shared list, checks the first group and shows its fragment.
 * Each list tap checks the tapped group and swaps in a new fragment for it.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.AddPersonDeptAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ISelectWorkerView;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.SelectWorkerFragment;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.SelectWorkerPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ISelectWorkerPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_select_worker)
public class SelectWorkerActivity extends BaseActivity implements ISelectWorkerView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.listview)
    private ListView listView;
    @Id(R.id.search_edittext)
    EditText search_edittext;
    ISelectWorkerPresenter iSelectWorkerPresenter;
    String formId;
    /**
     * Shared with the adapter, so it is refilled in place rather than replaced; a new list would
     * leave the adapter showing the old one.
     */
    List<AddPersonBean> addPersonList = new ArrayList<>();
    private AddPersonDeptAdapter adapter;
    private SelectWorkerFragment selectWorkerFragment;
    ArrayList<AddPersonBean.Worker> selectWorkerArrayList = new ArrayList<>();

    @Override
    public void initView() {
        id_title.setText("选择人员");
        adapter = new AddPersonDeptAdapter(this, addPersonList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(lvw_list_onItemClick);

        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        if(bundle!=null){
            formId=bundle.getString("formId");
        }

        // The first request runs here in initView, so the presenter must already exist from
        // initPresenterComple.
        if (!StringUtil.isEmpty(formId)) {
            //获取维修人员列表
            iSelectWorkerPresenter.getAddPersonList(formId,"");
        }else{

            ToastUtil.show(SelectWorkerActivity.this, "工单错误");
        }

        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            // Every edit triggers a new request with the same formId. An all-space entry trims to
            // empty and is sent as an empty keyword, the same as the initial load.
            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().trim().length()>0){
                    iSelectWorkerPresenter.getAddPersonList(formId,s.toString().trim());
                }else{
                    iSelectWorkerPresenter.getAddPersonList(formId,"");
                }
            }
        });
    }

    @Override
    public void initPresenterComple() {
        iSelectWorkerPresenter = new SelectWorkerPresenter(SelectWorkerActivity.this);
    }

    /**
     * Every response, search results included, resets the selection to the first group and
     * rebuilds the fragment for it.
     */
    @Override
    public void initData(List<AddPersonBean> list) {
        addPersonList.clear();
        addPersonList.addAll(list);
        adapter.notifyDataSetChanged();
        if(list!=null&&list.size()>0){
            addPersonList.get(0).setCheck(true);
        }else{
            ToastUtil.show(SelectWorkerActivity.this, "暂无维修人员");
        }
        initFragment(0);
    }

    /**
     * Checks every group whose trade name equals the tapped group's and clears all others, then
     * shows the tapped group's workers.
     */
    private AdapterView.OnItemClickListener lvw_list_onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AddPersonBean info = addPersonList.get(position);
            for (int i = 0; i < addPersonList.size(); i++) {
                if (addPersonList.get(i).getTradeName().equals(info.getTradeName())) {
                    addPersonList.get(i).setCheck(true);
                } else {
                    addPersonList.get(i).setCheck(false);
                }
            }
            adapter.notifyDataSetChanged();

            initFragment(position);
        }
    };

    /**
     * 动态初始化人员fragment
     */
    private void initFragment(int position) {
        // A fresh fragment is created on every call and replaces whatever the container held, so
        // no worker state carries over between groups.
        selectWorkerFragment = new SelectWorkerFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, selectWorkerFragment);
        Bundle mBundle = new Bundle();
        // With an empty list the bundle stays empty, so the fragment gets no "info" argument.
        if (addPersonList != null && addPersonList.size() > 0) {
            mBundle.putSerializable("info", addPersonList.get(position));
        }
        selectWorkerFragment.setArguments(mBundle);
        // commitAllowingStateLoss lets the swap go through even after the activity state was
        // saved, but then the change is not kept in that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            default:
                break;
        }
    }
}
