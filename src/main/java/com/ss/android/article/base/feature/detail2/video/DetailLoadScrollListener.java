/*
 * Loads comments when the related list is scrolled to its end. Each scroll takes the fragment's
 * current related panel; when the last visible row reaches the item count, the list holds more
 * than its headers and footers, and the network is available, it asks the fragment for a playable
 * index and loads comments from it. A scroll state change only marks the panel helper as scrolled.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.widget.AbsListView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.video.actions.RelatedPanelController;
import com.ss.android.common.util.NetworkUtils2;

public class DetailLoadScrollListener implements AbsListView.OnScrollListener {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	final VideoDetailFragment fragment;

	DetailLoadScrollListener(VideoDetailFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Always returns the fragment's videoViewHolder; the view argument does not affect the result.
	 */
	private RelatedPanelController getCurrentPage(AbsListView view) {
		return fragment.videoViewHolder;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (PatchProxy.isSupport(new Object[]{view, Integer.valueOf(firstVisibleItem), Integer.valueOf(visibleItemCount), Integer.valueOf(totalItemCount)}, this, changeQuickRedirect, false, 8438, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{view, Integer.valueOf(firstVisibleItem), Integer.valueOf(visibleItemCount), Integer.valueOf(totalItemCount)}, this, changeQuickRedirect, false, 8438, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
		} else {
			RelatedPanelController relatedPanel = this.getCurrentPage(view);
			if (relatedPanel != null) {
				// Index just past the last visible row, e.g. first 10 with 5 visible gives 15,
				// which meets the end when totalItemCount is 15; with 1 header and 1 footer that
				// total must also exceed 2.
				int lastItem = firstVisibleItem + visibleItemCount;
				// Load more once the end of a non-empty list is reached
				if (lastItem >= totalItemCount && totalItemCount > ((ListView)view).getHeaderViewsCount() + ((ListView)view).getFooterViewsCount() && NetworkUtils2.isNetworkAvailable(this.fragment.context)) {
					// A negative index means no playable entry was found, so no comments are
					// loaded.
					int position = this.fragment.findPlayableIndex(relatedPanel);
					if (position >= 0) {
						this.fragment.loadComments(position);
					}
				}
	
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (PatchProxy.isSupport(new Object[]{view, Integer.valueOf(scrollState)}, this, changeQuickRedirect, false, 8437, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{view, Integer.valueOf(scrollState)}, this, changeQuickRedirect, false, 8437, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE);
		} else {
			RelatedPanelController relatedPanel = getCurrentPage(view);
	
			// The flag only goes from false to true here; nothing in this class resets it.
			if (relatedPanel != null && !relatedPanel.mHelper.isScrolled) {
				relatedPanel.mHelper.isScrolled = true;
			}
	
		}
	}
}
