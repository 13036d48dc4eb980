/*
 * Backs a RecyclerView of comments with an ordered list plus a set of their ids, so each comment
 * id appears at most once. Pages of comments arrive through setComments, which either replaces the
 * whole list or appends to its end. insertComment puts a single comment on top, and removeComment
 * takes one out by id. Each change is followed by the matching RecyclerView notify call. Rows are
 * inflated from comment_item and bound by CommentViewHolder, which reports user actions to the
 * CommentCallback given here.
 */
package com.ss.android.ugc.detail.comment.action;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.comment.model.ItemComment;
import com.ss.android.ugc.detail.detail.event.CommentCallback;
import com.ss.android.ugc.detail.detail.event.DetailEventListener;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ss.android.ugc.detail.detail.ui.EmptyStatusHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 就是一个RecyclerView的Adapter
 */
public class CommentAdapter extends RecyclerView.Adapter implements EmptyStatusHandler.DataChecker {
    /**
     * Display order; kept in step with commentIds, since every add, remove or clear touches both.
     */
    private final ArrayList<ItemComment> comments = new ArrayList<>();
    private final Set<Long> commentIds = new HashSet<>();
    private DetailEventListener presenter;
    private DetailItem itemDetail;

    private CommentCallback listener;

    public CommentAdapter(DetailEventListener presenter, CommentCallback listener, DetailItem itemDetail) {
        this.listener = listener;
        this.presenter = presenter;
        this.itemDetail = itemDetail;
    }

    /**
     * Adds, in order, the non-null comments whose id is not yet known and returns how many were
     * added. Duplicates inside the same batch are dropped too, because each id is recorded as soon
     * as it is added.
     */
    private int appendComments(@NonNull List<ItemComment> comments) {
        int addcount = 0;
        for (ItemComment c : comments) {
            if (c == null) {
                continue;
            }
            final long id = c.getIdValue();
            if (!commentIds.contains(id)) {
                commentIds.add(id);
                this.comments.add(c);
                addcount++;
            }
        }
        return addcount;
    }

    public CommentViewHolder createHolder(ViewGroup parent, int viewType) {
        final int layoutId = R.layout.comment_item;
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // The detail's user id becomes the holder's groupId, which a long press compares with the
        // logged-in user; -1 is used when there is no detail.
        long groupId = itemDetail != null ? itemDetail.getUserId() : -1;
        return new CommentViewHolder(view, listener, groupId, itemDetail);
    }

    public void removeComment(long id) {
        // Unknown ids return at once; otherwise a linear scan finds the first row with that id.
        if (!commentIds.contains(id)) {
            return;
        }
        int position = -1;
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            long compareId = comments.get(i).getIdValue();
            if (id == compareId) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            ItemComment comment = comments.remove(position);
            commentIds.remove(comment.getIdValue());
            notifyItemRemoved(position);
        }
    }

    public void bindHolder(CommentViewHolder holder, int position) {
        holder.bind(comments.get(position), position);
    }

    public void insertComment(ItemComment comment) {
        // New comments go to the top at position 0; null comments and already-listed ids are
        // ignored.
        if (comment != null) {
            final long id = comment.getIdValue();
            if (!commentIds.contains(id)) {
                comments.add(0, comment);
                commentIds.add(id);
                notifyItemInserted(0);
            }
        }
    }

    public void setComments(List<ItemComment> comments, boolean refresh) {
        // A null or empty list returns early, so even a refresh leaves the current comments in
        // place.
        if (CollectionUtils.isEmpty(comments)) {
            return;
        }
        // 插入或者全局刷新
        if (refresh) {
            this.comments.clear();
            commentIds.clear();
            appendComments(comments);

            notifyDataSetChanged();
        } else {
            // Only newly added comments are announced. For example, with 5 rows and a page of 3
            // where one id is already listed, before is 5, the list grows to 7, and
            // notifyItemRangeInserted(5, 2) runs.
            int before = getItemCount();
            appendComments(comments);
            notifyItemRangeInserted(before, getItemCount() - before);
        }
    }

    public boolean isEmpty() {
        boolean isEmpty = false;
        if (comments.size() == 0) {
            isEmpty = true;
        }
        return isEmpty;
    }

    @Override
    public boolean hasData() {
        return isEmpty();
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
}
