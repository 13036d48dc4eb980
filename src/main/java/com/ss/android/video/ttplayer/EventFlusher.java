/*
 * Singleton listener for the video engine's event log. Each onEvent takes all pending events from
 * VideoEventManager in one call and hands that batch to a new StatsSender, which is started with
 * the application context. A null or empty batch starts nothing.
 */
package com.ss.android.video.ttplayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.ttvideoengine.log.VideoEventListener;
import com.ss.ttvideoengine.log.VideoEventManager;

import org.json.JSONArray;

/**
 * Sends all pending video engine events on a background thread.
 */
public class EventFlusher implements VideoEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static EventFlusher instance = new EventFlusher();

    public static EventFlusher getInstance() {
        return instance;
    }

    @Override
    public void onEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23198, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23198, new Class[0], Void.TYPE);
            return;
        }
        JSONArray events = VideoEventManager.instance.popAllEvents();
        // A fresh sender is made for each batch, so separate batches share no sender state.
        if (events != null && events.length() > 0)
            new StatsSender(BaseApplication.getAppContext(), events).start();
    }
}
