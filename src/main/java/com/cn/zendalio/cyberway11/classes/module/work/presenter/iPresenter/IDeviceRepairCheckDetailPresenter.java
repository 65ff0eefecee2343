/*
 * Loads a form item detail by id and submits a check result and spot check description with image
 * files.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import java.io.File;
import java.util.List;

/** 维修事项验收的presenter */
public interface IDeviceRepairCheckDetailPresenter {
    void getXjFornItemDetail(String id);

    void totalSubmit(String checkResult, String spotCheckDescription, List<File> imagePaths);
}
