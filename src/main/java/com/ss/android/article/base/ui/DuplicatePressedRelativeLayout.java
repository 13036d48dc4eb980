package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of a feed cell: its pressed state is also shown by the views added with
 * addDuplicatePressedView, wherever they sit below it.
 */
public class DuplicatePressedRelativeLayout extends RelativeLayout {
    private final List<View> pressedViews = new ArrayList<>();

    public DuplicatePressedRelativeLayout(Context context) {
        super(context);
    }

    public DuplicatePressedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DuplicatePressedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addDuplicatePressedView(View view) {
        if (view != null && !pressedViews.contains(view)) {
            pressedViews.add(view);
        }
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        for (View view : pressedViews) {
            view.setPressed(pressed);
        }
    }
}
