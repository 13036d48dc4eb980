/*
 * Holds one plugin update record: APK location, proxy and plugin class names, checksum, resource
 * and process type, process name suffixes, and download state. fromJson and toJson map it to and
 * from a flat JSON object with snake_case keys, storing each enum as its integer type value.
 * isVersionAtLeast compares an incoming record with a stored one and deletes the stored local file
 * when the checksum changed. isReady checks a finished download's file against apkMd5, and
 * canStartDownload combines that with the state of downloadTask. Every method first lets
 * PatchProxy supply the result when it reports support.
 */
package com.bytedance.common.plugin.framework.model;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bytedance.common.plugin.PluginManager;
import com.bytedance.common.plugin.framework.update.DownloadStatus;
import com.bytedance.common.plugin.framework.util.PluginUtil;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class PluginUpdateInfo extends PluginInfo {

    /**
     * Read by every PatchProxy guard below; when PatchProxy.isSupport returns true for a method,
     * that method returns the value from accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String apkUri;
    public String proxyClass;
    public String pluginClass;
    public String apkMd5;
    public ResourceType resourceType;
    public ProcessType processType;
    public String processNameSuffix;
    public List<String> processNameSuffixList;
    /**
     * Expected byte count; fromJson stores 0 when content_length is missing, because optInt
     * defaults to 0.
     */
    public Integer contentLength;
    public String eTag;
    public String downloadUrl = null;
    /**
     * Only STATUS_SUCCESSFUL lets isReady look for a file, so a record stays not ready until this
     * is set.
     */
    public DownloadStatus downloadStatus = DownloadStatus.STATUS_PENDING;
    /**
     * canStartDownload allows a new download only while this is null or its AsyncTask status is
     * FINISHED.
     */
    public AsyncTask downloadTask;

    public PluginUpdateInfo(String packageName, String apkUri, String proxyClass, String pluginClass,
                            Integer versionCode, String apkMd5,
                            ResourceType resourceType,
                            ProcessType processType,
                            String processNameSuffix, List<String> processNameSuffixList) {
        super(packageName, versionCode);
        this.apkUri = apkUri;
        this.proxyClass = proxyClass;
        this.pluginClass = pluginClass;
        this.apkMd5 = apkMd5;
        this.resourceType = resourceType;
        this.processType = processType;
        this.processNameSuffix = processNameSuffix;
        this.processNameSuffixList = processNameSuffixList;
    }

    /**
     * Returns null for null input. It also returns null if an exception escapes before the
     * constructor call, since the empty catch leaves info unset; after construction, a later throw
     * returns a partly filled record.
     */
    public static PluginUpdateInfo fromJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 1156, new Class[]{JSONObject.class}, PluginUpdateInfo.class)) {
            return (PluginUpdateInfo) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 1156, new Class[]{JSONObject.class}, PluginUpdateInfo.class);
        }
        if (json == null) {
            return null;
        }
        PluginUpdateInfo info = null;
        try {
            String packageName = json.optString("package_name");
            String apkUri = json.optString("apk_uri");
            String proxyClass = json.optString("proxy_class");
            String pluginClass = json.optString("plugin_class");
            // optInt returns 0 for a missing or non-numeric key, so a record without a version
            // gets version 0.
            Integer versionCode = json.optInt("apk_version_code");
            String apkMd5 = json.optString("apk_md5");
            Integer resourcesType = json.optInt("resources_type");
            // Any resources_type that does not equal the PLUGIN value becomes APP, so an unknown
            // code never leaves the field null.
            ResourceType type = ResourceType.APP;
            if (resourcesType.intValue() == ResourceType.PLUGIN.getTypeValue()) {
                type = ResourceType.PLUGIN;
            }
            Integer processType = json.optInt("process_type");
            // Codes that match neither WORK nor MAIN become OTHER.
            ProcessType _processType = ProcessType.OTHER;
            if (processType.intValue() == ProcessType.WORK.getTypeValue()) {
                _processType = ProcessType.WORK;
            } else if (processType.intValue() == ProcessType.MAIN.getTypeValue()) {
                _processType = ProcessType.MAIN;
            }
            String processNameSuffix = json.optString("process_name_suffix");
            List<String> processNameSuffixList = PluginUtil.toList(json.optJSONArray("process_name_suffix_list"));
            info = new PluginUpdateInfo(packageName, apkUri, proxyClass, pluginClass, versionCode,
                    apkMd5, type, _processType, processNameSuffix, processNameSuffixList);
            info.contentLength = json.optInt("content_length");
            info.eTag = json.optString("e_tag");
            // optString gives an empty string rather than null for a missing key, so the string
            // fields parsed here are not null after a normal parse.
            info.downloadUrl = json.optString("download_url");
            Integer downloadStatus = json.optInt("download_status");
            // Codes matching none of the four checks below, including the pending code itself,
            // leave the status pending.
            DownloadStatus _downloadStatus = DownloadStatus.STATUS_PENDING;
            if (downloadStatus.intValue() == DownloadStatus.STATUS_RUNNING.getTypeValue()) {
                _downloadStatus = DownloadStatus.STATUS_RUNNING;
            } else if (downloadStatus.intValue() == DownloadStatus.STATUS_PAUSED.getTypeValue()) {
                _downloadStatus = DownloadStatus.STATUS_PAUSED;
            } else if (downloadStatus.intValue() == DownloadStatus.STATUS_FAILED.getTypeValue()) {
                _downloadStatus = DownloadStatus.STATUS_FAILED;
            } else if (downloadStatus.intValue() == DownloadStatus.STATUS_SUCCESSFUL.getTypeValue()) {
                _downloadStatus = DownloadStatus.STATUS_SUCCESSFUL;
            }
            info.downloadStatus = _downloadStatus;
        } catch (Exception e) {
        }
        return info;
    }

    /**
     * Writes the same keys fromJson reads, with enums as getTypeValue integers, so a round trip
     * keeps every field. A null resourceType, processType or downloadStatus throws inside the try,
     * and the empty catch returns the object holding only the keys written before that point.
     */
    @Override
    public JSONObject toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1155, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1155, new Class[0], JSONObject.class);
        }
        JSONObject json = new JSONObject();
        try {
            json.put("package_name", packageName);
            json.put("apk_uri", apkUri);
            json.put("proxy_class", proxyClass);
            json.put("plugin_class", pluginClass);
            json.put("apk_version_code", versionCode);
            json.put("apk_md5", apkMd5);
            json.put("resources_type", resourceType.getTypeValue());
            json.put("process_type", processType.getTypeValue());
            json.put("process_name_suffix", processNameSuffix);
            json.put("process_name_suffix_list", PluginUtil.toJsonArray(processNameSuffixList));
            json.put("content_length", contentLength);
            json.put("e_tag", eTag);
            json.put("download_url", downloadUrl);
            json.put("download_status", downloadStatus.getTypeValue());
        } catch (Exception ex) {
        }
        return json;
    }

    /**
     * Passes only when the base checks hold, proxyClass, pluginClass and apkMd5 are non-empty, and
     * isInstalled also finds a matching registry entry. A record whose fields are complete but
     * which is not registered is reported invalid.
     */
    @Override
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1157, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1157, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (super.isValid()
                && !TextUtils.isEmpty(proxyClass)
                && !TextUtils.isEmpty(pluginClass)
                && !TextUtils.isEmpty(apkMd5)) {
            return isInstalled();
        }
        return false;
    }

    /**
     * Keyed only on packageName, so each package has a single stored update record; package a.b
     * gives plugin_update_a.b.
     */
    @Override
    public String getPrefKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1154, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1154, new Class[0], String.class);
        }
        return "plugin_update_" + packageName;
    }

    /**
     * Looks up PluginManager.pluginInfos by packageName and requires the entry's packageName,
     * filePath, resourceType and processType to equal this record's packageName, proxyClass,
     * resourceType and processType. The early return keeps the equals calls below from running on
     * a null packageName or proxyClass.
     */
    public boolean isInstalled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1158, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1158, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (TextUtils.isEmpty(packageName)
                || TextUtils.isEmpty(proxyClass)
                || resourceType == null
                || processType == null) {
            return false;
        }
        PluginManager.PluginInfo pluginConfig = PluginManager.pluginInfos.get(packageName);
        if (pluginConfig != null
                && packageName.equals(pluginConfig.packageName)
                && proxyClass.equals(pluginConfig.filePath)
                && resourceType == pluginConfig.resourceType
                && processType == pluginConfig.processType) {
            return true;
        }
        return false;
    }

    /**
     * Ready means the status is STATUS_SUCCESSFUL and a file on disk exists whose MD5 equals
     * apkMd5. The registered plugin's file is checked first, then a file URI in apkUri. Any
     * exception is printed and gives false.
     */
    public boolean isReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1161, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1161, new Class[0], Boolean.TYPE)).booleanValue();
        }
        try {
            if (Logger.debug()) {
                Logger.d("PluginUpdateHelper", "isReady downloadStatus = " + downloadStatus);
            }
            if (downloadStatus == DownloadStatus.STATUS_SUCCESSFUL) {
                // This is the framework PluginManager, fully qualified because the imported
                // PluginManager is a different class.
                PluginHost plugin = com.bytedance.common.plugin.framework.PluginManager.getPlugin(packageName);
                if (Logger.debug()) {
                    Logger.d("PluginUpdateHelper", "isReady plugin = " + plugin);
                }
                if (plugin != null) {
                    String path = plugin.getPluginFilePath();
                    File file = new File(path);
                    String fileMd5 = PluginUtil.fileToMD5(file);
                    if (Logger.debug()) {
                        Logger.d("PluginUpdateHelper", "PluginPath = " + path + " PluginMd5 = " + fileMd5);
                    }
                    if (file.exists()) {
                        if (apkMd5.equals(fileMd5)) {
                            return true;
                        }
                    }
                }

                // Reached when no plugin is registered or its file failed the checksum check.
                if (!TextUtils.isEmpty(apkUri)) {
                    Uri uri = Uri.parse(apkUri);
                    if (Logger.debug()) {
                        Logger.d("PluginUpdateHelper", "isReady uri = " + uri);
                    }
                    // Only file URIs are checked; any other scheme leaves the record not ready.
                    if ("file".equals(uri.getScheme())) {
                        String path = uri.getPath();
                        File file = new File(path);
                        String fileMd5 = PluginUtil.fileToMD5(file);
                        if (Logger.debug()) {
                            Logger.d("PluginUpdateHelper", "path = " + path + " fileMd5 = " + fileMd5);
                        }
                        if (file.exists()) {
                            if (apkMd5.equals(fileMd5)) {
                                return true;
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 若需要更新，会删除传入信息对应的本地 apk 文件
     */
    @Override
    public boolean isVersionAtLeast(PluginInfo stored) {
        if (PatchProxy.isSupport(new Object[]{stored}, this, changeQuickRedirect, false, 1159, new Class[]{PluginInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{stored}, this, changeQuickRedirect, false, 1159, new Class[]{PluginInfo.class}, Boolean.TYPE)).booleanValue();
        }
        // A missing stored record, or one that is not a PluginUpdateInfo, counts as older.
        // Otherwise the result is true only if the classes, resource type and process type match,
        // the stored version is not higher, and apkMd5 differs. Example: stored version 5 with md5
        // A against incoming version 5 with md5 B returns true and deletes the stored file.
        // Incoming version 4 returns false, and so does equal md5.
        if (stored == null || !(stored instanceof PluginUpdateInfo)) {
            return true;
        }
        PluginUpdateInfo storedInfo = (PluginUpdateInfo) stored;
        if (isDifferent(proxyClass, storedInfo.proxyClass)) {
            return false;
        }

        if (isDifferent(pluginClass, storedInfo.pluginClass)) {
            return false;
        }

        if (resourceType != storedInfo.resourceType) {
            return false;
        }

        if (processType != storedInfo.processType) {
            return false;
        }

        // Only a strictly higher stored version is rejected; an equal version goes on to the
        // checksum comparison.
        if (storedInfo.versionCode > versionCode) {
            return false;
        }

        // A null apkMd5 on this record returns false whatever the stored checksum is.
        if (apkMd5 != null && !apkMd5.equals(storedInfo.apkMd5)) {
            try {
                // Only a stored file URI is deleted, and delete failures and exceptions are
                // ignored; the method returns true whether or not the file was removed.
                if (!TextUtils.isEmpty(storedInfo.apkUri)) {
                    Uri uri = Uri.parse(storedInfo.apkUri);
                    if ("file".equals(uri.getScheme())) {
                        File file = new File(uri.getPath());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
            }

            return true;
        }
        return false;
    }

    /**
     * A null current value always counts as different, even when stored is also null. Two null
     * class names therefore make isVersionAtLeast return false.
     */
    public boolean isDifferent(String current, String stored) {
        if (PatchProxy.isSupport(new Object[]{current, stored}, this, changeQuickRedirect, false, 1162, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{current, stored}, this, changeQuickRedirect, false, 1162, new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        if (current != null && current.equals(stored)) {
            return false;
        }
        return true;
    }


    /**
     * Names the file by checksum, basePath/plugin_<apkMd5>.pl, so a changed apkMd5 yields a new
     * path instead of reusing the old file.
     */
    public String getPluginPath(String basePath) {
        if (PatchProxy.isSupport(new Object[]{basePath}, this, changeQuickRedirect, false, 1163, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{basePath}, this, changeQuickRedirect, false, 1163, new Class[]{String.class}, String.class);
        }
        //不存在本地文件
        if (TextUtils.isEmpty(basePath)) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(basePath);
        stringBuilder.append("/").append("plugin_").append(apkMd5).append(".pl");
        return stringBuilder.toString();
    }
    /**
     * Same name as getPluginPath with .part appended, giving the in-progress file that sits beside
     * the finished one.
     */
    public String getPartPath(String basePath) {
        if (PatchProxy.isSupport(new Object[]{basePath}, this, changeQuickRedirect, false, 1164, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{basePath}, this, changeQuickRedirect, false, 1164, new Class[]{String.class}, String.class);
        }
        //不存在本地文件
        if (TextUtils.isEmpty(basePath)) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(basePath);
        stringBuilder.append("/").append("plugin_").append(apkMd5).append(".pl.part");
        return stringBuilder.toString();
    }

    /**
     * Calls isReady first, which can hash files on disk. It then allows a start only when no task
     * exists or the task has FINISHED; a PENDING or RUNNING task blocks a second download.
     */
    public boolean canStartDownload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1160, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1160, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (!isReady()
                && (downloadTask == null
                || (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.FINISHED))) {
            return true;
        }
        return false;
    }
}
