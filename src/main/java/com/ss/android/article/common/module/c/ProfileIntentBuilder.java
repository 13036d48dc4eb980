/*
 * Collects profile-page arguments into a Bundle through chained setters, then either starts the
 * profile activity or returns an Intent for it. Both endings add the same two display extras, copy
 * the collected arguments and post a user id and media id pair on the message bus. They differ in
 * order: in start the display extras override same-named bundle keys, while in buildIntent the
 * bundle's keys win. A null context makes start do nothing and buildIntent return null. Each
 * method except the constructor first defers to a patch redirect when one claims it.
 */
package com.ss.android.article.common.module.c;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.helper.LongPair;
import com.ss.android.messagebus.MessageBus;

public class ProfileIntentBuilder {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * May be null; start and buildIntent check it, and the setters never use it.
     */
    private Context context;
    /**
     * Created in the constructor and only added to afterwards; its keys become the intent extras.
     */
    private Bundle extras;

    public static ProfileIntentBuilder create(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, null, changeRedirect, true, 13585, new Class[]{Context.class}, ProfileIntentBuilder.class) ? (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{context}, null, changeRedirect, true, 13585, new Class[]{Context.class}, ProfileIntentBuilder.class) : new ProfileIntentBuilder(context);
    }

    public ProfileIntentBuilder(Context context) {
        this.context = context;
        this.extras = new Bundle();
    }

    /**
     * Keys are case-sensitive and mixed in style (userId, mediaid, itemid); reportProfileEnter
     * reads userId and mediaid back, so renaming either one breaks that report.
     */
    public ProfileIntentBuilder setUserId(long userId) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId)}, this, changeRedirect, false, 13586, new Class[]{Long.TYPE}, ProfileIntentBuilder.class)) {
            return (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{new Long(userId)}, this, changeRedirect, false, 13586, new Class[]{Long.TYPE}, ProfileIntentBuilder.class);
        }
        this.extras.putLong("userId", userId);
        return this;
    }

    public ProfileIntentBuilder setMediaId(long mediaId) {
        if (PatchProxy.isSupport(new Object[]{new Long(mediaId)}, this, changeRedirect, false, 13587, new Class[]{Long.TYPE}, ProfileIntentBuilder.class)) {
            return (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{new Long(mediaId)}, this, changeRedirect, false, 13587, new Class[]{Long.TYPE}, ProfileIntentBuilder.class);
        }
        this.extras.putLong("mediaid", mediaId);
        return this;
    }

    public ProfileIntentBuilder setItemId(long itemId) {
        if (PatchProxy.isSupport(new Object[]{new Long(itemId)}, this, changeRedirect, false, 13588, new Class[]{Long.TYPE}, ProfileIntentBuilder.class)) {
            return (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{new Long(itemId)}, this, changeRedirect, false, 13588, new Class[]{Long.TYPE}, ProfileIntentBuilder.class);
        }
        this.extras.putLong("itemid", itemId);
        return this;
    }

    public ProfileIntentBuilder setSource(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeRedirect, false, 13589, new Class[]{String.class}, ProfileIntentBuilder.class)) {
            return (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{source}, this, changeRedirect, false, 13589, new Class[]{String.class}, ProfileIntentBuilder.class);
        }
        this.extras.putString("source", source);
        return this;
    }

    public ProfileIntentBuilder setPageType(int pageType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pageType)}, this, changeRedirect, false, 13591, new Class[]{Integer.TYPE}, ProfileIntentBuilder.class)) {
            return (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{new Integer(pageType)}, this, changeRedirect, false, 13591, new Class[]{Integer.TYPE}, ProfileIntentBuilder.class);
        }
        this.extras.putInt("page_type", pageType);
        return this;
    }

    public ProfileIntentBuilder setUseSwipe(boolean useSwipe) {
        // For the patch dispatch the flag is boxed as a Byte of 1 or 0, while the declared
        // parameter type stays boolean.
        if (PatchProxy.isSupport(new Object[]{new Byte(useSwipe ? (byte) 1 : 0)}, this, changeRedirect, false, 13592, new Class[]{Boolean.TYPE}, ProfileIntentBuilder.class)) {
            return (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{new Byte(useSwipe ? (byte) 1 : 0)}, this, changeRedirect, false, 13592, new Class[]{Boolean.TYPE}, ProfileIntentBuilder.class);
        }
        this.extras.putBoolean("use_swipe", useSwipe);
        return this;
    }

    public ProfileIntentBuilder setFromPage(String fromPage) {
        if (PatchProxy.isSupport(new Object[]{fromPage}, this, changeRedirect, false, 13599, new Class[]{String.class}, ProfileIntentBuilder.class)) {
            return (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{fromPage}, this, changeRedirect, false, 13599, new Class[]{String.class}, ProfileIntentBuilder.class);
        }
        // A null or empty value leaves any earlier from_page in place rather than clearing it.
        if (!TextUtils.isEmpty(fromPage)) {
            this.extras.putString("from_page", fromPage);
        }
        return this;
    }

    /**
     * The pair is posted only after startActivity returns, so if starting throws, nothing is
     * posted.
     */
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 13605, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 13605, new Class[0], Void.TYPE);
        } else if (this.context != null) {
            Intent intent = new Intent();
            // Names the activity by string, so it is resolved at run time and needs no
            // compile-time reference to the class.
            intent.setClassName(this.context, "com.ss.android.article.base.feature.user.detail.NativeProfileActivity");
            if (this.extras != null) {
                intent.putExtras(this.extras);
            }
            intent.putExtra("hide_status_bar", false);
            // The back button is black when the app reports debug mode, and white otherwise.
            intent.putExtra("back_button_color", AppData.getInstance4().isDebugMode() ? "black" : "white");
            this.context.startActivity(intent);
            reportProfileEnter();
        }
    }

    /**
     * Posts the enter report when the intent is built, not when it is launched, so an intent that
     * is never started still reports.
     */
    public Intent buildIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 13606, new Class[0], Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 13606, new Class[0], Intent.class);
        } else if (this.context == null) {
            return null;
        } else {
            Intent intent = new Intent();
            intent.setClassName(this.context, "com.ss.android.article.base.feature.user.detail.NativeProfileActivity");
            intent.putExtra("hide_status_bar", false);
            intent.putExtra("back_button_color", AppData.getInstance4().isDebugMode() ? "black" : "white");
            if (this.extras != null) {
                intent.putExtras(this.extras);
            }
            reportProfileEnter();
            return intent;
        }
    }

    private void reportProfileEnter() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 13604, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 13604, new Class[0], Void.TYPE);
        } else {
            // Missing ids default to 0; for example, a builder given only setUserId(42) posts a
            // pair built from (42, 0).
            MessageBus.post(LongPair.of(this.extras.getLong("userId", 0), this.extras.getLong("mediaid", 0)));
        }
    }
}
