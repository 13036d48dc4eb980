/*
 * Acts as a feed view that the feed data provider notifies. On each view-state change it copies a
 * filtered subset of the red-packet service's loaded feed items into the service's pending list,
 * then asks the service to refresh its feed data. The four visibility flags, refresh-mode changes
 * and list updates are otherwise ignored. All state lives in the shared service.
 */
package com.ss.android.article.base.feature.redpacket.notification;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.datasource.FeedDataProvider;
import com.ss.android.article.base.feature.model.CellRef;

import java.util.ArrayList;
import java.util.List;

public class RedPacketFeedFilter implements FeedDataProvider.FeedView {

    public static ChangeQuickRedirect patchRedirect;
    final RedPacketNotificationService service;

    RedPacketFeedFilter(RedPacketNotificationService service) {
        this.service = service;
    }

    @Override
    public void onViewStateChanged(boolean listFirstItemVisible,
            boolean listLastItemVisible, boolean screenFirstItemVisible,
            boolean screenLastItemVisible) {
        // When PatchProxy reports a redirect for method id 10770, the flags are boxed as bytes (1
        // for true, 0 for false), the call is forwarded, and the filtering below is skipped.
        if (PatchProxy.isSupport(new Object[]{new Byte(listFirstItemVisible ? (byte) 1 : (byte) 0),
                        new Byte(listLastItemVisible ? (byte) 1 : (byte) 0),
                        new Byte(screenFirstItemVisible ? (byte) 1 : (byte) 0),
                        new Byte(screenLastItemVisible ? (byte) 1 : (byte) 0)}, this,
                patchRedirect, false, 10770,
                new Class[]{boolean.class, boolean.class, boolean.class, boolean.class},
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{new Byte(listFirstItemVisible ? (byte) 1 : (byte) 0),
                            new Byte(listLastItemVisible ? (byte) 1 : (byte) 0),
                            new Byte(screenFirstItemVisible ? (byte) 1 : (byte) 0),
                            new Byte(screenLastItemVisible ? (byte) 1 : (byte) 0)}, this,
                    patchRedirect, false, 10770,
                    new Class[]{boolean.class, boolean.class, boolean.class, boolean.class},
                    void.class);
            return;
        }

        // keep only non-ad article cells that have a group id
        List<CellRef> filter = new ArrayList<CellRef>(service.feedLoader.feedItems.size());
        for (int i = 0; i < service.feedLoader.feedItems.size(); ++i) {
            CellRef cellRef = service.feedLoader.feedItems.get(i);
            // A cell is kept only when every test fails: its own group id is 0 or less, its label
            // differs from that literal, it has an article with a positive group id, it has no
            // itemRef, and its cellType is neither 1 nor 16. Example: own id 0, article id 123,
            // cellType 0 and no itemRef is kept; the same cell with cellType 16 is dropped.
            if (cellRef.getGroupId() > 0
                    || "广告".equals(cellRef.label)
                    || cellRef.article == null
                    || cellRef.itemRef != null
                    || cellRef.article.getGroupId() <= 0
                    || cellRef.cellType == 1
                    || cellRef.cellType == 16) {
                continue;
            }
            filter.add(cellRef);
        }
        // Kept cells are appended to what is already pending; this method removes neither earlier
        // entries nor duplicates before updateFeedData runs.
        service.pendingFeedItems.addAll(filter);
        service.updateFeedData();
    }

    @Override
    public void onRefreshModeChanged(boolean resetBoolean) {

    }

    @Override
    public void onListUpdated() {
    }

    @Override
    public int getFirstVisibleIndex() {
        // Always 0, whatever the feed's scroll position.
        return 0;
    }
}
