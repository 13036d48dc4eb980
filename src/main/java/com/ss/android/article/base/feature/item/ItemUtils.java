/*
 * Static helpers for item views. sortItems orders a list of ItemView in place by ascending
 * getPosition, using one shared, lazily created comparator. isMarked reports whether a View
 * carries the itemMarked tag set to true.
 */
package com.ss.android.article.base.feature.item;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ItemUtils {

    public static ChangeQuickRedirect patchRedirect;
    
    private static ItemComparator comparator;

    public static void sortItems(List<ItemView> items) {
        if(PatchProxy.isSupport(new Object[]{items}, null, patchRedirect, true, 10147, new Class[]{List.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{items}, null, patchRedirect, true, 10147, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Null or empty lists return early, so the comparator is not created for them.
        if (items == null || 0 == items.size()) {
            return;
        }

        if (null == comparator) {
            comparator = new ItemComparator();
        }

        Collections.sort(items,comparator);
    }


    private static class ItemComparator implements Comparator {

        public static ChangeQuickRedirect patchRedirect;
        
        public int compareItems(ItemView itemView1, ItemView itemView2) {
            if(PatchProxy.isSupport(new Object[]{itemView1, itemView2}, this, patchRedirect, false, 10148, new Class[]{ItemView.class, ItemView.class}, Integer.TYPE)){
                return ((Integer) PatchProxy.accessDispatch(new Object[]{itemView1, itemView2}, this, patchRedirect, false, 10148, new Class[]{ItemView.class, ItemView.class}, Integer.TYPE)).intValue();
            }
            // Difference of positions: positions 3 and 1 give 2, so 3 sorts after 1, and a list at
            // 3, 1, 2 ends as 1, 2, 3.
            return (itemView1.getPosition() - itemView2.getPosition());
        }

        @Override
        public int compare(Object obj, Object obj1) {
            return compareItems((ItemView) obj, (ItemView) obj1);
        }

    }

    public static boolean isMarked(View view) {
        if(PatchProxy.isSupport(new Object[]{view}, null, patchRedirect, true, 10146, new Class[]{View.class}, Boolean.TYPE)){
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, null, patchRedirect, true, 10146, new Class[]{View.class}, Boolean.TYPE)).booleanValue();
        }
        Object obj;
        if (view != null) {
            obj = view.getTag(AppResources.id.itemMarked);
        } else {
            obj = null;
        }
        // Identity compare with Boolean.TRUE: an autoboxed true tag matches, while a missing tag,
        // a null view or a false tag all give false.
        return (obj == Boolean.TRUE);
    }
}
