/*
 * Routes taps on share-dialog items to the matching ArticleShareHelper action. Each click is first
 * offered to the helper's detailView, and only if that declines does the switch on entity.itemId
 * run a share, report, digg, copy-link or profile action. It returns true when an action ran;
 * unknown ids return false after asking the dialog not to dismiss.
 */
package com.ss.android.article.base.feature.share;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.DetailView;
import com.ss.android.article.base.feature.pgc.PgcActivity;
import com.ss.android.article.base.ui.BaseActionDialog;
import com.ss.android.article.common.share.handler.CopyLinkHandler;
import com.ss.android.article.share.dialog.ShareDialog;
import com.ss.android.article.share.entity.ShareEntity2;

public class ShareItemClickListener implements DetailView {

    public static ChangeQuickRedirect quickRedirect;

	/**
	 * The helper whose fields (activity, feedItem, articleInfo, detailView, displayMode, pageName,
	 * position) drive every branch and whose methods carry out the actions.
	 */
	final ArticleShareHelper	controller;
	
	ShareItemClickListener(final ArticleShareHelper controller) {
		this.controller = controller;
	}
	
    @Override
    public boolean onItemClick(final ShareEntity2 entity, final View view, final ShareDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{entity, view, dialog}, this, quickRedirect, false, 10942, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{entity, view, dialog}, this, quickRedirect, false, 10942, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Boolean.TYPE)).booleanValue();
        }
        // 当前是有效的点击才继续
        if (entity == null || this.controller.activity == null || this.controller.feedItem == null) {
            return false;
        }
        boolean success = false;

        // 当前Item被点击的时候，优先分发给当前的上层处理(detail view)
        // 如果上层处理了，则不再本页面处理
        if (this.controller.detailView != null && this.controller.detailView.onItemClick(entity, view, dialog)) {
            success = true;
        } else {
            // Ids 1 and 2 both go to shareToWeixin, passing 1 and 0 respectively.
            switch (entity.itemId) {
            case 1:
                // Weixin Square
                this.controller.shareToWeixin(1);
                success = true;
                break;

            case 2:
                this.controller.shareToWeixin(0);
                success = true;
                break;
            case 3:
                // QQ
                this.controller.shareToQq();
                success = true;
                break;
            case 4:
                // Qzone
                this.controller.shareToQzone();
                success = true;
                break;
            case 10:
                // 系统分享
                this.controller.shareToSystem();
                success = true;
                break;
            case 11:
                // 分享内容
                this.controller.shareContent();
                success = true;
                break;
            case 12:
                // PGC头像
                if (this.controller.feedItem != null && this.controller.feedItem.mediaInfo != null) {
                    // The start position is 0 in the VIDEO_MORE display mode and -1 in any other,
                    // so a normal more menu passes -1.
                    final int fromPositionWhenArticleFinish = this.controller.displayMode == BaseActionDialog.DisplayMode.VIDEO_MORE ? 0 : -1;
                    // An empty pageName falls back to the source label article_more.
                    PgcActivity.start(this.controller.activity, this.controller.feedItem.mediaInfo.userId, this.controller.feedItem.mItemId , StringUtils.isEmpty(this.controller.pageName) ? "article_more" : this.controller.pageName, fromPositionWhenArticleFinish);
                    this.controller.logEvent((Integer)3, entity.title, this.controller);
                    success = true;
                } else if (this.controller.articleInfo != null && this.controller.articleInfo.mediaInfo != null) {
                    final int fromPositionWhenArticleFinish = this.controller.displayMode == BaseActionDialog.DisplayMode.VIDEO_MORE ? 0 : -1;
                    final long itemId = this.controller.feedItem != null ? this.controller.feedItem.mItemId : this.controller.articleInfo.itemId;
                    PgcActivity.start(this.controller.activity, this.controller.articleInfo.mediaInfo.userId, itemId , StringUtils.isEmpty(this.controller.pageName) ? "article_more" : this.controller.pageName, fromPositionWhenArticleFinish);
                    this.controller.logEvent((Integer)3, entity.title, this.controller);
                    success = true;
                }
                break;
            case 13:
                this.controller.onDiggClick(entity, view, dialog);
                success = true;
                break;
            case 23:
                this.controller.showShareMenu(this.controller.activity);
                success = true;
                break;
            case 17:
                // Copy link is handled here rather than by a helper method, and is logged as a
                // share to the copy platform at the helper's position.
                new CopyLinkHandler(this.controller.activity)
                    .share(this.controller.feedItem);
                this.controller.logShareEvent("rt_share_to_platform", this.controller.position, "copy");
                success = true;
                break;
            case 16:
                this.controller.reportArticle();
                success = true;
                break;
            case 38:
                this.controller.notifyCategory();
                success = true;
                break;
            // Ids 21 and 22 share one toggle, passing true and false respectively along with the
            // dialog.
            case 21:
                this.controller.toggleDigg(true, dialog);
                success = true;
                break;
            case 22:
                this.controller.toggleDigg(false, dialog);
                success = true;
                break;
            default:
                //其他类型分享，为不取消切到其他Activity
                dialog.suppressDismiss();
                break;
            }
        }
        
        // True when detailView took the click or a known id ran; false for unknown ids and for a
        // profile click with no media info.
        return success;
    }
}
