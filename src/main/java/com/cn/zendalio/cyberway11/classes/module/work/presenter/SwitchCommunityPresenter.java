/*
 * Builds a tappable list of communities in a caller-supplied LinearLayout as soon as the presenter
 * is constructed, highlighting the row whose id matches the current community id. Tapping a row
 * clears the highlight from every row and highlights the tapped one. It then puts that community
 * into a result Intent under the key "bean" with result code 100 and finishes the activity. The
 * context must be a SwitchCommunityActivity, since it is cast to one to set the result and finish.
 * A null list makes the view show its empty state instead.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SwitchCommunityActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ISwitchCommunityView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ISwitchCommunityPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

import java.util.List;

public class SwitchCommunityPresenter extends BasePresenterCompl implements ISwitchCommunityPresenter {
    private Context context;
    private ISwitchCommunityView iSwitchCommunityView;
    private LinearLayout content;
    /**
     * Id of the currently selected community; when it is null or empty, no row starts highlighted.
     */
    private String communityId;
    private List<UserInfoBean.Community> communityList;

    public SwitchCommunityPresenter(Context context, ISwitchCommunityView iSwitchCommunityView, LinearLayout content, String communityId, List<UserInfoBean.Community> communityList) {
        this.context = context;
        this.content = content;
        this.iSwitchCommunityView = iSwitchCommunityView;
        this.communityId = communityId;
        this.communityList = communityList;
        // Rows are built inside the constructor, so the content container must already exist and
        // be laid out in the activity when the presenter is created.
        if (communityList != null) {
            initData(content, communityList);
        } else {
            iSwitchCommunityView.showEmptyView(null);
        }
    }


    @Override
    public void showErrorMsg(int id, ErrorBean error) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    public void initData(final LinearLayout content, List<UserInfoBean.Community> list) {
        content.removeAllViews();
        // Hands the list itself to the view's showEmptyView, whereas the constructor passes null
        // when there is no list at all.
        iSwitchCommunityView.showEmptyView(list);
        for (int j = 0; j < list.size(); j++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.community_item, null);
            final RelativeLayout rv_hch = (RelativeLayout) convertView.findViewById(R.id.rv_hch);
            final TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            final ImageView img_choose = (ImageView) convertView.findViewById(R.id.img_choose);
            final UserInfoBean.Community bean = list.get(j);
            tv_name.setText(bean.getName());
            // Only the row whose id equals communityId gets the selected icon, background and
            // white text; all other rows keep the layout's default look.
            if (communityId != null && !StringUtil.isEmpty(communityId) && communityId.equals(bean.getId())) {
                img_choose.setVisibility(View.VISIBLE);
                img_choose.setImageResource(R.drawable.ico_selceted);
                rv_hch.setBackgroundResource(R.drawable.bg_switch_hch_select);
                tv_name.setTextColor(Color.parseColor("#ffffff"));
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重置所有选中状态
                    updateCheckBoxState(content);
                    // The reset runs before the tapped row is styled, so only the tapped row ends
                    // up highlighted.
                    img_choose.setVisibility(View.VISIBLE);
                    img_choose.setImageResource(R.drawable.ico_selceted);
                    rv_hch.setBackgroundResource(R.drawable.bg_switch_hch_select);
                    tv_name.setTextColor(Color.parseColor("#ffffff"));
                    //设置返回的数据
                    Intent mIntent = new Intent();
                    Bundle bundle = new Bundle();
                    // The whole Community bean is sent back, so the caller reads it from the
                    // extras under "bean" after receiving result code 100.
                    bundle.putSerializable("bean", bean);
                    mIntent.putExtras(bundle);
                    ((SwitchCommunityActivity) context).setResult(100, mIntent);
                    ((SwitchCommunityActivity) context).finish();
                }
            });
            content.addView(convertView);
        }
    }

    /**
     * 清除选中状态
     *
     * @param content
     */
    private void updateCheckBoxState(LinearLayout content) {
        for (int j = 0; j < content.getChildCount(); j++) {
            ImageView img_choose = (ImageView) content.getChildAt(j).findViewById(R.id.img_choose);
            img_choose.setVisibility(View.GONE);
            RelativeLayout rv_hch = (RelativeLayout) content.getChildAt(j).findViewById(R.id.rv_hch);
            TextView tv_name = (TextView) content.getChildAt(j).findViewById(R.id.tv_name);
            rv_hch.setBackgroundResource(R.drawable.bg_switch_hch_normal);
            tv_name.setTextColor(Color.parseColor("#008dd2"));
        }
    }

}
