/*
 * Shows a to-do list split into filter tabs. Once the presenter exists, it loads the tab types,
 * and initBacklogType turns them into two parallel lists: tab labels and filter keys. Selecting a
 * tab or resuming the screen asks the presenter for page 1 of the list under the current filter
 * key. The presenter fills the content container it received at construction. It reports back
 * through the IBacklogView callbacks for errors, the progress dialog and the empty-state toggle.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IBacklogView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.BackLogTypeBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.BacklogBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.BacklogPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IBacklogPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class BacklogActivity extends BaseActivity implements IBacklogView {
    IBacklogPresenter iBacklogPresenter;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    /**
     * Filter key for list requests. It starts as "APP_WG" so that onResume can load before any tab
     * has been chosen.
     */
    private String tab = "APP_WG";
    /**
     * Tab labels, kept index-aligned with tab_state_list so that a selected position maps to its
     * filter key.
     */
    private List<String> tab_str_list = new ArrayList<>();
    /**
     * Filter keys parallel to tab_str_list; selecting tab position 1 sets tab to
     * tab_state_list.get(1).
     */
    private List<String> tab_state_list = new ArrayList<>();
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Clears the previous tab's rows first, so the new page 1 does not land beneath them.
            content.removeAllViews();
            tab = tab_state_list.get(position);
            iBacklogPresenter.getBacklogList(1, tab);
        }
    };

    @Override
    public void initView() {
        id_title.setText("待办事项");
    }

    @Override
    public void initPresenterComple() {
        // The presenter gets content and fills it with rows itself. onResume and the tab listener
        // both call through this field, so it has to be assigned before they run, or they would
        // hit a null presenter.
        iBacklogPresenter = new BacklogPresenter(this, this, content);
        iBacklogPresenter.initXrfreshView(xrefresh);
        iBacklogPresenter.getBacklogType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 every time the screen comes back, including the first time, using
        // whichever filter key is current.
        iBacklogPresenter.getBacklogList(1, tab);
    }

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void initBacklogType(List<BackLogTypeBean> list) {
        // Example: types A and B yield labels [A.name, B.name] and keys [A.filterType,
        // B.filterType]. A null or empty list instead adds a single "全部" tab with key "APP_WG".
        if (list != null && list.size() > 0) {
            tab_str_list.clear();
            tab_state_list.clear();
            for (int i = 0; i < list.size(); i++) {
                tab_state_list.add(list.get(i).getFilterType());
                tab_str_list.add(list.get(i).getName());
            }
        } else {
            tab_state_list.add("APP_WG");
            tab_str_list.add("全部");
        }
        int index = 0;
        // The listener is attached before initView builds the tabs, and tab 0 is then shown as
        // selected.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(index);
        // For each type, passes index 0, the type's position and its getSize() to the tab bar. The
        // fallback tab gets no such value.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                select_tag_view.setShowTab(index, i, list.get(i).getSize());
            }
        }


    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }

    }

    @Override
    public void initNodata(List<BacklogBean> list) {
        // Exactly one of the list and the no-data text is visible: a non-empty list shows content,
        // while null or empty shows the no-data text.
        if (list != null && list.size() > 0) {
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }else{
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }
}
