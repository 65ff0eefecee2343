/*
 * Presenter contract for a cruise task: load its detail and attachments by task id, then submit
 * isPass, a self evaluation, a service attitude score and files.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface ICruiseTaskDetailPresenter {
    void getUnlineTaskDetail(String taskId);

    public void getUnlineAttachment(String taskId);

    public void getTaskDetail(String taskId);

    public void submit(String taskId, String isPass, String selfEvaluation, String serviceAttitudeScore, List<File> path);
}
