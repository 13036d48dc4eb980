/*
 * Shows a list of ShareEntity2 share targets in a RecyclerViewWrapper list, inflating one
 * share_item row per entry and binding its icon, title, text color and selected state. Row taps go
 * back through the view's tag to the holder, then to the item, then to
 * ShareActionHandler.onItemClick. While binding, the adapter remembers the row whose platform is a
 * favor item, so setFavorite can restyle that row in place without a rebind. isDirty compares the
 * current night mode with the last one it saw and calls populate() only when they differ.
 */
package com.ss.android.article.share.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.share.R;
import com.ss.android.article.share.platform.FavorableShareItem;
import com.ss.android.article.share.platform.ShareActionHandler;
import com.ss.android.article.share.entity.ShareEntity2;
import com.ss.android.article.share.ui.RecyclerViewWrapper;
import com.ss.android.image.AvatarLoader;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends RecyclerViewWrapper.Adapter2 implements View.OnClickListener {

    /**
     * Patch hook read by PatchProxy at the top of most methods; when a patch supports the call,
     * the patch's result is returned and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Adapter-owned list that positions index into; it is never null, even when the constructor
     * gets no items.
     */
    private List<ShareEntity2> items = new ArrayList<ShareEntity2>();

    private LayoutInflater inflater;

    private Resources resources;

    private AvatarLoader imageLoader;

    private ShareActionHandler listener;

    private int mode;

    /**
     * Night mode seen at the last change isDirty noticed; it starts false, so a first isDirty call
     * with night mode off does nothing.
     */
    private boolean nightMode;

    /**
     * Holder of the most recently bound item whose platform is a FavorableShareItem reporting
     * isFavor(); it stays null until such an item is bound.
     */
    private ItemHolder favorHolder;

    /**
     * The caller's items are added into the adapter's own list, so later changes to the caller's
     * list do not reach it; a null or empty list leaves the adapter empty.
     */
    public ShareAdapter(Context context, List<ShareEntity2> items, ShareActionHandler listener, AvatarLoader loader) {
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        this.listener = listener;
        this.imageLoader = loader;
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14015, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14015, new Class[0], Integer.TYPE)).intValue();
        }
        return items.size();
    }

    @Override
    public RecyclerViewWrapper.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 14012, new Class[]{ViewGroup.class, Integer.TYPE}, ItemHolder.class)) {
            return (ItemHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 14012, new Class[]{ViewGroup.class, Integer.TYPE}, ItemHolder.class);
        }
        // The click listener is attached only if a listener existed when the row was created;
        // onClick looks the item up again when the row is tapped.
        View view = inflater.inflate(R.layout.share_item, parent, false);
        if (listener != null) {
            view.setOnClickListener(this);
        }
        return new ItemHolder(view);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void bindViewHolder(RecyclerViewWrapper.ViewHolder holder, int position) {
        bindHolder((ItemHolder) holder, position);
    }

    public void bindHolder(ItemHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 14013, new Class[]{ItemHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 14013, new Class[]{ItemHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        // Out-of-range positions give null, and the holder keeps whatever it showed before.
        ShareEntity2 item = getItem(position);
        if (item == null) return;

        // Read on every bind rather than taken from the field, so colors follow the current theme
        // even before isDirty sees the change.
        boolean nightMode = ThemeDialogs.isNightMode();

        // With an iconId of 0, the icon keeps whatever image the recycled holder last showed.
        if (item.iconId != 0) {
            holder.icon.setImageResource(item.iconId);
            // A drawable that is already stateful is kept as it is.
            if (holder.icon.getDrawable() == null || !holder.icon.getDrawable().isStateful()) {
                // Icon without states: build a selector from two themed variants of the vector drawable
                Drawable on = DrawableCompat.wrap(VectorDrawableCompat.create(holder.icon.getResources(), item.iconId, new ContextThemeWrapper(holder.icon.getContext(), R.style.share_icon_selected).getTheme()));
                Drawable off = DrawableCompat.wrap(VectorDrawableCompat.create(holder.icon.getResources(), item.iconId, new ContextThemeWrapper(holder.icon.getContext(), R.style.share_icon_normal).getTheme()));
                StateListDrawable selector = new StateListDrawable();
                // StateListDrawable uses the first state set that matches, so the empty catch-all
                // set has to be added last; added first, it would hide the selected variant.
                selector.addState(new int[]{android.R.attr.state_selected}, on);
                selector.addState(new int[]{}, off);
                holder.icon.setImageDrawable(selector);
            }
        }
        // A positive string resource id takes precedence over the plain title string.
        if (item.textId > 0) {
            holder.title.setText(item.textId);
        } else {
            holder.title.setText(item.title);
        }
        holder.title.setTextColor(resources.getColorStateList(ThemeResources.resolveColorId(R.color.share_item_text, nightMode)));
        // ViewGroup.setSelected passes the state down to child views, so the icon's selector shows
        // its selected variant whenever item.selected is true.
        holder.itemView.setSelected(item.selected);
        // onClick reads this tag to map a tapped view back to its holder and position.
        holder.itemView.setTag(holder);
        // Items with itemId 12 load their icon from iconUrl through imageLoader, with padding
        // removed and a gray filter in night mode. All other items have their color filter
        // cleared, because a recycled holder may still carry one.
        if (item.itemId == 12) {
            holder.icon.setPadding(0, 0, 0, 0);
            if (imageLoader != null) {
                imageLoader.loadImage(holder.icon, item.iconUrl);
                holder.icon.setColorFilter(nightMode ? CommonUtils.getGrayFilter() : null);
            }
        } else {
            holder.icon.setColorFilter(null);
        }
        // If several bound items report isFavor(), the last one bound wins.
        if (item.platform instanceof FavorableShareItem) {
            FavorableShareItem favor = (FavorableShareItem) item.platform;
            if (favor.isFavor()) {
                this.favorHolder = holder;
            }
        }
    }
    
    public ShareEntity2 getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14014, new Class[]{Integer.TYPE}, ShareEntity2.class)) {
            return (ShareEntity2) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14014, new Class[]{Integer.TYPE}, ShareEntity2.class);
        }
        // For example, with 3 items, positions 0 to 2 return items and -1 or 3 return null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void isDirty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14017, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14017, new Class[0], Void.TYPE);
            return;
        }
        // Refresh the list only when the night mode setting has changed
        boolean nightMode = ThemeDialogs.isNightMode();
        // With the same mode on two calls in a row, the second call does nothing.
        if (nightMode != this.nightMode) {
            this.nightMode = nightMode;
            populate();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 14016, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 14016, new Class[]{View.class}, Void.TYPE);
            return;
        }
        Object tag = v.getTag();
        if (listener != null && tag instanceof ItemHolder) {
            ItemHolder holder = (ItemHolder) tag;
            // A stale position makes getItem return null, and the tap is then ignored; the third
            // argument passed to onItemClick is always null here.
            ShareEntity2 item = getItem(holder.getPosition());
            if (item != null) {
                listener.onItemClick(item, v, null);
            }
        }
    }

    /**
     * Only the remembered favor row changes: its title switches between the share_favor_selected
     * and share_favor_normal strings, and its icon's selected state picks the matching selector
     * variant. A later bind of that row resets it from textId or title and item.selected.
     */
    public void setFavorite(boolean favored) {
        if (PatchProxy.isSupport(new Object[]{new Byte(favored ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14018, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(favored ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14018, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (favorHolder != null && favorHolder.title != null && favorHolder.icon != null) {
            favorHolder.title.setText(favored ? resources.getString(R.string.share_favor_selected) : resources.getString(R.string.share_favor_normal));
            favorHolder.icon.setSelected(favored);
        }
    }

    /**
     * Looks up the icon and title views once per inflated row; the null checks in setFavorite
     * cover rows where findViewById found neither view.
     */
    public static class ItemHolder extends RecyclerViewWrapper.ViewHolder {

        public TextView title;
        public ImageView icon;

        public ItemHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.share_icon);
            title = (TextView) v.findViewById(R.id.share_title);
        }
    }

}
