/*
 * Shows one club membership application, passed in as a serialized bean plus an int status, as a
 * read-only detail screen. initPresenterComple reads the extras and then calls initBean. initBean
 * sets the audit banner, the opinion row and the submit button by status, fills the text rows
 * (turning code strings into labels and formatting prices), and loads the photo grids through
 * addImage. The submit button passes the same bean on to ClubAuditActivity, and the sub-member row
 * passes the bean's sub-member list to SubMemberActivity as a JSON string.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.MyGridView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ImageAdapter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IClubApplyDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ClubExamineBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

/**
 * description：入会申请详情页
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_apply_club_detail)
public class ClubApplyDetailActivity extends BaseActivity implements IClubApplyDetailView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.ll_audit_status)
    private LinearLayout ll_audit_status;

    @Id(R.id.tv_audit_status)
    private TextView tv_audit_status;
    @Id(R.id.ll_audit_opinion)
    private LinearLayout ll_audit_opinion;
    @Id(R.id.tv_audit_opinion)
    private TextView tv_audit_opinion;

    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;

    /**
     * Taken from the "bean" extra; it stays null when there are no extras, and then initBean fills
     * nothing.
     */
    private ClubExamineBean bean;

    /**
     * 0 means not yet audited, 1 agreed and 2 refused, per initBean; any other value leaves the
     * banner, opinion row and button as the layout has them.
     */
    private int status;

    @Id(R.id.tv_name)
    private TextView tv_name;

    @Id(R.id.tv_sex)
    private TextView tv_sex;

    @Click
    @Id(R.id.ll_people)
    private LinearLayout ll_people;

    @Id(R.id.tv_certificate_type)
    private TextView tv_certificate_type;

    @Id(R.id.tv_certificate_no)
    private TextView tv_certificate_no;

    @Id(R.id.tv_phone)
    private TextView tv_phone;

    @Id(R.id.tv_advisor)
    private TextView tv_advisor;

    @Id(R.id.tv_address)
    private TextView tv_address;

    @Id(R.id.tv_buy_mode)
    private TextView tv_buy_mode;

    @Id(R.id.tv_need_card)
    private TextView tv_need_card;

    @Id(R.id.tv_card_name)
    private TextView tv_card_name;

    @Id(R.id.tv_card_type)
    private TextView tv_card_type;

    @Id(R.id.tv_market_price)
    private TextView tv_market_price;

    @Id(R.id.tv_source_price)
    private TextView tv_source_price;

    @Id(R.id.tv_discount_price)
    private TextView tv_discount_price;

    @Id(R.id.tv_buy_price)
    private TextView tv_buy_price;

    @Id(R.id.tv_discount_cause)
    private TextView tv_discount_cause;

    @Id(R.id.gridview)
    private MyGridView gridview;

    @Id(R.id.gridview2)
    private MyGridView gridview2;


    @Override
    public void initView() {
        id_title.setText("入会申请详情");
    }

    @Override
    public void initPresenterComple() {
        // With no extras, bean stays null and status keeps its default 0, so initBean returns
        // without touching the views.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bean = (ClubExamineBean) bundle.getSerializable("bean");
            // getInt gives 0 when the "status" key is absent, which initBean treats as "not yet
            // audited".
            status = bundle.getInt("status");
        }
        initBean();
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

    public void initBean() {
        if (bean != null) {
            // The banner and opinion row are shown only for a finished audit, and the submit
            // button only for status 0, so only pending applications can go on to the audit
            // screen.
            if (status == 1) {
                //已审核
                ll_audit_status.setVisibility(View.VISIBLE);
                ll_audit_opinion.setVisibility(View.VISIBLE);
                bt_submit.setVisibility(View.GONE);

                //同意
                ll_audit_status.setBackgroundResource(R.color.agree);
                tv_audit_status.setText("已同意！");

            } else if (status == 2) {
                ll_audit_status.setVisibility(View.VISIBLE);
                ll_audit_opinion.setVisibility(View.VISIBLE);
                bt_submit.setVisibility(View.GONE);

                //拒绝
                ll_audit_status.setBackgroundResource(R.color.disagree);
                tv_audit_status.setText("已拒绝！");
            } else if (status == 0) {
                //未审核
                ll_audit_status.setVisibility(View.GONE);
                ll_audit_opinion.setVisibility(View.GONE);
                bt_submit.setVisibility(View.VISIBLE);
            }

            // This row is only ever made visible here and never hidden, so with no sub-members it
            // keeps its visibility from the layout.
            if (bean.getSubMemberInfo() != null && bean.getSubMemberInfo().size() > 0) {
                ll_people.setVisibility(View.VISIBLE);
            }

            // The manager's remark wins whenever it is non-empty; otherwise the leader's remark is
            // shown, even when that one is empty or null.
            if(!StringUtil.isEmpty(bean.getManagerRemark())){
                tv_audit_opinion.setText(bean.getManagerRemark());
            }else{
                tv_audit_opinion.setText(bean.getLeaderRemark());
            }

            tv_name.setText(bean.getName());
            tv_sex.setText(getSex(bean.getGender()));
            tv_certificate_type.setText(bean.getCertificateType());
            tv_certificate_no.setText(bean.getCertificateNo());
            tv_phone.setText(bean.getMobilePhone());
            tv_advisor.setText(bean.getAdvisor());
            tv_address.setText(bean.getAddress());
            tv_buy_mode.setText(getSelectCardMode(bean.getSelectCardMode()));
            if (bean.isEntityCard()) {
                tv_need_card.setText("是");
            } else {
                tv_need_card.setText("否");
            }

            tv_card_name.setText(bean.getCardName());
            tv_card_type.setText(getCardType(bean.getCardType()));

            // Each price string is parsed with Double.valueOf, so a non-numeric value throws
            // NumberFormatException. An empty price leaves the row's layout text in place;
            // otherwise the value is formatted by ArithUtil.formate2 and "元" is appended.
            if (!StringUtil.isEmpty(bean.getMarketPrice())) {
                tv_market_price.setText(ArithUtil.formate2(Double.valueOf(bean.getMarketPrice())) + "元");
            }

            if (!StringUtil.isEmpty(bean.getSourcePrice())) {
                tv_source_price.setText(ArithUtil.formate2(Double.valueOf(bean.getSourcePrice())) + "元");
            }

            if (!StringUtil.isEmpty(bean.getPreferentialMoney())) {
                tv_discount_price.setText(ArithUtil.formate2(Double.valueOf(bean.getPreferentialMoney())) + "元");
            }

            if (!StringUtil.isEmpty(bean.getPrice())) {
                tv_buy_price.setText(ArithUtil.formate2(Double.valueOf(bean.getPrice())) + "元");
            }

            tv_discount_cause.setText(bean.getPreferentialReason());

            // The user has at most one picture, so it is wrapped in a one-element list, its path
            // resolved by PicassoHelper.imgPath, to reuse addImage.
            if (!StringUtil.isEmpty(bean.getUserPic())) {
                ArrayList<String> uerPic = new ArrayList<>();
                uerPic.add(PicassoHelper.imgPath(bean.getUserPic()));
                addImage(gridview, uerPic);
            }

            if (bean.getCardPic() != null && bean.getCardPic().size() > 0) {
                ArrayList<String> cardPic = new ArrayList<>();
                for (int i = 0; i < bean.getCardPic().size(); i++) {
                    cardPic.add(PicassoHelper.imgPath(bean.getCardPic().get(i)));
                }
                // Grid width grows by 65dp per column: 80, 145, 210, 275. For example, 3 pictures
                // give 210dp and 3 columns. Five or more pictures still use 4 columns at 275dp,
                // and the extras wrap onto further rows.
                if (bean.getCardPic().size() >= 4) {
                    gridview2.getLayoutParams().width = ScreenUtils.dp2px(275);
                    gridview2.setNumColumns(4);
                } else if (bean.getCardPic().size() == 3) {
                    gridview2.getLayoutParams().width = ScreenUtils.dp2px(210);
                    gridview2.setNumColumns(3);
                } else if (bean.getCardPic().size() == 2) {
                    gridview2.getLayoutParams().width = ScreenUtils.dp2px(145);
                    gridview2.setNumColumns(2);
                } else if (bean.getCardPic().size() == 1) {
                    gridview2.getLayoutParams().width = ScreenUtils.dp2px(80);
                    gridview2.setNumColumns(1);
                }
                addImage(gridview2, cardPic);
            }
        }
    }

    /**
     * Maps "0" to female and "1" to male; anything else, including null, gives an empty string,
     * because "0".equals(null) is false.
     */
    private String getSex(String gender) {
        return "0".equals(gender) ? "女" : "1".equals(gender) ? "男" : "";
    }

    /**
     * Maps "0", "1" and "2" to the three ways of joining: buying a card, a family sub-card, or a
     * card transfer. An unknown code or null gives an empty string.
     */
    private String getSelectCardMode(String selectCardMode) {
        return "0".equals(selectCardMode) ? "购卡入会" : "1".equals(selectCardMode) ? "家庭卡子卡" : "2".equals(selectCardMode) ? "转卡入会" : "";
    }

    /**
     * Maps codes "1" to "4" to count, time, family and stored-value cards; any other code gives an
     * empty string.
     */
    private String getCardType(String cardType) {
        return "1".equals(cardType) ? "计次卡" : "2".equals(cardType) ? "计时卡" : "3".equals(cardType) ? "家庭卡" : "4".equals(cardType) ? "储值卡" : "";
    }

    /**
     * 添加图片GridView
     */
    public void addImage(GridView gridView, final ArrayList<String> stringArrayList) {
        // The click listener captures the same list the adapter shows, so the tapped position
        // opens the matching photo in the full-screen preview.
        gridView.setAdapter(new ImageAdapter(this, stringArrayList));
        //点击回调
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder().setCurrentType(1).setPhotos(stringArrayList).setCurrentItem(position).start(ClubApplyDetailActivity.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                //审核
                Bundle bundle = new Bundle();
                if (bean != null) {
                    bundle.putSerializable("bean", bean);
                }
                getToActivity(ClubAuditActivity.class, bundle);
                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_people:
                // The sub-member list is sent as a Gson JSON string under "bean", not as a
                // Serializable, so SubMemberActivity has to read it with getString.
                if (bean != null && bean.getSubMemberInfo() != null) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("bean", new Gson().toJson(bean.getSubMemberInfo()));
                    getToActivity(SubMemberActivity.class, bundle1);
                }
                break;
            default:
                break;
        }
    }
}
