/*
 * Keeps local copies of downloadable script packages up to date and tells callers which directory
 * or file to load for each package type. Demand holds two configs keyed by type: 0 for the main
 * zip package and 1 for a single detect.js script. It passes refresh, state restore and save, and
 * JSON updates on to each config in insertion order. A JSON update sets the advertised version,
 * md5 and url; refresh then starts a JsFetchTask, which reuses or downloads the package, checks
 * its md5, unzips it into a directory named after the version and reports back through
 * onFetchResult, which stores the installed version and md5 in preferences. getJsPath serves that
 * version directory only while it is above the minimum version and passes periodic checks;
 * otherwise it falls back to the asset directory.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.article.dexparty.adapter.FileCopyManager;
import com.bytedance.common.utility.HashUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.app.ManifestUtils;
import com.bytedance.common.utility.compat.EditorCompat;
import com.bytedance.common.utility.concurrent.AsyncTaskUtils;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.ttnet.config.TTNetConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.FileUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.newmedia.MediaAppData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class Demand {
   /**
    * When PatchProxy.isSupport reports a redirect for a method of this class, the method returns
    * PatchProxy.accessDispatch's result and skips its own body. The same guard, each time with its
    * own number, opens many of the methods below.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final int assetPrefixLength;
   Context appContext;
   /**
    * Supplies the isUpdateJs switch, which decides both where minVersion comes from and which JSON
    * format the main config reads. It also supplies the JS version code that scheduleFetch
    * compares against.
    */
   AppData settings;
   /**
    * Insertion-ordered, so the loops below always visit type 0 (BaseJsConfig) before type 1
    * (HijackJsConfig).
    */
   private Map<Integer, Demand.JsConfig> jsConfigs;

   /**
    * When isUpdateJs is off, the minimum version below which the asset copy is served comes from
    * app settings. When it is on, it comes from the JS_VERSION_CODE manifest meta-data.
    */
   public Demand(Context context, AppData settings) {
      this.jsConfigs = new LinkedHashMap();
      // The configs and background tasks use this context long after the constructor returns.
      this.appContext = context.getApplicationContext();
      this.settings = settings;
      int jsVersion;
      if(!this.settings.getAbSettings().isUpdateJs()) {
         jsVersion = this.settings.getAppSettings().getJsVersionCode();
      } else {
         jsVersion = 0;

         try {
            jsVersion = ManifestUtils.getMetaDataInt(context, "JS_VERSION_CODE");
         } catch (Exception e) {
            // A failed meta-data lookup leaves jsVersion at 0. The asset fallback in getJsPath
            // then applies only while the saved or advertised version is 0 or less.
            ;
         }
      }

      // Type 0 gets the main package config with the minimum chosen above. Type 1 gets the detect
      // script config, whose own constructor sets its minimum to -1.
      this.jsConfigs.put(Integer.valueOf(0), new Demand.BaseJsConfig(jsVersion));
      this.jsConfigs.put(Integer.valueOf(1), new Demand.HijackJsConfig());
   }

   public boolean copyAssetFile(String assetUrl, String dirPath, String fileName) {
      boolean result = false;
      if(PatchProxy.isSupport(new Object[]{assetUrl, dirPath, fileName}, this, changeQuickRedirect, false, 6143, new Class[]{String.class, String.class, String.class}, Boolean.TYPE)) {
         result = ((Boolean)PatchProxy.accessDispatch(new Object[]{assetUrl, dirPath, fileName}, this, changeQuickRedirect, false, 6143, new Class[]{String.class, String.class, String.class}, Boolean.TYPE)).booleanValue();
      } else if(!StringUtils.isEmpty(assetUrl) && !StringUtils.isEmpty(dirPath) && !StringUtils.isEmpty(fileName)) {
         try {
            String assetName = assetUrl.substring(assetPrefixLength);
            InputStream input = this.appContext.getAssets().open(assetName);
            File dir = new File(dirPath);
            if(!dir.exists()) {
               // The result of mkdirs is not checked. If the directory cannot be made, opening the
               // output stream throws and the copy reports false.
               dir.mkdirs();
            }

            OutputStream output = null;
            boolean copied = false;

            try {
               File target = new File(dir, fileName);
               output = new FileOutputStream(target);
               byte[] buffer = new byte[4096];

               while(true) {
                  int read = input.read(buffer);
                  // read returns -1 at end of stream; a return of 0 also ends the loop.
                  if(read <= 0) {
                     break;
                  }

                  output.write(buffer, 0, read);
               }

               output.flush();
               // Set only after the last write and the flush. A partial copy therefore returns
               // false, although a partly written target file may remain.
               copied = true;
            } catch (Throwable e) {
               e.printStackTrace();
            } finally {
               // Both streams are closed whether or not the copy worked. An exception from close
               // goes to the outer handler, so the method skips setting result and returns false.
               if(output != null) {
                  output.close();
               }

               if(input != null) {
                  input.close();
               }

            }

            result = copied;
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }

      return result;
   }

   /**
    * Returns the path the matching config currently chooses: a directory for type 0, the detect.js
    * file path (or null) for type 1, and null for an unknown type.
    */
   public String getJsPath(int type) {
      String path;
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 6141, new Class[]{Integer.TYPE}, String.class)) {
         path = (String)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 6141, new Class[]{Integer.TYPE}, String.class);
      } else if(this.jsConfigs != null) {
         Demand.JsConfig config = this.jsConfigs.get(Integer.valueOf(type));
         if(config != null) {
            path = config.getJsPath();
            return path;
         }

         path = null;
      } else {
         path = null;
      }

      return path;
   }

   /**
    * Type 0 always yields null, because BaseJsConfig has no script URL. Type 1 yields the detect
    * URL only while hijack detection is enabled.
    */
   public String getJsUrl(int type) {
      String url;
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 6142, new Class[]{Integer.TYPE}, String.class)) {
         url = (String)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 6142, new Class[]{Integer.TYPE}, String.class);
      } else if(this.jsConfigs != null) {
         Demand.JsConfig config = this.jsConfigs.get(Integer.valueOf(type));
         if(config != null) {
            url = config.getJsUrl();
            return url;
         }

         url = null;
      } else {
         url = null;
      }

      return url;
   }

   /**
    * Each config decides for itself whether to queue an asset download, start a package fetch or
    * start a script load. The work runs on background tasks and threads, so this call returns at
    * once.
    */
   void refresh() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6140, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6140, new Class[0], Void.TYPE);
      } else if(this.jsConfigs != null) {
         Iterator iterator = this.jsConfigs.entrySet().iterator();

         while(iterator.hasNext()) {
            Entry entry = (Entry)iterator.next();
            Demand.JsConfig config = (Demand.JsConfig)entry.getValue();
            if(config != null) {
               config.refresh();
            }
         }
      }

   }

   /**
    * Call this before refresh. Until the stored md5 and url are loaded they are null, and
    * refresh's fetch check does nothing.
    */
   void restoreState(SharedPreferences preferences) {
      if(PatchProxy.isSupport(new Object[]{preferences}, this, changeQuickRedirect, false, 6137, new Class[]{SharedPreferences.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{preferences}, this, changeQuickRedirect, false, 6137, new Class[]{SharedPreferences.class}, Void.TYPE);
      } else if(this.jsConfigs != null) {
         Iterator iterator = this.jsConfigs.entrySet().iterator();

         while(iterator.hasNext()) {
            Entry entry = (Entry)iterator.next();
            Demand.JsConfig config = (Demand.JsConfig)entry.getValue();
            if(config != null) {
               config.restoreState(preferences);
            }
         }
      }

   }

   /**
    * Writes only the advertised version, md5, url and asset version of each config. The installed
    * version and md5 are written separately, by onFetchResult.
    */
   void saveState(Editor editor) {
      if(PatchProxy.isSupport(new Object[]{editor}, this, changeQuickRedirect, false, 6138, new Class[]{Editor.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{editor}, this, changeQuickRedirect, false, 6138, new Class[]{Editor.class}, Void.TYPE);
      } else if(this.jsConfigs != null) {
         Iterator iterator = this.jsConfigs.entrySet().iterator();

         while(iterator.hasNext()) {
            Entry entry = (Entry)iterator.next();
            Demand.JsConfig config = (Demand.JsConfig)entry.getValue();
            if(config != null) {
               config.saveState(editor);
            }
         }
      }

   }

   /**
    * Offers the JSON to every config and returns true if any of them changed. Using |= instead of
    * || keeps later configs from being skipped once an earlier one reports a change.
    */
   boolean updateFromJson(JSONObject json) {
      boolean changed = false;
      if(PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 6139, new Class[]{JSONObject.class}, Boolean.TYPE)) {
         changed = ((Boolean)PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 6139, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
      } else if(this.jsConfigs != null) {
         Iterator iterator = this.jsConfigs.entrySet().iterator();

         while(iterator.hasNext()) {
            Entry entry = (Entry)iterator.next();
            Demand.JsConfig config = (Demand.JsConfig)entry.getValue();
            if(config != null) {
               changed |= config.updateFromJson(json);
            }
         }
      }

      return changed;
   }

   static {
      assetPrefixLength = "file:///android_asset/".length();
   }

   /**
    * Config for a single detect.js script. It uses its own preference keys and directory, does
    * nothing while TTNetConfigManager's hijack-detect switch is off, never calls scheduleFetch,
    * and starts a HijackJsLoader after each refresh or finished fetch.
    */
   class HijackJsConfig extends Demand.BaseJsConfig {
      public static ChangeQuickRedirect changeQuickRedirect3;
      /**
       * Raised before a HijackJsLoader thread starts, so loadHijackJs starts no second thread
       * while it is set.
       */
      public AtomicBoolean loading;
      public String loadedMd5;
      public String jsUrl;

      public HijackJsConfig() {
         // The base constructor runs first and builds assetDir from the base dirName. This
         // config's assetDir therefore stays under ss_js_res/asset, while its version directories
         // and downloads use the ss_hijack_res set below.
         super(-1);
         this.jsUrl = null;
         this.loadedMd5 = null;
         this.loading = new AtomicBoolean(false);
         this.minVersion = -1;
         this.dirName = "ss_hijack_res";
         this.fileName = "detect.js.dat";
         this.versionKey = "hijack_js_version";
         this.md5Key = "hijack_js_md5";
         this.urlKey = "hijack_js_url";
         this.savedVersionKey = "saved_hijack_js_version";
         this.savedMd5Key = "saved_hijack_js_md5";
      }

      /**
       * These three defaults are used by updateFromAssetJson. The default URL applies when the
       * server sends none; the default version and md5 apply when the URL's file name yields none.
       */
      @Override
      public int getDefaultVersion() {
         return 103;
      }

      @Override
      public String getDefaultMd5() {
         return "45e603126faf059eb95592f74625768e";
      }

      @Override
      public String getDefaultUrl() {
         return "http://static.example/site/download/app/js/103/detect.js.dat";
      }

      /**
       * Stops refresh from calling scheduleFetch, so this config gets its files only through
       * JsFetchTask.
       */
      @Override
      public boolean isPreloadEnabled() {
         return false;
      }

      /**
       * Records the result as the base does, then tries a load, so a freshly installed script is
       * picked up without waiting for the next refresh. The load is tried even when the base
       * returns early because nothing changed.
       */
      @Override
      public void onFetchResult(Boolean success, boolean downloaded, int version, String md5) {
         if(PatchProxy.isSupport(new Object[]{success, Byte.valueOf((byte)(downloaded ? 1 : 0)), Integer.valueOf(version), md5}, this, changeQuickRedirect3, false, 6162, new Class[]{Boolean.class, Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{success, Byte.valueOf((byte)(downloaded ? 1 : 0)), Integer.valueOf(version), md5}, this, changeQuickRedirect3, false, 6162, new Class[]{Boolean.class, Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE);
         } else {
            super.onFetchResult(success, downloaded, version, md5);
            this.loadHijackJs();
         }
      }

      /**
       * While hijack detection is off, neither a fetch nor a load starts.
       */
      @Override
      public void refresh() {
         if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, 6161, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, 6161, new Class[0], Void.TYPE);
         } else if(TTNetConfigManager.getInstance(Demand.this.appContext).isHijackDetectEnabled()) {
            super.refresh();
            this.loadHijackJs();
         }

      }

      /**
       * Starts a load only when none is running and the script is not yet loaded, or was loaded
       * with an md5 other than the installed savedMd5. With no detect.js on disk, nothing starts.
       */
      public void loadHijackJs() {
         if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, 6164, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, 6164, new Class[0], Void.TYPE);
         } else if(!this.loading.get()) {
            try {
               if(StringUtils.isEmpty(this.jsUrl) || StringUtils.isEmpty(this.loadedMd5) || !this.loadedMd5.equals(this.savedMd5)) {
                  String path = this.getJsPath();
                  if(!StringUtils.isEmpty(path)) {
                     // Raised before the thread starts, so a refresh or fetch result arriving
                     // meanwhile sees a load in progress.
                     this.loading.getAndSet(true);
                     (new HijackJsLoader(this, "LoadHijackJsThread", IRequest.Priority.NORMAL, path)).start();
                  }
               }
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }

      }

      /**
       * A directory is valid when its detect.js is a non-empty regular file. JsFetchTask checks
       * this after unzipping, and getJsPath checks it periodically.
       */
      @Override
      public boolean isValidDir(File dir) {
         boolean valid = false;
         if(PatchProxy.isSupport(new Object[]{dir}, this, changeQuickRedirect3, false, 6159, new Class[]{File.class}, Boolean.TYPE)) {
            valid = ((Boolean)PatchProxy.accessDispatch(new Object[]{dir}, this, changeQuickRedirect3, false, 6159, new Class[]{File.class}, Boolean.TYPE)).booleanValue();
         } else {
            File jsFile = new File(dir, "detect.js");
            if(jsFile.isFile() && jsFile.length() > 0L) {
               valid = true;
            }
         }

         return valid;
      }

      /**
       * Takes the directory the base logic picks and returns its detect.js path if that file
       * exists, else null. For example, with savedVersion 110 and version 110 (both above
       * minVersion -1), it checks <filesDir>/ss_hijack_res/110/detect.js; in other cases it checks
       * detect.js inside assetDir.
       */
      @Override
      public String getJsPath() {
         String path;
         if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, 6160, new Class[0], String.class)) {
            path = (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, 6160, new Class[0], String.class);
         } else {
            String dirPath = super.getJsPath();
            if(!StringUtils.isEmpty(dirPath)) {
               File dir = new File(dirPath);
               File jsFile = new File(dir, "detect.js");
               if(jsFile.exists()) {
                  return jsFile.getAbsolutePath();
               }
            }

            path = null;
         }

         return path;
      }

      /**
       * Null while detection is off. Otherwise returns jsUrl, which starts as null in the
       * constructor.
       */
      @Override
      public String getJsUrl() {
         String url;
         if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, 6163, new Class[0], String.class)) {
            url = (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, 6163, new Class[0], String.class);
         } else if(!TTNetConfigManager.getInstance(Demand.this.appContext).isHijackDetectEnabled()) {
            url = null;
         } else {
            url = this.jsUrl;
         }

         return url;
      }
   }

   /**
    * Tracks one downloadable zip package. It holds the version, md5 and url the server advertises,
    * the savedVersion and savedMd5 of the package last installed, and timers that limit how often
    * it fetches and rechecks files. Preference keys, dirName and fileName are plain fields, so a
    * subclass can point the same logic at other keys and paths.
    */
   class BaseJsConfig implements Demand.JsConfig {
      public static ChangeQuickRedirect changeQuickRedirect;
      /**
       * <filesDir>/ss_js_res/asset, the fallback directory that getJsPath returns whenever no
       * valid version directory can be used. Stays null if getFilesDir throws in the constructor.
       */
      File assetDir;
      /**
       * Cached <filesDir>/<dirName>/<savedVersion>. getJsPath rebuilds it when its name no longer
       * matches savedVersion.
       */
      protected File versionDir;
      /**
       * True from the moment refresh starts a JsFetchTask until onFetchResult runs, so this config
       * runs only one fetch at a time.
       */
      protected boolean fetching;
      protected int version;
      protected String md5;
      protected String url;
      protected int savedVersion;
      protected String savedMd5;
      /**
       * Start time of the last fetch, in milliseconds. refresh waits 900000 ms (15 minutes)
       * between fetches, and JSON updates reset this to 0 to skip that wait.
       */
      protected long lastFetchTime;
      /**
       * This field and lastValidateTime limit getJsPath's existence check to once every 20 s and
       * its content check to once every 60 s.
       */
      protected long lastCheckTime;
      protected String versionKey;
      protected String md5Key;
      protected String urlKey;
      protected String savedVersionKey;
      protected String savedMd5Key;
      protected long lastValidateTime;
      protected String assetVersionKey;
      String assetFileUrl;
      /**
       * Saved or advertised versions at or below this make getJsPath serve assetDir. The
       * constructor's 5700 is always replaced by its argument.
       */
      public int minVersion;
      public String dirName;
      public String fileName;
      int assetVersion;
      private String assetDirName;
      /**
       * Set once scheduleFetch queues a JsDownloadTask, and not cleared in this class, so each
       * config object requests the asset download at most once.
       */
      boolean scheduled;
      final Demand manager = Demand.this;

      public BaseJsConfig(int minVersion) {
         this.fetching = false;
         this.lastFetchTime = 0L;
         this.lastCheckTime = 0L;
         this.lastValidateTime = 0L;
         this.assetDirName = "asset";
         this.assetDir = null;
         this.assetFileUrl = "file:///android_asset/android.js.dat";
         this.minVersion = 5700;
         this.dirName = "ss_js_res";
         this.fileName = "android.js.dat";
         this.versionKey = "zip_js_version";
         this.md5Key = "zip_js_md5";
         this.urlKey = "zip_js_url";
         this.savedVersionKey = "saved_zip_js_version";
         this.savedMd5Key = "saved_zip_js_md5";
         this.assetVersionKey = "asset_js_version";
         this.versionDir = null;
         this.scheduled = false;
         this.minVersion = minVersion;

         try {
            File filesDir = Demand.this.appContext.getFilesDir();
            File resDir = new File(filesDir, this.dirName);
            // Built from dirName as it is at this point; a later change to dirName in a subclass
            // constructor does not move it.
            this.assetDir = new File(resDir, this.assetDirName);
         } catch (Throwable e) {
            e.printStackTrace();
         }

      }

      /**
       * Here the defaults are version -1, a null md5 and a null url. With no URL from the server,
       * the asset JSON path therefore leaves nothing for refresh to fetch.
       */
      public int getDefaultVersion() {
         return -1;
      }

      public String getDefaultMd5() {
         return null;
      }

      public String getDefaultUrl() {
         return null;
      }

      /**
       * Lets refresh call scheduleFetch; HijackJsConfig turns this off.
       */
      public boolean isPreloadEnabled() {
         return true;
      }

      /**
       * Queues one JsDownloadTask with the current JS version code when assetVersion is behind
       * that code or assetDir lacks the required files. For example, assetVersion 5700 with
       * version code 5800 queues it. Errors are swallowed so that refresh still goes on to its
       * fetch check.
       */
      private void scheduleFetch() {
         if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6154, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6154, new Class[0], Void.TYPE);
         } else {
            try {
               if(!this.scheduled) {
                  int currentVersion = Demand.this.settings.getAppSettings().getJsVersionCode();
                  if(this.assetVersion < currentVersion || !this.isValidDir(this.assetDir)) {
                     this.scheduled = true;
                     AsyncTaskUtils.execute(new JsDownloadTask(this, currentVersion), new Void[0]);
                  }
               }
            } catch (Throwable e) {
               ;
            }
         }

      }

      /**
       * Starts a JsFetchTask only when all of these hold: no fetch is running, an md5 and url are
       * known, at least 15 minutes have passed since lastFetchTime, and either
       * CommonUtils.isHttpUrl rejects the url or the network is up. For example, after a JSON
       * update sets lastFetchTime to 0, now - 0 is far past the limit and a fetch starts at once.
       */
      @Override
      public void refresh() {
         if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6152, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6152, new Class[0], Void.TYPE);
         } else {
            if(this.isPreloadEnabled()) {
               this.scheduleFetch();
            }

            if(!this.fetching && !StringUtils.isEmpty(this.md5) && !StringUtils.isEmpty(this.url)) {
               long now = System.currentTimeMillis();
               if(now - this.lastFetchTime >= 900000L && (!CommonUtils.isHttpUrl(this.url) || NetworkUtils2.isNetworkAvailable(Demand.this.appContext))) {
                  this.fetching = true;
                  this.lastFetchTime = now;
                  // The task gets a snapshot of the advertised and installed values, so a JSON
                  // update arriving mid-fetch does not change what this task installs.
                  AsyncTaskUtils.execute(new Demand.JsFetchTask(this, this.version, this.md5, this.url, this.savedVersion, this.savedMd5), new Void[0]);
               }
            }
         }

      }

      /**
       * Keys come from the instance fields, so each config writes its own version, md5 and url
       * entries. HijackJsConfig does not change assetVersionKey, so both configs write the same
       * asset_js_version entry, and the later one in the map wins.
       */
      @Override
      public void saveState(Editor editor) {
         if(PatchProxy.isSupport(new Object[]{editor}, this, changeQuickRedirect, false, 6145, new Class[]{Editor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editor}, this, changeQuickRedirect, false, 6145, new Class[]{Editor.class}, Void.TYPE);
         } else {
            editor.putInt(this.versionKey, this.version);
            editor.putString(this.md5Key, this.md5);
            editor.putString(this.urlKey, this.url);
            editor.putInt(this.assetVersionKey, this.assetVersion);
         }

      }

      /**
       * Missing entries give 0 or empty strings. Those values keep refresh from fetching and make
       * getJsPath fall back to assetDir while minVersion is 0 or more.
       */
      @Override
      public void restoreState(SharedPreferences preferences) {
         if(PatchProxy.isSupport(new Object[]{preferences}, this, changeQuickRedirect, false, 6144, new Class[]{SharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{preferences}, this, changeQuickRedirect, false, 6144, new Class[]{SharedPreferences.class}, Void.TYPE);
         } else {
            this.version = preferences.getInt(this.versionKey, 0);
            this.md5 = preferences.getString(this.md5Key, "");
            this.url = preferences.getString(this.urlKey, "");
            this.savedVersion = preferences.getInt(this.savedVersionKey, 0);
            this.savedMd5 = preferences.getString(this.savedMd5Key, "");
            this.assetVersion = preferences.getInt(this.assetVersionKey, 0);
         }

      }

      /**
       * Runs on the main thread after each JsFetchTask, and a null result counts as failure. On
       * success, the task's version and md5 become the saved ones. A failure after the task had to
       * rebuild the current version (downloaded) clears them to 0 and null, and any other failure
       * leaves them unchanged. The outcome is then written directly to MediaAppData preferences.
       */
      @Override
      public void onFetchResult(Boolean success, boolean downloaded, int version, String md5) {
         boolean reset = true;
         if(PatchProxy.isSupport(new Object[]{success, Byte.valueOf((byte)(downloaded ? 1 : 0)), Integer.valueOf(version), md5}, this, changeQuickRedirect, false, 6151, new Class[]{Boolean.class, Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{success, Byte.valueOf((byte)(downloaded ? 1 : 0)), Integer.valueOf(version), md5}, this, changeQuickRedirect, false, 6151, new Class[]{Boolean.class, Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE);
         } else {
            this.fetching = false;
            boolean succeeded;
            if(success != null) {
               succeeded = success.booleanValue();
            } else {
               succeeded = false;
            }

            // reset stays true only for a failure with downloaded set. For example, success false
            // with downloaded true keeps reset; success false with downloaded false clears it.
            if(succeeded || !downloaded) {
               reset = false;
            }

            Logger.info("AppData", "fetch js result: " + succeeded + " " + reset + " " + this.version + " " + this.savedVersion);
            if(succeeded) {
               // md5 is the task's expectedMd5, which is non-empty whenever the task reports
               // success, so this equals call never sees null. An unchanged install returns here
               // and skips the preference write.
               if(version == this.savedVersion && md5.equals(this.savedMd5)) {
                  return;
               }

               this.savedVersion = version;
               this.savedMd5 = md5;
            }

            if(reset) {
               // With savedVersion 0, getJsPath serves assetDir, at least while minVersion is 0 or
               // more, until a later fetch succeeds.
               this.savedVersion = 0;
               this.savedMd5 = null;
            }

            try {
               Editor editor = MediaAppData.getPreferences(Demand.this.appContext, 0).edit();
               editor.putInt(this.savedVersionKey, this.savedVersion);
               editor.putString(this.savedMd5Key, this.savedMd5);
               // Failures while getting or editing the preferences are ignored; the fields above
               // keep their new values either way.
               EditorCompat.apply(editor);
            } catch (Exception e) {
               ;
            }
         }

      }

      /**
       * A directory counts as installed only when v55/js/android.js, v55/js/lib.js and
       * v55/css/android.css are all non-empty regular files.
       */
      @Override
      public boolean isValidDir(File dir) {
         boolean valid = false;
         if(PatchProxy.isSupport(new Object[]{dir}, this, changeQuickRedirect, false, 6150, new Class[]{File.class}, Boolean.TYPE)) {
            valid = ((Boolean)PatchProxy.accessDispatch(new Object[]{dir}, this, changeQuickRedirect, false, 6150, new Class[]{File.class}, Boolean.TYPE)).booleanValue();
         } else {
            File jsFile = new File(dir, "v55/js/android.js");
            if(jsFile.isFile() && jsFile.length() > 0L) {
               File libFile = new File(dir, "v55/js/lib.js");
               if(libFile.isFile() && libFile.length() > 0L) {
                  File cssFile = new File(dir, "v55/css/android.css");
                  if(cssFile.isFile() && cssFile.length() > 0L) {
                     valid = true;
                  }
               }
            }
         }

         return valid;
      }

      /**
       * Unzips the package into targetDir and reports whether the result passes isValidDir. An
       * exception from unzip is printed and gives false rather than propagating; files already
       * extracted stay in place.
       */
      @Override
      public boolean installFrom(File packageFile, File targetDir) throws Exception {
         boolean installed = false;
         if(PatchProxy.isSupport(new Object[]{packageFile, targetDir}, this, changeQuickRedirect, false, 6149, new Class[]{File.class, File.class}, Boolean.TYPE)) {
            installed = ((Boolean)PatchProxy.accessDispatch(new Object[]{packageFile, targetDir}, this, changeQuickRedirect, false, 6149, new Class[]{File.class, File.class}, Boolean.TYPE)).booleanValue();
         } else {
            try {
               FileCopyManager.getInstance().unzip(packageFile, targetDir);
               installed = this.isValidDir(targetDir);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         return installed;
      }

      /**
       * Chooses the parser with the same switch the Demand constructor uses for minVersion: the
       * zip-style keys when isUpdateJs is off, the asset URL key when it is on.
       */
      @Override
      public boolean updateFromJson(JSONObject json) {
         return PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 6146, new Class[]{JSONObject.class}, Boolean.TYPE)?((Boolean)PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 6146, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue():(!Demand.this.settings.getAbSettings().isUpdateJs()?this.updateFromZipJson(json):this.updateFromAssetJson(json));
      }

      /**
       * Reads the version, md5 and url keys this instance names. A version counts only if it is
       * positive and differs from the current one. A missing md5 or url replaces the current value
       * with an empty string, which stops refresh from fetching. For example, version 5800 and md5
       * "AB12" arriving over a stored 5700 store 5800 and "ab12" and return true.
       */
      private boolean updateFromZipJson(JSONObject json) {
         boolean changed;
         if(PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 6147, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            changed = ((Boolean)PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 6147, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
         } else {
            boolean packageChanged = false;
            int newVersion = json.optInt(this.versionKey, 0);
            if(newVersion > 0 && newVersion != this.version) {
               this.version = newVersion;
               packageChanged = true;
               changed = true;
            } else {
               changed = false;
            }

            String newMd5 = json.optString(this.md5Key, "");
            if(newMd5 != null) {
               // Stored in lower case, so a server value that differs only in letter case is not
               // counted as a change.
               newMd5 = newMd5.toLowerCase(Locale.getDefault());
            }

            if(!StringUtils.equal(this.md5, newMd5)) {
               this.md5 = newMd5;
               packageChanged = true;
               changed = true;
            }

            String newUrl = json.optString(this.urlKey, "");
            if(!StringUtils.equal(this.url, newUrl)) {
               this.url = newUrl;
               changed = true;
               packageChanged = true;
            }

            // a new package must not wait for the fetch interval
            if(packageChanged) {
               this.lastFetchTime = 0L;
            }

            if(changed) {
               // The fetch can start right away, because every change above also cleared
               // lastFetchTime.
               this.refresh();
            }
         }

         return changed;
      }

      /**
       * Takes the package URL from tt_aikan_fe_article_assets, or from getDefaultUrl when that key
       * is absent. When the URL differs from the stored one, reads the version and md5 from the
       * URL's file name and starts a refresh. A name with fewer than three parts, or with a
       * non-numeric second part, falls back to getDefaultVersion and getDefaultMd5.
       */
      private boolean updateFromAssetJson(JSONObject json) {
         boolean changed = false;
         if(PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 6148, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            changed = ((Boolean)PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 6148, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
         } else {
            String newUrl = json.optString("tt_aikan_fe_article_assets", this.getDefaultUrl());
            if(!StringUtils.equal(this.url, newUrl)) {
               int newVersion = -1;
               String newMd5 = null;
               if(!TextUtils.isEmpty(newUrl)) {
                  // the file name carries "<name>_<version>_<md5>"
                  try {
                     // For example, a URL ending in "/pkg_120_abcd.zip" gives "pkg_120_abcd", then
                     // version 120 and md5 "abcd". If the URL has no dot after its last slash,
                     // substring throws; the exception is caught and the defaults are used.
                     String[] parts = newUrl.substring(newUrl.lastIndexOf("/") + 1, newUrl.lastIndexOf(".")).split("_");
                     if(parts.length >= 3) {
                        newVersion = Integer.parseInt(parts[1]);
                        newMd5 = parts[2];
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }

               this.url = newUrl;
               // A parsed version of 0 is kept. Only a negative value, including the -1 that means
               // none was parsed, switches to the default.
               this.version = newVersion < 0 ? this.getDefaultVersion() : newVersion;
               this.md5 = newMd5 == null ? this.getDefaultMd5() : newMd5;
               // Cleared so the refresh below is not held back by the 15-minute wait.
               this.lastFetchTime = 0L;
               this.refresh();
               changed = true;
            }
         }

         return changed;
      }

      @Override
      public String getFileName() {
         return this.fileName;
      }

      @Override
      public String getDirName() {
         return this.dirName;
      }

      /**
       * Serves assetDir unless both savedVersion and version are above minVersion; in that case it
       * serves <filesDir>/<dirName>/<savedVersion>. For example, minVersion 5700 with savedVersion
       * 5800 and version 5800 gives .../ss_js_res/5800, while savedVersion 5700 gives assetDir.
       */
      @Override
      public String getJsPath() {
         String path;
         if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6153, new Class[0], String.class)) {
            path = (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6153, new Class[0], String.class);
         } else if(this.minVersion >= this.savedVersion) {
            path = this.assetDir.getAbsolutePath();
         } else if(this.minVersion >= this.version) {
            path = this.assetDir.getAbsolutePath();
         } else {
            long now = System.currentTimeMillis();

            try {
               // Rebuilt only when it is missing or its name no longer parses to savedVersion, so
               // repeated calls reuse one File.
               if(this.versionDir == null || ParseUtils.parseIntOrDefault(this.versionDir.getName(), -1) != this.savedVersion) {
                  File filesDir = Demand.this.appContext.getFilesDir();
                  File resDir = new File(filesDir, this.dirName);
                  this.versionDir = new File(resDir, String.valueOf(this.savedVersion));
               }

               // Between checks, the cached directory is returned without touching disk. A
               // directory deleted or damaged in the meantime can therefore still be returned for
               // up to 20 s (existence) or 60 s (contents).
               if(now - this.lastCheckTime > 20000L) {
                  this.lastCheckTime = now;
                  if(!this.versionDir.exists()) {
                     path = this.assetDir.getAbsolutePath();
                     return path;
                  }
               }

               if(now - this.lastValidateTime > 60000L) {
                  this.lastValidateTime = now;
                  if(!this.isValidDir(this.versionDir)) {
                     path = this.assetDir.getAbsolutePath();
                     return path;
                  }
               }

               path = this.versionDir.getAbsolutePath();
            } catch (Exception e) {
               // Any failure here, such as getFilesDir throwing, falls back to assetDir.
               path = this.assetDir.getAbsolutePath();
            }
         }

         return path;
      }

      /**
       * The main package has no single script URL.
       */
      @Override
      public String getJsUrl() {
         return null;
      }
   }

   /**
    * Operations that Demand and JsFetchTask perform on a package config: where the package lives,
    * how to unzip and validate it, which path and URL to serve, and how to update and persist its
    * state.
    */
   interface JsConfig {
      String getDirName();

      String getFileName();

      String getJsPath();

      String getJsUrl();

      void onFetchResult(Boolean success, boolean downloaded, int version, String md5);

      void refresh();

      void restoreState(SharedPreferences preferences);

      void saveState(Editor editor);

      boolean isValidDir(File dir);

      boolean installFrom(File packageFile, File targetDir) throws Exception;

      boolean updateFromJson(JSONObject json);
   }

   /**
    * Runs one fetch-and-install attempt in the background for the values refresh passed in, then
    * reports back on the main thread. It returns true when versionDir ends up valid, whether it
    * was already installed or was just unzipped.
    */
   private class JsFetchTask extends AsyncTask<Void, Void, Boolean> {
      public static ChangeQuickRedirect changeQuickRedirect;
      final String downloadUrl;
      final String savedMd5;
      final Demand.JsConfig config;
      final String expectedMd5;
      final int savedVersion;
      final int version;
      /**
       * Set only on the savedVersion == version path, when the recorded install could not be
       * confirmed. If such an attempt fails, onFetchResult clears the saved version.
       */
      boolean downloaded;

      public JsFetchTask(Demand.JsConfig config, int version, String expectedMd5, String downloadUrl, int savedVersion, String savedMd5) {
         this.downloaded = false;
         this.config = config;
         this.version = version;
         this.expectedMd5 = expectedMd5;
         this.downloadUrl = downloadUrl;
         this.savedVersion = savedVersion;
         this.savedMd5 = savedMd5;
      }

      /**
       * Needs a positive version, a non-empty md5 and url, and an available network; otherwise
       * returns false without touching disk.
       */
      @Override
      public Boolean doInBackground(Void... params) {
         Boolean result;
         if(PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 6157, new Class[]{Void[].class}, Boolean.class)) {
            result = (Boolean)PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 6157, new Class[]{Void[].class}, Boolean.class);
         } else if(this.version > 0 && !StringUtils.isEmpty(this.expectedMd5) && !StringUtils.isEmpty(this.downloadUrl)) {
            if(!NetworkUtils2.isNetworkAvailable(Demand.this.appContext)) {
               result = false;
            } else {
               try {
                  Logger.debug("JsConfigHelper", "try fetch js:" + this.version + " " + this.savedVersion);
                  File jsDir = new File(Demand.this.appContext.getFilesDir(), this.config.getDirName());
                  if(!jsDir.exists()) {
                     jsDir.mkdirs();
                  }

                  // Catches both a failed mkdirs and a plain file already sitting at that path.
                  if(!jsDir.isDirectory()) {
                     Logger.warn("JsConfigHelper", "js dir not exists");
                     return false;
                  }

                  File packageFile = new File(jsDir, this.config.getFileName());
                  File versionDir = new File(jsDir, String.valueOf(this.version));
                  boolean needDownload = true;
                  // For a new version, an existing package file whose md5 already equals the
                  // expected one is reused and only unzipped. For the installed version, the file
                  // is compared with savedMd5 instead.
                  if(this.savedVersion != this.version) {
                     try {
                        String fileMd5 = HashUtils.md5Hex(packageFile);
                        if(fileMd5 != null && fileMd5.equals(this.expectedMd5)) {
                           needDownload = false;
                        }
                     } catch (Exception e) {
                        ;
                     }
                  } else {
                     boolean installed = false;
                     try {
                        String fileMd5 = HashUtils.md5Hex(packageFile);
                        if(fileMd5 != null && fileMd5.equals(this.savedMd5)) {
                           needDownload = false;
                        }

                        // The current version counts as installed only when the package still
                        // matches savedMd5 and versionDir exists and passes isValidDir.
                        installed = !needDownload && versionDir.isDirectory() && this.config.isValidDir(versionDir);
                     } catch (Exception e) {
                        ;
                     }

                     if(installed) {
                        // drop the directories of other versions
                        try {
                           // Removes only directories whose names parse to a positive number other
                           // than the current version. For example, with version 5800, a "5700"
                           // directory is removed and "5800" is kept.
                           for(File child : jsDir.listFiles()) {
                              int childVersion = ParseUtils.parseIntOrDefault(child.getName(), 0);
                              if(childVersion > 0 && childVersion != this.version && child.isDirectory()) {
                                 FileUtils.removeDir(child.getAbsolutePath());
                                 child.delete();
                              }
                           }
                        } catch (Exception e) {
                           ;
                        }

                        // The current version is already in place, so the task returns true
                        // without downloading or unzipping.
                        return true;
                     }

                     // Reached when the recorded install for this version could not be confirmed.
                     // If the rest of this attempt fails, onFetchResult resets the saved version.
                     this.downloaded = true;
                  }

                  if(needDownload) {
                     // Asks NetworkUtils2 to save the download under the package file name in
                     // jsDir. Only the checks below decide whether that file is used.
                     if(!NetworkUtils2.downloadFile(1048576, this.downloadUrl, jsDir.getAbsolutePath(), null, this.config.getFileName(), null, null, null, null, null, null)) {
                        return false;
                     }

                     if(!packageFile.isFile()) {
                        return false;
                     }

                     String fileMd5 = HashUtils.md5Hex(packageFile);
                     // A downloaded file must match the md5 the server advertised, or the attempt
                     // fails without unzipping.
                     if(!this.expectedMd5.equals(fileMd5)) {
                        return false;
                     }
                  }

                  // installFrom unzips into versionDir and validates it; the isValidDir call below
                  // repeats that check before reporting success.
                  if(!this.config.installFrom(packageFile, versionDir)) {
                     return false;
                  }

                  if(this.config.isValidDir(versionDir)) {
                     return true;
                  }

                  Logger.warn("AppData", "validate js version failed");
               } catch (Exception e) {
                  Logger.warn("AppData", "fetch js exception: " + e);
               }

               // Reached after a failed final validation or any exception. onFetchResult then
               // decides, based on downloaded, whether to clear the saved version.
               result = false;
            }
         } else {
            result = false;
         }

         return result;
      }

      /**
       * AsyncTask calls this on the main thread, so fetching and the saved fields change there.
       * The task passes on its own snapshot of the version and expected md5, not the config's
       * current values.
       */
      @Override
      public void onPostExecute(Boolean result) {
         if(PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 6158, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 6158, new Class[]{Boolean.class}, Void.TYPE);
         } else {
            this.config.onFetchResult(result, this.downloaded, this.version, this.expectedMd5);
         }
      }
   }
}
