/*
 * Backs a letter-indexed list of communities in which each row shows a community name, and the
 * first row for each upper-cased initial also shows that initial as a heading. Section numbers are
 * the char codes of those initials, and getView compares a row's position with
 * getPositionForSection to decide whether to show the heading. Tapping a name passes its bean to
 * selectCommunity, which casts the context to PinyinSwitchCommunityActivity, so the adapter must
 * be created with that activity. jumpType decides whether the chosen community is saved and opened
 * in MainActivity or saved and returned as an activity result.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.IPresenter;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.PinyinSwitchCommunityActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.CommunityBean;
import com.google.gson.Gson;

import java.util.List;

/**
 * Section numbers are char codes such as 65 for 'A', not indices into getSections.
 */
public class CommunityListAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;
    private List<CommunityBean> list = null;
    /**
     * 0 opens MainActivity, while 1 and 2 return the choice to the caller. Any other value only
     * sends the refresh broadcast.
     */
    int jumpType = 0;

    public CommunityListAdapter(Context mContext, List<CommunityBean> list, int jumpType) {
        this.mContext = mContext;
        this.list = list;
        this.jumpType = jumpType;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<CommunityBean> list) {
        // Keeps the caller's list object itself, then redraws every visible row from it.
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        // Used only for the heading text; the name and the click target are read from the list
        // again.
        final CommunityBean mContent = list.get(position);
        // A holder is made only when a row is inflated, then reused through the view tag when a
        // row is recycled.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_letter_item, null);
            viewHolder.communityName = (TextView) view.findViewById(R.id.title);
            viewHolder.pinyinLetterCategory = (TextView) view.findViewById(R.id.catalog);
            viewHolder.pinyinLetterCategory.setClickable(false);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            viewHolder.pinyinLetterCategory.setVisibility(View.VISIBLE);
            viewHolder.pinyinLetterCategory.setText(mContent.getSortLetters());
            viewHolder.pinyinLetterCategory.setClickable(false);
        } else {
            // Must be hidden explicitly, because a recycled row may still carry a visible heading
            // from its earlier position.
            viewHolder.pinyinLetterCategory.setVisibility(View.GONE);
        }
        viewHolder.communityName.setText(this.list.get(position).getName());
        // Rebound on each bind so a recycled row selects the bean at its current position.
        viewHolder.communityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCommunity(list.get(position));
            }
        });
        return view;
    }

    final static class ViewHolder {
        TextView pinyinLetterCategory;
        TextView communityName;
    }


    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the char code of the upper-cased first sort letter, e.g. "A..." or "a..." gives
        // 65. An empty sort string throws.
        return list.get(position).getSortLetters().toUpperCase().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan from the top. It runs once per bound row, so the cost grows with the list
        // length.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // No row starts with that letter.
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    public void selectCommunity(CommunityBean bean) {
        // Throws ClassCastException if the adapter was built with any other context.
        PinyinSwitchCommunityActivity pinyinSwitchCommunity = (PinyinSwitchCommunityActivity) mContext;
        // Runs before the jumpType check, so the broadcast goes out even for unknown jump types.
        pinyinSwitchCommunity.sendRefreshBroadCastReceiver();
        if (jumpType == 0) {
            // Saved as JSON under the same key that the 1 and 2 branch writes.
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_currentSelectCommunityString", IPresenter.gson.toJson(bean));//存入当前选中的小区
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("communityBean", bean);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            ((PinyinSwitchCommunityActivity) mContext).finish();
        } else if (jumpType == 1 || jumpType == 2) {
            PinyinSwitchCommunityActivity pinyinSwitchCommunityActivity = (PinyinSwitchCommunityActivity) mContext;

            Bundle bundle = new Bundle();
            // The result carries the choice twice: as a JSON string and as the Serializable bean.
            bundle.putString("sp_currentSelectCommunityString", IPresenter.gson.toJson(bean));
            Log.e("tag", "selectCommunity-->>>" + IPresenter.gson.toJson(bean));
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_currentSelectCommunityString", IPresenter.gson.toJson(bean));//存入当前选中的小区
            Gson gson = new Gson();
            bundle.putSerializable("communityBean", bean);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            // The launching screen receives RESULT_OK with this intent in its activity result.
            pinyinSwitchCommunityActivity.setResult(Activity.RESULT_OK, intent);
            pinyinSwitchCommunityActivity.finish();
        }
    }

}
