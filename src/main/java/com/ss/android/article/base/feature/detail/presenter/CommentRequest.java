/*
 * Carries the inputs for one comment page load, plus the fields that CommentLoadTask.loadComments
 * fills in: comments, commentCount, errorCode and tabTitles. cacheKey derives a string from the
 * group, the tab and the type.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.model.BaseItem;

import java.util.List;

public class CommentRequest {
    public static ChangeQuickRedirect quickRedirect;
    public final BaseItem article;
    public CommentBucket comments;
    public int commentCount;
    public final int count;
    public int errorCode;
    public final long groupId;
    public final int offset;
    public final int tabIndex;
    public final long topCommentId;
    public final int type;
    public String[] tabTitles;
    public List<CommentItem> digests;

    /**
     * The item must be non-null, because its mGroupId is read here. tabIndex is clamped to 0 or 1:
     * 5 becomes 1 and -2 becomes 0.
     */
    public CommentRequest(int type, BaseItem item, int tabIndex, int offset, int count, long topCommentId) {
        this.type = type;
        this.offset = offset;
        this.count = count;
        this.groupId = item.mGroupId;
        this.article = item;
        this.tabIndex = Math.min(1, Math.max(0, tabIndex));
        this.topCommentId = topCommentId;
        // For items that are not Articles, digests stays null, and the loader then sends no zzids
        // parameter.
        if (this.article instanceof Article) {
            this.digests = ((Article) this.article).extraComments;
        }
    }

    /**
     * Example: groupId 100, tabIndex 1 and type 2 give "100_1_2". Offset and count are not part of
     * the key, so every page of the same tab shares one key.
     */
    public String cacheKey() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7038, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 7038, new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.groupId).append('_').append(this.tabIndex).append('_').append(this.type);
        return sb.toString();
    }
}
