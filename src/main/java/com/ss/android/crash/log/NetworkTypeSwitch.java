/*
 * Builds a lookup table from CrashUtils.NetworkType ordinals to small integers, so that code can
 * switch on a network type by index.
 */
package com.ss.android.crash.log;

// Maps CrashUtils.NetworkType constants to switch case indices.
public class NetworkTypeSwitch {
   /**
    * Sized to the number of enum constants. WIFI maps to 1 and MOBILE to 5, and any constant not
    * assigned below keeps 0.
    */
   static final int[] $SwitchMap$com$ss$android$crash$log$CrashUtils$NetworkType = new int[CrashUtils.NetworkType.values().length];

   static {
      // Each assignment has its own guard, so a NoSuchFieldError for one constant leaves only that
      // slot at 0.
      try {
         $SwitchMap$com$ss$android$crash$log$CrashUtils$NetworkType[CrashUtils.NetworkType.WIFI.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$ss$android$crash$log$CrashUtils$NetworkType[CrashUtils.NetworkType.MOBILE_2G.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$ss$android$crash$log$CrashUtils$NetworkType[CrashUtils.NetworkType.MOBILE_3G.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$ss$android$crash$log$CrashUtils$NetworkType[CrashUtils.NetworkType.MOBILE_4G.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$ss$android$crash$log$CrashUtils$NetworkType[CrashUtils.NetworkType.MOBILE.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
   }
}
