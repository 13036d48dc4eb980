/*
 * Records System.currentTimeMillis timestamps for the phases of one Application's startup and
 * turns pairs of them into millisecond durations. LaunchTimingManager calls the mark methods. The
 * plugin and article-application marks report their own spans to StartupReporter straight away.
 * The constructor and onCreate spans are read later through the getters and then cleared with
 * reset. Every timestamp starts at 0, so a span measured against a mark that never ran is either
 * huge or negative.
 */
package com.bytedance.ttstat;

import com.bytedance.article.common.monitor.LaunchMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LaunchTimer {
    public static ChangeQuickRedirect patchRedirect;
    private long articleAppStartTime;
    private long pluginInitStartTime;
    private long beforePluginStartTime;
    private long pluginInitEndTime;
    /**
     * These four fields are the only ones reset clears; the plugin and article-start timestamps
     * keep their values.
     */
    private long appConstructorStartTime;
    private long appConstructorEndTime;
    private long appOnCreateStartTime;
    private long articleAppEndTime;

    // Only durations below 3000 ms are reported.
    private boolean isUnderThreshold(long duration) {
        // Negative spans are rejected too, as from a clock step back or an end taken before its
        // start. A span measured from an unset 0 start is also rejected, because now minus 0 is
        // far above the limit. For example, 2999 passes and 3000 does not.
        return duration >= 0 && duration < 3000;
    }

    void markPluginInitEnd(boolean report) {
        if (PatchProxy.isSupport(new Object[]{new Byte(report ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4474, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(report ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4474, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The end time is stored even when report is false, because reportAfterPlugin measures
        // from it. Example: start 1000 and end 1800 with report true sends pluginInitTime 800.
        this.pluginInitEndTime = System.currentTimeMillis();
        if (report && isUnderThreshold(this.pluginInitEndTime - this.pluginInitStartTime)) {
            StartupReporter.reportDuration("pluginInitTime", this.pluginInitEndTime - this.pluginInitStartTime);
        }
    }

    /**
     * The getters return raw differences with no range check; LaunchLifecycleCallbacks discards
     * results that are not positive.
     */
    long getConstructorToOnCreateDuration() {
        return this.appOnCreateStartTime - this.appConstructorEndTime;
    }

    void markPluginInitStart(boolean report) {
        if (PatchProxy.isSupport(new Object[]{new Byte(report ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4475, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(report ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4475, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // This span is measured from markBeforePluginStart, so that mark must come first. The
        // start is stored regardless of report because markPluginInitEnd needs it.
        this.pluginInitStartTime = System.currentTimeMillis();
        if (report && isUnderThreshold(this.pluginInitStartTime - this.beforePluginStartTime)) {
            StartupReporter.reportDuration("beforePluginInitTime", this.pluginInitStartTime - this.beforePluginStartTime);
        }
    }

    long getOnCreateDuration() {
        return this.articleAppEndTime - this.appOnCreateStartTime;
    }

    long getConstructorDuration() {
        return this.appConstructorEndTime - this.appConstructorStartTime;
    }

    /**
     * Called by LaunchLifecycleCallbacks after reading the three getters, so any later read
     * returns 0 for each of them.
     */
    void reset() {
        this.appConstructorStartTime = 0;
        this.appConstructorEndTime = 0;
        this.appOnCreateStartTime = 0;
        this.articleAppEndTime = 0;
    }

    void markOnCreateStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4465, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4465, new Class[0], Void.TYPE);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The same instant goes to LaunchMonitor and is kept here as the end of the
        // constructor-to-onCreate gap and the start of the onCreate duration.
        LaunchMonitor.setOnCreateStartTime(currentTimeMillis);
        this.appOnCreateStartTime = currentTimeMillis;
    }

    void markArticleAppEnd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4466, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4466, new Class[0], Void.TYPE);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        LaunchMonitor.setArticleAppEndTime(currentTimeMillis);
        // This span is measured from markArticleAppStart. The end is stored even when it is not
        // reported, because getOnCreateDuration subtracts onCreate start from it: with onCreate
        // start 10100 and end 11200, that gives 1100.
        long duration = currentTimeMillis - this.articleAppStartTime;
        if (isUnderThreshold(duration)) {
            StartupReporter.reportDuration("articleApplicationTime", duration);
        }
        this.articleAppEndTime = currentTimeMillis;
    }

    void markConstructorStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4467, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4467, new Class[0], Void.TYPE);
        } else {
            this.appConstructorStartTime = System.currentTimeMillis();
        }
    }

    void markConstructorEnd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4468, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4468, new Class[0], Void.TYPE);
        } else {
            this.appConstructorEndTime = System.currentTimeMillis();
        }
    }

    void markArticleAppStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4470, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4470, new Class[0], Void.TYPE);
        } else {
            this.articleAppStartTime = System.currentTimeMillis();
        }
    }

    void markBeforePluginStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4472, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4472, new Class[0], Void.TYPE);
        } else {
            this.beforePluginStartTime = System.currentTimeMillis();
        }
    }

    void reportAfterPlugin() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4473, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4473, new Class[0], Void.TYPE);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // This span is measured from markPluginInitEnd's timestamp. If that mark never ran, the
        // span from 0 exceeds the threshold and nothing is sent.
        if (isUnderThreshold(currentTimeMillis - this.pluginInitEndTime)) {
            StartupReporter.reportDuration("afterPluginToEnd", currentTimeMillis - this.pluginInitEndTime);
        }
    }
}
