/*
 * Captures an update item with its social state at construction: the scalar fields (reason,
 * cursor, counts, cell type) are copied once, so later changes to the item do not reach them,
 * while diggs and comments are the item's own list objects, so additions made through the item
 * show up here too.
 */
package com.ss.android.article.base.feature.update.model;

import com.ss.android.newmedia.listener.DedupItem;

import java.util.List;

public class ItemSnapshot<T extends BaseUpdateItem> implements DedupItem {
    public final T item;
    private final String itemKey;
    public int diggLimit;
    public long cursor;
    public String reason;
    public int visibleCommentCount;
    public final List<UserProfile> diggs;
    public final List<Comment> comments;
    public int cellType = 1;
    public int status;

    public ItemSnapshot(T item) {
        this.itemKey = item.itemId > 0 ? String.valueOf(item.itemId) : "";
        this.item = item;
        this.reason = item.socialState.reason;
        this.cursor = item.socialState.cursor;
        this.visibleCommentCount = item.socialState.visibleCommentCount;
        this.diggLimit = item.socialState.diggLimit;
        this.cellType = item.socialState.cellType;
        this.diggs = item.socialState.diggs;
        this.comments = item.socialState.comments;
    }

    @Override
    public String getItemKey() {
        return this.itemKey;
    }

    @Override
    public boolean skipDedup() {
        return false;
    }
}
