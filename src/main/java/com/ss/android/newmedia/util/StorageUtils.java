/*
 * Static helpers for external-storage state, free space, file deletion and renaming, and app
 * directories. getAppDir, getCacheDir, getVideoCacheDir and getVideoDir return null unless storage
 * is both readable and mounted, then build a path under the external storage root. The cache chain
 * runs from getVideoCacheDir to getCacheDir to getAppCacheDir, under
 * Android/data/<package>/video/cache, while getVideoDir sits in the livestream folder from
 * getAppDir. ensureDir creates each directory on the way, except the final video folder of
 * getVideoDir.
 */
package com.ss.android.newmedia.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;

import java.io.File;

public class StorageUtils {
   public static ChangeQuickRedirect changeQuickRedirect;

   /**
    * dir must not be null; mkdirs creates missing parents too, and its result is not checked, so
    * the directory may still be absent afterwards.
    */
   public static void ensureDir(File dir) {
      if(PatchProxy.isSupport(new Object[]{dir}, (Object)null, changeQuickRedirect, true, 19709, new Class[]{File.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{dir}, (Object)null, changeQuickRedirect, true, 19709, new Class[]{File.class}, Void.TYPE);
      } else {
         if(!dir.exists()) {
            dir.mkdirs();
         }

      }
   }

   public static boolean isExternalStorageReadable() {
      boolean readable = true;
      if(PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, 19702, new Class[0], Boolean.TYPE)) {
         readable = ((Boolean)PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, 19702, new Class[0], Boolean.TYPE)).booleanValue();
      } else {
         String state = Environment.getExternalStorageState();
         // mounted and mounted_ro are the MEDIA_MOUNTED and MEDIA_MOUNTED_READ_ONLY states, so
         // read-only media still counts as readable.
         if(!"mounted".equals(state) && !"mounted_ro".equals(state)) {
            readable = false;
         }
      }

