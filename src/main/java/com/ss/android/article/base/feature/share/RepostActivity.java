/*
 * Starts a repost to a share platform. It first checks the network, then checks that the user is
 * logged in and mPlatform is bound. Only when both pass does it start a background RepostThread
 * with the trimmed text and the item identity, and hand that thread mHandler.
 */
package com.ss.android.article.base.feature.share;

import android.content.Intent;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.article.base.R;
import com.ss.android.common.util.NetworkUtils2;

/**
 * 转发类型的分享
 */
public class RepostActivity extends BaseRepostActivity {

    /**
     * 进行repost操作
     */
    @Override
    protected void repost() {
        // With no network the repost stops after a toast; nothing is remembered and no thread
        // starts.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            UIUtils.showIconToast(this, R.drawable.toast_icon, R.string.network_unavailable);
            return;
        }
        // Not logged in or platform not bound: ask the user to authorize first
        if (!SpipeData.getInstance().isLogin() || !SpipeData.getInstance().isPlatformLoggedIn(mPlatform)) {
            UIUtils.showIconToast(this, R.drawable.toast_icon, R.string.repost_not_authorized);
            Intent intent = new Intent(RepostActivity.this, AuthorizeActivity.class);
            intent.putExtra("platform", mPlatform);
            // The authorize screen returns under request code 10005; this call does not resume the
            // repost.
            startActivityForResult(intent, 10005);
            return;
        }

        // The platform is remembered only after every check has passed.
        rememberPlatform(mPlatform);
        mProgressView.setVisibility(View.VISIBLE);
        // Trimming drops surrounding whitespace, so an all-blank edit sends an empty string.
        String s = mContentEdit.getText().toString().trim();
        RepostThread op = new RepostThread(
                this,
                mHandler,
                mPlatform,
                s,
                new com.ss.android.model.ItemIdentity(mGroupId, mItemId, mAggrType),
                mRepostTitle, mRepostImageUrl, mRepostSummary, mRepostUrl, mRepostExtra
               );
        op.start();
    }

}
