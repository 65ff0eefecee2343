/*
 * One call submits an order check with a pass flag, a remark and files.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import java.io.File;
import java.util.List;

/** 工单验收 */
public interface IOrderCheckPresenter {
    void checkOrder(String id, String checkPass, String remark, List<File> updateBitmaps);
}
