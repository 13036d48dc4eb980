/*
 * Tracks which plugins should be updated or deleted and downloads the update packages. In the main
 * process a background check sends the installed plugin versions to a server URL and merges the
 * reply with records saved in shared preferences. It then stores the result in the static maps
 * updateItems and deleteItems and rewrites the preferences. Other processes only read the saved
 * records and try to install. Download reports arrive on worker threads and are posted to a
 * main-looper handler, which updates the matching record, saves it and informs the callback.
 * create must run before getInstance.
 */
package com.bytedance.common.plugin.framework.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.plugin.PluginManager;
import com.bytedance.common.plugin.framework.model.PluginDeleteInfo;
import com.bytedance.common.plugin.framework.model.PluginHost;
import com.bytedance.common.plugin.framework.model.PluginUpdateInfo;
import com.bytedance.common.plugin.framework.model.ProcessType;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.AsyncExecutor;
import com.bytedance.common.utility.io.IoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method first asks PatchProxy whether its numbered method is redirected; when isSupport
 * succeeds the result of accessDispatch is used and the body is skipped. Handler messages 0 and 1
 * start downloads, 3 carries download size and eTag, and 4 carries a download status.
 */
public class PluginUpdateHelper implements DownloadListener, WeakHandler.MessageHandler {
    /**
     * Passed to every PatchProxy check in this class and its inner classes that have none of their
     * own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Folder for downloaded plugin files under the app files directory; set to null when creating
     * it throws, which makes cleanUnusedFiles skip its work.
     */
    static String pluginDir;
    /**
     * Same path as pluginDir but assigned outside the try, so fetchPluginJson still has a folder
     * for ss_plugin.json after pluginDir is nulled.
     */
    private static String ssPluginDir;
    /**
     * Pending updates keyed by package name, created once in the static block and never replaced,
     * only cleared and refilled; read and written from the main thread, download callbacks and the
     * background check.
     */
    private static Map<String, PluginUpdateInfo> updateItems;
    /**
     * Pending deletions keyed by package name, kept the same way as updateItems.
     */
    private static Map<String, PluginDeleteInfo> deleteItems;
    /**
     * Single instance, assigned only inside create under the class lock.
     */
    private static PluginUpdateHelper instance;
    Context context;
    /**
     * Sent to the server only when above zero; checkUpdate also compares it with each entry's
     * target_version.
     */
    private int updateVersionCode;
    private int manifestVersionCode;
    /**
     * URL of the last check, persisted under "plugin_check_url"; resetOnChange wipes all saved
     * state when it differs from the current URL.
     */
    private String checkUrl;
    /**
     * MAIN checks, downloads and saves; any other type only loads saved records, installs and
     * listens for the kill broadcast.
     */
    ProcessType processType;
    private DownloadCallback callback;
    /**
     * Set once loadData has run, so the saved records are not merged again unless prepare is
     * forced.
     */
    boolean loaded;
    /**
     * Bound to the main looper, so handleMsg and every change made there to item state run on the
     * main thread.
     */
    protected final WeakHandler handler;
    private PluginUpdateHelper.ConnectivityReceiver connectivityReceiver;
    /**
     * Guards startUpdateCheck so the install-and-check sequence runs once per instance.
     */
    AtomicBoolean started;

