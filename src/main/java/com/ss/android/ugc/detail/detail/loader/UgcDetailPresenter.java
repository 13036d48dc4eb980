/*
 * Loads a single video's detail and hands back a DetailItem built from it. loadDetail submits a
 * FetchUgcDetailTask with message code 113 unless one is already loading. That task calls
 * fixVideoSize on the raw JSON before parsing. handleMsg checks the parsed UgcDetailModel and
 * converts its video into a DetailItem for onMediaLoaded, routing every failure to onError3.
 * detach clears the callback, after which replies are dropped.
 */
package com.ss.android.ugc.detail.detail.loader;

import android.os.Message;
import android.support.annotation.Nullable;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.cache.model.VideoSize;
import com.ss.android.article.base.feature.feed.model.aweme.TaskExecutor;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.ugc.detail.detail.DetailItemCache;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ss.android.ugc.detail.detail.model.ugc.UgcDetailModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UgcDetailPresenter implements WeakHandler.IHandler {
    public static ChangeQuickRedirect redirect;
    @Nullable
    private UgcDetailCallback callback;
    private WeakHandler handler;
    /**
     * Set by loadDetail and cleared only when a reply arrives with a callback attached. While it
     * is true, further loadDetail calls are ignored, even for a different item id.
     */
    private boolean loading;

    public UgcDetailPresenter(UgcDetailCallback callback) {
        this.callback = callback;
        this.handler = new WeakHandler(this);
        this.loading = false;
    }

    /**
     * Replaces the video size in the raw detail JSON with the cached VideoSize for groupId. The
     * text is returned unchanged when no cached title exists, the text is empty, data is missing
     * or its group_source is not 21, video is missing, no size is cached, or the JSON cannot be
     * parsed. FetchUgcDetailTask calls it from inside the task.
     */
    final String fixVideoSize(long groupId, String info) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), info}, this, redirect, false, 21100, new Class[]{Long.TYPE, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(groupId), info}, this, redirect, false, 21100, new Class[]{Long.TYPE, String.class}, String.class);
        } else if (StringUtils.isEmpty(DetailItemCache.getInstance().getCachedTitle(groupId)) || StringUtils.isEmpty(info)) {
            return info;
        } else {
            try {
                JSONObject json = new JSONObject(info);
                JSONObject data = json.optJSONObject("data");
                // optInt yields 0 for a missing group_source, so such data is returned unchanged.
                if (data == null || data.optInt("group_source") != 21) {
                    return info;
                }
                JSONObject video = data.optJSONObject("video");
                if (video == null) {
                    return info;
                }
                int width = video.optInt("width");
                int height = video.optInt("height");
                VideoSize sz = DetailItemCache.getInstance().getCachedEntry(groupId);
                if (sz == null) {
                    return info;
                }
                // replace the default 360x640 size with the cached one
                if (width == 360 && height == 640 && sz.width > 0 && sz.height > 0) {
                    // For example, a reported 360x640 with a cached 720x1280 becomes 720x1280,
                    // while a reported 480x854 or a cached size of zero keeps the original
                    // numbers.
                    video.put("width", sz.width);
                    video.put("height", sz.height);
                }
                // Reached whenever a size is cached, so the text is re-serialized even when no
                // field changed.
                return json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                return info;
            }
        }
    }

    public void detach() {
        // From now on handleMsg ignores every reply without touching loading.
        this.callback = null;
    }

    public void loadDetail(long itemId) {
        if (PatchProxy.isSupport(new Object[]{new Long(itemId)}, this, redirect, false, 21098, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(itemId)}, this, redirect, false, 21098, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (!this.loading) {
            this.loading = true;
            // handleMsg does not read the code 113 back; replies are told apart only by arriving
            // at this presenter's handler.
            TaskExecutor.getInstance().submit(this.handler, new FetchUgcDetailTask(this, itemId), 113);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, redirect, false, 21099, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, redirect, false, 21099, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Replies that arrive with no callback attached are dropped before loading is reset.
        if (this.callback != null) {
            this.loading = false;
            if (msg.obj instanceof Exception) {
                this.callback.onError3((Exception) msg.obj);
            } else {
                UgcDetailModel detailModel = (UgcDetailModel) msg.obj;
                if (detailModel == null) {
                    this.callback.onError3(new Exception("get detail error"));
                } else if (detailModel.data == null || !"success".equals(detailModel.message)) {
                    this.callback.onError3(new Exception("get detail error"));
                } else {
                    UGCVideoEntity.UGCVideo video = detailModel.data;
                    if (video != null) {
                        // The video is wrapped in a UGCVideoEntity keyed by its group_id, the same
                        // way ProfileVideoPresenter converts profile cells, before the DetailItem
                        // is filled from it.
                        UGCVideoEntity originVideo = new UGCVideoEntity(video.group_id);
                        originVideo.raw_data = video;
                        DetailItem detailItem = new DetailItem();
                        detailItem.updateFromEntity(DetailHelper.isEnabled(), originVideo);
                        this.callback.onMediaLoaded(detailItem);
                    }
                }
            }
        }
    }
}
