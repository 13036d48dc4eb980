/*
 * Static helpers for the mine tab's menu items. getTabRedDotId turns a menu key into a red dot
 * tips id. updateTagView calls refreshRedDot, which uses that id to push a new count to
 * RedDotEventHelper, and then shows the red tip, a "NEW" tag or neither for the given tag type.
 * isSameTagList compares two row-by-row item layouts by key. The class keeps no state beyond the
 * static patchRedirect field.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.minemenu.MineMenuItem;
import com.ss.android.article.base.ui.MineTagView;
import com.ss.android.article.common.helper.RedDotEventHelper;
import com.bytedance.common.utility.StringUtils;

import java.util.List;

public class MineTabHelper {
    public static ChangeQuickRedirect patchRedirect;

    // Maps a mine menu key to its red dot tips id, or null if the key has none.
    public static String getTabRedDotId(String key) {
        String str = null;
        if (PatchProxy.isSupport(new Object[]{key}, null, patchRedirect, true, 18147, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, null, patchRedirect, true, 18147, new Class[]{String.class}, String.class);
        }
        // A switch on a String calls key.hashCode(), so a null key throws NullPointerException
        // instead of returning null; any key not listed falls to default and returns null.
        switch (key) {
            case "config":
                str = "mine_tab_settings";
                break;
            case "feedback":
                str = "mine_tab_feed_back";
                break;
            case "gossip":
                str = "mine_tab_gossip";
                break;
            case "jd":
                str = "mine_tab_jd";
                break;
            case "mall":
                str = "mine_tab_mall";
                break;
            case "msg_notification":
                str = "mine_tab_notify";
                break;
            default:
                break;
        }
        return str;
    }

    /**
     * Tag types 1 and 2, which show the red tip or the "NEW" tag, set the tips count to -1; any
     * other type, including 0, sets it to 0. Items whose key has no tips id are left untouched.
     */
    private static void refreshRedDot(MineMenuItem item, int tagType) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(tagType)}, null, patchRedirect, true, 18146, new Class[]{MineMenuItem.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Integer(tagType)}, null, patchRedirect, true, 18146, new Class[]{MineMenuItem.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        String tipsId = getTabRedDotId(item.key);
        if (!StringUtils.isEmpty(tipsId)) {
            if (tagType == 1 || tagType == 2) {
                RedDotEventHelper.updateCount(tipsId, -1);
            } else {
                RedDotEventHelper.updateCount(tipsId, 0);
            }
        }
    }

    /**
     * Does nothing unless both views are non-null. The count is refreshed before the views change,
     * and this happens for every tagType, including unknown ones whose views stay as they were.
     * Example: tagType 2 for key "mall" sets the count of "mine_tab_mall" to -1, hides the red tip
     * and shows a "NEW" tag.
     */
    static void updateTagView(MineMenuItem item, MineTagView tagView, View redTipsView, int tagType) {
        if (PatchProxy.isSupport(new Object[]{item, tagView, redTipsView, new Integer(tagType)}, null, patchRedirect, true, 18145, new Class[]{MineMenuItem.class, MineTagView.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, tagView, redTipsView, new Integer(tagType)}, null, patchRedirect, true, 18145, new Class[]{MineMenuItem.class, MineTagView.class, View.class, Integer.TYPE}, Void.TYPE);
        } else if (tagView != null && redTipsView != null) {
            refreshRedDot(item, tagType);
            switch (tagType) {
                case 0:
                    tagView.setVisibility(View.GONE);
                    redTipsView.setVisibility(View.GONE);
                    return;
                case 1:
                    redTipsView.setVisibility(View.VISIBLE);
                    tagView.setVisibility(View.GONE);
                    return;
                case 2:
                    redTipsView.setVisibility(View.GONE);
                    tagView.setDrawText("NEW");
                    tagView.setVisibility(View.VISIBLE);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Two layouts match only when they have the same number of rows, each row has the same length,
     * and the items at each position have equal keys. Order matters: [[config, mall]] against
     * [[mall, config]] returns false at j = 0. A null outer list gives false, but a null row, item
     * or key throws.
     */
    static boolean isSameTagList(List<List<MineMenuItem>> list1, List<List<MineMenuItem>> list2) {
        if (PatchProxy.isSupport(new Object[]{list1, list2}, null, patchRedirect, true, 18148, new Class[]{List.class, List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{list1, list2}, null, patchRedirect, true, 18148, new Class[]{List.class, List.class}, Boolean.TYPE)).booleanValue();
        } else if (list1 == null || list2 == null || list1.size() != list2.size()) {
            return false;
        } else {
            for (int i = 0; i < list1.size(); i++) {
                List<MineMenuItem> tagLineViewList1 = list1.get(i);
                List<MineMenuItem> tagLineViewList2 = list2.get(i);
                if (tagLineViewList1.size() != tagLineViewList2.size()) {
                    return false;
                }
                for (int j = 0; j < tagLineViewList1.size(); j++) {
                    if (!tagLineViewList1.get(j).key.equals(tagLineViewList2.get(j).key)) {
                        return false;
                    }
                }
            }
            return true;
        }
    }
}
