/*
 * Opens the detail screens through explicit intents that name their activities by class string.
 * createDetailIntent and createVideoDetailIntent only build an intent around the caller's bundle,
 * while start2 and startWithAd both go through openDetail, which fills extras from the article and
 * starts the activity. Each public method first asks Robust's PatchProxy whether patchRedirect
 * handles it, and if so returns the dispatched result and skips its own body.
 */
package com.ss.android.article.base.feature.detail2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import android.app.Activity;
import com.ss.android.article.base.feature.model.Article;

public class DetailNavigator implements DetailLauncher {
    /**
     * Every PatchProxy check below reads this field, and a method runs its own body unless the
     * field holds a redirect that claims that method's id.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The detail pages are named rather than referenced, so this launcher (which the app registers
     * at start) builds while the detail pages are still out of the build.
     */
    static final String DETAIL_ACTIVITY = "com.ss.android.article.base.feature.detail2.view.NewDetailActivity";
    /**
     * Named the same way as DETAIL_ACTIVITY, and used only by createVideoDetailIntent.
     */
    static final String VIDEO_DETAIL_ACTIVITY = "com.ss.android.article.base.feature.detail2.view.NewVideoDetailActivity";

    /** Opens the detail of one article; an ad id above 0 also passes the ad's url and source. */
    private static void openDetail(Context context, Article article, long adId, String method) {
        // A null context or article starts nothing and gives the caller no signal.
        if (context == null || article == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, DETAIL_ACTIVITY);
        intent.putExtra("view_single_id", true);
        intent.putExtra("group_id", article.mGroupId);
        intent.putExtra("item_id", article.mItemId);
        intent.putExtra("aggr_type", article.mAggrType);
        intent.putExtra("group_flags", article.groupFlags);
        intent.putExtra("article_type", article.articleType);
        // Only a strictly positive id adds the ad extras, so start2, which passes 0, never sends
        // ad_id or article_url.
        if (adId > 0) {
            intent.putExtra("ad_id", adId);
            intent.putExtra("article_url", article.articleUrl);
        }
        // detail_source depends only on method being non-null, so startWithAd with adId 0 and a
        // method still sets it.
        if (method != null) {
            intent.putExtra("detail_source", method);
        }
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application context, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    public Intent createDetailIntent(Context ctx, Bundle bundle) {
        // A redirect that claims id 7156 fully replaces the body, and its result is returned as
        // the intent.
        if (PatchProxy.isSupport(new Object[]{ctx, bundle}, this, patchRedirect, false, 7156, new Class[]{Context.class, Bundle.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{ctx, bundle}, this, patchRedirect, false, 7156, new Class[]{Context.class, Bundle.class}, Intent.class);
        }
        Intent intent = new Intent().setClassName(ctx, DETAIL_ACTIVITY);
        // A null bundle yields an intent that carries only the component.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    public void start2(Context context, Article article) {
        if (PatchProxy.isSupport(new Object[]{context, article}, this, patchRedirect, false, 7153, new Class[]{Context.class, Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, article}, this, patchRedirect, false, 7153, new Class[]{Context.class, Article.class}, Void.TYPE);
        } else {
            // Same path as startWithAd with no ad and no source, so only the article extras and
            // the single-view flag are sent.
            openDetail(context, article, 0, null);
        }
    }

    @Override
    public void startWithAd(Context context, Article article, long adId, String method) {
        if (PatchProxy.isSupport(new Object[]{context, article, new Long(adId), method}, this, patchRedirect, false, 7154, new Class[]{Context.class, Article.class, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, article, new Long(adId), method}, this, patchRedirect, false, 7154, new Class[]{Context.class, Article.class, Long.TYPE, String.class}, Void.TYPE);
        } else {
            openDetail(context, article, adId, method);
        }
    }

    @Override
    public Intent createVideoDetailIntent(Context ctx, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{ctx, bundle}, this, patchRedirect, false, 7157, new Class[]{Context.class, Bundle.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{ctx, bundle}, this, patchRedirect, false, 7157, new Class[]{Context.class, Bundle.class}, Intent.class);
        }
        // Differs from createDetailIntent only in the target activity and the patch id it checks.
        Intent intent = new Intent().setClassName(ctx, VIDEO_DETAIL_ACTIVITY);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