    /**
     * Steps run in a fixed order: the folders are set up and onInit is called before any data is
     * loaded, then prepare handles non-main processes and startUpdateCheck handles the main one.
     * Each of the two returns early for the other process type.
     */
    private PluginUpdateHelper(Context context, int updateVersionCode, int manifestVersionCode, ProcessType processType, DownloadCallback callback) {
        this.checkUrl = null;
        this.loaded = false;
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
        this.connectivityReceiver = new PluginUpdateHelper.ConnectivityReceiver();
        this.started = new AtomicBoolean(false);
        // The application context is stored because this object lives in a static field for the
        // life of the process.
        this.context = context.getApplicationContext();
        this.updateVersionCode = updateVersionCode;
        this.manifestVersionCode = manifestVersionCode;
        this.processType = processType;
        ssPluginDir = this.context.getFilesDir() + "/ss_plugins";

        try {
            pluginDir = this.context.getFilesDir() + "/ss_plugins";
            File pluginDirFile = new File(pluginDir);
            if (!pluginDirFile.exists()) {
                pluginDirFile.mkdirs();
            }
        } catch (Throwable t) {
            pluginDir = null;
        }

        this.callback = callback;
        if (this.callback != null) {
            this.callback.onInit();
        }

        // Only non-main processes listen; resetOnChange in the main process sends the broadcast
        // they wait for.
        if (this.processType != ProcessType.MAIN) {
            this.registerKillReceiver();
        }

        this.prepare(false);
        this.startUpdateCheck();
        // Registered in every process, but startDownloads acts only in MAIN, so elsewhere a
        // connectivity change has no effect.
        this.context.registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Looks up one pending update by package name. A null name makes ConcurrentHashMap.get throw
     * NullPointerException, which is caught here so the method returns null.
     */
    public static PluginUpdateInfo getUpdateItem(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, (Object)null, changeQuickRedirect, true, 1184, new Class[]{String.class}, PluginUpdateInfo.class)) {
            return (PluginUpdateInfo)PatchProxy.accessDispatch(new Object[]{packageName}, (Object)null, changeQuickRedirect, true, 1184, new Class[]{String.class}, PluginUpdateInfo.class);
        } else {
            if (updateItems == null) {
                return null;
            } else {
                try {
                    return updateItems.get(packageName);
                } catch (Throwable t) {
                    t.printStackTrace();
                    return null;
                }
            }
        }
    }

    /**
     * Throws IllegalStateException until create has built the instance.
     */
    public static PluginUpdateHelper getInstance() {
        if (PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, 1175, new Class[0], PluginUpdateHelper.class)) {
            return (PluginUpdateHelper)PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, 1175, new Class[0], PluginUpdateHelper.class);
        } else if (instance == null) {
            throw new IllegalStateException("PluginUpdateHelper not init");
        } else {
            return instance;
        }
    }

    /**
     * Double-checked creation under the class lock. A second call returns the existing instance
     * and ignores its own arguments, including a different process type or callback.
     */
    public static PluginUpdateHelper create(Context context, int updateVersionCode, int manifestVersionCode, ProcessType processType, DownloadCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, updateVersionCode, manifestVersionCode, processType, callback}, (Object)null, changeQuickRedirect, true, 1174, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, ProcessType.class, DownloadCallback.class}, PluginUpdateHelper.class)) {
            return (PluginUpdateHelper)PatchProxy.accessDispatch(new Object[]{context, updateVersionCode, manifestVersionCode, processType, callback}, (Object)null, changeQuickRedirect, true, 1174, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, ProcessType.class, DownloadCallback.class}, PluginUpdateHelper.class);
        } else {
            if (instance == null) {
                synchronized(PluginUpdateHelper.class) {
                    if (instance == null) {
                        instance = new PluginUpdateHelper(context, updateVersionCode, manifestVersionCode, processType, callback);
                    }
                }
            }

            return instance;
        }
    }

    /**
     * Downloads the server reply into ss_plugin.json and returns its text, or "" when the download
     * fails. abiFlag is passed unchanged to PluginDepend.downloadFile.
     */
    private static String fetchPluginJson(int abiFlag, String pluginJsonUrl) throws Exception {
        if (PatchProxy.isSupport(new Object[]{abiFlag, pluginJsonUrl}, (Object)null, changeQuickRedirect, true, 1187, new Class[]{Integer.TYPE, String.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{abiFlag, pluginJsonUrl}, (Object)null, changeQuickRedirect, true, 1187, new Class[]{Integer.TYPE, String.class}, String.class);
        } else {
            File f = new File(ssPluginDir);
            if (!f.exists()) {
                f.mkdirs();
            }

            // A missing folder is only logged; the download below is still attempted.
            if (!f.isDirectory()) {
                Logger.d("PluginUpdateHelper", "ss_plugin_json dir not exists");
            }

            // The previous reply file is deleted first, so readFile can only see what this
            // download wrote.
            File file = new File(ssPluginDir, "ss_plugin.json");
            if (file.exists()) {
                file.delete();
            }

            boolean success = PluginManager.getPluginDepend().downloadFile(abiFlag, pluginJsonUrl, ssPluginDir, "ss_plugin.json");
            if (!success) {
                // An empty string is how checkUpdate learns the fetch failed, through its
                // TextUtils.isEmpty test.
                return "";
            } else {
                return PluginManager.getPluginDepend().readFile(file);
            }
        }
    }

    /**
     * Returns only the records whose isReady is true. When none are ready it returns null rather
     * than an empty list, so callers must check for null.
     */
    public static List<PluginUpdateInfo> getUpdateItems() {
        if (PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, 1183, new Class[0], List.class)) {
            return (List)PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, 1183, new Class[0], List.class);
        } else if (updateItems == null) {
            return null;
        } else {
            List pluginList = null;

            try {
                Iterator iterator = updateItems.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry<String, PluginUpdateInfo> entry = (Map.Entry)iterator.next();
                    PluginUpdateInfo pluginItem = entry.getValue();
                    if (pluginItem != null && pluginItem.isReady()) {
                        if (pluginList == null) {
                            pluginList = new ArrayList();
                        }

                        pluginList.add(pluginItem);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            return pluginList;
        }
    }

    /**
     * Persists one record without touching the others. The editor is given to item.save with true,
     * while saveData passes false and applies the editor itself.
     */
    private void saveItem(PluginUpdateInfo item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 1182, new Class[]{PluginUpdateInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 1182, new Class[]{PluginUpdateInfo.class}, Void.TYPE);
        } else if (item != null) {
            try {
                Editor editor = this.getPrefs().edit();
                item.save(editor, true);
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }
    }

    /**
     * Returns every non-null delete record, or null when there are none.
     */
    public static List<PluginDeleteInfo> getDeleteItems() {
        if (PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, 1185, new Class[0], List.class)) {
            return (List)PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, 1185, new Class[0], List.class);
        } else if (deleteItems == null) {
            return null;
        } else {
            List pluginList = null;

            try {
                Iterator iterator = deleteItems.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry<String, PluginDeleteInfo> entry = (Map.Entry)iterator.next();
                    PluginDeleteInfo pluginItem = entry.getValue();
                    if (pluginItem != null) {
                        if (pluginList == null) {
                            pluginList = new ArrayList();
                        }

                        pluginList.add(pluginItem);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            return pluginList;
        }
    }

    /**
     * The action string must match the one sent by sendKillBroadcast. A registration failure is
     * only printed, and the process then never reacts to the reset.
     */
    private void registerKillReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1176, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1176, new Class[0], Void.TYPE);
        } else {
            try {
                PluginUpdateHelper.KillReceiver killReceiver = new PluginUpdateHelper.KillReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.bytedance.common.plugin.framework.update.killApplication");
                this.context.registerReceiver(killReceiver, intentFilter);
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }
    }

    /**
     * FLAG_RECEIVER_FOREGROUND asks the system to deliver the broadcast at foreground priority.
     * Any failure to send is dropped without logging.
     */
    private void sendKillBroadcast() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1177, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1177, new Class[0], Void.TYPE);
        } else {
            try {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_RECEIVER_FOREGROUND);
                intent.setAction("com.bytedance.common.plugin.framework.update.killApplication");
                this.context.sendBroadcast(intent);
            } catch (Throwable t) {
                ;
            }

        }
    }

    /**
     * Starts a download for every pending record that is non-null and whose canStartDownload is
     * true. This happens only in MAIN and only when PluginDepend allows downloads for this
     * context. It is called from handler messages 0 and 1 and on connectivity changes.
     */
    private void startDownloads() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1181, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1181, new Class[0], Void.TYPE);
        } else if (this.processType == ProcessType.MAIN) {
            try {
                if (Logger.isDebug()) {
                    Logger.debug("PluginUpdateHelper", "handlePluginDownload");
                }

                if (PluginManager.getPluginDepend().isDownloadAllowed(this.context)) {
                    Iterator iterator;
                    Entry entry;
                    PluginUpdateInfo pluginItem;
                    if (updateItems != null) {
                        iterator = updateItems.entrySet().iterator();

                        // The nested do-while loops skip null records and records that cannot
                        // start. They leave through the label once the iterator is exhausted, so
                        // each eligible record gets one startDownload call per pass.
                        downloadLoop:
                        while(true) {
                            do {
                                do {
                                    if (!iterator.hasNext()) {
                                        break downloadLoop;
                                    }

                                    entry = (Entry)iterator.next();
                                    pluginItem = (PluginUpdateInfo)entry.getValue();
                                } while(pluginItem == null);
                            } while(!pluginItem.canStartDownload());

                            Logger.debug("PluginUpdateHelper", "startDownload = " + pluginItem.packageName);
                            this.startDownload(pluginItem);
                        }
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }
    }

    // Deletes downloaded .pl files that no pending update refers to.
    private void cleanUnusedFiles() {
        // Nothing is deleted unless at least one update is pending and pluginDir is set, so an
        // empty map leaves every file in place. Example: the folder holds a.pl, b.pl, c.txt and a
        // subfolder, and the only pending record's plugin path is a.pl. Then only b.pl is deleted.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1189, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1189, new Class[0], Void.TYPE);
        } else if (updateItems != null && !updateItems.isEmpty() && !StringUtils.isEmpty(pluginDir)) {
            try {
                File dir = new File(pluginDir);
                if (dir.exists()) {
                    File[] files = dir.listFiles();
                    Set unusedFiles = new LinkedHashSet();
                    File[] fileArray = files;
                    int length = files.length;

                    int index;
                    File file;
                    String filePath;
                    for(index = 0; index < length; ++index) {
                        file = fileArray[index];
                        if (!file.isDirectory()) {
                            filePath = file.getAbsolutePath();
                            if (filePath.endsWith(".pl")) {
                                // Only plain files ending in ".pl" are candidates; directories and
                                // other extensions are never removed.
                                unusedFiles.add(filePath);
                            }
                        }
                    }

                    Iterator entryIterator = updateItems.entrySet().iterator();

                    while(entryIterator.hasNext()) {
                        Entry entry = (Entry)entryIterator.next();
                        if (entry != null) {
                            // Matching uses exact absolute path strings, so a record protects its
                            // file only when getPluginPath returns the same form that
                            // getAbsolutePath produced.
                            filePath = ((PluginUpdateInfo)entry.getValue()).getPluginPath(pluginDir);
                            unusedFiles.remove(filePath);
                        }
                    }

                    Iterator pathIterator = unusedFiles.iterator();

                    while(pathIterator.hasNext()) {
                        String file1 = (String)pathIterator.next();
                        (new File(file1)).delete();
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }
    }

    /**
     * Merges every saved record into the maps without clearing them first. Keys starting with
     * "plugin_update_" become update records and keys starting with "plugin_delete_" become delete
     * records. A value that fails to parse as JSON is skipped without logging.
     */
    private void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1192, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1192, new Class[0], Void.TYPE);
        } else {
            Object allKeys = this.getPrefs().getAll();
            Iterator iterator = ((Map)allKeys).entrySet().iterator();

            // The outer loop body runs once: the inner loop drains the iterator and the return
            // follows.
            while(true) {
                while(iterator.hasNext()) {
                    Entry entry = (Entry)iterator.next();
                    String pluginJson = (String)entry.getKey();
                    if (pluginJson != null && pluginJson.equals("plugin_check_url")) {
                        // Restores the URL of the last check, which resetOnChange then compares
                        // with the current one.
                        this.checkUrl = (String)entry.getValue();
                    } else {
                        JSONObject pluginItemJson;
                        if (pluginJson != null && pluginJson.startsWith("plugin_update_")) {
                            try {
                                pluginJson = (String)entry.getValue();
                                pluginItemJson = new JSONObject(pluginJson);
                                if (Logger.isDebug()) {
                                    Logger.debug("PluginUpdateHelper", "loadData pluginItemJson = " + pluginItemJson);
                                }

                                PluginUpdateInfo pluginItem = PluginUpdateInfo.fromJson(pluginItemJson);
                                // An update record is kept only when it is valid and its process
                                // type ranks at or below this process's type value. A record meant
                                // for a higher-ranked process therefore stays out of this
                                // process's map.
                                if (pluginItem.isValid() && this.processType.getTypeValue() >= pluginItem.processType.getTypeValue()) {
                                    if (Logger.isDebug()) {
                                        Logger.debug("PluginUpdateHelper", "put pluginItem = " + pluginItem.packageName);
                                    }

                                    updateItems.put(pluginItem.packageName, pluginItem);
                                }
                            } catch (Exception e) {
                                ;
                            }
                        } else if (pluginJson != null && pluginJson.startsWith("plugin_delete_")) {
                            try {
                                pluginJson = (String)entry.getValue();
                                pluginItemJson = new JSONObject(pluginJson);
                                if (Logger.isDebug()) {
                                    Logger.debug("PluginUpdateHelper", "loadData pluginDeleteJson = " + pluginItemJson);
                                }

                                PluginDeleteInfo deleteItem = PluginDeleteInfo.fromJson(pluginItemJson);
                                // Delete records are kept only in processes whose type value is at
                                // least MAIN's.
                                if (deleteItem.isValid() && this.processType.getTypeValue() >= ProcessType.MAIN.getTypeValue()) {
                                    deleteItems.put(deleteItem.packageName, deleteItem);
                                }
                            } catch (Exception e) {
                                ;
                            }
                        }
                    }
                }

                return;
            }
        }
    }

    /**
     * Opens the preferences file named by PluginDepend. On API 11 and later MODE_MULTI_PROCESS
     * makes Android recheck the file on disk, so a process sees what the main process saved.
     */
    private SharedPreferences getPrefs() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1194, new Class[0], SharedPreferences.class) ? (SharedPreferences)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1194, new Class[0], SharedPreferences.class) : this.context.getSharedPreferences(PluginManager.getPluginDepend().getPrefsName(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    /**
     * Rewrites the whole preferences file: clear() first drops every key, including any not
     * written here. Then the check URL, every update record and every delete record are put back
     * and the editor is applied once through IoUtils.
     */
    private void saveData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1195, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1195, new Class[0], Void.TYPE);
        } else if (updateItems != null) {
            try {
                Editor editor = this.getPrefs().edit();
                editor.clear();
                editor.putString("plugin_check_url", this.checkUrl);

                Iterator iterator;
                Entry entry;
                for(iterator = updateItems.entrySet().iterator(); iterator.hasNext(); ) {
                    entry = (Entry)iterator.next();
                    PluginUpdateInfo pluginItem = (PluginUpdateInfo)entry.getValue();
                    if (pluginItem != null) {
                        pluginItem.save(editor, false);
                    }
                }

                for(iterator = deleteItems.entrySet().iterator(); iterator.hasNext(); ) {
                    entry = (Entry)iterator.next();
                    PluginDeleteInfo deleteItem = (PluginDeleteInfo)entry.getValue();
                    if (deleteItem != null) {
                        deleteItem.save(editor, false);
                    }
                }

                IoUtils.apply(editor);
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }
    }

    /**
     * Works only in MAIN. Each call builds a new DownloadTask, keeps it on the record and runs it
     * on the AsyncExecutor thread pool.
     */
    public void startDownload(PluginUpdateInfo pluginItem) {
        if (PatchProxy.isSupport(new Object[]{pluginItem}, this, changeQuickRedirect, false, 1198, new Class[]{PluginUpdateInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pluginItem}, this, changeQuickRedirect, false, 1198, new Class[]{PluginUpdateInfo.class}, Void.TYPE);
        } else if (this.processType == ProcessType.MAIN && pluginItem != null) {
            pluginItem.downloadTask = new PluginUpdateHelper.DownloadTask(pluginItem);

            try {
                AsyncExecutor.execute(pluginItem.downloadTask);
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }
    }

    @Override
    public void onDownloadProgress(String packageName, int byteSoFar, int totalBytes) {
        if (this.processType != ProcessType.MAIN) {
            ;
        }
    }

    /**
     * Called on the download thread. The array order (package, length, eTag) must match the casts
     * in handleMsg case 3.
     */
    @Override
    public void onDownloadInfo(String packageName, int contentLength, String eTag) {
        if (PatchProxy.isSupport(new Object[]{packageName, contentLength, eTag}, this, changeQuickRedirect, false, 1196, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{packageName, contentLength, eTag}, this, changeQuickRedirect, false, 1196, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
        } else if (this.processType == ProcessType.MAIN) {
            Message message = this.handler.obtainMessage(3);
            message.obj = new Object[]{packageName, contentLength, eTag};
            this.handler.sendMessage(message);
        }
    }

    /**
     * Posted as message 4 so the status change and the success callback happen on the main thread.
     */
    @Override
    public void onDownloadStatus(String packageName, DownloadStatus status) {
        if (PatchProxy.isSupport(new Object[]{packageName, status}, this, changeQuickRedirect, false, 1197, new Class[]{String.class, DownloadStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{packageName, status}, this, changeQuickRedirect, false, 1197, new Class[]{String.class, DownloadStatus.class}, Void.TYPE);
        } else if (this.processType == ProcessType.MAIN) {
            Message message = this.handler.obtainMessage(4);
            message.obj = new Object[]{packageName, status};
            this.handler.sendMessage(message);
        }
    }

    /**
     * Does nothing in MAIN. Other processes load the saved records once, or again when force is
     * true, and call tryInstall only when their type value ranks below MAIN's.
     */
    public void prepare(boolean force) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte)(force ? 1 : 0))}, this, changeQuickRedirect, false, 1179, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte)(force ? 1 : 0))}, this, changeQuickRedirect, false, 1179, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            try {
                if (this.processType != ProcessType.MAIN) {
                    if (!this.loaded || force) {
                        this.loadData();
                        this.loaded = true;
                    }

                    if (this.processType.getTypeValue() < ProcessType.MAIN.getTypeValue()) {
                        this.tryInstall(force);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }
    }

    /**
     * Asks PluginManager to refresh its plugin items and then passes force on to the callback. In
     * MAIN this runs once from startUpdateCheck, before the background check begins.
     */
    public void tryInstall(boolean force) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte)(force ? 1 : 0))}, this, changeQuickRedirect, false, 1180, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte)(force ? 1 : 0))}, this, changeQuickRedirect, false, 1180, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            if (Logger.isDebug()) {
                Logger.debug("PluginUpdateHelper", "handleTryInstall");
            }

            com.bytedance.common.plugin.PluginManager.updatePluginItems();
            if (this.callback != null) {
                this.callback.onTryInstall(force);
            }

        }
    }

    /**
     * Runs on the main looper. Messages 0 and 1 both start downloads, so a failed check still lets
     * downloads from saved records proceed.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 1178, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 1178, new Class[]{Message.class}, Void.TYPE);
        } else if (msg != null) {
            try {
                switch(msg.what) {
                    case 0:
                    case 1:
                        this.startDownloads();
                        break;
                    // Only logs the three values; it changes no state.
                    case 2:
                        try {
                            if (msg.obj instanceof Object[]) {
                                Object[] argsTmp = (Object[])msg.obj;
                                String args = (String)argsTmp[0];
                                Integer eTag = (Integer)argsTmp[1];
                                Integer iStatus = (Integer)argsTmp[2];
                                if (Logger.isDebug()) {
                                    Logger.debug("PluginUpdateHelper", "packageName = " + args + " byteSoFar = " + eTag + " contentLength = " + iStatus);
                                }
                            }
                        } catch (Exception e) {
                            ;
                        }
                        break;
                    // Stores the server's size and eTag on the record and saves it, so a later
                    // DownloadTask passes them back to the downloader. Bad array contents are
                    // caught and ignored.
                    case 3:
                        Object[] args1 = null;

                        try {
                            if (msg.obj instanceof Object[]) {
                                args1 = (Object[])msg.obj;
                                String pluginPackage = (String)args1[0];
                                Integer size = (Integer)args1[1];
                                String etag = (String)args1[2];
                                if (Logger.isDebug()) {
                                    Logger.debug("PluginUpdateHelper", "packageName = " + pluginPackage + " size = " + size + " etag = " + etag);
                                }

                                PluginUpdateInfo pluginItem = updateItems.get(pluginPackage);
                                if (pluginItem != null) {
                                    pluginItem.contentLength = size;
                                    pluginItem.eTag = etag;
                                    this.saveItem(pluginItem);
                                }
                            }
                        } catch (Exception e) {
                            ;
                        }
                        break;
                    // Saves the new status on the record. onDownloadSuccess fires only for
                    // STATUS_SUCCESSFUL, which DownloadTask sets on its downloader after the
                    // rename.
                    case 4:
                        args1 = null;

                        try {
                            if (msg.obj instanceof Object[]) {
                                args1 = (Object[])msg.obj;
                                String pluginPackage1 = (String)args1[0];
                                DownloadStatus status = (DownloadStatus)args1[1];
                                if (Logger.isDebug()) {
                                    Logger.debug("PluginUpdateHelper", "packageName = " + pluginPackage1 + " DownloadStatus = " + status.getTypeValue());
                                }

                                PluginUpdateInfo pluginItem1 = updateItems.get(pluginPackage1);
                                if (pluginItem1 != null) {
                                    pluginItem1.downloadStatus = status;
                                    this.saveItem(pluginItem1);
                                    if (this.callback != null && status == DownloadStatus.STATUS_SUCCESSFUL) {
                                        this.callback.onDownloadSuccess(pluginItem1.packageName);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            ;
                        }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }
    }

    /**
     * Runs off the main thread in MAIN only. It posts the installed plugin versions to the check
     * URL and parses the reply. Then it rebuilds updateItems and deleteItems, deletes unreferenced
     * .pl files and rewrites the preferences. It returns true only after all of that succeeds; any
     * throw is logged and gives false.
     */
    boolean checkUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1188, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1188, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.processType != ProcessType.MAIN) {
            return false;
        } else {
            if (Logger.isDebug()) {
                Logger.debug("PluginUpdateHelper", "checkUpdate");
            }

            try {
                String url = PluginManager.getPluginDepend().getCheckUrl();
                // With no check URL the method returns before any state or file is touched.
                if (TextUtils.isEmpty(url)) {
                    return false;
                } else {
                    // Stored before the request so saveData persists the URL this reply belongs
                    // to.
                    this.checkUrl = url;
                    LinkedHashMap params = new LinkedHashMap();
                    // Example: updateVersionCode 0 omits "update_version_code" from the query, and
                    // the target_version test below is then skipped for every entry.
                    if (this.updateVersionCode > 0) {
                        params.put("update_version_code", String.valueOf(this.updateVersionCode));
                    }

                    if (this.manifestVersionCode > 0) {
                        params.put("manifest_version_code", String.valueOf(this.manifestVersionCode));
                    }

                    // Each loaded plugin contributes its package name and apk version code; a
                    // plugin whose fields throw is left out of the array.
                    List plugins = com.bytedance.common.plugin.framework.PluginManager.getPlugins();
                    JSONArray jsonArray = new JSONArray();
                    Iterator pluginIterator = plugins.iterator();

                    while(pluginIterator.hasNext()) {
                        PluginHost plugin = (PluginHost)pluginIterator.next();

                        try {
                            JSONObject pluginJson = null;
                            if (plugin != null) {
                                pluginJson = new JSONObject();
                                pluginJson.put("package_name", plugin.pluginName);
                                pluginJson.put("apk_version_code", plugin.packageInfo.versionCode);
                            }

                            if (pluginJson != null) {
                                jsonArray.put(pluginJson);
                            }
                        } catch (Exception e) {
                            ;
                        }
                    }

                    if (jsonArray != null && jsonArray.length() > 0) {
                        params.put("plugin_items", jsonArray.toString());
                    }

                    // The current time in milliseconds makes each request URL different.
                    params.put("time", String.valueOf(System.currentTimeMillis()));
                    String jsonUrl = PluginManager.getPluginDepend().buildUrl(url, params);
                    String jsonString = fetchPluginJson(8192, jsonUrl);
                    if (TextUtils.isEmpty(jsonString)) {
                        return false;
                    } else {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // getString throws when "message" is missing; the outer catch turns that
                        // into false.
                        if (!"success".equals(jsonObject.getString("message"))) {
                            return false;
                        } else {
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            JSONArray updatePlugins = jsonData.optJSONArray("update_plugins");
                            JSONArray deletePlugins = jsonData.optJSONArray("delete_plugins");
                            // Only packages listed in update_plugins can enter the new map, so any
                            // saved record the server no longer lists is dropped.
                            Map newUpdateItems = new ConcurrentHashMap();
                            if (updatePlugins != null) {
                                for(int i = 0; i < updatePlugins.length(); ++i) {
                                    JSONObject updateJson = updatePlugins.getJSONObject(i);
                                    int targetVersion = updateJson.optInt("target_version");
                                    PluginUpdateInfo pluginItem = PluginUpdateInfo.fromJson(updateJson);
                                    // Example: with updateVersionCode 100 and target_version 120,
                                    // the server entry is ignored and a saved record for that
                                    // package is carried over if one exists. With target_version
                                    // 90, or updateVersionCode 0, the entry goes through the
                                    // version comparison below.
                                    if (this.updateVersionCode > 0 && this.updateVersionCode < targetVersion) {
                                        if (pluginItem != null && updateItems.containsKey(pluginItem.packageName)) {
                                            newUpdateItems.put(pluginItem.packageName, updateItems.get(pluginItem.packageName));
                                            continue;
                                        }
                                    } else if (pluginItem != null && pluginItem.isValid()) {
                                        if (Logger.isDebug()) {
                                            Logger.debug("PluginUpdateHelper", "pluginItem = " + pluginItem.packageName);
                                        }

                                        // The saved record is preferred; when none exists,
                                        // PluginManager.findPlugin supplies the record to compare
                                        // against.
                                        PluginUpdateInfo oldItem = updateItems.get(pluginItem.packageName);
                                        if (oldItem == null) {
                                            oldItem = PluginManager.findPlugin(pluginItem.packageName);
                                        }

                                        // The server entry replaces the old one when
                                        // isVersionAtLeast accepts it; otherwise a non-null old
                                        // record is kept as it is.
                                        if (pluginItem.isVersionAtLeast(oldItem)) {
                                            if (Logger.isDebug()) {
                                                Logger.debug("PluginUpdateHelper", "pluginItem shouldStay");
                                            }

                                            newUpdateItems.put(pluginItem.packageName, pluginItem);
                                        } else if (oldItem != null) {
                                            newUpdateItems.put(oldItem.packageName, oldItem);
                                        }
                                    }
                                }
                            }

                            // The shared map is cleared and refilled in place because the static
                            // field is never reassigned.
                            updateItems.clear();
                            updateItems.putAll(newUpdateItems);
                            Map newDeleteItems = new ConcurrentHashMap();
                            if (deletePlugins != null) {
                                for(int i = 0; i < deletePlugins.length(); ++i) {
                                    JSONObject deleteJson = deletePlugins.getJSONObject(i);
                                    PluginDeleteInfo pluginItem1 = PluginDeleteInfo.fromJson(deleteJson);
                                    if (pluginItem1 != null && pluginItem1.isValid()) {
                                        PluginDeleteInfo oldItem1 = deleteItems.get(pluginItem1.packageName);
                                        // Delete entries are compared only with saved delete
                                        // records; a server entry rejected by isVersionAtLeast
                                        // keeps the old record if there is one.
                                        if (pluginItem1.isVersionAtLeast(oldItem1)) {
                                            newDeleteItems.put(pluginItem1.packageName, pluginItem1);
                                        } else if (oldItem1 != null) {
                                            newDeleteItems.put(oldItem1.packageName, oldItem1);
                                        }
                                    }
                                }
                            }

                            deleteItems.clear();
                            deleteItems.putAll(newDeleteItems);
                            if (Logger.isDebug()) {
                                Logger.debug("PluginUpdateHelper", "sUpdatePluginItemMap size = " + updateItems.size() + " sDeletePluginItemMap size = " + deleteItems.size());
                            }

                            // Files are cleaned against the new update set before it is saved.
                            this.cleanUnusedFiles();
                            this.saveData();
                            return true;
                        }
                    }
                }
            } catch (Throwable t) {
                Logger.d("PluginUpdateHelper", "check update error: " + t);
                return false;
            }
        }
    }

    /**
     * In MAIN, the first call loads saved records once under this instance's lock. It then runs
     * resetOnChange, which needs checkUrl from loadData, so the order matters. Finally it calls
     * tryInstall and queues an UpdateTask for this helper on the AsyncExecutor.
     */
    public void startUpdateCheck() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1190, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1190, new Class[0], Void.TYPE);
        } else if (this.processType == ProcessType.MAIN) {
            if (!this.started.get()) {
                synchronized(this) {
                    if (!this.loaded) {
                        this.loadData();
                        this.resetOnChange();
                        this.loaded = true;
                    }
                }

                if (Logger.isDebug()) {
                    Logger.debug("PluginUpdateHelper", "startInstallAndCheckUpdate");
                }

                this.tryInstall(false);
                // Marks the sequence as started so later calls return at the check above.
                this.started.getAndSet(true);
                AsyncExecutor.execute(new UpdateTask(this), new Void[0]);
            }
        }
    }

    /**
     * Runs the check and posts message 0 on success or 1 on failure. handleMsg starts downloads
     * for both.
     */
    void doUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1191, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1191, new Class[0], Void.TYPE);
        } else if (this.processType == ProcessType.MAIN) {
            if (Logger.isDebug()) {
                Logger.debug("PluginUpdateHelper", "doUpdate");
            }

            if (this.checkUpdate()) {
                this.handler.sendEmptyMessage(0);
            } else {
                this.handler.sendEmptyMessage(1);
            }

        }
    }

    /**
     * Keeps all state when the saved check URL equals PluginDepend's current one. Otherwise it
     * empties both maps, clears the preferences file and broadcasts the kill action to other
     * processes. A saved URL of null, as before any successful check, also takes the clearing
     * path.
     */
    void resetOnChange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1193, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1193, new Class[0], Void.TYPE);
        } else if (this.processType == ProcessType.MAIN) {
            try {
                SharedPreferences preferences = this.getPrefs();
                if (this.checkUrl != null && this.checkUrl.equals(PluginManager.getPluginDepend().getCheckUrl())) {
                    return;
                }

                updateItems.clear();
                deleteItems.clear();
                Editor editor = preferences.edit();
                editor.clear();
                IoUtils.apply(editor);
                this.sendKillBroadcast();
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }
    }

    static {
        // The maps are created here, so updateItems and deleteItems are non-null before any
        // instance exists.
        pluginDir = null;
        ssPluginDir = null;
        updateItems = new ConcurrentHashMap();
        deleteItems = new ConcurrentHashMap();
        instance = null;
    }

    // Downloads into a part file, then moves it to the plugin path.
    class DownloadTask extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * volatile because the record is written on the constructing thread and read on the
         * executor thread.
         */
        private volatile PluginUpdateInfo item = null;
        volatile boolean cancelled = false;
        /**
         * Created per task, so each download has its own downloader bound to one package name.
         */
        PluginDownloader downloader = null;

        /**
         * The helper is handed to the downloader as its DownloadListener along with the record's
         * package name.
         */
        public DownloadTask(PluginUpdateInfo item) {
            this.item = item;
            this.downloader = new PluginDownloader(PluginUpdateHelper.this.context, item.packageName, PluginUpdateHelper.this);
        }

        /**
         * Returns without work when there is no download URL. Folder creation is done under the
         * helper's lock so concurrent tasks do not race on mkdirs.
         */
        public Void download(Object... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 1201, new Class[]{Object[].class}, Void.class)) {
                return (Void)PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 1201, new Class[]{Object[].class}, Void.class);
            } else {
                try {
                    if (this.item == null || TextUtils.isEmpty(this.item.downloadUrl)) {
                        return null;
                    }

                    synchronized(PluginUpdateHelper.this) {
                        File dir = new File(PluginUpdateHelper.pluginDir);
                        if (!dir.isDirectory() && !dir.mkdirs()) {
                            Logger.e("PluginUpdateHelper", "can not mkdir files dir: " + PluginUpdateHelper.pluginDir);
                            return null;
                        }
                    }

                    String partPath = this.item.getPartPath(PluginUpdateHelper.pluginDir);
                    String filePath = this.item.getPluginPath(PluginUpdateHelper.pluginDir);
                    // apkUri is set to the final path before the download, whether or not the
                    // download succeeds.
                    this.item.apkUri = "file://" + filePath;
                    Logger.debug("PluginUpdateHelper", "execDownload = " + this.item.packageName);
                    // The saved eTag and content length from message 3 are passed along with the
                    // part-file path.
                    boolean downloadSuccess = this.downloader.download(this.item.downloadUrl, partPath, this.item.eTag, this.item.contentLength.intValue());
                    File fileApk = new File(filePath);
                    // The old plugin file is always removed, so a failed download leaves nothing
                    // at the final path. A successful one can then be renamed without an existing
                    // target in the way.
                    fileApk.delete();
                    if (downloadSuccess) {
                        File partFile = new File(partPath);
                        // Status becomes STATUS_SUCCESSFUL only when a part file actually exists
                        // after a successful download.
                        if (partFile.isFile()) {
                            partFile.renameTo(fileApk);
                            this.downloader.setStatus(DownloadStatus.STATUS_SUCCESSFUL);
                        }
                    }
                } catch (Exception e) {
                    Logger.d("PluginUpdateHelper", "download error: " + e);
                }

                return null;
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            return this.download(params);
        }
    }

    /**
     * Retries pending downloads when the connectivity broadcast arrives. Any exception is dropped,
     * and in non-main processes startDownloads returns at once.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ConnectivityReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 1204, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 1204, new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else if (context != null && intent != null && !TextUtils.isEmpty(intent.getAction()) && "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                try {
                    if (Logger.isDebug()) {
                        Logger.debug("PluginUpdateHelper", "ConnectivityReceiver");
                    }

                    PluginUpdateHelper.this.startDownloads();
                } catch (Exception e) {
                    ;
                }
            }

        }
    }

    /**
     * Acts only outside MAIN and only for the reset action sent by sendKillBroadcast. It posts
     * KillProcessRunnable to the main-looper handler.
     */
    class KillReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        private KillReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 1202, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 1202, new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else if (PluginUpdateHelper.this.processType != ProcessType.MAIN && intent != null && "com.bytedance.common.plugin.framework.update.killApplication".equals(intent.getAction())) {
                PluginUpdateHelper.this.handler.post(new KillProcessRunnable(this));
            }

        }
    }

    /**
     * onInit is called from the constructor before any records load, onTryInstall from tryInstall,
     * and onDownloadSuccess from handleMsg on the main thread.
     */
    public interface DownloadCallback {
        void onInit();

        void onDownloadSuccess(String packageName);

        void onTryInstall(boolean force);
    }
}
