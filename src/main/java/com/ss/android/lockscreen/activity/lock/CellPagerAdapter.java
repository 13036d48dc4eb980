/*
 * Supplies a PagerAdapter with lock screen pages: one per ScreenCell, plus a trailing empty page
 * while more data is expected, or a single empty page before any cells arrive. Each position maps
 * to a view type that indexes cellTypes, whose holder classes the constructor picks from the
 * close-card setting. instantiateItem reuses a holder from that type's stack in recycledStacks or
 * creates one, and destroyItem returns it there. Appends and removals record the first affected
 * index in startPosition, so getItemPosition keeps earlier pages and asks the pager to rebuild the
 * rest, while the public notifyDataSetChanged resets it so every page is rebuilt.
 */
package com.ss.android.lockscreen.activity.lock;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.activity.lock.cell.EmptyCellHolderOne;
import com.ss.android.lockscreen.activity.lock.cell.EmptyCellHolderTwo;
import com.ss.android.lockscreen.activity.lock.cell.ScreenCellHolderOne;
import com.ss.android.lockscreen.activity.lock.cell.ScreenCellHolderThree;
import com.ss.android.lockscreen.activity.lock.cell.ScreenCellHolderTwo;
import com.ss.android.lockscreen.activity.lock.cell.holder.CellHolder;
import com.ss.android.lockscreen.http.data.ScreenCell;
import com.ss.android.lockscreen.ResourceIds;
import com.ss.android.lockscreen.settings.SettingsFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class CellPagerAdapter extends PagerAdapter {
    /**
     * When PatchProxy reports a redirect registered here, a method forwards its call through
     * accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Holds real cells only and stays null until the first appendCells; getCount adds the trailing
     * empty page on top of its size.
     */
    private List<ScreenCell> cells;

    /**
     * Given to each holder through setListener in instantiateItem, so a listener set later reaches
     * only pages created or rebound after that.
     */
    public interface CellClickListener {
        void onCellShown(View view, ScreenCell cell);

        void onCellHidden(View view, ScreenCell cell);
    }

    /**
     * Called by appendCells after the new cells are added and the pager has been notified.
     */
    public interface DataChangeListener {
        void onDataChanged();
    }

    private CellPagerAdapter.CellClickListener cellListener;
    DataChangeListener dataListener = null;
    /**
     * Holder classes indexed by view type; its size also sets how many recycle stacks exist and
     * whether LittleVideo gets its own type.
     */
    private List<Class<? extends CellHolder>> cellTypes;
    /**
     * Starts true, so with no cells the single page is the trailing empty one; each appendCells
     * call replaces it.
     */
    private boolean hasMore = true;
    private Context context;
    /**
     * One stack of idle holders per view type, created on first use; a holder is only reused for
     * the type it was built for, read back from its tagType view tag.
     */
    private Stack<CellHolder>[] recycledStacks;
    /**
     * First page position whose content may have changed; getItemPosition keeps pages below it and
     * rebuilds the rest.
     */
    private int startPosition = 0;
    private LayoutInflater inflater;

    CellPagerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.cellTypes = new ArrayList();

        // The index of each holder class is the view type returned by getItemViewType
        switch (SettingsFacade.getSettingsStore().getCloseCardType()){
            // Mode 2 registers a third holder, so LittleVideo cells get type 2; any other value
            // registers two types, and LittleVideo falls back to the empty holder.
            case 2:
                this.cellTypes.add(0, ScreenCellHolderTwo.class);
                this.cellTypes.add(1, EmptyCellHolderTwo.class);
                this.cellTypes.add(2, ScreenCellHolderThree.class);
                break;

            default:
                this.cellTypes.add(0, ScreenCellHolderOne.class);
                this.cellTypes.add(1, EmptyCellHolderOne.class);
                break;
        }

        this.context = context;
        // Every slot starts null; instantiateItem and destroyItem create a stack the first time
        // they need one.
        this.recycledStacks = new Stack[this.cellTypes.size()];
    }

    /**
     * Marks pages from startPosition onward as changed and notifies the pager in one step; used
     * after appends and removals.
     */
    private void setStartPosition(int startPosition) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(startPosition)}, this, changeRedirect, false, 17442, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(startPosition)}, this, changeRedirect, false, 17442, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.startPosition = startPosition;
            // Goes to the base class rather than this class's notifyDataSetChanged, which would
            // reset startPosition to 0 and rebuild every page.
            super.notifyDataSetChanged();
        }
    }

    /**
     * Returns an index into cellTypes. The trailing page when hasMore is set and any missing or
     * unknown cell map to 1, the empty holder. LittleVideo maps to 2, which only mode 2 registers,
     * and to 1 in other modes.
     */
    private int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeRedirect, false, 17445, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeRedirect, false, 17445, new Class[]{Integer.TYPE}, Integer.TYPE);
        } else if (this.hasMore && position == this.getCount() - 1) {
            return 1;
        } else if (this.cells != null && position < this.cells.size() && this.cells.get(position) != null) {
            ScreenCell.Type type = this.cells.get(position).type;
            // Feed cells map to 0, the screen holder; in the default mode cellTypes has size 2, so
            // a LittleVideo cell gets 1 and is drawn by the empty holder.
            return type == ScreenCell.Type.LittleVideo ? (this.cellTypes.size() > 2 ? 2 : 1) : (type == ScreenCell.Type.Feed ? 0 : 1);
        } else {
            // Covers a null list, positions past its end and null entries, such as the single page
            // shown before any data.
            return 1;
        }
    }

    /**
     * Returns the ScreenCell for types 0 and 2 and null for type 1, so empty holders, including
     * those used for unknown cell types, are bound to null.
     */
    private Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeRedirect, false, 17446, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeRedirect, false, 17446, new Class[]{Integer.TYPE}, Object.class);
        } else {
            switch(this.getItemViewType(position)) {
                case 0:
                    return this.cells.get(position);
                case 1:
                default:
                    return null;
                case 2:
                    return this.cells.get(position);
            }
        }
    }

    /**
     * Finds the cell by reference rather than equals and keeps the last matching index, then
     * removes it and flags pages from that index onward for rebuild. Returns the removed index, or
     * -1 when the cell or list is null or the cell is absent; in that case nothing is notified.
     */
    int removeCell(ScreenCell cell) {
        if (PatchProxy.isSupport(new Object[]{cell}, this, changeRedirect, false, 17439, new Class[]{ScreenCell.class}, Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[]{cell}, this, changeRedirect, false, 17439, new Class[]{ScreenCell.class}, Integer.TYPE);
        } else {
            if (cell != null && this.cells != null) {
                int cellIndex = -1;

                int i;
                for(i = 0; i < this.cells.size(); ++i) {
                    if (this.cells.get(i) == cell) {
                        cellIndex = i;
                    }
                }

                if (cellIndex != -1) {
                    this.cells.remove(cellIndex);
                    this.setStartPosition(cellIndex);
                }

                return cellIndex;
            } else {
                return -1;
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeRedirect, false, 17444, new Class[]{Object.class}, Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[]{object}, this, changeRedirect, false, 17444, new Class[]{Object.class}, Integer.TYPE);
        } else if (object instanceof CellHolder) {
            Object typeObject = ((CellHolder)object).getView().getTag(ResourceIds.tagPosition);
            if (typeObject instanceof Integer) {
                // Appending 3 cells to 5 sets startPosition to 5: the page tagged 4 returns -1 and
                // stays, while the page tagged 5, formerly the trailing empty page, returns -2 and
                // is rebuilt as a cell.
                int index = (Integer)typeObject;
                // Pages before the first changed position stay unchanged, the rest are rebuilt
                return index < this.startPosition ? -1 : -2;
            }
        }

        // Objects that are not holders, and pages without an Integer position tag, are destroyed
        // and rebuilt.
        return -2;
    }

    /**
     * Bounds-checked lookup that returns null for a null list or for a negative or out-of-range
     * index instead of throwing.
     */
    ScreenCell getCell(int index) {
        return PatchProxy.isSupport(new Object[]{Integer.valueOf(index)}, this, changeRedirect, false, 17434, new Class[]{Integer.TYPE}, ScreenCell.class) ? (ScreenCell)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(index)}, this, changeRedirect, false, 17434, new Class[]{Integer.TYPE}, ScreenCell.class) : (this.cells == null || index < 0 || index >= this.cells.size() ? null : this.cells.get(index));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, Integer.valueOf(position)}, this, changeRedirect, false, 17447, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{container, Integer.valueOf(position)}, this, changeRedirect, false, 17447, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        } else {
            // The view type picks both the holder class and the recycle stack, so both lookups
            // must use the same index.
            int type = this.getItemViewType(position);
            Class<? extends CellHolder> cellType = (Class)this.cellTypes.get(type);
            if (cellType == null) {
                return null;
            } else {
                Stack<CellHolder> stack = this.recycledStacks[type];
                if (stack == null) {
                    stack = new Stack();
                    this.recycledStacks[type] = stack;
                }

                CellHolder holder;
                // Only a new holder has its view built; that view is tagged once with the holder
                // and its type, and destroyItem reads the type tag to choose a stack.
                if (stack.isEmpty()) {
                    holder = null;

                    try {
                        // newInstance needs an accessible no-argument constructor; if it throws,
                        // holder is still null, so null is returned and no view is added.
                        holder = (CellHolder)cellType.newInstance();
                    } catch (Exception e) {
                        return holder;
                    }

                    View view = holder.createView(this.inflater, container, this.context);
                    view.setTag(holder);
                    view.setTag(ResourceIds.tagType, type);
                } else {
                    // A recycled holder keeps its view and type tag; only the position, listener
                    // and bound data are refreshed below.
                    holder = stack.pop();
                }

                // Rewritten on every bind because getItemPosition compares it with startPosition.
                holder.getView().setTag(ResourceIds.tagPosition, position);
                holder.setListener(this.cellListener);
                // Empty pages receive null here, since getItem returns null for type 1.
                holder.bind(this.getItem(position), position);
                container.addView(holder.getView());
                return holder;
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, Integer.valueOf(position), object}, this, changeRedirect, false, 17448, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, Integer.valueOf(position), object}, this, changeRedirect, false, 17448, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            if (object instanceof CellHolder) {
                CellHolder holder = (CellHolder)object;
                Object typeObject = holder.getView().getTag(ResourceIds.tagType);
                if (typeObject instanceof Integer) {
                    int type = (Integer)typeObject;
                    Stack<CellHolder> stack = this.recycledStacks[type];
                    if (stack == null) {
                        stack = new Stack();
                        this.recycledStacks[type] = stack;
                    }

                    stack.push(holder);
                }

                container.removeView(holder.getView());
            }

        }
    }

    void setCellListener(CellClickListener listener) {
        this.cellListener = listener;
    }

    public void setDataListener(DataChangeListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * Adds cells at the end and rebuilds pages only from the first new index; 5 existing plus 3
     * new gives size 8 and startPosition 5, so pages 0 to 4 stay. hasMore is set first so the page
     * count reflects this call. The list must not be null, because addAll reads it.
     */
    void appendCells(List<ScreenCell> cells, boolean hasMore) {
        if (PatchProxy.isSupport(new Object[]{cells, Byte.valueOf((byte)(hasMore?1:0))}, this, changeRedirect, false, 17433, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cells, Byte.valueOf((byte)(hasMore?1:0))}, this, changeRedirect, false, 17433, new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.hasMore = hasMore;
            if (this.cells == null) {
                this.cells = new ArrayList();
            }

            this.cells.addAll(cells);
            this.setStartPosition(this.cells.size() - cells.size());
            if (dataListener != null) {
                dataListener.onDataChanged();
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page objects are CellHolders, so a view belongs to a page only when it is that holder's
        // own view instance.
        return PatchProxy.isSupport(new Object[]{view, object}, this, changeRedirect, false, 17443, new Class[]{View.class, Object.class}, Boolean.TYPE) ? (Boolean)PatchProxy.accessDispatch(new Object[]{view, object}, this, changeRedirect, false, 17443, new Class[]{View.class, Object.class}, Boolean.TYPE) : object instanceof CellHolder && ((CellHolder)object).getView() == view;
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17437, new Class[0], Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17437, new Class[0], Integer.TYPE);
        } else {
            // A null or empty list still yields 1, so the pager shows one empty page; otherwise
            // the count is the list size plus the trailing page while hasMore is set, so 10 cells
            // with hasMore give 11.
            return this.cells != null && this.cells.size() != 0 ? this.cells.size() + (this.hasMore ? 1 : 0) : 1;
        }
    }

    /**
     * Compares by reference, and the loop does not stop at a match, so a cell present twice
     * reports its last index; returns -1 for a null cell, a null list or an absent cell.
     */
    int indexOfCell(ScreenCell cell) {
        if (PatchProxy.isSupport(new Object[]{cell}, this, changeRedirect, false, 17440, new Class[]{ScreenCell.class}, Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[]{cell}, this, changeRedirect, false, 17440, new Class[]{ScreenCell.class}, Integer.TYPE);
        } else {
            int index = -1;
            if (cell != null && this.cells != null) {
                for(int i = 0; i < this.cells.size(); ++i) {
                    if (this.cells.get(i) == cell) {
                        index = i;
                    }
                }
            }

            return index;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17441, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17441, new Class[0], Void.TYPE);
        } else {
            this.startPosition = 0;
            super.notifyDataSetChanged();
        }
    }

    /**
     * Counts real cells only, excluding the trailing page that getCount adds, and gives 0 before
     * any data.
     */
    int getCellCount() {
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17438, new Class[0], Integer.TYPE) ? (Integer)PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17438, new Class[0], Integer.TYPE) : (this.cells == null ? 0 : this.cells.size());
    }
}
