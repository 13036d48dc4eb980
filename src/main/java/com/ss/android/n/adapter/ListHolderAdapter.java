/*
 * Holds its own list of items and serves it to an Android list view as a BaseAdapter, with each
 * row driven by a Presenter holder. setData replaces the list wholesale and tells the view to
 * refresh. getView builds a holder for a fresh row through createHolder and stores it as a tag on
 * the holder's view. For a recycled row it reads that holder back from the tag, and in both cases
 * bindHolder then binds the item at that position. In every method, when PatchProxy reports a
 * redirect for the method's id, the call goes there and the local body is skipped.
 */
package com.ss.android.n.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.presenter.Presenter;
import com.ss.android.n.view.ViewTags;

import java.util.ArrayList;
import java.util.List;

public abstract class ListHolderAdapter<T> extends BaseAdapter implements ListDataSetter<T> {
    public static ChangeQuickRedirect redirect;
    /**
     * Owned by the adapter; setData copies the caller's elements in, so later changes to the
     * passed list do not reach it.
     */
    private final List<T> items = new ArrayList<>();

    /**
     * The returned holder's getView() becomes the row view, since getView tags it and returns it.
     */
    public abstract Presenter createHolder(int position, ViewGroup parent);

    public void bindHolder(int position, Presenter holder) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), holder}, this, redirect, false, 22158, new Class[]{Integer.TYPE, Presenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), holder}, this, redirect, false, 22158, new Class[]{Integer.TYPE, Presenter.class}, Void.TYPE);
        } else {
            // Binds the element at this position; a null holder here throws NullPointerException.
            holder.bind(getItem(position));
        }
    }

    @Override // com.ss.android.n.adapter.ListDataSetter
    public void setData(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, redirect, false, 22154, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, redirect, false, 22154, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Clearing first makes this a full replacement, and a null list leaves the adapter empty.
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        // Makes the attached list view query the count and rows again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 22155, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 22155, new Class[0], Integer.TYPE)).intValue();
        }
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public T getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, redirect, false, 22156, new Class[]{Integer.TYPE}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, redirect, false, 22156, new Class[]{Integer.TYPE}, Object.class);
        }
        // A position outside 0 to getCount()-1 throws IndexOutOfBoundsException.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item across setData calls.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, redirect, false, 22157, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, redirect, false, 22157, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        Presenter holder = null;
        // No recycled row, so a new holder is made and attached to its view for later reuse.
        if (convertView == null) {
            holder = createHolder(position, parent);
            ViewTags.setHolder(holder.getView(), holder);
        } else {
            // A recycled view must come from this adapter so its holder tag is set; otherwise
            // holder is null and bindHolder fails.
            holder = ViewTags.getHolder(convertView);
        }
        bindHolder(position, holder);
        return holder.getView();
    }

    /**
     * Returns the live internal list rather than a copy, and changes made through it do not call
     * notifyDataSetChanged.
     */
    public List<T> getItems2() {
        return this.items;
    }

    /** Hooks for the page that shows the list (shown, hidden, reset, done); empty here. */
    public void onShown() {
    }

    public void onHidden() {
    }

    public void onReset() {
    }

    public void unregister() {
    }
}
