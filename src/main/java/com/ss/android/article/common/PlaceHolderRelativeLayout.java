/*
 * Lays out its children as a RelativeLayout does, then resizes the child with id splashLogo to a
 * third of the layout's width while keeping that child's right and top edges.
 */
package com.ss.android.article.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;

public class PlaceHolderRelativeLayout extends RelativeLayout {
    /**
     * When a handler is set here, PatchProxy takes over onLayout and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PlaceHolderRelativeLayout(Context context) {
        super(context);
    }

    public PlaceHolderRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceHolderRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 13108, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 13108, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Runs after the normal pass so this placement overrides the XML rules; the layout must
        // contain a splashLogo view.
        super.onLayout(changed, l, t, r, b);
        int logoWidth = getWidth() / 3;
        View splashLogoView = findViewById(AppResources.Id.splashLogo);
        // Height is the width divided by 1.52. Example: a 900px-wide layout gives a 300px-wide
        // logo whose bottom is its top plus 197 (300 / 1.52 = 197.4, truncated).
        splashLogoView.layout(splashLogoView.getRight() - logoWidth, splashLogoView.getTop(), splashLogoView.getRight(), (int) (((double) splashLogoView.getTop()) + (((double) logoWidth) / 1.52d)));
    }
}
