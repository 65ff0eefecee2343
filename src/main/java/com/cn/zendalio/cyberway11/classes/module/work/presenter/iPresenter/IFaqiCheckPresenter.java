/*
 * Presenter contract that loads a community's departments and patrol items by type and level, then
 * sends a self-raised patrol record with location, unit, date, time, room and files.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface IFaqiCheckPresenter {

    //巡更处部门
    public void getDepartmentList(String communityId);

    //问题类型
    public void getPatrolItemList(String itemType, String level);

    public void getPatrolPatrolBySelf(String communityId, String deptId, String itemType, String level, String locationString, String unitName, String date, String time, String roomName, List<File> files);
}
