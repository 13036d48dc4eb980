/*
 * DiggLayout variant with a fixed 58 x 24 dp size and video icon resources. The icon sits in a
 * 24dp box at the left and the text starts 4dp after it. It adjusts fields of DiggLayout
 * (animationView, nightMode, selectedColorId, textX, height) around the parent's init, measure,
 * layout and draw steps. The context field is assigned only after each super constructor returns,
 * so it is null in any method that constructor calls. onMeasure, onLayout and onDraw read that
 * field.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;

public class VideoFeedDiggLayout extends com.ss.android.article.base.ui.DiggLayout {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Width of the icon box in dp. It also sets the text start at iconSizeDp + 4 dp, which is
     * 28dp.
     */
    private int iconSizeDp = 24;
    private Context context;
    public VideoFeedDiggLayout(Context context) {
        super(context);
        this.context = context;
    }

    public VideoFeedDiggLayout(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }

    public VideoFeedDiggLayout(Context context, AttributeSet attr, int defa) {
        super(context, attr,defa);
        this.context = context;
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, 12765, new Class[]{Context.class, AttributeSet.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, 12765, new Class[]{Context.class, AttributeSet.class, int.class}, void.class);
        } else {
            super.init(context, attrs, defStyleAttr);
            // After the parent's setup, the icon pair is swapped for the video selected and normal
            // drawables, keeping the parent's nightMode.
            animationView.setIconResources(AppResources.Drawable2.video_digg_selected, AppResources.Drawable2.video_digg_normal, nightMode);
        }
    }

    public void setTextColor(int textColor) {
        if (PatchProxy.isSupport(new Object[]{textColor}, this, quickRedirect, false, 12766, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{textColor}, this, quickRedirect, false, 12766, new Class[]{int.class}, void.class);
            return;
        }
        // Keeps the parent's selected colour id and replaces only the second argument of
        // setColorIds with the given value.
        super.setColorIds(selectedColorId, textColor);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, quickRedirect, false, 12767, new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, quickRedirect, false, 12767, new Class[]{int.class, int.class}, void.class);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The parent's measurement still runs, but its result is overwritten with a fixed 58 x
            // 24 dp whatever the specs. For example, at density 2 that is 116 x 48 px.
            setMeasuredDimension((int) ViewUtils.dip2Px(context, 58), (int) ViewUtils.dip2Px(context, 24));
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, quickRedirect, false, 12768, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, quickRedirect, false, 12768, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class);
        } else {
            super.onLayout(changed, left, top, right, bottom);
            // After the parent lays out its children, animationView is placed again in a box at
            // the left, 24dp wide and as tall as the parent's height field.
            animationView.layout(0, 0, (int) ViewUtils.dip2Px(context,iconSizeDp), height);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect, false, 12769, new Class[]{Canvas.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, quickRedirect, false, 12769, new Class[]{Canvas.class}, void.class);
        } else {
            // textX is set before super.onDraw so the parent draws the text 28dp from the left,
            // which is 56px at density 2.
            textX = ViewUtils.dip2Px(context,iconSizeDp + 4);
            super.onDraw(canvas);
        }
    }
}
