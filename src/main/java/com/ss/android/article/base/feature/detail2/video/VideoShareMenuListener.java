package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.ss.android.article.base.feature.detail.view.DetailView;
import com.ss.android.article.share.dialog.ShareDialog;
import com.ss.android.article.share.entity.ShareEntity2;

/**
 * The video page's share menu: favourite (item 13) and report (item 16) act on the page; every
 * other item is left to the share dialog.
 */
public class VideoShareMenuListener implements DetailView {
    final VideoDetailFragment fragment;

    VideoShareMenuListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemClick(ShareEntity2 item, View view, ShareDialog dialog) {
        if (item == null) {
            return false;
        }
        switch (item.itemId) {
            case 13:
                fragment.onFavoriteClick();
                return true;
            case 16:
                fragment.onReportClick();
                return true;
            default:
                return false;
        }
    }
}
