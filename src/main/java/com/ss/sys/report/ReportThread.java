/*
 * Gathers device, identifier, emulator and environment data into one JSON object, encodes it and
 * posts it, both from a background loop and on demand. A single instance is created per process,
 * and the native library is loaded before it is built. setParam fills the values sent as "p1" and
 * "p2" and starts the loop. The loop reports on its first pass, then whenever the interval has
 * passed since the last saved report time. It adds at most one more report when the environment
 * looks suspicious. setAppKey instead launches a one-shot report through a separate task thread.
 */
package com.ss.sys.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.ss.sys.ces.bridge.CesBridge;
import com.ss.sys.report.device.DeviceInfo;
import com.ss.sys.ces.env.EnvChecker;
import com.ss.sys.ces.net.TrackLogReporter;
import com.ss.sys.ces.util.ConfigStore;
import com.ss.sys.ces.util.NativeLibLoader;
import com.ss.sys.ces.util.SdkOptions;

import java.util.Calendar;

import org.json.JSONObject;

public class ReportThread extends Thread implements CesBridge {
    private static ReportThread reportThread = null;
    private static SdkOptions reportStore = null;
    /**
     * Thirty minutes in milliseconds (1,800,000); the least gap between two reports from the loop.
     */
    private static long reportInterval = 30 * 60 * 1000; //上报间隔时间，ms

    private Context context;
    private String deviceId = "";
    private String appKey = "";
    private String video = "";
    /**
     * Gates every report in the loop. setDebugMode writes it, and run overwrites it once with the
     * network state when the loop starts.
     */
    private volatile boolean ps = true;
    private long last_repport_time = 0;

    private ReportThread(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Class-level locking makes only one caller load the "ts" library and build the instance;
     * later calls return that same instance and ignore their context.
     */
    public static ReportThread getInstance(Context context) {
        synchronized (ReportThread.class) {
            if (reportThread == null) {
                NativeLibLoader.loadLibrary(context, "ts");
                reportThread = new ReportThread(context);
            }

        }
        return reportThread;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Empty or null arguments leave the earlier values in place, so a later call can update one
     * field without clearing the other.
     */
    @Override
    public void setParam(String p1, String p2) {
        if (!TextUtils.isEmpty(p1)) {
            appKey = p1;
        }
        if (!TextUtils.isEmpty(p2)) {
            video = p2;
        }
        // The thread is started only on the first call; later calls while the loop runs just
        // change the fields that the next report reads.
        if (!isAlive()) {
            start();
        }
    }

    @Override
    public void setDebugMode(boolean debugMode) {
        this.ps = debugMode;
    }

    public boolean isEnvSuspicious() {
        return (EnvChecker.hasSuspiciousApps(context) ||
                EnvChecker.hasSuspiciousProps(context) ||
                EnvChecker.hasQemuProps());
    }

    @Override
    public byte[] encrypt(byte[] content) {
        return PayloadCodec.encode(content);
    }


    /**
     * The argument is not stored in the appKey field; it reaches the payload only as "extra",
     * while "p1" still carries the field set by setParam.
     */
    @Override
    public void setAppKey(String appKey) {
        try {
            new ReportTask(this, appKey).start();
        } catch (Throwable e) {
        }
    }


    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    return true;
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Saves the time before building the payload. A report that fails later, for example on
     * invalid emulator JSON or a failed post, still counts toward the interval.
     */
    public void report(String p1) {
        try {

            TrackLogReporter tlr = null;
            /*********************************
             * 存储最后上报的时间
             */
            Calendar cal = Calendar.getInstance();
            ConfigStore.putLong(context, "last report", cal.getTimeInMillis());

            String emulator = PayloadCodec.getEmulatorJson();
            JSONObject deviceObj = DeviceInfo.getDeviceJson(context);
            JSONObject idObj = DeviceInfo.getIdJson(context);

            JSONObject json = new JSONObject();
            json.put("p1", appKey);
            json.put("p2", video);
            json.put("pkg", context.getPackageName());
            json.put("fp", DeviceInfo.getFingerprint());
            json.put("hw", deviceObj);
            json.put("id", idObj);
            // The emulator data arrives as a string and must parse as JSON; otherwise the
            // exception is caught and nothing is posted.
            json.put("emulator", new JSONObject(emulator));
            json.put("env", EnvChecker.envJson(context));
            json.put("extra", p1);
            String payload = json.toString();
            tlr = new TrackLogReporter(context, deviceId, reportStore);
            // The payload bytes use the platform default charset and are encoded before being
            // posted.
            tlr.post("POST", PayloadCodec.encode(payload.getBytes()));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns true once the interval has passed. With no saved time the default 0 makes the gap
     * the whole current epoch time, so it reports. Example: saved 10:00, now 10:20 gives 1,200,000
     * ms, below 1,800,000, so false.
     */
    public boolean shouldReport() {
        boolean report = false;
        try {
            Calendar cal = Calendar.getInstance();
            long cur = cal.getTimeInMillis();
            /*********************************
             * 读取上次上报的时间
             */
            last_repport_time = ConfigStore.getLong(context, "last report", 0L);

            long gapDura = cur - last_repport_time;
            if (gapDura >= reportInterval) {
                report = true;
            }
        } catch (Throwable t) {
        }
        return report;
    }

    public void run() {
        try {
            boolean firstLaunch = true;
            boolean forceReport = false;
            // The network is checked only here. After this, only setDebugMode changes whether
            // reports are made.
            ps = isNetworkAvailable();
            while (true) {
                if (ps) {
                    // firstLaunch forces a report on the first enabled pass, whatever the saved
                    // time says.
                    if (firstLaunch || shouldReport()) {
                        report("");
                        firstLaunch = false;
                    } else {
                        //检测到环境可疑时额外上报一次
                        if (!forceReport && isEnvSuspicious()) {
                            report("");
                            forceReport = true;
                        }
                    }
                }
                try {
                    // Polls every five seconds. An interrupt is ignored, so the loop keeps
                    // running.
                    Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                }
            }
        } catch (Throwable e) {
        }
    }
}
