/*
 * Declares one permission-name string, scoped under the app's package name.
 */
package com.cn.zendalio.cyberway11;

public final class Manifest {

  public static final class permission {

    public static final String JPUSH_MESSAGE = "com.cn.zendalio.cyberway11.permission.JPUSH_MESSAGE";
  }
}
