/*
 * Enlarges the touch area of a child view by making its parent forward touches through a
 * TouchAreaExpander. When run, it takes the child's hit rectangle and stretches it to the parent's
 * full height. It then either stretches it to the parent's full width or widens it by the left and
 * right margins set through setEnlarge. enlargeToParentSize and setEnlarge must be called before
 * run, which does nothing unless the child is attached to a ViewGroup parent that has been laid
 * out with a nonzero height. The child is held only weakly.
 */
package com.ss.android.article.common.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.TouchAreaExpander;

import java.lang.ref.WeakReference;

public class EnlargeClickArea
    implements Runnable
{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When true, the horizontal margins are ignored and the whole parent width is used.
     */
    private boolean mIsEnlargeToParentSize;
    /**
     * mLeft and mRight are never negative because setEnlarge clamps them; 0 leaves that edge
     * unchanged.
     */
    private int mLeft;
    private int mRight;
    /**
     * Weak, so a pending run does not keep a detached view alive; a collected view makes run do
     * nothing.
     */
    private WeakReference<View> mTargetViewRef;

    public EnlargeClickArea(View view)
    {
        mTargetViewRef = new WeakReference<>(view);
    }

    public void enlargeToParentSize(boolean flag)
    {
        mIsEnlargeToParentSize = flag;
    }

    @Override
    public void run()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13809, new Class[0], Void.TYPE))
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13809, new Class[0], Void.TYPE);
        else
        if (mTargetViewRef != null && mTargetViewRef.get() != null && mTargetViewRef.get().getParent() != null)
        {
            View view = mTargetViewRef.get();
            // A height of 0 means the parent has not been laid out yet; run then installs nothing
            // and has to be called again later.
            if ((view.getParent() instanceof ViewGroup) && ((ViewGroup)view.getParent()).getHeight() > 0)
            {
                // Stretch the touch area to the parent's full height, and optionally its width.
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.bottom = ((ViewGroup)view.getParent()).getHeight();
                rect.top = 0;
                if (mIsEnlargeToParentSize)
                {
                    rect.left = 0;
                    rect.right = ((ViewGroup)view.getParent()).getWidth();
                } else
                {
                    if (mLeft > 0)
                    {
                        // E.g. a hit rectangle starting at x=40 with mLeft 16 now starts at x=24;
                        // nothing stops it going below 0.
                        rect.left -= mLeft;
                    }
                    if (mRight > 0)
                    {
                        rect.right += mRight;
                    }
                }
                // Replaces any touch delegate the parent already had.
                TouchAreaExpander touchdelegate = new TouchAreaExpander(rect, view);
                ((ViewGroup)view.getParent()).setTouchDelegate(touchdelegate);
                return;
            }
        }
    }

    /**
     * Values of zero or below become 0; e.g. setEnlarge(-5, 12) stores mLeft 0 and mRight 12.
     */
    public void setEnlarge(int left, int right)
    {
        int clamped = left;
        if (left <= 0)
            clamped = 0;
        mLeft = clamped;
        clamped = right;
        if (right <= 0)
            clamped = 0;
        mRight = clamped;
    }
}
