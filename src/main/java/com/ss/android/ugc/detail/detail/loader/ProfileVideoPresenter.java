/*
 * Loads further pages of a user's videos and turns each page into DetailItem objects for a
 * FeedCallback. loadMore submits a FetchProfileListTask with message code 0. handleMsg runs on the
 * main looper and parses the JSON reply as ProfileVideoModel. It wraps each usable cell in a type
 * 3 MediaItem, stores the list in DetailCache under key 1, and passes the extracted DetailItem
 * list to onFeedLoaded as a load-more result. Parse failures, a null model, or any message other
 * than "success" become onError.
 */
package com.ss.android.ugc.detail.detail.loader;

import android.os.Looper;
import android.os.Message;

import com.bytedance.article.dexparty.adapter.JsonParser;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.TaskExecutor;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.ugc.detail.cache.DetailCache;
import com.ss.android.ugc.detail.cache.model.ItemList;
import com.ss.android.ugc.detail.cache.model.MediaItem;
import com.ss.android.ugc.detail.detail.DetailItemCache;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ss.android.ugc.detail.detail.model.ugc.ProfileVideoModel;

import java.util.ArrayList;
import java.util.List;

public class ProfileVideoPresenter implements WeakHandler.IHandler {
    public static ChangeQuickRedirect redirect;
    private FeedCallback callback;
    /**
     * Handler on the main looper, so replies and the callbacks they trigger run on the main
     * thread.
     */
    private WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

    public ProfileVideoPresenter(FeedCallback callback) {
        this.callback = callback;
    }

    public void loadMore(long userId, long cursor, long count) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), new Long(cursor), new Long(count)}, this, redirect, false, 21103, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(userId), new Long(cursor), new Long(count)}, this, redirect, false, 21103, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            // Each loadMore issues its own request; cursor and count are passed to the API
            // unchanged.
            TaskExecutor.getInstance().submit(this.handler, new FetchProfileListTask(this, userId, cursor, count), 0);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, redirect, false, 21102, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, redirect, false, 21102, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Only code 0 is handled; it falls through to an empty default, so other codes are
        // ignored.
        switch (msg.what) {
            case 0:
                try {
                    ProfileVideoModel profileVideoModel = JsonParser.getInstance().fromJson((String) msg.obj, ProfileVideoModel.class);
                    // A null model, or any message other than exactly "success", is reported as a
                    // load-more error with all three flags false.
                    if (profileVideoModel == null || !"success".equals(profileVideoModel.message)) {
                        // callback may be null; every branch then drops its result silently.
                        if (this.callback != null) {
                            this.callback.onError(new Exception("load more error"), false, false, false);
                        }
                    } else if (profileVideoModel.data == null || profileVideoModel.data.size() == 0) {
                        if (this.callback != null) {
                            this.callback.onFeedLoaded(null, true, profileVideoModel.has_more, false, false);
                            return;
                        }
                    } else {
                        int i;
                        ProfileVideoModel.CellData cellData;
                        UGCVideoEntity.UGCVideo video;
                        UGCVideoEntity originVideo;
                        DetailItem detailItem;
                        ItemList itemList = new ItemList();
                        List<MediaItem> mediaList = new ArrayList();
                        for (i = 0; i < profileVideoModel.data.size(); i++) {
                            cellData = profileVideoModel.data.get(i);
                            // Null cells and cells without raw_data are skipped, so the result can
                            // be shorter than data; for example, three cells with one missing
                            // raw_data yield two items.
                            if (!(cellData == null || cellData.raw_data == null)) {
                                video = cellData.raw_data;
                                // Each raw video is wrapped in a new UGCVideoEntity keyed by its
                                // group_id so that DetailItem can be filled from it under the
                                // DetailHelper.isEnabled setting.
                                originVideo = new UGCVideoEntity(video.group_id);
                                originVideo.raw_data = video;
                                detailItem = new DetailItem();
                                detailItem.updateFromEntity(DetailHelper.isEnabled(), originVideo);
                                MediaItem mediaItem = new MediaItem();
                                mediaItem.setType(3);
                                mediaItem.setData(detailItem);
                                mediaList.add(mediaItem);
                            }
                        }
                        itemList.setItems(mediaList);
                        // Both cache calls use key 1 and pass false. The list is stored before the
                        // callback runs, so the items it receives are already in DetailCache.
                        DetailCache.getInstance().addItemList(1, itemList, false);
                        DetailCache.getInstance().putMediaList(1, itemList.getItems(), false);
                        if (this.callback != null) {
                            // The callback receives the DetailItems that DetailItemCache extracts
                            // from the stored media list, not the local objects directly.
                            this.callback.onFeedLoaded(DetailItemCache.getInstance().extractDetailItems(itemList.getItems()), true, profileVideoModel.has_more, false, false);
                            return;
                        }
                    }
                } catch (Throwable th) {
                    // Any Throwable raised while parsing or building the list is reported as the
                    // same load-more error, including a ClassCastException when msg.obj is not a
                    // String.
                    if (this.callback != null) {
                        this.callback.onError(new Exception("load more error"), false, false, false);
                        return;
                    }
                }
            default:
        }
    }
}
