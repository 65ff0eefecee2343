/*
 * Empty interface with no methods, so implementers need not provide anything.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

public interface IOrderSignInView {
}
