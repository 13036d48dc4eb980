/*
 * Bridge callback that handles events from the answer's web content for AnswerDetailFragment. It
 * grows the web view to the reported content height, finishes loading once the DOM is ready and
 * pushes page info into the page, opens a reply editor when a comment is tapped, toggles the title
 * bar and records the series link offset. Each handler reads and writes the fragment's fields
 * directly, mainly articleHolder and currentItem plus domReady, commentPosition, pgcBarVisible and
 * seriesLinkPosition. Heights and positions from the page are multiplied by the web view's scale
 * to turn them into view pixels. The follow and video callbacks do nothing.
 */
package com.ss.android.wenda.answer.detail2;

import android.view.View;
import android.webkit.WebView;

import com.bytedance.common.compat.WebViewCompat;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.BaseUser;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.article.base.feature.detail2.bridge.DetailWebBridge.PgcCallbackAdapter;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.comment.data.CommentItem;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailWebViewCallback extends PgcCallbackAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    final AnswerDetailFragment presenter;

    DetailWebViewCallback(AnswerDetailFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onContentResize(int code) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 23659, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 23659, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (code >= 0 && presenter.app.isResizeWebViewEnabled() && presenter.articleHolder != null && presenter.articleHolder.bottomBar != null) {
            // The content height is scaled to pixels and capped at the scroll view's height. For
            // example, code 1000 at scale 2.0 gives 2000, and with a 1500-pixel scroll view the
            // result is 1500.
            int scrollHeight = (int) (code * WebViewCompat.getScale(presenter.articleHolder.bottomBar));
            scrollHeight = Math.min(scrollHeight, presenter.articleHolder.scrollView.getHeight());

            // The height only grows here: a smaller report leaves the layout untouched and
            // requests no new layout.
            if (presenter.articleHolder.bottomBar.getLayoutParams().height < scrollHeight) {
                presenter.articleHolder.bottomBar.getLayoutParams().height = scrollHeight;
                presenter.articleHolder.bottomBar.requestLayout();
            }
        }
    }

    @Override
    public void onFollowChanged(BaseUser cellEntity) {
    }

    @Override
    public void onPlayNativeVideo(String curPlayingArticleId, int state, int position, int duration, int errorCode, String jsonStr) {
    }

    @Override
    public void onPlayVideo(String articleId, int status, int duration, String token) {
    }

    @Override
    public void onDomReady(WebView webView) {
        if (PatchProxy.isSupport(new Object[]{webView}, this, changeQuickRedirect, false, 23661, new Class[]{WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView}, this, changeQuickRedirect, false, 23661, new Class[]{WebView.class}, Void.TYPE);
            return;
        }
        if (Logger.isDebugEnabled()) {
            Logger.d(AnswerDetailFragment.TAG, "onDomReady");
        }
        // Nothing happens once the activity is finishing, or when the web view, current article or
        // holder is missing, so domReady stays false in those cases.
        if (presenter.isActivityFinishing()) {
            return;
        }

        if (webView == null || presenter.currentItem == null || presenter.articleHolder == null) {
            return;
        }

        presenter.hideProgressBar();
        ViewUtils.setViewVisibility(presenter.loadingBar, View.INVISIBLE);

        try {
            JSONObject inputJson = new JSONObject();
            inputJson.put("article_type", presenter.currentItem.articleType);

            if (!StringUtils.isEmpty(presenter.downloadAppExtra)) {
                inputJson.put("log_extra", presenter.downloadAppExtra);
            }
        } catch (JSONException ignored) {
        }

        // domReady is set after the progress and loading bars are hidden. It is set even when
        // building the JSON throws, because that exception is caught and dropped.
        presenter.domReady = true;

        if (presenter.articleDetailInfo != null && presenter.articleDetailInfo.user != null && presenter.articleDetailInfo.user.mUserId == presenter.accountManager5.getUserId()) {
            new JsonParamsBuilder().put("isAuthor", presenter.articleDetailInfo.user.mUserId == presenter.accountManager5.getUserId());
        }

        if (presenter.articleHolder != null
                && presenter.articleHolder.controller != null
                && presenter.articleHolder.controller.articleInfo != null
                && presenter.articleHolder.controller.articleInfo.wendaData != null) {
            // The page info is embedded between single quotes in a javascript: URL, its backslashes
            // and quotes escaped; it is sent
            // only when the whole chain down to the wenda data exists.
            WebViewUtils.loadUrl(presenter.articleHolder.bottomBar, "javascript:set_info('" + presenter.articleHolder.controller.articleInfo.wendaData.rawJson.replace("\\", "\\\\").replace("'", "\\'") + "')");
        }
    }

    @Override
    public void onCommentLoaded(String quote, String keyword, long commentId, int position) {
        if (PatchProxy.isSupport(new Object[]{quote, keyword, new Long(commentId), new Integer(position)}, this, changeQuickRedirect, false, 23660, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{quote, keyword, new Long(commentId), new Integer(position)}, this, changeQuickRedirect, false, 23660, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A reply is opened only while the fragment is active, when the holder, article, account
        // manager and comment presenter all exist, and when the article does not ban comments.
        if (!presenter.isActive()) {
            return;
        }
        ArticleBottomBar bar = presenter.articleHolder;
        Article item = presenter.currentItem;
        if (bar == null || item == null || item.mBanComment || presenter.accountManager5 == null || presenter.commentPresenter == null) {
            return;
        }

        // The tapped comment's position is stored on the fragment before the editor opens. The
        // reply text is built from the account manager, the quote and the keyword, and is passed
        // along with the comment id.
        presenter.commentPosition = position;
        presenter.commentPresenter.writeComment(CommentItem.buildReplyText(presenter.accountManager5, quote, keyword), commentId, true);
    }

    @Override
    public void showTitleBarPgc(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23658, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23658, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // pgcBarVisible is latched to true on the first call and never reset here, whether show is
        // true or false. The show value is then passed to the fragment.
        if (!presenter.pgcBarVisible) {
            presenter.pgcBarVisible = true;
        }
        AnswerDetailFragment.access$2900(presenter, show);
    }

    @Override
    public void onSeriesLinkPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 23657, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 23657, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The page position is scaled to view pixels; for example, 300 at scale 1.5 stores 450.
        // The holder and its bottomBar are used here without a null check.
        presenter.seriesLinkPosition = (int) (position * WebViewCompat.getScale(presenter.articleHolder.bottomBar));
    }
}
