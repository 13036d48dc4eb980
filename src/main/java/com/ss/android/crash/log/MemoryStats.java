/*
 * Reads the private clean, shared clean and swappable PSS totals from a Debug.MemoryInfo,
 * returning -1 where the running Android version cannot supply them. The static initializer picks
 * one strategy object by SDK level, and each public getter delegates to it, so the choice is made
 * once per process. On KitKat and later the modern subclass calls the MemoryInfo total methods;
 * below that, the base class answers -1 for every value.
 */
package com.ss.android.crash.log;

import android.annotation.TargetApi;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Debug.MemoryInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MemoryStats {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Typed as the legacy base so that either strategy fits. It is set once in the static block and
    * never reassigned here.
    */
   static MemoryStats.LegacyMemoryStrategy strategy;

   static {
      // KITKAT is API 19, the level the MemoryInfo total getters need, which matches the TargetApi
      // annotation on the modern strategy.
      if(VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
         strategy = new MemoryStats.ModernMemoryStrategy();
      } else {
         strategy = new MemoryStats.LegacyMemoryStrategy();
      }
   }

   /**
    * On an API 18 device this returns -1 whatever info holds; on API 19 or later it returns
    * info.getTotalPrivateClean(), in kilobytes.
    */
   public static int getPrivateClean(MemoryInfo info) {
      return PatchProxy.isSupport(new Object[]{info}, (Object)null, changeQuickRedirect, true, '\u3c95', new Class[]{MemoryInfo.class}, Integer.TYPE)?((Integer)PatchProxy.accessDispatch(new Object[]{info}, (Object)null, changeQuickRedirect, true, '\u3c95', new Class[]{MemoryInfo.class}, Integer.TYPE)).intValue():strategy.getPrivateClean(info);
   }

   public static int getSharedClean(MemoryInfo info) {
      return PatchProxy.isSupport(new Object[]{info}, (Object)null, changeQuickRedirect, true, '\u3c96', new Class[]{MemoryInfo.class}, Integer.TYPE)?((Integer)PatchProxy.accessDispatch(new Object[]{info}, (Object)null, changeQuickRedirect, true, '\u3c96', new Class[]{MemoryInfo.class}, Integer.TYPE)).intValue():strategy.getSharedClean(info);
   }

   public static int getSwappablePss(MemoryInfo info) {
      return PatchProxy.isSupport(new Object[]{info}, (Object)null, changeQuickRedirect, true, '\u3c97', new Class[]{MemoryInfo.class}, Integer.TYPE)?((Integer)PatchProxy.accessDispatch(new Object[]{info}, (Object)null, changeQuickRedirect, true, '\u3c97', new Class[]{MemoryInfo.class}, Integer.TYPE)).intValue():strategy.getSwappablePss(info);
   }

   /**
    * Only instantiated after the SDK check, so its API 19 calls never run on older versions.
    */
   @TargetApi(19)
   private static class ModernMemoryStrategy extends MemoryStats.LegacyMemoryStrategy {
      public static ChangeQuickRedirect changeQuickRedirect;

      private ModernMemoryStrategy() {
         super();
      }

      @Override
      public int getPrivateClean(MemoryInfo info) {
         return PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, '\u3c98', new Class[]{MemoryInfo.class}, Integer.TYPE)?((Integer)PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, '\u3c98', new Class[]{MemoryInfo.class}, Integer.TYPE)).intValue():info.getTotalPrivateClean();
      }

      @Override
      public int getSharedClean(MemoryInfo info) {
         return PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, '\u3c99', new Class[]{MemoryInfo.class}, Integer.TYPE)?((Integer)PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, '\u3c99', new Class[]{MemoryInfo.class}, Integer.TYPE)).intValue():info.getTotalSharedClean();
      }

      @Override
      public int getSwappablePss(MemoryInfo info) {
         return PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, '\u3c9a', new Class[]{MemoryInfo.class}, Integer.TYPE)?((Integer)PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, '\u3c9a', new Class[]{MemoryInfo.class}, Integer.TYPE)).intValue():info.getTotalSwappablePss();
      }
   }

   /**
    * Fallback whose -1 results mark a value as unavailable, which lets callers tell that apart
    * from zero memory.
    */
   private static class LegacyMemoryStrategy {
      private LegacyMemoryStrategy() {
      }

      public int getPrivateClean(MemoryInfo info) {
         return -1;
      }

      public int getSharedClean(MemoryInfo info) {
         return -1;
      }

      public int getSwappablePss(MemoryInfo info) {
         return -1;
      }
   }
}
