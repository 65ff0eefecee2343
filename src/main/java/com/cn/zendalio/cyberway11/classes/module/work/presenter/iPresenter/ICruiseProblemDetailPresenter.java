/*
 * Loads a problem's detail, a community's departments and a department's people. It then either
 * assigns the problem to a user or marks it completed, each with a work report and files.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface ICruiseProblemDetailPresenter {
    void getProblemDetail(String problemId);
    void getDepartmentList(String communityId);
    void getDepartmentPersonList(String departId);
    void problemAppoint(String problemId, String appointUserId, String workReport, List<File> files);
    void problemCompeleted(String problemId, String workReport, List<File> files);
}
