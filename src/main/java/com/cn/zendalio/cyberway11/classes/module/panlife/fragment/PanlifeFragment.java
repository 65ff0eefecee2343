/*
 * Fragment tied to the fragment_main_panlife layout through its @Layout annotation; both its
 * presenter and view setup hooks have empty bodies.
 */
package com.cn.zendalio.cyberway11.classes.module.panlife.fragment;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;

@Layout(R.layout.fragment_main_panlife)
public class PanlifeFragment extends BaseFragment{


    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {

    }
}
