package com.ss.android.common.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * Provide views to a ListView with sections, similar to {@link android.widget.SectionIndexer}.
 *
 * @param <T> The type of item in the section.
 * <p/>
 * You can add multiple sections, {@link #createHeaderView(Context, ViewGroup)} will be called to
 * create the header views, and {@link #bindHeaderView(boolean, int, View, Object)} will be
 * called for binding the data to the views.
 * <p/>
 * {@link #getItemView(int, View, ViewGroup, boolean, boolean)} is called for constructing every
 * non-header item in the list.
 * <p/>
 * example:
 * <pre><code>
 * SectionedListAdapter list;
 * list.addSection(5, "hello");
 * list.addSection(8, "world");
 * </code></pre>
 * <p/>
 * {@link #getView(int, View, ViewGroup)} will be called for positions from 0 to 14. The position 0 and 6
 * will be considered as header, while others are normal items.
 */
public abstract class SectionedListAdapter<T> extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderCallback {
    public static ChangeQuickRedirect patchRedirect;

    private static class Section<T> {
        /**
         * Number of items in this section.
         */
        public int count = 0;

        /**
         * Each section has a section item. The item is bound to section view.
         */
        public T item = null;

    }

    public final Context context;

    private int itemCount = 0;

    /**
     * Number of sections.
     */
    private int sectionCount = 0;

    private ArrayList<Section<T>> sections = new ArrayList<Section<T>>();

    private View headerView;

    /**
     * Whether the section is built and {@link #itemCount} is valid.
     */
    private boolean built = false;

    public SectionedListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Creates a View to represent a section item.
     * <p/>
     * The view will be reused when calling {@link #bindHeaderView(boolean, int, View, Object)}.
     */
    public abstract View createHeaderView(Context context, ViewGroup parent);

    /**
     * Defines the number of view types for section items.
     *
     * @return number of section item view types
     */
    public int getSectionItemViewTypeCount() {
        return 1;
    }

    /**
     * Returns the type of a section item, which can be used for recycling views.
     *
     * @param itemPosition Index of the item among all non-header items.
     * @return The item type, must be less than {@link #getSectionItemViewTypeCount()}
     */
    public int getSectionItemViewType(int itemPosition) {
        return 0;
    }

    /**
     * Return whether an item is enabled. Disabled items won't trigger {@link android.widget.AdapterView.OnItemClickListener}
     */
    public boolean isSectionItemEnabled(int itemPosition) {
        return true;
    }

    /**
     * Called while the sections are rebuilt, right after they were cleared.
     * <p/>
     * Sections can be added here via {@link #addSection(int, Object)}.
     *
     * @see #ensureBuilt
     */
    public void onSectionsBuilt() {}

    /**
     * Bind the data to the section view.
     */
    public abstract void bindHeaderView(boolean pinned, int section, View view, T item);

    /**
     * Creates the view to represent a normal (non-header) item.
     */
    public abstract View getItemView(int itemPosition, View convertView, ViewGroup parent, boolean isFirst, boolean isLast);

    /**
     * Gets the item at the given position.
     * <p/>
     * Note that position here counts only the non-header items, starting from 0, while in
     * {@link #getView(int, android.view.View, android.view.ViewGroup)} and
     * {@link #getItem(int)}, they are index in the whole list.
     *
     * @param position The index of the item among all non-header items, starting from 0.
     * @return The item.
     */
    public abstract Object getSectionItem(int position);

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Gets the item at the give position.
     * <p/>
     * This will call {@link #getSectionItem(int)} for non header items.
     *
     * @return It will return null for the header item.
     */
    @Override
    public final Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 14994, new Class[]{Integer.TYPE}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 14994, new Class[]{Integer.TYPE}, Object.class);
        }
        ensureBuilt();
        int sectionStart = 0;

        for (int i = 0; i < sectionCount; ++i) {
            // Each section spans its count plus one header slot, so for sections of 5 and 8 items
            // the ranges are 0..5 and 6..14.
            int sectionEnd = sectionStart + sections.get(i).count + 1;
            if (position >= sectionStart && position < sectionEnd) {
                // Subtracting i + 1 skips this header and every earlier one: with sections of 5
                // and 8, list position 7 maps to item index 7 - 1 - 1 = 5.
                return position == sectionStart ? null : getSectionItem(position - i - 1);
            }
            sectionStart = sectionEnd;
        }

        // Positions past the last section, and every position when no section was added, yield
        // null here rather than reaching getSectionItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * This will get the item type by calling {@link #getSectionItemViewType(int)} or return 0 for headers.
     */
    @Override
    public final int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 14991, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 14991, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        ensureBuilt();
        final int count = sectionCount;
        int sectionStart = 0;

        if (count > 0) {
            for (int i = 0; i < count; ++i) {
                int sectionEnd = sectionStart + sections.get(i).count + 1;
                if (position >= sectionStart && position < sectionEnd) {
                    if (position == sectionStart) {
                        return 0;
                    }

                    final int itemPos = position - i - 1;
                    final int positionType = getSectionItemViewType(itemPos);
                    // Type 0 is reserved for headers, so item types are shifted up by one; -1 is
                    // passed through unchanged.
                    return positionType == -1 ? -1 : positionType + 1;
                }

                sectionStart = sectionEnd;
            }

            // A position outside all sections reports -1.
            return -1;
        } else {
            // With no sections the list has no headers, so the position is already an item index.
            final int positionType = getSectionItemViewType(position);
            return positionType == -1 ? -1 : positionType + 1;
        }
    }

    /**
     * Returns the shared view used as pinned header, creating it on first use.
     */
    @Override
    public View getPinnedHeaderView(int viewIndex, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewIndex), convertView, parent}, this, patchRedirect, false, 14988, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(viewIndex), convertView, parent}, this, patchRedirect, false, 14988, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // One header view is created lazily and shared by every pinned-header call; it is made
        // non-focusable and disabled.
        if (headerView == null) {
            View view = createHeaderView(context, parent);
            view.setFocusable(false);
            view.setEnabled(false);
            headerView = view;
        }
        return headerView;
    }

    /**
     * This will update the pinned header of the list view and call {@link #bindHeaderView(boolean, int, android.view.View, Object)}.
     */
    @Override
    public void configurePinnedHeader(PinnedHeaderListView listView) {
        if (PatchProxy.isSupport(new Object[]{listView}, this, patchRedirect, false, 14999, new Class[]{PinnedHeaderListView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listView}, this, patchRedirect, false, 14999, new Class[]{PinnedHeaderListView.class}, Void.TYPE);
            return;
        }
        ensureBuilt();
        if (getCount() == 0) {
            listView.setHeaderInvisible(0, false);
            return;
        }

        final int listPos = listView.getFirstVisiblePosition();
        // List header views come before the adapter rows, so they are subtracted to get an adapter
        // position.
        final int sectionPos = listPos - listView.getHeaderViewsCount();
        final int section = getSectionIndex(sectionPos);
        if (section == -1) {
            listView.setHeaderInvisible(0, false);
            return;
        }

        // notify the list view to show the header item
        final Section<T> secs = sections.get(section);
        // This relies on getPinnedHeaderView having already created headerView; if it has not,
        // null is passed to bindHeaderView.
        bindHeaderView(true, section, headerView, secs.item);
        listView.setHeaderPinnedAtTop(0, 0, false);
        // The first position of the next section minus one is the last row of this section; for
        // the last section getSectionPosition returns getCount().
        final int nextSecPos = getSectionPosition(section + 1) - 1;

        // whether the first visible position is the last one of its section
        final boolean lastInSection = sectionPos == nextSecPos;
        // When the top row is the last one of its section, the pinned header is told to fade as
        // the next header pushes it.
        listView.setFadingHeader(0, listPos, lastInSection);
    }

    @Override
    public final int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14992, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14992, new Class[0], Integer.TYPE)).intValue();
        }
        ensureBuilt();
        // itemCount includes one slot per section header, as set in ensureBuilt.
        return itemCount;
    }

    @Override
    public final int getViewTypeCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14990, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14990, new Class[0], Integer.TYPE)).intValue();
        }
        // One extra type is always reserved for headers, even when no section exists.
        return 1 + getSectionItemViewTypeCount();
    }

    @Override
    public int getPinnedHeaderState(int position) {
        return -1;
    }

    /**
     * Returns the number of non-header items in the list.
     */
    public abstract int getItemCount();

    @Override
    public final int getPinnedHeaderViewTypeCount() {
        return 1;
    }

    /**
     * Returns the view for the header item
     */
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(section), convertView, parent}, this, patchRedirect, false, 14987, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(section), convertView, parent}, this, patchRedirect, false, 14987, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        if (convertView == null) {
            convertView = createHeaderView(context, parent);
        }
        // Header views obtained here are bound with pinned set to false; the pinned copy is bound
        // in configurePinnedHeader.
        bindHeaderView(false, section, convertView, sections.get(section).item);
        return convertView;
    }

    /**
     * This will call the {@link #getSectionHeaderView(int, android.view.View, android.view.ViewGroup)} when the
     * position is the start of a section, and call {@link #getItemView(int, android.view.View, android.view.ViewGroup, boolean, boolean)}
     * for other types of positions.
     * <p/>
     * If you use your own reused views in your adapter, be aware that their type must make consistent
     * with your {@link #getItemViewType(int)} implementation, because the views are reused when
     * you call this method, which will mess up the view type if it's inconsistent.
     *
     * @param position The index of item in the whole list.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 14986, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 14986, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        ensureBuilt();
        View view;

        if (sectionCount > 0) {
            int sectionStart = 0;
            for (int i = 0; i < sectionCount; ++i) {
                int sectionEnd = sectionStart + sections.get(i).count + 1;
                if (position >= sectionStart && position < sectionEnd) {
                    final int itemPos = position - i - 1;

                    // Check whether first or last item within the section
                    if (position == sectionStart) {
                        view = getSectionHeaderView(i, convertView, parent);
                    } else {
                        // isFirst and isLast describe the item's place inside its own section, not
                        // in the whole list.
                        final boolean isFirst = (position == sectionStart + 1);
                        final boolean isLast = (position == sectionEnd - 1);
                        view = getItemView(itemPos, convertView, parent, isFirst, isLast);
                    }

                    // A null view from a subclass fails here with the section and positions in the
                    // message, so the failure shows where it came from.
                    if (view == null) {
                        throw new NullPointerException("View should not be null, section: " + i + " position: " + position + " itemPos: " + itemPos);
                    }

                    return view;
                }
                sectionStart = sectionEnd;
            }

            // Reached only when the position lies beyond the last section.
            throw new ArrayIndexOutOfBoundsException(position);
        } else {
            // Without sections the first and last flags refer to the whole list.
            view = getItemView(position, convertView, parent, position == 0, position == itemCount - 1);
        }


        return view;
    }

    /**
     * Adds a new section with the given number of items.
     *
     * @param itemCount The number of items in this section. Does not count the section item. Must be positive.
     * @param secItem   The section item.
     */
    public void addSection(int itemCount, T secItem) {
        if (PatchProxy.isSupport(new Object[]{new Integer(itemCount), secItem}, this, patchRedirect, false, 14985, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(itemCount), secItem}, this, patchRedirect, false, 14985, new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // Zero or negative counts are rejected, so every section holds at least one item after its
        // header.
        if (itemCount <= 0) {
            throw new IllegalArgumentException("section count must be positive: " + itemCount);
        }

        Section<T> sect;
        // Section objects left from an earlier clearSections are reused in order rather than
        // reallocated; sectionCount, not sections.size(), marks how many are live.
        if (sections.size() > sectionCount) {
            sect = sections.get(sectionCount);
        } else {
            sect = new Section<T>();
            sections.add(sect);
        }
        sect.count = itemCount;
        sect.item = secItem;
        sectionCount++;
    }

    public void clearSections() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14984, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14984, new Class[0], Void.TYPE);
            return;
        }
        // Entries are emptied but kept in the list, so later addSection calls can reuse them.
        for (Section<T> section : sections) {
            section.count = 0;
            section.item = null;
        }
        sectionCount = 0;
    }

    /**
     * Rebuilds the sections if needed so that {@link #itemCount} is valid.
     */
    private void ensureBuilt() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14989, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14989, new Class[0], Void.TYPE);
            return;
        }
        if (!built) {
            // Sections are cleared before onSectionsBuilt so that a subclass adding sections there
            // starts from an empty set.
            clearSections();
            onSectionsBuilt();

            // Total rows are the header count plus the item count the subclass reports, for
            // example 2 + 13 = 15.
            itemCount = sectionCount + getItemCount();
            built = true;
        }
    }

    @Override
    public final boolean isEnabled(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 14993, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 14993, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        final int itemIndex = getItemIndexInSection(position);
        // Headers and out-of-range positions give -1 and are therefore never enabled.
        return itemIndex >= 0 && isSectionItemEnabled(itemIndex);
    }

    public int getItemIndexInSection(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 14996, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 14996, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        ensureBuilt();

        // Checked before the section walk, so out-of-range positions return -1 even when no
        // sections exist.
        if (position < 0 || position >= getCount()) {
            return -1;
        }

        int sectionStart = 0;
        for (int i = 0; i < sectionCount; ++i) {
            final int sectionEnd = sectionStart + sections.get(i).count + 1;
            if (position >= sectionStart && position < sectionEnd) {
                return position == sectionStart ? -1 : position - i - 1;
            }

            sectionStart = sectionEnd;
        }

        return -1;
    }

    /**
     * Gets the index of the section containing the given position.
     *
     * @return The section index, or -1 if no section contains the position.
     */
    private int getSectionIndex(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 14997, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 14997, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        ensureBuilt();

        int sectionStart = 0;
        for (int i = 0; i < sectionCount; ++i) {
            int sectionEnd = sectionStart + sections.get(i).count + 1;
            if (position >= sectionStart && position < sectionEnd) {
                return i;
            }
            sectionStart = sectionEnd;
        }

        return -1;
    }

    private int getSectionPosition(int section) {
        if (PatchProxy.isSupport(new Object[]{new Integer(section)}, this, patchRedirect, false, 14998, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(section)}, this, patchRedirect, false, 14998, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        ensureBuilt();
        if (section < 0) {
            // Negative section indexes clamp to the start of the list.
            return 0;
        }

        if (section >= sectionCount) {
            // An index past the last section gives the position just after the final row.
            return getCount();
        }

        int pos = 0;
        for (int i = 0; i < sectionCount; ++i) {
            if (i == section) {
                break;
            } else {
                pos += sections.get(i).count + 1;
            }
        }

        return pos;
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15000, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15000, new Class[0], Void.TYPE);
            return;
        }
        // Clearing the flag makes ensureBuilt run onSectionsBuilt again before the list observers
        // are told.
        built = false; // enforce rebuild sections
        ensureBuilt();

        super.notifyDataSetChanged();
    }
}
