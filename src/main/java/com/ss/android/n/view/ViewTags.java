/*
 * Reads and writes values stored on views under the TagKeys ids. itemTagKey holds an int that
 * ViewInflater sets to the layout id and ChildViewBinder reads. holderTagKey holds a Presenter
 * that ListHolderAdapter stores on each row. adapterTagKey holds the RecycleBin that
 * ChildViewBinder shares through its container view. Implementing TagKeys brings those constants
 * into scope unqualified. Getters cast the stored tag, so another type stored under the same key
 * throws ClassCastException.
 */
package com.ss.android.n.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.presenter.Presenter;

public class ViewTags implements TagKeys {
    public static ChangeQuickRedirect redirect;

    public static int getPosition(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, redirect, true, 22266, new Class[]{View.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{view}, null, redirect, true, 22266, new Class[]{View.class}, Integer.TYPE)).intValue();
        }
        // A missing tag gives 0, which ChildViewBinder treats as having no recycle key.
        Integer position = (Integer) view.getTag(itemTagKey);
        if (position == null) {
            return 0;
        }
        return position.intValue();
    }

    public static void setPosition(View view, int pos) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(pos)}, null, redirect, true, 22265, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(pos)}, null, redirect, true, 22265, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Stored boxed, and getPosition unboxes it.
            view.setTag(itemTagKey, Integer.valueOf(pos));
        }
    }

    public static void setHolder(View view, Presenter holder) {
        if (PatchProxy.isSupport(new Object[]{view, holder}, null, redirect, true, 22267, new Class[]{View.class, Presenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, holder}, null, redirect, true, 22267, new Class[]{View.class, Presenter.class}, Void.TYPE);
        } else {
            view.setTag(holderTagKey, holder);
        }
    }

    public static void setAdapter(View view, RecycleBin<?> adapter) {
        if (PatchProxy.isSupport(new Object[]{view, adapter}, null, redirect, true, 22272, new Class[]{View.class, RecycleBin.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, adapter}, null, redirect, true, 22272, new Class[]{View.class, RecycleBin.class}, Void.TYPE);
        } else if (view != null) {
            view.setTag(adapterTagKey, adapter);
        }
    }

    public static Presenter getHolder(View view) {
        // Returns null when the view has no holder tag.
        return PatchProxy.isSupport(new Object[]{view}, null, redirect, true, 22268, new Class[]{View.class}, Presenter.class) ? (Presenter) PatchProxy.accessDispatch(new Object[]{view}, null, redirect, true, 22268, new Class[]{View.class}, Presenter.class) : (Presenter) view.getTag(holderTagKey);
    }

    public static <T> RecycleBin<T> getAdapter(View view) {
        // A null view or a missing tag gives null, and the cast to RecycleBin<T> is unchecked.
        return PatchProxy.isSupport(new Object[]{view}, null, redirect, true, 22271, new Class[]{View.class}, RecycleBin.class) ? (RecycleBin) PatchProxy.accessDispatch(new Object[]{view}, null, redirect, true, 22271, new Class[]{View.class}, RecycleBin.class) : view != null ? (RecycleBin) view.getTag(adapterTagKey) : null;
    }
}
