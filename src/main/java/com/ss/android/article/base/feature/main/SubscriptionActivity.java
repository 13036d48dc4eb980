/*
 * Shows the subscription list as a standalone screen. It inflates its layout and places a
 * SubscribeFragment in the content container under the tag tag_subscribe_fragment. It then wires
 * the back view and the swipe overlay to listeners that receive this activity.
 */
package com.ss.android.article.base.feature.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.subscribe.activity.SubscribeFragment;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.newmedia.activity.BaseActivity;
import com.ss.android.res.R;

public class SubscriptionActivity extends BaseActivity {

    /**
     * Redirect hook. When PatchProxy.isSupport accepts onCreate's id, the whole body below is
     * skipped, including super.onCreate.
     */
    public static ChangeQuickRedirect changeRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeRedirect, false, 10386,
                new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeRedirect, false, 10386,
                    new Class[]{Bundle.class}, void.class);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.subscription_tab_activity);
            if (getSupportFragmentManager() != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // After recreation, the fragment manager has already restored the previous
                // fragment under the same tag. Removing it in the same transaction that adds the
                // new one leaves exactly one SubscribeFragment in the container.
                if (savedInstanceState != null) {
                    Fragment oldFragment = getSupportFragmentManager().findFragmentByTag("tag_subscribe_fragment");
                    if (oldFragment != null) {
                        transaction.remove(oldFragment);
                    }
                }
                SubscribeFragment fragment = new SubscribeFragment();
                transaction.add(R.id.tiv_subscriptiontab_content, fragment, "tag_subscribe_fragment").commit();
            }
            // These views come from subscription_tab_activity, so setContentView must run before
            // these lookups.
            View back = findViewById(R.id.iv_subscriptiontab_back);
            back.setOnClickListener(new FinishActivityClickListener(this));
            TextView title = (TextView) findViewById(R.id.tv_subscriptiontab_title);
            title.setText(R.string.subscription_title);
            SwipeOverlayFrameLayout swipeOverlayFrameLayout = (SwipeOverlayFrameLayout) findViewById(R.id.swipe_overlay);
            swipeOverlayFrameLayout.setOnSwipeListener(new SubscriptionSwipeListener(this));
        }
    }

}
