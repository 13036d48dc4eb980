/*
 * Supplies the tab icons as two-state drawables and keeps a downloadable icon pack in step with a
 * remote config. Each static getter returns a cached icon and builds it on first use through
 * loadTabIcon. loadTabIcon prefers images unpacked under files/tabconfig/<version> when the
 * tab-icon config is enabled; otherwise, or when either image fails to decode, it falls back to
 * built-in resources. shouldUpdateTabConfig compares the config in the AB settings with the copy
 * saved in preferences, and when they differ it starts a background download that checks the md5,
 * unzips the archive and saves the new config on success. startLoadingConfig rebuilds all six
 * cached icons on a low-priority thread, which writes the same static fields that the getters
 * read.
 */
package com.ss.android.article.base.feature.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.article.dexparty.adapter.FileCopyManager;
import com.bytedance.common.utility.HashUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.async.AsyncExecutor;
import com.bytedance.common.utility.io.IoUtils;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.PriorityThread;
import com.ss.android.common.util.FileUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.theme.res.DrawableRes2;

import java.io.File;

import org.json.JSONObject;

public class TabIconHelper {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Cached icons, one per tab key. Each stays null until its getter or loadAllTabIcons fills it.
     */
    public static StateListDrawable huoshanIcon = null;
    public static StateListDrawable mineLoginOutIcon = null;
    public static StateListDrawable mineSignInIcon = null;
    public static StateListDrawable streamIcon = null;
    public static StateListDrawable taskIcon = null;
    public static StateListDrawable videoIcon = null;

    /**
     * Application context, used by TabConfigUpdater for the network check before a download. It is
     * declared above tabConfigCallback, so it is set before the updater is created.
     */
    Context context = NewMediaApp.getAppContext();

    AppData appData = AppData.inst();

    /**
     * Created during field initialisation, so constructing a TabIconHelper immediately reads the
     * tab-icon config from the AB settings and the saved copy from preferences.
     */
    private TabConfigCallback tabConfigCallback = new TabConfigUpdater();

    /**
     * Downloads and installs one config version in the background. Version, md5 and url are fixed
     * at construction, so a later config change cannot alter a download already in flight. The
     * outcome goes back to the callback through onPostExecute.
     */
    private static class TabConfigDownloadTask extends AsyncTask<Void, Void, Boolean> {
        public static ChangeQuickRedirect patchRedirect;

        final TabConfigCallback callback;

        final int version;

        final String md5;

        final String url;

        public TabConfigDownloadTask(TabConfigCallback callback, int version, String md5, String url) {
            this.callback = callback;
            this.version = version;
            this.md5 = md5;
            this.url = url;
        }

        @Override
        public Boolean doInBackground(Void... voidArr) {
            Boolean result;
            if (PatchProxy.isSupport(new Object[]{voidArr}, this, patchRedirect, false, 10401, new Class[]{Void[].class}, Boolean.class)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{voidArr}, this, patchRedirect, false, 10401, new Class[]{Void[].class}, Boolean.class);
            }
            // An empty md5 or url leaves nothing to verify or fetch, so the task returns false
            // without touching the disk.
            if (TextUtils.isEmpty(this.md5) || TextUtils.isEmpty(this.url)) {
                return false;
            }
            try {
                File file = new File(NewMediaApp.getAppContext().getFilesDir(), "tabconfig");
                // mkdirs can fail, or a plain file can occupy the path; either way the path is not
                // a directory, and the task reports failure.
                if (!file.exists()) {
                    file.mkdirs();
                }
                if (!file.isDirectory()) {
                    return false;
                }
                // Runs before the download, so the archive and the new version directory are
                // written into a tabconfig directory that clearDir has already processed.
                FileUtils.clearDir(file.getAbsolutePath());
                File zipFile = new File(file, "tabconfig.zip");
                // The install directory is named by version: version 7 unpacks to
                // files/tabconfig/7, the same path getTabConfigDir builds when the settings report
                // version 7.
                File installDir = new File(file, String.valueOf(this.version));
                if (!NetworkUtils.downloadFile(1048576, this.url, file.getAbsolutePath(), null, "tabconfig.zip", null, null, null, null, null, null)) {
                    return false;
                }
                // Checked separately, so a successful download is not taken as proof that
                // tabconfig.zip exists as a file.
                if (!zipFile.isFile()) {
                    return false;
                }
                // the downloaded archive is only installed when its md5 matches the config
                String md5File = HashUtils.md5File(zipFile);
                if (!this.md5.equals(md5File)) {
                    return false;
                }
                // True only when the callback reports that it unpacked the archive into
                // installDir.
                return Boolean.valueOf(this.callback.installConfigFile(zipFile, installDir));
            } catch (Exception e) {
                Logger.logException("TabConfigHelper", e.getMessage(), e);
                result = false;
            }
            return result;
        }

