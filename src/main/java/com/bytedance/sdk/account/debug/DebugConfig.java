/*
 * Reports whether debug mode is on; isDebug always returns false.
 */
package com.bytedance.sdk.account.debug;

public class DebugConfig
{
  public static boolean isDebug() {
    return false;
  }
}
