/*
 * Lists the houses of a ManageBean.Build passed in the fragment arguments under "info". initView
 * hands the bean's getHouses() to a ManageListAdapter on the injected ListView; no presenter is
 * set up.
 */
package com.cn.zendalio.cyberway11.classes.module.main.fragement;

import android.widget.ListView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ManageListAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ManageBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;

@Layout(R.layout.fragment_ld)
public class ManageListFragment extends BaseFragment {
    @Id(R.id.lvw_list)
    private ListView lvw_list;
    private ManageListAdapter adapter;
    private ManageBean.Build mManageBean;


    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {
        // The arguments must hold a ManageBean.Build under "info"; a missing value is null here
        // and throws at getHouses() on the next line.
        mManageBean = (ManageBean.Build) getArguments().getSerializable("info");
        adapter = new ManageListAdapter(getActivity(), mManageBean.getHouses());
        lvw_list.setAdapter(adapter);
    }


}
