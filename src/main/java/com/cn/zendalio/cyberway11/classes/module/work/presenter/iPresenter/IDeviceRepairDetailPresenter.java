/*
 * Binds a context and layout, and loads a form item detail plus its equipment list filtered by a
 * completion string. It signs by id and submits an item result with a description and image files.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import java.io.File;
import java.util.List;

/** 维修事项详情的presenter */
public interface IDeviceRepairDetailPresenter {
    void init(Context context, LinearLayout content);

    void getXjFornItemDetail(String id);

    void getEquipmentList(String id, String isCompleted);

    void totalSubmit(String itemResult, String description, List<File> imagePaths);

    void sign(String id);
}
