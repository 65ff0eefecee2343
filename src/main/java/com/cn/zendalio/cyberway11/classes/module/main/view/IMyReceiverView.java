package com.cn.zendalio.cyberway11.classes.module.main.view;

/**
 * 我收到的信件Activity的View接口
 */
public interface IMyReceiverView {
}
