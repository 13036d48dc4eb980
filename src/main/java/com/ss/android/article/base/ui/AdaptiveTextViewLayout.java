/*
 * Caps the max width of one chosen TextView child of a horizontal LinearLayout so that it gets
 * only the width the other children leave free. The child index is read once from XML attributes
 * when the view is built. On every measure, checkChildren checks the orientation, the index and
 * the sibling widths, and caches the TextView. onMeasure then measures each other visible child,
 * sums their widths and margins, and sets the TextView's max width to what remains. LinearLayout's
 * own measuring does the rest. Any broken rule throws IllegalStateException through failWith.
 */
package com.ss.android.article.base.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;

/**
 * linear layout with one specified child have flexiable width, other child have normal width.
 * children not specified flexiable must not be MATCH_PARENT
 * flexiable view ought to be a TextView.
 * TextView's max width is measured width - otherChildren - left padding - right padding
 * NOTE: linearlayout's orientation can not be vertical now
 */
public class AdaptiveTextViewLayout extends LinearLayout {
    /**
     * Redirect consulted by each PatchProxy check below; when a patch is registered for a method's
     * id, the call is dispatched to it and the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = AdaptiveTextViewLayout.class.getSimpleName();
    /**
     * -1 means no target; readAttributes throws while it stays negative, and checkChildren
     * requires 0 <= index < child count.
     */
    private int targetIndex = -1;
    /**
     * Set before the attributes are read, so they are read at most once per instance.
     */
    private boolean initialized = false;
    /**
     * Reassigned by checkChildren on every measure; onMeasure compares children against it to
     * leave the target out of the used-width sum.
     */
    private TextView targetTextView;

    public AdaptiveTextViewLayout(final Context context) {
        // No AttributeSet is passed on, so initIfNeeded returns at once and targetIndex stays -1
        // unless readAttributes is called later.
        super(context, null);
        initIfNeeded(null);
    }

    public AdaptiveTextViewLayout(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs, 0);
        initIfNeeded(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdaptiveTextViewLayout(final Context context, @Nullable final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        initIfNeeded(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdaptiveTextViewLayout(final Context context, final AttributeSet attrs,
            final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initIfNeeded(attrs);
    }

    private void initIfNeeded(@Nullable final AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{attrs}, this, patchRedirect, false, 12226, new Class[]{AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{attrs}, this, patchRedirect, false, 12226, new Class[]{AttributeSet.class}, Void.TYPE);
            return;
        }
        // Null attributes leave the index unset; the first measure then throws "wrong index".
        if (attrs == null || initialized) {
            return;
        }
        initialized = true;
        readAttributes(attrs);
    }

    /**
     * set the target TextView index
     *
     * @param attrs attribute set of this view
     */
    public void readAttributes(final AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{attrs}, this, patchRedirect, false, 12227, new Class[]{AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{attrs}, this, patchRedirect, false, 12227, new Class[]{AttributeSet.class}, Void.TYPE);
            return;
        }
        final TypedArray arr = getContext()
                .obtainStyledAttributes(attrs, AppResources.Styleable.ADAPTIVE_TEXT_VIEW_LAYOUT);
        // Without the attribute the -1 default is kept, which makes the check below throw.
        if (arr.hasValue(AppResources.Styleable.ADAPTIVE_TEXT_VIEW_LAYOUT_TEXTVIEW)) {
            targetIndex = arr.getInt(AppResources.Styleable.ADAPTIVE_TEXT_VIEW_LAYOUT_TEXTVIEW, targetIndex);
        }
        // For example, a value of 1 targets the second child; any negative value is rejected here.
        if (targetIndex < 0) {
            failWith("no AdaptiveTextViewLayout_textview specified");
        }
        arr.recycle();

    }

    /**
     * make sure child at targetIndex is TextView and the others are not MATCH_PARENT
     *
     * @throws IllegalStateException if children of this are not satisfied
     */
    private void checkChildren() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12228, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12228, new Class[0], Void.TYPE);
            return;
        }
        // The free space is computed along the width only, so a vertical layout is rejected.
        if (getOrientation() == VERTICAL) {
            failWith("orientation can not be vertical");
        }
        int count = getChildCount();
        if (targetIndex >= count || targetIndex < 0) {
            failWith("wrong index");
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (i == targetIndex) {
                if (!(child instanceof TextView)) {
                    failWith("target View is not textview");
                } else {
                    targetTextView = (TextView) child;
                }
            } else {
                // A MATCH_PARENT sibling would claim the whole width and leave the target nothing.
                if (child.getLayoutParams().width == LayoutParams.MATCH_PARENT) {
                    failWith("one child is matchParent");
                }
            }
        }
        if (targetTextView == null) {
            throw new IllegalStateException("no target id view");
        }
    }



    /**
     * throw {@link IllegalStateException}
     *
     * @param msg reason
     */
    public void failWith(final String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 12229, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 12229, new Class[]{String.class}, Void.TYPE);
            return;
        }
        throw new IllegalStateException(msg);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 12230, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 12230, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Validation runs on every measure, so children added or replaced after inflation are
        // re-checked and the cached TextView is refreshed.
        checkChildren();
        int count = getChildCount();
        int usedLength = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                if (child == targetTextView) {
                    continue;
                }
                // usedLength is passed as widthUsed, so each sibling is measured against the width
                // that earlier siblings have not yet taken.
                measureChildWithMargins(child, widthMeasureSpec, usedLength, heightMeasureSpec, 0);
                final LinearLayout.LayoutParams childLP = (LinearLayout.LayoutParams) child.getLayoutParams();
                usedLength += childLP.leftMargin + childLP.rightMargin + child.getMeasuredWidth();
            }
        }
        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        // Example: spec size 720, padding 16 + 16, one sibling 100 wide with 8 + 8 margins gives
        // 720 - 32 - 116 = 572 px for the TextView.
        final int usedWidth = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding - usedLength;
        // Siblings wider than the space would give a negative value, so it is clamped to 0.
        final int maxWidth = Math.max(0, usedWidth);
        targetTextView.setMaxWidth(maxWidth);
        // The base class measures every child again, now with the TextView capped.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
