/*
 * Enumerates the fixed share channels, each binding a string resource, a drawable and a numeric
 * item id, and exposes them through ShareActionItem. Three static lookups search values(): by
 * identity, by position in declaration order, and by item id. Position and item id differ, so
 * callers must use the lookup that matches the number they hold.
 */
package com.ss.android.article.share.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.share.R;
import com.ss.android.article.share.platform.ShareActionItem;

/**
 * 
 * 分享渠道
 * 
 */
public enum ShareAction implements ShareActionItem {

    /**
     * Item ids are not contiguous (1 to 4, then 10, 11 and 17), and link and copy_link share one
     * icon while keeping distinct text and ids.
     */
    wxtimeline(R.string.share_friends_text, R.drawable.share_friends, 1),
    wx(R.string.share_wx_text, R.drawable.share_wx, 2),
    qq(R.string.share_qq_text, R.drawable.share_qq, 3),
    qzone(R.string.share_qzone_text, R.drawable.share_qzone, 4),
    link(R.string.share_link_text, R.drawable.share_copy_link, 10),
    text(R.string.share_text_text, R.drawable.share_text, 11),
    copy_link(R.string.share_action_copy_link,R.drawable.share_copy_link,17);

    public static ChangeQuickRedirect changeQuickRedirect;
    public int textId;
    public int iconId;
    public int itemId;

    private ShareAction(int textId, int iconId, int itemId) {
        this.textId = textId;
        this.iconId = iconId;
        this.itemId = itemId;
    }

    @Override
    public int getTextId() {
        return textId;
    }

    @Override
    public int getIconId() {
        return iconId;
    }

    /**
     * No constant carries extra data, so this is always null.
     */
    @Override
    public String getExtra() {
        return null;
    }

    @Override
    public int getItemId() {
        return itemId;
    }


    /**
     * 判断是否为已知的平台
     */
    public static boolean containes(ShareAction action){
        // When PatchProxy reports a patch for this method, its dispatched result is returned and
        // the loop below is skipped; the same guard opens every patched method in these files.
        if (PatchProxy.isSupport(new Object[]{action}, null, changeQuickRedirect, true, 14042, new Class[]{ShareAction.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{action}, null, changeQuickRedirect, true, 14042, new Class[]{ShareAction.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result =false;
        ShareAction[] shareActions = ShareAction.values();
        if(shareActions == null){
            return  result;
        }
        for (ShareAction iterAction :shareActions) {
            if(iterAction == action){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 根据index获取平台
     */
    public static ShareAction indexOf(int index){
        // Looks up by ordinal, not itemId: indexOf(4) gives link, whose itemId is 10, while
        // negative indexes and indexes of 7 or more give null.
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, null, changeQuickRedirect, true, 14041, new Class[]{Integer.TYPE}, ShareAction.class)) {
            return (ShareAction) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, null, changeQuickRedirect, true, 14041, new Class[]{Integer.TYPE}, ShareAction.class);
        }
        ShareAction ret = null;
        ShareAction[] shareActions = ShareAction.values();
        if(null != shareActions && index>=0 && index< shareActions.length){
            ret = shareActions[index];
        }
        return  ret;
    }

    /**
     * Always false; no constant tracks a status.
     */
    @Override
    public boolean getStatus(){
        return false;
    }

    /**
     * Empty string, since icons come from the drawable in iconId rather than from a URL.
     */
    @Override
    public String getIconUrl() {
        return "";
    }

    /**
     * Matches on itemId: hasAction(17) is true via copy_link, while hasAction(5) walks all seven
     * constants and returns false.
     */
    public static boolean hasAction(int actionId){
        if (PatchProxy.isSupport(new Object[]{new Integer(actionId)}, null, changeQuickRedirect, true, 14043, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(actionId)}, null, changeQuickRedirect, true, 14043, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        ShareAction[] arrayOfAction = values();
        int length = arrayOfAction.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                return false;
            }
            ShareAction anonyCur = arrayOfAction[i];
            if (anonyCur.getItemId() == actionId) {
                return true;
            }
            i++;
        }
    }
}
