/*
 * One operation: fill the given LinearLayout, within a context, from the list of selected workers
 * to add.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import java.util.ArrayList;

/** 增员工时比例 */
public interface IAddPersonWorkTimePresenter {
    void fillData(Context context, LinearLayout linearLayout, ArrayList<AddPersonBean.Worker> selectWorkerArrayList);
}
