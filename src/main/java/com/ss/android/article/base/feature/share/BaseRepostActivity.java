package com.ss.android.article.base.feature.share;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ToastUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.article.base.R;
import com.ss.android.newmedia.activity.SwipeBackActivity;

/**
 * The repost screen: the user writes a text and sends it with an item (title, image, summary, link)
 * to a platform bound to the account. Subclasses send it in {@link #repost()}; the request answers
 * the handler with 10 (reposted: the screen closes) or 11 (failed: the user may send again).
 */
public abstract class BaseRepostActivity extends SwipeBackActivity implements WeakHandler.IHandler {
    private static final String PREFS = "repost_settings";
    private static final String KEY_PLATFORM = "last_platform";

    protected final WeakHandler mHandler = new WeakHandler(this);
    protected String mPlatform;
    protected EditText mContentEdit;
    protected View mProgressView;
    protected long mGroupId;
    protected long mItemId;
    protected int mAggrType;
    protected String mRepostTitle;
    protected String mRepostImageUrl;
    protected String mRepostSummary;
    protected String mRepostUrl;
    protected String mRepostExtra;

    /** Sends the text in {@link #mContentEdit} to {@link #mPlatform}. */
    protected abstract void repost();

    @Override
    public int getLayout() {
        return R.layout.pgc_repost_layout;
    }

    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        // without a platform in the intent the one used last is taken; with none there is nowhere to send
        mPlatform = intent.getStringExtra("platform");
        if (StringUtils.isEmpty(mPlatform)) {
            mPlatform = getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PLATFORM, null);
        }
        if (StringUtils.isEmpty(mPlatform)) {
            finish();
            return;
        }
        mGroupId = intent.getLongExtra("group_id", 0L);
        mItemId = intent.getLongExtra("item_id", 0L);
        mAggrType = intent.getIntExtra("aggr_type", 0);
        mRepostTitle = intent.getStringExtra("repost_title");
        mRepostImageUrl = intent.getStringExtra("repost_image_url");
        mRepostSummary = intent.getStringExtra("repost_summary");
        mRepostUrl = intent.getStringExtra("repost_url");
        mRepostExtra = intent.getStringExtra("repost_extra");

        mContentEdit = (EditText) findViewById(R.id.content);
        mProgressView = findViewById(R.id.progressbar);
        mProgressView.setVisibility(View.GONE);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repost();
            }
        });
    }

    /** Keeps the platform a repost went to, for the next time the screen opens without one. */
    protected void rememberPlatform(String platform) {
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PLATFORM, platform).apply();
    }

    @Override
    public void handleMsg(Message msg) {
        // a result that arrives after the screen is gone is dropped
        if (!isViewValid()) {
            return;
        }
        switch (msg.what) {
            case 10:
                mProgressView.setVisibility(View.GONE);
                ToastUtils.showToast(this, R.drawable.done_popup_textpage, R.string.repost_success);
                finish();
                break;
            case 11:
                mProgressView.setVisibility(View.GONE);
                ToastUtils.showToast(this, R.drawable.close_popup_textpage, R.string.repost_failed);
                break;
        }
    }
}
