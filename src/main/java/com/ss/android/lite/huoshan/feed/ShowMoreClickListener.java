/*
 * Handles a debounced tap on a bottom show-more cell by logging "click_more_shortvideo" through
 * presenter access$2200 and posting a "hotsoon_video" message on MessageBus. A tab cell posts a
 * TextPayload and a cell accepted by access$2600 posts a TextHolder. When the item's ugcVideo has
 * show_more, the URL host must also match ("ugc_video_tab" or "ugc_video_category"); without it,
 * the presenter checks alone decide.
 */
package com.ss.android.lite.huoshan.feed;

import android.net.Uri;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.article.common.event.TextHolder;
import com.ss.android.article.common.event.TextPayload;
import com.ss.android.messagebus.MessageBus;

public class ShowMoreClickListener extends DebouncedClickListener {

    /** Class Members */
    public static ChangeQuickRedirect quickRedirect;

    // region  Fields
    final HuoshanFeedPresenter feed;
    final FeedBottomBinder holder;
    // endregion

    ShowMoreClickListener(HuoshanFeedPresenter feed, FeedBottomBinder holder) {
        this.feed = feed;
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, ShowMoreClickListener.quickRedirect, false,
                        16983, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, ShowMoreClickListener.quickRedirect, false,
                    16983, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // A present ugcVideo with a null show_more fails this test and is handled by the else-if
        // branches below, not ignored.
        if (this.holder.itemModel.ugcVideo != null
                && this.holder.itemModel.ugcVideo.show_more != null) {
            Uri uri = Uri.parse(this.holder.itemModel.ugcVideo.show_more.url);
            String host = uri.getHost();
            // The tab check comes first; a tab cell whose host is not "ugc_video_tab" still
            // reaches the category test and can post a TextHolder if both conditions there hold.
            if (this.feed.isTabShowMoreCell(this.holder)
                    && "ugc_video_tab".equals(host)) {
                HuoshanFeedPresenter.access$2200(
                        this.feed, this.holder, "click_more_shortvideo");

                TextPayload textPayload = new TextPayload();
                textPayload.text = "hotsoon_video";
                MessageBus.post(textPayload);

            } else if (HuoshanFeedPresenter.access$2600(
                    this.feed, this.holder)
                    && "ugc_video_category".equals(host)) {
                HuoshanFeedPresenter.access$2200(
                        this.feed, this.holder, "click_more_shortvideo");

                TextHolder textPayload = new TextHolder();
                textPayload.text = "hotsoon_video";
                MessageBus.post(textPayload);
            }
        } else if (this.feed.isTabShowMoreCell(this.holder)) {
            HuoshanFeedPresenter.access$2200(
                    this.feed, this.holder, "click_more_shortvideo");

            TextPayload textPayload = new TextPayload();
            textPayload.text = "hotsoon_video";
            MessageBus.post(textPayload);
        } else if (HuoshanFeedPresenter.access$2600(
                this.feed, this.holder)) {
            HuoshanFeedPresenter.access$2200(
                    this.feed, this.holder, "click_more_shortvideo");

            TextHolder textPayload = new TextHolder();
            textPayload.text = "hotsoon_video";
            MessageBus.post(textPayload);
        }
    }
}
