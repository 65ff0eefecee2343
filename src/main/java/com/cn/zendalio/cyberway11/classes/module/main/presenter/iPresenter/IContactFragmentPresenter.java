/*
 * Declares no methods; it serves only as a type for implementers.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IContactFragmentPresenter {
}
