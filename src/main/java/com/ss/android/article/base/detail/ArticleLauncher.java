/*
 * Opens a profile page, or builds the intent for one, by filling a ProfileIntentBuilder from the
 * caller's ids and source page. One instance is created lazily with double-checked locking. Each
 * method first lets a patch registered in changeQuickRedirect run in its place through PatchProxy.
 */
package com.ss.android.article.base.detail;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.module.c.ProfileIntentBuilder;

public class ArticleLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This field is volatile so that the unlocked read in getInstance sees a fully built instance
     * created on another thread.
     */
    private static volatile ArticleLauncher instance;

    private ArticleLauncher() {
    }

    public static ArticleLauncher getInstance() {

        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 12175, new Class[0], ArticleLauncher.class)) {
            return (ArticleLauncher) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 12175, new Class[0], ArticleLauncher.class);
        } else {
            // The outer check skips the lock once the instance exists, and the inner check stops
            // two threads that both saw null from each creating one.
            if (instance == null) {
                synchronized (ArticleLauncher.class) {
                    if (instance == null)
                        instance = new ArticleLauncher();
                }
            }
            return instance;
        }
    }

    public void showNotification(Context context, long userId, long mediaId, String fromPage, int pageType) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(userId), new Long(mediaId), fromPage, new Integer(pageType)}, this, changeQuickRedirect, false, 12177, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(userId), new Long(mediaId), fromPage, new Integer(pageType)}, this, changeQuickRedirect, false, 12177, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Swipe is switched off and start() launches the page at once, unlike buildIntent,
            // which only returns the intent.
            ProfileIntentBuilder.create(context).setMediaId(userId).setUseSwipe(false).setItemId(mediaId).setSource(fromPage).setPageType(pageType).start();
        }
    }

    public void showNotificationDefault(Context context, long id, String fromPage) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(id), fromPage}, this, changeQuickRedirect, false, 12189, new Class[]{Context.class, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(id), fromPage}, this, changeQuickRedirect, false, 12189, new Class[]{Context.class, Long.TYPE, String.class}, Void.TYPE);
        } else {
            // Fills in the defaults, item id 0 and page type -1, and passes id as the first id
            // argument of showNotification.
            showNotification(context, id, 0, fromPage, -1);
        }
    }

    public Intent buildIntent(Context context, long userId, String fromPage) {

        if (PatchProxy.isSupport(new Object[]{context, new Long(userId), fromPage}, this, changeQuickRedirect, false, 12191, new Class[]{Context.class, Long.TYPE, String.class}, Intent.class)
                ) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, new Long(userId), fromPage}, this, changeQuickRedirect, false, 12191, new Class[]{Context.class, Long.TYPE, String.class}, Intent.class);
        } else {
            // Returns the intent without starting it, so the caller decides how to launch it; here
            // the id is set as a user id and the page as the from-page.
            return ProfileIntentBuilder.create(context).setUserId(userId).setUseSwipe(false).setFromPage(fromPage).buildIntent();
        }
    }
}
