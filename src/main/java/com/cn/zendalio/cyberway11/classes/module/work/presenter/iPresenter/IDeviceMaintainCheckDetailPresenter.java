/*
 * Binds a context and layout, loads a form item detail by id, and submits a score string and a
 * spot check description with image files.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import java.io.File;
import java.util.List;

/** 保养事项验收的presenter */
public interface IDeviceMaintainCheckDetailPresenter {
    void init(Context context, LinearLayout content);

    void getXjFornItemDetail(String id);

    void totalSubmit(String score, String spotCheckDescription, List<File> imagePaths);
}
