/*
 * Holds one process-wide HostHolder instance, replaced on each setHost call.
 */
package com.ss.android.common.host;

public abstract class HostHolder {

  private static String hostTag = null;
  protected static HostHolder instance = null;
  private static boolean initialized = false;

  public static void setHost(HostHolder host) {
    instance = host;
  }

}
