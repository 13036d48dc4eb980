/*
 * Keeps the children of its own container view in step with a model. bind asks countFor how many
 * children the model needs, rebinds existing children in order, and adds more from obtainView,
 * handing each to bindView. Surplus children are removed and pooled in a RecycleBin that lives as
 * a tag on the view returned by checkBound, so binders sharing that screen container share one
 * pool. The pool is keyed by the layout id tag that ViewInflater.inflate puts on a view, and the
 * first obtainView always creates a view to learn that key. bind runs ensureRecycleBin before
 * anything reads recycleBin.
 */
package com.ss.android.n.binder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.presenter.Component;
import com.ss.android.presenter.ResourceIds;
import com.ss.android.n.view.RecycleBin;
import com.ss.android.n.view.ViewTags;

public abstract class ChildViewBinder extends Component {
    /**
     * Stays 0 until the first created view, and stays 0 if views carry no layout tag; while 0,
     * views are neither pooled nor taken from the pool.
     */
    private int recycleKey;
    public static ChangeQuickRedirect redirect;
    /**
     * Set lazily by ensureRecycleBin and shared through a tag on checkBound's view.
     */
    private RecycleBin<View> recycleBin;

    private void ensureRecycleBin() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 22166, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 22166, new Class[0], Void.TYPE);
            return;
        }
        if (this.recycleBin == null) {
            // The lookup needs the presenter's context to be an Activity, or the cast in
            // checkBound throws ClassCastException.
            View container = checkBound();
            // A bin already stored on the container is reused, and only if none exists is a new
            // one created and stored for other binders.
            this.recycleBin = ViewTags.<View>getAdapter(container);
            if (this.recycleBin == null) {
                this.recycleBin = new RecycleBin<>();
                ViewTags.setAdapter(container, this.recycleBin);
            }
        }
    }

    /**
     * Fills the child at index i with data from the model obj.
     */
    public abstract void bindView(View view, int i, Object obj);

    /**
     * A result of zero or less removes every child on the next bind.
     */
    public abstract int countFor(Object obj);

    public abstract View createView(ViewGroup viewGroup);

    public final View obtainView(ViewGroup container) {
        View viewCreate;
        if (PatchProxy.isSupport(new Object[]{container}, this, redirect, false, 22165, new Class[]{ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{container}, this, redirect, false, 22165, new Class[]{ViewGroup.class}, View.class);
        }
        if (this.recycleKey == 0) {
            // The first created view tells which layout id serves as the recycle key.
            viewCreate = createView(container);
            this.recycleKey = ViewTags.getPosition(viewCreate);
        } else {
            // Returns null when the pool has nothing for this key, which falls back to a new view.
            viewCreate = this.recycleBin.poll(this.recycleKey);
            if (viewCreate == null) {
                viewCreate = createView(container);
            }
        }
        return viewCreate;
    }

    @Override
    public void bind(Object model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, redirect, false, 22164, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, redirect, false, 22164, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        ensureRecycleBin();
        // getView() must be a ViewGroup here, or the cast fails.
        ViewGroup container = (ViewGroup) getView();
        int count = countFor(model);
        int i = 0;
        while (true) {
            if (i >= count) {
                break;
            }
            View child;
            // Existing children are rebound in place; for example, with 5 children and a count of
            // 3, children 0 to 2 are rebound and the last two are removed below.
            if (i < container.getChildCount()) {
                child = container.getChildAt(i);
            } else {
                child = obtainView(container);
                container.addView(child);
            }
            bindView(child, i, model);
            i++;
        }
        // Surplus children are removed and kept for reuse.
        while (i < container.getChildCount()) {
            // Removal shifts later children left, so i stays put and the loop ends once the child
            // count drops to count.
            View child2 = container.getChildAt(i);
            container.removeView(child2);
            // With no key known the removed view is simply dropped.
            if (this.recycleKey != 0) {
                this.recycleBin.recycle(this.recycleKey, child2);
            }
        }
    }

    public View checkBound() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 22167, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 22167, new Class[0], View.class);
        }
        return ((Activity) getPresenter().context).findViewById(ResourceIds.Id.container);
    }
}
