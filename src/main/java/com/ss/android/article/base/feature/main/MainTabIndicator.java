/*
 * A tab indicator layout that, once its XML children are inflated, looks up its title, icon, tag,
 * background and indicator views by id and keeps them in public fields for callers to drive.
 * During inflation the title colour is set from a colour resource and the tag type is set to -1.
 * Both setTitle overloads write to the title view only after inflation has assigned it.
 */
package com.ss.android.article.base.feature.main;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.TagView;
import com.ss.android.base.res.ColorRes2;
import com.ss.android.base.res.IdRes2;

public class MainTabIndicator extends RelativeLayout {
    /**
     * Shared by all instances and passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect redirect;
    public ImageView iconView;
    public View indicatorView;
    public TextView titleView;
    public TagView tagView;
    public View backgroundView;

    public MainTabIndicator(Context context) {
        super(context);
    }

    public MainTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        // If PatchProxy.isSupport is true for method id 10347, accessDispatch handles the call and
        // the early return skips all the view lookups below.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 10347, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 10347, new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        // The layout must contain this id, because the next line calls a method on the result at
        // once.
        this.titleView = (TextView) findViewById(IdRes2.main_tab_title);
        this.titleView.setTextColor(getResources().getColor(ColorRes2.main_tab_text_color));
        this.iconView = (ImageView) findViewById(IdRes2.main_tab_icon);
        this.tagView = (TagView) findViewById(IdRes2.main_tab_tag);
        this.tagView.setTagType(-1);
        this.backgroundView = findViewById(IdRes2.main_tab_background);
        this.indicatorView = findViewById(IdRes2.main_tab_indicator);
    }

    public void setTitle(@StringRes int strId) {
        // Each method follows the same pattern with its own id: a supported patch replaces the
        // normal body.
        if (PatchProxy.isSupport(new Object[]{new Integer(strId)}, this, redirect, false, 10348, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(strId)}, this, redirect, false, 10348, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.titleView != null) {
            this.titleView.setText(strId);
        }
    }

    public void setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, redirect, false, 10349, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, redirect, false, 10349, new Class[]{String.class}, Void.TYPE);
        } else if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }
}
