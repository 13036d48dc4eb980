/*
 * Routes each action of the video detail header to the fragment, reading fragment fields such as
 * bottomBarHelper, videoViewHolder and currentArticle at call time rather than caching them.
 * Sharing builds a JSON of tracking extras before passing an index and article to the bottom bar
 * helper. The abstract link opens in a browser, goes through the app's scheme handling, or starts
 * a search screen with its keyword. Most methods first offer the call to the patch redirect, but
 * the five one-line forwarders call the fragment directly.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.video.actions.VideoDetailHeader;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.utils.UriParamUtils;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.BaseItem;
import com.ss.android.newmedia.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailActions implements VideoDetailHeader.Callback {

    public static ChangeQuickRedirect patchRedirect;
    final VideoDetailFragment detail;

    VideoDetailActions(VideoDetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void onViewClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 8442, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 8442, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Only a non-empty ad URL is handed on; a missing model, ad info or URL makes the click a
        // no-op. The ad info is the video ad's link of the loaded article info.
        ArticleInfo info = this.detail.videoViewHolder != null && this.detail.videoViewHolder.mDelegate != null ? this.detail.videoViewHolder.mDelegate.articleInfo : null;
        if (info != null && info.adVideoInfo != null && !StringUtils.isEmpty(info.adVideoInfo.url)) {
            AppUtil.isSchemeSupported(this.detail.getDetailActivity(), info.adVideoInfo.url);
        }
    }

    @Override
    public void onIndexChanged(int index) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(index)}, this, patchRedirect, false, 8446, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(index)}, this, patchRedirect, false, 8446, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (index > 0 && this.detail.bottomBarHelper != null && this.detail.currentArticle != null) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("source_type", "video");
                extra.put("section", "centre_button");
                extra.put("fullscreen", "notfullscreen");
                extra.put("icon_seat", "exposed");
            } catch (JSONException e) {
            }
            // Position and extras are both set before shareByChannel is called with the index.
            this.detail.bottomBarHelper.setPosition("detail");
            this.detail.bottomBarHelper.setExtraJson(extra);
            this.detail.bottomBarHelper.shareByChannel(index, this.detail.currentArticle);
        }
    }

    @Override
    public void onEvent(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, 8444, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, 8444, new Class[]{String.class}, Void.TYPE);
        } else {
            // The key goes to the fragment's banner logger unchanged, with no filtering here.
            this.detail.logBannerEvent(key);
        }
    }

    @Override
    public void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8443, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8443, new Class[0], Void.TYPE);
        } else {
            this.detail.handleAppJump(false);
        }
    }

    @Override
    public void onShare(String openUrl) {
        if (PatchProxy.isSupport(new Object[]{openUrl}, this, patchRedirect, false, 8445, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{openUrl}, this, patchRedirect, false, 8445, new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(openUrl)) {
            NewDetailActivity activity = this.detail.getDetailActivity();
            EventLogger2.logEvent(activity, "video", "detail_abstract_click");
            // HTTP links open in a browser and return early, so the keyword and groupid handling
            // below applies only to other schemes.
            if (CommonUtils.isHttpUrl(openUrl)) {
                UriParamUtils.openBrowser(activity, openUrl, true);
                return;
            }
            Uri uri = Uri.parse(openUrl);
            String keyword;
            // Any exception from parsing or starting the activity is swallowed, so a bad URL or a
            // missing search screen leaves the page unchanged after the first log.
            try {
                // With no keyword the URL goes to scheme handling. A groupid value is logged when
                // it parses as a long, e.g. groupid=42 logs click_groupid 42; a missing or
                // non-numeric value is dropped, and the event is still logged.
                keyword = uri.getQueryParameter("keyword");
                if (StringUtils.isEmpty(keyword)) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("click_groupid", Long.valueOf(uri.getQueryParameter("groupid")).longValue());
                    } catch (Exception e) {
                    }
                    EventLogger2.logEvent(activity, "video", "detail_abstract_click", 0, 0, params);
                    AppUtil.isSchemeSupported(activity, openUrl);
                    return;
                }
                JSONObject params = new JSONObject();
                try {
                    params.put("click_keyword", keyword);
                } catch (Exception ignored) {
                }
                EventLogger2.logEvent(activity, "video", "detail_abstract_click", 0, 0, params);
                // A keyword leads to the search screen, started by class name, with the keyword,
                // from=content and the current article's ids; without an article, group_id,
                // item_id and aggr_type stay 0.
                Intent intent = new Intent();
                intent.setClassName(activity, "com.ss.android.article.base.feature.search.SearchActivity");
                intent.putExtra("keyword", keyword);
                intent.putExtra("from", "content");
                int aggr_type = 0;
                long group_id = 0;
                long item_id = 0;
                BaseItem article = this.detail.getArticle3();
                if (article != null) {
                    group_id = article.mGroupId;
                    item_id = article.mItemId;
                    aggr_type = article.mAggrType;
                }
                intent.putExtra("group_id", group_id);
                intent.putExtra("item_id", item_id);
                intent.putExtra("aggr_type", aggr_type);
                this.detail.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8441, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8441, new Class[0], Void.TYPE);
            return;
        }
        // The close event carries the category as enter_from and the fragment's groupId; a
        // JSONException skips only the log, and the back action below still runs.
        try {
            JSONObject params = new JSONObject();
            params.put("enter_from", this.detail.getCategoryName());
            EventLogger2.logEvent(this.detail.context, "detail", "page_close_button", this.detail.groupId, 0, params);
        } catch (JSONException e) {
        }
        this.detail.onBackPressed3();
    }

    @Override
    public void onShareClick() {
        this.detail.onShareClick();
    }

    @Override
    public void onFavoriteClick() {
        this.detail.onFavoriteClick();
    }

    @Override
    public void onCommentClick(View v) {
        this.detail.onCommentClick();
    }

    @Override
    public void onMoreClick() {
        this.detail.onShareMenuClick();
    }

    @Override
    public void onFontSizeChanged(int size) {
        // Font size is stored on the app object with no range check here.
        this.detail.app.setFontSize(size);
    }

    @Override
    public void onReset() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8440, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8440, new Class[0], Void.TYPE);
            return;
        }
        // Playback is first controlled with 1 on the video holder. The list is refreshed only when
        // the holder has not loaded and a network is available, so a reset while offline does no
        // reload.
        this.detail.controlPlayback(1, this.detail.videoViewHolder);
        if (!this.detail.videoViewHolder.mLoaded) {
            if (NetworkUtils2.isNetworkAvailable(this.detail.getContext())) {
                this.detail.refreshVideoList();
            }
        }
    }
}
