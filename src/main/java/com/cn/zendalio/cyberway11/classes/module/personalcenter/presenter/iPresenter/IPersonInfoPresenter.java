/*
 * Declares the profile presenter: loading data, changing the post by its code, fetching the post
 * list and saving data along with a list of files.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface IPersonInfoPresenter{

    void loadData();
    void exitOtp();

    void ChangeDuty(String post_code);

    void getPostList();

    void saveData(List<File> fileList);
}
