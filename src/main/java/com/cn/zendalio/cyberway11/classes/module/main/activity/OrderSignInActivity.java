/*
 * Shows a pull-to-refresh list of work orders to choose from for sign-in, titled "选择工单", with a
 * back icon that closes the screen. The presenter built in initPresenterComple receives the
 * refresh view in initView, so initView depends on initPresenterComple having run first. The
 * adapter is bound to data_list, which starts empty and is not filled anywhere in this class.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IOrderSignInView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.OrderSignInAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.OrderSignInBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.OrderSignInPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IOrderSignInPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_order_sign_in)
public class OrderSignInActivity extends BaseActivity implements IOrderSignInView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    private List<OrderSignInBean> data_list;
    private OrderSignInAdapter adapter;
    @Id(R.id.lvw_list)
    private ListView lvw_list;
    IOrderSignInPresenter iOrderSignInPresenter;

    @Override
    public void initView() {
        id_title.setText("选择工单");
        // Hands the refresh view to the presenter before the adapter exists; initData runs right
        // after and binds the empty list.
        iOrderSignInPresenter.initXrfreshView(xrefresh);
        initData();
    }

    @Override
    public void initPresenterComple() {
        iOrderSignInPresenter = new OrderSignInPresenter(this);
    }

    /**
     * 初始化列表适配器
     */
    private void initData() {
        // A new empty list on each call, passed to the adapter as its data and then set on the
        // ListView.
        data_list = new ArrayList<>();
        adapter = new OrderSignInAdapter(this, data_list);
        lvw_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Only the title menu icon is handled, and it closes the screen; other views fall through
        // to the default branch with no action.
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;

            default:
                break;
        }
    }

}
