package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.view.View;

import com.ss.android.newmedia.activity.BaseActivity;
import com.ss.android.ugc.detail.detail.surface.DetailPagerAdapter;
import com.ss.android.ugc.detail.detail.ui.DetailState;
import com.ss.android.ugc.detail.video.LoadingProgressDialog;

/**
 * The short-video detail screen (sslocal://awemevideo, started by class name from AdsAppActivity):
 * a pager of ShortVideoDetailFragment pages. Partial: the page state its helpers read and write.
 */
public class TikTokDetailActivity extends BaseActivity {
    public final DetailState detailParams = new DetailState();
    public DetailPagerAdapter pagerAdapter;
    public ShortVideoDetailFragment currentDetailFragment;
    public LoadingProgressDialog progressDialog;
    public View errorLayout;
    /** Detail type of the first page; its related data is cleared when the user pages away. */
    public int firstDetailType;
    public long firstGroupId = -1;
    /** Pager positions; -1 for none. */
    public int currentPosition = -1;
    public int lastPosition = -1;
    public int repeatCount;
    public int lastRepeatCount = -1;
    public int channelIndex;
    public int firstSlotOffset;
    public boolean isLoading;
    public boolean suspended;
    public boolean needsNetworkCheck;
    public boolean networkPaused;
    public boolean pendingLoadMore;
    public boolean fromOuterRequest;

    public ShortVideoDetailFragment getCurrentFragment() {
        return currentDetailFragment;
    }

    public boolean isFeedMode() {
        return detailParams.isFeedMode();
    }

    public boolean isCurrentDetail(long groupId) {
        return groupId == detailParams.getCurrentGroupId();
    }

    public void dismissLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
