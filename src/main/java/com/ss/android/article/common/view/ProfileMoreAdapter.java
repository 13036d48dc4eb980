/*
 * Shows a list of ProfileMoreItem entries as rows inflated from ss_panel_profile_more_item, each
 * displaying the item's name. A debounced click on the row container runs the item's action.
 * refreshData swaps in a list reference and calls notifyDataSetChanged. getItemCount reports 0
 * until a non-null list is given, so no row is bound before that. The list is held, not copied, so
 * the caller's later edits appear only after another change notification.
 */
package com.ss.android.article.common.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.article.base.R;

import java.util.List;

public class ProfileMoreAdapter extends RecyclerView.Adapter<ProfileMoreAdapter.ProfileMoreViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until refreshData is called; getItemCount treats null as an empty list.
     */
    private List<ProfileMoreItem> data;

    @Override
    public ProfileMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A supported redirect creates the holder instead, and the inflation below does not run.
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13833, new Class[]{ViewGroup.class, Integer.TYPE}, ProfileMoreViewHolder.class)) {
            return (ProfileMoreViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13833, new Class[]{ViewGroup.class, Integer.TYPE}, ProfileMoreViewHolder.class);
        }
        // attachToRoot is false because RecyclerView attaches rows itself; passing parent still
        // lets the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ss_panel_profile_more_item, parent, false);
        return new ProfileMoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProfileMoreViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 13834, new Class[]{ProfileMoreViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 13834, new Class[]{ProfileMoreViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Position comes from getItemCount, so data is non-null here; a null entry clears the
        // text and click listener its recycled row kept from the last bind.
        final ProfileMoreItem item = data.get(position);
        if (item != null) {
            holder.tvItem.setText(item.name);
            // The listener is replaced on every bind, so a recycled row never fires the action of
            // the item it showed before. The anonymous class captures the final item for this
            // bind.
            holder.container.setOnClickListener(new DebouncedClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13837, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13837, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // An item with a null action is still shown and clickable, but the click does
                    // nothing.
                    if (item.action != null) {
                        item.action.onAction();
                    }
                }
            });
        } else {
            holder.tvItem.setText(null);
            holder.container.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13835, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13835, new Class[0], Integer.TYPE)).intValue() : data == null ? 0 : data.size();
    }

    public void refreshData(List<ProfileMoreItem> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 13836, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 13836, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Stores the caller's reference as is; passing null empties the list.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Looks up the text view and click container once per inflated row, so binds avoid repeated
     * findViewById calls.
     */
    static class ProfileMoreViewHolder extends RecyclerView.ViewHolder {
        TextView tvItem;
        View container;

        public ProfileMoreViewHolder(View itemView) {
            super(itemView);
            tvItem = (TextView) itemView.findViewById(R.id.item_text);
            container = itemView.findViewById(R.id.item_container);
        }
    }
}
