/*
 * Shows the personal-center inbox as two tabs, message reminders (state 0) and notice
 * announcements (state 1), and fills a LinearLayout with one inflated row per MessageBean. The
 * selected tab, held in state, decides which presenter list call runs on resume or on a tab
 * change. It also decides which row builder updateData uses when a list arrives through that view
 * callback. data_list and ll_msglist are cleared before each request, so rows from the other tab
 * never mix in. Tapping a row opens MessageDetailActivity or NoticeDetailActivity with a Bundle
 * built from that row's bean.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IMessageView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.MessagePresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IMessagePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_message)
public class MessageActivity extends BaseActivity implements IMessageView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.ll_msglist)
    private LinearLayout ll_msglist;
    @Id(R.id.no_data)
    private TextView no_data;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    /**
     * Created in initPresenterComple. initView and onResume call it, so it must be set before
     * either of them runs.
     */
    IMessagePresenter iMessagePresenter;

    /**
     * Holds the beans for the current tab only. It is cleared on resume, on a tab change and at
     * the start of updateData.
     */
    private List<MessageBean> data_list;

    int state = 0; //消息0，通知1

    @Override
    public void initView() {
        id_title.setText("消息");
        iMessagePresenter .initXrfreshView(xrefresh);
        data_list = new ArrayList<>();

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current tab every time the screen comes back, including after a detail
        // screen closes. Old rows are dropped first so stale items are not shown while the request
        // runs.
        data_list.clear();
        ll_msglist.removeAllViews();
        if (state == 1) {
            iMessagePresenter.getNoticeList();
        }
        if (state == 0) {
            iMessagePresenter.getMessageList();
        }
    }

    @Override
    public void initPresenterComple() {
        iMessagePresenter = new MessagePresenter(this);
    }


    private void initData() {
        // Tab order matches state: index 0 is messages and index 1 is notices, and
        // setShowTab(state) selects the messages tab at start.
        state = 0;
        tab_str_list = new ArrayList<String>() {
            {
                add("消息提醒");
                add("通知公告");
            }
        };
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu: //返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void init(boolean hasNew) {

    }

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // The progress dialog appears only when asked for, but onRequestEnd cancels the dialog in
        // every case.
        if(isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void updateData(List<MessageBean> list) {
        data_list.clear();
        isEmptyView(list);
        if (list != null && list.size() > 0) {
            data_list.addAll(list);
        }

        if (state == 1) {
            createNotice(data_list);
        }
        if (state == 0) {
            createMessage(data_list);
        }
    }


    @Override
    public void createMessage(List<MessageBean> list) {
        ll_msglist.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i =0; i<list.size(); i++) {
            View convertView = inflater.inflate(R.layout.activity_message_item,null);
            TextView businessTypeName = (TextView) convertView.findViewById(R.id.tittle);
            TextView content = (TextView) convertView.findViewById(R.id.content);
            TextView unreadCount = (TextView) convertView.findViewById(R.id.num);
            ImageView businessTypeIcon= (ImageView) convertView.findViewById(R.id.image);
            final MessageBean messageBean = list.get(i);
            // Rows of type 1009 are still inflated and added, but marked GONE, so they take up no
            // space.
            if (messageBean.getBusinessType().equals("1009")) {
                convertView.setVisibility(View.GONE);
            }
            // Null content is turned into an empty string before HTML parsing, and empty content
            // hides the text view entirely.
            content.setText(Html.fromHtml(messageBean.getContent() == null ? "" : messageBean.getContent()));
            if(StringUtil.isEmpty(messageBean.getContent())) {
                content.setVisibility(View.GONE);
            }
            // The badge shows only for a non-empty count other than "0". Counts above 99 are
            // capped, so "7" shows 7 and "150" shows 99+.
            if(!StringUtil.isEmpty(messageBean.getUnreadCount()) && !messageBean.getUnreadCount().equals("0")) {
                unreadCount.setVisibility(View.VISIBLE);
                if (Integer.parseInt(messageBean.getUnreadCount()) <= 99) {
                    unreadCount.setText(messageBean.getUnreadCount());
                } else {
                    unreadCount.setText("99+");
                }
            } else {
                unreadCount.setVisibility(View.GONE);
            }
            // Only types 1001 and 1002 set an icon; every other type keeps whatever image the item
            // layout defines.
            if (messageBean.getBusinessType().equals("1001")){
                businessTypeIcon.setImageResource(R.drawable.new_icon1);
            }
            if (messageBean.getBusinessType().equals("1002")){//工单
                businessTypeIcon.setImageResource(R.drawable.new_icon2);
            }
            businessTypeName.setText(messageBean.getBusinessTypeName());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The title defaults to the type name but is replaced for types 1002, 1010 and
                    // 1011. MessageDetailActivity reads "tittle", "businessType" and "count" from
                    // this bundle, and uses count to decide whether its mark-all-read button
                    // shows.
                    String tittle = messageBean.getBusinessTypeName();
                    if (messageBean.getBusinessType().equals("1002")) {
                        tittle = "工单消息";
                    } else if (messageBean.getBusinessType().equals("1010")){//巡航任务的详情用消息来显示
                        tittle = "巡航任务";
                    } else if (messageBean.getBusinessType().equals("1011")){//巡航问题的详情用消息来显示
                        tittle = "巡航问题";
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("count", messageBean.getUnreadCount());
                    bundle.putString("businessType", messageBean.getBusinessType());
                    bundle.putString("tittle", tittle);
                    getToActivity(MessageDetailActivity.class, bundle);
                }
            });
            ll_msglist.addView(convertView);
        }
    }

    @Override
    public void createNotice(List<MessageBean> list) {
        ll_msglist.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i =0; i<list.size(); i++) {
            View convertView = inflater.inflate(R.layout.activity_message_item,null);
            TextView businessTypeName = (TextView) convertView.findViewById(R.id.tittle);
            TextView content = (TextView) convertView.findViewById(R.id.content);
            TextView unreadCount = (TextView) convertView.findViewById(R.id.num);
            ImageView businessTypeIcon= (ImageView) convertView.findViewById(R.id.image);
            final MessageBean messageBean = list.get(i);

            content.setText(Html.fromHtml(messageBean.getContent() == null ? "" : messageBean.getContent()));
            if(StringUtil.isEmpty(messageBean.getContent())) {
                content.setVisibility(View.GONE);
            }
            if(!StringUtil.isEmpty(messageBean.getUnreadCount()) && !messageBean.getUnreadCount().equals("0")) {
                unreadCount.setVisibility(View.VISIBLE);
                if (Integer.parseInt(messageBean.getUnreadCount()) <= 99) {
                    unreadCount.setText(messageBean.getUnreadCount());
                } else {
                    unreadCount.setText("99+");
                }
            } else {
                unreadCount.setVisibility(View.GONE);
            }
            // Notice icons cycle by row position, not by data: rows 0, 3 and 6 get icon 1, rows 1
            // and 4 get icon 2, and rows 2 and 5 get icon 3.
            if (i%3==0) {
                businessTypeIcon.setImageResource(R.drawable.inform_icon_1);
            }
            if (i%3==1) {
                businessTypeIcon.setImageResource(R.drawable.inform_icon_2);
            }
            if (i%3==2) {
                businessTypeIcon.setImageResource(R.drawable.inform_icon_3);
            }
            // Notice rows use the category name as their title. A click passes the community and
            // notice category ids on to NoticeDetailActivity.
            businessTypeName.setText(messageBean.getCategoryName());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("communityId", messageBean.getCommunityId());
                    bundle.putString("noticeCategoryId", messageBean.getNoticeCategoryId());
                    bundle.putString("tittle", messageBean.getCategoryName());
                    getToActivity(NoticeDetailActivity.class, bundle);
                }
            });
            ll_msglist.addView(convertView);
        }
    }

    //判断是否为空数据时候显示 暂无数据
    private void isEmptyView(List<MessageBean> list) {
        if (list != null && list.size() > 0) {
            ll_msglist.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            ll_msglist.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    private List<String> tab_str_list;

    /**
     * Tab条改变监听器
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int pos) {
            state = pos;
            data_list.clear();
            ll_msglist.removeAllViews();
            if (pos == 1) {
                iMessagePresenter.getNoticeList();
            }
            if (pos == 0) {
                iMessagePresenter.getMessageList();
            }
        }
    };
}
