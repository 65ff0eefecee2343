/*
 * Loads a check detail, then signs and submits a spot check form item with its records string,
 * result, description and images. It also exposes the records as JSON, an input check that returns
 * an int, a status setter and isEnbale for a view.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.view.View;

import java.io.File;
import java.util.List;

public interface IXJCheckDetailPresenter {
    public void getCheckDetail(String id);
    public void sign(String spotCheckFormItemId);
    public void submit(String spotCheckFormItemId, String spotCheckFormItemRecords, String checkResult, String description, List<File> imgs);
    public String getInspectionItemRecordsJson();
    public void isEnbale(View view);
    public int checkUserInput();
    public void setXjStatus(int status);
}
