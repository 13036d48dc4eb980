/*
 * Connects profile load-more and sync events to the network and to a web page. A single shared
 * instance registers two listeners with AnalyticsLogger. LoadMoreEventCallback turns load-more
 * events into a request whose reply LoadMoreNetCallback rebroadcasts. UserInfoCallback stores the
 * latest stats payload in userStats. onBrowserEvent later replays those stats to the page's JS
 * bridge. unregister removes both listeners and drops the instance, so the next getInstance builds
 * a new one.
 */
package com.ss.android.article.base.feature.user.detail.loadmore;

import android.content.Context;

import com.bytedance.retrofit2.Call;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.browser.BrowserCallbackImpl;
import com.ss.android.article.base.feature.user.detail.api.ILoadmoreApi;
import com.ss.android.article.common.model.ListParamsBuilder;
import com.ss.android.common.event.AnalyticsLogger;
import com.ss.android.common.event.EventListener;
import com.ss.android.ItemStore;
import com.ss.android.newmedia.activity.browser.BrowserEvent;
import com.ss.android.newmedia.alert.JsBridge;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileLoadMoreManager {
    public static ChangeQuickRedirect sPatchRedirect;
    private static ProfileLoadMoreManager instance = null;
    /**
     * Package-visible so UserInfoCallback can replace it; starts as an empty builder.
     */
    ListParamsBuilder userStats;

    /**
     * Held weakly so the static instance does not keep the context reachable.
     */
    private WeakReference<Context> contextRef;
    /**
     * Created once per instance, so unregister removes the same listener objects that register
     * added.
     */
    private EventListener userInfoCallback = new UserInfoCallback(this);
    private EventListener loadMoreCallback = new LoadMoreEventCallback(this);

    private ProfileLoadMoreManager(Context context) {
        this.contextRef = new WeakReference(context);
        this.userStats = new ListParamsBuilder();
    }

    /**
     * Double-checked creation under the class lock; the context is used only by the call that
     * creates the instance, and later callers' contexts are ignored.
     */
    public static ProfileLoadMoreManager getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object) null, sPatchRedirect, true, 11715, new Class[]{Context.class}, ProfileLoadMoreManager.class)) {
            return (ProfileLoadMoreManager) PatchProxy.accessDispatch(new Object[]{context}, (Object) null, sPatchRedirect, true, 11715, new Class[]{Context.class}, ProfileLoadMoreManager.class);
        } else {
            if (instance == null) {
                synchronized (ProfileLoadMoreManager.class) {
                    if (instance == null) {
                        instance = new ProfileLoadMoreManager(context);
                    }
                }
            }

            return instance;
        }
    }

    void requestLoadMore(Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, sPatchRedirect, false, 11719, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, sPatchRedirect, false, 11719, new Class[]{Map.class}, Void.TYPE);
        } else {
            // A service is created for each request, and the call is enqueued asynchronously; its
            // outcome reaches a new LoadMoreNetCallback, not this method.
            ILoadmoreApi api = RetrofitUtils.createService("http://api.example", ILoadmoreApi.class);
            LoadMoreNetCallback networkCallback = new LoadMoreNetCallback(this);
            Call<String> loadMoreCall = api.getProfileLoadMoreData(params);
            loadMoreCall.enqueue(networkCallback);
        }
    }

    public void register() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, 11716, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, 11716, new Class[0], Void.TYPE);
        } else {
            AnalyticsLogger.register(ItemStore.shortVideoProfileLoadMoreType, this.loadMoreCallback);
            AnalyticsLogger.register(ItemStore.shortVideoSyncDataType, this.userInfoCallback);
        }
    }

    /**
     * Acts only on a BrowserCallbackImpl event when stats exist with a positive start time, which
     * is sent to the page as "id".
     */
    public void onBrowserEvent(BrowserEvent evt) {
        if (PatchProxy.isSupport(new Object[]{evt}, this, sPatchRedirect, false, 11718, new Class[]{BrowserEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{evt}, this, sPatchRedirect, false, 11718, new Class[]{BrowserEvent.class}, Void.TYPE);
        } else if (evt instanceof BrowserCallbackImpl && this.userStats != null) {
            long startTime = this.userStats.getStartTime();
            if (startTime > 0L) {
                JSONObject options = new JSONObject();

                try {
                    options.put("id", String.valueOf(startTime));
                    JsBridge bridge = ((BrowserCallbackImpl) evt).getJsBridge();
                    if (bridge != null) {
                        int digCount;
                        // Page index 1 sends updateDiggEvent and any other index sends
                        // deleteDiggEvent, each only when the low bit of the view type (clamped at
                        // 0) is set; for example, 3 sends one event, while 2 or -1 sends none.
                        if (this.userStats.getPageIndex() == 1) {
                            digCount = Math.max(0, this.userStats.getViewType());
                            if ((digCount & 1) == 1) {
                                bridge.sendEvent("updateDiggEvent", options);
                            }
                        } else if (this.userStats.getPageIndex() != 1) {
                            digCount = Math.max(0, this.userStats.getViewType());
                            if ((digCount & 1) == 1) {
                                bridge.sendEvent("deleteDiggEvent", options);
                            }
                        }

                        // one event per counted comment
                        for (digCount = this.userStats.getSourceType(); digCount > 0; --digCount) {
                            bridge.sendEvent("commentPublishEvent", options);
                        }

                        // The options object is reused, so type and status are added only now, and
                        // the earlier digg and comment events carry just the id; the status comes
                        // from the page size.
                        options.put("type", "user_action");
                        options.put("status", this.userStats.getPageSize());
                        bridge.sendEvent("page_state_change", options);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public void unregister() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, 11717, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, 11717, new Class[0], Void.TYPE);
        } else {
            AnalyticsLogger.unregister(ItemStore.shortVideoProfileLoadMoreType, this.loadMoreCallback);
            AnalyticsLogger.unregister(ItemStore.shortVideoSyncDataType, this.userInfoCallback);
            // Existing references keep the old manager; the next getInstance creates a fresh one
            // with empty stats.
            instance = null;
        }
    }
}
