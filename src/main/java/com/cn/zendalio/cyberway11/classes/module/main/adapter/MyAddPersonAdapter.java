/*
 * Lets the user edit a progress value for each selected worker, where each row shows the worker's
 * name, id, an editable progress field and a remove button. Text the user types is kept in
 * typedProgress, keyed by worker id, so it survives row recycling and takes priority over the
 * worker's stored progress. Removing a worker drops its typed value, saves the remaining list as
 * JSON in shared preferences, and tells AddPersonActivity to close its popup or update the count.
 * sendWorkProgress rebuilds the id and progress arrays from the current list and the typed values,
 * joins each with commas, and passes both strings to AddPersonActivity.updateProgress.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.IPresenter;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AddPersonActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAddPersonAdapter extends BaseAdapter {
    private List<AddPersonBean.Worker> list;
    private Context mContext;
    /**
     * Parallel arrays: the same index holds one worker's id and progress.
     */
    private String[] idArrayList;
    private String[] numArrayList;
    /**
     * Comma-joined outputs. The join methods append to these, so updateDataSet clears them before
     * each rebuild.
     */
    String workerIdArray = "";
    String performanceArray = "";
    /**
     * Worker id mapped to the text typed for that worker; it is the only record of edits not yet
     * sent.
     */
    private Map<String, String> typedProgress = new HashMap<>();

    public MyAddPersonAdapter(Context mContext, List<AddPersonBean.Worker> list) {
        this.mContext = mContext;
        this.list = list;
        // Sized to the initial list. Slots are filled in getView and refilled from the list
        // before sending.
        idArrayList = new String[list.size()];
        numArrayList = new String[list.size()];
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.select_addperson_item, null);
            holder = new ViewHolder();
            holder.item = (TextView) convertView.findViewById(R.id.item);
            holder.item_pro_process_tv = (EditText) convertView.findViewById(R.id.item_pro_process_tv);
            holder.process_tv = (TextView) convertView.findViewById(R.id.process_tv);
            holder.minus_iv = (ImageView) convertView.findViewById(R.id.minus_iv);
            // The watcher is added only when the row is inflated, so recycled rows do not stack
            // watchers, and it reads the worker id from the holder at the moment of typing.
            final ViewHolder h = holder;
            holder.item_pro_process_tv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // workerId is null while getView is filling in text, so those programmatic
                    // setText calls are not taken for user edits.
                    if (h.workerId != null) {
                        typedProgress.put(h.workerId, s.toString());
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AddPersonBean.Worker worker = list.get(position);
        holder.item.setText(worker.getName());
        holder.process_tv.setText(worker.getId());
        // Cleared before setText and set again after it, so the text change from rebinding is not
        // stored under any worker.
        holder.workerId = null;
        // Priority: typed text first, then "0" for an empty stored progress, else the stored
        // progress.
        if (typedProgress.containsKey(worker.getId())) {
            holder.item_pro_process_tv.setText(typedProgress.get(worker.getId()));
        } else if (StringUtil.isEmpty(worker.getProgress())) {
            holder.item_pro_process_tv.setText("0");
        } else {
            if ("0".equals(worker.getProgress())) {
                holder.item_pro_process_tv.setText("0");
            } else {
                holder.item_pro_process_tv.setText("" + worker.getProgress());
            }
        }
        holder.workerId = worker.getId();
        // Filled only for rows that have been bound. updateDataSet overwrites all of them from the
        // list before sending.
        idArrayList[position] = worker.getId();
        numArrayList[position] = worker.getProgress();
        holder.minus_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by id, not position, so the listener stays correct after rows shift.
                deletePerson(worker.getId());
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return convertView;
    }

    /**
     * 删除人员
     *
     * @param workId
     */
    public void deletePerson(String workId) {
        // Dropping the typed value means a worker added again starts from its stored progress.
        typedProgress.remove(workId);
        int len = list.size();
        for (int i = 0; i < len; i++) {
            AddPersonBean.Worker currentWorker = list.get(i);
            String id = currentWorker.getId();
            // Only the first worker with this id is removed; the break stops the loop right after
            // the removal.
            if (workId.equals(id)) {
                list.remove(i);
                int lastIndex = len - 1;//最后一个
                int perviousIndex = i - 1;
                break;
            }
        }
        //删除后需要更新sp
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWorkerData", IPresenter.gson.toJson(list));
        notifyDataSetChanged();
        // An empty list closes the popup; otherwise the activity gets the remaining count.
        if (list.size() == 0) {
            ((AddPersonActivity) mContext).removePopwindow();
        } else {
            ((AddPersonActivity) mContext).updatePersonNum(list.size());
        }

    }


    class ViewHolder {
        TextView item, process_tv;
        EditText item_pro_process_tv;
        ImageView minus_iv;
        String workerId;
    }

    /**
     * 获取idArrayList，以逗号拼接
     */

    public void getIdListString() {
        // Example: ids {"7", "9"} build "7,9," and the trim gives "7,9". An empty array leaves the
        // string empty, so nothing is trimmed.
        for (String id : idArrayList) {
            workerIdArray += (id + ",");
        }
        if (workerIdArray.length() > 0)
            workerIdArray = workerIdArray.substring(0, workerIdArray.length() - 1);

    }

    /**
     * 获取 numArrayList，以逗号拼接
     */
    public void getNumListString() {
        // Same joining as the ids, so the n-th progress lines up with the n-th id.
        for (String num : numArrayList) {
            performanceArray += (num + ",");
        }
        if (performanceArray.length() > 0)
            performanceArray = performanceArray.substring(0, performanceArray.length() - 1);

    }

    /**
     * 更新
     */
    public void updateDataSet() {
        workerIdArray = "";
        performanceArray = "";
        // Resized to the current list so removed workers leave no slots behind.
        idArrayList = new String[list.size()];
        numArrayList = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i).getId();
            idArrayList[i] = id;
            // A typed value wins over the stored one. For example, a worker stored at "20" with
            // "35" typed sends "35".
            numArrayList[i] = typedProgress.containsKey(id) ? typedProgress.get(id) : list.get(i).getProgress();
        }
        getIdListString();
        getNumListString();
    }

    /**
     * 发送进度
     */
    public void sendWorkProgress() {
        // Rebuilds first so the strings reflect current edits and are not appended to an earlier
        // send.
        updateDataSet();
        ((AddPersonActivity) mContext).updateProgress(workerIdArray, performanceArray);
    }

}
