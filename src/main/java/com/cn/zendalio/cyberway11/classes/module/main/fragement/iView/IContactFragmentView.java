/*
 * Declares no methods, so implementing it imposes no obligations.
 */
package com.cn.zendalio.cyberway11.classes.module.main.fragement.iView;

public interface IContactFragmentView {
}
