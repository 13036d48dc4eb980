/*
 * Holds the downloader's shared components in static fields: the app context, HTTP service, cache,
 * settings, logger, file and executor factories, progress listener, the two executors and a
 * thread-count limit. init copies whatever a DownloadConfig supplies through setters that ignore
 * nulls, then fills the remaining gaps with default instances and clamps the thread count. The
 * getters for the HTTP service, fixed executor, cache, executor factory, settings, file factory
 * and logger also create their default lazily under the class lock, so callers that skip init
 * still get an instance. The download executor, listener and context have no default and stay null
 * until set. Many methods first offer the call to PatchProxy and run their own body only when it
 * reports no dispatch.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.socialbase.downloader.impl.DefaultDownloadCache;
import com.ss.android.socialbase.downloader.impl.DownloadDispatcher;
import com.ss.android.socialbase.downloader.impl.DownloadServiceHandler;
import com.ss.android.socialbase.downloader.impl.OkHttpNetworkClient;
import com.ss.android.socialbase.downloader.impl.SegmentCountStrategy;
import com.ss.android.socialbase.downloader.impl.TaskHashGenerator;
import com.ss.android.socialbase.downloader.thread.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadComponents {
   /**
    * Handed to each PatchProxy check in this class, together with a fixed id for the calling
    * method.
    */
   public static ChangeQuickRedirect quickRedirect;
   private static volatile DownloadLogger loggerProvider;
   private static volatile DownloadCache cacheProvider;
   /**
    * Zero until set and not volatile; any value outside 1..defaultThreadCount is replaced by
    * defaultThreadCount, both in init and in getMaxThreadCount.
    */
   private static int maxThreadCount;
   private static volatile DownloadSettings settingsProvider;
   private static volatile ProgressTracker listener;
   private static volatile com.ss.android.socialbase.downloader.network.HttpService httpService;
   /**
    * Written only by setHttpService, and true whenever a service is held after that call,
    * including one that getHttpService created earlier.
    */
   private static boolean customHttpService;
   private static volatile ExecutorFactory executorFactory;
   private static volatile FileFactory fileFactory;
   private static volatile Context appContext;
   private static volatile ExecutorService downloadExecutor;
   private static volatile ExecutorService fixedExecutor;
   /**
    * Both sizes are computed once, when the class loads: on an 8-core device this is 9 and
    * fixedPoolSize below is 17.
    */
   private static final int defaultThreadCount = Runtime.getRuntime().availableProcessors() + 1;
   private static final int fixedPoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;

   private DownloadComponents() {
   }

   /**
    * A null info gives level 0; otherwise the lookup is made with the info's primary and secondary
    * keys through queryLevel.
    */
   public static int getDownloadLevel(com.ss.android.socialbase.downloader.model.DownloadInfo downloadInfo) {
      Object[] args = new Object[]{downloadInfo};
      // When PatchProxy reports a dispatch, its result is returned and the local body is skipped;
      // the other PatchProxy-guarded methods here follow the same pattern.
      if (PatchProxy.isSupport(
         args, (Object)null, quickRedirect, true, 20206, new Class[]{com.ss.android.socialbase.downloader.model.DownloadInfo.class}, Integer.TYPE)
      ) {
         return (Integer)PatchProxy.accessDispatch(
            args, (Object)null, quickRedirect, true, 20206, new Class[]{com.ss.android.socialbase.downloader.model.DownloadInfo.class}, Integer.TYPE
         );
      } else {
         return downloadInfo == null ? 0 : queryLevel(downloadInfo.getPrimaryKey(), downloadInfo.getSecondaryKey());
      }
   }

   public static int queryLevel(String primaryKey, String secondaryKey) {
      Object[] args = new Object[]{primaryKey, secondaryKey};
      if (PatchProxy.isSupport(args, (Object)null, quickRedirect, true, 20207, new Class[]{String.class, String.class}, Integer.TYPE)) {
         return (Integer)PatchProxy.accessDispatch(args, (Object)null, quickRedirect, true, 20207, new Class[]{String.class, String.class}, Integer.TYPE);
      } else {
         // Goes through getDownloadSettings, so a TaskHashGenerator is created if no settings were
         // set; a null settings object still answers 0.
         DownloadSettings settings = getDownloadSettings();
         return settings == null ? 0 : settings.getLevel(primaryKey, secondaryKey);
      }
   }

   public static com.ss.android.socialbase.downloader.network.HttpService getHttpService() {
      if (PatchProxy.isSupport(new Object[0], (Object)null, quickRedirect, true, 20197, new Class[0], com.ss.android.socialbase.downloader.network.HttpService.class)) {
         return (com.ss.android.socialbase.downloader.network.HttpService)PatchProxy.accessDispatch(new Object[0], (Object)null, quickRedirect, true, 20197, new Class[0], com.ss.android.socialbase.downloader.network.HttpService.class);
      } else {
         // Double-checked locking: the volatile read skips the lock once a service exists, and the
         // second check inside the class lock stops racing threads from each building an
         // OkHttpNetworkClient. The other lazy getters use the same shape.
         if (httpService == null) {
            synchronized(DownloadComponents.class) {
               if (httpService == null) {
                  httpService = new OkHttpNetworkClient();
               }
            }
         }

         return httpService;
      }
   }

   /**
    * Counts of zero or less are ignored and the previous value stays. Values above
    * defaultThreadCount are accepted here and only clamped later by init or getMaxThreadCount.
    */
   public static void setMaxThreadCount(int count) {
      if (count > 0) {
         maxThreadCount = count;
      }

   }

   public static void setAppContext(Context context) {
      Object[] args = new Object[]{context};
      if (PatchProxy.isSupport(args, (Object)null, quickRedirect, true, 20205, new Class[]{Context.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(args, (Object)null, quickRedirect, true, 20205, new Class[]{Context.class}, Void.TYPE);
      } else {
         if (context != null) {
            // Keeps the application context rather than the one passed in, so a short-lived
            // context such as an Activity is not held; a null context leaves the old value.
            appContext = context.getApplicationContext();
         }

      }
   }

   public static void setFileFactory(FileFactory factory) {
      if (factory != null) {
         fileFactory = factory;
      }

   }

   public static void init(DownloadConfig config) {
      Object[] args = new Object[]{config};
      if (PatchProxy.isSupport(args, (Object)null, quickRedirect, true, 20196, new Class[]{DownloadConfig.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(args, (Object)null, quickRedirect, true, 20196, new Class[]{DownloadConfig.class}, Void.TYPE);
      } else {
         // The setters skip nulls, so anything the config omits keeps its earlier value; a null
         // config goes straight to the defaults below.
         if (config != null) {
            setAppContext(config.getAppContext());
            setFileFactory(config.getFileFactory());
            setHttpService(config.getHttpService());
            setDownloadExecutor(config.getDownloadExecutor());
            setDownloadLogger(config.getDownloadLogger());
            setDownloadCache(config.getDownloadCache());
            setDownloadSettings(config.getDownloadSettings());
            // This runs after setDownloadCache, so setListener sees the configured cache. When the
            // config gives no cache and none exists yet, reportActiveTasks is not reached, because
            // the default cache is only created further down.
            setListener(config.getListener());
            setMaxThreadCount(config.getMaxThreadCount());
            setFixedExecutor(config.getFixedExecutor());
         }

         // Fall back to the default implementations for anything the config left out.
         if (cacheProvider == null) {
            cacheProvider = new DefaultDownloadCache();
         }

         if (executorFactory == null) {
            executorFactory = new DownloadServiceHandler();
         }

         if (settingsProvider == null) {
            settingsProvider = new TaskHashGenerator();
         }

         if (fileFactory == null) {
            fileFactory = new DownloadDispatcher();
         }

         if (loggerProvider == null) {
            loggerProvider = new SegmentCountStrategy();
         }

         // Example: with 8 processors a configured 12 becomes 9, and an unset 0 also becomes 9.
         if (maxThreadCount <= 0 || maxThreadCount > defaultThreadCount) {
            maxThreadCount = defaultThreadCount;
         }

      }
   }

   public static void setDownloadLogger(DownloadLogger logger) {
      if (logger != null) {
         loggerProvider = logger;
      }

   }

   public static void setDownloadCache(DownloadCache cache) {
      if (cache != null) {
         cacheProvider = cache;
      }

   }

   public static void setDownloadSettings(DownloadSettings settings) {
      if (settings != null) {
         settingsProvider = settings;
      }

   }

   public static void setListener(ProgressTracker tracker) {
      if (PatchProxy.isSupport(new Object[]{tracker}, (Object)null, quickRedirect, true, 20198, new Class[]{ProgressTracker.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{tracker}, (Object)null, quickRedirect, true, 20198, new Class[]{ProgressTracker.class}, Void.TYPE);
      } else {
         if (tracker != null) {
            listener = tracker;
            // Only a non-null tracker is stored, and only then is a DefaultDownloadCache told to
            // reportActiveTasks; any other cache type is left alone.
            if (cacheProvider instanceof DefaultDownloadCache) {
               DefaultDownloadCache defaultCache = (DefaultDownloadCache)cacheProvider;
               defaultCache.reportActiveTasks();
            }
         }

      }
   }

   public static void setHttpService(com.ss.android.socialbase.downloader.network.HttpService service) {
      if (service != null) {
         httpService = service;
      }

      // The flag is read from the field after the update, so passing null keeps the old service
      // and still yields true if one is held.
      customHttpService = httpService != null;
   }

   public static void setDownloadExecutor(ExecutorService executor) {
      if (executor != null) {
         downloadExecutor = executor;
      }

   }

   /**
    * No lazy default here: returns null until setDownloadExecutor or init supplies an executor.
    */
   public static ExecutorService getDownloadExecutor() {
      return downloadExecutor;
   }

   public static void setFixedExecutor(ExecutorService executor) {
      if (executor != null) {
         fixedExecutor = executor;
      }

   }

   public static ExecutorService getFixedExecutor() {
      if (PatchProxy.isSupport(new Object[0], (Object)null, quickRedirect, true, 20199, new Class[0], ExecutorService.class)) {
         return (ExecutorService)PatchProxy.accessDispatch(new Object[0], (Object)null, quickRedirect, true, 20199, new Class[0], ExecutorService.class);
      } else {
         if (fixedExecutor == null) {
            synchronized(DownloadComponents.class) {
               if (fixedExecutor == null) {
                  // Core and maximum sizes are both fixedPoolSize, so the pool never grows past
                  // it. The unbounded LinkedBlockingQueue holds extra tasks instead of rejecting
                  // them, and the 60-second keep-alive does not apply to core threads because core
                  // timeout is not enabled.
                  fixedExecutor = new ThreadPoolExecutor(fixedPoolSize, fixedPoolSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("DownloadThreadPool-fixed", true));
               }
            }
         }

         return fixedExecutor;
      }
   }

   public static ProgressTracker getListener() {
      return listener;
   }

   public static DownloadCache getDownloadCache() {
      if (PatchProxy.isSupport(new Object[0], (Object)null, quickRedirect, true, 20200, new Class[0], DownloadCache.class)) {
         return (DownloadCache)PatchProxy.accessDispatch(new Object[0], (Object)null, quickRedirect, true, 20200, new Class[0], DownloadCache.class);
      } else {
         // Lazily creates a DefaultDownloadCache, the same default init installs, so both paths
         // give that type when no cache was configured.
         if (cacheProvider == null) {
            synchronized(DownloadComponents.class) {
               if (cacheProvider == null) {
                  cacheProvider = new DefaultDownloadCache();
               }
            }
         }

         return cacheProvider;
      }
   }

   public static ExecutorFactory getExecutorFactory() {
      if (PatchProxy.isSupport(new Object[0], (Object)null, quickRedirect, true, 20201, new Class[0], ExecutorFactory.class)) {
         return (ExecutorFactory)PatchProxy.accessDispatch(new Object[0], (Object)null, quickRedirect, true, 20201, new Class[0], ExecutorFactory.class);
      } else {
         // The default here is a DownloadServiceHandler, the same as in init.
         if (executorFactory == null) {
            synchronized(DownloadComponents.class) {
               if (executorFactory == null) {
                  executorFactory = new DownloadServiceHandler();
               }
            }
         }

         return executorFactory;
      }
   }

   public static DownloadSettings getDownloadSettings() {
      if (PatchProxy.isSupport(new Object[0], (Object)null, quickRedirect, true, 20202, new Class[0], DownloadSettings.class)) {
         return (DownloadSettings)PatchProxy.accessDispatch(new Object[0], (Object)null, quickRedirect, true, 20202, new Class[0], DownloadSettings.class);
      } else {
         // The default here is a TaskHashGenerator, matching init, and queryLevel relies on this
         // getter.
         if (settingsProvider == null) {
            synchronized(DownloadComponents.class) {
               if (settingsProvider == null) {
                  settingsProvider = new TaskHashGenerator();
               }
            }
         }

         return settingsProvider;
      }
   }

   public static FileFactory getFileFactory() {
      if (PatchProxy.isSupport(new Object[0], (Object)null, quickRedirect, true, 20203, new Class[0], FileFactory.class)) {
         return (FileFactory)PatchProxy.accessDispatch(new Object[0], (Object)null, quickRedirect, true, 20203, new Class[0], FileFactory.class);
      } else {
         // The default here is a DownloadDispatcher, matching init.
         if (fileFactory == null) {
            synchronized(DownloadComponents.class) {
               if (fileFactory == null) {
                  fileFactory = new DownloadDispatcher();
               }
            }
         }

         return fileFactory;
      }
   }

   public static int getMaxThreadCount() {
      // Clamps on read as well as in init and writes the corrected value back:
      // setMaxThreadCount(20) on a 4-core device makes this return 5.
      if (maxThreadCount <= 0 || maxThreadCount > defaultThreadCount) {
         maxThreadCount = defaultThreadCount;
      }

      return maxThreadCount;
   }

   public static DownloadLogger getDownloadLogger() {
      if (PatchProxy.isSupport(new Object[0], (Object)null, quickRedirect, true, 20204, new Class[0], DownloadLogger.class)) {
         return (DownloadLogger)PatchProxy.accessDispatch(new Object[0], (Object)null, quickRedirect, true, 20204, new Class[0], DownloadLogger.class);
      } else {
         // The default here is a SegmentCountStrategy, matching init.
         if (loggerProvider == null) {
            synchronized(DownloadComponents.class) {
               if (loggerProvider == null) {
                  loggerProvider = new SegmentCountStrategy();
               }
            }
         }

         return loggerProvider;
      }
   }

   public static Context getAppContext() {
      // Null until setAppContext or init receives a non-null context.
      return appContext;
   }

   public static boolean isCustomHttpService() {
      return customHttpService;
   }
}
