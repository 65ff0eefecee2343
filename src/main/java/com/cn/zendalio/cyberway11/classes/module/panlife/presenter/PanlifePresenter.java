/*
 * Sets up a pull-to-refresh sticky list of grouped shopping rows. initRreshView configures the
 * XRefreshView and hands top and bottom checks to the IPanlifeView; initStickyView attaches a
 * PanlifeAdapter over this presenter's list and records the total item count from scroll events,
 * which isRefreshBottom reads. initData fills that list with 20 sample rows. Refresh and load-more
 * only stop themselves after a fixed delay.
 */
package com.cn.zendalio.cyberway11.classes.module.panlife.presenter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.listener.OnBottomLoadMoreTime;
import com.andview.refreshview.listener.OnTopRefreshTime;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.view.stickyListView.StickyListHeadersListView;
import com.cn.zendalio.cyberway11.classes.module.panlife.adapter.PanlifeAdapter;
import com.cn.zendalio.cyberway11.classes.module.panlife.fragment.iView.IPanlifeView;
import com.cn.zendalio.cyberway11.classes.module.panlife.model.PanlifeModel;
import com.cn.zendalio.cyberway11.classes.module.panlife.presenter.iPresenter.IPanlifePresenter;
import com.cn.zendalio.cyberway11.classes.module.panlife.ui.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.panlife.ui.SmileyHeaderView;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PanlifePresenter extends BasePresenterCompl implements IPanlifePresenter {

    private final int mPinnedTime = 1000;
    /**
     * Written on every onScroll from the listener set in initStickyView; it stays 0 until the
     * first callback, so isRefreshBottom then compares against -1.
     */
    private int mTotalItemCount;

    /**
     * Fields rather than locals, so a second initData call keeps the last header and continues
     * group numbering from where the first call stopped.
     */
    private PanlifeModel.ShoppingHead shoppingHead;
    private int seclect;
    private PanlifeAdapter adapter;

    private List<PanlifeModel> list = new ArrayList<>();
    private IPanlifeView iPanlifeView;

    public PanlifePresenter(IPanlifeView iPanlifeView) {
        this.iPanlifeView = iPanlifeView;
    }

    @Override
    public void initRreshView(final XRefreshView refreshView, Context context) {


        // Only pull-down refresh is enabled; pull-up loading is switched off.
        refreshView.setPullLoadEnable(false);
        refreshView.setPinnedTime(mPinnedTime);
        refreshView.setCustomHeaderView(new SmileyHeaderView(context));
        refreshView.setCustomFooterView(new CustomerFooter(context));

        // Top and bottom detection is answered by the IPanlifeView, not computed here.
        refreshView.setOnTopRefreshTime(new OnTopRefreshTime() {
            @Override
            public boolean isTop() {
                return iPanlifeView.isRefreshTop();
            }
        });

        refreshView.setOnBottomLoadMoreTime(new OnBottomLoadMoreTime() {
            @Override
            public boolean isBottom() {
                return iPanlifeView.isRefreshBottom();
            }
        });
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler posts to the Looper of the thread that calls onRefresh; after 4000
                // ms stopRefresh ends the refresh without loading any data.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.stopRefresh();
                    }
                }, 4000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Same pattern for load-more, ended by stopLoadMore after 2000 ms; isSilence is
                // ignored.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.stopLoadMore();
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void initStickyView(StickyListHeadersListView slhListView, Context context) {

        adapter = new PanlifeAdapter(context, list);
        slhListView.setAdapter(adapter);


        // An empty LinearLayout whose height is DensityUtil.dip2px(context, 45.6f) is added as a
        // list footer, leaving blank space after the last row.
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , DensityUtil.dip2px(context, 45.6f));
        linearLayout.setLayoutParams(layoutParams);
        slhListView.addFooterView(linearLayout);
        slhListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //记录总的item的数量
                mTotalItemCount = totalItemCount;

            }
        });

    }

    /**
     * True only when position 0 is first visible and its child's top is at or below the list's top
     * edge; a partly scrolled first row, or no child view, gives false.
     */
    @Override
    public boolean isRefresh(StickyListHeadersListView slhListView) {
        boolean isRefresh = false;
        if (slhListView.getFirstVisiblePosition() == 0) {
            final View firstChild = slhListView.getListChildAt(0);
            if (firstChild != null && firstChild.getTop() >= 0) {
                isRefresh = true;
            }
        }
        return isRefresh;
    }


    /**
     * True only when the last visible position equals mTotalItemCount - 1 and that child's bottom
     * plus bottom padding fits in the measured height; with 20 items counted, position 19 must be
     * last visible and fully drawn.
     */
    @Override
    public boolean isRefreshBottom(StickyListHeadersListView slhListView) {

        boolean isRefreshBottom = false;
        if (slhListView.getLastVisiblePosition() == mTotalItemCount - 1) {//最后一个item的时候
            View lastVisibleChild = slhListView.getListChildAt(slhListView.getListChildCount() - 1);
            if (lastVisibleChild != null && lastVisibleChild.getBottom() + slhListView.getPaddingBottom() <= slhListView.getMeasuredHeight()) {
                isRefreshBottom = true;
            }
        }
        return isRefreshBottom;
    }


    @Override
    public void initData() {

        // A new header is made when i is a multiple of 3, so rows 0-2 get group 1, 3-5 group 2,
        // and rows 18-19 share group 7, seven headers in all.
        for (int i = 0; i < 20; i++) {
            PanlifeModel shoppingBean = new PanlifeModel();
            shoppingBean.isCheck = false;
            shoppingBean.count = i;
            shoppingBean.shoppingIcon = "图片的url地址";

            //产生头布局
            if (i % 3 == 0) {
                seclect++;
                shoppingHead = new PanlifeModel.ShoppingHead();
                shoppingHead.shoppingTtitle = " 快乐家族水果店" + seclect;
                shoppingHead.seclect = seclect;
                shoppingHead.isCheck = false;
            }
            // Rows of one group hold the same ShoppingHead instance, so they share its isCheck
            // flag.
            shoppingBean.shoppingHead = shoppingHead;
            list.add(shoppingBean);
        }

    }


    /**
     * These three callbacks have empty bodies, so none of them changes the view.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void loginTimeOut(int action) {

    }


}
