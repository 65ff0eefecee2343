/*
 * View contract reporting whether its list is at the top or bottom.
 */
package com.cn.zendalio.cyberway11.classes.module.panlife.fragment.iView;

public interface IPanlifeView {

    boolean isRefreshTop();

    boolean isRefreshBottom();
}
