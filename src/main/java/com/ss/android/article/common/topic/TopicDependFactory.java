/*
 * Singleton subclass whose create hook builds a new TopicDependManager. TopicDependManager keeps
 * one as its static factory and reads its instance through get. The constructor is
 * package-private, so only this package can create the factory.
 */
package com.ss.android.article.common.topic;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.Singleton;

public final class TopicDependFactory extends Singleton {
    public static ChangeQuickRedirect changeQuickRedirect;

    TopicDependFactory() {
    }

    public TopicDependManager createManager() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13350, new Class[0], TopicDependManager.class) ? (TopicDependManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13350, new Class[0], TopicDependManager.class) : new TopicDependManager();
    }

    @Override
    public Object create() {
        // Returns a fresh manager on each call; how often it runs is up to the Singleton base.
        return createManager();
    }
}
