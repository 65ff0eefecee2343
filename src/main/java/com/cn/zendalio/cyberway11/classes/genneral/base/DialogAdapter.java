/*
 * Supplies a list of strings to an AdapterView, one TextView row per entry, inflated from
 * item_dialog_adapter. Rows are recycled through a tagged holder, so a reused row skips
 * findViewById.
 */
package com.cn.zendalio.cyberway11.classes.genneral.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;

import java.util.List;

public class DialogAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, so its size and contents at draw time decide what is
     * shown.
     */
    private List<String> hm;
    private LayoutInflater inflater;
    private Context context;

    public DialogAdapter(Context c, List<String> hm) {
        this.hm = hm;
        this.context = c;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return hm.size();
    }

    @Override
    public Object getItem(int i) {
        return hm.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        HoldView holdView;

        String item = hm.get(i);

        // A null view means there is no recycled row to reuse; the row is inflated and its holder
        // is attached as the tag.
        if (view == null) {
            // Inflating with a null parent ignores the root layout params from the XML.
            view = inflater.inflate(R.layout.item_dialog_adapter, null);
            holdView = new HoldView();
            holdView.tv = (TextView) view.findViewById(R.id.item_dialog_tv);
            view.setTag(holdView); //绑定ViewHolder对象
        } else {

            // A recycled row always carries a HoldView tag, because every new row gets one above.
            holdView = (HoldView) view.getTag(); //取出ViewHolder对象
        }

        //设置TextView的显示内容
        holdView.tv.setText(item);
        return view;
    }

    /*存放控件*/
    class HoldView {
        TextView tv;
    }
}
