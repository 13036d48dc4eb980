/*
 * Holds one tips view and inserts it over an anchor view. attach wraps the anchor in a
 * TipsFrameLayout at the anchor's old place if it is not wrapped yet. insertTips then stacks the
 * anchor and the tips view inside that wrapper, reusing an existing tip with the same id instead
 * of adding a second. The wrapper stores itself in the tips view's tag, which is how
 * TipsUtils.removeTip reads hideAnchor back from the children.
 */
package com.ss.android.topic.tips;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.n.view.ViewInflater;

public class TipsWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When true, insertTips makes the anchor invisible and removeTip keeps it so while this tip
     * remains; the two-argument constructor picks true.
     */
    public final boolean hideAnchor;
    public final View tipsView;
    public final FrameLayout.LayoutParams layoutParams;
    View anchorView;

    public TipsWrapper(Context context, int layoutRes) {
        this(context, layoutRes, true);
    }

    public TipsWrapper(Context context, int layoutRes, boolean hideAnchor) {
        this(ViewInflater.inflate2(new FrameLayout(context), layoutRes), hideAnchor);
    }

    public TipsWrapper(View view, boolean hideAnchor) {
        this.hideAnchor = hideAnchor;
        this.tipsView = view;
        this.tipsView.setTag(this);
        // Inflated params are kept only if they are already FrameLayout params; any other kind, or
        // none, becomes match-parent in both directions.
        ViewGroup.LayoutParams vlp = view.getLayoutParams();
        if (vlp instanceof FrameLayout.LayoutParams) {
            this.layoutParams = (FrameLayout.LayoutParams) vlp;
        } else {
            this.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
    }

    public View attach(View anchor, int id) {
        if (PatchProxy.isSupport(new Object[]{anchor, new Integer(id)}, this, changeQuickRedirect, false, 20760,
                new Class[]{View.class, Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{anchor, new Integer(id)}, this, changeQuickRedirect,
                    false, 20760, new Class[]{View.class, Integer.TYPE}, View.class);
        }
        this.anchorView = anchor;
        ViewGroup parent = (ViewGroup) anchor.getParent();
        // An anchor without a parent cannot be wrapped, so null is returned and the hierarchy is
        // left as it was.
        if (parent == null) {
            return null;
        }
        if (parent instanceof TipsFrameLayout) {
            return insertTips(anchor, parent, id);
        }
        // wrap the anchor in a frame layout so tips can be stacked on top of it
        TipsFrameLayout wrapper = new TipsFrameLayout(anchor.getContext());
        ViewGroup.LayoutParams lp = anchor.getLayoutParams();
        int index = parent.indexOfChild(anchor);
        // The wrapper takes the anchor's index and layout params, so it fills the anchor's exact
        // slot; the anchor is removed first so insertTips can add it to the wrapper.
        parent.removeViewAt(index);
        parent.addView(wrapper, index, lp);
        Drawable background = anchor.getBackground();
        if (background != null) {
            CommonUtils.setViewBackground(wrapper, background);
        }
        return insertTips(anchor, wrapper, id);
    }

    private View insertTips(View anchor, ViewGroup parent, int id) {
        if (PatchProxy.isSupport(new Object[]{anchor, parent, new Integer(id)}, this, changeQuickRedirect, false, 20761,
                new Class[]{View.class, ViewGroup.class, Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{anchor, parent, new Integer(id)}, this,
                    changeQuickRedirect, false, 20761, new Class[]{View.class, ViewGroup.class, Integer.TYPE},
                    View.class);
        }
        // A tip with this id already present is raised to the top and returned while this
        // wrapper's own view stays unused, so repeated showTips calls for one type leave a single
        // view.
        View prevTips = TipsUtils.findChildById(parent, id);
        if (prevTips != null) {
            prevTips.bringToFront();
            return prevTips;
        }
        this.tipsView.setId(id);
        FrameLayout.LayoutParams alp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (this.hideAnchor) {
            anchor.setVisibility(View.INVISIBLE);
        }
        // The anchor is added before the tips view so it is drawn beneath it; it needs adding only
        // when attach has just created the wrapper.
        if (parent.indexOfChild(anchor) == -1) {
            parent.addView(anchor, alp);
        } else {
            anchor.setLayoutParams(alp);
        }
        parent.addView(this.tipsView, this.layoutParams);
        return this.tipsView;
    }
}
