package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

/**
 * 关于V层
 */
public interface IAboutView {
}
