/*
 * Presenter contract for repair requests: loads the data needed before filing, then submits one
 * request with its location, contact details, description and attached files.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface IAddRepairPresenter {
    //初始化楼栋信息
    void get_save_maintain();
    //添加报修单
    void addRepair(String userId, String category, String companyId, String companyNo, String roomId, String roomNo, List<File> fileList, String linkMan, String telephone, String address, String descEntry, String remarks, String ldId, String ldName);
}
