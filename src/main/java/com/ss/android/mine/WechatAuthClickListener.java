/*
 * Click handler in MineFragment that starts third-party authorization for fragment.platform when
 * the app behind wxApi is installed, and otherwise shows a not-installed toast. The flag read from
 * loginChannelManager picks the route. A flag of 2 starts AuthorizeActivity, sometimes for result
 * 100. A flag of 1 opens the fragment's own login intent. A flag of zero or below opens
 * AuthorizeActivity directly. Any other positive flag does nothing.
 */
package com.ss.android.mine;

import android.content.Intent;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.activity.AuthorizeActivity;

public class WechatAuthClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final MineFragment fragment;

    WechatAuthClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 18186, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 18186, new Class[]{View.class}, Void.TYPE);
        } else if (fragment.getActivity() != null) {
            if (fragment.wxApi != null && fragment.wxApi.isWXAppInstalled()) {
                // The flag is re-read on every click and stored on the fragment as well as used
                // here.
                fragment.loginFlag = fragment.loginChannelManager.getFlag(fragment.platform);
                if (fragment.loginFlag > 0) {
                    if (fragment.loginFlag == 2) {
                        // Authorization is started for request code 100, and ignoreNextRefresh is
                        // set, only when mobile login is off and refreshLoginDuration returns
                        // true. Otherwise the activity starts it with no result.
                        if (!fragment.loginChannelManager.isMobileEnabled() && fragment.loginChannelManager.refreshLoginDuration(fragment.getContext())) {
                            final Intent intent = new Intent(fragment.getContext(), AuthorizeActivity.class);
                            intent.putExtra("platform", fragment.platform);
                            fragment.startActivityForResult(intent, 100);
                            fragment.ignoreNextRefresh = true;
                        } else {
                            final Intent intent = new Intent(fragment.getActivity(), AuthorizeActivity.class);
                            intent.putExtra("platform", fragment.platform);
                            fragment.getActivity().startActivity(intent);
                        }
                    } else if (fragment.loginFlag == 1) {
                        final Intent intent = fragment.buildLoginIntent(true);
                        fragment.startActivity(intent);
                    }
                } else {
                    final Intent intent = new Intent(fragment.getActivity(), AuthorizeActivity.class);
                    intent.putExtra("platform", fragment.platform);
                    fragment.getActivity().startActivity(intent);
                }
            } else {
                // This toast is also shown when wxApi is null, not only when the app is missing.
                ViewUtils.displayToast(fragment.getActivity(), R.drawable.toast_icon, R.string.wechat_not_installed);
            }
        }
    }
}
