/*
 * Click handler for banner views in MineFragment, driven by the BannerItem stored as the clicked
 * view's tag. While the fragment's view is valid, it logs two analytics events. It then sends a
 * logged-out user to login with the banner url as the label, opens Polaris urls directly for a
 * logged-in user, and passes any other url to AppUtil.isSchemeSupported.
 */
package com.ss.android.mine;

import android.os.Bundle;
import android.view.View;

import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.AccountLoginNavigator;
import com.ss.android.common.util.EventLogger;
import com.ss.android.newmedia.util.AppUtil;

public class BannerClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MineFragment fragment;

    BannerClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 18188, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 18188, new Class[]{View.class}, Void.TYPE);
        } else if (fragment.isViewValid()) {
            com.ss.android.article.base.feature.redpacket.model.BannerItem data = null;
            // A missing tag, or a tag of another type, leaves data null, and the click then does
            // nothing at all.
            if (v.getTag() instanceof com.ss.android.article.base.feature.redpacket.model.BannerItem) {
                data = (com.ss.android.article.base.feature.redpacket.model.BannerItem) v.getTag();
            }
            if (data != null) {
                // Stage items are logged with the activity name stage instead of their own
                // activityName. The same pair goes to both events.
                EventLogger.onEvent("click_activity",
                        "enter_from", "banner",
                        "activity_name", data.isStage() ? "stage" : data.activityName);

                EventLogger.onEvent("click_invite_friend",
                        "enter_from", "banner",
                        "activity_name", data.isStage() ? "stage" : data.activityName);

                String label = data.url;
                if (!SpipeData.getInstance().isLogin()) {
                    Bundle extras = new Bundle();
                    extras.putString("key_polaris_label", label);
                    // Request code 1001 carries the url itself as a string label, unlike the
                    // income entries, which pass a number.
                    AccountLoginNavigator.getInstance().startLoginForResult(fragment, extras, 1001);
                } else if (Polaris.isPolarisUrl(label)) {
                    Polaris.openPage(fragment.getContext(), label, true);
                } else {
                    AppUtil.isSchemeSupported(fragment.getContext(), label);
                }
            }
        }
    }
}
