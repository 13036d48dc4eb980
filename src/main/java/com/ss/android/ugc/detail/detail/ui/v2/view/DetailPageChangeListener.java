/*
 * Ties the detail ViewPager's page events to the activity's playback and data state.
 * onPageSelected prepares the chosen page: it resets shared state, points detailParams at the new
 * group's cached item and, when firstDetailType is positive, swaps that value with the maxCount
 * key used for the caches. onPageScrolled finishes the switch once the pager settles on
 * activity.currentPosition. It clears the old group's data, moves groupPosition and resets
 * playback. Order matters, because groupPosition still names the old page while onPageSelected
 * runs.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.ugc.detail.cache.DetailCache;
import com.ss.android.ugc.detail.detail.DetailItemCache;
import com.ss.android.ugc.detail.detail.DetailStateHolder;
import com.ss.android.ugc.detail.detail.model.VideoInfo;
import com.ss.android.ugc.detail.detail.slideguide.SlideGuidePrefs;
import com.ss.android.ugc.detail.video.VideoPlayerManager;

public class DetailPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Patch hook that PatchProxy checks at the start of each callback.
     */
    public static ChangeQuickRedirect changeRedirect;

    final TikTokDetailActivity activity;

    DetailPageChangeListener(TikTokDetailActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeRedirect, false, 21565, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeRedirect, false, 21565, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // suspended is true only while the user drags. Settling and idle states both clear it.
            activity.suspended = state == ViewPager.SCROLL_STATE_DRAGGING;
            // A drag cancels the slide-right guide if that layout exists.
            if (activity.suspended && activity.slideRightPowerGuideLayout != null) {
                activity.slideRightPowerGuideLayout.cancelGuide();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeRedirect, false, 21564, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeRedirect, false, 21564, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only act once the pager has fully settled on the pending position.
        if (position != activity.currentPosition || positionOffset >= 0.0000000001F){
            // Example: with currentPosition 3, a callback for position 3 at offset 0.0 continues,
            // while offset 0.4 or position 2 returns here.
            return;
        }
        if (Logger.debug()) {
            Logger.e("TikTokDetailActivity",position+" = position");
            Logger.e("TikTokDetailActivity",activity.detailParams.getGroupPosition()+" = curIndex");
        }
        Logger.d("TikTok","onpagesrolled "+System.currentTimeMillis());
        // groupPosition has not moved yet, so this is the media id of the page shown before. Its
        // related data is cleared under firstDetailType when that is positive, else under
        // maxCount.
        long detailGroupId=activity.pagerAdapter.getMediaId(activity.detailParams.getGroupPosition());
        if(activity.firstDetailType>0){
            activity.clearDetailRelateData(detailGroupId,activity.firstDetailType);
        }else{
            activity.clearDetailRelateData(detailGroupId,activity.detailParams.getMaxCount());
        }
        // The favorite flag is reset for the new page before groupPosition moves to it.
        activity.detailParams.setFavorite(false);
        activity.detailParams.setGroupPosition(position);
        activity.resetPlayback();
        if (activity.detailParams.getCurrentGroupId() == DetailHelper.altTypeId) {
            VideoPlayerManager.getInstance().release();
        }
        activity.setPlaybackUrl(null);
        // -1 matches no pager position, so later onPageScrolled callbacks return early until
        // currentPosition is set again.
        activity.currentPosition = -1;
        // After a swap made in onPageSelected, the first group's cache entry is cleared and
        // replaceMediaId is given firstGroupId plus the media id at lastPosition. All three swap
        // fields then go back to -1, so firstDetailType is no longer positive.
        if(activity.firstDetailType>0){
            DetailCache.getInstance().clearGroup(activity.firstDetailType);
            activity.pagerAdapter.replaceMediaId(
                    activity.firstGroupId,
                    activity.pagerAdapter.getMediaId(activity.lastPosition));
            activity.lastPosition=-1;
            activity.firstGroupId=-1;
            activity.firstDetailType=-1;
        }
    }

    @Override
    public void onPageSelected(int newPosition) {
        if (PatchProxy.isSupport(new Object[]{new Integer(newPosition)}, this, changeRedirect, false, 21563, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(newPosition)}, this, changeRedirect, false, 21563, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // True only when the user moved back. For example, groupPosition 4 and newPosition 3 give
        // true; moving forward or reselecting gives false.
        activity.pendingLoadMore = newPosition < activity.detailParams.getGroupPosition();
        // A new page, or a reselect when shouldSkipResume is true, runs the full switch. Otherwise
        // only the fragment reference is refreshed.
        if (newPosition != activity.detailParams.getGroupPosition() || activity.shouldSkipResume()) {
            Logger.d("TikTok","onpagechanged "+System.currentTimeMillis());
            activity.needsNetworkCheck = true;
            DetailStateHolder.reset();
            activity.detailParams.setLoadMoreEnabled(false);
            activity.clearDetailState();
            if (activity.firstDetailType > 0) {
                // Swap the current id with the stored first one and move the listener over.
                activity.lastPosition = activity.detailParams.getGroupPosition();
                DetailCache.getInstance().removeListener(activity.detailParams.getMaxCount(), activity);
                final long maxCount = activity.detailParams.getMaxCount();
                activity.detailParams.setMaxCount(activity.firstDetailType);
                activity.firstDetailType = maxCount;
                // The result of copy() on the current video info is set on the item cached under
                // the old key for the current group, so that entry gets its own object.
                final VideoInfo videoInfo = activity.detailParams.getDetailData().getVideoInfo();
                DetailItemCache.getInstance().getDetailItem(activity.firstDetailType, activity.detailParams.getCurrentGroupId())
                        .setVideoInfo(videoInfo.copy());
                DetailCache.getInstance().addListener(activity.detailParams.getMaxCount(), activity);
            }
            // When no cached fragment exists for the position, the reference is null and no scale
            // listener or from-group id is set.
            activity.currentDetailFragment = (ShortVideoDetailFragment) activity.pagerAdapter.getCachedFragment(newPosition);
            if (activity.currentDetailFragment != null) {
                activity.setScaleListener(activity.currentDetailFragment);
                activity.currentDetailFragment.setFromGroupId(activity.detailParams.getMaxCount());
            }
            // The group id comes from the adapter for the new page, and the detail item is then
            // looked up under the current, possibly swapped, maxCount.
            activity.detailParams.setCurrentGroupId(activity.pagerAdapter.getMediaId(newPosition));

            activity.detailParams.setDetailData(DetailItemCache.getInstance().getDetailItem(activity.detailParams.getMaxCount(), activity.detailParams.getCurrentGroupId()));
            // The model is filled only when both a cached item and a detail model exist. Otherwise
            // the error layout and bottom bar are left as they are.
            if (activity.detailParams.getDetailData() != null &&
                    activity.detailParams.getDetailModel() != null) {
                if (activity.firstDetailType > 0) {
                    activity.detailParams.getDetailModel().setPosition(activity.restoredPosition);
                    activity.detailParams.getDetailModel().setRating(activity.restoredRating);
                    activity.detailParams.getDetailModel().setOrientation(activity.restoredOrientation);
                    activity.detailParams.getDetailModel().setLive(true);
                }
                if (activity.currentDetailFragment != null) {
                    activity.currentDetailFragment.setBottomVisibility(View.VISIBLE);
                }
                ViewUtils.setViewVisibility(activity.errorLayout, View.GONE);
                // Attaches the model to the item and copies the item's fields into it before
                // updateCoverInfo runs.
                activity.detailParams.getDetailData().setVideoInfo(activity.detailParams.getDetailModel());
                activity.detailParams.getDetailModel().setPosition(activity.detailParams.getDetailData().getId());
                activity.detailParams.getDetailModel().setRating(activity.detailParams.getDetailData().getUserId());
                activity.detailParams.getDetailModel().setOffset(activity.detailParams.getDetailData().getGroupId());
                activity.detailParams.getDetailModel().setQuality(activity.detailParams.getDetailData().getGroupSource());
                activity.detailParams.getDetailModel().setOrientation(activity.detailParams.getDetailData().getAppDownloadFlag());
                activity.updateCoverInfo();
            }
            // This method never changes groupPosition, so the index is the previous page plus one
            // (2 gives 3), and it is pushed to DetailHelper.setGroupSource.
            activity.channelIndex = activity.detailParams.getGroupPosition() + 1;
            DetailHelper.setGroupSource(activity.channelIndex);
            // The page index restarts at zero for the new page.
            activity.detailParams.setPageIndex(0);
            activity.hidePopups(false);
            if(activity.lastRepeatCount!=-1){
                activity.repeatCount=activity.lastRepeatCount;
            }
            if (activity.lastRepeatCount != -1) {
                activity.repeatCount=activity.lastRepeatCount;
            }
            // In offline feed mode, each selection adds one to the download count stored for the
            // current maxCount key.
            if(activity.isFeedOfflineMode()){
                SlideGuidePrefs.setDownloadCount(activity.detailParams.getMaxCount(), SlideGuidePrefs.getDownloadCount(activity.detailParams.getMaxCount()) + 1);
            }
        } else {
            // Here newPosition equals groupPosition and shouldSkipResume is false, so only the
            // fragment is refreshed and no network check is requested.
            if (newPosition == activity.detailParams.getGroupPosition()) {
                activity.currentDetailFragment = (ShortVideoDetailFragment) activity.pagerAdapter.getCachedFragment(newPosition);
                activity.needsNetworkCheck = false;
            }
        }
        // Both paths end in handlePageSelected, keyed by firstDetailType when positive and by
        // maxCount otherwise. This is the same choice onPageScrolled makes for
        // clearDetailRelateData.
        if(activity.firstDetailType>0){
            activity.handlePageSelected(newPosition,activity.firstDetailType);
        }else{
            activity.handlePageSelected(newPosition,activity.detailParams.getMaxCount());
        }
    }

}
