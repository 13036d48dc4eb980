/*
 * Carries the values captured by ActionReporter.reportActionAsync onto a worker thread and sends
 * them as a "dislike" action, with type and aggregation type both fixed at 1.
 */
package com.ss.android.lockscreen.action;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;

public final class DislikeTask implements Runnable
{
    public static ChangeQuickRedirect patchRedirect;
    /**
     * All fields are final and set once in the constructor, so the starting thread can hand them
     * to the worker thread without extra synchronization.
     */
    final Context context;
    final long id;
    final long itemId;
    final long timestamp;
    final JSONArray filterWords;
    final String extra;

    DislikeTask(Context context, long id, long itemId, long timestamp, JSONArray filterWords, String extra)
    {
        this.context = context;
        this.id = id;
        this.itemId = itemId;
        this.timestamp = timestamp;
        this.filterWords = filterWords;
        this.extra = extra;
    }

    public void run()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17356, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17356, new Class[0], Void.TYPE);
            return;
        }
        // The boolean from doSendActions is discarded, so a failed report is neither retried nor
        // surfaced.
        ActionReporter.doSendActions(this.context, "dislike", this.id, this.itemId, 1, 1, this.timestamp, this.filterWords, this.extra);
    }
}