      return readable;
   }

   public static boolean deleteFile(String path) {
      boolean deleted = false;
      if(PatchProxy.isSupport(new Object[]{path}, (Object)null, changeQuickRedirect, true, 19706, new Class[]{String.class}, Boolean.TYPE)) {
         deleted = ((Boolean)PatchProxy.accessDispatch(new Object[]{path}, (Object)null, changeQuickRedirect, true, 19706, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
      } else {
         // Requires the state to be exactly mounted, so read-only or missing media returns false
         // without touching the file.
         if(isExternalStorageMounted()) {
            File file = new File(path);
            // A missing file, one without write permission or a failed delete all return false.
            if(file.exists() && file.canWrite() && file.delete()) {
               deleted = true;
            } else {
               deleted = false;
            }
         }
      }
      return deleted;
   }

   public static boolean renameFile(String fromPath, String toPath) {
      // renamed starts true and is reused as the success value when the rename works.
      boolean renamed = true;
      if(PatchProxy.isSupport(new Object[]{fromPath, toPath}, (Object)null, changeQuickRedirect, true, 19705, new Class[]{String.class, String.class}, Boolean.TYPE)) {
         renamed = ((Boolean)PatchProxy.accessDispatch(new Object[]{fromPath, toPath}, (Object)null, changeQuickRedirect, true, 19705, new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
      } else {
         boolean result;
         // Null or empty paths fail before any File is built; a missing source or a renameTo
         // failure also returns false.
         if(!TextUtils.isEmpty(fromPath) && !TextUtils.isEmpty(toPath)) {
            File fromFile = new File(fromPath);
            File toFile = new File(toPath);
            if(fromFile.exists() && fromFile.renameTo(toFile)) {
               result = renamed;
            } else {
               result = false;
            }
         } else {
            result = false;
         }

         renamed = result;
      }
      return renamed;
   }

   public static boolean isExternalStorageMounted() {
      boolean mounted;
      if(PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, 19703, new Class[0], Boolean.TYPE)) {
         mounted = ((Boolean)PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, 19703, new Class[0], Boolean.TYPE)).booleanValue();
      } else {
         boolean defaultValue = false;

         // Any exception while reading the storage state is treated as not mounted.
         try {
            mounted = "mounted".equals(Environment.getExternalStorageState());
         } catch (Exception e) {
            mounted = defaultValue;
         }
      }
      return mounted;
   }

   public static long getExternalAvailableSize() {
      long availableSize;
      if(PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, 19704, new Class[0], Long.TYPE)) {
         availableSize = ((Long)PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, 19704, new Class[0], Long.TYPE)).longValue();
      } else if(!isExternalStorageReadable()) {
         availableSize = 0L;
      } else {
         File storageDir = Environment.getExternalStorageDirectory();
         StatFs statFs = new StatFs(storageDir.getPath());
         // getAvailableBytes exists from API 18; older releases multiply blocks by block size in
         // long, since for example 1,000,000 blocks of 4096 bytes give 4,096,000,000, beyond int
         // range.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availableSize = statFs.getAvailableBytes();
         } else {
            long blocks = (long)statFs.getAvailableBlocks();
            availableSize = (long)statFs.getBlockSize() * blocks;
         }
      }
      return availableSize;
   }

   public static File getAppDir() {
      File result;
      if(PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, 19710, new Class[0], File.class)) {
         result = (File)PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, 19710, new Class[0], File.class);
      } else {
         // mounted already implies readable, so this pair passes only for the mounted state;
         // read-only media yields null.
         if(isExternalStorageReadable() && isExternalStorageMounted()) {
            // The folder sits directly under the external storage root and is created if missing.
            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/livestream");
            ensureDir(dir);
            Logger.debug("file_path", "app path:" + dir.getAbsolutePath());
            result = dir;
         } else {
            result = null;
         }
      }
      return result;
   }

   public static File getCacheDir() {
      File result;
      if(PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, 19712, new Class[0], File.class)) {
         result = (File)PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, 19712, new Class[0], File.class);
      } else {
         if(isExternalStorageReadable() && isExternalStorageMounted()) {
            // getAppCacheDir already runs ensureDir, so this second call only matters if the
            // directory vanished in between.
            File dir = getAppCacheDir();
            ensureDir(dir);
            Logger.debug("file_path", "cache path:" + dir.getAbsolutePath());
            result = dir;
         } else {
            result = null;
         }
      }
      return result;
   }

   public static File getVideoCacheDir() {
      File result;
      if(PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, 19713, new Class[0], File.class)) {
         result = (File)PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, 19713, new Class[0], File.class);
      } else {
         if(isExternalStorageReadable() && isExternalStorageMounted()) {
            // The result nests one level deeper: <external
            // root>/Android/data/<package>/video/cache/video.
            File dir = new File(getCacheDir(), "video");
            ensureDir(dir);
            Logger.debug("file_path", "video cache path:" + dir.getAbsolutePath());
            result = dir;
         } else {
            result = null;
         }
      }
      return result;
   }

   public static File getVideoDir() {
      File result;
      if(PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, 19711, new Class[0], File.class)) {
         result = (File)PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, 19711, new Class[0], File.class);
      } else {
         if(isExternalStorageReadable() && isExternalStorageMounted()) {
            // Only the livestream parent is created, through getAppDir; the video folder itself is
            // left for the caller to create.
            File dir = new File(getAppDir(), "video");
            Logger.debug("file_path", "video path:" + dir.getAbsolutePath());
            result = dir;
         } else {
            result = null;
         }
      }
      return result;
   }

   /**
    * Unlike the other getters, this one skips the storage-state checks, so it builds and tries to
    * create the path even when storage is unavailable.
    */
   public static File getAppCacheDir() {
      File result;
      if(PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, 19714, new Class[0], File.class)) {
         result = (File)PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, 19714, new Class[0], File.class);
      } else {
         File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + BaseApplication.getInstance().getPackageName() + "/video/cache");
         ensureDir(dir);
         result = dir;
      }
      return result;
   }
}
