/*
 * Declares a single view callback, initCode, with no arguments and no result.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

public interface IMyDoorCardView {
    void initCode();
}
