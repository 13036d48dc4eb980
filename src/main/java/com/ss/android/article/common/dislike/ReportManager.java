/*
 * Process-wide helper behind the feed's dislike and report menu. It keeps one dislike dialog open
 * at a time, offset by a stored popup margin, and scrolls the feed relative to the tapped view. It
 * also routes like and report actions to ActionDataHandler and NewReportActivity.
 */
package com.ss.android.article.common.dislike;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.api.DimenConfig;
import com.ss.android.article.base.feature.feed.FeedScrollController;
import com.ss.android.article.base.feature.feed.DataCallback;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.user.social.NewReportActivity;
import com.ss.android.common.event.EventListener;

import java.lang.ref.WeakReference;

public class ReportManager {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Created lazily by getInstance and dropped by clearInstance; the next getInstance call then
     * makes a fresh object with popupOffset 0 and no tracked dialog.
     */
    private static ReportManager instance;

    private ReportManager() {

    }

    public static ReportManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 13306, new Class[0], ReportManager.class)) {
            return (ReportManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 13306, new Class[0], ReportManager.class);
        }

        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    /**
     * Used as the right margin of each dialog created afterwards; dialogs already shown keep their
     * old margin.
     */
    private int popupOffset = 0;

    /**
     * 设置浮层偏移量
     *
     * @param offset
     *
     */
    public void setPopupOffset(int offset) {
        this.popupOffset = offset;
    }

    /**
     * Held weakly, so a dismissed dialog can be collected; only the most recent dialog is tracked.
     */
    WeakReference<DislikeDialog2> dialogRef;

    /**
     * 关闭旧弹窗并显示新的弹窗
     *
     * @param context       Activity
     * @param cellRef       CellRef
     * @param listener      EventListener
     * @param mDataCallback DataCallback
     */
    public void showReportDialog(Activity context, CellRef cellRef, EventListener listener,
                                 final DataCallback mDataCallback) {
        if (PatchProxy.isSupport(new Object[]{context, cellRef, listener, mDataCallback}, this, patchRedirect, false, 13305, new Class[]{Activity.class, CellRef.class, EventListener.class, DataCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cellRef, listener, mDataCallback}, this, patchRedirect, false, 13305, new Class[]{Activity.class, CellRef.class, EventListener.class, DataCallback.class}, Void.TYPE);
            return;
        }

        // A previous dialog that is still reachable is dismissed first, so at most one tracked
        // dialog is open.
        if (dialogRef != null && dialogRef.get() != null) {
            dialogRef.get().dismiss();
        }
        DislikeDialog2 mDialog = new DislikeDialog2(context, cellRef, listener);
        mDialog.setDataCallback(mDataCallback);
        mDialog.setMargins(0, 0, popupOffset, 0);
        dialogRef = new WeakReference<DislikeDialog2>(mDialog);
        mDialog.show();
    }


    /**
     * 根据view在屏幕中的位置和屏幕高度，重新定位浮层位置
     */
    public void positionPopup(Context context, FeedScrollController scrollController, View mDisView) {
        if (PatchProxy.isSupport(new Object[]{context, scrollController, mDisView}, this, patchRedirect, false, 13304, new Class[]{Context.class, FeedScrollController.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, scrollController, mDisView}, this, patchRedirect, false, 13304, new Class[]{Context.class, FeedScrollController.class, View.class}, Void.TYPE);
            return;
        }

        if (scrollController == null || mDisView == null || context == null) {
            return;
        }

        scrollController.setDataCallback(null);

        final int[] location = new int[2];
        mDisView.getLocationOnScreen(location);//在screen中的

        final int height = ViewUtils.getScreenHeight(context);
        final int status = ViewUtils.getStatusBarHeight(context);
        // wHeight is half the screen below the status bar; h is the space from the view's bottom
        // edge to the screen bottom, plus the view's bottom padding. For example, with a 1920
        // screen and a 60 status bar, wHeight is 930; a view at y 300 that is 200 high with 20
        // bottom padding gives oh 1420 and h 1440.
        final int wHeight = (height - status) / 2;
        final int oh = height - location[1] - mDisView.getHeight();

        final int paddingBottom = mDisView.getPaddingBottom();
        final int h = oh + paddingBottom;

        final int firstVisibleHeight = scrollController.getScrollY();
        final int fV;
        // While the feed is scrolling, the controller's first-visible value replaces the current
        // scroll offset.
        if (scrollController.isScrolling()) {
            fV = scrollController.getFirstVisible();
        } else {
            fV = firstVisibleHeight;
        }
        final int dy;
        //view位于屏幕上方
        if (h > wHeight) {
            // With h 1440 greater than 930 as above, dy is 300 - 60 + 200 - 20 + cardPadding and
            // scrolling stays enabled; otherwise dy is taken from the view's top, less fV and
            // listDivider, and scrolling is locked.
            dy = location[1] - status + mDisView.getHeight() - mDisView.getPaddingBottom() + DimenConfig.cardPadding;
            scrollController.setScrollEnabled(true);
        } else {
            dy = location[1] - fV - status + mDisView.getPaddingTop() - DimenConfig.listDivider;
            scrollController.setScrollEnabled(false);
        }

        // Any ongoing scroll is stopped before the jump to dy.
        scrollController.stopScroll();
        scrollController.scrollTo(0, dy);
    }

    public void likeArticle(Context context, Article article) {
        if (PatchProxy.isSupport(new Object[]{context, article}, this, patchRedirect, false, 13307, new Class[]{Context.class, Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, article}, this, patchRedirect, false, 13307, new Class[]{Context.class, Article.class}, Void.TYPE);
            return;
        }

        // Null arguments are ignored; the like itself is queued by
        // ActionDataHandler.submitLikeAction.
        if (context == null || article == null) {
            return;
        }
        ActionDataHandler.submitLikeAction(context, article);
    }

    public void openReportPage(Context context, CellRef cellRef) {
        if (PatchProxy.isSupport(new Object[]{context, cellRef}, this, patchRedirect, false, 13308, new Class[]{Context.class, CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cellRef}, this, patchRedirect, false, 13308, new Class[]{Context.class, CellRef.class}, Void.TYPE);
            return;
        }

        // Opens the report screen with only report_type 1 set as an extra; nothing happens for a
        // null context.
        if (context != null) {
            Intent intent = new Intent(context, NewReportActivity.class);
            intent.putExtra("report_type", 1);
            context.startActivity(intent);
        }
    }

    public void clearInstance() {
        instance = null;
    }

    public void reportItem(Context context, CellRef cellRef) {
        if (PatchProxy.isSupport(new Object[]{context, cellRef}, this, patchRedirect, false, 13309, new Class[]{Context.class, CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cellRef}, this, patchRedirect, false, 13309, new Class[]{Context.class, CellRef.class}, Void.TYPE);
        } else if (context != null) {
            // Items whose ad extra carries a non-empty label are reported with type 4, and all
            // others with type 0; cellRef must not be null when context is set.
            if (cellRef.article.adExtra != null && !StringUtils.isEmpty(cellRef.article.adExtra.label)) {
                NewReportActivity.Companion.launch(context, cellRef.article, cellRef.groupId, 4);
            } else {
                NewReportActivity.Companion.launch(context, cellRef.article, cellRef.groupId, 0);
            }
        }
    }
}
