/*
 * Describes one downloadable ad (its app identity, URLs, event naming and feature switches) as a
 * value with getters only, created through the nested Builder. Callers chain Builder setters and
 * call build(), which copies all eighteen builder fields into a new instance via the private
 * constructor unless a Robust patch handles the call. The getters satisfy DownloadEventConfig. The
 * four enable flags default to true on the Builder but to false on an instance made with the
 * public no-arg constructor, so the two creation paths differ for any flag left unset.
 */
package com.ss.android.downloadad.api.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.config.DownloadEventConfig;

public class DownloadAdInfo implements DownloadEventConfig {
    private String tag;
    private String label;
    private String refer;
    private String category;
    private String url;
    private String packageName;
    private String appName;
    private String iconUrl;
    private String clickTrackUrl;
    private String downloadUrl;
    private String eventName;
    private String backupUrl;
    private Object extraJson;
    private int versionCode;
    private boolean enableV3;
    private boolean enableClick;
    private boolean enableDeeplink;
    private boolean enablePersist;

    /**
     * Leaves every string and extraJson null, versionCode 0 and all four flags false, unlike an
     * instance from a default Builder.
     */
    public DownloadAdInfo() {

    }

    /**
     * Takes a snapshot of the builder: strings and extraJson are shared references, primitives are
     * copied, and later Builder calls leave this instance unchanged.
     */
    private DownloadAdInfo(Builder builder) {
        this.tag = builder.tag;
        this.label = builder.label;
        this.refer = builder.refer;
        this.category = builder.category;
        this.url = builder.url;
        this.packageName = builder.packageName;
        this.appName = builder.appName;
        this.iconUrl = builder.iconUrl;
        this.clickTrackUrl = builder.clickTrackUrl;
        this.downloadUrl = builder.downloadUrl;
        this.eventName = builder.eventName;
        this.backupUrl = builder.backupUrl;
        this.extraJson = builder.extraJson;
        this.versionCode = builder.versionCode;
        this.enableV3 = builder.enableV3;
        this.enableClick = builder.enableClick;
        this.enableDeeplink = builder.enableDeeplink;
        this.enablePersist = builder.enablePersist;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getRefer() {
        return refer;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getClickTrackUrl() {
        return clickTrackUrl;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public String getBackupUrl() {
        return backupUrl;
    }

    @Override
    public Object getExtraJson() {
        return extraJson;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public boolean isEnableV3() {
        return enableV3;
    }

    @Override
    public boolean isEnableClick() {
        return enableClick;
    }

    @Override
    public boolean isEnableDeeplink() {
        return enableDeeplink;
    }

    @Override
    public boolean isEnablePersist() {
        return enablePersist;
    }

    public static final class Builder {
        /**
         * Robust patch hook consulted by build(); nothing in the Builder assigns it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * refer, category, downloadUrl, backupUrl and extraJson have no setter here, so a built
         * instance always carries null for them.
         */
        private String tag;
        private String label;
        private String refer;
        private String category;
        private String url;
        private String packageName;
        private String appName;
        private String iconUrl;
        private String clickTrackUrl;
        private String downloadUrl;
        private String eventName;
        private String backupUrl;
        private Object extraJson;
        private int versionCode;
        /**
         * These defaults make a built instance report true for each flag unless its setter passes
         * false; enableDeeplink has no setter, so built instances always return true from
         * isEnableDeeplink.
         */
        private boolean enableV3 = true;
        private boolean enableClick = true;
        private boolean enableDeeplink = true;
        private boolean enablePersist = true;

        /**
         * Every setter returns this for chaining, so call order only matters when the same setter
         * runs twice, where the last value wins.
         */
        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Passing false is the only way to turn V3 off on a built instance, since the field starts
         * true.
         */
        public Builder setEnableV3(boolean v3) {
            this.enableV3 = v3;
            return this;
        }

        public DownloadAdInfo build() {
            // Hands the call to a loaded Robust hot patch, if one replaces this method
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15834, new Class[0], DownloadAdInfo.class)
                    ? (DownloadAdInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15834, new Class[0], DownloadAdInfo.class)
                    : new DownloadAdInfo(this);
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setEnableClick(boolean click) {
            this.enableClick = click;
            return this;
        }

        /**
         * url is kept apart from downloadUrl and clickTrackUrl; setting it leaves getDownloadUrl
         * returning null.
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setEnablePersist(boolean persist) {
            this.enablePersist = persist;
        return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder setClickTrackUrl(String clickTrackUrl) {
            this.clickTrackUrl = clickTrackUrl;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }
    }
}
