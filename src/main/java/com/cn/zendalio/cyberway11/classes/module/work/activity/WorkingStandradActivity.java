/*
 * Shows a filterable list of matter standards for the current community, with one picker for the
 * category filter and one for the department filter. initPresenterComple creates the presenter,
 * hands it the refresh view and the list container, and asks for the category list, the department
 * list and the first result list, but only when the community has an id. The presenter answers
 * through fillCategory and fillDept, which rebuild the two option lists; it answers through
 * fillCategoryRootList and isShowEmptyView, which update the count and the empty state. A picker
 * choice only stores an id, and the presenter receives the stored ids only when the search button
 * is pressed.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IworkingStandradView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CategoryQueryBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DepartmentQueryBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemCategoryRootList;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.WorkingStandradPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IworkingStandradPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 事项标准 的展示
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_working_standrad)
public class WorkingStandradActivity extends BaseActivity implements IworkingStandradView {
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.search_btn)
    @Click
    Button search_btn;

    @Id(R.id.totalNum_tv)
    TextView totalNum_tv;

    @Id(R.id.lv)
    LinearLayout lv;
    //无数据展示的数据
    @Id(R.id.no_data)
    TextView no_data;

    @Id(R.id.xrefresh)
    XRefreshView xRefreshView;

    @Id(R.id.type_lv)
    @Click
    private LinearLayout type_lv;

    /**
     * Built again by initOptionPicker on every tap of a filter row, so it always holds the list of
     * the row last tapped.
     */
    private OptionsPickerView pvOptions;

    /**
     * Category options; once filled, index 0 is the "全部" entry with an empty id, so a picker
     * position maps straight to an index here.
     */
    private ArrayList<SortBean> options1Items = new ArrayList<SortBean>();
    /**
     * Department options, kept in the same layout as options1Items, with "全部" at index 0.
     */
    private ArrayList<SortBean> options2Items = new ArrayList<SortBean>();


    @Id(R.id.type)
    private TextView tv_type;

    @Id(R.id.dept)
    private TextView tv_dept;

    @Id(R.id.dept_lv)
    @Click
    private LinearLayout dept_lv;


    IworkingStandradPresenter mIworkingStandradPresenter;

    /**
     * Filter values chosen in the pickers; they stay null until the user picks something and reach
     * the presenter only when search is pressed.
     */
    private String categoryId;
    private String departmentId;


    @Override
    public void initView() {
        id_title.setText("事项标准");
    }

    @Override
    public void initPresenterComple() {
        mIworkingStandradPresenter = new WorkingStandradPresenter(this);
        // The refresh view and the container are handed over before any request, so the presenter
        // has somewhere to render the first results.
        mIworkingStandradPresenter.initXrfreshView(xRefreshView, this, lv);
        UserInfoBean.Community community = getCommunity();
        // With no community id nothing is requested, both option lists stay empty, and tapping a
        // filter row only shows "暂无数据".
        if (community != null && !StringUtil.isEmpty(community.getId())) {
            mIworkingStandradPresenter.getCategoryQueryList(community.getId());//事项类型分类
            mIworkingStandradPresenter.getDepartmentList(community.getId());//获取部门列表
            mIworkingStandradPresenter.setCommunityInfo(community.getId());
            mIworkingStandradPresenter.getCategoryRootList();//根据选项筛选数据
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.search_btn://筛选
                // A picker choice has no effect until this point, where both filters are sent and
                // the list reloads; choosing "全部" sends an empty string.
                mIworkingStandradPresenter.setSortInfo(categoryId, departmentId);
                mIworkingStandradPresenter.getCategoryRootList();

                break;
            case R.id.type_lv:
                // The list is still empty until fillCategory has run, for example while the
                // category request is pending.
                if (options1Items != null && options1Items.size() > 0) {
                    initOptionPicker(0);
                    pvOptions.show();
                } else {
                    showErrorMsg("暂无数据");
                }
                break;
            case R.id.dept_lv:
                if (options2Items != null && options2Items.size() > 0) {
                    initOptionPicker(1);
                    pvOptions.show();
                } else {
                    showErrorMsg("暂无数据");
                }

                break;
        }
    }

    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(this, err);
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
    public void fillCategory(ArrayList<CategoryQueryBean.Category> categoryQueryBeanDepartmentList) {
        // Clearing first keeps repeated callbacks from stacking up entries. The empty-id "全部" row
        // is added even for a null or empty input, so the picker then opens with that single row.
        options1Items.clear();
        options1Items.add(new SortBean("", "全部"));
        if (categoryQueryBeanDepartmentList != null && categoryQueryBeanDepartmentList.size() > 0) {
            for (int i = 0; i < categoryQueryBeanDepartmentList.size(); i++) {
                options1Items.add(new SortBean(categoryQueryBeanDepartmentList.get(i).getCategoryId(), categoryQueryBeanDepartmentList.get(i).getCategoryName()));
            }
        }
    }


    @Override
    public void fillDept(ArrayList<DepartmentQueryBean.Category> departmentQueryBeanDepartmentList) {
        options2Items.clear();
        options2Items.add(new SortBean("", "全部"));
        if (departmentQueryBeanDepartmentList != null && departmentQueryBeanDepartmentList.size() > 0) {
            for (int i = 0; i < departmentQueryBeanDepartmentList.size(); i++) {
                // The department name is used both as the id and as the label, so departmentId
                // ends up holding the name.
                options2Items.add(new SortBean(departmentQueryBeanDepartmentList.get(i).getDepartName(), departmentQueryBeanDepartmentList.get(i).getDepartName()));
            }
        }
    }

    @Override
    public void fillCategoryRootList(ItemCategoryRootList itemCategoryRootList) {
        totalNum_tv.setText(itemCategoryRootList.getTotalSum());
    }

    @Override
    public void isShowEmptyView(boolean isShowEmptyView) {
        if (isShowEmptyView) {
            no_data.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
            // Resets the count as well, because otherwise the total from the previous query would
            // stay on screen.
            totalNum_tv.setText("0");
        } else {
            no_data.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * type 0 builds the category picker and type 1 the department picker; the listener captures
     * type, so one builder serves both rows.
     */
    private void initOptionPicker(final int type) {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (type == 0) {
                    // Only the first wheel is populated, so options1 is the picked row. For
                    // example, picking row 2 gives the second category from the callback list,
                    // because row 0 is "全部".
                    String tx = options1Items.get(options1).getPickerViewText();
                    tv_type.setText(tx);
                    categoryId = options1Items.get(options1).getId();
                } else if (type == 1) {
                    String tx = options2Items.get(options1).getPickerViewText();
                    tv_dept.setText(tx);
                    departmentId = options2Items.get(options1).getId();
                }

            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        // The data is attached after build, using the same list the listener reads from, so
        // indexes line up.
        if (type == 0) {
            pvOptions.setPicker(options1Items);
        } else if (type == 1) {
            pvOptions.setPicker(options2Items);
        }
    }
}
