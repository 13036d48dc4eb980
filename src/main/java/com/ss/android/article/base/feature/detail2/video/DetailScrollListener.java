/*
 * Keeps the fragment's video binding, list position and scroll flags up to date for the video
 * detail list. onScroll rebinds the panel, sets fullScreenFlag from whether any row beyond the
 * headers is visible, refreshes the secondary helper the first time that happens, and loads
 * comments at the list end in legacy mode. onScrollStateChanged logs a cover event, saves the
 * first visible position and its pixel offset into the fragment, passes the offset's magnitude to
 * onCode, and on any non-idle state enables comments and reports a user scroll.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.video.actions.RelatedPanelController;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.common.util.NetworkUtils2;

public class DetailScrollListener implements AbsListView.OnScrollListener {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	final VideoDetailFragment fragment;

	DetailScrollListener(VideoDetailFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Returns the fragment's videoViewHolder whatever view is passed.
	 */
	private RelatedPanelController getCurrentPage(AbsListView view) {
		return fragment.videoViewHolder;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (PatchProxy.isSupport(new Object[]{view, Integer.valueOf(firstVisibleItem), Integer.valueOf(visibleItemCount), Integer.valueOf(totalItemCount)}, this, changeQuickRedirect, false, 8436, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{view, Integer.valueOf(firstVisibleItem), Integer.valueOf(visibleItemCount), Integer.valueOf(totalItemCount)}, this, changeQuickRedirect, false, 8436, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
		} else {
			RelatedPanelController relatedPanel = this.getCurrentPage(view);
	
			if (relatedPanel != null) {
				// Rebinds on every scroll callback, before the flags below are derived.
				this.fragment.bindVideoItem(relatedPanel);
				int lastItem = firstVisibleItem + visibleItemCount;
				// True once rows past the headers show, e.g. 1 header, first 0 and 2 visible gives
				// 2 > 1, true; with 1 visible it gives 1 > 1, false.
				this.fragment.fullScreenFlag = lastItem > ((ListView)view).getHeaderViewsCount();
				// isVideoStarted limits this refresh to the first scroll that shows non-header
				// rows.
				if (!this.fragment.isVideoStarted && this.fragment.fullScreenFlag) {
					relatedPanel.mSecondaryHelper.notifyDataSetChanged();
					this.fragment.isVideoStarted = true;
				}
	
				// Load more once the end of a non-empty list is reached
				if (lastItem >= totalItemCount && totalItemCount > ((ListView)view).getHeaderViewsCount() + ((ListView)view).getFooterViewsCount() && NetworkUtils2.isNetworkAvailable(this.fragment.context)) {
					// Same end-of-list test as DetailLoadScrollListener, but comments load here
					// only when detailConfig reports legacy mode.
					int position = this.fragment.findPlayableIndex(relatedPanel);
					if (position >= 0 && this.fragment.detailConfig.isLegacyMode()) {
						this.fragment.loadComments(position);
					}
				}
	
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (PatchProxy.isSupport(new Object[]{view, Integer.valueOf(scrollState)}, this, changeQuickRedirect, false, 8435, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{view, Integer.valueOf(scrollState)}, this, changeQuickRedirect, false, 8435, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE);
		} else {
			RelatedPanelController relatedPanel = getCurrentPage(view);
			this.getCurrentPage(view);
			if (relatedPanel != null) {
				// Logged on every state change, before the position snapshot.
				AnalyticsLogger.sendEvent(IVideoController.STOP_END_COVER);
				if (relatedPanel.mListView != null) {
					// The first visible position and its top offset are stored in the fragment;
					// when no child is attached, the offset keeps its previous value.
					this.fragment.commentListPosition = relatedPanel.mListView.getFirstVisiblePosition();
					if (relatedPanel.mListView.getChildAt(0) != null) {
						this.fragment.commentListOffset = relatedPanel.mListView.getChildAt(0).getTop();
					}
				}
	
				if (!relatedPanel.mSecondaryHelper.isScrolled) {
					relatedPanel.mSecondaryHelper.isScrolled = true;
				}
	
				// Absolute value of the saved offset, e.g. a first row scrolled 40px up has top
				// -40 and gives 40.
				int code = this.fragment.commentListOffset > 0 ? this.fragment.commentListOffset : -this.fragment.commentListOffset;
				this.fragment.onCode(code);
				View firstItem;
				int firstPosition;
				// Scroll state 0 is AbsListView.OnScrollListener.SCROLL_STATE_IDLE, so this check
				// runs only when scrolling stops.
				if (scrollState == 0 && relatedPanel.mListView != null) {
					firstItem = relatedPanel.mListView.getChildAt(0);
					firstPosition = relatedPanel.mListView.getFirstVisiblePosition();
					// Back at the very top of the list
					if (firstItem != null && firstItem.getTop() == 0 && firstPosition == 0) {
						AnalyticsLogger.sendEvent(IVideoController.RESHOW_END_COVER);
					}
				}
	
				// Any non-idle state, touch scroll or fling, counts as user interaction.
				if (scrollState != 0) {
					this.fragment.commentEnabled = true;
					if (this.fragment.videoTracker != null) {
						this.fragment.videoTracker.onUserScroll();
					}
				}
	
			}
		}
	}
}
