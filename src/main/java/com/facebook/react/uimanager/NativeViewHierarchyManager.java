package com.facebook.react.uimanager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Keeps the native views of React content by tag and applies the structural changes to them:
 * moving, adding and removing children, and dropping views with their subtrees. Views enter through
 * addRootView; making views from React elements belongs to the engine, which is not rebuilt here.
 */
public class NativeViewHierarchyManager {
    private final SparseArray<View> tagsToViews = new SparseArray<>();
    private final ViewManagerRegistry viewManagers;
    private final RootViewManager rootViewManager;

    public NativeViewHierarchyManager(ViewManagerRegistry viewManagers) {
        this(viewManagers, new RootViewManager());
    }

    public NativeViewHierarchyManager(ViewManagerRegistry viewManagers, RootViewManager rootViewManager) {
        this.viewManagers = viewManagers;
        this.rootViewManager = rootViewManager;
    }

    public synchronized void addRootView(int tag, ViewGroup view) {
        view.setId(tag);
        tagsToViews.put(tag, view);
    }

    public synchronized View resolveView(int tag) {
        View view = tagsToViews.get(tag);
        if (view == null) {
            throw new IllegalStateException("Trying to resolve view with tag " + tag + " which doesn't exist");
        }
        return view;
    }

    /**
     * Removes the children at indicesToRemove (highest first), adds viewsToAdd at their indices,
     * then drops the views in tagsToDelete.
     */
    public synchronized void manageChildren(int tag, int[] indicesToRemove, ViewAtIndex[] viewsToAdd, int[] tagsToDelete) {
        ViewGroup parent = (ViewGroup) resolveView(tag);
        if (indicesToRemove != null) {
            int[] sorted = indicesToRemove.clone();
            java.util.Arrays.sort(sorted);
            for (int i = sorted.length - 1; i >= 0; i--) {
                parent.removeViewAt(sorted[i]);
            }
        }
        if (viewsToAdd != null) {
            for (ViewAtIndex viewAtIndex : viewsToAdd) {
                View child = resolveView(viewAtIndex.mTag);
                detach(child);
                parent.addView(child, viewAtIndex.mIndex);
            }
        }
        if (tagsToDelete != null) {
            for (int tagToDelete : tagsToDelete) {
                View view = resolveView(tagToDelete);
                detach(view);
                dropView(view);
            }
        }
    }

    public synchronized void removeRootView(int rootViewTag) {
        dropView(resolveView(rootViewTag));
    }

    /** Forgets the view and, for a view group, every view under it. */
    protected synchronized void dropView(View view) {
        tagsToViews.remove(view.getId());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (tagsToViews.get(child.getId()) == child) {
                    dropView(child);
                }
            }
        }
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
