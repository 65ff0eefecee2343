/*
 * Submits one record in a single call. The member id, check time and every body measure, score and
 * control value arrive as strings, followed by a node type and a list of image files.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import java.io.File;
import java.util.List;

/** Presenter of a member's new health record. */
public interface IHealthRecordPresenter {
    void submit(String memberId, String checkTime, String age, String checkNum, String companyName, String hight,
                String healthWater, String protein, String salt, String fat, String muscleWight, String noFatWight,
                String wight, String targetWight, String wightControl, String fatControl, String muscleControl,
                String totalGrade, String fatScore, String healthScore, String fatIndex, String supersession,
                String nodeType, List<File> updateBitmaps);
}
