package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.ss.android.article.base.R;

/**
 * The floating "digg" icon: attached to a page's root view, it rises from the tapped digg button
 * and fades out. It is drawn in the root's overlay, so it takes no place in the root's layout.
 */
public class AnimationImageView2 extends ImageView {
    private static final long DURATION = 600L;
    private final ViewGroup root;
    private boolean nightMode;

    private AnimationImageView2(Context context, ViewGroup root) {
        super(context);
        this.root = root;
        setImageResource(R.drawable.digg_icon_selected);
    }

    /** The animation view for a page whose root is rootView; null when it is no ViewGroup. */
    public static AnimationImageView2 create(View rootView) {
        return rootView instanceof ViewGroup ? attachTo((ViewGroup) rootView) : null;
    }

    public static AnimationImageView2 attach(View rootView) {
        return create(rootView);
    }

    public static AnimationImageView2 attachTo(ViewGroup root) {
        return root == null ? null : new AnimationImageView2(root.getContext(), root);
    }

    public void setNightMode(boolean nightMode) {
        if (this.nightMode != nightMode) {
            this.nightMode = nightMode;
            setAlpha(nightMode ? 0.5f : 1.0f);
        }
    }

    /** Plays the animation from the point (x, y) of anchor (its own coordinates). */
    public void attachToView(View anchor, float x, float y) {
        if (anchor == null || root == null) {
            return;
        }
        Rect rect = new Rect();
        anchor.getDrawingRect(rect);
        try {
            root.offsetDescendantRectToMyCoords(anchor, rect);
        } catch (IllegalArgumentException e) {
            // The anchor is not inside the root: nothing to animate.
            return;
        }
        animate().cancel();
        root.getOverlay().remove(this);
        int size = getDrawable() != null ? Math.max(getDrawable().getIntrinsicWidth(), 1) : anchor.getHeight();
        int left = rect.left + (int) x - size / 2;
        int top = rect.top + (int) y - size / 2;
        measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        layout(left, top, left + size, top + size);
        setTranslationY(0f);
        setAlpha(nightMode ? 0.5f : 1.0f);
        root.getOverlay().add(this);
        animate().translationY(-size * 2f).alpha(0f).setDuration(DURATION)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        root.getOverlay().remove(AnimationImageView2.this);
                    }
                }).start();
    }
}
