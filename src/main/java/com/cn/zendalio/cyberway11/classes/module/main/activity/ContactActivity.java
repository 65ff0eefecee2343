/*
 * Shows departments for contacts and the contacts of the chosen one. initView binds the adapter to
 * the shared departmentList and asks the presenter for departments with an empty search string;
 * pressing Enter in the search box repeats the request with the typed text. The presenter answers
 * through initData or showErrorMsg. initData refills departmentList, checks the first entry and
 * shows its fragment. Tapping a row checks that row by id, redraws the list and swaps a new
 * ContactFragment carrying that ContactBean into fragment_container.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IContactView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.DepartmentAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ContactBean;
import com.cn.zendalio.cyberway11.classes.module.main.fragement.ContactFragment;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ContactPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IContactPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//联系人
@Head(R.layout.activity_head)
@Layout(R.layout.activity_contact)
public class ContactActivity extends BaseActivity implements IContactView{

    @Id(R.id.listview)
    private ListView listView;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.et_search)
    private EditText et_search;

    //定义一个Fragement
    private ContactFragment myFragment;
    int n =0;
    //用于保存部门的集合
    List<ContactBean> departmentList = new ArrayList<>();
    //定义 list的适配器
    private DepartmentAdapter adapter;

    /**
     * Assigned in initPresenterComple and null until then, so initView and the listeners depend on
     * that method having run first.
     */
    IContactPresenter iContactPresenter;

    @Override
    public void initView() {
        id_title.setText("联系人");
        // 初始化listview 适配器
        adapter = new DepartmentAdapter(this,departmentList);
        // 设置 Lisview 的适配器
        listView.setAdapter(adapter);
        // 设置 listview 的 点击事件
        listView.setOnItemClickListener(lvw_list_onItemClick);
        //获取部门列表
        iContactPresenter.getDepartmentList("");
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Editor actions with a null KeyEvent, or with a key other than Enter, fall
                // through to return false and keep their default handling.
                if(event!=null&&event.getKeyCode()== KeyEvent.KEYCODE_ENTER)
                {//隐藏软键盘
                    InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Closing the keyboard needs the window token of the view that currently has
                    // focus.
                    imm.hideSoftInputFromWindow(ContactActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    //搜索
                    iContactPresenter.getDepartmentList(et_search.getText().toString().trim());
                    // Returning true marks the Enter action as consumed.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds the presenter with this activity as its view; initView calls iContactPresenter at
     * once, so this has to run before it.
     */
    @Override
    public void initPresenterComple() {
        iContactPresenter = new ContactPresenter(this);
    }

    // 部门的列表点击事件
    private AdapterView.OnItemClickListener lvw_list_onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent,
                                View view, int position, long id) {
            // 获取选中的部门
            ContactBean info = departmentList.get(position);
            // Matches by id rather than position, so every entry sharing the tapped entry's id is
            // checked and all others cleared; e.g. tapping position 2 in a list with ids A, B, C
            // leaves only C checked.
            for (int i = 0; i <departmentList.size() ; i++) {
                if(departmentList.get(i).getId().equals(info.getId()))
                {
                    departmentList.get(i).setChick(true);
                }else
                {
                    departmentList.get(i).setChick(false);
                }
            }
            // Redraws the rows so the new check state shows, then swaps the fragment for the
            // tapped position.
            adapter.notifyDataSetChanged();
            // 进行fragment的初始化
            initFragment(position);
        }
    };
    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void initData(List<ContactBean> list) {
        // The list is cleared and refilled in place rather than replaced, because the adapter was
        // built on this same list object.
        departmentList.clear();
        departmentList.addAll(list);
        adapter.notifyDataSetChanged();
        // With results, entry 0 is checked and its fragment shown, the same state a tap on row 0
        // produces; an empty result shows a toast instead.
        if(list!=null&&list.size()>0)
        {
            departmentList.get(0).setChick(true);
            initFragment(0);
        }else
        {
            ToastUtil.show(this,"暂无联系人");
        }
    }

    /**
     * Left empty, so contact requests show no progress dialog.
     */
    @Override
    public void onRequestStart(boolean isShowDialog) {

    }

    @Override
    public void onRequestEnd() {

    }

    /**
     * 初始化fragment
     *
     */
    private void initFragment(int position) {
        //创建ContactFragment的实例
        myFragment = new ContactFragment();
        //开启事务
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        //替换布局中的fragment容器
        fragmentTransaction.replace(R.id.fragment_container, myFragment);
        // 向fragment传递数据
        Bundle mBundle = new Bundle();
        // 单个数据的时候我们直接向 Bundle 中添加
        mBundle.putSerializable("info",departmentList.get(position));
        // Arguments are set before the commit, so the new fragment gets the ContactBean under the
        // key "info". commitAllowingStateLoss lets the swap go ahead even after the activity's
        // state has been saved, but the change is then not part of that saved state.
        myFragment.setArguments(mBundle);
        // 提交
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    public void onClick(View view) {
        // Only the title bar's menu image is handled; it closes this screen.
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

}
