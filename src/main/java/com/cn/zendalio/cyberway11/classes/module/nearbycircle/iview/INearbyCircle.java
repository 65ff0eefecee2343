/*
 * Declares an empty marker interface with no methods.
 */
package com.cn.zendalio.cyberway11.classes.module.nearbycircle.iview;

public interface INearbyCircle {
}
