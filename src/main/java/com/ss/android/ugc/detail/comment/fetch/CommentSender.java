/*
 * Submits like toggles for comments to TaskExecutor and drops their results, because handleMsg
 * does nothing, so neither success nor failure reaches the caller. There is no in-flight flag, so
 * each call sends its own request.
 */
package com.ss.android.ugc.detail.comment.fetch;

import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.TaskExecutor;
import com.ss.android.ugc.detail.comment.model.ItemComment;

public class CommentSender implements WeakHandler.IHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once per sender and passed to TaskExecutor with each task, so finished tasks come
     * back to the empty handleMsg.
     */
    private Handler handler = new WeakHandler(this);

    public void submitComment(ItemComment comment, boolean reverse) {
        if (PatchProxy.isSupport(new Object[]{comment, new Byte(reverse ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20848, new Class[]{ItemComment.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment, new Byte(reverse ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20848, new Class[]{ItemComment.class, Boolean.TYPE}, Void.TYPE);
        } else if (comment != null) {
            TaskExecutor.getInstance().submit(handler, new CommentSendTask(this, comment, reverse), 1);
        }
    }

    @Override
    public void handleMsg(Message msg) {
    }
}
