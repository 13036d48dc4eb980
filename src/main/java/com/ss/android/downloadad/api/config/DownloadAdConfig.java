/*
 * Holds per-ad download settings as a value with getters only, built through the nested Builder.
 * Callers chain Builder setters, then build() copies every builder field into a new instance
 * through the private constructor, unless a Robust patch takes over the call. The getters expose
 * the values through the DownloadEventExtra interface. getDownloadMode and getVersionCode both
 * read the same versionCode field. The public no-arg constructor leaves every field at its Java
 * default (0, false, null).
 */
package com.ss.android.downloadad.api.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.config.DownloadEventExtra;

public class DownloadAdConfig implements DownloadEventExtra {
    private int appId;
    private int versionCode;
    private boolean enableLog;
    private boolean enableEvent;
    private boolean enablePause;
    private Object extra;
    private boolean enableBackup;
    private int retryCount;
    private int linkMode;

    public DownloadAdConfig() {

    }

    /**
     * Copies each builder field at build time, so setter calls made on the Builder after build()
     * do not change this instance; the extra object reference is shared, not cloned.
     */
    private DownloadAdConfig(Builder builder) {
        this.appId = builder.appId;
        this.versionCode = builder.versionCode;
        this.enableLog = builder.enableLog;
        this.enableEvent = builder.enableEvent;
        this.enablePause = builder.enablePause;
        this.extra = builder.extra;
        this.enableBackup = builder.enableBackup;
        this.retryCount = builder.retryCount;
        this.linkMode = builder.linkMode;
    }

    @Override
    public int getLinkMode() {
        return linkMode;
    }

    /** The builders store the ad's download mode with setVersionCode. */
    @Override
    public int getDownloadMode() {
        return versionCode;
    }

    @Override
    public int getAppId() {
        return appId;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public boolean isEnableLog() {
        return enableLog;
    }

    @Override
    public boolean isEnableEvent() {
        return enableEvent;
    }

    @Override
    public boolean isEnablePause() {
        return enablePause;
    }

    public static final class Builder {
        /**
         * Robust patch hook that build() passes to PatchProxy; nothing in the Builder assigns it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Builder fields start at Java defaults, so any setting not chained before build() reaches
         * the config as 0, false or null.
         */
        private int appId;
        private int versionCode;
        private boolean enableLog;
        private boolean enableEvent;
        private boolean enablePause;
        private Object extra;
        private boolean enableBackup;
        private int retryCount;
        private int linkMode;

        public Builder setLinkMode(int linkMode) {
            this.linkMode = linkMode;
            return this;
        }

        public Builder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public Builder setExtra(Object extra) {
            this.extra = extra;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public DownloadAdConfig build() {
            // Hands the call to a loaded Robust hot patch, if one replaces this method
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15833, new Class[0], DownloadAdConfig.class)
                    ? (DownloadAdConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15833, new Class[0], DownloadAdConfig.class)
                    : new DownloadAdConfig(this);
        }

        /**
         * Also feeds getDownloadMode, since the built config returns versionCode from both
         * getters; setting 2 here makes both report 2.
         */
        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setEnableEvent(boolean enableEvent) {
            this.enableEvent = enableEvent;
            return this;
        }

        public Builder setEnablePause(boolean enablePause) {
            this.enablePause = enablePause;
            return this;
        }

        public Builder setEnableBackup(boolean enableBackup) {
            this.enableBackup = enableBackup;
            return this;
        }
    }
}
