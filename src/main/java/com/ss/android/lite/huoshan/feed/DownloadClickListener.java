/*
 * Handles a debounced tap on a Huoshan card's show-more area by parsing show_more.url and
 * branching on its host. For the tab host (only when access$2300 accepts the card) and the
 * category host, it logs "click_more_shortvideo" through access$2100 and posts a "hotsoon_video"
 * message on MessageBus, as a TextPayload or a TextHolder respectively. For the download host, it
 * matches the cell's stubTitle text against titles in the URL query to choose between opening an
 * installed app, jumping to a download URL, or posting the message. A null show_more or any other
 * host does nothing.
 */
package com.ss.android.lite.huoshan.feed;

import android.net.Uri;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.article.base.app.ApkDownloader;
import com.ss.android.article.base.utils.UgcVideoUtils;
import com.ss.android.article.common.event.TextHolder;
import com.ss.android.article.common.event.TextPayload;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.lite.huoshan.feed.holder.HuoshanHorizontalViewHolder;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.newmedia.util.AppUtil;

public class DownloadClickListener extends DebouncedClickListener {

    /** Class Members */
    public static ChangeQuickRedirect quickRedirect;

    // region Fields
    final HuoshanFeedPresenter feed;
    final HuoshanHorizontalViewHolder cell;
    // endregion


    DownloadClickListener(HuoshanFeedPresenter feed, HuoshanHorizontalViewHolder cell) {
        this.feed = feed;
        this.cell = cell;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false,
                16986, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false,
                    16986, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // With no show_more there is no URL to inspect, so the tap is ignored.
        if (this.cell.detailModel.huoshanCard.show_more != null) {
            Uri uri = Uri.parse(this.cell.detailModel.huoshanCard.show_more.url);
            // getHost can return null; each comparison below puts the literal first, so a null
            // host just matches no branch.
            String host = uri.getHost();

            // access$2300 is evaluated only for the tab host; if it returns false, none of the
            // later host checks match, so the tap does nothing.
            if ("ugc_video_tab".equals(host)
                    && HuoshanFeedPresenter.access$2300(
                    this.feed, this.cell.detailModel.huoshanCard)) {

                HuoshanFeedPresenter.access$2100(
                        this.feed, this.cell, "click_more_shortvideo", null);

                TextPayload textPayload = new TextPayload();
                textPayload.text = "hotsoon_video";
                MessageBus.post(textPayload);

            } else if ("ugc_video_category".equals(host)) {

                HuoshanFeedPresenter.access$2100(
                        this.feed, this.cell, "click_more_shortvideo", null);

                TextHolder textPayload = new TextHolder();
                textPayload.text = "hotsoon_video";
                MessageBus.post(textPayload);

            } else if ("ugc_video_download".equals(host)) {

                // The three title checks run in order and the first match wins: for example, a
                // stubTitle of "X" with awe_download_title "X" takes this branch, even if
                // huoshan_download_title is also "X".
                if (this.cell.stubTitle.getText() != null
                        && StringUtils.equal(
                        this.cell.stubTitle.getText().toString(), uri.getQueryParameter("awe_download_title"))) {

                    // The same value 19 is sent as the event extra and passed to jumpToApp.
                    int loc = 19;
                    HuoshanFeedPresenter.access$2100(
                            this.feed, this.cell, "shortvideo_app_download_feed_click", String.valueOf(loc));

                    if (ApkDownloader.getInstance().isShortVideoAppInstalled(this.feed.context)) {

                        // An empty subtitle is replaced with a default scheme and written back to
                        // the cell, so later taps reuse it.
                        if (StringUtils.isEmpty(this.cell.subtitle)) {
                            this.cell.subtitle = "snssdk1128://feed";
                        }

                        AppUtil.openSchema(this.feed.context, this.cell.subtitle);

                    } else {

                        // When the app is not installed, the target URL comes from the
                        // awe_download_url query parameter.
                        UgcVideoUtils.jumpToApp(this.feed.context, loc, uri.getQueryParameter("awe_download_url"));
                    }


                } else if (this.cell.stubTitle.getText() != null
                        && StringUtils.equal(
                        this.cell.stubTitle.getText().toString(), uri.getQueryParameter("huoshan_download_title"))) {

                    // Mirrors the branch above, using 16 and the huoshan_download_title and
                    // huoshan_download_url query parameters.
                    HuoshanFeedPresenter.access$2100(
                            this.feed, this.cell, "shortvideo_app_download_feed_click", String.valueOf(16));

                    if (ApkDownloader.getInstance().isLiveInstalled(this.feed.context)) {

                        if (StringUtils.isEmpty(this.cell.subtitle)) {
                            this.cell.subtitle = "snssdk1112://main";
                        }
                        UrlBuilder urlBuilder = new UrlBuilder(this.cell.subtitle);
                        // The extra gd_label parameter is appended to the subtitle scheme before
                        // it is opened.
                        urlBuilder.addParam("gd_label", "click_schema_huoshan2toutiao_logo_icon");

                        final String url = urlBuilder.build();
                        AppUtil.openSchema(this.feed.context, url);

                    } else {
                        UgcVideoUtils.jumpToApp(this.feed.context, 16, uri.getQueryParameter("huoshan_download_url"));
                    }

                } else if (this.cell.stubTitle.getText() != null
                        && StringUtils.equal(
                        this.cell.stubTitle.getText().toString(), this.cell.detailModel.huoshanCard.show_more.title)) {

                    HuoshanFeedPresenter.access$2100(
                            this.feed, this.cell, "click_more_shortvideo", null);

                    // The download_show_more_url query parameter selects a TextHolder only when it
                    // equals "ugc_video_category"; any other value, including a missing one, posts
                    // a TextPayload.
                    if ("ugc_video_category".equals(uri.getQueryParameter("download_show_more_url"))) {

                        TextHolder textPayload = new TextHolder();
                        textPayload.text = "hotsoon_video";
                        MessageBus.post(textPayload);

                    } else {
                        TextPayload textPayload = new TextPayload();
                        textPayload.text = "hotsoon_video";
                        MessageBus.post(textPayload);
                    }
                } else {

                    // A download-host URL whose titles all differ from stubTitle, or whose
                    // stubTitle text is null, falls back to logging and posting a TextPayload.
                    HuoshanFeedPresenter.access$2100(
                            this.feed, this.cell, "click_more_shortvideo", null);

                    TextPayload textPayload = new TextPayload();
                    textPayload.text = "hotsoon_video";
                    MessageBus.post(textPayload);
                }
            }
        }
    }
}
