/*
 * Presenter contract that declares no operations, so implementers owe no methods.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IDoorCardPresenter {
}
