/*
 * Presenter for a chat management detail screen that handles the title back button and reports
 * whether a StickyListHeadersListView is scrolled fully to its top or its bottom. The data,
 * refresh and error hooks are present but have empty bodies. Both edge checks read only the list's
 * current positions and child bounds, so they can be called at any time, e.g. from a pull gesture,
 * and the only state they touch is the cached item count.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.view.stickyListView.StickyListHeadersListView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IChatManageDetailView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ChatManageBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IChatManageDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

import java.util.ArrayList;
import java.util.List;

public class ChatManageDetailPresenter extends BasePresenterCompl implements IChatManageDetailPresenter{

    IChatManageDetailView iChatManageDetailView;

    public ChatManageDetailPresenter(IChatManageDetailView iChatManageDetailView) {
        this.iChatManageDetailView = iChatManageDetailView;
    }

    /**
     * Refreshed from getCount() on every call to isRefreshBottom.
     */
    private int mTotalItemCount;
    private List<ChatManageBean> list = new ArrayList<ChatManageBean>();
    private int seclect;

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void loginTimeOut(int action) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initXrfreshView() {

    }

    @Override
    public void onClick(View view) {
        // Only the title back icon is handled; any other id falls through the switch.
        switch (view.getId()) {
            case R.id.title_back_iv:
                iChatManageDetailView.back();
                break;
        }
    }

    @Override
    public void initRreshView(XRefreshView refreshView, Context context) {
    }

    @Override
    public void initStickyView(StickyListHeadersListView slhListView, Context context) {
    }
    //StickyListHeadersListView 滑到顶部
    @Override
    public boolean isRefresh(StickyListHeadersListView slhListView) {
        // True only when position 0 is first visible and its view's top is not above the list's
        // top. A top of 0 counts, a top of -5 does not, and a missing child gives false.
        boolean oddsRefresh = false;
        if(slhListView.getFirstVisiblePosition() == 0){
            View firstVisibleChild = slhListView.getListChildAt(0);
            if (firstVisibleChild != null) {
                oddsRefresh = (firstVisibleChild.getTop() >= 0);
            }
        }
        return oddsRefresh;
    }
    //StickyListHeadersListView 滑到底部
    @Override
    public boolean isRefreshBottom(StickyListHeadersListView slhListView) {
        boolean oddsRefresh = false;
        // The last visible position must equal count - 1, and the last child's bottom plus bottom
        // padding must fit within the measured height. For example, a bottom of 980 with padding
        // 20 in a height of 1000 passes.
        mTotalItemCount = slhListView.getCount();
        if(slhListView.getLastVisiblePosition() == mTotalItemCount - 1){
            View lastChild = slhListView.getListChildAt(slhListView.getListChildCount() - 1);
            if (lastChild != null) {
                oddsRefresh = (lastChild.getBottom() + slhListView.getPaddingBottom() <= slhListView.getMeasuredHeight());
            }
        }
        return oddsRefresh;
    }
}
