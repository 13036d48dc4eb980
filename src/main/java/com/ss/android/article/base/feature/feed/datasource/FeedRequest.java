package com.ss.android.article.base.feature.feed.datasource;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only one of type or category is filled, depending on which factory method built the request;
     * the other stays 0.
     */
    public int type;
    public int category;
    public String listTag;
    public boolean loaded = false;

    /**
     * create request by type
     *
     * @param type
     * @param listTag
     * @return
     */
    public static FeedRequest createWithType(int type, String listTag) {
        if (PatchProxy.isSupport(new Object[] { new Integer(type), listTag }, null, changeQuickRedirect, true,
                9485, new Class[] { Integer.TYPE, String.class }, FeedRequest.class)) {
            return ((FeedRequest)PatchProxy.accessDispatch(new Object[] { new Integer(type), listTag }, null,
                    changeQuickRedirect, true, 9485, new Class[] { Integer.TYPE, String.class }, FeedRequest.class));
        }

        // The type factory leaves category at 0 and loaded false.
        FeedRequest request = new FeedRequest();
        request.type = type;
        request.listTag = listTag;
        return request;
    }

    /**
     * create request by view category
     *
     * @param viewCategory
     * @param listTag
     * @return
     */
    public static FeedRequest createWithCategory(int viewCategory, String listTag) {
        if (PatchProxy.isSupport(new Object[] { new Integer(viewCategory), listTag }, null, changeQuickRedirect,
                true, 9486, new Class[] { Integer.TYPE, String.class }, FeedRequest.class)) {
            return ((FeedRequest)PatchProxy.accessDispatch(new Object[] { new Integer(viewCategory), listTag },
                    null, changeQuickRedirect, true, 9486, new Class[] { Integer.TYPE, String.class }, FeedRequest.class));
        }

        // The category factory leaves type at 0 and loaded false.
        FeedRequest request = new FeedRequest();
        request.category = viewCategory;
        request.listTag = listTag;
        return request;
    }

    /**
     * A refresh from the top; the feed screen passes its refresh mode as the type.
     */
    public static FeedRequest pullRequest(int type, String listTag) {
        return createWithType(type, listTag);
    }

    /**
     * A load of the next page; the feed screen passes its refresh index as the view category.
     */
    public static FeedRequest loadMoreRequest(int viewCategory, String listTag) {
        return createWithCategory(viewCategory, listTag);
    }
}
