/*
 * Handles the action a user picks from an item's more menu. The first arg is an ActionDesc; its
 * actionType picks both the event name logged through the host's moreMenu and the work done. That
 * work can be confirming a dislike, picking one filter word, asking a logged-out user to sign in,
 * flipping the entity-follow flag, sharing, or reporting. Nothing happens while host.moreItem is
 * null. Afterwards moreItem is cleared for every type except 0 and 10.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.ActionDesc;
import com.ss.android.article.base.feature.feed.model.FilterWord;
import com.ss.android.article.common.dislike.ReportManager;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.resources.strings.StringIds;

public class DislikeResultCallback implements EventListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseArticleListFragment host;

    DislikeResultCallback(BaseArticleListFragment host) {
        this.host = host;
    }

    @Override
    public Object onCallback(Object... args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, patchRedirect, false, 9272,
                new Class[]{Object[].class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{args}, this, patchRedirect,
                    false, 9272, new Class[]{Object[].class}, Object.class);
        } else if (host.moreItem == null) {
            return null;
        }
        host.updateMoreMenu();
        ActionDesc action = (ActionDesc) args[0];
        switch (action.actionType) {
            // Type 0 only logs, and moreItem is kept (see the reset at the end).
            case 0:
                host.moreMenu.reportAction("show_dislike_with_reason");
                break;
            case 1:
                // The event name depends on whether the item carries filter words; toggleDislike
                // follows in both cases.
                if (host.moreItem != null && host.moreItem.hasFilterWords()) {
                    host.moreMenu.reportAction("confirm_dislike_with_reason");
                } else {
                    host.moreMenu.reportAction("confirm_dislike_no_reason");
                }
                host.toggleDislike(true);
                break;
            case 2:
                // The chosen word replaces all filter words on selectedItem, so three earlier
                // words become one word with the given id and name. With no extra, the list is
                // left as it is, but the event is still logged and toggleDislike still runs.
                if (action.extra != null) {
                    String wordId = action.extra.optString("id");
                    String wordName = action.extra.optString("name");
                    FilterWord word = new FilterWord(wordId, wordName, true);
                    host.selectedItem.filterWords.clear();
                    host.selectedItem.filterWords.add(word);
                }
                host.moreMenu.reportAction("confirm_dislike_only_reason");
                host.toggleDislike(true);
                break;
            case 4:
                // Only a logged-out user gets the event and the login screen; for a logged-in user
                // this case does nothing.
                if (!host.accountManager.isLoggedIn()) {
                    host.moreMenu.reportAction("follow_logoff");
                    host.accountManager.showLogin(host.getActivity());
                }
                break;
            case 6:
                // Without a network only a tip is shown and the follow flag stays unchanged.
                if (!NetworkUtils2.isNetworkAvailable(host.context)) {
                    host.showTipAt(0, StringIds.networkUnavailable);
                } else {
                    // liked is taken from the old value: with 0, liked is true and the flag
                    // becomes 1; with 1, liked is false and the flag becomes 0.
                    boolean liked = host.moreItem.article.entityFollowed <= 0;
                    host.moreMenu.reportAction(liked ? "entity_like" : "entity_unlike");
                    host.moreItem.article.entityFollowed = host.moreItem.article.entityFollowed != 0 ? 0 : 1;
                    ReportManager.getInstance().likeArticle(host.context, host.moreItem.article);
                    host.showTipAt(0, liked ? StringIds.entityLiked : StringIds.entityUnliked);
                }
                break;
            case 7:
                boolean shared = false;
                if (host.moreItem.article != null && host.feedHelper != null) {
                    shared = true;
                    // gtype follows categoryType: 1 gives 1, 2 gives 33, any other value gives 0.
                    int gtype = 0;
                    if (host.categoryType == 1) {
                        gtype = 1;
                    } else if (host.categoryType == 2) {
                        gtype = 33;
                    }
                    // The event JSON is set on feedHelper before shareArticle is called.
                    host.feedHelper.setExtraJson(host.moreMenu.buildEventJson(host.moreItem.article, host.categoryType, gtype));
                    host.feedHelper.shareArticle(host.moreItem.article, host.moreItem.getGroupId(), false);
                }
                // The fallback event is logged only when there was no article or no feedHelper.
                if (!shared) {
                    host.moreMenu.reportEvent("share_topic_post_list", "share_button");
                }
                break;
            case 9:
                // cellType 0 reports the item directly and 32 opens a report page; any other type
                // only logs "report".
                if (host.moreItem.cellType == 0) {
                    ReportManager.getInstance().reportItem(host.context, host.moreItem);
                } else if (host.moreItem.cellType == 32) {
                    ReportManager.getInstance().openReportPage(host.context, host.moreItem);
                }
                host.moreMenu.reportAction("report");
                break;
        }
        // Types 0 and 10 keep moreItem. Every other type clears it, including types no case
        // handles.
        if (action.actionType != 10 &&
                action.actionType != 0) {
            host.moreItem = null;
        }
        return null;
    }
}
