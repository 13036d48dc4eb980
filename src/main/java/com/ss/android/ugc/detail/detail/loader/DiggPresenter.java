/*
 * Sends digg and bury actions for a group to the server and relays the replies to a
 * DetailCallback. digg and bury each set a bit in flags and call sendAction. sendAction logs an
 * analytics event and submits a FetchDiggTask to TaskExecutor, using that bit as the message code.
 * handleMsg receives the reply on the main looper and clears the bit. A second digg or bury while
 * its bit is still set is ignored, so at most one request of each kind is pending at a time.
 * setGroupId chooses the cache entry that handleMsg syncs.
 */
package com.ss.android.ugc.detail.detail.loader;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.TaskExecutor;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.ugc.detail.detail.DetailItemCache;
import com.ss.android.ugc.detail.detail.model.VideoCounters;

public class DiggPresenter implements WeakHandler.IHandler {
    public static ChangeQuickRedirect redirect;
    private DetailCallback callback;
    private WeakHandler handler;
    /**
     * Cache key used by handleMsg; it stays -1 until setGroupId is called.
     */
    private long groupId = -1;
    // bits of requests in flight; each reply clears the bit given by its what
    private int flags;

    public DiggPresenter(DetailCallback callback) {
        this.callback = callback;
        // Built on the main looper, so handleMsg is dispatched there whichever thread creates the
        // presenter.
        handler = new WeakHandler(Looper.getMainLooper(), this);
        flags = 0;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void sendAction(long groupId, String action, int flag) {
        // When PatchProxy reports a redirect for this method, the call is handed over and the body
        // below is skipped; the same guard opens every method in these classes.
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), action, new Integer(flag)}, this, redirect, false, 21088, new Class[]{Long.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), action, new Integer(flag)}, this, redirect, false, 21088, new Class[]{Long.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // digg is true only when action is exactly "1", the string bury passes; TextUtils.equals
        // also accepts a null action and yields false.
        boolean digg = TextUtils.equals("1", action);
        AnalyticsLogger.logEvent(digg ? BaseAppData.shortVideoUndiggType : BaseAppData.shortVideoDiggType, Long.valueOf(groupId));
        TaskExecutor.getInstance().submit(handler, new FetchDiggTask(this, groupId, action, digg), flag);
    }

    public void digg(long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, redirect, false, 21086, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, redirect, false, 21086, new Class[]{Long.TYPE}, Void.TYPE);
        } else if ((flags & 1) == 0) {
            flags |= 1;
            sendAction(groupId, "0", 1);
        }
    }

    public void bury(long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, redirect, false, 21087, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, redirect, false, 21087, new Class[]{Long.TYPE}, Void.TYPE);
        } else if ((flags & 8) == 0) {
            flags |= 8;
            sendAction(groupId, "1", 8);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, redirect, false, 21089, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, redirect, false, 21089, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Clears the bit of whichever request replied. For example, flags 9 with what 8 becomes 1,
        // which lets bury be sent again while the digg is still pending.
        this.flags &= ~msg.what;
        if (msg.obj instanceof Exception) {
            this.callback.onError((Exception) msg.obj);
        } else if (msg.what != 1 && msg.what != 8) {
            VideoCounters data = (VideoCounters) msg.obj;
            DetailItemCache.getInstance().syncCommentStats(this.groupId, data);
            if (this.groupId != 1) {
                DetailItemCache.getInstance().syncCommentStats(1, data);
            }
            this.callback.onDetailLoaded(data);
        }
    }
}
