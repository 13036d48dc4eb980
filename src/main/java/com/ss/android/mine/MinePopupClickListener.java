/*
 * Click handler for MineFragment's red-packet popup, bound to the RedPacketPopupInfo given at
 * construction. While the fragment is attached, it logs click_activity and click_invite_friend
 * with enter_from set to mine_pop. It then routes redPacket.url like a banner click: login for
 * result 1001 when logged out, otherwise a Polaris page or AppUtil. Finally it dismisses
 * redPacketDialog.
 */
package com.ss.android.mine;

import android.os.Bundle;
import android.view.View;

import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.v2.AccountLoginNavigator;
import com.ss.android.common.util.EventLogger;
import com.ss.android.newmedia.util.AppUtil;

public class MinePopupClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final MineFragment fragment;
    /**
     * The popup data is fixed for this instance, so one listener serves exactly one popup's url
     * and activity name.
     */
    final com.ss.android.article.base.feature.redpacket.model.RedPacketPopupInfo redPacket;

    MinePopupClickListener(MineFragment fragment, com.ss.android.article.base.feature.redpacket.model.RedPacketPopupInfo redPacket) {
        this.fragment = fragment;
        this.redPacket = redPacket;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 18181, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 18181, new Class[]{View.class}, Void.TYPE);
        } else if (fragment.getActivity() != null) {
            EventLogger.onEvent("click_activity",
                    "enter_from", "mine_pop",
                    "activity_name", redPacket.isStage() ? "stage" : redPacket.activityName);

            EventLogger.onEvent("click_invite_friend",
                    "enter_from", "mine_pop",
                    "activity_name", redPacket.isStage() ? "stage" : redPacket.activityName);

            String label = redPacket.url;
            // Login is checked through the fragment's accountManager here, whereas banner clicks
            // use SpipeData.
            if (fragment.accountManager.isLogin()) {
                if (Polaris.isPolarisUrl(label)) {
                    Polaris.openPage(fragment.getContext(), label, true);
                } else {
                    AppUtil.isSchemeSupported(fragment.getContext(), label);
                }
            } else {
                Bundle extras = new Bundle();
                extras.putString("key_polaris_label", label);
                AccountLoginNavigator.getInstance().startLoginForResult(fragment, extras, 1001);
            }

            // Dismissal happens after whichever routing branch ran, but only while the activity
            // still has a window.
            if (fragment.getActivity().getWindow() != null) {
                fragment.redPacketDialog.dismiss();
            }
        }
    }
}
