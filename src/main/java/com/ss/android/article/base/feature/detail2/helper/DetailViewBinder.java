/*
 * Decides, for the article and video detail pages, whether the related layouts with a swipeable
 * panel are used or the plain layouts, and wires the views to match. The choice rests on two
 * strategy values: relatedStrategy is read once from AppData's getAbSettings() when the binder is
 * built, and videoRelatedStrategy starts at 0. When a value equals 3, the layout getter returns
 * the related layout, the bind method looks up the list, swipe layout and title and installs this
 * package's listener and delegate classes, and adapter setup also drives a second list; otherwise
 * binding does nothing and only the main list gets an adapter. For a given page the bind method is
 * expected to run before adapter setup, since the second list it assigns is the one setup uses.
 */
package com.ss.android.article.base.feature.detail2.helper;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.article.base.feature.detail2.video.actions.RelatedPanelController;
import com.ss.android.article.base.ui.SwipeBackLayout;
import com.ss.android.resource.ids.ResId;
import com.ss.android.resource.ids.ResLayout;

public class DetailViewBinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once at construction, so a later change to the setting does not affect an existing
     * binder.
     */
    private int relatedStrategy = AppData.getInstance().getAbSettings().getRelatedStrategy();
    /**
     * Not reassigned in this class; at 0, getLayoutId picks video_detail and bindVideoViews does
     * nothing.
     */
    private int videoRelatedStrategy = 0;

    public int getLayoutId() {
        return this.videoRelatedStrategy == 3 ? ResLayout.video_detail_related : ResLayout.video_detail;
    }

    /**
     * True exactly when getLayoutId returns video_detail.
     */
    public boolean isLegacyMode() {
        return this.videoRelatedStrategy != 3;
    }

    /**
     * Pairs with getAltLayoutId: true exactly when it returns article_detail.
     */
    public boolean usesLegacyStrategy() {
        return this.relatedStrategy != 3;
    }

    public int getAltLayoutId() {
        return this.relatedStrategy == 3 ? ResLayout.article_detail_related : ResLayout.article_detail;
    }

    public void bindArticleViews(View view, ArticleBottomBar articleBottomBar, Context context) {
        if (PatchProxy.isSupport(new Object[]{view, articleBottomBar, context}, this, changeQuickRedirect, false, 7787, new Class[]{View.class, ArticleBottomBar.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, articleBottomBar, context}, this, changeQuickRedirect, false, 7787, new Class[]{View.class, ArticleBottomBar.class, Context.class}, Void.TYPE);
        } else if (this.relatedStrategy == 3) {
            // The view passed in must contain related_list, related_swipe_layout, related_title
            // and related_mask, since each lookup result is used straight away.
            articleBottomBar.commentList = (ListView) view.findViewById(ResId.related_list);
            articleBottomBar.swipeBackLayout = (SwipeBackLayout) view.findViewById(ResId.related_swipe_layout);
            articleBottomBar.titleView = (TextView) view.findViewById(ResId.related_title);
            articleBottomBar.relatedMaskView = view.findViewById(ResId.related_mask);
            articleBottomBar.relatedMaskView.setClickable(true);
            articleBottomBar.relatedMaskView.setOnClickListener(new DetailClickListener(this, context));
            // SwipeFinishListener reacts when a swipe completes and ArticleSwipeDelegate decides
            // whether a drag may start; both hold this same bar.
            articleBottomBar.swipeBackLayout.setOnFinishListener(new SwipeFinishListener(this, articleBottomBar, context));
            articleBottomBar.swipeBackLayout.setTransparencyEnabled(true);
            articleBottomBar.swipeBackLayout.setSwipeBackDelegate(new ArticleSwipeDelegate(this, articleBottomBar));
            articleBottomBar.swipeBackLayout.setDrawShadow(false);
            articleBottomBar.initListeners();
        }
    }

    public void bindVideoViews(View view, RelatedPanelController relatedPanelController, Context context) {
        if (PatchProxy.isSupport(new Object[]{view, relatedPanelController, context}, this, changeQuickRedirect, false, 7788, new Class[]{View.class, RelatedPanelController.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, relatedPanelController, context}, this, changeQuickRedirect, false, 7788, new Class[]{View.class, RelatedPanelController.class, Context.class}, Void.TYPE);
        } else if (this.videoRelatedStrategy == 3) {
            // Same wiring as bindArticleViews but on the controller's fields, and without a mask
            // view.
            relatedPanelController.mCommentList = (ListView) view.findViewById(ResId.related_list);
            relatedPanelController.mSwipeLayout = (SwipeBackLayout) view.findViewById(ResId.related_swipe_layout);
            relatedPanelController.mTitleView = (TextView) view.findViewById(ResId.related_title);
            relatedPanelController.mSwipeLayout.setOnFinishListener(new VideoSwipeFinishListener(this, relatedPanelController));
            relatedPanelController.mSwipeLayout.setTransparencyEnabled(true);
            relatedPanelController.mSwipeLayout.setSwipeBackDelegate(new VideoSwipeDelegate(this, relatedPanelController));
            relatedPanelController.mSwipeLayout.setDrawShadow(false);
            relatedPanelController.initListeners();
        }
    }

    public void setupArticleAdapters(ArticleBottomBar articleBottomBar) {
        if (PatchProxy.isSupport(new Object[]{articleBottomBar}, this, changeQuickRedirect, false, 7789, new Class[]{ArticleBottomBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{articleBottomBar}, this, changeQuickRedirect, false, 7789, new Class[]{ArticleBottomBar.class}, Void.TYPE);
        } else if (this.relatedStrategy == 3) {
            // Under strategy 3 each list gets its own controller, which is told its list, serves
            // as its adapter and is notified through setRecyclerListener when row views are
            // recycled; tabController always drives relatedList, and pageController drives
            // commentList only here.
            articleBottomBar.tabController.setListView(articleBottomBar.relatedList);
            articleBottomBar.relatedList.setAdapter(articleBottomBar.tabController);
            articleBottomBar.relatedList.setRecyclerListener(articleBottomBar.tabController);
            articleBottomBar.pageController.setListView(articleBottomBar.commentList);
            articleBottomBar.commentList.setAdapter(articleBottomBar.pageController);
            articleBottomBar.commentList.setRecyclerListener(articleBottomBar.pageController);
        } else {
            // Without strategy 3, commentList is not touched and pageController is given no list.
            articleBottomBar.tabController.setListView(articleBottomBar.relatedList);
            articleBottomBar.relatedList.setAdapter(articleBottomBar.tabController);
            articleBottomBar.relatedList.setRecyclerListener(articleBottomBar.tabController);
        }
    }

    /**
     * Follows the same pattern for video, where the main list shows the secondary adapter (the
     * video page's comments in legacy mode) and the drawer list the other; with
     * videoRelatedStrategy at 0 only the main list is set up.
     */
    public void setupVideoAdapters(RelatedPanelController relatedPanelController) {
        if (PatchProxy.isSupport(new Object[]{relatedPanelController}, this, changeQuickRedirect, false, 7790, new Class[]{RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relatedPanelController}, this, changeQuickRedirect, false, 7790, new Class[]{RelatedPanelController.class}, Void.TYPE);
        } else if (this.videoRelatedStrategy == 3) {
            relatedPanelController.mSecondaryHelper.setListView(relatedPanelController.mListView);
            relatedPanelController.mListView.setAdapter(relatedPanelController.mSecondaryHelper);
            relatedPanelController.mListView.setRecyclerListener(relatedPanelController.mSecondaryHelper);
            relatedPanelController.mHelper.setListView(relatedPanelController.mCommentList);
            relatedPanelController.mCommentList.setAdapter(relatedPanelController.mHelper);
            relatedPanelController.mCommentList.setRecyclerListener(relatedPanelController.mHelper);
        } else {
            relatedPanelController.mSecondaryHelper.setListView(relatedPanelController.mListView);
            relatedPanelController.mListView.setAdapter(relatedPanelController.mSecondaryHelper);
            relatedPanelController.mListView.setRecyclerListener(relatedPanelController.mSecondaryHelper);
        }
    }
}
