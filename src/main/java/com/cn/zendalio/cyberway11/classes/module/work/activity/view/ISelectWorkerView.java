/*
 * Screen callback that receives the list of repair workers to show for selection.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import java.util.List;

/** 选择维修工的view */
public interface ISelectWorkerView {
    void initData(List<AddPersonBean> list);
}
