/*
 * RecyclerView adapter over a list of Requirement rows that allows at most one selected row.
 * Binding colors the selected title red and attaches an ItemClickListener to each row. A click
 * calls toggleSelection, which consults SelectionListener.canToggle before selecting, updates all
 * flags, refreshes and reports the result through onItemSelected. The list is shared with its
 * owner, who may refill it and call notifyDataSetChanged.
 */
package com.ss.android.module.verify_applog;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.ss.android.module.res.values.IdRes2;
import com.ss.android.module.res.values.LayoutRes2;

import java.util.List;

public class RequirementAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect quickRedirect;
    List<Requirement> items;
    /**
     * May be null; every use is guarded, and with null every toggle is allowed.
     */
    SelectionListener listener;

    public RequirementAdapter(List<Requirement> items, SelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Inflates the row layout against parent without attaching it, as RecyclerView expects; the
     * view type argument is not used.
     */
    public ItemViewHolder createHolder(ViewGroup parent, int p) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(p)}, this, quickRedirect, false, 18284, new Class[]{ViewGroup.class, Integer.TYPE}, ItemViewHolder.class)) {
            return (ItemViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(p)}, this, quickRedirect, false, 18284, new Class[]{ViewGroup.class, Integer.TYPE}, ItemViewHolder.class);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.itemLayout, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * Example: rows A, B, C with B selected, click C. C is unselected, so canToggle is asked; if
     * it returns true, A and B become false, C true, and onItemSelected(2, true) fires. Click C
     * again: no gate, C becomes false and onItemSelected(2, false) fires.
     */
    void toggleSelection(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, quickRedirect, false, 18285, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, quickRedirect, false, 18285, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only selecting can be vetoed; deselecting a selected row always proceeds.
        if (!this.items.get(position).isSelected() && this.listener != null && !this.listener.canToggle()) {
            return;
        }
        for (int i = 0; i < this.items.size(); i++) {
            if (i != position) {
                this.items.get(i).setSelected(false);
            } else {
                this.items.get(i).setSelected(!this.items.get(i).isSelected());
            }
        }
        // Full refresh, since up to two rows change appearance.
        notifyDataSetChanged();
        if (this.listener != null) {
            // Reads the flag after the loop, so it reports the new state.
            this.listener.onItemSelected(position, this.items.get(position).isSelected());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder s, int i) {
        bindHolder((ItemViewHolder) s, i);
    }

    /**
     * Sets both colors on every bind, since recycled holders may still carry a previous row's
     * colors.
     */
    public void bindHolder(ItemViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, quickRedirect, false, 18286, new Class[]{ItemViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, quickRedirect, false, 18286, new Class[]{ItemViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Requirement item = this.items.get(position);
        holder.titleView.getResources();
        if (this.items.get(position).isSelected()) {
            // -1 as an ARGB color int is opaque white; selected rows get red text on it.
            holder.titleView.setBackgroundColor(-1);
            holder.titleView.setTextColor(Color.RED);
        } else {
            holder.titleView.setBackgroundColor(-1);
            // -16777216 is 0xFF000000, opaque black text for unselected rows.
            holder.titleView.setTextColor(-16777216);
        }
        holder.titleView.setText(item.title);
        // A new listener per bind ties the click to this position.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18287, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18287, new Class[0], Integer.TYPE)).intValue();
        }
        // A null list counts as zero rows.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(IdRes2.itemTitle);
        }
    }

    /**
     * Implemented by AppLogVerifyDialog: canToggle decides whether a row may become selected,
     * onItemSelected receives the position and its new flag.
     */
    public interface SelectionListener {
        boolean canToggle();

        void onItemSelected(int i, boolean z);
    }
}