        @Override
        public void onPostExecute(Boolean success) {
            if (PatchProxy.isSupport(new Object[]{success}, this, patchRedirect, false, 10402, new Class[]{Boolean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{success}, this, patchRedirect, false, 10402, new Class[]{Boolean.class}, Void.TYPE);
                return;
            }
            // Hands the outcome back together with the version and md5 this task was built with.
            this.callback.onDownloadFinished(success, this.version, this.md5);
        }
    }

    /**
     * Contract between the download task and its owner. hasConfigChanged may start a download,
     * installConfigFile runs on the task's background thread, and onDownloadFinished receives the
     * result afterwards.
     */
    interface TabConfigCallback {
        void onDownloadFinished(Boolean success, int version, String md5);

        boolean hasConfigChanged();

        boolean installConfigFile(File zipFile, File targetDir) throws Exception;
    }

    /**
     * Low-priority thread that rebuilds every cached icon. Any Throwable is caught and logged, so
     * a failure while loading icons does not escape the thread.
     */
    private static class TabConfigLoader extends PriorityThread {
        public static ChangeQuickRedirect patchRedirect;
        private Context context;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10403, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10403, new Class[0], Void.TYPE);
                return;
            }
            try {
                TabIconHelper.loadAllTabIcons(this.context);
            } catch (Throwable th) {
                Logger.logException("TabConfigHelper", th.getMessage(), th);
            }
        }

        public TabConfigLoader(Context context) {
            super(IRequest.Priority.LOW);
            this.context = context;
        }
    }

    /**
     * Compares the remote config (the config fields) with the last successfully installed one (the
     * saved fields) and drives the download. It is an inner, non-static class so that it can read
     * the enclosing helper's context.
     */
    private class TabConfigUpdater implements TabConfigCallback {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * True while a download task is pending. It is cleared only in onDownloadFinished, so a
         * second request is refused until the first one reports.
         */
        private boolean isDownloading = false;

        /**
         * Start time of the last download attempt in epoch milliseconds. The initial 0 lets the
         * first attempt through the interval check.
         */
        private long lastDownloadTime = 0;

        private int configVersion;

        private String configMd5;

        private String configUrl;

        private int savedVersion;

        private String savedMd5;

        private String savedUrl;

        public TabConfigUpdater() {
            // With no config JSON, the three config fields keep their defaults: version 0 and null
            // strings.
            JSONObject tabIconConfig = AppData.inst().getAbSettings().getTabIconConfig();
            if (tabIconConfig != null) {
                this.configVersion = tabIconConfig.optInt("version", 0);
                this.configMd5 = tabIconConfig.optString("md5", "");
                this.configUrl = tabIconConfig.optString("url", "");
            }
            loadSavedConfig();
        }

        private void loadSavedConfig() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10404, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10404, new Class[0], Void.TYPE);
                return;
            }
            // The defaults of 0 and empty strings make a fresh install read as having nothing
            // saved.
            SharedPreferences sharedPreferences = NewMediaApp.getInstance().getSharedPreferences("tab_icon_config_sp_key", Context.MODE_PRIVATE);
            this.savedVersion = sharedPreferences.getInt("version", 0);
            this.savedMd5 = sharedPreferences.getString("md5", "");
            this.savedUrl = sharedPreferences.getString("url", "");
        }

        private void saveConfig() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10405, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10405, new Class[0], Void.TYPE);
                return;
            }
            android.content.SharedPreferences.Editor edit = NewMediaApp.getInstance().getSharedPreferences("tab_icon_config_sp_key", Context.MODE_PRIVATE).edit();
            // Stores the updater's current config values, not the version and md5 the finished
            // task reported. After this, the saved copy equals the config and hasConfigChanged
            // returns false.
            edit.putInt("version", this.configVersion);
            edit.putString("md5", this.configMd5);
            edit.putString("url", this.configUrl);
            IoUtils.apply(edit);
        }

        private void tryDownloadConfig() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10409, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10409, new Class[0], Void.TYPE);
                return;
            }
            // Skipped while a download is running, or when md5 or url is empty, because the task
            // would fail at once.
            if (!this.isDownloading && !StringUtils.isEmpty(this.configMd5) && !StringUtils.isEmpty(this.configUrl)) {
                long currentTimeMillis = System.currentTimeMillis();
                // at most one download every 15 minutes
                if (currentTimeMillis - this.lastDownloadTime >= 900000 && (!CommonUtils.isHttpUrl(this.configUrl) || NetworkUtils.isNetworkAvailable(TabIconHelper.this.context))) {
                    // Both flags are set before the task starts, so a call that arrives before
                    // onDownloadFinished is rejected. lastDownloadTime counts failed attempts too,
                    // so an attempt at time t blocks retries until t + 900000 ms. A url that
                    // isHttpUrl rejects skips the network check.
                    this.isDownloading = true;
                    this.lastDownloadTime = currentTimeMillis;
                    AsyncExecutor.execute(new TabConfigDownloadTask(this, this.configVersion, this.configMd5, this.configUrl), new Void[0]);
                }
            }
        }

        @Override
        public boolean hasConfigChanged() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10406, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10406, new Class[0], Boolean.TYPE)).booleanValue();
            }
            // Any difference in version, md5 or url counts as a change: config version 5 against
            // saved version 4, with equal md5 and url, gives true. TextUtils.equals treats null
            // and "" as different, so null config strings compared with the empty saved defaults
            // also read as changed.
            boolean changed = (this.configVersion == this.savedVersion && TextUtils.equals(this.configMd5, this.savedMd5) && TextUtils.equals(this.configUrl, this.savedUrl)) ? false : true;
            if (changed) {
                // Asking whether the config changed can therefore also start a download, subject
                // to tryDownloadConfig's guards.
                tryDownloadConfig();
            }
            return changed;
        }

        @Override
        public boolean installConfigFile(File zipFile, File targetDir) {
            boolean installed = false;
            if (PatchProxy.isSupport(new Object[]{zipFile, targetDir}, this, patchRedirect, false, 10407, new Class[]{File.class, File.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{zipFile, targetDir}, this, patchRedirect, false, 10407, new Class[]{File.class, File.class}, Boolean.TYPE)).booleanValue();
            }
            try {
                // Success means targetDir exists after unzipping. An exception is printed and
                // reported as false rather than thrown to the task.
                FileCopyManager.getInstance().unzip(zipFile, targetDir);
                if (targetDir.exists()) {
                    installed = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return installed;
        }

        @Override
        public void onDownloadFinished(Boolean success, int version, String md5) {
            boolean downloaded = false;
            if (PatchProxy.isSupport(new Object[]{success, Integer.valueOf(version), md5}, this, patchRedirect, false, 10408, new Class[]{Boolean.class, Integer.TYPE, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{success, Integer.valueOf(version), md5}, this, patchRedirect, false, 10408, new Class[]{Boolean.class, Integer.TYPE, String.class}, Void.TYPE);
                return;
            }
            // Cleared first, whatever the outcome, so a later hasConfigChanged can retry once the
            // interval has passed.
            this.isDownloading = false;
            // A null result counts as a failure.
            if (success != null) {
                downloaded = success.booleanValue();
            }
            if (downloaded) {
                // Only a success saves the config. Reloading then makes the saved fields equal the
                // config fields, so hasConfigChanged stops reporting a change.
                saveConfig();
                loadSavedConfig();
            }
        }
    }

    /**
     * Maps a tab key to its built-in normal and selected resources. An unknown key leaves c at its
     * start value 65535, which matches no case, so the method returns null.
     */
    private static StateListDrawable createTabIcon(Context context, String tabKey) {
        if (PatchProxy.isSupport(new Object[]{context, tabKey}, null, patchRedirect, true, 10399, new Class[]{Context.class, String.class}, StateListDrawable.class)) {
            return (StateListDrawable) PatchProxy.accessDispatch(new Object[]{context, tabKey}, null, patchRedirect, true, 10399, new Class[]{Context.class, String.class}, StateListDrawable.class);
        }
        char c = 65535;
        switch (tabKey) {
            case "tab_mine_login_out":
                c = 5;
                break;
            case "tab_huoshan":
                c = 3;
                break;
            case "tab_task":
                c = 2;
                break;
            case "tab_stream":
                c = 0;
                break;
            case "tab_mine_sign_in":
                c = 4;
                break;
            case "tab_video":
                c = 1;
                break;
        }
        switch (c) {
            case 0:
                return MainTabManager.createTabIconDrawable(context, DrawableRes2.streamNormal, DrawableRes2.streamSelected);
            case 1:
                return MainTabManager.createTabIconDrawable(context, DrawableRes2.videoNormal, DrawableRes2.videoSelected);
            case 2:
                return MainTabManager.createTabIconDrawable(context, DrawableRes2.taskNormal, DrawableRes2.taskSelected);
            case 3:
                return MainTabManager.createTabIconDrawable(context, DrawableRes2.huoshanNormal, DrawableRes2.huoshanSelected);
            case 4:
                // Both mine keys switch to the same new-mine resources when that setting is on, so
                // the login-out and sign-in icons then look alike.
                if (AppData.inst().getAbSettings().newMineEnabled()) {
                    return MainTabManager.createTabIconDrawable(context, DrawableRes2.newMineNormal, DrawableRes2.newMineSelected);
                }
                return MainTabManager.createTabIconDrawable(context, DrawableRes2.mineSignInNormal, DrawableRes2.mineSignInSelected);
            case 5:
                if (AppData.inst().getAbSettings().newMineEnabled()) {
                    return MainTabManager.createTabIconDrawable(context, DrawableRes2.newMineNormal, DrawableRes2.newMineSelected);
                }
                return MainTabManager.createTabIconDrawable(context, DrawableRes2.mineLoginOutNormal, DrawableRes2.mineLoginOutSelected);
            default:
                return null;
        }
    }

    /**
     * Builds files/tabconfig/<version> from the current settings, using version 0 when there is no
     * config. It checks only that tabconfig is a directory and returns null if it is not; it does
     * not check that the version directory exists.
     */
    private static File getTabConfigDir() {
        int version;
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 10400, new Class[0], File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 10400, new Class[0], File.class);
        }
        JSONObject tabIconConfig = AppData.inst().getAbSettings().getTabIconConfig();
        if (tabIconConfig != null) {
            version = tabIconConfig.optInt("version", 0);
        } else {
            version = 0;
        }
        File file = new File(NewMediaApp.getAppContext().getFilesDir(), "tabconfig");
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!file.isDirectory()) {
            return null;
        }
        return new File(file, String.valueOf(version));
    }

    /**
     * Rebuilds all six icons unconditionally and replaces the cached values, so the icons pick up
     * any config installed since they were first built.
     */
    private static void loadAllTabIcons(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 10391, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 10391, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        streamIcon = loadTabIcon(context, "tab_stream");
        videoIcon = loadTabIcon(context, "tab_video");
        taskIcon = loadTabIcon(context, "tab_task");
        huoshanIcon = loadTabIcon(context, "tab_huoshan");
        mineLoginOutIcon = loadTabIcon(context, "tab_mine_login_out");
        mineSignInIcon = loadTabIcon(context, "tab_mine_sign_in");
    }

    private static StateListDrawable loadTabIcon(Context context, String tabKey) {
        if (PatchProxy.isSupport(new Object[]{context, tabKey}, null, patchRedirect, true, 10398, new Class[]{Context.class, String.class}, StateListDrawable.class)) {
            return (StateListDrawable) PatchProxy.accessDispatch(new Object[]{context, tabKey}, null, patchRedirect, true, 10398, new Class[]{Context.class, String.class}, StateListDrawable.class);
        } else if (AppData.inst().getAbSettings().isTabIconConfigEnable()) {
            File normalFile = new File(getTabConfigDir(), tabKey + "_normal.img");
            File selectFile = new File(getTabConfigDir(), tabKey + "_select.img");
            Drawable normalIcon = Drawable.createFromPath(normalFile.getAbsolutePath());
            Drawable selectIcon = Drawable.createFromPath(selectFile.getAbsolutePath());
            // If either image is missing, both icons fall back to the built-in resources, so one
            // tab never mixes custom and built-in states.
            if (!(normalIcon == null || selectIcon == null)) {
                return MainTabManager.createStateDrawable(normalIcon, selectIcon);
            }
            return createTabIcon(context, tabKey);
        } else {
            return createTabIcon(context, tabKey);
        }
    }

    /**
     * Reports whether the config differs from the saved copy; a true result may also have started
     * a download.
     */
    public boolean shouldUpdateTabConfig() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10389, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10389, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (this.tabConfigCallback != null) {
            return this.tabConfigCallback.hasConfigChanged();
        }
        return false;
    }

    /**
     * Rebuilds the icons on a new thread, so the caller returns before they are ready. Getters can
     * still build an icon lazily in the meantime.
     */
    public void startLoadingConfig() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10390, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10390, new Class[0], Void.TYPE);
        } else {
            new TabConfigLoader(NewMediaApp.getAppContext()).start();
        }
    }

    /**
     * Builds the icon on the first call if loadAllTabIcons has not filled it yet; later calls
     * return the same drawable until loadAllTabIcons replaces it.
     */
    public static StateListDrawable getStreamIcon() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 10392, new Class[0], StateListDrawable.class)) {
            return (StateListDrawable) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 10392, new Class[0], StateListDrawable.class);
        }
        if (streamIcon == null) {
            streamIcon = loadTabIcon(NewMediaApp.getAppContext(), "tab_stream");
        }
        return streamIcon;
    }

    /**
     * Same lazy pattern as getStreamIcon, keyed by tab_video.
     */
    public static StateListDrawable getVideoIcon() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 10393, new Class[0], StateListDrawable.class)) {
            return (StateListDrawable) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 10393, new Class[0], StateListDrawable.class);
        }
        if (videoIcon == null) {
            videoIcon = loadTabIcon(NewMediaApp.getAppContext(), "tab_video");
        }
        return videoIcon;
    }

    /**
     * Same lazy pattern, keyed by tab_task.
     */
    public static StateListDrawable getTaskIcon() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 10394, new Class[0], StateListDrawable.class)) {
            return (StateListDrawable) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 10394, new Class[0], StateListDrawable.class);
        }
        if (taskIcon == null) {
            taskIcon = loadTabIcon(NewMediaApp.getAppContext(), "tab_task");
        }
        return taskIcon;
    }

    /**
     * Same lazy pattern, keyed by tab_huoshan.
     */
    public static StateListDrawable getHuoshanIcon() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 10395, new Class[0], StateListDrawable.class)) {
            return (StateListDrawable) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 10395, new Class[0], StateListDrawable.class);
        }
        if (huoshanIcon == null) {
            huoshanIcon = loadTabIcon(NewMediaApp.getAppContext(), "tab_huoshan");
        }
        return huoshanIcon;
    }

    /**
     * Same lazy pattern, keyed by tab_mine_login_out. It shares resources with the sign-in icon
     * when the new-mine setting is on.
     */
    public static StateListDrawable getMineLoginOutIcon() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 10396, new Class[0], StateListDrawable.class)) {
            return (StateListDrawable) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 10396, new Class[0], StateListDrawable.class);
        }
        if (mineLoginOutIcon == null) {
            mineLoginOutIcon = loadTabIcon(NewMediaApp.getAppContext(), "tab_mine_login_out");
        }
        return mineLoginOutIcon;
    }

    /**
     * Same lazy pattern, keyed by tab_mine_sign_in.
     */
    public static StateListDrawable getMineSignInIcon() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 10397, new Class[0], StateListDrawable.class)) {
            return (StateListDrawable) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 10397, new Class[0], StateListDrawable.class);
        }
        if (mineSignInIcon == null) {
            mineSignInIcon = loadTabIcon(NewMediaApp.getAppContext(), "tab_mine_sign_in");
        }
        return mineSignInIcon;
    }
}
