/*
 * Selects data, submits and deletes, and uploads an object list string with lists of keys, types
 * and file groups.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface IOfflineUploadPresenter {
    void selectData();
    void submit();
    void upload(String objectList, List<String> key, List<String> type, List<List<File>> files);
    void delete();
}
