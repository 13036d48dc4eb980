/*
 * Enumerates five fixed actions as FavorableShareItem values, each built from a text resource id,
 * an icon resource id, a numeric item id and a favor flag. Constants are found either by item id
 * through hasAction, which compares against getItemId, or by position in values() through indexOf.
 * hasAction, indexOf and getItemId first ask PatchProxy whether a patch is registered in
 * changeQuickRedirect and, if so, return its result instead of running their own body.
 */
package com.ss.android.article.common.share.entry;

import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.share.ShareResources;
import com.ss.android.article.share.platform.FavorableShareItem;

public enum Action implements FavorableShareItem {
    /**
     * Arguments are text resource, icon resource, item id and favor flag; pgc passes 0 as its
     * icon. Every item id here is positive, so getItemId returns these numbers and never falls
     * back to an ordinal for them.
     */
    pgc(ShareResources.string.action_pgc, 0, 12, false), favor(ShareResources.string.action_favor, ShareResources.drawable.ic_action_favor, 13, true), report(ShareResources.string.action_report, ShareResources.drawable.ic_action_report, 16, false), add_pgc_to_desktop(ShareResources.string.action_add_pgc_to_desktop, ShareResources.drawable.ic_action_add_pgc_to_desktop, 20, false), dislike(ShareResources.string.action_dislike, ShareResources.drawable.ic_action_dislike, 38, false);
    
    /**
     * Patch hook handed to PatchProxy by the guarded methods before they run their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These fields are public and mutable on enum singletons, so setting status, iconUrl or
     * drawable on a constant changes it for every user of that constant.
     */
    public Drawable drawable;
    public int iconId;
    public String iconUrl;
    public boolean isFavor;
    public int itemId;
    public boolean status;
    public int textId;

    /**
     * status starts false and iconUrl starts as an empty string, so getIconUrl returns null only
     * if a caller assigns null later.
     */
    private Action(int textId, int iconId, int itemId, boolean isFavor) {
        this.textId = textId;
        this.iconId = iconId;
        this.itemId = itemId;
        this.isFavor = isFavor;
        this.status = false;
        this.iconUrl = "";
    }

    /**
     * Scans every constant and compares getItemId rather than the raw field, so a constant with
     * itemId <= 0 would match on its ordinal instead. Example: hasAction(16) is true through
     * report, hasAction(14) is false.
     */
    public static boolean hasAction(int itemId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(itemId)}, null, changeQuickRedirect, true, 13642, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(itemId)}, null, changeQuickRedirect, true, 13642, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        for (Action action : values()) {
            if (action.getItemId() == itemId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works on declaration order, not item id: indexOf(1) is favor, while indexOf(5) or any
     * negative index returns null.
     */
    public static Action indexOf(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, null, changeQuickRedirect, true, 13640, new Class[]{Integer.TYPE}, Action.class)) {
            return (Action) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, null, changeQuickRedirect, true, 13640, new Class[]{Integer.TYPE}, Action.class);
        }
        Action[] actions = values();
        if (actions == null || index < 0 || index >= actions.length) {
            return null;
        }
        return actions[index];
    }

    @Override // com.ss.android.article.share.model.FavorableShareItem
    public String getExtra() {
        // These actions carry no extra data, so callers of getExtra get null for every constant.
        return null;
    }

    @Override // com.ss.android.article.share.model.FavorableShareItem
    public int getIconId() {
        return this.iconId;
    }

    @Override // com.ss.android.article.share.model.FavorableShareItem
    public String getIconUrl() {
        return this.iconUrl;
    }

    @Override // com.ss.android.article.share.model.FavorableShareItem
    public int getItemId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13641, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13641, new Class[0], Integer.TYPE)).intValue();
        }
        // fall back to the ordinal when no explicit item id was given
        if (this.itemId <= 0) {
            return ordinal();
        }
        return this.itemId;
    }

    @Override // com.ss.android.article.share.model.FavorableShareItem
    public boolean getStatus() {
        return this.status;
    }

    @Override // com.ss.android.article.share.model.FavorableShareItem
    public int getTextId() {
        return this.textId;
    }

    @Override // com.ss.android.article.share.model.FavorableShareItem
    public boolean isFavor() {
        return this.isFavor;
    }
}
