/*
 * Shows the workers from the AddPersonBean passed as the "info" argument, using AddPersonAdapter;
 * the Layout and Id annotations bind the layout and the list view.
 */
package com.cn.zendalio.cyberway11.classes.module.main.fragement;

import android.widget.ListView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.AddPersonAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;

import java.util.ArrayList;

/**
 * 增员：一个工种的维修工列表
 */
@Layout(R.layout.fragment_ld)
public class AddPersonFragment extends BaseFragment {
    @Id(R.id.lvw_list)
    private ListView lvw_list;
    /**
     * Starts empty, so the adapter gets a non-null list when the argument or its worker list is
     * missing.
     */
    private ArrayList<AddPersonBean.Worker> list = new ArrayList<>();

    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {
        // Precondition: the fragment needs an arguments Bundle, because without one getArguments()
        // returns null and this call throws.
        AddPersonBean addPersonBean = (AddPersonBean) getArguments().getSerializable("info");
        if (addPersonBean != null && addPersonBean.getWorkerList() != null) {
            list = addPersonBean.getWorkerList();
        }
        lvw_list.setAdapter(new AddPersonAdapter(getActivity(), list));
    }
}
