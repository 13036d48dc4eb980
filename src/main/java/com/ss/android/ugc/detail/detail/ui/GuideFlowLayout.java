/*
 * Clickable guide banner: every constructor runs init, which inflates the guide_flow layout into
 * this view, finds its image, title and subtitle views and sets a GuideFlowClickListener built
 * with this layout on the banner itself. A GuideFlowCallback passed to setGuideFlowCallback is
 * kept in a package-visible field.
 */
package com.ss.android.ugc.detail.detail.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.res.IdRes2;
import com.ss.android.ugc.detail.res.LayoutRes2;

public class GuideFlowLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setGuideFlowCallback is called; package-visible, so same-package classes can read
     * it.
     */
    GuideFlowCallback guideFlowCallback;
    private ImageView imageView;
    private View root;
    private TextView titleView;
    private TextView subtitleView;
    public GuideFlowLayout(Context context) {
        super(context);
        init();
    }

    public GuideFlowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GuideFlowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating with this as root attaches the layout's children directly, so the findViewById
     * calls that follow search them; root is this, so the listener sits on the banner rather than
     * on one child.
     */
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21233, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21233, new Class[0], Void.TYPE);
            return;
        }
        LayoutInflater.from(getContext()).inflate(LayoutRes2.guide_flow,this);
        root = this;
        imageView = (ImageView) findViewById(IdRes2.guide_flow_image);
        titleView = (TextView) findViewById(IdRes2.guide_flow_title);
        subtitleView=(TextView) findViewById(IdRes2.guide_flow_subtitle);
        GuideFlowClickListener clickListener = new GuideFlowClickListener(this);
        root.setOnClickListener(clickListener);
    }

    /**
     * Replaces any earlier callback; null is stored as given.
     */
    public void setGuideFlowCallback(GuideFlowCallback guideFlowCallback) {
        this.guideFlowCallback = guideFlowCallback;
    }

    public interface GuideFlowCallback {
        void onFlowClick();
    }
}
