package com.ss.android.downloadlib.addownload.settings;

import com.ss.android.downloadlib.addownload.DownloadRouter;

import org.json.JSONObject;

/**
 * Reads the download settings the app hands the download lib (the server's download_sdk_config).
 */
public class DownloadSettingsManager {
    private static final DownloadSettingsManager INSTANCE = new DownloadSettingsManager();

    public static DownloadSettingsManager getInstance() {
        return INSTANCE;
    }

    /** The settings as they are now. */
    public Settings getSettings() {
        return new Settings(DownloadRouter.getSettings());
    }

    public static class Settings {
        private final JSONObject json;

        Settings(JSONObject json) {
            this.json = json != null ? json : new JSONObject();
        }

        /** Whether a download off wifi asks the user first. */
        public boolean isConfirmEnabled() {
            return json.optInt("download_confirm_enable", 0) == 1;
        }
    }
}
