/*
 * Sends work pay and materiel pay for a maintain form as two strings.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

/** 费用清单(旧) */
public interface IFeeSanPresenter {
    void sendYzFeeForm(String maintainFormId, String workPay, String materielPay);
}
