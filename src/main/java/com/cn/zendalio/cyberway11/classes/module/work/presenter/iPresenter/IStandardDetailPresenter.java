/*
 * Declares no methods, so an implementing class takes on no obligations.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

public interface IStandardDetailPresenter {
}
