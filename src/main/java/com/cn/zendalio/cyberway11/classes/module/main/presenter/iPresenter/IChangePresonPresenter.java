/*
 * Two calls that replace a form's worker or checker by id, each with a reason.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

/** 更换维修工/验收人 */
public interface IChangePresonPresenter {
    void changWorker(String formId, String workerId, String reason);
    void changChecker(String formId, String checkerId, String reason);
}
