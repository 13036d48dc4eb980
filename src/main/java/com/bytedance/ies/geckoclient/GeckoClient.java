// The gecko offline-package client. Its update server (which hands out the packages of the web pages)
// is not part of this build: a check lists the packages already present under files/{dir}/{channel}
// and reports the server check as failed. README names it.
package com.bytedance.ies.geckoclient;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GeckoClient {
    static volatile File sRootDir;
    private static boolean sTestEnv;
    private static String sAppVersion;
    private static String sDeviceId;

    private final File rootDir;
    private final List<GeckoPackage> channels;
    private final IGeckoListener listener;

    private GeckoClient(File rootDir, List<GeckoPackage> channels, IGeckoListener listener) {
        this.rootDir = rootDir;
        this.channels = channels;
        this.listener = listener;
    }

    /** Use the test environment. */
    public static void useTestEnv() {
        sTestEnv = true;
    }

    /** The app the client works for. */
    public static void init(Context context, String key, String appVersion, String deviceId) {
        sAppVersion = appVersion;
        sDeviceId = deviceId;
    }

    /** A builder of the client for an access key, keeping its packages in files/{dir}. */
    public static Builder builder(Context context, String accessKey, String dir) {
        return new Builder(new File(context.getFilesDir(), dir));
    }

    /** Checks the given channels (all when none is given). */
    public void checkUpdate(String... channelNames) {
        List<GeckoPackage> local = new ArrayList<>();
        for (GeckoPackage channel : channels) {
            if (channelNames != null && channelNames.length > 0
                    && !Arrays.asList(channelNames).contains(channel.channel)) {
                continue;
            }
            if (new File(rootDir, channel.channel).isDirectory()) {
                local.add(channel);
            }
        }
        if (listener != null) {
            listener.onLocalInfoUpdate(local);
            listener.onCheckServerVersionFail(new IOException("gecko update server not available"));
        }
    }

    public static class Builder {
        private final File rootDir;
        private final List<GeckoPackage> channels = new ArrayList<>();
        private IGeckoListener listener;

        Builder(File rootDir) {
            this.rootDir = rootDir;
        }

        public Builder setGeckoListener(IGeckoListener listener) {
            this.listener = listener;
            return this;
        }

        /** Read timeout (no server is asked here). */
        public Builder setReadTimeout(long time, TimeUnit unit) {
            return this;
        }

        /** Connect timeout (no server is asked here). */
        public Builder setConnectTimeout(long time, TimeUnit unit) {
            return this;
        }

        public Builder addGeckoPackage(GeckoPackage channel) {
            channels.add(channel);
            return this;
        }

        public GeckoClient create() {
            sRootDir = rootDir;
            return new GeckoClient(rootDir, channels, listener);
        }
    }
}
