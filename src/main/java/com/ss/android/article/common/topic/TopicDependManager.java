/*
 * Forwards TopicDepend calls to an implementation found at run time. getInstance returns the
 * manager held by a TopicDependFactory. That manager does nothing useful until loadImpl finds the
 * implementation class by name, instantiates it reflectively and keeps it as the delegate. Each
 * interface method forwards to the delegate when one is set. Without a delegate, posts do nothing,
 * card lookups return an empty list and intent builders return null. Every method except hasImpl
 * first lets an installed Robust patch take over the call.
 */
package com.ss.android.article.common.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.listener.Listener;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.common.util.Singleton;
import com.ss.android.newmedia.activity.model.ActivityCard;

import java.util.ArrayList;
import java.util.List;

public class TopicDependManager implements TopicDepend {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built during class initialization; getInstance reads the manager through its get method.
     */
    private static Singleton<TopicDependManager> factory = new TopicDependFactory();
    /**
     * Null until loadImpl succeeds. Every forwarding method tests it before each call, and nothing
     * here clears it afterwards.
     */
    private TopicDepend delegate;

    public static TopicDependManager getInstance() {
        // An installed patch may supply the instance; otherwise factory.get() provides it.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 13331, new Class[0], TopicDependManager.class) ? (TopicDependManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 13331, new Class[0], TopicDependManager.class) : factory.get();
    }

    // Loads the topic implementation by reflection when it is present in the build
    public void loadImpl() {
        // When a patch claims this method, the patched body runs and the early return skips the
        // reflective load.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13332, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13332, new Class[0], Void.TYPE);
            return;
        }
        // Once a delegate exists, later calls return at once; after a failed attempt, the next
        // call tries again.
        if (this.delegate == null && !TextUtils.isEmpty("com.ss.android.topic.b")) {
            try {
                // Class.forName throws if the class is absent, and newInstance needs an accessible
                // no-argument constructor.
                Object newInstance = Class.forName("com.ss.android.topic.b").newInstance();
                // An object that is not a TopicDepend is dropped, and delegate stays null.
                if (newInstance instanceof TopicDepend) {
                    this.delegate = (TopicDepend) newInstance;
                }
            } catch (Throwable th) {
                // Any Throwable, including linkage errors, is only logged at debug level; callers
                // learn of the failure through hasImpl.
                Log.d("DexParty", "load TopicDependManager exception: " + th);
            }
        }
    }

    @Override
    public void prefetchTopics(Context context, Listener listener) {
        if (PatchProxy.isSupport(new Object[]{context, listener}, this, changeQuickRedirect, false, 13333, new Class[]{Context.class, Listener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, listener}, this, changeQuickRedirect, false, 13333, new Class[]{Context.class, Listener.class}, Void.TYPE);
        } else if (this.delegate != null) {
            this.delegate.prefetchTopics(context, listener);
        }
    }

    public boolean hasImpl() {
        // Call after loadImpl to learn whether forwarding will reach a real implementation; unlike
        // the other methods, it skips the patch check.
        return this.delegate != null;
    }

    @Override
    public List<ActivityCard> getTopicCards(String concernId) {
        if (PatchProxy.isSupport(new Object[]{concernId}, this, changeQuickRedirect, false, 13336, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{concernId}, this, changeQuickRedirect, false, 13336, new Class[]{String.class}, List.class);
        }
        // With no delegate, this returns a new empty ArrayList rather than null, so callers can
        // iterate the result directly.
        return this.delegate != null ? this.delegate.getTopicCards(concernId) : new ArrayList<>();
    }

    @Override
    public void postTopicVote(String concernId, String voteId, Callback<ActionResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{concernId, voteId, callback}, this, changeQuickRedirect, false, 13346, new Class[]{String.class, String.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{concernId, voteId, callback}, this, changeQuickRedirect, false, 13346, new Class[]{String.class, String.class, Callback.class}, Void.TYPE);
        } else if (this.delegate != null) {
            this.delegate.postTopicVote(concernId, voteId, callback);
        }
    }

    @Override
    public void postTopicReply(String concernId, String actId, String content, Callback<ActionResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{concernId, actId, content, callback}, this, changeQuickRedirect, false, 13345, new Class[]{String.class, String.class, String.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{concernId, actId, content, callback}, this, changeQuickRedirect, false, 13345, new Class[]{String.class, String.class, String.class, Callback.class}, Void.TYPE);
        } else if (this.delegate != null) {
            this.delegate.postTopicReply(concernId, actId, content, callback);
        }
    }

    @Override
    public void postTopicReport(String concernId, String actId, String content, Callback<ActionResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{concernId, actId, content, callback}, this, changeQuickRedirect, false, 13347, new Class[]{String.class, String.class, String.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{concernId, actId, content, callback}, this, changeQuickRedirect, false, 13347, new Class[]{String.class, String.class, String.class, Callback.class}, Void.TYPE);
        } else if (this.delegate != null) {
            this.delegate.postTopicReport(concernId, actId, content, callback);
        }
    }

    @Override
    public void postTopicAction(int op, String concernId, String actId, Callback<ActionResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{new Integer(op), concernId, actId, callback}, this, changeQuickRedirect, false, 13348, new Class[]{Integer.TYPE, String.class, String.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(op), concernId, actId, callback}, this, changeQuickRedirect, false, 13348, new Class[]{Integer.TYPE, String.class, String.class, Callback.class}, Void.TYPE);
        } else if (this.delegate != null) {
            this.delegate.postTopicAction(op, concernId, actId, callback);
        }
    }

    @Override
    public Intent getTopicIntent(Context context) {
        // Null when no delegate is loaded; callers must check before starting an activity with it.
        return PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 13343, new Class[]{Context.class}, Intent.class) ? (Intent) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 13343, new Class[]{Context.class}, Intent.class) : this.delegate != null ? this.delegate.getTopicIntent(context) : null;
    }

    @Override
    public Intent getTopicIntentWithExtras(Context context, Bundle extras) {
        // Extras are handed to the delegate as given; null comes back when nothing is loaded.
        return PatchProxy.isSupport(new Object[]{context, extras}, this, changeQuickRedirect, false, 13349, new Class[]{Context.class, Bundle.class}, Intent.class) ? (Intent) PatchProxy.accessDispatch(new Object[]{context, extras}, this, changeQuickRedirect, false, 13349, new Class[]{Context.class, Bundle.class}, Intent.class) : this.delegate != null ? this.delegate.getTopicIntentWithExtras(context, extras) : null;
    }

    @Override
    public Intent getTopicHomeIntent(Context context) {
        // Falls back to null without a delegate, like getTopicIntent.
        return PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 13344, new Class[]{Context.class}, Intent.class) ? (Intent) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 13344, new Class[]{Context.class}, Intent.class) : this.delegate != null ? this.delegate.getTopicHomeIntent(context) : null;
    }
}
