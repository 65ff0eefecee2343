/*
 * Shows a list of pass records that can be filtered by a start and end time. initView has the
 * presenter set up the pull-to-refresh view, builds the adapter over data_list, and then asks for
 * the list with two empty time strings. The presenter sends results back through updateData, which
 * replaces the rows, or loadMoreData, which appends them. Both change the same data_list the
 * adapter was built on. The two time rows open a picker that writes into start_time and end_time,
 * and search sends a new request only when both hold text.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.TimeSelectUtils;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IThroughRecodeView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ThroughRecodeAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ThroughRecodeBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ThroughRecodePresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IThroughRecodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_signin_recode)
public class ThroughRecodeActivity extends BaseActivity implements IThroughRecodeView{

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.lvw_list)
    private ListView lvw_list;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Click
    @Id(R.id.ll_start_time)
    private LinearLayout ll_start_time;

    @Click
    @Id(R.id.ll_end_time)
    private LinearLayout ll_end_time;

    @Id(R.id.start_time)
    private TextView start_time;

    @Id(R.id.end_time)
    private TextView end_time;

    @Click
    @Id(R.id.search)
    private Button search;

    /**
     * Created in initPresenterComple. initView calls it straight away, so initPresenterComple must
     * have run first or this is still null.
     */
    IThroughRecodePresenter iThroughRecodePresenter;

    /**
     * The adapter was built over this instance, so updates change it in place and then notify the
     * adapter instead of assigning a new list.
     */
    private List<ThroughRecodeBean> data_list;

    private ThroughRecodeAdapter adapter;


    @Override
    public void initView() {
        id_title.setText("通行记录");
        // The refresh view is handed to the presenter before the list and adapter exist, so
        // nothing the presenter does here can rely on them.
        iThroughRecodePresenter.initXrfreshView(xrefresh);
        initData();
        // The first load passes empty strings for both times, while the search button only ever
        // passes non-empty ones.
        iThroughRecodePresenter.getRecodeList("","");
    }

    @Override
    public void initPresenterComple(){
        iThroughRecodePresenter = new ThroughRecodePresenter(this);
    }

    public void initData(){

        // initView runs this before the first request, so updateData and loadMoreData find
        // data_list and adapter non-null.
        data_list = new ArrayList<ThroughRecodeBean>();
        adapter = new ThroughRecodeAdapter(this,data_list);
        lvw_list.setAdapter(adapter);
    }

    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(this,err);
    }

    @Override
    public void updateData(List<ThroughRecodeBean> list) {
        // Clearing first means a null or empty result leaves zero rows rather than the previous
        // page.
        data_list.clear();
        if (list!=null && list.size()>0){
            data_list.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreData(List<ThroughRecodeBean> list) {
        // The list must be non-null here, because ArrayList.addAll throws NullPointerException on
        // null; updateData is the one that checks.
        data_list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_start_time:
                // A new picker is made on each tap, and it writes the chosen time as text into
                // start_time.
                TimeSelectUtils timeSelectUtils = TimeSelectUtils.newInstance();
                timeSelectUtils.showCustomTimePicker(this,start_time);
                break;
            case R.id.ll_end_time:
                TimeSelectUtils timeSelectUtils1 = TimeSelectUtils.newInstance();
                timeSelectUtils1.showCustomTimePicker(this,end_time);
                break;
            case R.id.search:
                // Blank or whitespace-only text counts as missing; the check uses trimmed text,
                // but the request below sends the untrimmed text.
                if (StringUtil.isEmpty(start_time.getText().toString().trim())){
                    ToastUtil.show(this,"请选择开始时间");
                    return;
                }
                if (StringUtil.isEmpty(end_time.getText().toString().trim())){
                    ToastUtil.show(this,"请选择结束时间");
                    return;
                }
                iThroughRecodePresenter.getRecodeList(start_time.getText().toString(),end_time.getText().toString());
                break;
        }
    }
}
