/*
 * Tracks, for each position key, the count shown on a tip badge. It logs a "tips" show event only
 * when the count changed in a visible way since the last report, and a click event whenever the
 * count is non-zero. Callers push counts with updateCount and call showTips when the badge is
 * displayed. showTips logs only if update set the changed flag, and then clears that flag.
 * Counters live in one static map shared by all callers and are kept once created.
 */
package com.ss.android.article.common.helper;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedDotEventHelper {

    public static ChangeQuickRedirect quickRedirect;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Position {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
    }

    /**
     * Starts with count 0 and changed false. A count of -1 is later logged with style "red_tips";
     * any other count is logged as "num_tips".
     */
    public static class TipsCounter {
        private int count;
        private boolean changed;

        // 提示数发生可见变化时标记为需要上报展示, 数目为0时清除标记
        void update(int count) {
            // Once set, changed stays true through later updates until a report or a count of 0
            // clears it.
            if (!changed) {
                if (this.count > 99 && count <= 99) {
                    changed = true;
                } else if (count > 0 && this.count == -1 || count == -1 && this.count > 0) {
                    changed = true;
                } else if (this.count >= 0 && count > 0 && this.count != count && (this.count <= 99 || count <= 99)) {
                    changed = true;
                } else if (this.count == 0 && (count == -1 || count > 0)) {
                    changed = true;
                }
            }
            // A count of 0 clears even a pending change, so a badge that goes away before showTips
            // is called logs nothing.
            if (count == 0) {
                changed = false;
            }
            // Stored after the comparison so that the next update is compared against this value.
            this.count = count;
        }
    }

    /**
     * One entry per position string, created on first use and shared for the life of the process.
     */
    private static Map<String, TipsCounter> counters = new ArrayMap<>();

    private static TipsCounter getCounter(String position) {
        if (PatchProxy.isSupport(new Object[]{position}, null, quickRedirect, true, 13419, new Class[]{String.class}, TipsCounter.class)) {
            return (TipsCounter) PatchProxy.accessDispatch(new Object[]{position}, null, quickRedirect, true, 13419, new Class[]{String.class}, TipsCounter.class);
        }
        // A new counter has count 0, so a click on a position that was never updated logs nothing.
        if (!counters.containsKey(position)) {
            counters.put(position, new TipsCounter());
        }
        return counters.get(position);
    }

    /**
     * The style argument receives the counter's count: -1 gives "red_tips", and any other value,
     * including 0, gives "num_tips". The count itself is not sent.
     */
    private static JSONObject buildTipsParams(String position, @Style int style, String
            categoryName) {
        if (PatchProxy.isSupport(new Object[]{position, new Integer(style), categoryName}, null, quickRedirect, true, 13418, new Class[]{String.class, int.class, String.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{position, new Integer(style), categoryName}, null, quickRedirect, true, 13418, new Class[]{String.class, int.class, String.class}, JSONObject.class);
        }
        JSONObject params = new JSONObject();
        try {
            params.put("position", position);
            // style从id转换到text
            params.put("style", style == -1 ? "red_tips" : "num_tips");
            if (!StringUtils.isEmpty(categoryName)) {
                params.put("category_name", categoryName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static void showTips(Context context, @Position String position) {
        if (PatchProxy.isSupport(new Object[]{context, position}, null, quickRedirect, true, 13411, new Class[]{Context.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, position}, null, quickRedirect, true, 13411, new Class[]{Context.class, String.class}, void.class);
            return;
        }
        TipsCounter counter = getCounter(position);
        reportTipsShown(context, position, counter, null);
    }

    private static void reportTipsShown(Context context, @Position String position, TipsCounter
            counter, String categoryName) {
        if (PatchProxy.isSupport(new Object[]{context, position, counter, categoryName}, null, quickRedirect, true, 13414, new Class[]{Context.class, String.class, TipsCounter.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, position, counter, categoryName}, null, quickRedirect, true, 13414, new Class[]{Context.class, String.class, TipsCounter.class, String.class}, void.class);
            return;
        }
        if (counter == null) {
            return;
        }
        // If there has been no visible change since the last report, nothing is logged, so
        // repeated showTips calls for an unchanged badge log once.
        if (!counter.changed) {
            return;
        }
        EventLogger2.logEvent(context, "tips", "show", 0L, 0L, buildTipsParams(position, counter.count,
                categoryName));
        // Cleared after logging, so the next show event needs another visible change reported
        // through update.
        counter.changed = false;
    }

    public static void updateCount(@Position String position, int count) {
        if (PatchProxy.isSupport(new Object[]{position, new Integer(count)}, null, quickRedirect, true, 13409, new Class[]{String.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{position, new Integer(count)}, null, quickRedirect, true, 13409, new Class[]{String.class, int.class}, void.class);
            return;
        }
        // Only records the count; nothing is logged until showTips runs for this position.
        getCounter(position).update(count);
    }

    /**
     * Logs whenever the current count is non-zero, whether or not a show was reported. It leaves
     * both count and the changed flag as they are.
     */
    public static void reportTipsClick(Context context, @Position String position) {
        if (PatchProxy.isSupport(new Object[]{context, position}, null, quickRedirect, true, 13415, new Class[]{Context.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, position}, null, quickRedirect, true, 13415, new Class[]{Context.class, String.class}, void.class);
            return;
        }
        TipsCounter counter = getCounter(position);
        final int count = counter.count;
        // A count of 0, meaning no badge or no update yet, logs no click.
        if (count == 0) {
            return;
        }
        EventLogger2.logEvent(context, "tips", "click", 0L, 0L, buildTipsParams(position, count, null));
    }
}
