/*
 * Logs an "enter_homepage" event that carries whichever of the given identifiers are non-empty.
 * The short form calls the full form with an empty card id, empty entry strings and order -1, so
 * those keys are left out. Every event also carries the same fixed "__demandId__" value, whatever
 * the arguments.
 */
package com.ss.android.article.common.helper;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class HomepageEventReporter {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Same as reportEnterHomepageFull with cardId, enterForm and listEntrance empty and order -1,
     * which leaves out card_id, enter_from, list_entrance and order.
     */
    public static void reportEnterHomepage(String categoryName, String toUserId, String fromPage, String profileUserId, String groupId) {

        if (PatchProxy.isSupport(new Object[]{categoryName, toUserId, fromPage, profileUserId, groupId}, null, quickRedirect, true, 13400, new Class[]{String.class, String.class, String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{categoryName, toUserId, fromPage, profileUserId, groupId}, null, quickRedirect, true, 13400, new Class[]{String.class, String.class, String.class, String.class, String.class}, void.class);
            return;
        }
        reportEnterHomepageFull(categoryName, toUserId, fromPage, profileUserId, groupId, "", "", "", -1);
    }

    /**
     * Each string argument is written only when non-empty, and order is written only when it is
     * not -1. The parameter enterForm is stored under the key "enter_from".
     */
    public static void reportEnterHomepageFull(String categoryName, String toUserId, String fromPage, String profileUserId,
                                               String groupId, String cardId, String enterForm, String listEntrance,
                                               int order) {

        if (PatchProxy.isSupport(new Object[]{categoryName, toUserId, fromPage, profileUserId, groupId, cardId, enterForm, listEntrance, new Integer(order)}, null, quickRedirect, true, 13401, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{categoryName, toUserId, fromPage, profileUserId, groupId, cardId, enterForm, listEntrance, new Integer(order)}, null, quickRedirect, true, 13401, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class}, void.class);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            if (!StringUtils.isEmpty(categoryName)) {
                object.put("category_name", categoryName);
            }
            if (!StringUtils.isEmpty(toUserId)) {
                object.put("to_user_id", toUserId);
            }
            if (!StringUtils.isEmpty(fromPage)) {
                object.put("from_page", fromPage);
            }
            if (!StringUtils.isEmpty(profileUserId)) {
                object.put("profile_user_id", profileUserId);
            }
            if (!StringUtils.isEmpty(groupId)) {
                object.put("group_id", groupId);
            }
            if (!StringUtils.isEmpty(cardId)) {
                object.put("card_id", cardId);
            }
            if (!StringUtils.isEmpty(enterForm)) {
                object.put("enter_from", enterForm);
            }
            if (!StringUtils.isEmpty(listEntrance)) {
                object.put("list_entrance", listEntrance);
            }
            // -1 means no position. Any other value, including 0 and negative numbers, is written
            // as a string, e.g. 3 becomes "3".
            if (order != -1) {
                object.put("order", String.valueOf(order));
            }
            object.put("__demandId__", "100353");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventLogger.logEvent("enter_homepage", object);
    }

}
