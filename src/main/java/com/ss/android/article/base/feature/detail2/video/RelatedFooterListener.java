package com.ss.android.article.base.feature.detail2.video;

import com.ss.android.article.base.feature.detail2.view.AdFormDialog;

/**
 * The video page's listener for the ad form dialogs of its header and comment list: the page
 * pauses while a dialog covers it and resumes when the dialog goes away.
 */
public class RelatedFooterListener implements AdFormDialog.LifecycleListener {
    final VideoDetailFragment fragment;

    RelatedFooterListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
        fragment.pausePlayback();
    }

    @Override
    public void onDismiss() {
        fragment.resumePlayback();
    }
}
