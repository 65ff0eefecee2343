/*
 * Lists the workers carried in the "info" argument. When one is confirmed in the list, it returns
 * that worker's id and name to the hosting activity as its result and closes the activity.
 */
package com.cn.zendalio.cyberway11.classes.module.work.fragment;

import android.content.Intent;
import android.widget.ListView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberway11.classes.module.work.adapter.SelectWorkerAdapter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;

import java.util.ArrayList;

@Layout(R.layout.fragment_ld)
public class SelectWorkerFragment extends BaseFragment {
  @Id(R.id.lvw_list)
  private ListView lvw_list;
  /**
   * Starts empty, so the adapter still gets a list when no bean was passed.
   */
  private ArrayList<AddPersonBean.Worker>list = new ArrayList<>();

  private AddPersonBean addPersonBean;
  private SelectWorkerAdapter adapter;

  @Override public void initPresenterComple() {

  }

  @Override public void initView() {
    // getArguments must be non-null here, or this line throws NullPointerException.
    addPersonBean = (AddPersonBean) getArguments().getSerializable("info");
    if (addPersonBean != null) {
      list = addPersonBean.getWorkerList();
    }
    adapter = new SelectWorkerAdapter(getActivity(), list);
    adapter.setConfirmListener(confirmListener);
    lvw_list.setAdapter(adapter);
  }

  private SelectWorkerAdapter.ConfirmListener confirmListener = new SelectWorkerAdapter.ConfirmListener(){
    @Override
    public void confirm(String id, String name) {
      Intent intent = new Intent();
      intent.putExtra("id", id);
      intent.putExtra("name", name);
      // The result carries code 101 with the extras "id" and "name". Finishing right after means a
      // single confirmation closes the screen.
      getActivity().setResult(101, intent);
      getActivity().finish();
    }
  };
}
