/*
 * Static helpers that place tips views over an anchor view and take them off again. showTips lets
 * a TipsType build a TipsWrapper and attaches it, using the type's ordinal as the child id.
 * clearTips later finds each tip by that same ordinal through findChildById and hands it to
 * removeTip. removeTip recomputes the anchor's visibility from the tips still present and, once
 * the wrapper is down to a single child, swaps the TipsFrameLayout back out for the anchor. Each
 * method first lets PatchProxy take over the call when changeQuickRedirect supports it.
 */
package com.ss.android.topic.tips;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TipsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static View showTips(View anchor, TipsType type) {
        if (PatchProxy.isSupport(new Object[]{anchor, type}, null, changeQuickRedirect, true, 20765,
                new Class[]{View.class, TipsType.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{anchor, type}, null, changeQuickRedirect, true,
                    20765, new Class[]{View.class, TipsType.class}, View.class);
        }
        // A type that builds no wrapper yields null; otherwise attach returns the newly added tips
        // view, an existing child with the same id, or null when the anchor has no parent.
        TipsWrapper wrapper = type.createTips(anchor.getContext());
        if (wrapper == null) {
            return null;
        }
        return wrapper.attach(anchor, type.ordinal());
    }

    static View findChildById(ViewGroup group, int id) {
        if (PatchProxy.isSupport(new Object[]{group, new Integer(id)}, null, changeQuickRedirect, true, 20770,
                new Class[]{ViewGroup.class, Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{group, new Integer(id)}, null, changeQuickRedirect,
                    true, 20770, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
        }
        // Only direct children are scanned and the first with a matching id wins; an empty group
        // or no match gives null.
        int N = group.getChildCount();
        for (int i = 0; i < N; i++) {
            View child = group.getChildAt(i);
            if (child.getId() == id) {
                return child;
            }
        }
        return null;
    }

    public static void removeTip(View anchor, View tipsView) {
        if (PatchProxy.isSupport(new Object[]{anchor, tipsView}, null, changeQuickRedirect, true, 20768,
                new Class[]{View.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anchor, tipsView}, null, changeQuickRedirect, true, 20768,
                    new Class[]{View.class, View.class}, Void.TYPE);
            return;
        }
        // Nothing happens unless the anchor still sits inside a TipsFrameLayout, so a call on an
        // anchor that was already unwrapped does nothing.
        ViewGroup parent = (ViewGroup) anchor.getParent();
        if (parent instanceof TipsFrameLayout) {
            parent.removeView(tipsView);
            // the anchor stays hidden while any remaining tips asks for it
            boolean hide = false;
            int i = 0;
            while (true) {
                if (i >= parent.getChildCount()) {
                    break;
                }
                // A child counts as a tip only through the TipsWrapper its constructor stored in
                // its tag; the anchor and other views are skipped, and the loop stops at the first
                // tip with hideAnchor set.
                Object tag = parent.getChildAt(i).getTag();
                TipsWrapper wrapper = tag instanceof TipsWrapper ? (TipsWrapper) tag : null;
                if (wrapper != null && (hide |= wrapper.hideAnchor)) {
                    break;
                }
                i++;
            }
            anchor.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
            // Example: a wrapper holding the anchor and two tips still has two children after one
            // removal and stays, but after the second removal only the anchor remains and the
            // wrapper is replaced by it.
            if (parent.getChildCount() == 1) {
                replaceChild(parent, anchor);
            }
        }
    }

    private static void detachTips(View anchor, int id) {
        if (PatchProxy.isSupport(new Object[]{anchor, new Integer(id)}, null, changeQuickRedirect, true, 20767,
                new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anchor, new Integer(id)}, null, changeQuickRedirect, true, 20767,
                    new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        ViewGroup parent = (ViewGroup) anchor.getParent();
        if (parent instanceof TipsFrameLayout) {
            removeTip(anchor, findChildById(parent, id));
        }
    }

    public static void clearTips(View anchor, TipsType... types) {
        if (PatchProxy.isSupport(new Object[]{anchor, types}, null, changeQuickRedirect, true, 20766,
                new Class[]{View.class, TipsType[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anchor, types}, null, changeQuickRedirect, true, 20766,
                    new Class[]{View.class, TipsType[].class}, Void.TYPE);
        } else if (anchor != null && types != null && types.length != 0) {
            // Reached only for a non-null anchor and a non-empty types array; each type is
            // detached by its ordinal in turn.
            for (TipsType type : types) {
                detachTips(anchor, type.ordinal());
            }
        }
    }

    private static void replaceChild(ViewGroup wrapper, View child) {
        if (PatchProxy.isSupport(new Object[]{wrapper, child}, null, changeQuickRedirect, true, 20769,
                new Class[]{ViewGroup.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{wrapper, child}, null, changeQuickRedirect, true, 20769,
                    new Class[]{ViewGroup.class, View.class}, Void.TYPE);
            return;
        }
        // The wrapper's layout params are the ones the anchor had before attach wrapped it, so
        // reusing them at the same index puts the anchor back in its old slot and undoes the
        // match-parent params insertTips gave it.
        ViewGroup parent = (ViewGroup) wrapper.getParent();
        ViewGroup.LayoutParams lp = wrapper.getLayoutParams();
        int index = parent.indexOfChild(wrapper);
        parent.removeViewAt(index);
        // The child is still parented by the detached wrapper, and addView refuses a view that
        // already has a parent, so it has to be removed first.
        if (child.getParent() != null) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        parent.addView(child, index, lp);
    }
}
