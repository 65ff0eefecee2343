/*
 * Presenter contract for reviewing a work order: submit a step decision with its next handler, and
 * load scoring settings per company.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IExamineOrderPresenter {
    //提交工单
    void orderExamine(String id, String userId, String newFlowStepId, String operationId, String content, String nextStepText, String nextUserType,String companyId);
    //初始化工单评分
    void workProportion(String companyId);
}
