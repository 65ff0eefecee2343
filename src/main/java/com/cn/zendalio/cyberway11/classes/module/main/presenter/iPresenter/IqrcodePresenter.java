/*
 * One call fetches a code for a maintain form and a type string.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

/** 收款二维码 */
public interface IqrcodePresenter {
    void getQrcode(String maintainFormId, String type);
}
