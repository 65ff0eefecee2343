/*
 * Builds the editable list of selected workers and their progress values, and joins both into
 * comma-separated strings for AddPersonActivity. fillData inflates one row per worker and fills
 * the parallel arrays idArrayList and numArrayList, where slot j of each belongs to the same
 * worker. Each row's EditText keeps its progress slot current as the user types. The minus button
 * calls deletePerson, which removes the worker from the shared list, saves the rest as JSON under
 * "spSelectWorkerData", and tells the activity to close the popup or update the count.
 * sendWorkProgress rebuilds the joined strings and passes them to the activity, so every caller
 * must pass an AddPersonActivity as context.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.base.IPresenter;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AddPersonActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IAddPersonWorkTimePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

import java.util.ArrayList;
import java.util.List;

public class AddPersonWorkTimePresenter extends BasePresenterCompl implements IAddPersonWorkTimePresenter {

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void loginTimeOut(int action) {

    }


    /**
     * This works like the list filter in AddPersonPresenter: groups with a null or empty
     * workerList are removed in place. The i-- re-checks the element that shifts into each freed
     * slot.
     */
    public List<AddPersonBean> dataFilter(List<AddPersonBean> list) {
        int len = list.size();
        for (int i = 0; i < len; i++) {
            AddPersonBean addPersonBean = list.get(i);
            if (addPersonBean.getWorkerList() == null || addPersonBean.getWorkerList().size() == 0) {
                list.remove(i);
                len--;
                i--;
            }
        }
        return list;
    }

    /**
     * This field is the same list object passed to fillData, so deletePerson also removes workers
     * from the caller's list.
     */
    private List<AddPersonBean.Worker> list;
    //记录已经选择的执行人的工作进程
    private String[] idArrayList, numArrayList;

    @Override
    public void fillData(final Context context, LinearLayout linearLayout, final ArrayList<AddPersonBean.Worker> selectWorkerArrayList) {
        //列表显示
        linearLayout.setVisibility(View.VISIBLE);
        // The old rows are cleared so that repeated fillData calls do not stack duplicate rows.
        linearLayout.removeAllViews();

        this.list = selectWorkerArrayList;
        // Both arrays are sized to the selection, so index j in each refers to worker j.
        idArrayList = new String[selectWorkerArrayList.size()];
        numArrayList = new String[selectWorkerArrayList.size()];

        LayoutInflater inflater = LayoutInflater.from(context);

        for (int j = 0; j < selectWorkerArrayList.size(); j++) {
            View convertView = inflater.inflate(R.layout.select_addperson_item, null);
            TextView item = (TextView) convertView.findViewById(R.id.item);
            final EditText item_pro_process_tv = (EditText) convertView.findViewById(R.id.item_pro_process_tv);
            ImageView minus_iv = (ImageView) convertView.findViewById(R.id.minus_iv);
            final AddPersonBean.Worker worker = selectWorkerArrayList.get(j);

            item.setText(worker.getName());
            // A missing progress and "0" both display as "0"; any other value is shown unchanged.
            if (StringUtil.isEmpty(worker.getProgress())) {
                item_pro_process_tv.setText("0");
            } else {
                if ("0".equals(worker.getProgress())) {
                    item_pro_process_tv.setText("0");
                } else {
                    item_pro_process_tv.setText(worker.getProgress() + "");
                }
            }
            idArrayList[j] = worker.getId();
            // The initial value is read back from the field, so it matches what is displayed, for
            // example "0" for a worker with no progress.
            numArrayList[j] = item_pro_process_tv.getText().toString();
            // Each watcher keeps its own copy of j, so it writes only its own slot.
            final int index = j;
            item_pro_process_tv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The raw text is stored, so a cleared field is kept as "". Progress values
                    // ["5", ""] therefore join to "5,".
                    numArrayList[index] = s.toString();
                }
            });

            minus_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The worker is looked up by id rather than by row index when it is deleted.
                    deletePerson(context, worker.getId());
                }
            });

            linearLayout.addView(convertView);
        }
    }

    /**
     * Only the first worker whose id matches is removed, because the loop breaks right after the
     * removal.
     */
    public void deletePerson(Context context, String workId) {
        int len = list.size();
        for (int i = 0; i < len; i++) {
            AddPersonBean.Worker currentWorker = list.get(i);
            if (workId.equals(currentWorker.getId())) {
                list.remove(i);
                len--;
                i--;
                break;
            }
        }
        // The selection is saved after the removal, so the stored JSON matches the remaining
        // workers.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWorkerData",
                IPresenter.gson.toJson(list));

        // When the last worker is removed the popup is closed; otherwise the activity shows the
        // new count.
        if (list.size() == 0) {
            ((AddPersonActivity) context).removePopwindow();
        } else {
            ((AddPersonActivity) context).updatePersonNum(list.size());
        }
    }

    /**
     * These accumulators are only appended to by the two builders below, so updateDataSet must
     * clear them first.
     */
    String workerIdArray = "";
    String performanceArray = "";

    /**
     * Example: ids ["a", "b"] give "a,b," and then "a,b" after the trailing comma is cut. An empty
     * array leaves "".
     */
    public void getIdListString() {
        for (String id : idArrayList) {
            workerIdArray += id + ",";
        }
        if (workerIdArray.length() > 0) {
            workerIdArray = workerIdArray.substring(0, (workerIdArray.length() - 1));
        }
    }

    public void getNumListString() {
        for (String num : numArrayList) {
            performanceArray += num + ",";
        }
        if (performanceArray.length() > 0) {
            performanceArray = performanceArray.substring(0, (performanceArray.length() - 1));
        }
    }

    /**
     * Without this reset, a second call would append to the previous result, for example "a,ba,b".
     */
    public void updateDataSet() {
        workerIdArray = "";
        performanceArray = "";
        getIdListString();
        getNumListString();
    }

    /**
     * fillData must have run first; otherwise idArrayList is null and the loop in getIdListString
     * throws.
     */
    public void sendWorkProgress(Context context) {
        updateDataSet();
        ((AddPersonActivity) context).updateProgress(workerIdArray, performanceArray);
    }

}
