/*
 * Loads patrol working-standard data for one community and shows it in a nested, expandable list:
 * a category list and a department list for filtering, plus a paged tree of category, then
 * department group, then item. Each request is built with getParameter using an id (500010, 500011
 * or 500009) that matches the annotated path field, and is sent through OKHttpImple. The reply
 * returns to onCall with the same id, and onCall parses the JSON with Gson. Pull-to-refresh and
 * load-more on the XRefreshView set curPage and re-run getCategoryRootList. initXrfreshView has to
 * run before any request finishes, because the callbacks and row builders use the refresh view,
 * context, layout and inflater it stores.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.panlife.ui.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IworkingStandradView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CardBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CategoryQueryBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DepartmentQueryBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemCategoryRootList;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IworkingStandradPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class WorkingStandradPresenter extends BasePresenterCompl implements IworkingStandradPresenter {

    /**
     * Set only in initXrfreshView; used both to build the inflater and to start H5Activity from
     * item rows.
     */
    Context context;
    private String communityId;
    LinearLayout lv;
    ArrayList<CardBean.CardBeanModel> mMCardBeanArrayList;
    /**
     * Categories currently shown. Page 1 replaces it with the parsed list object itself, and later
     * pages append into that same object.
     */
    ArrayList<ItemCategoryRootList.Category> mCategoryArrayList = new ArrayList<>();
    /**
     * Filter values from setSortInfo; getCategoryRootList sends each one only when it is
     * non-empty.
     */
    private String departmentName, categoryId;
    private int currentSelectPosition = -1;

    /**
     * The id 500010 appears again in getCategoryQueryList's getParameter call and in the matching
     * onCall branch; all three must stay equal for the reply to be routed here.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500010)
    @Method(AppBaseConfig.Method.POST)
    private String getItemCategoryQueryList = "/patrol/appInterface/itemCategoryQueryList";
    /**
     * Id 500011 ties this path to getDepartmentList and to the fillDept branch of onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500011)
    @Method(AppBaseConfig.Method.POST)
    private String getItemDepartmentList = "/patrol/appInterface/itemDepartmentList";
    /**
     * Id 500009 is the paged tree request; onBefore and onFalue also check this id.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500009)
    @Method(AppBaseConfig.Method.POST)
    private String getPatrolItemCategoryRootList = "/patrol/appInterface/itemCategoryRootList";

    /**
     * Page cursor for the tree request. onRefresh resets it to 1, onLoadMore increments it before
     * sending, and onFalue rolls back a failed page above 1.
     */
    private int curPage = 1;
    private int pageSize = 10;
    XRefreshView xRefreshView;

    IworkingStandradView iworkingStandradView;
    LayoutInflater inflater;

    public WorkingStandradPresenter(IworkingStandradView iworkingStandradView) {
        this.iworkingStandradView = iworkingStandradView;
    }

    @Override
    public void setCommunityInfo(String communityId) {
        this.communityId = communityId;
    }

    @Override
    public void setSortInfo(String categoryId, String departmentName) {
        this.categoryId = categoryId;
        this.departmentName = departmentName;
    }

    /**
     * Uses its argument rather than the communityId field; a null or empty value sends the request
     * with no communityId at all.
     */
    @Override
    public void getCategoryQueryList(String communityId) {
        Parameter parameter = getParameter(500010, this);
        //header
        AddRequestHeader.addHeaderParamer(parameter);
        //body
        if (!StringUtil.isEmpty(communityId)) {
            parameter.addBodyParameter("communityId", communityId);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getDepartmentList(String communityId) {
        Parameter parameter = getParameter(500011, this);
        //header
        AddRequestHeader.addHeaderParamer(parameter);
        //body
        if (!StringUtil.isEmpty(communityId)) {
            parameter.addBodyParameter("communityId", communityId);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Reads all its body values from fields, so setCommunityInfo and setSortInfo must be called
     * first. For example, with page 2, categoryId "7" and no department, the body carries
     * communityId, curPage=2, pageSize=10 and categoryId=7.
     */
    @Override
    public void getCategoryRootList() {
        Parameter parameter = getParameter(500009, this);
        //header
        AddRequestHeader.addHeaderParamer(parameter);
        //body
        if (!StringUtil.isEmpty(communityId)) {
            parameter.addBodyParameter("communityId", communityId);
        }
        parameter.addBodyParameter("curPage", curPage + "");
        parameter.addBodyParameter("pageSize", pageSize + "");
        if (!StringUtil.isEmpty(categoryId)) {
            parameter.addBodyParameter("categoryId", categoryId);
        }
        if (!StringUtil.isEmpty(departmentName)) {
            parameter.addBodyParameter("departmentName", departmentName);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iworkingStandradView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * Load-more is enabled but auto-load is off, so the next page is fetched only when the user
     * pulls at the bottom. The custom footer is attached in a hidden state.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView, Context context, LinearLayout lv) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        this.context = context;
        this.lv = lv;
        inflater = LayoutInflater.from(context);
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);

    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

        @Override
        public void onRefresh() {
            // Going back to page 1 makes onCall replace the list instead of appending to it.
            curPage = 1;
            getCategoryRootList();
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Incremented before the request because onCall reads curPage to decide between
            // replacing and appending.
            curPage++;
            getCategoryRootList();
        }
    };

    /**
     * The response bean is cast to a String of JSON; each branch checks for an empty string before
     * parsing.
     */
    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 500010) {
            String result = (String) onCall.getBean();
            if (!StringUtil.isEmpty(result)) {
                //解析数据
                java.lang.reflect.Type type = new TypeToken<CategoryQueryBean>() {}.getType();
                Gson gson = new Gson();
                CategoryQueryBean categoryQueryBean = gson.fromJson(result, type);
                ArrayList<CategoryQueryBean.Category> list = categoryQueryBean.getDepartmentList();
                // An empty or missing list leaves the view's current filter options untouched.
                if (list != null && list.size() > 0) {
                    iworkingStandradView.fillCategory(list);
                }
            }
        } else if (onCall.getId() == 500011) {
            String result = (String) onCall.getBean();
            if (!StringUtil.isEmpty(result)) {
                //解析数据
                java.lang.reflect.Type type = new TypeToken<DepartmentQueryBean>() {}.getType();
                Gson gson = new Gson();
                DepartmentQueryBean categoryQueryBean = gson.fromJson(result, type);
                ArrayList<DepartmentQueryBean.Category> list = categoryQueryBean.getDepartmentList();
                if (list != null && list.size() > 0) {
                    iworkingStandradView.fillDept(list);
                }
            }
        } else if (onCall.getId() == 500009) {
            String result = (String) onCall.getBean();
            if (!StringUtil.isEmpty(result)) {
                //解析数据
                java.lang.reflect.Type type = new TypeToken<ItemCategoryRootList>() {}.getType();
                Gson gson = new Gson();
                ItemCategoryRootList list = gson.fromJson(result, type);
                // A null parse result clears the rows and shows the empty view. A page whose
                // categoryList is null is handled by updateDataSet or addAll instead.
                if (list != null) {
                    // Both branches pass the whole response to the view. Only page 1 resets the
                    // kept list; for example, after page 2 the layout holds the rows of pages 1
                    // and 2.
                    if (curPage == 1) {
                        iworkingStandradView.fillCategoryRootList(list);
                        updateDataSet(list.getCategoryList());
                    } else {
                        iworkingStandradView.fillCategoryRootList(list);
                        addAll(list.getCategoryList());
                    }
                } else {
                    //没有正常解析返回数据
                    removeAllViews();
                }
            } else {
                // An empty reply shows the empty view only on page 1; on later pages the rows
                // already shown stay in place.
                if (curPage == 1) {
                    //展示空页面
                    iworkingStandradView.isShowEmptyView(true);
                }
            }
        }
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later addAll calls grow that
     * same list. A null list clears the layout and shows the empty view.
     */
    public void updateDataSet(ArrayList<ItemCategoryRootList.Category> list) {
        if (list != null) {
            mCategoryArrayList = list;
            createProListView(lv, mCategoryArrayList);
            iworkingStandradView.isShowEmptyView(false);
        } else {
            removeAllViews();
        }
    }

    /**
     * A null list is ignored. Otherwise the whole layout is rebuilt from the merged list, so page
     * n redraws every category loaded so far.
     */
    public void addAll(ArrayList<ItemCategoryRootList.Category> list) {
        if (list != null) {
            mCategoryArrayList.addAll(list);
            createProListView(lv, mCategoryArrayList);
            iworkingStandradView.isShowEmptyView(false);
        }
    }

    /**
     * Builds the first level: one row per category, each expanded on creation. Tapping a row
     * toggles its child container using the category's open flag. A category with no items shows
     * the "暂无数据" message and hides its container. Because every rebuild resets the flags to open,
     * groups collapsed before a load-more reopen afterwards.
     */
    private void createProListView(LinearLayout layout, ArrayList<ItemCategoryRootList.Category> categoryArrayList) {
        if (layout != null) {
            layout.removeAllViews();
            for (int j = 0; j < categoryArrayList.size(); j++) {
                // Inflated without a parent, so the row layout's root layout params are not
                // applied until the row is added to the layout.
                View convertView = inflater.inflate(R.layout.item_working_standard, null);
                TextView pro_name = (TextView) convertView.findViewById(R.id.pro_name);
                LinearLayout lv = (LinearLayout) convertView.findViewById(R.id.lv);
                pro_name.setText(categoryArrayList.get(j).getCategoryName());
                categoryArrayList.get(j).setOpen(true);
                lv.setVisibility(View.VISIBLE);
                ItemCategoryRootList.Category category = categoryArrayList.get(j);
                final ArrayList<ItemCategoryRootList.ItemList> itemListArrayList = category.getItemList();
                createContentProListView(lv, itemListArrayList);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemListArrayList != null && itemListArrayList.size() > 0) {
                            if (category.isOpen()) {
                                category.setOpen(false);
                                lv.setVisibility(View.GONE);
                            } else {
                                lv.setVisibility(View.VISIBLE);
                                category.setOpen(true);
                            }
                        } else {
                            iworkingStandradView.showErrorMsg("暂无数据");
                            lv.setVisibility(View.GONE);
                        }
                    }
                });
                layout.addView(convertView);
            }
        }
    }

    /**
     * Undoes the page increment after a failed tree request so the next load-more asks for the
     * same page again. For example, a failed load from 3 to 4 leaves curPage at 3.
     */
    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        if (action == 500009 && curPage > 1) {
            curPage--;
        }
        // Both indicators are stopped because the failed request may have come from either a
        // refresh or a load-more.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iworkingStandradView.onRequestEnd();
    }

    /**
     * Only the tree request puts the view into its loading state; filter-list requests do not.
     */
    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        if (action == 500009) {
            iworkingStandradView.onRequestStart(true);
        }

    }

    /**
     * Needs lv from initXrfreshView. It clears the category rows, hides the container and shows
     * the empty view.
     */
    public void removeAllViews() {
        lv.removeAllViews();
        lv.setVisibility(View.GONE);
        iworkingStandradView.isShowEmptyView(true);
    }

    /**
     * Ends both refresh indicators and the view's loading state after every request, whatever its
     * id.
     */
    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iworkingStandradView.onRequestEnd();
    }

    /**
     * Builds the second level: one row per department group, labelled "其它" when the department
     * name is empty. Unlike the category row, only a tap on the label toggles the group. A null
     * list leaves the layout as it was.
     */
    private void createContentProListView(LinearLayout layout, ArrayList<ItemCategoryRootList.ItemList> itemListArrayList) {
        if (layout != null && itemListArrayList != null) {
            layout.removeAllViews();
            for (int j = 0; j < itemListArrayList.size(); j++) {
                View convertView = inflater.inflate(R.layout.item_working_standard_content, null);
                TextView pro_name = (TextView) convertView.findViewById(R.id.pro_name);
                LinearLayout lv = (LinearLayout) convertView.findViewById(R.id.lv);
                if (StringUtil.isEmpty(itemListArrayList.get(j).getDepartmentName())) {
                    pro_name.setText("其它");

                } else {
                    pro_name.setText(itemListArrayList.get(j).getDepartmentName());
                }

                final ItemCategoryRootList.ItemList itemList = itemListArrayList.get(j);
                itemList.setOpen(true);
                lv.setVisibility(View.VISIBLE);
                // Each group starts expanded, and its items are built at once into the group's own
                // container.
                createContentDetailProListView(lv, itemList.getItems());

                pro_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemList.isOpen()) {
                            itemList.setOpen(false);
                            lv.setVisibility(View.GONE);
                        } else {
                            lv.setVisibility(View.VISIBLE);
                            itemList.setOpen(true);
                        }
                    }
                });
                layout.addView(convertView);
            }
        }
    }

    /**
     * Builds the third level. Tapping an item opens H5Activity with the item's name as titleName,
     * its h5 string as url, and isNotNeedLogin set to true.
     */
    private void createContentDetailProListView(LinearLayout layout, ArrayList<ItemCategoryRootList.Item> itemListArrayList) {
        if (layout != null) {
            layout.removeAllViews();
            for (int j = 0; j < itemListArrayList.size(); j++) {
                View convertView = inflater.inflate(R.layout.item_working_standard_detail_content, null);
                TextView pro_name = (TextView) convertView.findViewById(R.id.pro_name);
                // setFlags replaces the paint's existing flags, leaving only underline and
                // anti-aliasing set.
                pro_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                final ItemCategoryRootList.Item item = itemListArrayList.get(j);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, H5Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("titleName", item.getItemName());
                        bundle.putString("url", item.getH5str());
                        bundle.putBoolean("isNotNeedLogin", true);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                pro_name.setText(item.getItemName());
                layout.addView(convertView);
            }
        }
    }
}
