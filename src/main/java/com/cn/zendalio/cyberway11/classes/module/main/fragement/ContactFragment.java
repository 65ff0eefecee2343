/*
 * Shows a contact's details as a list. It reads a serialized ContactBean from the fragment
 * arguments under the key "info" and wraps it in a ContactAdapter for the injected ListView.
 * initPresenterComple creates a ContactFragmentPresenter bound to this view.
 */
package com.cn.zendalio.cyberway11.classes.module.main.fragement;

import android.widget.ListView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ContactAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ContactBean;
import com.cn.zendalio.cyberway11.classes.module.main.fragement.iView.IContactFragmentView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ContactFragmentPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IContactFragmentPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;

/**
 * 联系人
 */
@Layout(R.layout.fragment_contact)
public class ContactFragment extends BaseFragment implements IContactFragmentView {
    @Id(R.id.lvw_list)
    private ListView lvw_list;
    private ContactAdapter adapter;
    IContactFragmentPresenter iContactFragmentPresenter;
    private ContactBean contact;

    @Override
    public void initPresenterComple() {
        iContactFragmentPresenter = new ContactFragmentPresenter(this);
    }

    @Override
    public void initView() {
        // The caller must put a ContactBean under "info"; any other Serializable fails this cast,
        // and a missing key hands null to the adapter.
        contact = (ContactBean) getArguments().getSerializable("info");
        adapter = new ContactAdapter(getActivity(), contact);
        lvw_list.setAdapter(adapter);

    }

}
