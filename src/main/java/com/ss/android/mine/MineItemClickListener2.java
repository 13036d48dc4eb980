/*
 * Routes taps and long presses on MineItemLayout menu items of MineFragment by their key string.
 * The follow, notification, favorite and settings keys each log a mine event and call a fragment
 * method. The feedback, strategy and task keys open item.url as a Polaris page. The invite and
 * wallet keys check login first; logged-out users go to login for result 1001 with the url as
 * label. Other keys fall through to generic url handling, and a long press on settings can reveal
 * hidden inputs.
 */
package com.ss.android.mine;

import android.os.Bundle;
import android.view.View;

import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.v2.AccountLoginNavigator;
import com.ss.android.article.base.feature.minemenu.MineMenuItem;
import com.ss.android.common.util.EventLogger;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.newmedia.util.AppUtil;

public class MineItemClickListener2 implements MineItemLayout.OnItemClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MineFragment fragment;

    MineItemClickListener2(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(MineMenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 18189, new Class[]{MineMenuItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 18189, new Class[]{MineMenuItem.class}, Void.TYPE);
        } else if (item != null) {
            // Keys are compared with the constant first, so a null item.key matches no branch and
            // reaches the generic url handling at the end.
            if ("mine_attention".equals(item.key)) {
                fragment.sendMineEvent("enter_follow");
                fragment.openSubscriptions();
            } else if ("mine_notification".equals(item.key)) {
                fragment.sendMineEvent("enter_notification");
                fragment.openNotifications();
            } else if ("mine_favorite".equals(item.key)) {
                fragment.sendMineEvent("favorite");
                fragment.openFavorites();
            } else if ("mine_settings".equals(item.key)) {
                fragment.sendMineEvent("enter_setting");
                fragment.openNewsTab();
            } else if ("mine_feedback".equals(item.key) || "mine_strategy".equals(item.key)) {
                if (fragment.getActivity() != null) {
                    fragment.sendMineEvent("enter_feedback");
                    EventLogger.onEvent("click_faq");
                    Polaris.openPage(fragment.getContext(), item.url, true);
                }
            } else if ("mine_invite".equals(item.key)) {
                // The invite event is logged before the login check, so it is recorded for
                // logged-out users too.
                EventLogger.onEvent("click_invite_friend", "enter_from", "mine", "activity_name", "invite_page");
                if (!fragment.accountManager.isLogin()) {
                    Bundle extras = new Bundle();
                    extras.putString("key_polaris_label", item.url);
                    AccountLoginNavigator.getInstance().startLoginForResult(fragment, extras, 1001);
                } else {
                    Polaris.openPage(fragment.getContext(), item.url, true);
                }
            } else if ("mine_task".equals(item.key)) {
                EventLogger.onEvent("enter_task_page", "entrance", "mine");
                Polaris.openPage(fragment.getContext(), item.url, true);
            } else if ("mine_wallet".equals(item.key)) {
                // Unlike invite, the wallet page opens with the activity as context, and only
                // while the fragment is attached.
                EventLogger.onEvent("my_wallet_click");
                if (!fragment.accountManager.isLogin()) {
                    Bundle extras = new Bundle();
                    extras.putString("key_polaris_label", item.url);
                    AccountLoginNavigator.getInstance().startLoginForResult(fragment, extras, 1001);
                } else {
                    if (fragment.getActivity() != null) {
                        Polaris.openPage(fragment.getActivity(),item.url,true);
                    }
                }
            } else if (fragment.getActivity() != null) {
                String label = item.url;
                if (Polaris.isPolarisUrl(label)) {
                    Polaris.openPage(fragment.getContext(), label, true);
                } else {
                    AppUtil.isSchemeSupported(fragment.getActivity(), label);
                }
            }
        }
    }

    @Override
    public void onItemLongClick(MineMenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 18190, new Class[]{MineMenuItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 18190, new Class[]{MineMenuItem.class}, Void.TYPE);
        } else if (item != null && "mine_settings".equals(item.key) && ParseUtils.isAllowedDevice()) {
            fragment.inputPanel.setVisibility(View.VISIBLE);
            fragment.phoneInput.setVisibility(View.VISIBLE);
            fragment.codeInput.setVisibility(View.VISIBLE);
        }
    }
}
