/*
 * Shows the notices for one community and one notice category, both taken from the launching
 * intent, as plain child views in a LinearLayout rather than through an adapter. The order of
 * setup matters: initPresenterComple must create the presenter before initView runs, because
 * initData hands the XRefreshView to it and initView then asks it for the list. The presenter
 * returns data through updateData, which replaces the list, or loadMoreData, which appends to it;
 * both rebuild every row from data_list. Tapping a row asks the presenter for that notice's detail
 * by id, and goDetail opens the detail URL in H5Activity without login information.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.INoticeDetailView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.CommunityAnBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageListBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.NoticeDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.INoticeDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息明细
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_notice_detail)
public class NoticeDetailActivity extends BaseActivity implements INoticeDetailView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.id_title_menu)
    @Click()
    private ImageView id_title_menu;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.no_data)
    private TextView no_data;

    @Id(R.id.ll_msglist)
    private LinearLayout ll_msglist;

    /**
     * Holds every row currently shown; it is created in initData, so both update callbacks depend
     * on initData having run first.
     */
    private List<MessageListBean> data_list;
    INoticeDetailPresenter iNoticeDetailPresenter;

    @Override
    public void initView() {
        initData();
        Bundle b = getIntent().getExtras();
        // Without extras no request is made, and the list keeps whatever visibility the layout
        // gives it.
        if (b != null) {
            // The key is spelled "tittle", and the launching screen must use the same spelling.
            id_title.setText(b.getString("tittle"));// 标题
            String communityId =b.getString("communityId");
            String noticeCategoryId =b.getString("noticeCategoryId");
            iNoticeDetailPresenter.getNoticeList(communityId, noticeCategoryId);
        }

    }

    @Override
    public void initPresenterComple() {
        iNoticeDetailPresenter = new NoticeDetailPresenter(this);
    }

    private void initData() {
        data_list = new ArrayList<>();
        iNoticeDetailPresenter.initXrfreshView(xrefresh);
    }


    @Override
    public void goDetail(CommunityAnBean data) {

        // A null result is ignored, so nothing opens.
        if (data != null) {
            Bundle b = new Bundle();
            b.putString("titleName", data.title);
            b.putString("url", data.getDetailUrl());
            // Tells H5Activity that this page does not need login information.
            b.putBoolean("isNotNeedLogin", true);//不需要登录信息
            getToActivity(H5Activity.class, b);
        }
    }

    @Override
    public void showErroeMsg(String errorsidcode) {
        ToastUtil.show(this, errorsidcode);
    }

    @Override
    public void onRequestStart(boolean isRefreResh) {

        // The dialog is shown only when isRefreResh is true, but onRequestEnd always tries to
        // cancel it.
        if (isRefreResh) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void updateData(List<MessageListBean> data) {
        // The list is cleared first, so a null or empty result leaves no rows and the no_data text
        // appears.
        data_list.clear();
        if(data != null && data.size()>0){
            data_list.addAll(data);
        }
        createNotice(data_list);
    }

    @Override
    public void loadMoreData(List<MessageListBean> data) {
        // Adds to the rows already held and then redraws everything; for example, 10 existing rows
        // plus 10 new ones produce 20 freshly inflated views.
        data_list.addAll(data);
        createNotice(data_list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }

    }

    // 填充消息
    private void createNotice(List<MessageListBean> data) {
        // 删除所有子View
        ll_msglist.removeAllViews();
        // data here is always data_list, which is never null, so the emptiness check depends only
        // on its size.
        isEmptyView(data);
        LayoutInflater inflater = LayoutInflater.from(NoticeDetailActivity.this);
        for (int i = 0; i < data.size(); i++) {
            // Inflating with a null parent means the layout_* attributes on the item's root
            // element are not applied.
            View v = inflater.inflate(R.layout.message_detail_item, null);
            TextView tittle = (TextView) v.findViewById(R.id.tittle);
            TextView time = (TextView) v.findViewById(R.id.time);
            TextView content = (TextView) v.findViewById(R.id.content);
            // Declared final so that each row's click listener keeps its own bean, not the last
            // one in the loop.
            final MessageListBean messageListBean = data.get(i);
            tittle.setText(messageListBean.getTitle());
            time.setText(messageListBean.getLastTime());
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row sends its own notice id, so the detail request matches the tapped
                    // row.
                    iNoticeDetailPresenter.loadDataDetail(messageListBean.getNoticeId());
                }
            });
            ll_msglist.addView(v);

        }
    }

    @Override
    public void isEmptyView(List<MessageListBean> data) {
        // A null or empty list hides the container and shows the no_data text; otherwise the
        // reverse.
        if (data != null && data.size() > 0) {
            ll_msglist.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            ll_msglist.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);

        }

    }

}
