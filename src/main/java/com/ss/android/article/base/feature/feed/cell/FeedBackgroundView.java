/*
 * Feed ad action callback that gives a feed item its themed background. bindView finds the
 * feedBackgroundImage view inside the given view and sets the feedBackground drawable from
 * ThemeResources as its background. onRefresh does nothing.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.FeedAdActionCallback;
import com.ss.android.resource.base.DrawableRes;
import com.ss.android.resource.base.IdRes;
import com.ss.android.theme.ThemeResources;

public class FeedBackgroundView implements FeedAdActionCallback {

    public static ChangeQuickRedirect changeRedirect;
    private ImageView backgroundView;

    /**
     * backgroundView is assigned only here, so it stays null until this method has run. Each call
     * looks the view up again, which allows rebinding to a recycled view.
     */
    public void bindView(Context context, View view) {
        if (PatchProxy.isSupport(new Object[]{context, view}, this, changeRedirect, false, 9911, new Class[]{Context.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, view}, this, changeRedirect, false, 9911, new Class[]{Context.class, View.class}, void.class);
            return;
        }
        backgroundView = (ImageView) view.findViewById(IdRes.feedBackgroundImage);
        Drawable background = ThemeResources.getDrawable(context, DrawableRes.feedBackground, false);
        backgroundView.setBackgroundDrawable(background);
    }

    @Override
    public void onRefresh() {

    }
}
