/*
 * Shows a promoted article at the top of the main feed for a new user. requestGroupIds starts
 * GroupIdsFetchTask, whose message 10022 leads to requestTopCell and TopCellFetchTask. That task's
 * message 10021 brings the article back to handleMsg, which shows it only while the "tab_stream"
 * tab is current. With style 2 the article appears in an ActionDialog; any other style adds an
 * ArticleTipView that slides down and later back up. The listener classes read and write the
 * package-private fields cell, style, isShown and isAnimating, which gate the animations.
 */
package com.ss.android.article.base.feature.main;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.ui.ActionDialog;
import com.ss.android.article.base.ui.ArticleTipView;
import com.ss.android.common.util.EventLogger;
import com.ss.android.image.model.ImageInfo;

public class TopCellPresenter implements WeakHandler.MessageHandler {

    public static ChangeQuickRedirect redirectPatch;
    private ArticleMainActivity host;
    ViewGroup container;
    /**
     * Bound to the main looper, so messages posted by the fetch tasks are handled on the main
     * thread, where views may be touched.
     */
    final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Created in showTopCell for non-dialog styles; HideAnimatorListener detaches it from the
     * container but this field keeps it.
     */
    ArticleTipView topCellView;
    Article cell;
    /**
     * Written by GroupIdsFetchTask before it posts a group id, defaulting there to 2.
     */
    int style;

    /**
     * Serves as both the view's height and the distance it slides; set in showTopCell.
     */
    private float translationHeight;

    /**
     * Maintained by ShowAnimatorListener and HideAnimatorListener: isShown turns true at the end
     * of the slide-down and false at the start of the slide-up.
     */
    boolean isShown = false;
    boolean isAnimating = false;

    private TopCellPresenter(ArticleMainActivity host, ViewGroup container) {
        this.host = host;
        this.container = container;
    }

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static TopCellPresenter create(ArticleMainActivity host, ViewGroup container) {
        if (PatchProxy.isSupport(new Object[]{host, container}, null, redirectPatch, true, 10330, new Class[]{ArticleMainActivity.class, ViewGroup.class}, TopCellPresenter.class)) {
            return (TopCellPresenter) PatchProxy.accessDispatch(new Object[]{host, container}, null, redirectPatch, true, 10330, new Class[]{ArticleMainActivity.class, ViewGroup.class}, TopCellPresenter.class);
        } else {
            return new TopCellPresenter(host, container);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, redirectPatch, false, 10331, new Class[]{Message.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, redirectPatch, false, 10331, new Class[]{Message.class}, void.class);
            return;
        }
        switch (msg.what) {
            // the top cell article has been loaded
            case 10021:
                // The cell is kept even when the checks below fail, but nothing in this class
                // shows it later.
                if (msg.obj instanceof Article) {
                    cell = (Article) msg.obj;
                    // Shows only if the activity's views are still valid and the feed tab is
                    // current when the article arrives.
                    if (host != null && container != null
                            && host.isViewValid()
                            && "tab_stream".equals(host.getCurrentTabId())) {
                        showTopCell(host, container);
                    }
                }
                break;
            // the group id of the top cell has been received
            case 10022:
                if (msg.obj instanceof Long) {
                    // requestTopCell drops ids of 0 or below, including the 0 that
                    // GroupIdsFetchTask sends for an unreadable entry.
                    requestTopCell((long) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    private void showTopCell(final Activity activity, final ViewGroup rootContainer) {
        if (PatchProxy.isSupport(new Object[]{activity, rootContainer}, this, redirectPatch, false, 10334, new Class[]{Activity.class, ViewGroup.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity, rootContainer}, this, redirectPatch, false, 10334, new Class[]{Activity.class, ViewGroup.class}, void.class);
            return;
        }
        // With no cell, activity or container, nothing is shown or logged.
        if (cell == null || activity == null || rootContainer == null) return;
        if (style == 2) {
            final ActionDialog dialog = new ActionDialog(activity);
            dialog.setDialogTitle(cell.getContentText());
            // The URL is built from the large image when there is one, else the cover URL is used.
            if (cell.getLargeImage() != null) {
                dialog.setImageUrl(ImageInfo.createImage(cell.getLargeImage()).url);
            } else {
                dialog.setImageUrl(cell.getCoverUrl());
            }
            dialog.setListener(new TopCellDialogListener(this, activity, dialog));
            dialog.show();
            EventLogger.onEvent("top_cell_show", "group_id", String.valueOf(cell.mGroupId));
        } else {
            topCellView = new ArticleTipView(activity);
            topCellView.bindData(cell, new TopCellViewListener(this));
            // Example for a direct-share cell at density 3 on a 1080 px wide screen: 408 + 607.5,
            // about 1015 px, truncated for the layout height.
            if (cell.isDirectShare()) {
                // A fixed part plus a 16:9 area that follows the screen width
                translationHeight = ViewUtils.dip2Px(activity, 136.0F) + ViewUtils.getScreenWidth(activity) * 9 / 16;
            } else if (cell.hasImage) {
                // Other cells use a share of the screen height: six tenths with an image, four
                // tenths without, e.g. 1152 or 768 px on a 1920 px tall screen.
                translationHeight = ViewUtils.getScreenHeight(activity) * 6 / 10;
            } else {
                translationHeight = ViewUtils.getScreenHeight(activity) * 4 / 10;
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) translationHeight);
            // The view starts shifted up by its full height, so it stays out of its slot until the
            // animation brings it to 0.
            topCellView.setTranslationY(-translationHeight);
            rootContainer.addView(topCellView, params);
            startShowAnimation();
        }
    }

    private void startShowAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 10335, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 10335, new Class[0], void.class);
            return;
        }
        // Refuses to start when the view is missing, already shown or mid-animation, so repeated
        // calls cannot stack animations.
        if (topCellView == null || isShown || isAnimating) return;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(topCellView, "translationY",
                -translationHeight, 0);
        objectAnimator.setDuration(500L);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.addListener(new ShowAnimatorListener(this));
        objectAnimator.start();
        // The dialog path logs the same show event, so each style logs it once per display.
        EventLogger.onEvent("top_cell_show", "group_id", String.valueOf(cell.mGroupId));
    }

    /**
     * Requests the new user's group ids, only once.
     */
    public void requestGroupIds() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 10332, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 10332, new Class[0], void.class);
            return;
        }
        // The flag is set before the request, so the fetch runs at most once while the setting
        // stays marked, even if it fails.
        if (!ShortVideoRedPacketSettings.getInstance().isNewUserGuideArticleShown()) {
            ShortVideoRedPacketSettings.getInstance().markNewUserGuideArticleShown();
            new GroupIdsFetchTask(this).start();
        }
    }

    /**
     * Requests the top cell article.
     *
     * @param groupId The group id of the cell.
     */
    public void requestTopCell(long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, redirectPatch, false, 10333, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, redirectPatch, false, 10333, new Class[]{long.class}, void.class);
            return;
        }
        if (groupId > 0) {
            new TopCellFetchTask(this, groupId).start();
        }
    }

    public void startHideAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 10336, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 10336, new Class[0], void.class);
            return;
        }
        // Only a fully shown, idle view is hidden; a tap during the slide-down is ignored here.
        if (topCellView == null || !isShown || isAnimating) return;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(topCellView, "translationY",
                0, -translationHeight);
        objectAnimator.setDuration(500L);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The listener clears isShown at the start and detaches the view at the end.
        objectAnimator.addListener(new HideAnimatorListener(this));
        objectAnimator.start();
    }

    public boolean isTopCellShown() {
        return isShown;
    }
}
