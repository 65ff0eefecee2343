/*
 * Submits a completion report for an order id with a result, a remark and two file lists.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import java.io.File;
import java.util.List;

/** 提交完工报告 */
public interface IDoneWorkingReportPresenter {
    void getWorkDone(String id, String handleResult, String remark, List<File> handleAttachments, List<File> receiptAttachments);
}
