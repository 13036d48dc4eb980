/*
 * Collects share fields into one BaseShareContent and hands it to a channel helper chosen by
 * ShareAction. Setters write into the current content object, setAction picks the helper, and
 * execute calls that helper's share. Setters and setAction may come in any order before execute,
 * but setContent replaces the whole object, so fields set before it are dropped.
 */
package com.ss.android.article.share.channel;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.share.api.IShareHelper;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.entity.ShareImageBean;

public class ShareBuilder {
    public static ChangeQuickRedirect redirect;
    private Context context;
    private IShareHelper helper;
    /**
     * Starts as an empty object so the field setters work without setContent being called first.
     */
    private BaseShareContent content = new BaseShareContent();
    /**
     * Passed to WXShareHelper.getInstance, where it becomes the shared instance's timelineMode;
     * false when the one-argument constructor is used.
     */
    private boolean useAlternate;

    public ShareBuilder(Context context, boolean useAlternate) {
        this.useAlternate = useAlternate;
        this.context = context;
    }

    public ShareBuilder(Context context) {
        this.context = context;
    }

    /**
     * Replaces the content wholesale; later setTitle or setText calls change this object, and a
     * null here makes execute return false.
     */
    public ShareBuilder setContent(BaseShareContent content) {
        this.content = content;
        return this;
    }

    public ShareBuilder setAction(ShareAction action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, redirect, false, 14062, new Class[]{ShareAction.class}, ShareBuilder.class)) {
            return (ShareBuilder) PatchProxy.accessDispatch(new Object[]{action}, this, redirect, false, 14062, new Class[]{ShareAction.class}, ShareBuilder.class);
        }
        // Each call replaces the helper; actions without a case leave the previous helper in
        // place. QQ, Qzone, link, text and copy_link get a fresh helper, while both WX actions
        // share one singleton.
        switch (action) {
            case qq:
                this.helper = new QQShareHelper(this.context);
                break;
            case qzone:
                this.helper = new QZoneShareHelper(this.context);
                break;
            case wx:
                this.helper = WXShareHelper.getInstance(this.context, this.useAlternate);
                // setScene(false) sets scene 0 on the shared WXShareHelper; because the instance
                // is shared, another builder's setAction between this one and execute changes the
                // scene used here.
                WXShareHelper.getInstance(this.context, this.useAlternate).setScene(false);
                break;
            case wxtimeline:
                this.helper = WXShareHelper.getInstance(this.context, this.useAlternate);
                // wxtimeline sets scene 1, so the scene 0 rule in WXShareHelper.buildMessage that
                // forces the title does not apply.
                WXShareHelper.getInstance(this.context, this.useAlternate).setScene(true);
                break;
            case link:
                this.helper = new IntentShareHelper(this.context);
                break;
            case text:
                this.helper = new TextShareHelper(this.context);
                break;
            case copy_link:
                this.helper = new CopyLinkShareHelper(this.context);
                break;
        }
        return this;
    }

    public ShareBuilder setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, redirect, false, 14057, new Class[]{String.class}, ShareBuilder.class)) {
            return (ShareBuilder) PatchProxy.accessDispatch(new Object[]{title}, this, redirect, false, 14057, new Class[]{String.class}, ShareBuilder.class);
        }
        this.content.setTitle(title);
        return this;
    }

    public ShareBuilder setText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, redirect, false, 14058, new Class[]{String.class}, ShareBuilder.class)) {
            return (ShareBuilder) PatchProxy.accessDispatch(new Object[]{text}, this, redirect, false, 14058, new Class[]{String.class}, ShareBuilder.class);
        }
        this.content.setText(text);
        return this;
    }

    public ShareBuilder setImage(ShareImageBean image) {
        if (PatchProxy.isSupport(new Object[]{image}, this, redirect, false, 14059, new Class[]{ShareImageBean.class}, ShareBuilder.class)) {
            return (ShareBuilder) PatchProxy.accessDispatch(new Object[]{image}, this, redirect, false, 14059, new Class[]{ShareImageBean.class}, ShareBuilder.class);
        }
        this.content.setMedia(image);
        return this;
    }

    public ShareBuilder setTargetUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, redirect, false, 14060, new Class[]{String.class}, ShareBuilder.class)) {
            return (ShareBuilder) PatchProxy.accessDispatch(new Object[]{url}, this, redirect, false, 14060, new Class[]{String.class}, ShareBuilder.class);
        }
        this.content.setTargetUrl(url);
        return this;
    }

    public ShareBuilder setExtra(String extra) {
        if (PatchProxy.isSupport(new Object[]{extra}, this, redirect, false, 14061, new Class[]{String.class}, ShareBuilder.class)) {
            return (ShareBuilder) PatchProxy.accessDispatch(new Object[]{extra}, this, redirect, false, 14061, new Class[]{String.class}, ShareBuilder.class);
        }
        this.content.setExtraString(extra);
        return this;
    }

    /**
     * Returns false without sharing when no helper was chosen or setContent passed null; otherwise
     * the helper's own result is returned unchanged.
     */
    public boolean execute() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 14063, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 14063, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.helper == null || this.content == null) {
            return false;
        } else {
            return this.helper.share(this.content);
        }
    }
}
