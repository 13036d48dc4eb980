/*
 * Builds six profile "more" menu items from string resources and gives each an action holding an
 * index. When an item fires, that index goes to listener.onItemSelected. The indices do not follow
 * the item order: message 0, organization 1, search 2, brand 3, black 4, cancel black 5. The
 * listener field is package-visible and is read by ProfileMoreAction each time an action fires.
 */
package com.ss.android.article.common.helper;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.common.view.ProfileMoreItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ProfileMoreHelper {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Source-retention annotation that tags the index passed to onItemSelected; it is dropped at
     * compile time and leaves nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ACTION_TYPE {
    }

    private List<ProfileMoreItem> items = new ArrayList<>();

    /**
     * All six labels are resolved once, in the constructor, from the Activity's resources; later
     * resource changes do not reach items already built.
     */
    public ProfileMoreHelper(Activity base) {
        String friendActionSelMessage = base.getResources().getString(
                AppResources.ArticleStrings.friend_action_sel_message);
        String profileActionBlack = base.getResources().getString(
                AppResources.ArticleStrings.profile_action_black);
        String profileActionCancelBlack = base.getResources().getString(
                AppResources.ArticleStrings.profile_action_cancel_black);
        String friendActionSelOrganization =
                base.getResources().getString(
                        AppResources.ArticleStrings.friend_action_sel_organization);
        String profileActionSearch = base.getResources().getString(
                AppResources.ArticleStrings.profile_action_search);
        String mineActionBrand = base.getResources().getString(AppResources.ArticleStrings.mine_action_brand);

        // The second argument is the index the listener receives, e.g. selecting the search item
        // reports 2 and the block item reports 4.
        firstItem = new ProfileMoreItem(friendActionSelMessage, createAction(0));
        secondItem = new ProfileMoreItem(profileActionBlack, createAction(4));
        thirdItem = new ProfileMoreItem(profileActionCancelBlack,
                createAction(5));
        fourthItem = new ProfileMoreItem(friendActionSelOrganization, createAction(1));
        fifthItem = new ProfileMoreItem(profileActionSearch, createAction(2));
        sixthItem = new ProfileMoreItem(mineActionBrand, createAction(3));
    }

    /**
     * Each item gets its own ProfileMoreAction, which refers back to this helper so it can reach
     * the current listener.
     */
    private ProfileMoreItem.Action createAction(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, quickRedirect, false, 13404, new Class[]{int.class}, ProfileMoreItem.Action.class)) {
            return (ProfileMoreItem.Action) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, quickRedirect, false, 13404, new Class[]{int.class}, ProfileMoreItem.Action.class);
        }
        return new ProfileMoreAction(this, index);
    }

    private ProfileMoreItem firstItem;
    private ProfileMoreItem secondItem;
    private ProfileMoreItem thirdItem;
    private ProfileMoreItem fourthItem;
    private ProfileMoreItem fifthItem;
    private ProfileMoreItem sixthItem;

    public interface ActionListener {
        void onItemSelected(@ACTION_TYPE int index);
    }

    /**
     * Package-private; a null value means item selections are ignored.
     */
    ActionListener listener;
}
